package emo.resource.object.wpconstants;

/** Stand-in for the engine's WpmodelObj. */
public class WpmodelObj {
    public static Object ALL_STYLES_NAMES_ENG;
    public static Object ATTRIBUTE_EXT_KEY_NAMES;
    public static Object ATTRIBUTE_KEY_NAMES;
    public static Object ATTRIBUTE_PARA_CHINESESETTING;
    public static Object ATTRIBUTE_PARA_CHINESESETTING_NON;
    public static Object BORDERSIDE;
    public static Object LINE_SPACE;
    public static Object NAME_ALIGNMENT;
    public static Object NAME_BORDER_SETTING;
    public static Object NAME_BORDER_STYLE;
    public static Object NAME_FONT_POSITION;
    public static Object NAME_FONT_SPACING;
    public static Object NAME_UNDERLINE_TYPE;
    public static Object TEXT_DATA;
    public static Object WORDALIGNMENT;
}
