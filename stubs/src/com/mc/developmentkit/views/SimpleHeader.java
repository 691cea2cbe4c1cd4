package com.mc.developmentkit.views;

import android.content.Context;

import com.liaoinstan.springview.container.DefaultHeader;

/**
 * Stand-in for the developmentkit SDK's SimpleHeader (not served by any registry).
 */
public class SimpleHeader extends DefaultHeader {

    public SimpleHeader(Context context) {
        super(context);
    }
}
