/*
 * Holds one column's custom filter settings: top-N options, two comparison operators with text
 * operands joined by AND or OR, blank and color options, referenced values, and extra date and
 * range data. It loads from and saves to an 18-slot DoorsContext record, and the record
 * constructor and saveTo use the same slot order. When storeId is 0 the condition is not yet
 * stored, so the first save adds a record and later saves overwrite its slots. resolveType derives
 * a filter type from the operator pair and may rewrite values, and toSheetFilter passes three
 * fields on to a SheetFilter.
 */
package emo.ss.model.filter;

import emo.doors.CellRange;
import emo.doors.DoorsCloneable;
import emo.doors.DoorsContext;
import emo.ss.model.rule.SheetFilter;

/**
 * 文件名称：FilterCondition.java<br>
 * 功能说明：此类用于存放自定义筛选的条件对话框的设置<br>
 */
public class FilterCondition implements DoorsCloneable {
    /** 最大最小标志，真为大，否则为小 */
    private boolean miniOrMax;
    /** 前几类型，用于简化描述，真为项，否则为% */
    private boolean itemOrPer;
    /** 前几个数容器 */
    private int howMuch = 10;
    /** 第一个条件的比较操作符 */
    private int compare1 = 1;
    /** 第二个条件的比较问题 */
    private int compare2;
    /** 两个条件之间的关系,true为与，false为或 */
    private boolean andOrOr;
    /** 第一个条件的比较数据 */
    private String comData1;
    /** 第二个条件的比较数据 */
    private String comData2;
    /** 是否显示空白 */
    private boolean showBlank;
    /** 颜色自定义类型，是文本颜色，还是单元格色 */
    private int colorIndex;
    /** 是否自定义了筛选条件，值为true和ComData1，ComData2容器的数据有效 */
    private boolean hasCustom;
    /** 是否是动态日期 */
    private boolean dynamic;
    /** 引用区域下的值 */
    private String[] values;
    /** 引用区域的索引 */
    private int[][] valueRanges;
    /**
     * Date type, stored in record slot 14 and read through getDateType.
     */
    private int dateType;
    /**
     * Dynamic type, stored in record slot 15 and passed on by toSheetFilter.
     */
    private byte dynamicType;
    /**
     * Range reference, stored in record slot 16 and passed on by toSheetFilter.
     */
    private CellRange rangeRef;
    /**
     * Extra integer rows, stored in record slot 17 and passed on by toSheetFilter.
     */
    private int[][] extra;

    /** 在jcontainer中的字常量池存储ID */
    private int storeId;

    /** 是否已筛选，用于临时标识 */
    private boolean isFiltered;

    /**
     * Starts with howMuch 10 and compare1 1; every other field is false, 0 or null.
     */
    public FilterCondition() {

    }

