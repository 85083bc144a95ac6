package emo.main;

/**
 * Constants shared by the editors' option panes.
 */
public class MainSSResourceObjectCons {
    /** font family names offered by the font pickers (Asian first, then Latin) */
    public static final String[] MDEFAULT_FAMILY = {"宋体", "黑体", "楷体", "仿宋", "微软雅黑",
            "Times New Roman", "Arial", "Calibri", "Courier New"};
}
