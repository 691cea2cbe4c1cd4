/*
 * First page of a registration flow hosted by RegisterActivity. It collects nickname, password and
 * sex, checks them, and stores the values in the activity before asking it to switch pages.
 * ButterKnife binds the fields and sends clicks on next and zhuce to onClick. initdata makes the
 * two sex boxes mutually exclusive.
 */
package com.welrono.guild.Fragment;

import android.os.Bundle;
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
import com.welrono.guild.activity.four.RegisterActivity;

public class RegisterEdtInformation extends Fragment {

    //用户信息输入框
    @BindView(R.id.edt_nickname)
    EditText edtNickname;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.check_boy)
    CheckBox checkBoy;
    @BindView(R.id.check_girl)
    CheckBox checkGirl;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.zhuce)
    TextView zhuce;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_register_edtinfo, null);
        ButterKnife.bind(this, inflate);
        initdata();
        return inflate;
    }

    private void initdata() {
        // Checking one box unchecks the other. Neither box starts checked, so the user has to pick
        // one before next can succeed.
        checkBoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        checkGirl.setChecked(false);
                    }
            }
        });
        checkGirl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        checkBoy.setChecked(false);
                    }
            }
        });
    }

    @OnClick({R.id.next, R.id.zhuce})
    public void onClick(View view) {
        // The cast requires the host to be RegisterActivity; any other host throws
        // ClassCastException on the first click.
        RegisterActivity registerActivity = (RegisterActivity) getActivity();
        switch (view.getId()) {
            // Only zhuce has its own case, so a click on next falls to default. The checks run in
            // order and stop at the first failure: empty nickname, empty password, no sex chosen,
            // nickname over 12 characters, then password over 12 or under 6. For example, a
            // 5-character password is rejected, while 6 to 12 characters pass.
            default:
                int nicklength = edtNickname.getText().length();
                int passlength = edtPassword.getText().length();
                String name = edtNickname.getText().toString();
                String pass = edtPassword.getText().toString();
                if (name.equals("")) {
                    ToastUtil.showToast("请输入昵称");
                    return;
                }
                if (pass.equals("")) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }
                if (!checkBoy.isChecked() && !checkGirl.isChecked()) {
                    ToastUtil.showToast("请选择性别");
                    return;
                }
                if (nicklength > 12) {
                    ToastUtil.showToast("昵称长度大于12位字符");
                    return;
                }
                if (passlength > 12) {
                    ToastUtil.showToast("密码长度大于12位字符");
                    return;
                }
                if (passlength < 6) {
                    ToastUtil.showToast("密码长度小于6位字符");
                    return;
                }
                registerActivity.setName(name);
                registerActivity.setPass(pass);
                // Sex is passed as a string code: "1" for the girl box and "0" for the boy box.
                if (checkGirl.isChecked()) {
                    registerActivity.setXing("1");
                } else if (checkBoy.isChecked()) {
                    registerActivity.setXing("0");
                } else {
                    ToastUtil.showToast("请选择性别");
                    return;
                }
                // The activity moves to page 1 only after it holds the name, password and sex.
                // zhuce skips all the checks and jumps to page 4.
                registerActivity.setNumberPages(1);

                break;
            case R.id.zhuce:
                registerActivity.setNumberPages(4);
                break;
        }
    }
}