    /**
     * 创建筛选条件对象
     * 
     * @param context
     *            存储引用
     * @param id
     *            此筛选条件在context中的ID
     */
    public FilterCondition(DoorsContext context, int id) {
        // A missing record leaves the defaults in place and storeId at 0.
        Object data[] = context.getRecord(id);

        if (data == null)
            return;

        storeId = id;

        int len = data.length;
        // Slots are read from the highest down, and each is read only when the record is long
        // enough and non-null. A shorter record therefore keeps the defaults for its missing tail,
        // for example howMuch 10 and compare1 1.
        if (len > 17 && data[17] != null) {
            this.extra = (int[][]) data[17];
        }
        if (len > 16 && data[16] != null) {
            this.rangeRef = (CellRange) data[16];
        }
        if (len > 15 && data[15] != null) {
            this.dynamicType = ((Byte) data[15]).byteValue();
        }
        if (len > 14 && data[14] != null) {
            this.dateType = ((Integer) data[14]).intValue();
        }
        if (len > 13 && data[13] != null) {
            this.valueRanges = (int[][]) data[13];
        }
        if (len > 12 && data[12] != null) {
            this.values = (String[]) data[12];
        }
        if (len > 11 && data[11] != null) {
            this.dynamic = ((Boolean) data[11]).booleanValue();
        }
        if (len > 10 && data[10] != null) {
            this.hasCustom = ((Boolean) data[10]).booleanValue();
        }
        if (len > 9 && data[9] != null) {
            this.colorIndex = ((Integer) data[9]).intValue();
        }
        if (len > 8 && data[8] != null) {
            this.showBlank = ((Boolean) data[8]).booleanValue();
        }
        if (len > 7 && data[7] != null) {
            // Operands that are not strings are kept as their toString text.
            this.comData2 = data[7] instanceof String ? (String) data[7] : data[7].toString();
        }
        if (len > 6 && data[6] != null) {
            this.compare2 = ((Integer) data[6]).intValue();
        }
        if (len > 5 && data[5] != null) {
            this.andOrOr = ((Boolean) data[5]).booleanValue();
        }
        if (len > 4 && data[4] != null) {
            this.comData1 = data[4] instanceof String ? (String) data[4] : data[4].toString();
        }
        if (len > 3 && data[3] != null) {
            this.compare1 = ((Integer) data[3]).intValue();
        }
        if (len > 2 && data[2] != null) {
            this.itemOrPer = ((Boolean) data[2]).booleanValue();
        }
        if (len > 1 && data[1] != null) {
            this.howMuch = ((Integer) data[1]).intValue();
        }
        if (len > 0 && data[0] != null) {
            this.miniOrMax = ((Boolean) data[0]).booleanValue();
        }

        // Records without stored values get a one-item array holding comData1, which is null when
        // slot 4 was absent.
        if (values == null)
            values = new String[] { comData1 };
    }

    /**
     * 自定义筛选时的条件对象
     * 
     * @param miniOrMax
     *            大或小，true为大
     * @param howMuch
     *            前几
     * @param itemOrPer
     *            前几项还是%，true为项
     * @param compare1
     *            比较操作符1
     * @param comData1
     *            比较数据1，为字符串
     * @param andOrOr
     *            true为与，false为或
     * @param compare2
     *            比较操作符2
     * @param comData2
     *            比较数据2
     * @param values
     *            引用区域下的值
     */
    public FilterCondition(boolean miniOrMax, int howMuch, boolean itemOrPer, int compare1, Object comData1, boolean andOrOr, int compare2, Object comData2, String[] values) {
        // Blank, color, custom, dynamic, date and range fields keep their defaults. A null operand
        // leaves its field null, and null values leave values null.
        this.miniOrMax = miniOrMax;
        this.howMuch = howMuch;
        this.itemOrPer = itemOrPer;

        this.compare1 = compare1;
        if (comData1 != null) {
            if (comData1 instanceof String)
                this.comData1 = (String) comData1;
            else
                this.comData1 = comData1.toString();
        }
        this.andOrOr = andOrOr;
        this.compare2 = compare2;
        if (comData2 != null) {
            if (comData2 instanceof String)
                this.comData2 = (String) comData2;
            else
                this.comData2 = comData2.toString();
        }

        if (values != null)
            this.values = values;
    }

    /**
     * 保存对象到jcontainer
     * 
     * @param context
     *            存储引用
     * @return 存储 ID
     */
    public int saveTo(DoorsContext context) {
        // The array order here must match the slots that the record constructor reads: 0 to 10 are
        // the basic settings, and 11 to 17 hold dynamic, values, valueRanges, dateType,
        // dynamicType, rangeRef and extra.
        if (storeId == 0) {
            Object[] data = new Object[] {
                    Boolean.valueOf(miniOrMax), Integer.valueOf(howMuch), Boolean.valueOf(itemOrPer), Integer.valueOf(compare1), comData1, Boolean.valueOf(andOrOr), Integer.valueOf(compare2),
                    comData2, Boolean.valueOf(showBlank), Integer.valueOf(colorIndex), Boolean.valueOf(hasCustom), Boolean.valueOf(dynamic), values, valueRanges, Integer.valueOf(dateType),Byte.valueOf(dynamicType),rangeRef,extra
            };

            storeId = context.addRecord(data);
        } else {
            // Slot 10 goes through updateRecordItem, while the other slots are overwritten with
            // setRecordItem.
            context.updateRecordItem(storeId, 10, Boolean.valueOf(hasCustom));
            context.setRecordItem(storeId, 0, Boolean.valueOf(miniOrMax));
            context.setRecordItem(storeId, 1, Integer.valueOf(howMuch));
            context.setRecordItem(storeId, 2, Boolean.valueOf(itemOrPer));
            context.setRecordItem(storeId, 3, Integer.valueOf(compare1));
            context.setRecordItem(storeId, 4, comData1);
            context.setRecordItem(storeId, 5, Boolean.valueOf(andOrOr));
            context.setRecordItem(storeId, 6, Integer.valueOf(compare2));
            context.setRecordItem(storeId, 7, comData2);
            context.setRecordItem(storeId, 8, Boolean.valueOf(showBlank));
            context.setRecordItem(storeId, 9, Integer.valueOf(colorIndex));

            context.setRecordItem(storeId, 11, Boolean.valueOf(dynamic));
            context.setRecordItem(storeId, 12, values);
            context.setRecordItem(storeId, 13, valueRanges);
            context.setRecordItem(storeId, 14, Integer.valueOf(dateType));
            context.setRecordItem(storeId, 15, Byte.valueOf(dynamicType));
            context.setRecordItem(storeId, 16, rangeRef);
            context.setRecordItem(storeId, 17, extra);
        }
        return storeId;
    }

