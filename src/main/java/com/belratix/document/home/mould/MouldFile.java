/*
 * Starts the document editor screen for a new file. The numeric file type picks the intent action,
 * and the file name and path go along as extras.
 */
package com.belratix.document.home.mould;

import android.content.Context;
import android.content.Intent;

import com.belratix.document.AppFrameActivity;

public class MouldFile {
	/** 默认文档格式类型标识：文字 */
	public static int newmould_filetype_wp = 1;
	/** 默认文档格式类型标识：表格 */
	public static int newmould_filetype_ss = 2;
	/** 默认文档格式类型标识：演示 */
	public static int newmould_filetype_pg = 3;

	/**
	 * @param context 使用谁的上下文
	 * @param filetype 文件的类型
	 * @param newMouldName 创建文件的文件名
	 * @param path 创建文件的路径
	 */
	public static void NewMouldFile(Context context, int filetype, String newMouldName, String path,boolean isrealpath, String filecode) {
		String action = "";
		// The three static codes are compared by value. Because they are public and not final,
		// reassigning one changes which code maps to which action. A type matching none of them
		// keeps the initial action.
		if (filetype == newmould_filetype_wp)
			action = "CREATE_WP";
		else if (filetype == newmould_filetype_ss)
			action = "CREATE_SS";
		else if (filetype == newmould_filetype_pg)
			action = "CREATE_PG";

		// 跳转到软件的界面
		Intent newintent = new Intent(action);
		// setClass makes the intent explicit, so AppFrameActivity is started whatever the action
		// string is. The action only travels with the intent for the target to read.
		newintent.setClass(context, AppFrameActivity.class);

		newintent.putExtra("FILE_NAME", newMouldName);
		newintent.putExtra("FILE_PATH", path);
		context.startActivity(newintent);
	}
}
