/*
 * Fetches the points guide with a parameterless POST to HttpCom.JFZNURL and shows the text that
 * HttpUtils.DNSGuide extracts in one TextView. If the request fails, it shows a network-error
 * message instead.
 */
package com.welrono.guild.activity.four;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.welrono.guild.R;
import com.welrono.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

/**
 * 积分指南
 */
public class JiFenguideActivity extends BaseFragmentActivity {

    private TextView context;

    @Override
    public void initView() {
        setContentView(R.layout.activity_guide);
        initTitle("积分指南");
        context = findViewById(R.id.context);
        HttpCom.POST(handler, HttpCom.JFZNURL, null, false);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what of 1 carries the response body in obj. Any other value is treated as a failed
            // request that has no body to parse.
            if (msg.what == 1) {
                context.setText(HttpUtils.DNSGuide(msg.obj.toString()));
            } else {
                context.setText("网络异常");
            }
        }
    };
}
