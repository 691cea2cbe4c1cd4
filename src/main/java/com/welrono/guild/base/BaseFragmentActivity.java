/*
 * Runs each screen's initView right after the platform's onCreate, and offers initTitle to fill
 * the shared title bar.
 */
package com.welrono.guild.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.welrono.Tools.Utils;
import com.welrono.guild.R;

/**
 * Every screen builds its views in initView, called from onCreate.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs on every creation, including when the activity is recreated, and must set
        // the content view itself.
        initView();
    }

    public abstract void initView();

    /**
     * Sets up the title bar of the screens that look their views up: its text, and back closes
     * the screen.
     */
    public void initTitle(String text) {
        // Must follow setContentView, because tou, title and back are looked up in the current
        // layout.
        Utils.initActionBarPosition(this, findViewById(R.id.tou));
        ((TextView) findViewById(R.id.title)).setText(text);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
