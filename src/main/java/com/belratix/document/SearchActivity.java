/*
 * Declares an empty Activity with no layout or behavior of its own.
 */
package com.belratix.document;

import android.app.Activity;

public class SearchActivity extends Activity {
}
