package emo.resource.object.format;

/** Chinese font size names (SIZE_CH) and their point sizes (SIZE_EN). */
public class FontConstantsObj {
    public static final String[] SIZE_CH = {"初号", "小初", "一号", "小一", "二号", "小二", "三号", "小三", "四号", "小四", "五号", "小五", "六号", "小六", "七号", "八号"};
    public static final float[] SIZE_EN = {42, 36, 26, 24, 22, 18, 16, 15, 14, 12, 10.5f, 9, 7.5f, 6.5f, 5.5f, 5};
}
