package com.belratix.document.home.cloud;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Region and connection checks of the ads layer. Ads are asked for only outside mainland China;
 * the country comes from the SIM, or from the device locale when there is no SIM.
 */
public class CloudAdsHelper {
    public static boolean isOutsideRegion;
    private static CloudAdsHelper instance;

    public static CloudAdsHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new CloudAdsHelper();
        }
        return instance;
    }

    public static void updateRegionFlag(Activity activity) {
        String country = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        if (country == null || country.length() == 0) {
            country = Locale.getDefault().getCountry();
        }
        isOutsideRegion = !"CN".equalsIgnoreCase(country);
    }

    public static boolean hasConnection(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
