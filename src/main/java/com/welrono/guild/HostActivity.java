/*
 * Builds its view in code as a single FrameLayout and instantiates the requested fragment into it
 * by class name. MainActivity uses this screen for GiftFragment and PayPtbFragment.
 */
package com.welrono.guild;

import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.welrono.guild.base.BaseFragmentActivity;

/**
 * Hosts the fragment named by the "fragment" extra; the extras are its arguments.
 */
public class HostActivity extends BaseFragmentActivity {

    @Override
    public void initView() {
        FrameLayout frame = new FrameLayout(this);
        // replace finds its container by id, so the frame must carry R.id.frame before the
        // transaction commits.
        frame.setId(R.id.frame);
        setContentView(frame);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, Fragment.instantiate(this,
                getIntent().getStringExtra("fragment"), getIntent().getExtras())).commit();
    }
}
