package emo.resource.pagelayout;

import com.document.office360.base.R;

import emo.main.MainApp;

/**
 * 文档相关参数化字符串接口定义类
 * 
 */
public interface DocumentStyleStrings {
	
	/** 顶级文档 */
	public static final String topDocument = MainApp.getResourceString(R.string.a0000_TOPDOCUMENT);	
	
	/** 错误样式 */
	public static final String errorStyle = MainApp.getResourceString(R.string.a0000_ERROR_STYLE);
}
