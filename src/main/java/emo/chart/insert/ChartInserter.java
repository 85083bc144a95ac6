/*
 * Builds a temporary chart from a cell selection and then places a copy of it in one of three
 * ways: as a floating shape on a sheet, inside a single cell, or on a chart sheet. The constructor
 * records the sheet, its DoorsContext (sheetModel), the book context that holds the temporary
 * chart (tableModel), the author and the app type. Every entry point first calls startCreate,
 * which leads to createChart. createChart adds a ChartRecord at objectIndex in tableModel, builds
 * the series from the merged ranges and sets the type, title and labels. The placement methods
 * then copy or duplicate that record into the target context. They replace any existing chart when
 * editMode is 0. insertChartAt and cloneChart then call disposeChart to delete the temporary
 * record. The title, layout and placement methods all address objectIndex, so startCreate must
 * succeed before any of them is called.
 */
package emo.chart.insert;

import android.view.ViewParent;

import com.android.a.a.ad;
import com.android.a.a.d.n;
import com.android.a.a.d.p;

import emo.buffer.chart.ChartElementOperation;
import emo.buffer.chart.ChartRecord;
import emo.buffer.chart.PathCache;
import emo.buffer.chart.SourceData;
import emo.chart.control.ApplicationUtil;
import emo.chart.control.ChartCommage;
import emo.chart.control.VChart;
import emo.chart.control.VChartArea;
import emo.chart.model.ChartObject;
import emo.chart.model.ChartSeriesCounter;
import emo.chart.model.ChartSeriesHelper;
import emo.chart.util.ChartStyleHelper;
import emo.commonkit.CellUtils;
import emo.commonkit.ChartAttributeHelper;
import emo.commonkit.ColorFactory;
import emo.commonkit.CommonUtil;
import emo.commonkit.DeviceInfoAdaptor;
import emo.commonkit.GraphicsUtil;
import emo.commonkit.RangeUtil;
import emo.doors.CellRange;
import emo.doors.DoorsContext;
import emo.doors.DoorsObject;
import emo.doors.HelperLine;
import emo.doors.SheetIndexHelper;
import emo.doors.config.DoorsConfig;
import emo.doors.object.CellAddress;
import emo.doors.undo.UndoEdit;
import emo.ebeans.BeanUtil;
import emo.highlight.ShapeSelectionEvent;
import emo.kernel.shape.ShapeView;
import emo.h.render.DocumentMediator;
import emo.h.render.ShapeGeometry;
import emo.highlight.shape.LockableObject;
import emo.main.MainApp;
import emo.message.MessageHelper;
import emo.resource.object.graphics.ChartWizardConstantsObj;
import emo.sheet.app.ChartCreator;
import emo.sheet.app.SheetApplication;
import emo.sheet.model.BookInfo;
import emo.sheet.model.CellCursor;
import emo.sheet.model.SheetModel;
import emo.sheet.model.SheetTabPart;
import emo.sheet.model.TableMediator;
import emo.sheet.shape.ObjectMediator;
import emo.core.shape.SolidObject;
import emo.core.shape.ViewContext;
import emo.kernel.item.shape.TextObject2;
import emo.simpletext.model.TextContent;

import java.util.Vector;

/**
 * The fields below are the state shared by one insertion. The title, layout and placement methods
 * read and write the temporary chart at objectIndex in tableModel, and they write the placed copy
 * at chartId in sheetModel.
 */
public class ChartInserter implements ChartCreator {
    /**
     * Series elements (ChartElementOperation) built from the selected ranges. For stock charts
     * they are replaced by the elements stored under type 720896. The field is null before
     * createChart, when no series were built, and after disposeChart.
     */
    private Object[] objects;
    /**
     * One PathCache per series, created in createChart. Each one stores its own position under key
     * 16244, so item i refers to series i.
     */
    private Object[] items;
    /**
     * Handles returned by tableModel.addObjects for objects and items. They are also written to
     * chart attributes 16208 and 16203 so the chart record can locate both arrays.
     */
    private int objectsHandle;
    private int itemsHandle;
    /**
     * Label texts cached by refreshLabels, one per label index. The field is null when there are
     * no series or the label count is not positive.
     */
    private String[] labels;
    /**
     * The current title element. It is either a TextContent (type 4325376), which this class
     * creates, or a TextObject2 (type 3670016), which refreshTitle leaves untouched.
     */
    private DoorsObject titleObject;
    /**
     * Change bits for the dialog chart: setTitleText sets bit 0 and setLayoutMode sets bit 3.
     */
    private int updateFlag;
    private String lastDescription;
    private boolean needsRefresh;
    /**
     * Dialog-mode VChart over the temporary record at objectIndex. disposeChart disposes it and
     * sets the field to null, which also prevents a second deletion of the record.
     */
    protected VChart chart;
    /**
     * The type and subtype are packed into attribute 16209 as (chartType << 16) + chartSubType.
     * For example, type 9 with subtype 2 is stored as 589824 + 2 = 589826.
     */
    protected int chartType;
    protected int chartSubType;
    protected boolean hasTitle;
    /**
     * Index of the temporary ChartRecord in tableModel. It stays -1 until createChart adds the
     * record.
     */
    public int objectIndex = -1;
    /**
     * Index of the placed chart in sheetModel. It is set by copyChart or duplicateChart and reset
     * to -1 in insertIntoSheet once the old chart has been removed.
     */
    protected int chartId = -1;
    protected int plotIndex = -1;
    private int pendingIndex = -1;
    /**
     * Mirrors ChartSourceHelper.isLockSize() and is stored in bit 8 of attribute -197 by
     * createChart.
     */
    protected boolean lockSize = true;
    private String titleText = "";
    private String label = "";
    private String caption = "";
    private String subtitle = "";
    private String footer = "";
    private String note = "";
    /**
     * Description text from ChartSourceHelper. createChart sets hasTitle to true only when it is
     * non-empty.
     */
    protected String description = "";
    private boolean flagI = true;
    private boolean flagJ = true;
    private boolean flagK = true;
    private boolean flagL = true;
    private boolean flagM = true;
    private boolean flagN = true;
    private boolean flagO = true;
    /**
     * Last mode passed to setLayoutMode; it starts at 4.
     */
    private int dialogState = 4;
    private boolean enabled = true;
    private String sheetName = "";
    private float cachedX = -1;
    private float cachedY = -1;
    private float cachedWidth = -1;
    private float cachedHeight = -1;
    /**
     * Result of createChart that openChart checks. 0 means usable, -1 means no usable data (no
     * ranges, a single empty cell, or every series hidden or missing), and 3 means a stock chart
     * whose series count does not match its subtype.
     */
    protected int status = 0;
    protected int errorCode = -1;
    private int pendingCount = 0;
    public int scale = 1;
    protected int selectedSheetIndex = -1;
    private SolidObject solidObject;
    protected SheetModel sheet;
    protected SheetModel baseSheet;
    /**
     * Context of the sheet that receives the chart. insertIntoSheet repoints it when the target
     * cell lies on another sheet, and the insert and clone methods re-read it before copying.
     */
    protected DoorsContext sheetModel;
    /**
     * Book context looked up with sheetModel's index. It holds the temporary chart record and its
     * series and item arrays.
     */
    public DoorsContext tableModel;
    private String author;
    private String sheetTitle;
    /**
     * Application type from MainApp. The cross-sheet branches in moveToSheet and createSheetChart
     * run only when it is 0.
     */
    protected int appType;
    /**
     * The constructor sets 4. In the branches taken when editMode is 0, the placement methods
     * first remove an existing chart (a floating shape, a cell object or a chart sheet, chosen by
     * insertType) before placing the new one.
     */
    protected int editMode;
    /**
     * Chooses which existing chart the editMode 0 branches remove. The constructor switches it to
     * SHEET for new sheets or when floating charts are disabled.
     */
    private int insertType = OBJECT;
    private ObjectMediator activeMediator;
    /**
     * openChart also accepts these three values as its mode argument.
     */
    private final static int OBJECT = 0;//插入对象
    private final static int RELATIVE = 1;//插入在单元格
    private final static int SHEET = 2;//插入新工作表

    /**
     * When needLayout is false, the constructor clears the book clipboard, sends command 5 with
     * the sheet index to the active table, and picks insertType: SHEET for a new sheet or when
     * floating charts are off, otherwise OBJECT. When needLayout is true, insertType stays OBJECT.
     */
    public ChartInserter(SheetModel sheet, boolean needLayout, boolean newSheet, SolidObject solidObject) {
        this.solidObject = solidObject;
        // sheet and baseSheet start as the same sheet. baseSheet remains the data source, while
        // sheet may later be repointed to the target sheet.
        this.sheet = baseSheet = sheet;
        sheetModel = this.sheet.getDoorsContext();
        // tableModel is taken from the book's context list by the sheet context's index, not from
        // the sheet itself.
        tableModel = sheet.getBook().getContexts().getContext(sheetModel.getIndex());
        author = sheet.getBook().getAuthor();
        sheetTitle = sheet.getName();
        appType = MainApp.getInstance().getAppType();
        // 4 marks a fresh insertion, so none of the editMode 0 removal branches run.
        editMode = 4;
        if (needLayout == false) {
            sheet.getBookInfo().clearClipboard();
            MainApp.getInstance().getActiveTable().invoke(5, ColorFactory.valueOf(sheet.getIndex()));
            insertType = (newSheet || !DoorsConfig.isFloatingChart()) ? SHEET : OBJECT;
        }
        activeMediator = MainApp.getInstance().getActiveMediator();
        MainApp.getInstance().getMainControl().getSsMainControl().setStatusText("就绪");
    }

