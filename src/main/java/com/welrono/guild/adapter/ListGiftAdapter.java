/*
 * Lists gifts and lets the user claim one. Each row's button posts the gift id with the login
 * token, and the adapter's one handler receives every reply; HttpUtils.DNSLingQu either gives the
 * code, which opens a GiftDialog titled with it, or shows the server's refusal itself.
 */
package com.welrono.guild.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.Tools.Utils;
import com.welrono.bean.GiftInfo;
import com.welrono.bean.UserInfo;
import com.welrono.guild.R;
import com.welrono.guild.view.GiftDialog;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

/**
 * Gift rows; 领取 receives a code and shows it in GiftDialog.
 */
public class ListGiftAdapter extends MyBaseAdapter<GiftInfo> {

    public ListGiftAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);
        }
        // giftInfo is final so the listener below captures this row's gift; the listener is set on
        // every call because a recycled row would otherwise claim the gift it showed before.
        final GiftInfo giftInfo = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(giftInfo.name);
        ((TextView) convertView.findViewById(R.id.qufu)).setText(giftInfo.game);
        ((TextView) convertView.findViewById(R.id.context)).setText(giftInfo.desribe);
        ((TextView) convertView.findViewById(R.id.jifen)).setText("剩余" + giftInfo.num + "个");
        convertView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo loginUser = Utils.getLoginUser();
                // Without a logged-in user no request is sent and a login prompt is shown.
                if (loginUser == null) {
                    ToastUtil.showToast("请先登录");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("token", loginUser.token);
                map.put("gift_id", giftInfo.id);
                HttpCom.POST(handler, HttpCom.LingQuUrl, map, false);
            }
        });
        return convertView;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any what other than 1 is taken as a failed request and only toasts 网络异常.
            if (msg.what != 1) {
                ToastUtil.showToast("网络异常");
                return;
            }
            String code = HttpUtils.DNSLingQu(msg.obj.toString());
            // null means DNSLingQu has already shown the server's message, so nothing more is
            // done.
            if (code != null) {
                new GiftDialog(context, R.style.MillionDialogStyle).setTitle(code).show();
            }
        }
    };
}
