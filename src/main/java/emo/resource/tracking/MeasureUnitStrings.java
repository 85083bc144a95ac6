/*
 * Loads localized measurement unit names, six colorObj labels and an account label. Each is read
 * once through MainApp.getResourceString when the interface first initializes, so a later resource
 * change does not reach them.
 */
package emo.resource.tracking;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface MeasureUnitStrings {
	/**
	 * Each unit from inchUnit to charLineUnit reads its own MEASUREUNIT key, so adding a unit
	 * means adding both a field and a key.
	 */
	public String inchUnit = MainApp.getResourceString(R.string.a0000_MEASUREUNIT_IN);
	public String cmUnit = MainApp.getResourceString(R.string.a0000_MEASUREUNIT_CM);
	public String mmUnit = MainApp.getResourceString(R.string.a0000_MEASUREUNIT_MM);
	public String ptUnit = MainApp.getResourceString(R.string.a0000_MEASUREUNIT_PT);
	public String pichUnit = MainApp.getResourceString(R.string.a0000_MEASUREUNIT_PICH);
	public String charUnit = MainApp.getResourceString(R.string.a0000_MEASUREUNIT_CHAR);
	public String pixelUnit = MainApp.getResourceString(R.string.a0000_MEASUREUNIT_PIXEL);
	public String lineUnit = MainApp.getResourceString(R.string.a0000_MEASUREUNIT_LINE);
	public String charLineUnit = MainApp.getResourceString(R.string.a0000_MEASUREUNIT_CHARLINE);

	/**
	 * Only the COLOROBJ keys numbered 0, 5, 6, 8, 9 and 11 have fields here. The suffixes are not
	 * consecutive, so each label must be read by its own name rather than by a counted index.
	 */
	public String colorObj0 = MainApp.getResourceString(R.string.a0000_COLOROBJ0);
	public String colorObj5 = MainApp.getResourceString(R.string.a0000_COLOROBJ5);
	public String colorObj6 = MainApp.getResourceString(R.string.a0000_COLOROBJ6);
	public String colorObj8 = MainApp.getResourceString(R.string.a0000_COLOROBJ8);
	public String colorObj9 = MainApp.getResourceString(R.string.a0000_COLOROBJ9);
	public String colorObj11 = MainApp.getResourceString(R.string.a0000_COLOROBJ11);

	/**
	 * accountText reads a0000_ACCOUNTSTRING and has no link to the unit or color labels above.
	 */
	public String accountText = MainApp.getResourceString(R.string.a0000_ACCOUNTSTRING);
}
