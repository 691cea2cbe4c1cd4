/*
 * Runs username registration with the same fragment-step scheme as phone registration, but with
 * only two steps: details (0) and finish (1). setNumberPages(2) switches back to phone
 * registration and closes this screen. username, name, pass and xingbie hold input across steps,
 * because the fragment that collected it is replaced by a fresh one.
 */
package com.welrono.guild.activity.four;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrono.Tools.Utils;
import com.welrono.guild.Fragment.RegisterUnameEdtInformation;
import com.welrono.guild.Fragment.RegisterUnameFinish;
import com.welrono.guild.R;
import com.welrono.guild.base.BaseFragmentActivity;

/**
 * 用户名注册页面
 */
public class RegisterUnameActivity extends BaseFragmentActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.title)
    TextView title;
    private FragmentManager manager;
    /**
     * Used only for the first commit; later steps begin a new transaction, because a committed one
     * cannot be reused.
     */
    private FragmentTransaction transaction;
    public String username = "";
    public String name = "";
    public String pass = "";
    public String xingbie = "";

    @Override
    public void initView() {

        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);

        title.setText("注册");
        back.setVisibility(View.VISIBLE);

        // 获取到fragment的管理器
        manager = getSupportFragmentManager();
        // 开启事务
        transaction = manager.beginTransaction();
        transaction.replace(R.id.frame, new RegisterUnameEdtInformation());
        transaction.commit();
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    public void setNumberPages(int numberPages) {
        // Hides the keyboard first, so it does not linger over the next step.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Any number outside 0 to 2 commits an empty transaction, and the current step stays
        // shown.
        switch (numberPages) {
            case 0:
                transaction.replace(R.id.frame, new RegisterUnameEdtInformation());
                break;
            case 1:
                transaction.replace(R.id.frame, new RegisterUnameFinish());
                break;
            case 2:
                // Each registration screen finishes itself when switching to the other, so moving
                // back and forth does not stack them.
                startActivity(new Intent(RegisterUnameActivity.this,RegisterActivity.class));
                finish();
                break;
        }
        transaction.commit();
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setXing(String xin) {
        this.xingbie = xin;
    }

}
