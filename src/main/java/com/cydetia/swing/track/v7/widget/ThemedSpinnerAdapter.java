package com.cydetia.swing.track.v7.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.SpinnerAdapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.view.ContextThemeWrapper;

/**
 * Extension of a {@link SpinnerAdapter} that supports utilizing a different theme for
 * the views in the dropdown popup list.
 *
 * @see Helper
 */
public interface ThemedSpinnerAdapter extends SpinnerAdapter {
    /**
     * Returns the theme used to inflate popup views, or {@code null} if the activity's
     * theme should be used.
     * <p>
     * Note: If you utilize a {@link Helper} instance to implement this, return the result
     * of {@link Helper#getDropDownViewTheme()}.
     *
     * @return the theme used to inflate popup views or {@code null} if the activity theme
     * should be used
     */
    @Nullable
    Resources.Theme getDropDownViewTheme();

    /**
     * Sets view's theme to be the supplied theme, which may be {@code null} to use the
     * activities theme.
     * <p>
     * Note: If you utilize a {@link Helper} instance to implement this, pass the theme
     * to {@link Helper#setDropDownViewTheme(Resources.Theme)}.
     *
     * @param theme the theme used to inflate popup views or {@code null} if the activity
     *              theme should be used
     */
    void setDropDownViewTheme(@Nullable Resources.Theme theme);

    /**
     * Keeps a base inflater for the context and an optional dropdown inflater. A null dropdown
     * inflater means the base one is used.
     */
    final class Helper {
        private final Context mContext;
        private final LayoutInflater mInflater;

        private LayoutInflater mDropDownInflater;

        /**
         * Creates a new instance of {@link ThemedSpinnerAdapter} helper class.
         *
         * @param context the context used to create dropdown views
         */
        public Helper(@NonNull Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Sets view's theme to be the supplied theme, which may be {@code null} to use the
         * activities' theme.
         *
         * @param theme the theme used to inflate popup views or {@code null} if the
         *              activity theme should be used
         */
        public void setDropDownViewTheme(@Nullable Resources.Theme theme) {
            // Null clears the override, so getDropDownViewInflater falls back to the base inflater
            // and getDropDownViewTheme returns null.
            if (theme == null) {
                mDropDownInflater = null;
            } else if (theme == mContext.getTheme()) {
                mDropDownInflater = mInflater;
            } else {
                // Any other theme wraps the context, so dropdown views resolve attributes against
                // that theme.
                final Context dropDownContext =
                        new ContextThemeWrapper(mContext, theme);
                mDropDownInflater = LayoutInflater.from(dropDownContext);
            }
        }

        /**
         * Returns the theme used to inflate popup views, or {@code null} if the activity's
         * theme should be used.
         *
         * @return the theme used to inflate popup views
         * @see #setDropDownViewTheme(Resources.Theme)
         */
        @Nullable
        public Resources.Theme getDropDownViewTheme() {
            return mDropDownInflater == null ? null : mDropDownInflater.getContext().getTheme();
        }

        /**
         * Returns a themed LayoutInflater that should be used to inflate dropdown views.
         * You should return views from {@code getDropDownView} that are inflated from this
         * inflater.
         *
         * @return an inflater that creates views themed for display in the dropdown popup
         * window
         */
        @NonNull
        public LayoutInflater getDropDownViewInflater() {
            // Never null: with no dropdown theme set, the base inflater is returned.
            return (mDropDownInflater != null) ? mDropDownInflater : mInflater;
        }
    }
}
