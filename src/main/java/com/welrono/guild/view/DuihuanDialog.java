/*
 * Confirmation dialog for redeeming a point-shop item. The themed constructor stores the item id,
 * quantity and points text and inflates the layout, and onCreate installs that layout and binds
 * the views. The ok button posts a buy request whose reply comes back through buyHandler. Cancel
 * and every handled reply close the dialog, and only a reply that HttpUtils.DNSBuyshop accepts
 * also shows a success toast. The views exist only after onCreate, so the values they show must
 * come in through the constructor.
 */
package com.welrono.guild.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.Tools.Utils;
import com.welrono.bean.UserInfo;
import com.welrono.guild.R;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

public class DuihuanDialog extends Dialog {

    private boolean niu = true;
    private String name;
    private String neirong;
    private View.OnClickListener dianji;

    /**
     * Assigned only by the themed constructor; onCreate installs it as the content view.
     */
    private View inflate;
    private String id;
    private int shu;
    private String jf;//积分

    public DuihuanDialog(Context context) {
        super(context);
    }

    public DuihuanDialog(Context context,int i,String id,int shu,String jf) {
        super(context, i);
        this.id=id;
        this.shu=shu;
        this.jf=jf;
        inflate = LinearLayout.inflate(context, R.layout.dialog_duihuan, null);
    }

    protected DuihuanDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.context)
    TextView context;
    @BindView(R.id.jifen)
    TextView jifen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(inflate);
        // Must follow setContentView, because binding looks each id up in the dialog's installed
        // content.
        ButterKnife.bind(this);

        // The quantity label followed by the number, e.g. shu = 3 ends the text with "3".
        context.setText("兑换数量："+shu);
        jifen.setText(jf);
    }

    public DuihuanDialog setTitle(String title) {
        name = title;
        return this;
    }

    public DuihuanDialog setContext(String s) {
        neirong = s;
        return this;
    }

    public DuihuanDialog setBool(boolean aBoolean) {
        niu = aBoolean;
        return this;
    }

    public DuihuanDialog setOkListener(View.OnClickListener onClickListener) {
        dianji = onClickListener;
        return this;
    }


    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that creates the dialog. Only what == 1 is acted on, and other codes are ignored.
     */
    Handler buyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Either result closes the dialog; a true parse result shows the success toast
                    // first.
                    boolean bought = HttpUtils.DNSBuyshop(msg.obj.toString());
                    if(bought){
                        ToastUtil.showToast("兑换成功");
                        dismiss();
                    }else{
                        dismiss();
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.cancel, R.id.ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:

                Log.e("json","111");

                //兑换礼包
                HashMap<String, String> map = new HashMap<>();
                UserInfo loginUser = Utils.getLoginUser();
                Log.e("json","111");
                map.put("good_id", id);
                map.put("token", loginUser.token);
                map.put("num", ""+shu);

                Log.e("json","111");
                HttpCom.POST(buyHandler, "https://api.example/app.php?s=/PointShop/buy", map, false);

                Log.e("json","111");

                break;

        }
    }
}
