package com.mc.developmentkit.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the developmentkit SDK's SpringView (not served by any registry): the same pull
 * container as com.liaoinstan.springview.widget.SpringView.
 */
public class SpringView extends com.liaoinstan.springview.widget.SpringView {

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
