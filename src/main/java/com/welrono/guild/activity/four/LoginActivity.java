/*
 * Login form. Tapping next checks that the account and password are non-empty, then posts them to
 * HttpCom.UserLoginURL. A DNSRegister result of 1 counts as success and closes the screen; any
 * other result shows the server's message from DNSCode.
 */
package com.welrono.guild.activity.four;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.guild.R;
import com.welrono.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

/**
 * 登录
 */
public class LoginActivity extends BaseFragmentActivity {

    private EditText edAccount;
    private EditText edtPassword;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        initTitle("登录");
        edAccount = findViewById(R.id.ed_account);
        edtPassword = findViewById(R.id.edt_password);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = edAccount.getText().toString();
                String password = edtPassword.getText().toString();
                // An empty field stops before any request, with a toast naming the missing field.
                // Whitespace alone still passes.
                if (account.equals("")) {
                    ToastUtil.showToast("请输入账号");
                    return;
                }
                if (password.equals("")) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("account", account);
                map.put("password", password);
                // The handler below receives the response, so the screen stays open until it
                // answers.
                HttpCom.POST(handler, HttpCom.UserLoginURL, map, false);
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what other than 1 means the request failed without a body, so only a generic
            // network error is shown.
            if (msg.what != 1) {
                ToastUtil.showToast("网络异常");
            } else if (HttpUtils.DNSRegister(msg.obj.toString()) == 1) {
                ToastUtil.showToast("登录成功");
                finish();
            } else {
                ToastUtil.showToast(HttpUtils.DNSCode(msg.obj.toString()));
            }
        }
    };
}
