/*
 * Static helpers for fitting a title bar under a translucent status bar, keeping the logged-in
 * user in the private "login" preferences file, and formatting server timestamps. The three login
 * methods share that one file. saveLoginUser writes four keys, getLoginUser reads them back and
 * treats the presence of "token" as the logged-in test, and clearLoginUser empties the file.
 */
package com.welrono.Tools;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.welrono.bean.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;

public class Utils {

    /**
     * The window draws under a translucent status bar, and the title bar's top view tou takes its
     * height.
     */
    public static void initActionBarPosition(Activity activity, View tou) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Looks up the platform's status bar height resource by name. When no such resource exists
        // the id is 0, and the top view collapses to height 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams lp = tou.getLayoutParams();
        lp.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        tou.setLayoutParams(lp);
    }

    private static SharedPreferences login() {
        return x.app().getSharedPreferences("login", Activity.MODE_PRIVATE);
    }

    /**
     * The logged-in user, kept across restarts, or null when nobody is logged in.
     */
    public static UserInfo getLoginUser() {
        SharedPreferences sp = login();
        // Only "token" decides the login state. If any other key is missing it reads back as ""
        // or, for sex, as 0.
        if (!sp.contains("token")) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        // jifen is never read here, so it stays null on the returned object.
        userInfo.token = sp.getString("token", "");
        userInfo.account = sp.getString("account", "");
        userInfo.nickname = sp.getString("nickname", "");
        userInfo.sex = sp.getInt("sex", 0);
        return userInfo;
    }

    public static void saveLoginUser(UserInfo userInfo) {
        // commit writes synchronously, so a getLoginUser call right after this one sees the new
        // values. jifen is not stored.
        login().edit().putString("token", userInfo.token).putString("account", userInfo.account)
                .putString("nickname", userInfo.nickname).putInt("sex", userInfo.sex).commit();
    }

    public static void clearLoginUser() {
        // clear removes every key, including "token", so getLoginUser returns null afterwards.
        login().edit().clear().commit();
    }

    /**
     * Formats a server time, given in seconds.
     */
    public static String getTime(long seconds, String pattern) {
        // The seconds are scaled to milliseconds for Date; for example, 1500000000 becomes
        // 1500000000000. The multiply is done in long, so it does not overflow. The result is
        // formatted in the device's default time zone.
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }
}
