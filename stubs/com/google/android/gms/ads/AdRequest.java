// Stand-in for Google Mobile Ads' request; there is no ad service behind it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    /** The error code the listener gets: the service had no ad to fill the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Tells the ad's listener, later on the main thread, that no ad was loaded: as with the real
     * service, a listener set just after loadAd still hears it. */
    static void noAd(final AdView view, final InterstitialAd ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = view != null ? view.listener : ad.listener;
                if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}
