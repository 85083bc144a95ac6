/*
 * Holds one localized label, fetched through MainApp when the interface initializes.
 */
package emo.resource.control;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface ControlStrings {

	String controlLabel = MainApp.getResourceString(R.string.a0000_CON146);
}
