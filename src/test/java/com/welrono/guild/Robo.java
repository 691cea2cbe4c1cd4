/*
 * Base class for the Robolectric tests: every helper that acts runs the main looper afterwards, so
 * work the screens post runs before the next check. Server replies come on other threads, so
 * checks on them go through waitFor, which idles the looper and polls until a condition holds or
 * 15 s pass. login and newUser leave a user logged in through the real screens, smsCode reads
 * codes from the server log, and unique makes names that don't repeat within a run.
 */
package com.welrono.guild;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrono.guild.activity.four.LoginActivity;
import com.welrono.guild.activity.four.MyJiFenActivity;
import com.welrono.guild.activity.four.RegisterUnameActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

/**
 * What the tests share: start a screen, tap, type, and wait for the stub server's reply.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Robo {

    /**
     * Each test has an application of its own, while xUtils keeps the first one it was given:
     * hand it this test's.
     */
    @Before
    public void giveXUtilsThisApplication() throws Exception {
        // The field is static, so it is set with a null instance.
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
    }

    public static <T extends Activity> T start(Class<T> screen) {
        // setup takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so two calls never yield the same
        // screen; the activity is built from the intent, keeping its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main thread until the condition holds, for at most 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first runs whatever replies have been posted; the 20 ms sleep lets background
            // threads progress between checks, and the failure message carries the last toast as a
            // hint.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static void waitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so an earlier toast with the same text also satisfies
        // it; tests reset toasts where that matters.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void tap(View view) {
        view.performClick();
        // Idling after the click runs anything the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * setText calls text watchers at once, so mirrored fields update without idling.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Pulls a SpringView down (refresh) or up (load more) by a finger's drag. */
    public static void pull(View spring, boolean down) {
        // The SpringView's first child must be the ListView; selecting the top or last row puts
        // the list at the edge that the drag pulls from.
        ListView list = (ListView) ((ViewGroup) spring).getChildAt(0);
        list.setSelection(down ? 0 : list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Down drags from y 100 to 400 and up from 400 to 100, in ten moves of 30 px: the fifth
        // move of a down pull is at 100 + 300 × 5 / 10 = 250.
        float from = down ? 100 : 400;
        float to = down ? 400 : 100;
        spring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            spring.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, 100, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of my points' page at the position: 0 earned, 1 spent. */
    public static ListView recordList(MyJiFenActivity activity, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:" plus pager id and position, so
        // the page fragment is found without the adapter.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:"
                + R.id.jf_viewpager + ":" + position).getView().findViewById(R.id.listview);
    }

    /** Logs in through the login screen. */
    public static void login(String account, String password) throws Exception {
        Activity login = start(LoginActivity.class);
        type(login, R.id.ed_account, account);
        type(login, R.id.edt_password, password);
        tap(login, R.id.next);
        // The wait holds until the login screen finishes, so a login that leaves it open fails the
        // test by timeout.
        waitFor(login::isFinishing);
    }

    /** Registers a new user by username, who is then logged in. */
    public static void newUser() throws Exception {
        RegisterUnameActivity activity = start(RegisterUnameActivity.class);
        type(activity, R.id.edt_username, unique("n"));
        type(activity, R.id.edt_password, "secret1");
        type(activity, R.id.edt_repassword, "secret1");
        tap(activity, R.id.check_boy);
        tap(activity, R.id.next);
        // The password button appears only on the finish page, so finding it marks the
        // registration as done.
        waitFor(() -> activity.findViewById(R.id.chagePass) != null);
    }

    /** The SMS code that the stub server printed last for the phone. */
    public static String smsCode(String phone) {
        List<String> lines;
        try {
            // The path is relative to the working directory the tests run in.
            lines = Files.readAllLines(Paths.get("build/server.log"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Scanning from the end returns the newest code, which is the text after the line's last
        // space.
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith("SMS code for " + phone + ": ")) {
                return lines.get(i).substring(lines.get(i).lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("no code for " + phone);
    }

    /**
     * Counts calls to unique; being static, it is shared by every test class in the run.
     */
    private static int names;

    /** A name that no other test of this run uses, 9 characters long. */
    public static String unique(String prefix) {
        // Six clock digits and a two-digit counter that wraps at 100: at 1700000123456 ms with the
        // counter at 7, unique("u") gives u12345607.
        return String.format("%s%06d%02d", prefix, System.currentTimeMillis() % 1000000, names++ % 100);
    }
}
