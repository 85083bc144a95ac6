package com.belratix.document.home.cloud.login;

import android.app.Activity;

/**
 * Click handler of a login screen; LoginCallback reaches the screen through it.
 */
class LoginClickHandler {
    Activity activity;
}
