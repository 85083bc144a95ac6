package emo.main;

import android.app.Application;

/**
 * The engine's application base: the app supplies its key and secret through these two methods.
 */
public abstract class OfficeBaseApplication extends Application {

    protected abstract String getAppKey();

    protected abstract String getAppSecret();
}
