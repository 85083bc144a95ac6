package emo.resource.pagelayout;

import com.document.office360.base.R;

import emo.main.MainApp;

/**
 * 与布局有关的参数化字符串接口定义类
 * 
 */
public interface PageLayoutStrings {
	
	/** 分页符 */
	public static final String pageBreak = MainApp.getResourceString(R.string.a0000_PAGEBREAK_STR);
	
	/** 分栏符 */
	public static final String columnBreak = MainApp.getResourceString(R.string.a0000_COLUMNBREAK_STR);
	
	/** 首页页眉 */
	public static final String firstPageHeader = MainApp.getResourceString(R.string.a0000_FIRST_PAGE_HEADER);
	
	/** 首页页脚 */
	public static final String firstPageFooter = MainApp.getResourceString(R.string.a0000_FIRST_PAGE_FOOTER);
	
	/** 奇数页页眉 */
	public static final String oddPageHeader = MainApp.getResourceString(R.string.a0000_ODD_PAGE_HEADER);

	/** 奇数页页脚 */
	public static final String oddPageFooter = MainApp.getResourceString(R.string.a0000_ODD_PAGE_FOOTER);
	
	/** 偶数页页眉 */
	
	public static final String evenPageHeader = MainApp.getResourceString(R.string.a0000_EVEN_PAGE_HEADER);
	
	/** 偶数页页脚 */
	public static final String evenPageFooter = MainApp.getResourceString(R.string.a0000_EVEN_PAGE_FOOTER);
	
	/** 页眉 2 */
	public static final String secondaryHeader = MainApp.getResourceString(R.string.a0000_HEADER_2);
	
	/** 页脚 2 */
	public static final String secondaryFooter = MainApp.getResourceString(R.string.a0000_FOOTER_2);
	
	/** 左标题 */
	public static final String titleLeft = MainApp.getResourceString(R.string.a0000_TITLE_LEFT);
	
	/** 右标题 */
	public static final String titleRight = MainApp.getResourceString(R.string.a0000_TITLE_RIGHT);
}
