/*
 * Bottom popup for redeeming an item that ships to an address. The constructor dims the host
 * window, requests the user's default address, inflates and binds the layout, and shows the
 * quantity and points. The address reply arrives through handler, which fills addressBean and
 * switches between the address panel and the add-address panel. Pressing duihuan posts a buy
 * request only if an address was found, and buyHandler closes the popup when the reply comes. Both
 * address panels open ShouHuoActivity, and dismiss() restores the host window's alpha.
 */
package com.welrono.guild.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.Tools.Utils;
import com.welrono.bean.AddressBean;
import com.welrono.bean.UserInfo;
import com.welrono.guild.R;
import com.welrono.guild.activity.four.ShouHuoActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

public class PopupWindow_address extends PopupWindow {

    private View mMenuView;
    /**
     * Host activity: its window is dimmed in the constructor and restored in dismiss(), and it
     * launches ShouHuoActivity.
     */
    private final Activity act;

    private final int shu;
    private final String id;
    private final String jf;//积分

    @BindView(R.id.shuliang)
    TextView shuliang;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.duihuan)
    TextView duihuan;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_you)
    RelativeLayout addressYou;
    @BindView(R.id.address_wu)
    RelativeLayout addressWu;
    @BindView(R.id.wai)
    LinearLayout wai;

    public PopupWindow_address(Activity context, String id, int shu, String jf) {
        super(context);

        act = context;
        this.id = id;
        this.shu = shu;
        this.jf = jf;

        WindowManager.LayoutParams c = context.getWindow().getAttributes();
        c.alpha = 0.5f;
        context.getWindow().setAttributes(c);

        //获取默认收货地址
        getAddress();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 引入窗口配置文件
        mMenuView = inflater.inflate(R.layout.view_popu_address, null);

        // handler writes into the views bound here, so the address reply must be delivered after
        // this bind has run. getAddress above also sets loginUser, which DuiHuan later reads.
        ButterKnife.bind(this, mMenuView);

        // Quantity shown with an x prefix, e.g. shu = 2 displays "x2"; jifen shows the points text
        // unchanged.
        shuliang.setText("x" + shu);
        jifen.setText(jf);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);


        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 点击内容区域上方时关闭弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A release above the top of the wai panel closes the popup, e.g. with the top at
                // 300, a release at y 80 dismisses. All touches reaching this listener are
                // consumed.
                int height = mMenuView.findViewById(R.id.wai).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams c = act.getWindow().getAttributes();
        c.alpha = 1f;
        act.getWindow().setAttributes(c);
    }

    @OnClick({R.id.cancel, R.id.duihuan, R.id.address_you, R.id.address_wu})
    public void onClick(View view) {
        // Both address panels open the same ShouHuoActivity screen and leave the popup open.
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.duihuan:
                //兑换
                DuiHuan();
                break;
            case R.id.address_you:
                //收货地址
                act.startActivity(new Intent(act, ShouHuoActivity.class));
                break;
            case R.id.address_wu:
                //添加地址
                act.startActivity(new Intent(act, ShouHuoActivity.class));
                break;
        }
    }


    private void DuiHuan() {
        // addressBean is non-null only after a default-address reply has parsed successfully.
        // Without one, the user is asked to add an address and no request is sent.
        if (addressBean != null) {
            //兑换礼包
            HashMap<String, String> map = new HashMap<>();
            map.put("good_id", id);
            map.put("token", loginUser.token);
            map.put("num", "" + shu);
            map.put("address_id", "" + addressBean.id);

            HttpCom.POST(buyHandler, "https://api.example/app.php?s=/PointShop/buy", map, false);

        } else {
            ToastUtil.showToast("请添加收货地址");
        }
    }

    /**
     * Handles only what == 1; both results close the popup, and only a true result from DNSBuyshop
     * shows the success toast first.
     */
    Handler buyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean bought = HttpUtils.DNSBuyshop(msg.obj.toString());
                    if (bought) {
                        ToastUtil.showToast("兑换成功");
                        dismiss();
                    } else {
                        dismiss();
                    }
                    break;
            }
        }
    };

    private AddressBean addressBean;
    /**
     * Runs on the looper of the thread that created the popup. Each reply overwrites addressBean,
     * and a null parse result shows the add-address panel instead of the details.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    addressBean = HttpUtils.DNSDefAddress(msg.obj.toString());
                    if (addressBean != null) {

                        addressWu.setVisibility(View.GONE);
                        addressYou.setVisibility(View.VISIBLE);

                        name.setText(addressBean.name);
                        phone.setText(addressBean.phone);
                        // The city and street parts are joined with no separator.
                        address.setText(addressBean.shiqu + addressBean.address);

                    } else {

                        addressWu.setVisibility(View.VISIBLE);
                        addressYou.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
    private UserInfo loginUser;

    /**
     * Each call re-reads the logged-in user into loginUser and posts a new default-address
     * request, which handler answers.
     */
    public void getAddress() {
        HashMap<String, String> map = new HashMap<>();
        loginUser = Utils.getLoginUser();
        map.put("token", loginUser.token);
        HttpCom.POST(handler, "https://api.example/app.php?s=/UserAddress/get_default", map, false);
    }
}