    /**
     * Rebuilds labels from the chart's label indexes, using mode 2 for each label. It keeps the
     * existing array when the length still matches the label count. It assumes getLabelIndexes
     * returns at least labelCnt entries.
     */
    private void refreshLabels() {
        Object[] object = objects;
        // object and objects refer to the same array. Any missing series or items list clears
        // labels.
        if (object == null || objects.length == 0 || items == null || items.length == 0) {
            labels = null;
            return;
        }

        // A count of zero or less also clears labels, so callers never see an empty array.
        int labelCnt = ChartAttributeHelper.getLabelCount(tableModel, objectIndex);
        if (labelCnt <= 0) {
            labels = null;
            return;
        }

        if (labels == null || labels.length != labelCnt) {
            labels = new String[labelCnt];
        }
        int[] currentItems = ChartSeriesHelper.getLabelIndexes(tableModel, objectIndex);
        for (int i = 0; i < labelCnt; i++) {
            labels[i] = ChartSeriesCounter.getLabel(tableModel, objectIndex, currentItems[i], 2);
        }
    }

    /**
     * Derives titleText from the title element. When the title is flagged as taken from a cell
     * (bit 0 of item attribute -187 on element 786432), it may replace the title with the first
     * series' name or remove it.
     */
    private void refreshTitle() {
        if (objects == null) {
            return;
        }
        int nValue = objects.length;
        // The title is element type 786432 at index 0 of the temporary chart.
        titleObject = ChartSeriesHelper.getObject(tableModel, objectIndex, 786432, 0);
        // A TextObject2 title is returned from unchanged, so titleText keeps its previous value.
        if (titleObject != null && titleObject.getDoorsObjectType() == 3670016) {
            return;
        }
        // The series name is used as the title only for a single series or for chart type 3, and
        // only when the title's from-cell bit is set.
        if ((nValue == 1 || chartType == 3) && ChartAttributeHelper.isBitSet(ChartAttributeHelper.getItemAttribute(tableModel, objectIndex, 786432, 0, -187), 0)) {
            SourceData source = null;
            String util = null;

            // Integer.MAX_VALUE means key 16240 is absent from the first series. When the key is
            // present with bit 0 clear, the name is a plain string under key 32758; otherwise the
            // name comes from source data under key 16236.
            int file = SheetIndexHelper.getIntValue(((ChartElementOperation) objects[0]).getOthers(), 16240);
            if (file != Integer.MAX_VALUE && (file & 1) == 0) {
                util = (String) SheetIndexHelper.getValue(((ChartElementOperation) objects[0]).getOthers(), 32758, tableModel);
            } else {
                source = ChartSourceHelper.getSourceData((ChartElementOperation) objects[0], 16236, tableModel, objectIndex);
            }
            // With either name source present, the title becomes the series name of the first item
            // and keeps its from-cell flag (setTitleText with true).
            if (util != null || source != null) {
                String text = ChartSeriesCounter.getSeriesName(tableModel, objectIndex, ((PathCache) items[0]).getIndex());
                if (text != null) {
                    setTitleText(text, true);
                }
            } else {// clear
                titleObject = null;
                titleText = "";
                chart.disposeTitle();
                ChartSeriesHelper.removeObject(tableModel, objectIndex, 786432, 0);
                return;
            }
        } else if (ChartAttributeHelper.isBitSet(ChartAttributeHelper.getItemAttribute(tableModel, objectIndex, 786432, 0, -187), 0)) {// clear
            titleObject = null;
            titleText = "";
            int attrPre = ChartAttributeHelper.findItemAttribute(tableModel, objectIndex, 786432, 0, -187, false);
            ChartSeriesHelper.removeObject(tableModel, objectIndex, 786432, 0);
            if (attrPre != Integer.MAX_VALUE) {
                ChartAttributeHelper.setItemAttribute(tableModel, objectIndex, 786432, 0, -187, attrPre);
            }
        }
        // Titles are stored with a trailing newline (setTitleText appends "\n"), so the last
        // character is dropped. For example, stored text "Sales\n" gives titleText "Sales".
        if (titleObject != null) {
            if (titleObject.getDoorsObjectType() == 4325376) {
                titleText = String.valueOf(((TextContent) titleObject).getText());
                titleText = titleText.substring(0, titleText.length() - 1);
            } else if (titleObject.getDoorsObjectType() == 3670016) {
                titleText = ((TextObject2) titleObject).getTextString();
                titleText = titleText == null ? "" : titleText.substring(0, titleText.length() - 1);
            }
        } else {
            titleText = "";
        }
    }

    /**
     * Counts the series that ChartSeriesCounter does not report as hidden. For example, 4 series
     * with 1 hidden gives 3. It returns 0 when there are no series.
     */
    private int countVisible() {
        if (objects == null || objects.length == 0) {
            return 0;
        }

        int cnt = objects.length;
        for (int i = 0, n = objects.length; i < n; ++i) {
            if (ChartSeriesCounter.isHidden(tableModel, objectIndex, (ChartElementOperation) objects[i])) {
                --cnt;
            }
        }
        return cnt;
    }

    @Override
    public SolidObject insertChart(Vector object) {
        return insertChartAt(object, BeanUtil.scale(100), BeanUtil.scale(100), 0);
    }

    /**
     * The high 16 bits of typeCode give the type and the low 16 bits the subtype. For example,
     * 0x00090002 gives type 9, subtype 2. The method returns null when series building reports an
     * error.
     */
    public SolidObject insertChartAt(Vector object, float x, float y, int typeCode) {
        chartType = typeCode >> 16;
        chartSubType = typeCode & 0xffff;
        boolean noError = startCreate(object);

        if (noError == false) {
            return null;
        }

        // The style is reset before the copy so the placed chart takes the default style.
        // sheetModel is re-read because the constructor value may be stale.
        ChartStyleHelper.resetStyle(tableModel, objectIndex, 0);
        sheetModel = sheet.getDoorsContext();
        // copyChart moves the temporary record from tableModel into the sheet context. The
        // returned chartId is what the new ChartObject points to.
        chartId = SheetIndexHelper.copyChart(tableModel, objectIndex, sheetModel, chartId, tableModel.getIndex(), sheetModel.getIndex());
        ChartObject object2 = new ChartObject(sheetModel, chartId);
        object2.setDoorsContext(sheetModel);
        SolidObject solid = activeMediator.getSolidObject(sheetModel, object2);
        // In right-to-left sheets x is measured from the right edge: left = contentWidth - x -
        // width. For example, with density 2, contentWidth 1000 and x 200, the chart gets left
        // 400, width 400 and height 240.
        if (sheet.isRightToLeft()) {
            solid.setBounds(sheet.getContentWidth() - x - DeviceInfoAdaptor.density * 200.0F, y, (int) (DeviceInfoAdaptor.density * 200.0F), (int) (DeviceInfoAdaptor.density * 120.0F));
        } else {
            solid.setBounds(x, y, (int) (DeviceInfoAdaptor.density * 200.0F), (int) (DeviceInfoAdaptor.density * 120.0F));
        }
        ChartAttributeHelper.markChanged(sheetModel, chartId, true);
        sheet.getShapeModel().fireStateChangeEvent(ShapeSelectionEvent.create(MainApp.getInstance().getActiveMediator().getView(), solid, true));
        // The temporary record is no longer needed once the copy exists. The returned solid refers
        // only to chartId.
        disposeChart();
        return solid;
    }

    /**
     * Builds a new chart from otherRects and carries settings over from vChart: the cell-layer and
     * smooth flags, layer attributes -132/-133 (types 0 and 1 only), the type code, per-series
     * attribute 66 and per-point attribute 68. The result is placed as a LockableObject with
     * solidObject's bounds.
     */
    public SolidObject cloneChart(Vector otherRects, float x, float y, SolidObject solidObject, VChart vChart) {
        boolean noError = startCreate(otherRects);
        if (noError == false) {
            return null;
        }

        int achceckFlag = ChartAttributeHelper.getCellLayerFlag(vChart.isheet, vChart.chartIndex);
        int achcekFlag = ChartAttributeHelper.getSmoothFlag(vChart.isheet, vChart.chartIndex);
        int achrecA = ChartAttributeHelper.getLayerAttribute(vChart.isheet, vChart.chartIndex, 196608, 58, -132);
        int achrecB = ChartAttributeHelper.getLayerAttribute(vChart.isheet, vChart.chartIndex, 196608, 58, -133);
        int[] seriesIndexes = ChartSeriesHelper.getSeriesIndexes(tableModel, objectIndex);
        int[] pointIndexes = ChartSeriesHelper.getPointIndexes(tableModel, objectIndex);
        // The arrays are sized by the new chart's series and point indexes. The values are read
        // from vChart with those same indexes, so the two charts are expected to share their
        // series layout.
        int[] rejItemAttrs = new int[seriesIndexes == null ? 0 : seriesIndexes.length];
        int[][] rejItemFormula = new int[seriesIndexes == null ? 0 : seriesIndexes.length][pointIndexes == null ? 0 : pointIndexes.length];

        // 记录原图表各系列及数据点的属性
        if (seriesIndexes != null) {
            for (int i = 0, length = seriesIndexes.length; i < length; i++) {
                rejItemAttrs[i] = ChartAttributeHelper.getItemAttribute(vChart.isheet, vChart.chartIndex, 655360, seriesIndexes[i], 66);
                if (pointIndexes != null) {
                    for (int j = 0; j < pointIndexes.length; j++) {
                        // A point is addressed as (series << 16) + point. For example, series 2,
                        // point 5 gives 131072 + 5 = 131077.
                        rejItemFormula[i][j] = ChartAttributeHelper.getItemAttribute(vChart.isheet, vChart.chartIndex, 327680, (seriesIndexes[i] << 16) + j, 68);
                    }
                }
            }
        }

        // These chart-level settings are written to the temporary record before copyChart, so the
        // copy carries them.
        ChartAttributeHelper.setIntAttribute(tableModel, objectIndex, 196608, 16432, achceckFlag);
        ChartAttributeHelper.setIntAttribute(tableModel, objectIndex, 196608, 16629, achcekFlag);
        if (vChart.getChartType() == 0 || vChart.getChartType() == 1) {
            ChartAttributeHelper.setLayerAttribute(tableModel, objectIndex, 196608, 58, -132, achrecA);
            ChartAttributeHelper.setLayerAttribute(tableModel, objectIndex, 196608, 58, -133, achrecB);
        }
        int rejTypeCode = (vChart.getChartType() << 16) + vChart.getChartSubType();
        ChartAttributeHelper.setIntAttribute(tableModel, objectIndex, 196608, 16209, rejTypeCode);

        sheetModel = sheet.getDoorsContext();
        chartId = SheetIndexHelper.copyChart(tableModel, objectIndex, sheetModel, chartId, tableModel.getIndex(), sheetModel.getIndex());

        // Series and point attributes are written to the placed copy (sheetModel, chartId) after
        // the copy, not to the temporary record.
        if (seriesIndexes != null) {
            for (int i = 0, length = seriesIndexes.length; i < length; i++) {
                ChartAttributeHelper.setItemAttribute(sheetModel, chartId, 655360, seriesIndexes[i], 66, rejItemAttrs[i]);
                if (pointIndexes != null) {
                    for (int j = 0; j < pointIndexes.length; j++) {
                        ChartAttributeHelper.setItemAttribute(sheetModel, chartId, 327680, (seriesIndexes[i] << 16) + j, 68, rejItemFormula[i][j]);
                    }
                }
            }
        }

        ChartObject object = new ChartObject(sheetModel, chartId);
        object.setDoorsContext(sheetModel);

        SolidObject object2 = new LockableObject(sheetModel, object, 1, null);
        object2.setBounds(solidObject.getX(), solidObject.getY(), solidObject.getWidth(), solidObject.getHeight());

        ChartAttributeHelper.markChanged(sheetModel, chartId, true);
        sheet.getShapeModel().fireStateChangeEvent(ShapeSelectionEvent.create(MainApp.getInstance().getActiveMediator().getView(), object2, true));

        // The temporary record is disposed only after the copy and the selection event, since both
        // read it indirectly through chartId.
        disposeChart();
        return object2;
    }

