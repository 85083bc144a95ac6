/*
 * Static helpers for reading and changing the formatting and data layout of the chart that
 * ChartCommage.getActiveVChart reports as active, plus one path that inserts a new chart from the
 * sheet selection. Getters read values from the chart's sheet attribute store, keyed by the chart
 * index, or from its axis, legend and title objects, and fall back to a fixed default when no
 * chart is active. Most setters follow one order: end title editing, take a ChartUndoEdit
 * snapshot, write attributes, mark the chart modified, post the undo edit with the book name and
 * selection id, then invalidate the active table or, for app type 2, the slide view. The public
 * type entry points take a UI index that indexTotype and typeToindex translate to and from the
 * stored chart type.
 */
package emo.chart.control;

import emo.buffer.chart.ChartElementOperation;
import emo.buffer.chart.ChartModel;
import emo.buffer.font.FontAttribute;
import emo.chart.insert.ChartSourceHelper;
import emo.chart.util.ChartStyleHelper;
import emo.chart.model.ChartSeriesHelper;
import emo.chart.model.ChartSeriesCounter;
import emo.chart.undo.ChartUndoEdit;
import emo.commonkit.ChartAttributeHelper;
import emo.commonkit.ImageAttrUtil;
import emo.commonkit.CommonUtil;
import emo.doors.SheetAttributeSet;
import emo.doors.CellRange;
import emo.doors.AppContext;
import emo.doors.DoorsContext;
import emo.doors.SheetIndexHelper;
import emo.sheet.model.SheetModel;
import emo.sheet.model.BookInfo;
import emo.main.MainApp;
import emo.message.MessageHelper;
import emo.resource.object.graphics.ChartWizardConstantsObj;
import emo.simpletext.model.TextContent;

import java.util.Vector;

/**
 * 图表格式控制（已弃用）
 */
@Deprecated
public class ChartControl {

    /**
     * Builds a new chart from the active sheet's selection. A lone selected cell is handed to
     * ChartSourceHelper.expandSingleCell, type 8 must pass isValidSource, and then the chart is
     * inserted, its model is built and the view is invalidated.
     */
    private static void addChartAsObject(int type, int subtype) {
        SheetModel sh = AppContext.getInstance().getActiveWorkbook().getSheet();
        Vector vector = sh.getSelectedRanges();
        if (vector != null) {
            // Vector.clone is a shallow copy, so the list passed on below is a separate Vector
            // from the sheet's, but the CellRange objects in it are shared.
            vector = (Vector) vector.clone();
            if (vector.size() == 1) {
                CellRange range = (CellRange) vector.elementAt(0);
                int sr = range.getStartRow();
                int sc = range.getStartColumn();
                int er = range.getEndRow();
                int ec = range.getEndColumn();
                // A single range whose start and end coincide, e.g. rows 3..3 and columns 2..2, is
                // one cell and is expanded. Multi-cell ranges and multi-range selections pass
                // through unchanged.
                if (sr == er && sc == ec) {
                    ChartSourceHelper.expandSingleCell(sh, sr, sc, vector);
                }
            }
        }
        // Only type 8 has its source checked here. If the source is rejected, message w10980 is
        // shown and the method returns before editing is stopped or anything is inserted.
        if (type == 8 && !ChartSourceHelper.isValidSource(vector)) {
            MessageHelper.showMessage("w10980");
            return;
        }
        CommonUtil.getInstance().stopEditing();

        // The sheet is fetched from the active workbook again. The next line reads the chart back
        // as the active VChart, and the rest of the method works on that object and its
        // chartIndex.
        ChartSourceHelper.insertChart(AppContext.getInstance().getActiveWorkbook().getSheet(), type, subtype);
        VChart chart = ChartCommage.getActiveVChart();
        // The book layout is updated first, and then the ChartModel held as the first object at
        // the chart's index is built with the book's render context.
        chart.isheet.getBook().updateLayout();
        Object[] aObj = chart.isheet.getObjects(chart.chartIndex);
        ((ChartModel) aObj[0]).build(
                chart.isheet.getBook().getRenderContext(),
                chart.isheet, chart.chartIndex, 0, false, 0);
        // This repaint choice repeats across the setters: the active table if one exists,
        // otherwise the slide view when the app type is 2. For any other app type without a table,
        // nothing is invalidated.
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Returns the value stored under sub-key -255 of element 26 on axis entry 1 (Y) or 0 (X),
     * which is the key setAxisLabelAngle writes. Returns 0 when no chart is active.
     */
    public static int getAxisLabelAngle(boolean isYAxis) {
        int scale = 0;
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            if (isYAxis) {
                scale = ChartAttributeHelper.getSubAttribute(chart.isheet,
                        chart.chartIndex,
                        131072, 1,
                        26, -255);
            } else {
                scale = ChartAttributeHelper.getSubAttribute(chart.isheet,
                        chart.chartIndex,
                        131072, 0,
                        26, -255);
            }
        }
        return scale;
    }

