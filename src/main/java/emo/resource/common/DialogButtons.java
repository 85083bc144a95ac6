/*
 * Loads the localized OK and Cancel button captions once, when the interface initializes.
 */
package emo.resource.common;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface DialogButtons {
	public String okText = MainApp.getResourceString(R.string.a0000_TEXT_OK);
	public String cancelText = MainApp.getResourceString(R.string.a0000_TEXT_CANCEL);

}