    /**
     * Stores the layout mode in attribute 16220. It clears flags 16221–16224 on element 458752 and
     * 16211–16214 on element 262144. Attribute 16225 becomes 0 for modes 1 and 3 and 1 for modes
     * 2, 4 and 5; any other mode leaves 16225 unchanged.
     */
    public void setLayoutMode(int modeValue) {
        dialogState = modeValue;
        ChartAttributeHelper.setIntAttribute(tableModel, objectIndex, 458752, 16220, modeValue);

        ChartSeriesHelper.setFlag(tableModel, objectIndex, 458752, -1, -1, 16221, false);
        ChartSeriesHelper.setFlag(tableModel, objectIndex, 458752, -1, -1, 16222, false);
        ChartSeriesHelper.setFlag(tableModel, objectIndex, 458752, -1, -1, 16223, false);
        ChartSeriesHelper.setFlag(tableModel, objectIndex, 458752, -1, -1, 16224, false);

        ChartSeriesHelper.setFlag(tableModel, objectIndex, 262144, -1, -1, 16211, false);
        ChartSeriesHelper.setFlag(tableModel, objectIndex, 262144, -1, -1, 16212, false);
        ChartSeriesHelper.setFlag(tableModel, objectIndex, 262144, -1, -1, 16213, false);
        ChartSeriesHelper.setFlag(tableModel, objectIndex, 262144, -1, -1, 16214, false);

        if (modeValue == 1 || modeValue == 3) {
            ChartAttributeHelper.setIntAttribute(tableModel, objectIndex, 458752, 16225, 0);
        } else if (modeValue == 4 || modeValue == 2 || modeValue == 5) {
            ChartAttributeHelper.setIntAttribute(tableModel, objectIndex, 458752, 16225, 1);
        }
        // Bit 3 of updateFlag records that the layout changed. The chart is then marked changed so
        // it is redrawn.
        updateFlag = ChartAttributeHelper.setBit(updateFlag, true, 3);
        ChartAttributeHelper.markChanged(tableModel, objectIndex, true);
    }

    /**
     * Validates the type, builds the chart from baseSheet's selection, checks the stock-chart
     * series counts, resets the title and style, and dispatches on mode: SHEET places the chart on
     * a chart sheet, OBJECT as a floating shape, and anything else in the cell at objectHandle.
     */
    public void openChart(int type, int subType, int mode, String sheetName, CellAddress objectHandle) {
        if (ChartSourceHelper.isUnsupportedType(type)) {
            // The type is normalized first, so the subtype is checked against the type actually
            // used. For example, an unsupported type with subtype 2 becomes type 0 and is then
            // checked as 0/2.
            type = 0;
        }
        if (ChartSourceHelper.isUnsupportedSubType(type, subType)) {
            subType = 0;
        }
        chartType = type;
        chartSubType = subType;
        boolean ok = startCreate(baseSheet.getSelectedRanges());

        if (ok == false) {
            return;
        }

        // status 3 means the stock series count did not match. Subtypes 0–3 each get their own
        // message, and any other subtype gets the generic one.
        if (status == 3) {
            MessageHelper.show(subType == 0 ? "c10232" : subType == 1 ? "c10663" : subType == 2 ? "c10233" : subType == 3 ? "c10664" : "w10079");
            return;
        }
        // Counts only visible series, while createChart matched the subtype against all series.
        // For example, 4 series with 1 hidden gives 3 for subtype 1, so the chart is rejected.
        // Subtype 0 needs 3, subtypes 1 and 2 need 4, subtype 3 needs 5, and status -1 always
        // fails.
        if (chartType == 9) {
            // 股票图对数据系列个数有要求
            int validItemNum = countObjects();
            if (subType == 0 && (validItemNum != 3 || status == -1)) {
                MessageHelper.show("c10232");
                return;
            }
            if (subType == 1 && (validItemNum != 4 || status == -1)) {
                MessageHelper.show("c10663");
                return;
            }
            if (subType == 2 && (validItemNum != 4 || status == -1)) {
                MessageHelper.show("c10233");
                return;
            }
            if (subType == 3 && (validItemNum != 5 || status == -1)) {
                MessageHelper.show("c10664");
                return;
            }
        }
        // Code 0 makes sure a default title exists, without the from-cell flag.
        resetTitle(0);

        // With no items or a single item, bit 3 of attribute -197 is cleared.
        if (items == null || items.length <= 1) {
            int achcekFlag = ChartAttributeHelper.setBit(ChartAttributeHelper.getAttribute(tableModel, objectIndex, 196608, -197), false, 3);
            ChartAttributeHelper.setAttribute(tableModel, objectIndex, 196608, -197, achcekFlag);
        }
        ChartStyleHelper.resetStyle(tableModel, objectIndex, 0);

        // For stock subtype 0 with 3 series and subtype 2 with 4 series, fixed sub-attributes are
        // written on the last series (index 2 or 3).
        if (chartType == 9) {
            if (chartSubType == 0 && items.length == 3) {
                ChartAttributeHelper.setSubAttribute(tableModel, objectIndex, 655360, 2, 30, -163, 2);
                ChartAttributeHelper.setSubAttribute(tableModel, objectIndex, 655360, 2, 30, -162, 6);
                ChartAttributeHelper.setSubAttribute(tableModel, objectIndex, 655360, 2, 30, -161, 3);
            }
            if (chartSubType == 2 && items.length == 4) {
                ChartAttributeHelper.setSubAttribute(tableModel, objectIndex, 655360, 3, 30, -163, 2);
                ChartAttributeHelper.setSubAttribute(tableModel, objectIndex, 655360, 3, 30, -162, 6);
            }
        }
        // An explicit sheetName wins; otherwise defaultSheetName picks the title. createSheetChart
        // creates or reuses the chart sheet.
        if (mode == SHEET) {//新工作表
            if (sheetName == null) {
                this.sheetTitle = defaultSheetName();
            } else {
                this.sheetTitle = sheetName;
            }
            createSheetChart(this.sheetTitle);
        } else if (mode == OBJECT) {
            if (sheetName != null) {
                this.sheetTitle = sheetName;
            }
            moveToSheet(this.sheetTitle);
        } else {
            insertIntoSheet(objectHandle);
        }
    }

    /**
     * Sets or clears the title. An empty or null text removes it. Otherwise a TextContent is
     * created or updated, or a TextObject2 is updated through setText with its attribute index.
     * Text is always stored with a trailing "\n".
     */
    protected void setTitleText(String text, boolean fromCell) {
        if (text == null || text.length() == 0) {
            titleObject = null;
            titleText = "";
            ChartSeriesHelper.removeObject(tableModel, objectIndex, 786432, 0);
        } else if (titleObject == null) {
            titleObject = new TextContent(ChartAttributeHelper.getAttribute(tableModel, objectIndex, 196608, 10), (text + "\n").toCharArray(), tableModel);
            ChartSeriesHelper.setObject(tableModel, objectIndex, 786432, 0, titleObject);
        } else if (titleObject.getDoorsObjectType() == 4325376) {
            ((TextContent) titleObject).setText((text + "\n").toCharArray());
        } else {
            // A TextObject2 update needs chart attribute 10, so default attributes are created
            // when it is negative.
            if (ChartAttributeHelper.getAttribute(tableModel, objectIndex, 196608, 10) < 0) {
                ChartAttributeHelper.createDefaultAttributes(tableModel);
            }
            ChartSeriesHelper.setText(tableModel, objectIndex, 786432, 0, (text + "\n"), ((TextObject2) titleObject).getAttributeIndex());
        }
        // Bit 0 of -187 records whether the title came from a cell. refreshTitle relies on this
        // bit to decide whether to follow the series name.
        int titleAttr = ChartAttributeHelper.setBit(ChartAttributeHelper.getItemAttribute(tableModel, objectIndex, 786432, 0, -187), fromCell, 0);
        ChartAttributeHelper.setItemAttribute(tableModel, objectIndex, 786432, 0, -187, titleAttr);
        ChartAttributeHelper.markChanged(tableModel, objectIndex, true);
        titleText = text;
        // Bit 0 of updateFlag marks the title as changed.
        updateFlag = ChartAttributeHelper.setBit(updateFlag, true, 0);
    }


