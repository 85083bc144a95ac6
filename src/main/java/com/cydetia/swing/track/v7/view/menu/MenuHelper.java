/*
 * Declares the calls a menu helper supports: dismissing and setting a presenter callback.
 */
package com.cydetia.swing.track.v7.view.menu;

import android.support.v7.view.menu.MenuPresenter;

interface MenuHelper {

    void dismiss();

    /**
     * 设置Presenter Callback
     */
    void setPresenterCallback(MenuPresenter.Callback cb);
}
