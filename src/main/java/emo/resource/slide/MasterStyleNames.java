/*
 * Loads the localized master styles label, read once when the interface initializes.
 */
package emo.resource.slide;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface MasterStyleNames {
	public String masterStylesText = MainApp.getResourceString(R.string.a0000_MASTER_STYLES_10);
}
