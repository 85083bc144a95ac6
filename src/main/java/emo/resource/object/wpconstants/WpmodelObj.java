package emo.resource.object.wpconstants;

/** WP model constant tables: style and attribute names. */
public class WpmodelObj {
    /** built-in style names by name index (only the entries the callers read are known) */
    public static String[] ALL_STYLES_NAMES_ENG = {"Normal", "", "", "", "", "", "", "", "", "", "", "", "Caption", "", "", "", "", "Envelope Return", "Footer", "", "Header", "Heading 1", "Heading 2", "Heading 3", "Heading 4", "Heading 5", "Heading 6", "Heading 7", "Heading 8", "Heading 9", "Index 1", "Index 2", "Index 3", "", "TOC 1", "TOC 2", "TOC 3", "TOC 4", "TOC 5", "TOC 6", "TOC 7", "TOC 8", "TOC 9", "", "Index 4", "Index 5", "Index 6", "Index 7", "Index 8", "Index 9"};
    /** attribute names by key index (only the entries the callers read are known) */
    public static String[] ATTRIBUTE_KEY_NAMES = names(221, 0, "西文字体", 1, "中文字体", 2, "字号", 3, "加粗", 4, "倾斜",
            5, "字体颜色", 8, "下划线颜色", 9, "下划线", 10, "删除线", 11, "双删除线", 12, "上标", 13, "下标", 14, "阴影",
            15, "空心", 16, "阳文", 17, "阴文", 18, "小型大写字母", 19, "全部大写字母", 20, "隐藏", 21, "缩放: ", 22, "字符间距",
            23, "位置", 42, "字符边框", 47, "背景色", 48, "图案颜色", 49, "图案样式", 50, "底纹", 67, "大纲级别", 69, "首行缩进",
            70, "悬挂缩进", 71, "左缩进", 72, "右缩进", 73, "段前间距", 74, "段后间距", 75, "行距", 76, "设置值", 77, "对齐方式",
            81, "孤行控制", 82, "段中不分页", 83, "与下段同页", 84, "段前分页", 85, "取消行号", 86, "取消断字", 89, "边框",
            103, "字符底纹背景色", 104, "字符底纹图案颜色", 105, "字符底纹图案样式", 220, "突出显示");
    public static String[] ATTRIBUTE_EXT_KEY_NAMES = names(5, 4, "对齐网格");
    public static String[] ATTRIBUTE_PARA_CHINESESETTING = {"按中文习惯控制首尾字符", "允许西文在单词中间换行", "允许标点溢出边界",
            "允许行首标点压缩", "自动调整中文与西文的间距", "自动调整中文与数字的间距", "文本对齐方式"};
    public static String[] ATTRIBUTE_PARA_CHINESESETTING_NON = {"不按中文习惯控制首尾字符", "不允许西文在单词中间换行", "不允许标点溢出边界",
            "不允许行首标点压缩", "不自动调整中文与西文的间距", "不自动调整中文与数字的间距"};
    /** top, bottom, left, right, between; two characters each (callers compare side texts after them) */
    public static String[] BORDERSIDE = {"上边", "下边", "左边", "右边", "之间"};
    public static String[] LINE_SPACE = {"单倍行距", "1.5 倍行距", "2 倍行距", "最小值", "固定值", "多倍行距"};
    public static String[] NAME_ALIGNMENT = {"左对齐", "居中", "右对齐", "两端对齐", "分散对齐"};
    public static String[] NAME_BORDER_SETTING = {"无", "方框"};
    public static String[] NAME_BORDER_STYLE = {"单实线", "点线", "短划线", "点划线", "双点划线", "双实线", "三实线", "粗实线",
            "波浪线", "双波浪线"};
    public static String[] NAME_FONT_POSITION = {"提升", "降低", "标准"};
    public static String[] NAME_FONT_SPACING = {"加宽", "紧缩", "标准"};
    public static String[] NAME_UNDERLINE_TYPE = {"无", "单线", "双线", "粗线", "点线", "虚线", "点划线", "双点划线", "波浪线",
            "字下加线"};
    /** text effect groups */
    public static String[] TEXT_DATA = {"文本填充", "文本轮廓", "阴影", "映像", "发光", "三维格式"};
    public static String[] WORDALIGNMENT = {"顶端对齐", "居中", "基线对齐", "底端对齐", "自动"};

    /** size entries, "" except the given (index, name) pairs */
    private static String[] names(int size, Object... pairs) {
        String[] a = new String[size];
        java.util.Arrays.fill(a, "");
        for (int i = 0; i < pairs.length; i += 2) a[(Integer) pairs[i]] = (String) pairs[i + 1];
        return a;
    }
}
