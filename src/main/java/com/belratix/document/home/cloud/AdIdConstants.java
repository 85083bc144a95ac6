/*
 * Holds ad identifiers as static strings, each built by joining a shared prefix to its own suffix.
 */
package com.belratix.document.home.cloud;

/**
 * ad id
 */
public class AdIdConstants {

    public static String adPrefixPart1                = "c";
    public static String adPrefixPart2                = "a";
    public static String adPrefixPart3                = "-";
    public static String adPrefixPart4                = "a";
    public static String adPrefixPart5                = "pp";
    public static String adPrefixPart6                = "-";
    public static String adPrefixPart7                = "p";
    public static String adPrefixPart8                = "ub";
    public static String adPrefixPart9                = "-";
    public static String appIdSuffix                  = "YOUR_PUBLISHER_ID~YOUR_APP_ID";
    /**
     * Static fields are initialised in declaration order, so adPrefix must stay below its nine
     * parts, which join to "ca-app-pub-". The fields are not final, so assigning a part at run
     * time changes neither adPrefix nor any ID already built from it.
     */
    public static String adPrefix                     = adPrefixPart1
                                                                + adPrefixPart2
                                                                + adPrefixPart3
                                                                + adPrefixPart4
                                                                + adPrefixPart5
                                                                + adPrefixPart6
                                                                + adPrefixPart7
                                                                + adPrefixPart8
                                                                + adPrefixPart9;
    /**
     * Every ID below is computed once, when the class is initialised, from the prefix value at
     * that moment.
     */
    public static String appId                        = adPrefix+appIdSuffix;
    public static String bannerUnitSuffix             = "YOUR_PUBLISHER_ID/YOUR_AD_UNIT_ID_1";
    public static String bannerUnitId                 = adPrefix+bannerUnitSuffix;
    public static String interstitialUnitSuffix             = "YOUR_PUBLISHER_ID/YOUR_AD_UNIT_ID_2";
    public static String interstitialUnitId                 = adPrefix+interstitialUnitSuffix;
    /**
     * The three test unit IDs are built from identical suffixes, so all three hold the same
     * string.
     */
    public static String testUnitSuffixOne            = "3940256099942544/1033173712";
    public static String testUnitIdOne                = adPrefix+testUnitSuffixOne;
    public static String testUnitSuffixTwo            = "3940256099942544/1033173712";
    public static String testUnitIdTwo                = adPrefix+testUnitSuffixTwo;
    public static String testUnitSuffixThree          = "3940256099942544/1033173712";
    public static String testUnitIdThree              = adPrefix+testUnitSuffixThree;
}