    /**
     * Returns true when there are no series or every series is hidden. createChart uses the result
     * to set status to -1.
     */
    public boolean allObjectsHidden() {
        if (objects == null || countVisible() == 0) {
            return true;
        }
        int n = objects.length;
        for (Object object : objects) {
            ChartElementOperation op = (ChartElementOperation) object;
            if (ChartSeriesCounter.isHidden(tableModel, objectIndex, op)) {
                --n;
            }
        }
        return (n == 0);
    }

    /**
     * Places the chart inside the cell at objectHandle. The checks run in order: source path and
     * author, book-structure protection for SHEET, sheet protection (option bit 0x2000 must be
     * set), chart sheet or locked cell, then cannotInsert. Each failure shows a message or returns
     * false without changing anything.
     */
    protected boolean insertIntoSheet(CellAddress objectHandle) {
        // A non-empty source path whose author differs from the book author is refused with the
        // same message used for locked cells.
        if (objectHandle.getSourcePath() != null && objectHandle.getSourcePath().length() != 0 && !author.equals(objectHandle.getAuthor())) {
            MessageHelper.show("w10112");
            return false;
        }
        if (insertType == SHEET && sheet.getBook().getWorkbook().isProtectBookStructure()) {
            MessageHelper.show("w11414");
            return false;
        }

        BookInfo bookInfo = sheet.getBookInfo();
        SheetModel currentSheet = bookInfo.getSheet(objectHandle.getSheetIndex());
        if (currentSheet != null) {
            if (currentSheet.isProtected()) {
                // A protected sheet accepts the chart only when bit 0x2000 of its protect options
                // is set.
                if ((currentSheet.getProtectOptions() & 0x2000) == 0) {
                    MessageHelper.show("w11393");
                    return false;
                }
            }
        }
        int row = objectHandle.getStartRow();
        int col = objectHandle.getStartColumn();
        if (currentSheet.isChartSheet() || currentSheet.isCellLocked(row, col)) {
            MessageHelper.show("w10112");
            return false;
        }
        if (currentSheet.getBookInfo().cannotInsert(currentSheet, row, col)) {
            return false;
        }
        if (solidObject != null) {
            solidObject.cancelEdit();
        }
        // Cached data is cleared before old charts are deleted and a new one is duplicated.
        CommonUtil.getInstance().clearCache();
        ChartObject object = null;
        // The chart being replaced is removed according to insertType. The ChartObject is kept
        // where possible so it can be repointed below.
        if (editMode == 0) {
            if (insertType == RELATIVE) {
                object = (ChartObject) sheet.getCellObject(sheet.getActiveRow(), sheet.getActiveColumn());
                SheetIndexHelper.deleteChart(sheetModel, chartId, sheetModel.getIndex());
                // The old chart cell is emptied with flag 1024 after its chart record is deleted.
                sheet.setCellContent(sheet.getActiveRow(), sheet.getActiveColumn(), sheet.getCell(sheet.getActiveRow(), sheet.getActiveColumn()).setCellValue(null), 1024);
            } else if (insertType == OBJECT) {
                ObjectMediator mediator = (ObjectMediator) MainApp.getInstance().getActiveTable().invoke(21, null);
                if (sheet.isChartSheet()) {
                    mediator = sheet.getApplicationChart().getChartView().getChartMediator();
                }
                object = (ChartObject) solidObject.getDataObject();
                object.stopEdit((ShapeView) activeMediator.getView());
                // The old floating shape is removed from its model and a removal event is fired.
                // Then the chart record and its shape (48) and anchor (26) attributes are deleted.
                mediator.getModel().removeObject(solidObject, 0);
                mediator.getModel().fireStateChangeEvent(ShapeSelectionEvent.createRemoved(mediator.getView(), solidObject));
                SheetIndexHelper.deleteChart(sheetModel, object.getChartIndex(), sheetModel.getIndex());
                SheetIndexHelper.deleteAttribute(sheetModel, 48, solidObject.getShapeIndex(), sheetModel.getIndex());
                SheetIndexHelper.deleteAttribute(sheetModel, 26, solidObject.getAnchorIndex(), sheetModel.getIndex());
            } else if (insertType == SHEET) {
                // The chart sheet is saved for undo before it is deleted.
                bookInfo.getParent().getUndoSupport().saveSheets(new SheetModel[]{sheet});
                object = (ChartObject) bookInfo.getIApplicationChart(sheet.getIndex());
                bookInfo.deleteSheets(new int[]{sheet.getIndex()});

                // Undoes the chart-sheet settings that createSheetChart applies: layer attribute
                // -210 goes from 1 back to 0, and size flags 16198/16197 are cleared.
                if (ChartAttributeHelper.findLayerAttribute(tableModel, objectIndex, 196608, 19, -210, false) == 1) {
                    ChartAttributeHelper.setLayerAttribute(tableModel, objectIndex, 196608, 19, -210, 0);
                }
                ChartSeriesHelper.setFlag(tableModel, objectIndex, 196608, -1, -1, 16198, false);
                ChartSeriesHelper.setFlag(tableModel, objectIndex, 196608, -1, -1, 16197, false);
            }
            // The old chart is gone, so its index no longer applies.
            chartId = -1;
        }

        // When the target cell is on another sheet, sheet and sheetModel switch to it and the
        // source cache is cleared. baseSheet still names the data sheet.
        if (sheet.getIndex() != objectHandle.getSheetIndex()) {
            sheet = currentSheet;
            sheetModel = sheet.getDoorsContext();
            ChartSourceHelper.clearCache();
        }
        // 检查插入位置是否在合并单元格内
        Vector<CellRange> vector = sheet.getMergedRanges();
        int toCreateW = (int) (DeviceInfoAdaptor.density * 200.0F);
        int toCreateH = (int) (DeviceInfoAdaptor.density * 120.0F);
        boolean mergeCellExists = false;
        if (vector != null) {
            for (int i = 0; i < vector.size(); i++) {
                CellRange range = vector.elementAt(i);
                int startRow = range.getStartRow();
                int startCol = range.getStartColumn();
                int endRow = range.getEndRow();
                int endCol = range.getEndColumn();
                if (row >= startRow && row <= endRow && col >= startCol && col <= endCol) {
                    mergeCellExists = true;
                    break;
                }
            }
        }

        // shiftX and shiftY stay 0 in merged cells, so no resize happens. Otherwise the row and
        // column are grown to at least 200×120 density-scaled pixels. For example, at density 1.5
        // a column of width 250 grows to 300, while a row of height 200 stays as it is.
        int shiftY = 0, shiftX = 0;
        if (!mergeCellExists) {
            shiftY = sheet.getRowHeight(row);
            shiftX = sheet.getColumnWidth(col);
        }
        SheetIndexHelper.deleteChart(sheetModel, chartId, sheetModel.getIndex());
        // The same 0x2000000 value is ORed into sheet indexes in other deleteChart calls.
        chartId = SheetIndexHelper.duplicateChart(tableModel, objectIndex, sheetModel, chartId, 33554432);

        // When a chart was replaced, its ChartObject is reused and repointed, so the cell keeps
        // the same object.
        if (object == null) {
            object = new ChartObject(sheetModel, chartId);
        } else {
            object.setChartIndex(chartId);
            object.setDoorsContext(sheetModel);
        }
        // Flag -198 is set and flag 32703 is cleared on the in-cell chart.
        ChartSeriesHelper.setFlag(sheetModel, chartId, 196608, -1, -1, -198, true);
        ChartSeriesHelper.setFlag(sheetModel, chartId, 196608, -1, -1, 32703, false);

        VChart vChart = object.getChart();
        vChart.setChangePos(true);
        vChart.dataChange();
        vChart.setSelectedItem(-1);

        if (!mergeCellExists && shiftX < toCreateW) {
            sheet.setColumnWidth(col, toCreateW, false);
        }
        if (!mergeCellExists && shiftY < toCreateH) {
            sheet.setRowHeight(row, toCreateH, false);
        }
        // The chart becomes the cell's object first. Its record is then linked to the book model
        // under the new chartId, and only that one cell is recalculated.
        sheet.setCellObject(row, col, object, 1);
        ((ChartRecord) sheetModel.getObject(object.getChartIndex(), 0)).link(sheet.getBook().getBookModel(), sheetModel, chartId, 0, false, 0);
        bookInfo.batchRecalculation(bookInfo, sheet, row, col, row, col);

        TableMediator activeTable = MainApp.getInstance().getActiveTable();

        activeTable.invoke(40, ColorFactory.valueOf(sheet.getIndex()));
        CellCursor headerHandler = (CellCursor) activeTable.invoke(25, null);
        // The cell cursor is moved to the new chart's cell.
        headerHandler.moveTo(row, col);
        activeTable.invoke(51, new int[]{(Integer) activeTable.invoke(9, null), row, col});
        sheet.getBook().fireChanged();
        sheet.fireChange(16777216L);
        ChartAttributeHelper.markChanged(sheetModel, chartId, true);
        ChartAttributeHelper.markLayoutChanged(sheetModel, chartId, true);
        sheet.getShapeModel().call(21, null);
        ApplicationUtil.repaintMTable(bookInfo, true);
        return true;
    }

