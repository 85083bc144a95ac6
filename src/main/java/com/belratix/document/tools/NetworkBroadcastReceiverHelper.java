/*
 * Wraps a broadcast receiver for connectivity-change broadcasts. register subscribes it on the
 * stored context, and unregister removes it from that same context. Each broadcast reads the
 * active network and calls exactly one listener method.
 */
package com.belratix.document.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports connectivity changes to its listener while registered.
 */
public class NetworkBroadcastReceiverHelper extends BroadcastReceiver {
    private Context mContext;
    private OnNetworkStateChangeListener mListener;

    public NetworkBroadcastReceiverHelper(Context context, OnNetworkStateChangeListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void register() {
        mContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister() {
        mContext.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null active network counts as no network, so it reaches onDisConnected like a network
        // that exists but is not connected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            mListener.onConnnected();
        } else {
            mListener.onDisConnected();
        }
    }

    public interface OnNetworkStateChangeListener {
        void onConnnected();

        void onDisConnected();
    }
}
