/*
 * Exposes one localized label, resolved once through MainApp at first access.
 */
package emo.resource.format;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface WatermarkStrings {

	String watermark = MainApp.getResourceString(R.string.a0000_SET_WATERMARK);
}
