package com.mc.developmentkit.utils;

import android.widget.Toast;

import org.xutils.x;

/**
 * Stand-in for the developmentkit SDK's ToastUtil (not served by any registry): a short Toast on
 * the application context.
 */
public class ToastUtil {

    public static void showToast(String text) {
        Toast.makeText(x.app(), text, Toast.LENGTH_SHORT).show();
    }
}
