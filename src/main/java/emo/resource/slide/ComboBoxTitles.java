/*
 * Loads the localized titles for the hyperlink and object combo boxes, each read once when the
 * interface initializes.
 */
package emo.resource.slide;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface ComboBoxTitles {
	public String hyperlinkComboTitle = MainApp.getResourceString(R.string.a0000_CLICK_HYPERLINK_COMBOBOX_TITLE_5);
	public String objectComboTitle = MainApp.getResourceString(R.string.a0000_CLICK_OBJECT_COMBOBOX_TITLE);
}
