package com.belratix.document.home.cloud;

/**
 * 广告id
 */

public class AdUnitIds {

    //插屏id
    public static String InterstitialID = "ca-app-pub-3940256099942544/1033173714";

    //banner id
    public static String bannerID = "ca-app-pub-3940256099942544/1033173715";
}
