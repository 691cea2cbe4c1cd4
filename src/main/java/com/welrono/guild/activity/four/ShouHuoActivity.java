/*
 * Shows the user's shipping addresses and lets them add one or pick the default. initView wires
 * the form and the list, then getList fetches the addresses, and lhandler turns that reply into
 * the list field and the rows. Adding and tapping a row both post with handler, whose success
 * toasts the server's message and calls getList again, so every change ends with a fresh list. The
 * row click reads list by position, so it relies on lhandler having built the rows from that same
 * list in the same order.
 */
package com.welrono.guild.activity.four;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mc.developmentkit.utils.MCUtils;
import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.Tools.Utils;
import com.welrono.bean.AddressBean;
import com.welrono.guild.R;
import com.welrono.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收货地址: the list, adding one, and a tap makes one the default.
 */
public class ShouHuoActivity extends BaseFragmentActivity {

    private EditText edtName;
    private EditText edPhone;
    private EditText edtShiqu;
    private EditText edtAddress;
    private ListView listview;
    private TextView errorText;
    /**
     * Addresses from the last fetch, or null when the fetch failed or found none; rewritten by
     * lhandler and read by the row click.
     */
    private List<AddressBean> list;

    @Override
    public void initView() {
        setContentView(R.layout.activity_shouhuo);
        initTitle("收货地址");
        edtName = findViewById(R.id.edt_name);
        edPhone = findViewById(R.id.ed_phone);
        edtShiqu = findViewById(R.id.edt_shiqu);
        edtAddress = findViewById(R.id.edt_address);
        listview = findViewById(R.id.listview);
        errorText = findViewById(R.id.error_text);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Add();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map = new HashMap<>();
                map.put("token", Utils.getLoginUser().token);
                // position indexes list directly because lhandler adds one row per bean, in list
                // order.
                map.put("address_id", list.get(position).id);
                HttpCom.POST(handler, HttpCom.ChageAddressURL, map, false);
            }
        });
        getList();
    }

    private void Add() {
        String name = edtName.getText().toString();
        String phone = edPhone.getText().toString();
        String shiqu = edtShiqu.getText().toString();
        String address = edtAddress.getText().toString();
        // Any empty field stops the request with a toast asking for complete details; text made
        // only of spaces is not empty and passes.
        if (name.equals("") || phone.equals("") || shiqu.equals("") || address.equals("")) {
            ToastUtil.showToast("请填写完整的收货信息");
            return;
        }
        if (!MCUtils.isMobileNO(phone)) {
            ToastUtil.showToast("手机号码不正确");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Utils.getLoginUser().token);
        map.put("name", name);
        map.put("phone", phone);
        map.put("region", shiqu);
        map.put("address", address);
        HttpCom.POST(handler, HttpCom.SaveAddressURL, map, false);
    }

    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Utils.getLoginUser().token);
        HttpCom.POST(lhandler, HttpCom.HuoQuAddressURL, map, false);
    }

    /** Replies of adding an address and of picking the default: the list is fetched again. */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is acted on; any other result of the request is dropped with no
            // message.
            if (msg.what == 1) {
                ToastUtil.showToast(HttpUtils.DNSCode(msg.obj.toString()));
                // Refetching makes a new address or a new default marker appear without reopening
                // the screen.
                getList();
            }
        }
    };

    Handler lhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An empty address array parses to null just like a refused reply, so with what == 1
            // both show the no-address text.
            list = msg.what == 1 ? HttpUtils.DNSAddress(msg.obj.toString()) : null;
            if (list == null) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(msg.what == 1 ? "暂无收货地址" : "网络异常");
                // Removing the adapter leaves no row to tap while list is null, since the click
                // handler indexes list.
                listview.setAdapter(null);
                return;
            }
            errorText.setVisibility(View.GONE);
            List<String> lines = new ArrayList<>();
            for (AddressBean bean : list) {
                // Each row is name and phone on one line, then region and address joined with no
                // space; a default address is prefixed with [默认].
                lines.add((bean.moren ? "[默认] " : "") + bean.name + " " + bean.phone + "\n" + bean.shiqu + bean.address);
            }
            listview.setAdapter(new ArrayAdapter<>(ShouHuoActivity.this, android.R.layout.simple_list_item_1, lines));
        }
    };
}
