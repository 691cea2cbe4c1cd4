/*
 * Builds a vertical column of buttons in code, one per NAMES entry, and tags each button with its
 * index. onClick maps that index into SCREENS and starts the matching screen. NAMES and SCREENS
 * are parallel, so an entry added to one needs its partner at the same index in the other. The
 * HostActivity entries also need a fragment class name, which onClick adds by index.
 */
package com.welrono.guild;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrono.Tools.Utils;
import com.welrono.guild.Fragment.PayPtbFragment;
import com.welrono.guild.Fragment.gift.GiftFragment;
import com.welrono.guild.activity.four.LoginActivity;
import com.welrono.guild.activity.four.MyJiFenActivity;
import com.welrono.guild.activity.four.MyShareActivity;
import com.welrono.guild.activity.four.RegisterActivity;
import com.welrono.guild.activity.four.RegisterUnameActivity;
import com.welrono.guild.activity.four.ShopActivity;
import com.welrono.guild.base.BaseFragmentActivity;

/**
 * The launcher: one button a screen. The screens from NEED_LOGIN on open the login screen while
 * nobody is logged in.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    static final String[] NAMES = {"游戏礼包", "开服表", "手机注册", "用户名注册", "登录",
            "充值", "积分商城", "我的积分", "邀请好友"};
    static final Class<?>[] SCREENS = {HostActivity.class, ServerActivity.class,
            RegisterActivity.class, RegisterUnameActivity.class, LoginActivity.class,
            HostActivity.class, ShopActivity.class, MyJiFenActivity.class, MyShareActivity.class};
    /**
     * Indices 5 and up, from 充值 onward, require login. For example, tapping index 6 (积分商城) while
     * logged out opens LoginActivity instead of ShopActivity.
     */
    static final int NEED_LOGIN = 5;

    @Override
    public void initView() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < NAMES.length; i++) {
            Button button = new Button(this);
            button.setText(NAMES[i]);
            button.setTag(i);
            button.setOnClickListener(this);
            layout.addView(button);
        }
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        // The tag set in initView is the boxed index, so the cast back to Integer always holds for
        // these buttons.
        int i = (Integer) v.getTag();
        if (i >= NEED_LOGIN && Utils.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(this, SCREENS[i]);
        // Index 0 and index NEED_LOGIN are the two HostActivity entries, and HostActivity needs
        // the name of the fragment to show.
        if (i == 0) {
            intent.putExtra("fragment", GiftFragment.class.getName());
        } else if (i == NEED_LOGIN) {
            intent.putExtra("fragment", PayPtbFragment.class.getName());
        }
        startActivity(intent);
    }
}
