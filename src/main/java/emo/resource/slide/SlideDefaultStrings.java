/*
 * Loads the localized default slide name plus the loading and finish texts, each read once when
 * the interface initializes.
 */
package emo.resource.slide;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface SlideDefaultStrings {
	public String defaultSlideName = MainApp.getResourceString(R.string.a0000_DEFAULT_SLIDE_NAME);
	public String loadingText = MainApp.getResourceString(R.string.a0000_LOADING_STRING);
	public String finishText = MainApp.getResourceString(R.string.a0000_FINISH_STRING);

}
