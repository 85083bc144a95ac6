/*
 * Keeps the static MainActivity.NET_STATE flag in step with connectivity. A receiver is registered
 * in onCreate for connectivity broadcasts, reads the active network on each one, and is
 * unregistered in onDestroy. onBind returns null, so the service can be started but not bound.
 */
package com.belratix.document.home.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.belratix.document.MainActivity;

/**
 * Runs while the main screen lives and keeps MainActivity.NET_STATE in step with connectivity.
 */
public class YozoNetworkStateService extends Service {
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Having no active network counts as offline, as does a network that exists but is not
            // connected.
            MainActivity.NET_STATE = info != null && info.isConnected();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
