package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the springview library's footer (not served by any registry): a line of text
 * shown while more rows load.
 */
public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        setText("正在加载...");
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
        setBackgroundColor(0xFFEEEEEE);
    }
}