    /**
     * 设置比较的标志是否为大
     * 
     * @param miniOrMax
     *            大或小的标志
     */
    public void setMiniOrMax(boolean miniOrMax) {
        this.miniOrMax = miniOrMax;
    }

    /**
     * 获取是大或小的标志
     * 
     * @return true如果比较为大，则返回true
     */
    public boolean isMiniOrMax() {
        return miniOrMax;
    }

    /**
     * 设置前几的个数
     * 
     * @param howMuch
     *            前几的个数
     */
    public void setHowMuch(int howMuch) {
        this.howMuch = howMuch;
    }

    /**
     * 获取前几的个数
     * 
     * @return 返回前几的个数
     */
    public int getHowMuch() {
        return howMuch;
    }

    /**
     * 设置比较的符号1
     * 
     * @param compare1
     *            比较的符号1
     */
    public void setCompare1(int compare1) {
        this.compare1 = compare1;
    }

    /**
     * 获取比较符号1
     * 
     * @return 返回比较符号1
     */
    public int getCompare1() {
        return compare1;
    }

    /**
     * 设置比较的数据1
     * 
     * @param comData1
     *            比较的数据1
     */
    public void setComData1(Object comData1) {
        // A null argument is ignored, so this setter cannot clear the operand back to null.
        if (comData1 == null)
            return;
        this.comData1 = comData1 instanceof String ? (String) comData1 : comData1.toString();
    }

    /**
     * 获取比较数据1
     * 
     * @return 返回比较数据1
     */
    public String getComData1() {
        // A missing operand reads as an empty string, never null.
        if (comData1 == null)
            return "";
        return comData1;
    }

    /**
     * 设置比较的符号2
     * 
     * @param compare2
     *            比较的符号2
     */
    public void setCompare2(int compare2) {
        this.compare2 = compare2;
    }

    /**
     * 获取比较符号2
     * 
     * @return 返回比较符号2
     */
    public int getCompare2() {
        return compare2;
    }

    /**
     * 设置比较的数据2
     * 
     * @param comData2
     *            比较的数据2
     */
    public void setComData2(Object comData2) {
        if (comData2 == null)
            return;
        // Operands that are not strings are kept as their toString text; null is ignored.
        this.comData2 = comData2 instanceof String ? (String) comData2 : comData2.toString();
    }

    /**
     * 获取比较数据2
     * 
     * @return 返回比较数据2
     */
    public String getComData2() {
        if (comData2 == null)
            return "";
        return comData2;
    }

    /**
     * 设置前几里是项还是%，true为项
     * 
     * @param itemOrPer
     *            是向还是%
     */
    public void setItemOrPer(boolean itemOrPer) {
        this.itemOrPer = itemOrPer;
    }

    /**
     * 获取是否为项或百分比
     * 
     * @return 返回true为项
     */
    public boolean isItemOrPer() {
        return itemOrPer;
    }

    /**
     * 获取两个条件的关系
     * 
     * @return true为与，false为或
     */
    public boolean isAndOrOr() {
        return andOrOr;
    }

