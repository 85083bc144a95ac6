/*
 * Static wrappers around the support library's LocalBroadcastManager, so intents are delivered
 * only inside this app's process. Each call looks up the manager for the given context, and a
 * receiver added with register is removed by passing the same object to unregister.
 */
package com.belratix.document.home.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadcastUtils {
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, filter);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(receiver);
    }

    /**
     * Delivery is queued, so receivers run after this call returns rather than during it.
     */
    public static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent);
    }
}
