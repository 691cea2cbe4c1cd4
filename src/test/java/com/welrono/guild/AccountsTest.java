/*
 * Drives the account screens through Robolectric against the server: phone registration with its
 * SMS code, username registration, password change, login and logout. Phone registration is one
 * RegisterActivity whose frame swaps fragments, so page() tells which step is showing, and smsCode
 * reads the code the server logged for a phone. Every test that registers ends with that user
 * logged in, so logOut or Utils.clearLoginUser must run before checks that need no user. Phone
 * numbers and account names come from the clock, so repeated runs against the same server don't
 * collide.
 */
package com.welrono.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.welrono.Tools.Utils;
import com.welrono.guild.Fragment.RegisterFinish;
import com.welrono.guild.Fragment.RegisterPhoneFragment;
import com.welrono.guild.Fragment.RegisterUnameFinish;
import com.welrono.guild.Fragment.RegisterVerificationCode;
import com.welrono.guild.activity.four.LoginActivity;
import com.welrono.guild.activity.four.ModifyPassWord;
import com.welrono.guild.activity.four.RegisterActivity;
import com.welrono.guild.activity.four.RegisterUnameActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountsTest extends Robo {

    /**
     * Names the fragment now in R.id.frame; with an empty frame findFragmentById gives null and
     * getClass throws a NullPointerException.
     */
    private static Class<?> page(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame).getClass();
    }

    private static String phone() {
        // Builds an 11-digit number from "139" and the clock's last eight digits, zero-padded: at
        // 1700000012345 ms the remainder is 12345, giving 13900012345.
        return "139" + String.format("%08d", System.currentTimeMillis() % 100000000L);
    }

    /** Fills the first page of phone registration and asks for the code. */
    private static RegisterActivity toCodePage(String phone) throws Exception {
        // Leaves the activity on the code page with one code sent, so smsCode(phone) can read it;
        // the male box is checked here, which is why a finish page later shows the male label.
        RegisterActivity activity = start(RegisterActivity.class);
        type(activity, R.id.edt_nickname, "阿星");
        type(activity, R.id.edt_password, "secret1");
        tap(activity, R.id.check_boy);
        tap(activity, R.id.next);
        assertEquals(RegisterPhoneFragment.class, page(activity));
        type(activity, R.id.ed_phone, phone);
        tap(activity, R.id.next);
        assertEquals(RegisterVerificationCode.class, page(activity));
        // Waiting for this toast means the send has finished, so the code is in the server log
        // before callers read it.
        waitToast("验证码已发送");
        return activity;
    }

    /**
     * Expects a finish page, where next opens the logout dialog; confirming it must clear the
     * stored user, show the logout toast and finish the screen.
     */
    private static void logOut(Activity activity) {
        tap(activity, R.id.next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.ok));
        assertNull(Utils.getLoginUser());
        assertEquals("退出", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneRegistrationWithResentCodeThenLogout() throws Exception {
        String phone = phone();
        RegisterActivity activity = toCodePage(phone);
        // The first code is read while the countdown still runs, so it can be replayed once it is
        // stale.
        String first = smsCode(phone);
        // the countdown ends, the label sends a new code and the first one is stale
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", text(activity, R.id.time));
        // After the countdown the old code must be refused with a toast instead of being sent on.
        type(activity, R.id.ed_code, first);
        tap(activity, R.id.next);
        assertEquals("请重新获取验证码", ShadowToast.getTextOfLatestToast());
        // Tapping the label asks for a new code; waiting until the log's newest code differs makes
        // sure smsCode below returns the fresh one.
        tap(activity, R.id.time);
        waitFor(() -> !smsCode(phone).equals(first));
        assertTrue(text(activity, R.id.time).endsWith("秒"));
        // The field still holds the stale code, so this tap must leave the page where it is; the
        // sleep and idle give any reply time to land before the page check.
        tap(activity, R.id.next);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegisterVerificationCode.class, page(activity));

        // With the fresh code the flow reaches RegisterFinish, which echoes phone, nickname and
        // sex and logs the new user in.
        type(activity, R.id.ed_code, smsCode(phone));
        tap(activity, R.id.next);
        waitFor(() -> page(activity) == RegisterFinish.class);
        assertEquals(phone, text(activity, R.id.phone));
        assertEquals("阿星", text(activity, R.id.nickname));
        assertEquals("男", text(activity, R.id.xingbie));
        assertEquals(phone, Utils.getLoginUser().account);
        logOut(activity);
    }

    @Test
    public void phoneRegistrationRefusals() throws Exception {
        // One activity serves every case, so its fields keep whatever earlier rows typed.
        RegisterActivity activity = start(RegisterActivity.class);
        // Each row is nickname, password and expected toast; rows 0 to 2 run with no sex chosen,
        // so row 2, with both fields valid, hits the sex check.
        String[][] cases = {{"", "secret1", "请输入昵称"}, {"阿星", "", "请输入密码"},
                {"阿星", "secret1", "请选择性别"}, {"1234567890123", "secret1", "昵称长度大于12位字符"},
                {"阿星", "1234567890123", "密码长度大于12位字符"}, {"阿星", "12345", "密码长度小于6位字符"}};
        for (int i = 0; i < cases.length; i++) {
            type(activity, R.id.edt_nickname, cases[i][0]);
            type(activity, R.id.edt_password, cases[i][1]);
            // Checking the girl box at row 3 keeps it checked for rows 3 to 5, so they reach the
            // length checks; row 3's 13-character nickname is over the 12 limit.
            if (i == 3) {
                tap(activity, R.id.check_girl);
            }
            tap(activity, R.id.next);
            assertEquals(cases[i][2], ShadowToast.getTextOfLatestToast());
        }
        // Row 5 left a 5-character password, so a valid one replaces it; the first tap moves to
        // the phone page, and the second, with no phone typed, gives the empty-phone toast.
        type(activity, R.id.edt_password, "secret1");
        tap(activity, R.id.next);
        tap(activity, R.id.next);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Eleven digits that the phone check still refuses.
        type(activity, R.id.ed_phone, "12345678901");
        tap(activity, R.id.next);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());

        // a phone that has an account already
        activity = toCodePage("13800000000");
        // With the code field empty the tap is refused before anything is sent.
        tap(activity, R.id.next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.ed_code, smsCode("13800000000"));
        tap(activity, R.id.next);
        // The server reports the account exists, and no user may end up logged in.
        waitToast("用户已存在");
        assertNull(Utils.getLoginUser());
    }

    @Test
    public void usernameRegistrationAndItsRefusals() throws Exception {
        RegisterUnameActivity activity = start(RegisterUnameActivity.class);
        // The girl box is checked once and stays checked for every case, which is why the finish
        // page shows the female label.
        tap(activity, R.id.check_girl);
        // Rows are username, password, confirmation and expected toast; waitToast allows for
        // toasts that come after a server reply.
        String[][] cases = {{"guild2024", "secret1", "secret1", "用户已存在"},
                {"bad name!", "secret1", "secret1", "用户名不合法"},
                {unique("u"), "secret1", "secret2", "确认密码错误"}};
        for (String[] c : cases) {
            type(activity, R.id.edt_username, c[0]);
            type(activity, R.id.edt_password, c[1]);
            type(activity, R.id.edt_repassword, c[2]);
            tap(activity, R.id.next);
            waitToast(c[3]);
        }
        // The password field still holds the valid value from the last row, so only the username
        // and confirmation are typed again.
        String account = unique("u");
        type(activity, R.id.edt_username, account);
        type(activity, R.id.edt_repassword, "secret1");
        tap(activity, R.id.next);
        waitFor(() -> page(activity) == RegisterUnameFinish.class);
        assertEquals(account, text(activity, R.id.nickname));
        assertEquals("女", text(activity, R.id.xingbie));
        assertEquals(account, Utils.getLoginUser().account);
        logOut(activity);

        // zhuce moves between the two registrations both ways
        RegisterUnameActivity uname = start(RegisterUnameActivity.class);
        tap(uname, R.id.zhuce);
        // next consumes the intent the tap started, so each step checks the screen that its own
        // tap opened.
        Activity phone = next(uname);
        assertEquals(RegisterActivity.class, phone.getClass());
        tap(phone, R.id.zhuce);
        assertEquals(RegisterUnameActivity.class, next(phone).getClass());
    }

    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        // A fresh account, so its old password is known to be secret1.
        String account = unique("p");
        RegisterUnameActivity activity = start(RegisterUnameActivity.class);
        type(activity, R.id.edt_username, account);
        type(activity, R.id.edt_password, "secret1");
        type(activity, R.id.edt_repassword, "secret1");
        tap(activity, R.id.check_boy);
        tap(activity, R.id.next);
        waitFor(() -> page(activity) == RegisterUnameFinish.class);
        tap(activity, R.id.chagePass);
        Activity modify = next(activity);
        assertEquals(ModifyPassWord.class, modify.getClass());
        // Rows are old password, new, confirmation and expected toast; these are refused at once,
        // so the toast is checked without waiting.
        String[][] cases = {{"", "newpass1", "newpass1", "请输入原密码"}, {"secret1", "", "", "请输入新密码"},
                {"secret1", "12345", "12345", "密码长度为6-12位字符"},
                {"secret1", "newpass1", "newpass2", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            type(modify, R.id.edt_old, c[0]);
            type(modify, R.id.edt_password, c[1]);
            type(modify, R.id.edt_repassword, c[2]);
            tap(modify, R.id.next);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // After the last row the new-password field holds newpass1, so only the old password and
        // confirmation change: a wrong old one is refused by the server, the right one succeeds
        // and closes the screen.
        type(modify, R.id.edt_old, "wrong11");
        type(modify, R.id.edt_repassword, "newpass1");
        tap(modify, R.id.next);
        waitToast("原密码错误");
        type(modify, R.id.edt_old, "secret1");
        tap(modify, R.id.next);
        waitToast("修改成功");
        assertTrue(modify.isFinishing());

        // Clearing the user so the login screen starts with no one logged in.
        Utils.clearLoginUser();
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.next);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_account, account);
        tap(login, R.id.next);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_password, "secret1");
        // The old password must now fail; login then succeeds only once the new one is accepted
        // and the screen finishes.
        tap(login, R.id.next);
        waitToast("账号或密码错误");
        login("" + account, "newpass1");
        assertEquals(account, Utils.getLoginUser().account);
    }
}
