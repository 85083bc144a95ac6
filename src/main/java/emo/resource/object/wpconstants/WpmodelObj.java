package emo.resource.object.wpconstants;

/** Stand-in for the engine's WpmodelObj. */
public class WpmodelObj {
    /** built-in style names by name index (only the entries the callers read are known) */
    public static String[] ALL_STYLES_NAMES_ENG = {"Normal", "", "", "", "", "", "", "", "", "", "", "", "Caption", "", "", "", "", "Envelope Return", "Footer", "", "Header", "Heading 1", "Heading 2", "Heading 3", "Heading 4", "Heading 5", "Heading 6", "Heading 7", "Heading 8", "Heading 9", "Index 1", "Index 2", "Index 3", "", "TOC 1", "TOC 2", "TOC 3", "TOC 4", "TOC 5", "TOC 6", "TOC 7", "TOC 8", "TOC 9", "", "Index 4", "Index 5", "Index 6", "Index 7", "Index 8", "Index 9"};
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
