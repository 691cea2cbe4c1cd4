/*
 * Application subclass that initializes the xutils library once at process start, before any
 * activity runs.
 */
package com.welrono.guild;

import android.app.Application;

import org.xutils.x;

public class GuildApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // x.http() and x.app() need this
        x.Ext.init(this);
    }
}
