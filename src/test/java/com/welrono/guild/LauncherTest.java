/*
 * Checks that the launcher makes one button per entry in MainActivity.NAMES and that button i
 * opens MainActivity.SCREENS[i], while entries from NEED_LOGIN on send a logged-out user to the
 * login screen instead.
 */
package com.welrono.guild;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.welrono.Tools.Utils;
import com.welrono.guild.activity.four.LoginActivity;

import org.junit.Test;

public class LauncherTest extends Robo {

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        MainActivity main = start(MainActivity.class);
        ViewGroup buttons = (ViewGroup) main.findViewById(android.R.id.content);
        // The buttons sit in the first child of the content view.
        buttons = (ViewGroup) buttons.getChildAt(0);
        assertEquals(MainActivity.NAMES.length, buttons.getChildCount());
        // logged out, the entries that need a user open the login screen
        for (int i = MainActivity.NEED_LOGIN; i < MainActivity.NAMES.length; i++) {
            tap(buttons.getChildAt(i));
            assertEquals(LoginActivity.class, next(main).getClass());
        }
        login("guild2024", "123456");
        assertEquals("guild2024", Utils.getLoginUser().account);
        for (int i = 0; i < MainActivity.NAMES.length; i++) {
            tap(buttons.getChildAt(i));
            // next consumes the intent, so each loop step checks the screen its own tap started.
            Activity screen = next(main);
            assertEquals(MainActivity.SCREENS[i], screen.getClass());
        }
    }
}