    /**
     * Places the chart as a floating shape, on the sheet named sheetName when appType is 0 and it
     * differs from the current sheet. The method duplicates the temporary chart into the target
     * context, carries over text boxes and shape geometry from a replaced chart, removes the old
     * chart, then sizes, positions, links and selects the new shape. It returns false only on
     * protection errors.
     */
    protected boolean moveToSheet(String sheetName) {
        boolean conversionOut = false;
        if (insertType == SHEET && sheet.getBook().getWorkbook().isProtectBookStructure()) {
            MessageHelper.show("w11414");
            return false;
        }

        BookInfo bookInfo = sheet.getBookInfo();
        ad clipRect = new ad();
        SheetModel newSheet;
        int isDisplayTextBox;
        DoorsContext tmodel;
        // The named sheet must exist here, since its index is read before the null check on
        // newSheet.
        if (appType == 0 && bookInfo.getSheet(sheetName).getIndex() != sheet.getIndex()) {
            newSheet = bookInfo.getSheet(sheetName);
            if (newSheet != null) {
                if (newSheet.isProtected()) {
                    if ((newSheet.getProtectOptions() & 0x2000) == 0) {
                        MessageHelper.show("w11393");
                        return false;
                    }
                }
            }
            tmodel = newSheet.getDoorsContext();
            // copyAttribute returns the value written into the target context. -1 in the else
            // branch means there is no text-box setting to copy.
            isDisplayTextBox = SheetIndexHelper.copyAttribute(32703, ChartAttributeHelper.getIntAttribute(sheetModel, chartId, 196608, 32703), sheetModel, newSheet.getDoorsContext(), 1);
            // When the data source is linked and is the target sheet of the same book, the method
            // returns true without inserting anything.
            if (baseSheet != null && ChartSourceHelper.isSourceLinked(baseSheet)) {
                if (baseSheet.getIndex() == newSheet.getIndex() && baseSheet.getBook().getId() == newSheet.getBook().getId()) {//数据源与目标是否为同一工作簿的同一工作表
                    return true;
                }
            }
        } else {
            if (bookInfo != null && bookInfo.getSheet(sheetName) != null) {
                if (bookInfo.getSheet(sheetName).isProtected()) {
                    if ((bookInfo.getSheet(sheetName).getProtectOptions() & 0x2000) == 0) {
                        MessageHelper.show("w11393");
                        return false;
                    }
                }
            }
            newSheet = null;
            tmodel = null;
            isDisplayTextBox = -1;
        }
        // The same linked-source check against the current sheet also returns true without
        // inserting.
        if (baseSheet != null && ChartSourceHelper.isSourceLinked(baseSheet)) {
            if (baseSheet.getIndex() == sheet.getIndex() && baseSheet.getBook().getId() == sheet.getBook().getId()) {
                return true;
            }
        }
        int chartHandle;
        SolidObject[] shapes;
        VChart chart;
        ChartObject object;
        // For editMode 0 this captures what the replacement needs from the old chart: the
        // ChartObject, its shapes and, for a chart sheet, conversion data. chartHandle keeps the
        // old shape id for a floating chart.
        if (editMode == 0) {
            if (insertType == RELATIVE) {
                object = (ChartObject) sheet.getCellObject(sheet.getActiveRow(), sheet.getActiveColumn());
                chartHandle = 0;
                shapes = null;
                chart = null;
            } else if (insertType == SHEET) {
                object = (ChartObject) bookInfo.getIApplicationChart(sheet.getDataSheet().getIndex());
                shapes = ChartAttributeHelper.getShapes(object.getDoorsContext(), object.getChartIndex());
                chart = object.getChart();
                // If ChartCommage.callErrorDialog reports an error for the shapes, the method
                // stops here and returns true.
                if (ChartCommage.callErrorDialog(shapes)) {
                    return true;
                }
                VChartArea vArea = chart.getChartArea();
                ad chartRect = vArea.getPlotRect();
                if (shapes != null) {
                    conversionOut = ChartCommage.isAreaOuter(shapes, vArea.getOldAreaX(), vArea.getOldAreaY(), vArea.getOldPlotRect());
                } else {
                    conversionOut = false;
                }
                // clipRect takes the plot values offset by the chart area's X and Y when
                // chartRect.c * chartRect.d is non-zero and no shape lies outside the area.
                // Otherwise it spans the whole model width and height.
                if (chartRect.c * chartRect.d != 0 && !conversionOut) {
                    clipRect.a((int) (chartRect.a() + vArea.getX()), (int) (chartRect.b() + vArea.getY()), (int) chartRect.d(), (int) chartRect.c());
                } else {
                    clipRect.a(0, 0, chart.getModelWidth(), chart.getModelHeight());
                }
                chartHandle = 0;
            } else {
                object = (ChartObject) solidObject.getDataObject();
                chartHandle = solidObject.getShapeId();
                shapes = ChartAttributeHelper.getShapes(object.getDoorsContext(), object.getChartIndex());
                conversionOut = false;
                chart = null;
            }
        } else {
            chartHandle = 0;
            conversionOut = false;
            object = null;
            shapes = null;
            chart = null;
        }
        // Staying on the current sheet uses its own context as the target.
        if (tmodel == null) {
            tmodel = sheetModel;
        }
        // The new chart is duplicated into tmodel from the temporary record, independent of
        // chartId.
        int newId = SheetIndexHelper.duplicateChart(tableModel, objectIndex, tmodel, -1, 33554432);
        if (isDisplayTextBox != -1) {
            ChartAttributeHelper.setIntAttribute(tmodel, newId, 196608, 32703, isDisplayTextBox);
            ChartCommage.cloneTextBox(sheetModel, chartId, tmodel, newId);
        }
        // Geometry of the old chart's shapes is copied onto the new chart's shapes when both
        // exist.
        SolidObject[] newShapes = ChartAttributeHelper.collectShapes(tmodel, newId, true);
        if (shapes != null && newShapes != null) {
            ShapeGeometry.copyShapes(shapes, newShapes);
        }

        CommonUtil.getInstance().clearCache();
        // The old chart is removed only after the new one exists. A cell chart has its cell
        // cleared with flag 1025 and its row refreshed. A chart sheet is saved for undo and
        // deleted. A floating chart moved to another sheet has its selection, record, shape (48)
        // and anchor (26) entries deleted.
        if (editMode == 0) {
            if (insertType == RELATIVE) {
                ViewParent parent = object.getChart().getParent();
                if (parent instanceof TableMediator) {
                    ((TableMediator) parent).invoke(46, null);
                }
                SheetIndexHelper.deleteChart(sheetModel, chartId, sheetModel.getIndex());
                sheet.setCellContent(sheet.getActiveRow(), sheet.getActiveColumn(), sheet.getCell(sheet.getActiveRow(), sheet.getActiveColumn()).setCellValue(null), 1025);

                sheet.refreshRow(sheet.getActiveRow(), true, 1);
            } else if (insertType == SHEET) {
                bookInfo.getParent().getUndoSupport().saveSheets(new SheetModel[]{sheet});
                bookInfo.deleteSheets(new int[]{sheet.getIndex()});
                // A chart that was on a chart sheet (layer attribute -210 equal to 1) gets flag 19
                // set on the new chart.
                if (ChartAttributeHelper.findLayerAttribute(tmodel, newId, 196608, 19, -210, false) == 1) {
                    ChartSeriesHelper.setFlag(tmodel, newId, 196608, -1, -1, 19, true);
                }
            } else if (appType == 0 && sheet.getIndex() != bookInfo.getSheet(sheetName).getIndex()) {
                if (activeMediator != null) {
                    object.stopEdit((ShapeView) activeMediator.getView());
                    activeMediator.deleteSelectObjects();
                }

                SheetIndexHelper.deleteChart(sheetModel, chartId, sheetModel.getIndex() | 0x2000000);
                SheetIndexHelper.deleteAttribute(sheetModel, 48, solidObject.getShapeIndex(), sheetModel.getIndex());
                SheetIndexHelper.deleteAttribute(sheetModel, 26, solidObject.getAnchorIndex(), sheetModel.getIndex());
            } else if (appType == 0 && sheet.getIndex() == bookInfo.getSheet(sheetName).getIndex() || appType > 0 || sheet.getIndex() == bookInfo.getSheet(sheetName).getIndex()) {
                SheetIndexHelper.deleteChart(sheetModel, chartId, sheetModel.getIndex());
            }
        }
        // A replaced chart's ChartObject is reused and pointed at the new record; otherwise a new
        // one is created.
        if (null == object) {
            object = new ChartObject(tmodel, newId);
        } else {
            object.setChartIndex(newId);
            object.setDoorsContext(tmodel);
        }
        VChart newChart = object.getChart();
        if (!DoorsConfig.isBackgroundMode()) {
            newChart.setSelectedItem(0, false);
        }
        newChart.setChangePos(true);
        newChart.dataChange();

        // chart is non-null only when converting from a chart sheet. In that case the new chart
        // receives the conversion flags and clipRect computed above.
        if (chart != null) {
            newChart.setConversionOut(conversionOut);
            newChart.setConversion(true);
            newChart.setOldConverRect(clipRect);
        }

        // Every chart shape (object type 3) in the current mediator leaves editing mode, so only
        // the new chart can become active.
        DocumentMediator mediator = (DocumentMediator) MainApp.getInstance().getActiveTable().invoke(21, null);
        SolidObject[] objects = mediator.getModel().getCurrentObjects();
        if (objects != null) {
            for (int i = 0, n = objects.length; i < n; ++i) {
                if (objects[i] != null && objects[i].getObjectType() == 3 && objects[i].getDataObject() instanceof ChartObject) {
                    ((ChartObject) objects[i].getDataObject()).setEditing(false);
                }
            }
        }

        if (newSheet == null) {
            newSheet = sheet;
        }
        bookInfo.setActiveSheet(newSheet.getIndex());
        bookInfo.setSelectSheetsIndex(new int[]{bookInfo.getSheetIndex(newSheet)}, 1048576L);

        TableMediator activeTable = MainApp.getInstance().getActiveTable();

        ViewContext view = mediator.getView();
        // A new shape is built only when no solidObject exists. An existing one is relinked
        // further down with its current bounds.
        if (solidObject == null) {
            int toCreateW = (int) (DeviceInfoAdaptor.density * 200.0F);
            int toCreateH = (int) (DeviceInfoAdaptor.density * 120.0F);

            // On a chart sheet the chart is centered in the sheet view. Its size is stored in
            // attributes 16198/16197 in density-independent units; for example, at density 2 a
            // size of 400×240 pixels is stored as 200 and 120. The width and height are capped by
            // the host chart's stored 16197/16198 values.
            if (newSheet.isChartSheet()) {
                float pHeight = toCreateH;
                ChartAttributeHelper.setIntAttribute(tmodel, newId, 196608, 16198, (int) (pHeight / DeviceInfoAdaptor.density));
                float pWidth = toCreateW;
                ChartAttributeHelper.setIntAttribute(tmodel, newId, 196608, 16197, (int) (pWidth / DeviceInfoAdaptor.density));
                VChart vChart = (VChart) newSheet.getApplicationChart().getChartView();
                newChart.setISheet(tmodel);
                solidObject = mediator.getSolidObject(object);
                vChart.getChartMediator().deSelectAll();
                if (!DoorsConfig.isBackgroundMode()) {
                    solidObject.attachView((ViewContext) activeTable.invoke(22, null), true);
                }
                int attrA = ChartAttributeHelper.getIntAttribute(tmodel, vChart.chartIndex, 196608, 16198);
                int attrB = ChartAttributeHelper.getIntAttribute(tmodel, vChart.chartIndex, 196608, 16197);
                solidObject.setBounds(vChart.getWidth() / 2 - toCreateW / 2, vChart.getHeight() / 2 - toCreateH / 2, toCreateW > attrB ? attrB : pWidth, toCreateH > attrA ? attrA : pHeight);
                vChart.getChartShapeModel().addObject(solidObject);
                vChart.getChartMediator().synchronizeState(solidObject);

                newChart.setWidthScale(1.0F);
                newChart.setHeightScale(1.0F);

                object.beginEdit(vChart.getChartCanvas(), vChart.getWidth() / 2 - toCreateW / 2, vChart.getHeight() / 2 - toCreateH / 2, pWidth, pHeight, 0.0, 1.0F);

                newChart.setScale(1.0F);
                object.getChart().setPMediator(vChart.getChartMediator());
            } else {
                // On a worksheet the shape keeps the old shape id, is added with an undo edit, and
                // is attached to the table view.
                solidObject = ((ObjectMediator) activeTable.invoke(21, null)).getSolidObject(object);
                solidObject.setShapeId(chartHandle);
                UndoEdit edit = newSheet.getShapeModel().addObject(solidObject);
                activeMediator.fireUndoableEditUpdate(edit, ChartWizardConstantsObj.CHART_UNDO[3]);
                solidObject.attachView((ViewContext) activeTable.invoke(22, null), true);

                int cursorValue = (Integer) activeTable.invoke(12, null);
                SheetModel activeSheet = tmodel.getBook().getWorkbook().getSheet();
                // The edit zone picks the pane used for placement. Zones 4, 8 and 12 use panes 2,
                // 1 and 3 offset by that pane's view location. Other zones use pane 0 offset by
                // the values from commands 32 and 31.
                int zone = activeSheet.getEditZone(cursorValue);

                ad targetRect;
                if (view.getAppType() == 0) {
                    if (zone != 4 && zone != 8 && zone != 12) {
                        targetRect = (ad) activeTable.invoke(30, ColorFactory.valueOf(0));
                        targetRect.a += ((Integer) activeTable.invoke(32, ColorFactory.valueOf(0))).intValue();
                        targetRect.b += ((Integer) activeTable.invoke(31, ColorFactory.valueOf(0))).intValue();
                    } else {
                        n currentLocation;
                        if (zone == 4) {
                            targetRect = (ad) activeTable.invoke(30, ColorFactory.valueOf(2));
                            currentLocation = view.getViewLocation(activeTable, activeSheet, 2);
                        } else if (zone == 8) {
                            targetRect = (ad) activeTable.invoke(30, ColorFactory.valueOf(1));
                            currentLocation = view.getViewLocation(activeTable, activeSheet, 1);
                        } else {
                            targetRect = (ad) activeTable.invoke(30, ColorFactory.valueOf(3));
                            currentLocation = view.getViewLocation(activeTable, activeSheet, 3);
                        }
                        targetRect.a += Math.abs(currentLocation.a());
                        targetRect.b += Math.abs(currentLocation.b());
                    }
                } else {
                    targetRect = (ad) activeTable.invoke(30, ColorFactory.valueOf(0));
                }

                // The width is the smaller of targetRect.c and 200 density-scaled pixels, falling
                // back to the full default when negative. For example, at density 2, c = 300 gives
                // 300 and c = 500 gives 400. The height follows the same rule with 120.
                int width = targetRect.c < DeviceInfoAdaptor.density * 200.0F ? targetRect.c : (int) (DeviceInfoAdaptor.density * 200.0F);
                if (width < 0) {
                    width = (int) (DeviceInfoAdaptor.density * 200.0F);
                }
                int height = targetRect.d < DeviceInfoAdaptor.density * 120.0F ? targetRect.d : (int) (DeviceInfoAdaptor.density * 120.0F);
                if (height < 0) {
                    height = (int) (DeviceInfoAdaptor.density * 120.0F);
                }

                // View values are divided by the view scale, and vertically by scale / WHScale.
                // For example, with scale 2 and WHScale 1, targetRect.a = 400 becomes 200.
                double wRatio = view.getViewScale();
                double hRatio = wRatio / view.getWHScale();
                targetRect.a = (int) (targetRect.a / wRatio);
                targetRect.b = (int) (targetRect.b / hRatio);
                targetRect.c = (int) (targetRect.c / wRatio);
                targetRect.d = (int) (targetRect.d / hRatio);
                p.b bounds = MainApp.getInstance().getMainControl().getSsMainControl().getViewBounds(view);
                // The shape is offset by scale(20) and scale(56) from targetRect. A negative
                // result becomes 1, and the offset is pulled back so the right and bottom edges
                // stay within the view bounds.
                double px = targetRect.a() + BeanUtil.scale(20);
                if (px < 0) {
                    px = 1;
                }
                if (px + width > bounds.c) {
                    px = bounds.c - width;
                }
                double py = targetRect.b() + BeanUtil.scale(56);
                if (py < 0) {
                    py = 1;
                }
                if (py + height > bounds.d) {
                    py = bounds.d - height;
                }
                // Right-to-left sheets mirror x against the content width.
                if (newSheet.isRightToLeft()) {
                    solidObject.setBounds((int) (newSheet.getContentWidth() - px - width), (int) py, width, height);
                } else {
                    solidObject.setBounds((int) px, (int) py, width, height);
                }
                // The final pixel size is stored in density-independent units, so the chart keeps
                // its size across screen densities.
                ChartAttributeHelper.setIntAttribute(tmodel, newId, 196608, 16198, (int) (height / DeviceInfoAdaptor.density));
                ChartAttributeHelper.setIntAttribute(tmodel, newId, 196608, 16197, (int) (width / DeviceInfoAdaptor.density));

                newChart.setModelWidth(width);
                newChart.setModelHeight(height);
                // When a chart was replaced, its helper line is added to the new chart's shape
                // model.
                if (editMode == 0) {
                    HelperLine helperLine = ChartAttributeHelper.getHelperLine(newChart.isheet, newChart.chartIndex);
                    if (helperLine != null) {
                        newChart.getChartShapeModel().addHelperLine(helperLine);
                        newChart.getChartMediator().deSelectAll();
                    }
                }
                ((ObjectMediator) activeTable.invoke(21, null)).synchronizeState(solidObject);
                ((ObjectMediator) activeTable.invoke(21, null)).setObjectSelected(false);
            }
        }
        // The chart is relinked to the shape's owner and shape index under attribute 48, so the
        // record follows the shape.
        object.relink(tmodel.getBook().getBookModel(), solidObject.getOwnerIndex(), 48, solidObject.getShapeIndex(), false, 0);

        ChartAttributeHelper.markLayoutChanged(tmodel, newId, true);
        ChartAttributeHelper.markChanged(tmodel, newId, true);

        newSheet.getBook().fireChanged();
        // In background mode the layout pass and all selection and activation steps are skipped.
        if (!DoorsConfig.isBackgroundMode()) {
            newChart.setNeedLayout(true);
            newChart.setNeedRefreshData(true);
            newChart.recalc();
            newChart.setRecalc(false);
        }

        newSheet.getShapeModel().fireStateChangeEvent(ShapeSelectionEvent.create(view, solidObject, true));

        SheetApplication app = newSheet.getApplicationChart();
        if (app != null) {
            app.getChartView().setSelectedItem(-1);
        }
        if (!DoorsConfig.isBackgroundMode() && !newSheet.isChartSheet()) {
            ((ObjectMediator) activeTable.invoke(21, null)).select(solidObject, true, true, true);
        }
        // Unless the shape is being edited, the first item is selected and any selection inside
        // the chart's own mediator is cleared.
        if (!DoorsConfig.isBackgroundMode()) {
            if (!GraphicsUtil.isEditing(solidObject)) {
                newChart.setSelectedItem(0, false);
                newChart.getChartMediator().deSelectAll(false);
            }
            ChartSourceHelper.activateChart(newChart);
        }
        return true;
    }


