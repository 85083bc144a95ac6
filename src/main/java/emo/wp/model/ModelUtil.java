package emo.wp.model;

import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.simpletext.model.AreaUtil;
import emo.sheet.model.SheetModel;

/** Offset helpers: the top four bits of an offset name its region, bits 32 to 59 the object index. */
public class ModelUtil {

    public static long getRegionBits(long offset) { return AreaUtil.getAreaType(offset); }

    public static int getObjectIndex(long offset) { return (int) ((offset & 0xFFFFFFFFFFFFFFFL) >> 32); }

    /** The text box range element (aux sheet column 23) that holds offset. */
    public static Paragraph getTextArea(Document doc, long offset) {
        return AuxSheetAccess.getElement(doc.getAuxSheet(), 23, getObjectIndex(offset));
    }

    /** Stand-in: no cell markers are kept. */
    public static boolean hasMarker(SheetModel a0, int a1, int a2) { return false; }
}
