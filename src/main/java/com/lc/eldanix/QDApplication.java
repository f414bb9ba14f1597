/*
 * Runs once per process before any activity, so QDClient's database and services are ready for
 * every screen.
 */
package com.lc.eldanix;

import android.app.Application;

import com.eldanix.base.QDClient;

/**
 * Starts the client core on the backend address of the server_url setting.
 */
public class QDApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        QDClient.getInstance().init(this, getString(R.string.server_url));
    }
}
