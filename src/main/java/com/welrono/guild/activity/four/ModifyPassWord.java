/*
 * Password change form. It checks the old and new passwords locally, then posts them to
 * HttpCom.PasswordURL together with the saved login token. The handler always shows the server's
 * DNSCode message and closes the screen only when DNSStatus returns 1. The local checks run in
 * order, and only the first one that fails is reported.
 */
package com.welrono.guild.activity.four;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.Tools.Utils;
import com.welrono.guild.R;
import com.welrono.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

/**
 * 修改密码
 */
public class ModifyPassWord extends BaseFragmentActivity {

    private EditText edtOld;
    private EditText edtPassword;
    private EditText edtRepassword;

    @Override
    public void initView() {
        setContentView(R.layout.activity_modify);
        initTitle("修改密码");
        edtOld = findViewById(R.id.edt_old);
        edtPassword = findViewById(R.id.edt_password);
        edtRepassword = findViewById(R.id.edt_repassword);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String old = edtOld.getText().toString();
                String password = edtPassword.getText().toString();
                if (old.equals("")) {
                    ToastUtil.showToast("请输入原密码");
                    return;
                }
                if (password.equals("")) {
                    ToastUtil.showToast("请输入新密码");
                    return;
                }
                // The new password must be 6 to 12 characters inclusive. "abc123" (6 characters)
                // passes, while "abc12" (5) and any 13-character password are rejected.
                if (password.length() < 6 || password.length() > 12) {
                    ToastUtil.showToast("密码长度为6-12位字符");
                    return;
                }
                // The repeated password is compared only after the length check, so a short pair
                // that also mismatches reports the length message.
                if (!password.equals(edtRepassword.getText().toString())) {
                    ToastUtil.showToast("两次输入的密码不一致");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                // The token is read from Utils' stored user at click time, not when the screen
                // opens.
                map.put("token", Utils.getLoginUser().token);
                map.put("old_password", old);
                map.put("password", password);
                HttpCom.POST(handler, HttpCom.PasswordURL, map, false);
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                ToastUtil.showToast("网络异常");
                return;
            }
            // The message is shown for both outcomes, so a rejected change still tells the user
            // why.
            ToastUtil.showToast(HttpUtils.DNSCode(msg.obj.toString()));
            if (HttpUtils.DNSStatus(msg.obj.toString()) == 1) {
                finish();
            }
        }
    };
}
