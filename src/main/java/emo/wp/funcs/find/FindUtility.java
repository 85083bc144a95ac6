package emo.wp.funcs.find;

import emo.commonkit.UnitNames;
import emo.core.text.model.Document;
import emo.simpletext.model.AttributeHelper;

/** Find helpers: descriptions of found formats. */
public class FindUtility {

    /** "制表位: " and the tab stop positions in points, or "" without tab stops. */
    public static String getTabsInfo(Document doc, short[] tabs) {
        int count = AttributeHelper.getTabCount(tabs);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "制表位: " : ", ").append(AttributeHelper.getTabPosition(tabs, i)).append(UnitNames.getPointUnit());
        }
        return sb.toString();
    }
}
