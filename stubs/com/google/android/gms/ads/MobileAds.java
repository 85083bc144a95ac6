// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): it never has an ad to show.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
