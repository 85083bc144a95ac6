/*
 * Exposes shared error and sequence-error message strings as constants, each fetched from the
 * app's string resources.
 */
package emo.resource.calc;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface ErrorMessages
{

    /**
     * These are not compile-time constants, so all five are resolved once, on first access to the
     * interface.
     */
    public static final String error1 = MainApp.getResourceString(R.string.a0000_ERROR1_1);
    public static final String error2 = MainApp.getResourceString(R.string.a0000_ERROR2_1);
    public static final String error3 = MainApp.getResourceString(R.string.a0000_ERROR3_1);
    public static final String seqError1 = MainApp.getResourceString(R.string.a0000_SEQ_ERROR1);
    public static final String seqError2 = MainApp.getResourceString(R.string.a0000_SEQ_ERROR2);
}