    /**
     * Passes isObject = true, so series-building errors are shown to the user.
     */
    protected boolean startCreate(Vector objectRects) {
        return createChart(objectRects, true);
    }

    /**
     * Adds the temporary ChartRecord, applies the initial attributes and dialog VChart, then
     * merges, sorts and normalizes the ranges and builds the series. It returns false only when
     * buildSeries reports errors. Unusable data instead sets status -1 and still returns true.
     */
    protected boolean createChart(Vector objectRects, boolean isObject) {
        ChartRecord[] records = new ChartRecord[1];
        records[0] = new ChartRecord();
        objectIndex = tableModel.addObjects(records);
        int attr = ChartAttributeHelper.getItemAttribute(tableModel, objectIndex, 131072, 1, -190);
        // Sets bit 1 of item attribute -190 on element 131072, item 1. Attribute 16629 becomes 0
        // and 16630 becomes 201 before the type code is stored.
        ChartAttributeHelper.setItemAttribute(tableModel, objectIndex, 131072, 1, -190, ChartAttributeHelper.setBit(attr, true, 1));
        ChartAttributeHelper.setIntAttribute(tableModel, objectIndex, 196608, 16629, 0);
        ChartAttributeHelper.setIntAttribute(tableModel, objectIndex, 196608, 16630, 201);
        ChartAttributeHelper.setIntAttribute(tableModel, objectIndex, 196608, 16209, (chartType << 16) + chartSubType);
        chart = new VChart(tableModel, objectIndex);
        chart.setIsDialogChart(true);
        plotIndex = SheetIndexHelper.duplicateChart(tableModel, objectIndex, tableModel, -1, 33554432);
        // A null range list still returns true, leaving an empty chart with status -1.
        if (objectRects == null) {
            status = -1;
            return true;
        }
        // 合并选区，直到区域个数不再变化
        int count = objectRects.size();
        Vector merged = objectRects;
        for (int i = 0; i < count; i++) {
            merged = RangeUtil.merge(merged, (CellRange) merged.get(i));
            if (count != merged.size()) {
                count = merged.size();
                i = 0;
            }
        }
        ChartSourceHelper.sortRanges(merged);
        Vector<CellRange> vector = CellUtils.normalizeRanges(baseSheet, merged);
        // A single selected cell is passed to expandCell together with the vector, so the source
        // can grow beyond that cell.
        if (vector.size() == 1) {
            CellRange range = vector.elementAt(0);
            int firstRow = range.getStartRow(),
                    firstCol = range.getStartColumn(),
                    lastRow = range.getEndRow(),
                    lastCol = range.getEndColumn();
            if (firstRow == lastRow && firstCol == lastCol) {//只选定一个单元格时
                ChartSourceHelper.expandCell(baseSheet, firstRow, firstCol, vector);
            }
        }
        // If the source is still one cell and that cell is empty, there is no data: status becomes
        // -1 and the method returns true.
        if (vector != null && vector.size() == 1) {
            CellRange range = vector.get(0);
            if (range.getStartColumn() == range.getEndColumn() && range.getStartRow() == range.getEndRow() && baseSheet.getCell(range.getStartRow(), range.getStartColumn()) == null) {
                status = -1;
                return true;
            }
        }
        // 数据源是否在其他工作簿中
        boolean moveCharts = tableModel.getBook().isEmbedded()
                ? tableModel.getBook().getHostBook().getId() != baseSheet.getBook().getId()
                : tableModel.getBook().getId() != baseSheet.getBook().getId();
        // A positive result is an error count shown as "W" plus the count. For example, 5 shows
        // "W5", and the chart is not created.
        int size = ChartSourceHelper.buildSeries(tableModel, objectIndex, chartType, vector, 0, baseSheet, sheet, moveCharts);
        if (size > 0) {
            if (isObject) {
                MessageHelper.show("W" + size);
            }
            return false;
        }
        objects = ChartSourceHelper.getSeries();
        if (objects != null) {
            int typeCode = (chartType << 16) + chartSubType;
            ChartAttributeHelper.setIntAttribute(tableModel, objectIndex, 196608, 16209, typeCode);
            // A stock chart needs 3, 4, 4 or 5 series for subtypes 0–3. On a match, the stock
            // series are built and objects, items and both handles are re-read from the record.
            // Otherwise the series are restored and status becomes 3.
            if (chartType == 9) {
                int l = objects.length;
                if (chartSubType == 0 && l == 3 || (chartSubType == 1 || chartSubType == 2) && l == 4 || chartSubType == 3 && l == 5) {
                    ChartSourceHelper.buildStockSeries(tableModel, objectIndex, objects, chartSubType);
                    objects = ChartSeriesHelper.getElements(tableModel, objectIndex, 720896);
                    items = ChartSeriesHelper.getElements(tableModel, objectIndex, 655360);
                    objectsHandle = ChartAttributeHelper.getHandle(tableModel, objectIndex, 720896);
                    itemsHandle = ChartAttributeHelper.getHandle(tableModel, objectIndex, 655360);
                } else {
                    ChartSourceHelper.restoreSeries(tableModel, objectIndex, sheetModel, chartId, objects, false);
                    status = 3;
                }
            } else {
                // For other types, each series gets its position as its index and one PathCache
                // per series. Both arrays are registered in tableModel, and their handles are
                // stored in 16203/16208 before the title and series are initialized.
                int length = objects.length;
                for (int i = 0; i < length; i++) {
                    ((ChartElementOperation) objects[i]).setIndex(i);
                }
                items = new PathCache[length];
                for (int i = 0; i < length; i++) {
                    items[i] = new PathCache(i);
                    ((PathCache) items[i]).setOthers(SheetIndexHelper.setIntValue(((PathCache) items[i]).getOthers(), 16244, i, false));
                }
                objectsHandle = tableModel.addObjects(objects);
                itemsHandle = tableModel.addObjects(items);
                ChartAttributeHelper.setIntAttribute(tableModel, objectIndex, 196608, 16203, itemsHandle);
                ChartAttributeHelper.setIntAttribute(tableModel, objectIndex, 196608, 16208, objectsHandle);
                refreshTitle();
                ChartSourceHelper.initSeries(tableModel, objectIndex, -1);
            }
            // Labels, the lock-size bit (bit 8 of -197) and the description are refreshed for
            // every type once series exist.
            refreshLabels();
            int otherAttr = ChartAttributeHelper.getAttribute(tableModel, objectIndex, 196608, -197);
            lockSize = ChartSourceHelper.isLockSize();
            otherAttr = ChartAttributeHelper.setBit(otherAttr, lockSize, 8);
            ChartAttributeHelper.setAttribute(tableModel, objectIndex, 196608, -197, otherAttr);
            description = ChartSourceHelper.getDescription();
            hasTitle = (description.length() > 0);
            lastDescription = description;
            // Compatibility mode 1 forces layout mode 5 and makes sure bit 7 of sub-attribute -140
            // is set.
            if (DoorsConfig.getCompatibilityMode() == 1) {
                setLayoutMode(5);
                int actualRef = ChartAttributeHelper.getSubAttribute(tableModel, objectIndex, 131072, 0, 29, -140);
                if (ChartAttributeHelper.isBitSet(actualRef, 7) == false) {
                    attr = ChartAttributeHelper.setBit(actualRef, true, 7);
                    ChartAttributeHelper.setSubAttribute(tableModel, objectIndex, 131072, 0, 29, -140, attr);
                }
            }
        }
        // The status becomes -1 when every series is hidden or none exist. Otherwise it keeps its
        // value, which may be 3.
        status = allObjectsHidden() == false ? status : -1;
        return true;
    }

