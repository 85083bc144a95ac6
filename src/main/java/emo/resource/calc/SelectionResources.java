/*
 * Exposes one localized string, looked up through MainApp, as an interface constant.
 */
package emo.resource.calc;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface SelectionResources
{
	/**
	 * Looked up once, when the interface is first initialized, not on each read.
	 */
	String selectedText =
		MainApp.getResourceString(R.string.a0000_SELECTEDTEXT);
}
