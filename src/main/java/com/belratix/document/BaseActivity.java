package com.belratix.document;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belratix.document.tools.ActivityCollector;

/**
 * Base of the shell's screens: each one is kept in ActivityCollector while it lives.
 */
public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
