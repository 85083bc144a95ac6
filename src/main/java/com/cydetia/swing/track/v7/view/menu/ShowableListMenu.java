package com.cydetia.swing.track.v7.view.menu;

import android.widget.ListView;

import android.support.annotation.RestrictTo;

/**
 * Restricted to the library group. A menu that can be shown, closed and queried, with its items in
 * a ListView.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ShowableListMenu {

    /**
     * Displays the menu.
     */
    void show();

    /**
     * Closes the menu.
     */
    void dismiss();

    /**
     * Determines whether the menu is currently showing.
     *
     * @return {@code true} if the menu is showing, {@code false} otherwise
     */
    boolean isShowing();

    /**
     * Returns a {@link ListView} used to display the menu contents.
     *
     * @return a ListView used to display the menu contents
     */
    ListView getListView();

}