    /**
     * 设置两个条件的关系
     * 
     * @param andOrOr
     *            true为与，false为或
     */
    public void setAndOrOr(boolean andOrOr) {
        this.andOrOr = andOrOr;
    }

    /**
     * 设置是否显示空白或非空白
     * 
     * @param showBlank
     *            true显示空白，false显示非空白
     */
    public void setShowBlank(boolean showBlank) {
        this.showBlank = showBlank;
    }

    /**
     * 返回是否为空白
     * 
     * @return true显示空白，false显示非空白
     */
    public boolean isShowBlank() {
        return showBlank;
    }

    /**
     * 设置颜色筛选的类别标志
     * 
     * @param colorIndex
     *            颜色筛选类别 标志 0 为前景色筛选，1为背景色筛选
     */
    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    /**
     * 返回颜色筛选的类别
     * 
     * @return 颜色筛选类别 0为前景色，1为背景色
     */
    public int getColorIndex() {
        return colorIndex;
    }

    /**
     * 是否自定义 筛选，本方法用于判断此对象是否保存的有效数据
     * 
     * @param hasCustom
     *            是否为自定义筛选
     */
    public void setHasCustom(boolean hasCustom) {
        this.hasCustom = hasCustom;
    }

    /**
     * 克隆，values和valueRanges数组也被复制，但不包括storeId
     */
    @Override
    public Object clone() {
        try {
            // The values array is copied, but the copy of valueRanges is one level deep, so its
            // inner arrays are shared with the original; rangeRef and extra are shared too.
            FilterCondition cond = (FilterCondition) super.clone();
            if (values != null)
                cond.values = (String[]) values.clone();

            if (valueRanges != null)
                cond.valueRanges = (int[][]) valueRanges.clone();
            // With storeId 0, the copy's first save adds a new record instead of overwriting this
            // one's.
            cond.storeId = 0;
            return cond;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Only the top-N, comparison and isFiltered fields are shown.
        return "miniOrMax: " + miniOrMax + ", " + "howMuch: " + howMuch + ", " + "itemOrPer: " + itemOrPer + ", " + "compare1: " + compare1 + ", comData1: " + comData1 + ", "
                + "andOrOr: " + andOrOr + ", compare2: " + compare2 + ", comData2: " + comData2 + ", " + "isFiltered: " + isFiltered;
    }

    public String[] getValues() {
        return values;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public int[][] getValueRanges() {
        return valueRanges;
    }

    public int getDateType() {
        return dateType;
    }
    
    public SheetFilter toSheetFilter(){
    	// Only the dynamic type, range reference and extra rows are copied into the new filter.
    	SheetFilter filter = new SheetFilter();
    	filter.setDynamicType(this.dynamicType);
    	filter.setRangeRef(this.rangeRef);
    	filter.setExtra(this.extra);
    	return filter;
    }
    /**
     * 通过两个条件比较符号来确定，条件所代表的筛选的类似，比如筛选为数值筛选，还是文本筛选等
     * 
     * @return 筛选的类别
     */
    public int resolveType() {
        // Has a side effect: when it returns 10, values is replaced. compare1 1 with compare2 0
        // gives {comData1}. OR (andOrOr false) with both operators 1 gives {comData1, comData2}.
        String[] vals;
        if (compare1 == 1 && compare2 == 0) {
            vals = new String[] { comData1 };
        } else if (!andOrOr && compare1 == 1 && compare2 == 1) {
            vals = new String[] { comData1, comData2 };
        } else {
            // Any other pair leaves values unchanged. The pair 4 and 6, in either order, gives 15;
            // for example, compare1 6 with compare2 4 gives min 4 and max 6. Everything else gives
            // -1, including AND with both operators 1.
            int min = Math.min(compare1, compare2);
            int max = Math.max(compare1, compare2);
            int filterType;
            if (min == 4 && max == 6) {
                filterType = 15;
            } else {
                filterType = -1;
            }
            return filterType;
        }
        values = vals;
        int i = 10;

        return i;
    }

    /**
     * 是否自定义了筛选
     * 
     * @return 返回自定义了筛选的标志
     */
    public boolean hasCustom() {
        return hasCustom;
    }
}
