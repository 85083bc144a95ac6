/*
 * Keeps a static application Context for code that has none, registers itself for activity
 * lifecycle callbacks and initialises the LitePal database at startup. It also owns one shared
 * countdown of 60 seconds that ticks once a second. The remaining time is kept in a static field,
 * so it outlives the activity that started the countdown.
 */
package com.belratix.document;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.belratix.document.home.cloud.login.TimerImp;

import emo.main.OfficeBaseApplication;

import org.litepal.LitePal;

public class BaseApplication extends OfficeBaseApplication implements Application.ActivityLifecycleCallbacks{

    private static final String TAG = "BaseApplication";
    private int count = 0;
    private static Context context;

    /**
     * 给外部或者其他地方获取Context
     */
    public static Context getContext() {
        // Null until onCreate has run.
        return context;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        registerActivityLifecycleCallbacks(this);

        LitePal.initialize(this);       //初始化数据库管理
    }

    @Override
    protected String getAppKey() {
        return null;
    }

    @Override
    protected String getAppSecret() {
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        count--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    private static CountDownTimer timer;
    private static long time;

    /**
     * Milliseconds left at the last tick, or 0 after finishing. It keeps the last tick value when
     * startTimer cancels a running countdown.
     */
    public static long getFinishTime() {
        return time;
    }

    public static void setFinishTime(long time) {
        BaseApplication.time = time;
    }

    /**
     * Calls onFinish directly, which zeroes time, cancels the countdown and notifies the listener
     * at once rather than when the minute runs out.
     */
    public static void setTimerFinish(){
        if (null != timer) {
            timer.onFinish();
        }
    }

    /**
     * A running countdown is cancelled first, so only one exists, and the new activity and
     * listener replace the old ones. A tick with 42000 ms left stores 42000 and passes 42000 to
     * setTimeShow, unless the activity is finishing, in which case only the stored time changes.
     */
    public static void startTimer(final Activity activity, final TimerImp mTimerImp) {
        if (null != timer) {
            timer.cancel();
        }
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setFinishTime(millisUntilFinished);
                if (activity.isFinishing()) {
                    return;
                }
                mTimerImp.setTimeShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                time = 0;
                timer.cancel();
                // Unlike onTick, this notifies the listener even when the activity is finishing.
                mTimerImp.setFinish();
            }
        }.start();
    }
}
