package emo.ss.model;

import emo.core.text.model.Document;
import emo.sheet.model.SheetModel;

/**
 * Model helpers.
 */
public class ModelUtil {

    public static long getRegionBits(long a0) {
        return 0;
    }

    public static int getObjectIndex(long a0) {
        return 0;
    }

    public static Object getTextArea(Document a0, long a1) {
        return null;
    }

    public static boolean hasMarker(SheetModel a0, int a1, int a2) {
        return false;
    }

}