    protected void markRefresh() {
        needsRefresh = true;
    }

    /**
     * A negative code removes the title. Any other code creates a default-text TextContent title
     * when none exists. Attribute 16606 becomes 1 only for code 1, the from-cell bit is cleared,
     * and the title and element-262144 floats 16211–16218 are reset to -1.
     */
    public void resetTitle(int code) {
        if (code < 0) {
            titleObject = null;
            ChartSeriesHelper.removeObject(tableModel, objectIndex, 786432, 0);
        } else if (titleObject == null) {
            titleObject = new TextContent(ChartAttributeHelper.getAttribute(tableModel, objectIndex, 196608, 10), ("图表标题" + "\n").toCharArray(), tableModel);
            ChartSeriesHelper.setObject(tableModel, objectIndex, 786432, 0, titleObject);
        }
        ChartAttributeHelper.setIntAttribute(tableModel, objectIndex, 196608, 16606, code == 1 ? 1 : 0);
        int titleAttr = ChartAttributeHelper.setBit(ChartAttributeHelper.getItemAttribute(tableModel, objectIndex, 786432, 0, -187), false, 0);
        ChartAttributeHelper.setItemAttribute(tableModel, objectIndex, 786432, 0, -187, titleAttr);

        ChartAttributeHelper.setItemFloat(tableModel, objectIndex, 786432, 0, 16215, -1.0f);
        ChartAttributeHelper.setItemFloat(tableModel, objectIndex, 786432, 0, 16216, -1.0f);
        ChartAttributeHelper.setItemFloat(tableModel, objectIndex, 786432, 0, 16217, -1.0f);
        ChartAttributeHelper.setItemFloat(tableModel, objectIndex, 786432, 0, 16218, -1.0f);

        ChartAttributeHelper.setFloatAttribute(tableModel, objectIndex, 262144, 16211, -1.0f);
        ChartAttributeHelper.setFloatAttribute(tableModel, objectIndex, 262144, 16212, -1.0f);
        ChartAttributeHelper.setFloatAttribute(tableModel, objectIndex, 262144, 16213, -1.0f);
        ChartAttributeHelper.setFloatAttribute(tableModel, objectIndex, 262144, 16214, -1.0f);

        ChartAttributeHelper.markChanged(tableModel, objectIndex, true);
        markRefresh();
    }