    /**
     * Returns 0 with no chart or for chart types 3 and 6, 1 for type 7, and 2 for every other
     * type. For example, type 7 first gets 2 and is then lowered to 1.
     */
    public static int getAxisNumber() {
        int number = 0;
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            int ctype = chart.getChartType();
            if (ctype != 3 && ctype != 6) {
                number = 2;
                if (ctype == 7) {
                    number = 1;
                }
            }
        }
        return number;
    }

    /**
     * Returns {attribute 16432, attribute 16629} only when the chart has no area series, or when
     * flag 268435479 is not set on the first area series' element-66 attribute id. Otherwise, or
     * with no chart, it returns null. setChartColor clears that flag and writes this same pair.
     */
    public static int[] getChartColor() {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            int[] seriesIdx = ChartSeriesHelper.getAreaSeries(chart.isheet,
                    chart.chartIndex);
            SheetAttributeSet doorSet = chart.isheet.getBook().getAttributeSet();
            // The null and length checks come first, so seriesIdx[0] is read only when at least
            // one area series exists.
            if (seriesIdx == null
                    || seriesIdx.length <= 0
                    || !ImageAttrUtil.isFlagSet(
                    doorSet,
                    268435479,
                    ChartAttributeHelper.getAttributeId(chart.isheet, chart.chartIndex,
                            655360, seriesIdx[0], 66))) {
                int baseC = ChartAttributeHelper.getIntAttribute(chart.isheet,
                        chart.chartIndex,
                        196608,
                        16432);
                int negativeC = ChartAttributeHelper.getIntAttribute(chart.isheet,
                        chart.chartIndex,
                        196608,
                        16629);
                return new int[]{baseC, negativeC};
            }
        }
        return null;
    }

    /**
     * Reports the thumbnail flag that setChartColor sets to true, and false when no chart is
     * active.
     */
    public static boolean getChartStyleImagesFlag() {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            return chart.isChangeStyleThumbnail();
        } else {
            return false;
        }
    }

    /**
     * Delegates to ChartStyleHelper.getStyleMenuId, and returns -1 as the no-chart sentinel.
     */
    public static int getChartStyleMenuId() {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            return ChartStyleHelper.getStyleMenuId(chart);
        } else {
            return -1;
        }
    }

    /**
     * Returns the raw stored subtype, not translated, and 0 when no chart is active.
     */
    public static int getChartSubType() {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            return chart.getChartSubType();
        } else {
            return 0;
        }
    }

    /**
     * Converts the stored chart type to its UI index through typeToindex. A stored type 9, or no
     * active chart, yields 0.
     */
    public static int getChartType() {
        int index = 0;
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            index = typeToindex(chart.getChartType());
        }
        return index;
    }

    /**
     * Returns the empty string without a chart. Otherwise the name comes from the chart's
     * FontAttribute, which setFontName changes.
     */
    public static String getFontName() {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return "";
        } else {
            FontAttribute fa = chart.getFontAttribute();
            return fa.getFontName();
        }
    }

    public static int getFontSize() {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return 0;
        } else {
            FontAttribute fa = chart.getFontAttribute();
            // The float font size is truncated toward zero, so 10.5 comes back as 10.
            return (int) fa.getFontSize();
        }
    }

    /**
     * Returns -1 when there is no chart or no legend. Otherwise it returns the legend's anchor
     * value.
     */
    public static int getLegendPos() {
        int pos = -1;
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            VLegend legend = chart.getLegend();
            if (legend != null) {
                pos = legend.getAnchor();
            }
        }
        return pos;
    }

    /**
     * Returns "" when there is no chart or no main title. Otherwise it returns the title's text
     * with one trailing newline removed.
     */
    public static String getTitleContent() {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null || chart.getTitle() == null) {
            return "";
        }
        String str = ((TextContent) chart.getTitle().getText()).getText();
        // Only a single newline is stripped: "Sales\n" becomes "Sales", but "A\n\n" becomes "A\n".
        if (str.endsWith("\n")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Maps a UI index to a stored chart type. Indexes 1 to 8 map to themselves, 9 to 10, 10 to 11
     * and 11 to 12, and anything else gives 0, so type 9 is never produced here. typeToindex
     * inverts this mapping for these values.
     */
    private static int indexTotype(int index) {
        int type = 0;
        switch (index) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 5;
                break;
            case 6:
                type = 6;
                break;
            case 7:
                type = 7;
                break;
            case 8:
                type = 8;
                break;
            case 9:
                type = 10;
                break;
            case 10:
                type = 11;
                break;
            case 11:
                type = 12;
                break;
        }
        return type;
    }

    /**
     * Treats nested value -155 under element 27 of group 262144 as hidden only when it equals 1,
     * so any other stored value reads as visible. setAreaBorderVisible and setChartMoveObject
     * store 0 or 1 there.
     */
    public static boolean isAreaBorderVisible() {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            return ChartAttributeHelper.getNestedAttribute(chart.isheet, chart.chartIndex,
                    262144,
                    27,
                    -155) != 1;
        }
        return false;
    }

    /**
     * Looks up the axis's element-70 attribute id and reads line type -155 from set 268435487 in
     * the book attribute set. The axis counts as visible unless that value is 1.
     */
    public static boolean isAxisVisible(boolean isYAxis) {
        boolean visible = false;
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            SheetAttributeSet doorSet = chart.isheet.getBook().getAttributeSet();
            int paramId = ChartAttributeHelper.getAttributeId(chart.isheet, chart.chartIndex,
                    131072, isYAxis ? 1 : 0,
                    70);
            int lineType = doorSet.getValue(
                    268435487,
                    paramId,
                    -155);
            // When the line type is 1, this getter also clears sub-key -154 of element 27 on the
            // same axis entry, so calling it can change chart attributes.
            if (lineType == 1) {
                ChartSeriesHelper.clearAttribute(chart.isheet, chart.chartIndex,
                        131072,
                        isYAxis ? 1 : 0,
                        27,
                        -154, true);
            }
            visible = lineType != 1;
        }
        return visible;
    }

    /**
     * Reads nested value -134 under element 31. Both -1 and 0 mean hidden, and any other value,
     * such as one with bit 2 set by setChartDataLabel, means visible.
     */
    public static boolean isChartDataLabelVisible() {
        boolean visible = false;
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            int aligment = ChartAttributeHelper.getNestedAttribute(chart.isheet, chart.chartIndex,
                    196608,
                    31,
                    -134);
            visible = aligment != -1 && aligment != 0;
        }

        return visible;
    }

    /**
     * The legend flag is bit 3 of the -197 state word. For example, state 8 gives (8 >> 3) & 1 =
     * 1, so the legend is visible, while state 7 gives 0. The same word holds tick-mark bits 4 and
     * 5 and the row/column bit 8.
     */
    public static boolean isLegendVisible() {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            int state = ChartAttributeHelper.getAttribute(chart.isheet, chart.chartIndex,
                    196608,
                    -197);
            state = (state >> 3) & 1;
            return state == 1;
        }
        return false;
    }

    /**
     * This and the next three getters inspect only the first X or Y axis (index 0) of the chart
     * area. They return false when that axis is absent or no chart is active.
     */
    public static boolean isMajorGridLineVisible(boolean isYAxis) {
        boolean visible = false;
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            VAxis axis = null;
            if (isYAxis) {
                axis = chart.getChartArea().getYAxes(0);
            } else {
                axis = chart.getChartArea().getXAxes(0);
            }
            if (axis != null && axis.isGridVisible()) {
                visible = true;
            }
        }
        return visible;
    }

    public static boolean isMajorTickVisible(boolean isYAxis) {
        boolean visible = false;
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            VAxis axis = null;
            if (isYAxis) {
                axis = chart.getChartArea().getYAxes(0);
            } else {
                axis = chart.getChartArea().getXAxes(0);
            }
            // Any non-zero major tick value counts as visible. setMajorTickVisble stores 2 for
            // shown and 0 for hidden.
            if (axis != null && axis.getMajorTick() != 0) {
                visible = true;
            }
        }
        return visible;
    }

    public static boolean isMinorGridLineVisible(boolean isYAxis) {
        boolean visible = false;
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            VAxis axis = null;
            if (isYAxis) {
                axis = chart.getChartArea().getYAxes(0);
            } else {
                axis = chart.getChartArea().getXAxes(0);
            }
            // Reads the axis's minor grid flag, which setMinorGridLineVisble sets through
            // setSubGridVisible.
            if (axis != null && axis.isMinorGridLineVisibled()) {
                visible = true;
            }
        }
        return visible;
    }

    public static boolean isMinorTickVisible(boolean isYAxis) {
        boolean visible = false;
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            VAxis axis = null;
            if (isYAxis) {
                axis = chart.getChartArea().getYAxes(0);
            } else {
                axis = chart.getChartArea().getXAxes(0);
            }
            // Any non-zero minor tick value counts as visible, matching the 2 or 0 that
            // setMinorTickVisble stores.
            if (axis != null && axis.getMinorTick() != 0) {
                visible = true;
            }
        }
        return visible;
    }

    /**
     * True only for stored chart type 7, the same type for which getAxisNumber reports a single
     * axis.
     */
    public static boolean isRadarType() {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null && chart.getChartType() == 7) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tests bit 5 (Y) or bit 4 (X) of the shared -197 state word, the same bits setTickMarkVisble
     * writes.
     */
    public static boolean isTickMarkVisible(boolean isYAxis) {
        boolean visible = false;
        VChart chart = ChartCommage.getActiveVChart();
        if (chart != null) {
            int state = ChartAttributeHelper.getAttribute(chart.isheet, chart.chartIndex,
                    196608,
                    -197);
            visible = ChartAttributeHelper.isBitSet(state,
                    isYAxis ? 5 : 4);
        }
        return visible;
    }

    /**
     * These three title checks test only whether the title object exists. The text is not
     * examined, so an empty title still counts as visible.
     */
    public static boolean isTitleVisible() {
        VChart chart = ChartCommage.getActiveVChart();
        return chart != null && chart.getTitle() != null;
    }

    public static boolean isXTitleVisible() {
        VChart chart = ChartCommage.getActiveVChart();
        return chart != null && chart.getXTitle() != null;
    }

    public static boolean isYTitleVisible() {
        VChart chart = ChartCommage.getActiveVChart();
        return chart != null && chart.getYTitle() != null;
    }

    /**
     * Stores 0 for visible and 1 for hidden in the nested -155 value that isAreaBorderVisible
     * reads.
     */
    public static void setAreaBorderVisible(boolean isVisible) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        // Title editing is ended and the selection reset before the undo snapshot is taken, so the
        // snapshot is made after the edit has stopped.
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        // The undo edit is obtained before any attribute changes and posted only after them. Most
        // setters in this class keep this order.
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        ChartAttributeHelper.setNestedAttribute(chart.isheet, chart.chartIndex,
                262144,
                27,
                -155, isVisible ? 0
                        : 1);
        ChartAttributeHelper.setModified(chart.isheet, chart.chartIndex, true);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Stores the given value under sub-key -255 of element 26 for the chosen axis entry (1 for Y,
     * 0 for X), and resets sub-keys -149 and -256 of the same element to 0 alongside it.
     */
    public static void setAxisLabelAngle(boolean isYAxis, int attribute) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        if (isYAxis) {
            ChartAttributeHelper.setSubAttribute(chart.isheet, chart.chartIndex, 131072, 1,
                    26,
                    -255, attribute);
            ChartAttributeHelper.setSubAttribute(chart.isheet, chart.chartIndex, 131072, 1, 26, -149, 0);
            ChartAttributeHelper.setSubAttribute(chart.isheet, chart.chartIndex, 131072, 1, 26, -256,
                    0);
        } else {
            ChartAttributeHelper.setSubAttribute(chart.isheet, chart.chartIndex, 131072, 0,
                    26,
                    -255, attribute);
            ChartAttributeHelper.setSubAttribute(chart.isheet, chart.chartIndex, 131072, 0, 26, -149, 0);
            ChartAttributeHelper.setSubAttribute(chart.isheet, chart.chartIndex, 131072, 0, 26, -256,
                    0);
        }
        ChartAttributeHelper.setModified(chart.isheet, chart.chartIndex, true);
        CommonUtil.postUndoEdit(undoEdit, "左转角度:",
                bookinfo.getBookName(), bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Shows or hides an axis by rewriting its line type (-155) in attribute set 268435487 and
     * pointing the axis's element-70 attribute id at the resulting entry.
     */
    public static void setAxisVisible(boolean isYAxis, boolean isVisible) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);

        SheetAttributeSet doorSet = chart.isheet.getBook()
                .getAttributeSet();
        int paramId = ChartAttributeHelper.getAttributeId(chart.isheet, chart.chartIndex,
                131072, isYAxis ? 1 : 0,
                70);
        int lineType = doorSet.getValue(
                268435487,
                paramId,
                -155);
        // Showing keeps a stored line type of 0 or 2 and turns any other value into 0, while
        // hiding always stores 1. For example, stored 1 with isVisible true becomes 0, and stored
        // 2 stays 2.
        if (isVisible) {
            if (lineType != 0 && lineType != 2) {
                lineType = 0;
            }
        } else {
            lineType = 1;
        }
        // The entry is copied first only when the line type is 0. Each copyValue and setValue call
        // returns an id that replaces paramId, and the final id is written back through
        // setAttributeId.
        if (lineType == 0) {
            paramId = doorSet.copyValue(
                    268435487,
                    paramId,
                    chart.isheet.getSheetIndex(),
                    268435487, -1,
                    chart.isheet.getSheetIndex());
        }
        paramId = doorSet.setValue(268435487, paramId,
                -155, lineType);
        paramId = doorSet.copyValue(
                268435487,
                -1, chart.isheet.getSheetIndex(),
                268435487, paramId,
                chart.isheet.getSheetIndex());
        ChartAttributeHelper.setAttributeId(chart.isheet, chart.chartIndex,
                131072, isYAxis ? 1 : 0,
                70, paramId);
        ChartAttributeHelper.setModified(chart.isheet, chart.chartIndex, true);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }

    }

    /**
     * Applies a single base color. It zeroes nested -210 under element 19, clears per-series color
     * attributes and flags, then stores the color in attribute 16432 with -1 in attribute 16629.
     */
    public static void setChartColor(int color) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        ChartAttributeHelper.setNestedAttribute(chart.isheet, chart.chartIndex, 196608, 19, -210, 0);
        int[] seriesIdx = ChartSeriesHelper
                .getAreaSeries(chart.isheet, chart.chartIndex);
        if (seriesIdx != null) {
            SheetAttributeSet doorSet = chart.isheet
                    .getBook().getAttributeSet();
            for (int i = 0, s = seriesIdx.length; i < s; i++) {
                // For chart type 2, attributes 72 and 30 are cleared on each area series. Other
                // types clear 66 and 72 and also turn off flag 268435479 on the series' element-66
                // id, which is the flag getChartColor checks.
                if (chart.getChartType() == 2) {
                    ChartSeriesHelper.clearAttribute(chart.isheet,
                            chart.chartIndex, 655360, seriesIdx[i],
                            -1,
                            72, true);
                    ChartSeriesHelper.clearAttribute(
                            chart.isheet,
                            chart.chartIndex, 655360, seriesIdx[i],
                            -1,
                            30, true);
                } else {
                    ChartSeriesHelper.clearAttribute(chart.isheet,
                            chart.chartIndex, 655360, seriesIdx[i],
                            -1, 66, true);
                    ChartSeriesHelper.clearAttribute(chart.isheet,
                            chart.chartIndex, 655360, seriesIdx[i],
                            -1, 72, true);
                    ImageAttrUtil.setFlag(
                            doorSet,
                            268435479,
                            ChartAttributeHelper.getAttributeId(chart.isheet, chart.chartIndex, 655360,
                                    seriesIdx[i],
                                    66), false);
                }
            }

            // Line series are treated the same way: type 2 clears 74, and other types clear 68 and
            // 74 and reset the flag on the element-68 id.
            seriesIdx = ChartSeriesHelper.getLineSeries(
                    chart.isheet, chart.chartIndex);
            if (seriesIdx != null) {
                for (int i = 0; i < seriesIdx.length; i++) {
                    if (chart.getChartType() == 2) {
                        ChartSeriesHelper.clearAttribute(
                                chart.isheet,
                                chart.chartIndex, 327680, seriesIdx[i],
                                -1,
                                74, true);
                    } else {
                        ChartSeriesHelper.clearAttribute(
                                chart.isheet,
                                chart.chartIndex, 327680, seriesIdx[i],
                                -1,
                                68, true);
                        ChartSeriesHelper.clearAttribute(
                                chart.isheet,
                                chart.chartIndex, 327680, seriesIdx[i],
                                -1,
                                74, true);
                        ImageAttrUtil.setFlag(
                                doorSet,
                                268435479,
                                ChartAttributeHelper.getAttributeId(chart.isheet,
                                        chart.chartIndex, 327680,
                                        seriesIdx[i],
                                        68), false);
                    }
                }
            }
        }
        // 16432 and 16629 are the pair getChartColor returns, so afterwards it reports {color, -1}
        // once the first area series' flag is off.
        ChartAttributeHelper.setIntAttribute(chart.isheet, chart.chartIndex, 196608,
                16432, color);
        ChartAttributeHelper.setIntAttribute(chart.isheet, chart.chartIndex, 196608,
                16629, -1);
        // Sets the flag that getChartStyleImagesFlag reports.
        chart.setChangeStyleThumbnail(true);
        ChartAttributeHelper.setModified(chart.isheet, chart.chartIndex, true);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Turns data labels on by setting bit 2 of the existing nested -134 value while keeping its
     * other bits. Turning them off clears attribute 31 at chart level (series -1) and on every
     * area and line series.
     */
    public static void setChartDataLabel(boolean visible) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        if (visible) {
            int align = ChartAttributeHelper.getNestedAttribute(chart.isheet, chart.chartIndex,
                    196608,
                    31,
                    -134);
            align = ChartAttributeHelper.setBit(align, true, 2);
            ChartAttributeHelper.setNestedAttribute(chart.isheet, chart.chartIndex, 196608,
                    31,
                    -134, align);
        } else {
            // Both series lists are read before any clearing. A null list skips its loop, so the
            // chart-level clear on the next line still runs.
            int[] lineSeries = ChartSeriesHelper.getLineSeries(
                    chart.isheet, chart.chartIndex);
            int[] areaSeries = ChartSeriesHelper.getAreaSeries(
                    chart.isheet, chart.chartIndex);
            ChartSeriesHelper.clearAttribute(chart.isheet, chart.chartIndex, 196608,
                    -1, -1, 31, true);
            if (areaSeries != null) {
                for (int i = 0, s = areaSeries.length; i < s; i++) {
                    ChartSeriesHelper.clearAttribute(chart.isheet,
                            chart.chartIndex, 655360, areaSeries[i],
                            -1,
                            31, true);
                }

            }

            if (lineSeries != null) {
                for (int i = 0, s = lineSeries.length; i < s; i++) {
                    ChartSeriesHelper.clearAttribute(chart.isheet,
                            chart.chartIndex, 327680, lineSeries[i],
                            -1,
                            31, true);
                }

            }
        }
        ChartAttributeHelper.setModified(chart.isheet, chart.chartIndex, true);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Writes the same nested key as setAreaBorderVisible (0 for true, 1 for false), marks the
     * chart modified and posts the undo edit. No view invalidation follows in this method.
     */
    public static void setChartMoveObject(boolean isVisble) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        ChartAttributeHelper.setNestedAttribute(chart.isheet, chart.chartIndex,
                262144,
                27,
                -155, isVisble ? 0 : 1);
        ChartAttributeHelper.setModified(chart.isheet, chart.chartIndex, true);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
    }

    /**
     * Delegates the style change to ChartStyleHelper.applyStyle and then runs the usual modified,
     * undo and repaint sequence.
     */
    public static void setChartStyle(int style) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        ChartStyleHelper.applyStyle(chart.isheet, chart.chartIndex, style);
        ChartAttributeHelper.setModified(chart.isheet, chart.chartIndex, true);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Changes the active chart's type and subtype. Type 8 must first pass hasValidSource,
     * otherwise message w10980 is shown and nothing is recorded.
     */
    private static void setChartType(int type, int subtype) {

        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        // The empty branch lets every type other than 8 continue without a source check.
        if (type != 8) {
            ;
        } else if (!ChartSourceHelper.hasValidSource(chart.isheet, chart.chartIndex)) {
            MessageHelper.showMessage("w10980");
            return;
        }
        // Unlike the other setters, the undo edit (taken with flag true) is posted before the type
        // is changed.
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart, true);
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        CommonUtil.postUndoEdit(undoEdit, ChartWizardConstantsObj.CHART_UNDO[0],
                bookinfo.getBookName(), bookinfo.getSelectID(), true, true,
                true);
        int oldtype = chart.getChartType(), oldsubtype = chart.getChartSubType();
        // A result of -2 stores the old type and subtype packed into attribute 16209 as (type <<
        // 16) + subtype, shows w10980 and stops before any rebuild. For example, type 5 with
        // subtype 2 is stored as 5 * 65536 + 2 = 327682.
        if (ChartSourceHelper.changeChartType(chart, type, subtype) == -2) {
            ChartAttributeHelper.setIntAttribute(chart.isheet, chart.chartIndex, 196608,
                    16209, (oldtype << 16) + oldsubtype);
            MessageHelper.showMessage("w10980");
            return;
        }
        // On success, element 786432 is reset with 4, the chart is flagged for rebuild and as
        // modified, the layout is updated, and the ChartModel at the chart index is built
        // directly.
        ChartSeriesHelper.resetElement(chart.isheet, chart.chartIndex, 786432, 4);
        ChartAttributeHelper.setNeedRebuild(chart.isheet, chart.chartIndex, true);
        ChartAttributeHelper.setModified(chart.isheet, chart.chartIndex, true);
        chart.isheet.getBook().updateLayout();
        Object aobj[] = chart.isheet.getObjects(chart.chartIndex);
        ((ChartModel) aobj[0]).build(
                chart.isheet.getBook().getRenderContext(),
                chart.isheet, chart.chartIndex, 0, false, 0);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Expects {UI index, subtype}, and ignores a null array or any other length. For example, {9,
     * 1} becomes type 10 with subtype 1.
     */
    public static void setChartType(int type[]) {
        if (type != null && type.length == 2) {
            setChartType(indexTotype(type[0]), type[1]);
        }
    }

    /**
     * Sets both the regular and the East Asian font name to the same value, then hands the
     * FontAttribute back to the chart. Unlike most setters, this does not mark the chart modified.
     */
    public static void setFontName(String fontName) {

        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        FontAttribute fa = chart.getFontAttribute();
        fa.setFontName(fontName);
        fa.setEastAsiaFontName(fontName);
        chart.setFontAttribute(fa);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().invalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * The integer size is widened to float for FontAttribute, so whole sizes round-trip exactly
     * through getFontSize.
     */
    public static void setFontSize(int size) {

        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        float fs = size;
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        FontAttribute fa = chart.getFontAttribute();
        fa.setFontSize(fs);
        chart.setFontAttribute(fa);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Stores the position in legend attribute 16220, then sets 16225 to 0 for positions 1 and 3,
     * or to 1 for positions 2, 4 and 5. Any other position leaves 16225 unchanged. For example,
     * pos 4 stores 16220 = 4 and 16225 = 1.
     */
    public static void setLegendPos(int pos) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        ChartAttributeHelper.setIntAttribute(chart.isheet, chart.chartIndex, 458752,
                16220, pos);
        if (pos == 1 || pos == 3) {
            ChartAttributeHelper.setIntAttribute(chart.isheet, chart.chartIndex, 458752,
                    16225, 0);
        } else if (pos == 4 || pos == 2 || pos == 5) {
            ChartAttributeHelper.setIntAttribute(chart.isheet, chart.chartIndex, 458752,
                    16225, 1);
        }
        ChartAttributeHelper.setModified(chart.isheet, chart.chartIndex, true);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Read-modify-write of bit 3 in the -197 state word, so the tick-mark bits 4 and 5 and the
     * row/column bit 8 in the same word are kept.
     */
    public static void setLegendVisible(boolean visible) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        int state = ChartAttributeHelper.getAttribute(chart.isheet, chart.chartIndex,
                196608,
                -197);
        state = ChartAttributeHelper.setBit(state, visible,
                3);
        ChartAttributeHelper.setAttribute(chart.isheet, chart.chartIndex,
                196608,
                -197, state);
        ChartAttributeHelper.setModified(chart.isheet, chart.chartIndex, true);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Changes the first X or Y axis object directly and posts the edit without calling
     * setModified. The axis is dereferenced without a null check, unlike the matching getter.
     */
    public static void setMajorGridLineVisble(boolean isYAxis, boolean visible) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        VAxis axis = null;
        if (isYAxis) {
            axis = chart.getChartArea().getYAxes(0);
        } else {
            axis = chart.getChartArea().getXAxes(0);
        }
        axis.setGridVisible(visible);
        CommonUtil.postUndoEdit(undoEdit, "网格线格式", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }

    }

    /**
     * Stores 2 when shown and 0 when hidden on the first axis of the chosen direction.
     */
    public static void setMajorTickVisble(boolean isYAxis, boolean isVisible) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        VAxis axis = null;
        if (isYAxis) {
            axis = chart.getChartArea().getYAxes(0);
        } else {
            axis = chart.getChartArea().getXAxes(0);
        }
        axis.setMajorTick(isVisible ? 2 : 0);
        ChartAttributeHelper.setModified(chart.isheet, chart.chartIndex, true);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Uses setSubGridVisible on the first axis, which is the state isMinorGridLineVisible reads
     * back.
     */
    public static void setMinorGridLineVisble(boolean isYAxis, boolean visible) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        VAxis axis = null;
        if (isYAxis) {
            axis = chart.getChartArea().getYAxes(0);
        } else {
            axis = chart.getChartArea().getXAxes(0);
        }
        axis.setSubGridVisible(visible);
        CommonUtil.postUndoEdit(undoEdit, "网格线格式", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Same as setMajorTickVisble but for minor ticks: 2 when shown, 0 when hidden.
     */
    public static void setMinorTickVisble(boolean isYAxis, boolean isVisible) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        VAxis axis = null;
        if (isYAxis) {
            axis = chart.getChartArea().getYAxes(0);
        } else {
            axis = chart.getChartArea().getXAxes(0);
        }
        axis.setMinorTick(isVisible ? 2 : 0);
        ChartAttributeHelper.setModified(chart.isheet, chart.chartIndex, true);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Rebuilds the chart's series from its source data with the opposite row/column orientation,
     * then restores or adjusts related attributes and the selection. Unlike the other setters,
     * this one does not end title editing first.
     */
    public static void setRowOrColumn(boolean isRow) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        // Bit 8 of the -197 state word holds the current orientation, and oldState is reused at
        // the end to write the new bit.
        int oldState = ChartAttributeHelper.getAttribute(chart.isheet, chart.chartIndex,
                196608,
                -197);
        boolean old = ChartAttributeHelper.isBitSet(oldState,
                8);
        // After this check isRow is always the opposite of the stored bit. With old true, passing
        // either true or false leaves isRow false, so every call toggles the orientation.
        if (isRow == old) {
            isRow = !isRow;
        }
        // The series count before the rebuild is kept to compare against the new count further
        // down.
        int oldSelectItem = ChartAttributeHelper.getSeriesCount(chart.isheet, chart.chartIndex);
        // The returned edit is not kept; the edit posted at the end is undoEdit from the earlier
        // call.
        EmoFormatHandler.getChartUndoEdit(chart, true);
        int charttype = chart.getChartType();
        Vector tempsdv = new Vector();
        // Resolves the sheet that holds the chart's source data and fills tempsdv with the source
        // ranges. A null result ends the method before any attribute is changed.
        DoorsContext bksh = ChartSourceHelper
                .resolveSourceSheet(ChartSourceHelper.getSourceData(chart.isheet,
                        chart.chartIndex), tempsdv,
                        (SheetModel) chart.isheet.getOwnerSheet());
        if (bksh == null) {
            return;
        }
        // The source counts as another book when its book id differs from the chart's book, or
        // from the host book when the chart's book is embedded.
        boolean isOtheBook = false;
        if (chart.isheet.getBook().isEmbedded()) {
            isOtheBook = chart.isheet.getBook().getHostBook().getBookId() != bksh
                    .getBook().getBookId();
        } else {
            isOtheBook = chart.isheet.getBook().getBookId() != bksh
                    .getBook().getBookId();
        }
        // When the chart has more than one group and one of them is of group type 4, type 0 is
        // passed to rebuildSource instead of the chart's own type.
        if (ChartAttributeHelper.getGroupCount(chart.isheet,
                chart.chartIndex) > 1
                && ChartSeriesHelper.indexOfGroupType(chart.isheet,
                        chart.chartIndex, 4) >= 0) {
            charttype = 0;
        }
        // The current element-589824 index is saved, and 16210 is set to Integer.MAX_VALUE for the
        // rebuild. Every early return after a failed rebuild puts the saved index back into 16210.
        int indextype = ChartAttributeHelper.getElementIndex(
                chart.isheet, chart.chartIndex, 589824);
        ChartAttributeHelper.setIntAttribute(chart.isheet, chart.chartIndex, 196608,
                16210, Integer.MAX_VALUE);

        // The orientation is passed as 1 for rows and 2 for columns. A positive error code is
        // shown as message "w" plus the code, e.g. 123 gives "w123".
        int errorcode = ChartSourceHelper.rebuildSource(
                chart.isheet, chart.chartIndex, charttype,
                tempsdv, isRow ? 1 : 2, bksh.getOwnerSheet(),
                (SheetModel) chart.isheet.getOwnerSheet(), isOtheBook);

        if (errorcode > 0) {
            ChartAttributeHelper.setIntAttribute(chart.isheet, chart.chartIndex, 196608,
                    16210, indextype);
            MessageHelper.showMessage((new StringBuilder("w")).append(errorcode).toString());
            return;
        }
        // With no new series, the chart's data is removed and an empty ChartModel is added. Its
        // new index is stored both in the application chart and in chart.chartIndex, and the
        // method returns without posting the undo edit.
        Object aobj[] = ChartSourceHelper.getNewSeries();
        if (aobj == null) {
            ChartSourceHelper.clearNewSeries();
            SheetIndexHelper.removeChart(chart.isheet, chart.chartIndex,
                    chart.isheet.getSheetIndex());
            int index = chart.isheet.addObjects(new ChartModel[]{new ChartModel()});
            chart.getApplicatinChart().setChartIndex(index);
            chart.chartIndex = index;
            chart.setSelectedItem(0);
            return;
        }
        // Type 9 needs an exact number of new series per subtype: 3 for subtype 0, 4 for subtypes
        // 1 and 2, and 5 for subtype 3. For example, subtype 3 with 4 series removes the new data,
        // restores 16210 and shows c10664. Other subtypes are not checked.
        if (chart.getChartType() == 9) {
            int length = aobj.length;
            int charttype1 = chart.getChartSubType();
            if (charttype1 == 0 && length != 3) {
                chart.isheet.removeData(ChartAttributeHelper.getElementIndex(chart.isheet,
                        chart.chartIndex, 589824));
                ChartAttributeHelper.setIntAttribute(chart.isheet, chart.chartIndex, 196608,
                        16210, indextype);
                MessageHelper.showMessage("c10232");
                return;
            }
            if (charttype1 == 1 && length != 4) {
                chart.isheet.removeData(ChartAttributeHelper.getElementIndex(chart.isheet,
                        chart.chartIndex, 589824));
                ChartAttributeHelper.setIntAttribute(chart.isheet, chart.chartIndex, 196608,
                        16210, indextype);
                MessageHelper.showMessage("c10663");
                return;
            }
            if (charttype1 == 2 && length != 4) {
                chart.isheet.removeData(ChartAttributeHelper.getElementIndex(chart.isheet,
                        chart.chartIndex, 589824));
                ChartAttributeHelper.setIntAttribute(chart.isheet, chart.chartIndex, 196608,
                        16210, indextype);
                MessageHelper.showMessage("c10233");
                return;
            }
            if (charttype1 == 3 && length != 5) {
                chart.isheet.removeData(ChartAttributeHelper.getElementIndex(chart.isheet,
                        chart.chartIndex, 589824));
                ChartAttributeHelper.setIntAttribute(chart.isheet, chart.chartIndex, 196608,
                        16210, indextype);
                MessageHelper.showMessage("c10664");
                return;
            }
            // On a valid count, the old data at the saved index is removed, attribute 16208 is
            // cleared, and the series are applied according to the subtype.
            chart.isheet.removeData(indextype);
            ChartSeriesHelper.clearAttribute(chart.isheet, chart.chartIndex,
                    196608, -1, -1, 16208, false);
            ChartSourceHelper.applySeriesBySubType(chart.isheet, chart.chartIndex,
                    aobj, charttype1);

        } else {
            // For other types, the post-rebuild index is kept as oldindextype and 16210 is pointed
            // back at the saved index. The element operations stored at element 720896 are then
            // run, each non-null entry applied to this chart, before 16210 is set to the new index
            // again.
            int oldindextype = ChartAttributeHelper.getElementIndex(
                    chart.isheet, chart.chartIndex, 589824);
            ChartAttributeHelper.setIntAttribute(chart.isheet, chart.chartIndex, 196608,
                    16210, indextype);
            int triggerTemplateId = ChartAttributeHelper.getElementIndex(
                    chart.isheet, chart.chartIndex, 720896);
            Object aobj1[] = chart.isheet
                    .getObjects(triggerTemplateId);
            if (aobj1 != null && aobj1.length != 0) {
                for (int i = 0; i < aobj1.length; i++) {
                    if (aobj1[i] != null) {
                        ((ChartElementOperation) aobj1[i]).apply(
                                chart.isheet, chart.chartIndex,
                                triggerTemplateId, chart.isheet
                                        .getSheetIndex());
                    }
                }

            }
            ChartAttributeHelper.setIntAttribute(chart.isheet, chart.chartIndex, 196608,
                    16210, oldindextype);
            ChartSeriesHelper.clearAttribute(chart.isheet, chart.chartIndex,
                    196608, -1, -1, 16208, false);
            ChartSourceHelper.applySeries(
                    chart.isheet,
                    chart.chartIndex,
                    chart.isheet,
                    chart.chartIndex,
                    aobj, true);
        }
        // The new orientation bit is written into the state word read before the rebuild, so the
        // other bits of -197 keep their earlier values.
        int charttypestyle = ChartAttributeHelper.setBit(oldState, isRow,
                8);
        ChartAttributeHelper.setAttribute(chart.isheet, chart.chartIndex,
                196608,
                -197, charttypestyle);

        // The data index packs the series in the high 16 bits and the point in the low 16, e.g.
        // 0x00030002 is series 3, point 2. It is reset to 0 when either part exceeds the new
        // series count or point count.
        int dataLabelLocation = chart.getDataIndex();
        int newBorderLineStyle = ChartAttributeHelper.getSeriesCount(chart.isheet, chart.chartIndex);
        int oldSeriesAreaCount = ChartSeriesCounter.getPointCount(chart.isheet,
                chart.chartIndex, chart.getChartType() == 3);
        if (dataLabelLocation >> 16 > newBorderLineStyle
                || (dataLabelLocation & 0xffff) > oldSeriesAreaCount) {
            chart.setDataIndex(0);
            chart.setSelectedItem(0);
        }
        int newToCenterOffSet = chart.getSelectItem();
        // A second reset applies when the series count shrank, the selected item is 3 or 4, and
        // the packed data index plus one exceeds the new series count.
        if (oldSelectItem > newBorderLineStyle
                && (newToCenterOffSet == 3 || newToCenterOffSet == 4)
                && dataLabelLocation + 1 > newBorderLineStyle) {
            chart.setDataIndex(0);
            chart.setSelectedItem(0);
        }
        // The chart is flagged for rebuild, layout and data refresh and recalculated immediately.
        // The recalc flag is then cleared before the undo edit is posted and the chart repainted.
        ChartAttributeHelper.setNeedRebuild(chart.isheet, chart.chartIndex, true);
        ChartAttributeHelper.setModified(chart.isheet, chart.chartIndex, true);
        chart.setNeedLayout(true);
        chart.setNeedRefreshData(true);
        chart.recalc();
        chart.setRecalc(false);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        chart.repaint();
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Sets bit 5 (Y) or bit 4 (X) of the -197 state word while keeping its other bits, such as
     * legend bit 3 and orientation bit 8.
     */
    public static void setTickMarkVisble(boolean isYAxis, boolean visible) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        int state = ChartAttributeHelper.getAttribute(chart.isheet, chart.chartIndex,
                196608,
                -197);
        state = ChartAttributeHelper.setBit(state, visible,
                isYAxis ? 5 : 4);
        ChartAttributeHelper.setAttribute(chart.isheet, chart.chartIndex,
                196608,
                -197, state);
        ChartAttributeHelper.setModified(chart.isheet, chart.chartIndex, true);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * Passes the text straight to addTitle with the third argument true. No chart-modified flag is
     * set here.
     */
    public static void setTitleContent(int type, String s) {

        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        chart.addTitle(type, s, true);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);

        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }
    }

    /**
     * When showing, the text is looked up under key 0 of the title content map whatever the type.
     * A missing or empty entry falls back to the built-in default text with defaultTitle true.
     * When hiding, a null title is passed to addTitle.
     */
    public static void setTitleVisible(int type, boolean isVisible) {
        VChart chart = ChartCommage.getActiveVChart();
        if (chart == null) {
            return;
        }
        if (chart.isTitleEdit()) {
            chart.stopEdit();
            chart.setSelectedItem(0);
        }
        BookInfo bookinfo = chart.isheet.getBook().getBookInfo();
        ChartUndoEdit undoEdit = EmoFormatHandler.getChartUndoEdit(chart);
        String title = null;
        boolean defaultTitle = false;
        if (isVisible) {
            title = (String) chart.getTitleContentMap().get(
                    0);
            if (title == null || title.length() <= 0) {
                title = "图表标题";
                defaultTitle = true;
            }
        }
        chart.addTitle(type, title, defaultTitle);
        CommonUtil.postUndoEdit(undoEdit, "刻度", bookinfo.getBookName(),
                bookinfo.getSelectID(), true, true, true);
        if (MainApp.getInstance().getActiveTable() != null) {
            MainApp.getInstance().getActiveTable().postInvalidate();
        } else if (MainApp.getInstance().getAppType() == 2) {
            MainApp.getInstance().getPptSlideView().invalidate();
        }

    }

    /**
     * Inverse of indexTotype: types 1 to 8 map to themselves and 10, 11 and 12 map to 9, 10 and
     * 11. Type 9 and unknown types give 0.
     */
    private static int typeToindex(int type) {
        int index = 0;
        switch (type) {
            case 1:
                index = 1;
                break;
            case 2:
                index = 2;
                break;
            case 3:
                index = 3;
                break;
            case 4:
                index = 4;
                break;
            case 5:
                index = 5;
                break;
            case 6:
                index = 6;
                break;
            case 7:
                index = 7;
                break;
            case 8:
                index = 8;
                break;
            case 10:
                index = 9;
                break;
            case 11:
                index = 10;
                break;
            case 12:
                index = 11;
                break;
        }
        return index;
    }

    /**
     * Adds a chart only when given exactly {UI index, subtype} and the app type is 0. The index is
     * converted with indexTotype before addChartAsObject runs.
     */
    public static void addChart(int chartInfo[]) {
        if (chartInfo == null || chartInfo.length != 2) {
            return;
        }
        if (MainApp.getInstance().getAppType() == 0) {
            int type = chartInfo[0];
            int subtype = chartInfo[1];
            type = indexTotype(type);
            addChartAsObject(type, subtype);
        }
    }

}
