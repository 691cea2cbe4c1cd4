/*
 * Username registration form: it reads a username, a password, a confirmation and a gender choice,
 * and checks them in a fixed order. It stores name, password and gender on the hosting
 * RegisterUnameActivity, then posts a register request. registerHandler turns the reply into a
 * code through HttpUtils.DNSRegister, then either moves the activity to page 1 or shows a toast
 * for that code. The zhuce button moves the activity straight to page 2 with no checks.
 */
package com.welrono.guild.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.guild.R;
import com.welrono.guild.activity.four.RegisterUnameActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

public class RegisterUnameEdtInformation extends Fragment {

    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_repassword)
    EditText edtrePassword;
    @BindView(R.id.check_boy)
    CheckBox checkBoy;
    @BindView(R.id.check_girl)
    CheckBox checkGirl;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.zhuce)
    TextView zhuce;

    /**
     * Assigned on every click and read later by registerHandler. A reply can only follow a next
     * click, so the field is set by the time the handler uses it.
     */
    private RegisterUnameActivity activity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registeruname_edtinfo, null);
        ButterKnife.bind(this, view);

        // Must run after binding, because it attaches listeners to the check boxes.
        initdata();

        return view;
    }

    // Keeps the two gender check boxes mutually exclusive
    private void initdata() {
        // Checking one box unchecks the other, but unchecking does nothing, so both boxes can end
        // up clear. The gender check in onClick catches that case.
        checkBoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkGirl.setChecked(false);
                }
            }
        });
        checkGirl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkBoy.setChecked(false);
                }
            }
        });

    }

    @OnClick({R.id.next, R.id.zhuce})
    public void onClick(View view) {
        activity = (RegisterUnameActivity)getActivity();
        switch (view.getId()){
            case R.id.next:
                // Lengths are counted in characters of the field text. For example, the username
                // "abc12" has length 5 and fails the minimum of 6.
                int usernameLength = edtUsername.getText().length();
                int passwordLength = edtPassword.getText().length();
                int repasswordLength = edtrePassword.getText().length();
                String username = edtUsername.getText().toString();
                String password = edtPassword.getText().toString();
                String repassword = edtrePassword.getText().toString();
                // Checks run in this order: empty fields, then gender, then lengths. The first
                // failure shows a toast and stops the click.
                if(username.equals("")){
                    ToastUtil.showToast("请输入用户名");
                    return;
                }
                if(password.equals("")){
                    ToastUtil.showToast("请输入密码");
                    return;
                }
                if(repassword.equals("")){
                    ToastUtil.showToast("请输入确认密码");
                    return;
                }
                if(!checkBoy.isChecked()&&!checkGirl.isChecked()){
                    ToastUtil.showToast("请选择性别");
                    return;
                }
                // The username must be 6 to 15 characters, inclusive: 15 passes and 16 fails.
                if(usernameLength>15){
                    ToastUtil.showToast("请输入6-15位数字或英文字母");
                    return;
                }
                if(usernameLength<6){
                    ToastUtil.showToast("请输入6-15位数字或英文字母");
                    return;
                }
                // The password and the confirmation each need 6 to 12 characters, inclusive. They
                // are only checked for length here and are not compared to each other.
                if(passwordLength>12){
                    ToastUtil.showToast("密码长度大于12位字符");
                    return;
                }
                if(passwordLength<6){
                    ToastUtil.showToast("密码长度小于6位字符");
                    return;
                }
                if(repasswordLength>12){
                    ToastUtil.showToast("确认密码长度大于12位字符");
                    return;
                }
                if(repasswordLength<6){
                    ToastUtil.showToast("确认密码长度小于6位字符");
                    return;
                }

                // Name and password are stored on the activity before the request is sent, so they
                // stay there even if registration fails.
                activity.setName(username);
                activity.setPass(password);
                String xingbie;
                // The girl box maps to sex "1" and the boy box to "0". The same value goes to the
                // activity and to the request.
                if(checkGirl.isChecked()){
                    xingbie = "1";
                    activity.setXing(xingbie);
                }else if(checkBoy.isChecked()){
                    xingbie = "0";
                    activity.setXing(xingbie);

                }else{
                    ToastUtil.showToast("请选择性别");
                    return;

                }

                // Request fields are account, password, repassword and sex.
                HashMap<String, String> map = new HashMap<>();
                map.put("account",username);
                map.put("password",password);
                map.put("repassword",repassword);
                map.put("sex",xingbie);
                HttpCom.POST(registerHandler, "https://api.example/app.php?s=/user/user_register",map,false);
                break;
            // Moves the activity to page 2 directly, with no validation and no request.
            case R.id.zhuce:
                activity.setNumberPages(2);
                break;
        }
    }

    /**
     * Only what == 1 is handled. Any other message, and any DNSRegister code other than 1 or -1 to
     * -4, is dropped with no feedback to the user.
     */
    Handler registerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    int dnsRegister = HttpUtils.DNSRegister(msg.obj.toString());
                    switch (dnsRegister){
                        case 1:
                            // Code 1 moves the activity to page 1.
                            activity.setNumberPages(1);
                            break;
                        case -1:
                            ToastUtil.showToast("用户名不合法");
                            break;
                        case -2:
                            ToastUtil.showToast("包含敏感字符");
                            break;
                        case -3:
                            ToastUtil.showToast("用户已存在");
                            break;
                        case -4:
                            ToastUtil.showToast("确认密码错误");
                            break;
                    }
                    break;
            }
        }
    };
}
