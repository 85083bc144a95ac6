/*
 * Callback contract for hover entering and leaving a menu item; each call gets the owning
 * MenuBuilder and the item, both annotated non-null.
 */
package com.cydetia.swing.track.v7.widget;

import android.view.MenuItem;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.v7.view.menu.MenuBuilder;

/**
 * Receives hover enter and exit events for menu items.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface MenuItemHoverListener {
    public void onItemHoverEnter(@NonNull MenuBuilder menu, @NonNull MenuItem item);
    public void onItemHoverExit(@NonNull MenuBuilder menu, @NonNull MenuItem item);
}
