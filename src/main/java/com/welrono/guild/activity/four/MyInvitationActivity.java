/*
 * Reuses the activity_register layout for its R.id.frame container and fills it with a
 * JiLuFragment that lists the records from HttpCom.MyYaoqingURL.
 */
package com.welrono.guild.activity.four;

import com.welrono.guild.Fragment.JiLuFragment;
import com.welrono.guild.R;
import com.welrono.guild.base.BaseFragmentActivity;

import http.HttpCom;

/**
 * 我的邀请
 */
public class MyInvitationActivity extends BaseFragmentActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_register);
        initTitle("我的邀请");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, JiLuFragment.newInstance(HttpCom.MyYaoqingURL)).commit();
    }
}
