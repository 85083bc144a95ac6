/*
 * Holds shared constants and static state for the home fragments. These are operation codes passed
 * to refresh listeners, fragment type ids, and the dataType values stored with file rows.
 */
package com.belratix.document.home;

import android.os.Handler;
import android.widget.GridView;

import com.belratix.document.home.Interface.FileCheckFun;

public class FragmentUtil {
    public static final int Work_del = 0;//文件删除
    public static final int Work_download = 1;//文件下载
    public static final int Work_upload = 2;//文件上传
    public static final int Work_move = 3;//文件移动
    public static final int Work_star = 4;//文件选中标星
    public static final int Work_login = 5;//未登陆状态下文件操作


    public static final int F_WP = 0;
    public static final int F_PG = 1;
    public static final int F_SS = 2;
    public static final int F_Show = 3;
    public static final int F_LOCAL_DOC = 4;//文档
    public static final int F_RECENTLY_DOC = 5;//最近
    public static final int F_PAD_DOC = 6;//PAD本地文件
    public static final int F_CLOUD_DOC = 7;//云端文件
    public static final int F_DOWNLOAD_DOC = 8;//下载列表文件
    public static final int F_STAR_DOC = 9;//标星文件
    public static final int F_MY_DOC = 10;//我的页面
    public static final int F_MY_INFO = 11;//每个模块的我的信息页面
    public static final int F_PAD_INFO = 12;
    public static boolean isShowMenu = true;//是否显示菜单
    public static Handler handler;
    public static GridView gridView_wp, gridView_pg, gridView_ss;
    /**
     * Written by each fragment's setFileCheckFun; the most recent caller receives check-bar
     * clicks.
     */
    public static FileCheckFun fileCheckFun;
    public static int opendata = 0;
    /**
     * FileStarFragment queries rows whose dataType equals this value as the string "1".
     */
    public static int stardata = 1;
}
