package com.mc.developmentkit.views;

import android.content.Context;

import com.liaoinstan.springview.container.DefaultFooter;

/**
 * Stand-in for the developmentkit SDK's SimpleFooter (not served by any registry).
 */
public class SimpleFooter extends DefaultFooter {

    public SimpleFooter(Context context) {
        super(context);
    }
}
