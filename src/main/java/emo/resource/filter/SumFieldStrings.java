/*
 * Exposes a single localized label, read once through MainApp.getResourceString when the interface
 * initializes.
 */
package emo.resource.filter;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface SumFieldStrings {
	String sumFieldNameLabel = MainApp.getResourceString(R.string.a0000_SUMFIELD_NAME_STRING_LABEL);
}
