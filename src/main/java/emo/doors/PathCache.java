package emo.doors;

import emo.core.shape.SolidObject;

/**
 * Factory/cache.
 */
public interface PathCache {

    // ctor found: int (src/main/java/emo/chart/insert/ChartInserter.java)
    Object getPaths(SolidObject a0, com.android.a.a.i a1, SheetAttributeSet a2, int a3, int a4, int a5);
    int getIndex();
    Object getOthers();

}
