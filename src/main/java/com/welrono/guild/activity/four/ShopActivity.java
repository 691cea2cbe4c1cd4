/*
 * Lists shop goods fetched from HttpCom.ShoplieUrl with the current type filter and reloads the
 * list whenever a filter is picked. The filter popup is built with this activity as its click
 * listener, so the popup's shop, ptb and other buttons come back into onClick, which sets type,
 * dismisses the popup and fetches again. Each row's exchange button opens DuihuanDialog for
 * platform coins or PopupWindow_address for physical goods, passing the good's id and point price.
 */
package com.welrono.guild.activity.four;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welrono.bean.ShopInfo;
import com.welrono.guild.R;
import com.welrono.guild.adapter.MyBaseAdapter;
import com.welrono.guild.base.BaseFragmentActivity;
import com.welrono.guild.view.DuihuanDialog;
import com.welrono.guild.view.PopupWindow_ShaiXuan;
import com.welrono.guild.view.PopupWindow_address;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 积分商城: the goods, filtered through PopupWindow_ShaiXuan; platform coins are exchanged
 * through DuihuanDialog, physical goods through PopupWindow_address.
 */
public class ShopActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ListView listview;
    private TextView errorText;
    private PopupWindow_ShaiXuan shaiXuan;
    /** "" all goods, "1" physical goods, "2" platform coins */
    private String type = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_shop);
        initTitle("积分商城");
        listview = findViewById(R.id.listview);
        errorText = findViewById(R.id.error_text);
        findViewById(R.id.shaixuan).setVisibility(View.VISIBLE);
        findViewById(R.id.shaixuan).setOnClickListener(this);
        listview.setAdapter(adapter);
        // The adapter is attached before the first fetch, so the handler always has a list to
        // fill.
        getList();
    }

    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        // An empty type is still sent, which asks for all goods.
        map.put("type", type);
        HttpCom.POST(handler, HttpCom.ShoplieUrl, map, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shaixuan:
                // A new popup is built on each tap. shaiXuan keeps the latest one so the filter
                // branch below can dismiss it.
                shaiXuan = new PopupWindow_ShaiXuan(this, this);
                shaiXuan.showAtLocation(listview, Gravity.BOTTOM, 0, 0);
                return;
            case R.id.shop:
                type = "1";
                break;
            case R.id.ptb:
                type = "2";
                break;
            // Any other view that reaches this listener clears the filter back to all goods.
            default:
                type = "";
                break;
        }
        // Only the popup's buttons reach this point, and they exist only after the popup was
        // opened, so shaiXuan is set by then.
        shaiXuan.dismiss();
        getList();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A failed request (what not 1) and a null parse both empty the list and show
            // errorText. The text reads "暂无商品" (no goods) after a null parse and "网络异常" (network
            // error) after a failure.
            List<ShopInfo> shopInfos = msg.what == 1 ? HttpUtils.DNSShop(msg.obj.toString()) : null;
            adapter.setList(shopInfos == null ? new ArrayList<ShopInfo>() : shopInfos);
            errorText.setVisibility(shopInfos == null ? View.VISIBLE : View.GONE);
            errorText.setText(msg.what == 1 ? "暂无商品" : "网络异常");
        }
    };

    /**
     * context and list come from MyBaseAdapter, which this anonymous subclass only extends with
     * row building.
     */
    MyBaseAdapter<ShopInfo> adapter = new MyBaseAdapter<ShopInfo>(this) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and captures that row's shopInfo for its exchange
            // button.
            View view = LayoutInflater.from(context).inflate(R.layout.item_shop, parent, false);
            final ShopInfo shopInfo = list.get(position);
            ((TextView) view.findViewById(R.id.name)).setText(shopInfo.name);
            ((TextView) view.findViewById(R.id.jifen)).setText(shopInfo.jifen + "积分");
            ((TextView) view.findViewById(R.id.context)).setText(shopInfo.type == 2 ? "平台币" : "商品");
            view.findViewById(R.id.duihuan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The split matches the label above: type 2 goes to DuihuanDialog, and every
                    // other type goes to the address popup. Both receive the id, the literal 1 and
                    // the point price.
                    if (shopInfo.type == 2) {
                        new DuihuanDialog(ShopActivity.this, R.style.MillionDialogStyle, shopInfo.id, 1, shopInfo.jifen).show();
                    } else {
                        new PopupWindow_address(ShopActivity.this, shopInfo.id, 1, shopInfo.jifen)
                                .showAtLocation(listview, Gravity.BOTTOM, 0, 0);
                    }
                }
            });
            return view;
        }
    };
}
