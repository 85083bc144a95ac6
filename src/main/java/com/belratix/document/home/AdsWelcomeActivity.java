/*
 * Splash screen that shows an interstitial ad before opening MainActivity, or opens MainActivity
 * after a delay when no ad is tried or loading fails. onCreate calls startAdsFlow, which starts
 * the ads SDK through initAdMod and tries setupads only when CloudAdsHelper.isOutsideRegion is set
 * and a connection exists. setupads shows a loading dialog capped by a 2-second timer, loads the
 * ad and handles its callbacks. A load shows the ad, opening finishes this activity, closing
 * starts the main screen, and failure falls back to the delayed launch.
 */
package com.belratix.document.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.document.office360.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.belratix.document.MainActivity;
import com.belratix.document.home.cloud.ActionTracker;
import com.belratix.document.home.cloud.AdIdConstants;
import com.belratix.document.home.cloud.AdUnitIds;
import com.belratix.document.home.cloud.CloudAdsHelper;
import com.belratix.document.home.cloud.LoadingDialog;

import java.io.File;

public class AdsWelcomeActivity extends Activity {
    /**
     * Delay in milliseconds before the fallback launch in toMainLoadAdsFaile; the ad path does not
     * use it.
     */
    private int SPLASH_TIME_OUT = 2500;
    public String TAG = " 한국어!";
    public CountDownTimer TimerBegin;
    public InterstitialAd mInterstitialADS;
    /**
     * Carries the delayed fallback launch and is owned by this activity, so onDestroy can cancel
     * anything still pending.
     */
    private final Handler splashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_layout_welcome);
        Log.e(" 한국어!", "AdsWelcomeActivity");
        startAdsFlow();

    }


    public void startAdsFlow() {
        while (ActionTracker.counter++ < 0) {
            try {
                new File("");
            } catch (Exception e1) {
                continue;
            }
            break;
        }
        ActionTracker.track("FATAL! acx !!");
        initAdMod(this);
        // Both conditions must hold before an ad is tried. Otherwise the fallback runs, so with
        // the region flag unset or no network the user reaches the main screen after 2.5 s.
        if (CloudAdsHelper.isOutsideRegion) {
            if (CloudAdsHelper.hasConnection(this)) {
                Log.e(" 한국어!", "have hasConnection");
                setupads(this);
            } else {
                Log.e(" 한국어!", "not hasConnection");
                toMainLoadAdsFaile();
            }
        } else {
            toMainLoadAdsFaile();
        }

    }

    public void toMainLoadAdsFaile() {
        Log.e(" 한국어!", "toMainLoadAdsFaile");
        // The launch is delayed by SPLASH_TIME_OUT, so the splash stays visible for 2500 ms.
        // finish after startActivity removes the splash from the back stack, so Back does not
        // return to it.
        splashHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent mainIntent = new Intent(AdsWelcomeActivity.this, MainActivity.class);
                AdsWelcomeActivity.this.startActivity(mainIntent);
                AdsWelcomeActivity.this.finish();
            }
        }, SPLASH_TIME_OUT);
    }

    public void toMain() {
        Log.e(" 한국어!", "toMain");

        // Immediate launch used once the ad is closed, with no extra delay.
        Intent mainIntent = new Intent(AdsWelcomeActivity.this, MainActivity.class);
        AdsWelcomeActivity.this.startActivity(mainIntent);
        AdsWelcomeActivity.this.finish();
    }


    public void initAdMod(Activity mContext) {
        while (ActionTracker.counter++ < 0) {
            try {
                new File("");
            } catch (Exception e1) {
                continue;
            }
            break;
        }

        ActionTracker.track("FATAL! initAdMod !!");
        Log.e(" 한국어!", "" + AdIdConstants.appId);
        // Obtains the helper instance before MobileAds.initialize starts the SDK with this
        // activity.
        CloudAdsHelper.getInstance(mContext);

        //init ads model
        MobileAds.initialize(mContext);

    }

    public void setupads(final Activity mContext) {
        while (ActionTracker.counter++ < 0) {
            try {
                new File("");
            } catch (Exception e1) {
                continue;
            }
            break;
        }

        ActionTracker.track("FATAL! setupads !!");
        // The dialog is dismissed by whichever comes first, the timer below or an ad callback.
        // Each dismissal checks isShowing, so a repeat is skipped.
        final LoadingDialog dialogAds = new LoadingDialog(mContext);
        dialogAds.show();
        // Counts down 2000 ms with 1000 ms ticks that do nothing. onFinish only hides the dialog
        // and does not navigate, so after that the screen waits for an ad callback.
        TimerBegin = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if ((dialogAds != null) && dialogAds.isShowing()) {
                    dialogAds.dismiss();
                }
            }
        };
        TimerBegin.start();

        mInterstitialADS = new InterstitialAd(mContext);
        final String idAds = AdUnitIds.InterstitialID;

        Log.e(" 한국어!", " 한국어6!" + idAds);
        Log.e(" 한국어!", " 한국어7!" + AdIdConstants.interstitialUnitId);

        mInterstitialADS.setAdUnitId(AdIdConstants.interstitialUnitId);

        // Requests the ad with a default request; the outcome arrives through the listener set
        // next.
        mInterstitialADS.loadAd(new AdRequest.Builder().build());

        mInterstitialADS.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.i(TAG, " onAdLoaded!");
                try {
                    if ((dialogAds != null) && dialogAds.isShowing()) {
                        dialogAds.dismiss();
                    }
                    // The ad is shown as soon as it loads, and any exception from show is only
                    // printed.
                    mInterstitialADS.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i(TAG, " onAdFailedToLoad!" + errorCode);
                if ((dialogAds != null) && dialogAds.isShowing()) {
                    dialogAds.dismiss();
                }
                // On failure, the same delayed fallback as the no-network case launches
                // MainActivity after 2500 ms.
                toMainLoadAdsFaile();

            }

            @Override
            public void onAdOpened() {
                Log.i(TAG, " onAdOpened!");
                try {
                    if ((dialogAds != null) && dialogAds.isShowing()) {
                        dialogAds.dismiss();
                    }
                    // The splash is finished as the ad opens, so closing the ad does not reveal it
                    // again; the main screen is started later from onAdClosed.
                    AdsWelcomeActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

                Log.i(TAG, " onAdClosed!");
                try {
                    if ((dialogAds != null) && dialogAds.isShowing()) {
                        dialogAds.dismiss();
                    }

                    // Starts MainActivity right away once the user dismisses the ad.
                    toMain();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Code to be executed when the interstitial ad is closed.
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed launch, so leaving the splash within 2.5 s of a fallback post
        // does not open MainActivity afterwards.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
