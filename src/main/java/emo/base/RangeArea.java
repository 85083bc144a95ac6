package emo.base;

/**
 * Range/geometry value.
 */
public class RangeArea {

    // ctor found: int,int,int,int (src/main/java/emo/ss/model/filter/AutoFilterData.java)

}
