/*
 * Shows the server table as two radio tabs. On each check change, a fresh fragment is swapped into
 * R.id.frame: btn_sy gives StartServerYKFragment, and any other tab gives StartServerJJFragment.
 */
package com.welrono.guild;

import android.widget.RadioGroup;

import com.welrono.guild.Fragment.StartServerJJFragment;
import com.welrono.guild.Fragment.StartServerYKFragment;
import com.welrono.guild.base.BaseFragmentActivity;

/**
 * The server table: upcoming and opened servers as two tabs.
 */
public class ServerActivity extends BaseFragmentActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_server);
        initTitle("开服表");
        RadioGroup tabs = findViewById(R.id.btn_group);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, checkedId == R.id.btn_sy
                        ? new StartServerYKFragment() : new StartServerJJFragment()).commit();
            }
        });
        // Checking a tab after the listener is attached fires the listener, so the btn_hq fragment
        // is shown at start without a separate transaction.
        tabs.check(R.id.btn_hq);
    }
}
