// Stand-in for Google Mobile Ads' full-screen ad: loadAd always reports no ad, so show has nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.noAd(null, this);
    }

    public void show() {
    }
}