    /**
     * Puts the chart on a chart sheet. When appType is 0 and sheetName is missing or names a
     * different sheet, a new chart sheet is added and named; otherwise the current sheet is used.
     * The chart is duplicated there, any replaced chart is removed, and the ChartObject is
     * registered as the sheet's chart, sized to the view port.
     */
    protected void createSheetChart(String sheetName) {
        BookInfo info = sheet.getBookInfo();

        SheetModel newSheet = sheet;
        DoorsContext newTableModel = sheetModel;

        if (appType == 0 && (info.getSheet(sheetName) == null || info.getSheet(sheetName).getIndex() != sheet.getIndex())) {
            newSheet = info.addChartSheet(sheet);
            // If the chart sheet cannot be added, the method returns without changes, and the
            // temporary chart stays.
            if (newSheet == null) {
                return;
            }
            info.setSheetName(newSheet, sheetName);
            newTableModel = newSheet.getDoorsContext();
        }

        int isDisplayTextBox;
        // A text-box setting is copied only when replacing a chart that lives on another sheet; -1
        // means none.
        if (editMode == 0 && sheet.getIndex() != newSheet.getIndex()) {
            isDisplayTextBox = SheetIndexHelper.copyAttribute(32703, ChartAttributeHelper.getIntAttribute(sheetModel, chartId, 196608, 32703), sheetModel, newSheet.getDoorsContext(), 1);
        } else {
            isDisplayTextBox = -1;
        }

        int newId = SheetIndexHelper.duplicateChart(tableModel, objectIndex, newTableModel, -1, 33554432);
        if (isDisplayTextBox != -1) {
            ChartAttributeHelper.setIntAttribute(newTableModel, newId, 196608, 32703, isDisplayTextBox);
            ChartCommage.cloneTextBox(sheetModel, chartId, newTableModel, newId);
        }

        SolidObject[] shapes;
        ChartObject object;
        DocumentMediator mediator = (DocumentMediator) MainApp.getInstance().getActiveTable().invoke(21, null);
        if (editMode == 0) {
            // The old ChartObject and its shapes are captured according to insertType. The third
            // branch is taken only for an insertType other than the three constants.
            if (insertType == OBJECT) {
                object = (ChartObject) solidObject.getDataObject();
                shapes = ChartAttributeHelper.getShapes(object.getDoorsContext(), object.getChartIndex());
            } else if (insertType == RELATIVE) {
                object = (ChartObject) sheet.getCellObject(sheet.getActiveRow(), sheet.getActiveColumn());
                shapes = null;
            } else if (insertType != SHEET) {
                object = null;
                shapes = null;
            } else {
                object = (ChartObject) sheet.getApplicationChart();
                shapes = ChartAttributeHelper.getShapes(object.getDoorsContext(), object.getChartIndex());
            }
        } else {
            object = null;
            shapes = null;
        }

        SolidObject[] newShapes = ChartAttributeHelper.collectShapes(newTableModel, newId, true);
        if (shapes != null && newShapes != null) {
            ShapeGeometry.copyShapes(shapes, newShapes);
        }
        ad clipRect = new ad();
        boolean conversionOut = false, floatConversion = false;

        CommonUtil.getInstance().clearCache();
        if (editMode == 0) {
            if (insertType == RELATIVE) {
                ViewParent parent = object.getChart().getParent();
                if (parent instanceof TableMediator) {
                    ((TableMediator) parent).invoke(46, null);
                }
                SheetIndexHelper.deleteChart(sheetModel, chartId, sheetModel.getIndex());
                sheet.setCellContent(sheet.getActiveRow(), sheet.getActiveColumn(), sheet.getCell(sheet.getActiveRow(), sheet.getActiveColumn()).setCellValue(null), 1025);
            } else if (insertType == OBJECT) {
                // A floating chart being converted records whether its shapes lie outside the area
                // and a clipRect, with the same rule as in moveToSheet. floatConversion marks that
                // these values are valid.
                if (activeMediator != null) {
                    object.stopEdit((ShapeView) activeMediator.getView());
                    activeMediator.deleteSelectObjects();

                    VChartArea vArea = object.getChart().getChartArea();
                    ad chartRect = vArea.getPlotRect();

                    if (shapes != null) {
                        conversionOut = ChartCommage.isAreaOuter(shapes, vArea.getOldAreaX(), vArea.getOldAreaY(), vArea.getOldPlotRect());
                    }
                    if (chartRect.c * chartRect.d != 0 && !conversionOut) {
                        clipRect.a((int) (chartRect.a() + vArea.getX()), (int) (chartRect.b() + vArea.getY()), (int) chartRect.d(), (int) chartRect.c());
                    } else {
                        clipRect.a(0, 0, object.getChart().getModelWidth(), object.getChart().getModelHeight());
                    }
                    floatConversion = true;
                }

                SheetIndexHelper.deleteChart(sheetModel, chartId, sheetModel.getIndex() | 0x2000000);
                SheetIndexHelper.deleteAttribute(sheetModel, 48, solidObject.getShapeIndex(), sheetModel.getIndex());
                SheetIndexHelper.deleteAttribute(sheetModel, 26, solidObject.getAnchorIndex(), sheetModel.getIndex());
            } else {
                // When replacing a chart sheet, the chart is deleted in place if the target is the
                // same sheet. Otherwise the old chart sheet is deleted.
                if (appType == 0 && sheet.getIndex() == info.getSheet(sheetName).getIndex()) {
                    SheetIndexHelper.deleteChart(sheetModel, chartId, sheetModel.getIndex());
                } else {
                    info.deleteSheets(new int[]{sheet.getIndex()});
                }
            }
        }

        // The new sheet is activated and selected, except when an existing chart sheet is being
        // replaced in editMode 0.
        if (editMode == 4 || insertType != SHEET) {
            info.setActiveSheet(newSheet.getIndex());
            info.setSelectSheetsIndex(new int[]{info.getSheetIndex(newSheet)}, 1048576L);
        }
        if (object == null) {
            object = new ChartObject(newTableModel, newId);
        } else {
            object.setChartIndex(newId);
            object.setDoorsContext(newTableModel);
        }
        // The chart sheet shows the ChartObject directly through setIApplicationChart, so it
        // carries no solid object.
        object.setSolidObject(null);
        if (insertType != SHEET) {
            object.attachContext(newTableModel, false);
        }

        if (mediator.getAppType() == 0) {
            mediator.deSelectAll();
            mediator.setObjectSelected(false);
        }

        VChart vChart = object.getChart();
        // The chart is switched to sheet-chart mode at unit scale and receives any conversion data
        // before dataChange recomputes it.
        vChart.setISheet(newTableModel);
        vChart.setSelectedItem(0, false);
        vChart.setIsSheetChart(true);
        vChart.setChangePos(true);
        vChart.setWidthScale(1.0F);
        vChart.setHeightScale(1.0F);
        vChart.setMoveOrDrag(false);
        vChart.setConversionOut(conversionOut);
        vChart.setFloatConversion(floatConversion);
        vChart.setOldConverRect(clipRect);
        vChart.dataChange();
        vChart.reSetOldWH();
        TableMediator activeTable = MainApp.getInstance().getActiveTable();
        ad viewPort = new ad();
        newSheet.setViewPort(ApplicationUtil.getViewPort(viewPort, activeTable, false));
        // When attribute 19 is unset (-1), layer attribute -210 is set to 1. This is the marker
        // that insertIntoSheet and moveToSheet test when a chart leaves a chart sheet.
        if (ChartAttributeHelper.getAttribute(newTableModel, newId, 196608, 19) == -1) {
            ChartAttributeHelper.setLayerAttribute(newTableModel, newId, 196608, 19, -210, 1);
        }
        // The chart takes the view port's size in density-independent units. For example, a width
        // of 1080 at density 3 is stored as 360.
        ChartAttributeHelper.setIntAttribute(newTableModel, newId, 196608, 16197, (int) (viewPort.c / DeviceInfoAdaptor.density));
        ChartAttributeHelper.setIntAttribute(newTableModel, newId, 196608, 16198, (int) (viewPort.d / DeviceInfoAdaptor.density));
        vChart.setModelWidth(viewPort.c);
        vChart.setModelHeight(viewPort.d);
        if (editMode == 0 && ChartAttributeHelper.getHelperLine(vChart.isheet, vChart.chartIndex) != null) {
            vChart.getChartMediator().deSelectAll();
        }
        info.setIApplicationChart(newSheet.getIndex(), object);
        vChart.isheet.getBook().fireChanged();
        ChartAttributeHelper.markChanged(newTableModel, newId, true);
        ChartAttributeHelper.markLayoutChanged(newTableModel, newId, true);

        // The first selected sheet index drives the tab selection after the table refresh.
        int[] sheetIndex = info.getSelectSheetsIndex();
        activeTable.invoke(44, null);
        SheetTabPart part = (SheetTabPart) activeTable.invoke(27, null);
        part.getSheetsModel().selectSheet(sheetIndex[0]);
        ApplicationUtil.repaintMTable(info, true);
        CommonUtil.getInstance().notifySheet(info.getBookName(), sheet.getIndex());
        VChart activeChart = (VChart) activeTable.invoke(26, null);
        // The conversion data is copied to the active chart too, but only when a floating chart
        // was converted and an active chart exists.
        if (floatConversion && activeChart != null) {
            activeChart.setConversionOut(conversionOut);
            activeChart.setFloatConversion(floatConversion);
            activeChart.setOldConverRect(clipRect);
        }
    }


    /**
     * Disposes the dialog chart and deletes the temporary record, but only while chart is still
     * set, so a repeated call does not delete it twice. The series, labels and description are
     * cleared in every case.
     */
    protected void disposeChart() {
        if (chart != null) {
            chart.dispose();
            SheetIndexHelper.deleteChart(tableModel, objectIndex, tableModel.getIndex());
            chart = null;
        }
        labels = null;
        objects = null;
        hasTitle = false;
        description = "";
    }

    /**
     * When an existing chart sheet is being replaced, its current title is kept (or the sheet's
     * name if no title was set). Otherwise the book supplies a chart-sheet name.
     */
    protected String defaultSheetName() {
        if (editMode == 0 && insertType == SHEET) {
            return sheetTitle == null ? sheet.getName() : sheetTitle;
        }
        return sheet.getBookInfo().getChartSheetName();
    }

    /**
     * Returns the number of visible series, or 0 when none were built.
     */
    public int countObjects() {
        return objects == null ? 0 : countVisible();
    }
}
