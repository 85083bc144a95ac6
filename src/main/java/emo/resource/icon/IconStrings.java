/*
 * Holds one localized title string, fetched once through MainApp.getResourceString.
 */
package emo.resource.icon;

import com.document.office360.base.R;

import emo.main.MainApp;

/**
 * 获得icon信息
 */
public interface IconStrings {
	
	String iconTitle = MainApp.getResourceString(R.string.a0000_ICONTITLE);
}
