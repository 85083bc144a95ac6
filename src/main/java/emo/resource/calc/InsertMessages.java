/*
 * Exposes one insert message string, read once from string resources on first use.
 */
package emo.resource.calc;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface InsertMessages
{

    public static final String insert2 = MainApp.getResourceString(R.string.a0000_INSERT_2);
}
