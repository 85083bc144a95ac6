package emo.chart.control;

/** Stand-in for the engine's VChart. */
public class VChart {
    public int chartIndex;
    public emo.doors.DoorsContext isheet;
    private boolean changePos;
    private boolean changeStyleThumbnail;
    private boolean conversion;
    private boolean conversionOut;
    private int dataIndex;
    private boolean floatConversion;
    private emo.buffer.font.FontAttribute fontAttribute = new emo.buffer.font.FontAttribute();
    private float heightScale;
    private boolean isDialogChart;
    private boolean isSheetChart;
    private int modelHeight;
    private int modelWidth;
    private boolean moveOrDrag;
    private boolean needLayout;
    private boolean needRefreshData;
    private com.android.a.a.ad oldConverRect;
    private boolean recalc;
    private float scale;
    private int selectedItem;
    private float widthScale;

    public VChart(emo.doors.DoorsContext a0, int a1) {
    }

    public void addTitle(int a0, String a1, boolean a2) {
    }

    public boolean cantEdit() {
        return false;
    }

    public boolean chartIsRow() {
        return false;
    }

    public boolean chartSelectAll() {
        return false;
    }

    public void dataChange() {
    }

    public void dispose() {
    }

    public void disposeTitle() {
    }

    public emo.chart.model.ChartObject getApplicatinChart() {
        return null;
    }

    public emo.chart.control.VChartArea getChartArea() {
        return null;
    }

    public Object getChartCanvas() {
        return null;
    }

    public emo.sheet.shape.ObjectMediator getChartMediator() {
        return null;
    }

    public emo.core.shape.ObjectModel getChartShapeModel() {
        return null;
    }

    public int getChartSubType() {
        return 0;
    }

    public int getChartType() {
        return 0;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public emo.buffer.font.FontAttribute getFontAttribute() {
        return fontAttribute;
    }

    public int getHeight() {
        return 0;
    }

    public emo.chart.control.VLegend getLegend() {
        return null;
    }

    public int getModelHeight() {
        return modelHeight;
    }

    public int getModelWidth() {
        return modelWidth;
    }

    public android.view.ViewParent getParent() {
        return null;
    }

    public int getSelectItem() {
        return selectedItem;
    }

    public VTitle getTitle() {
        return null;
    }

    private final java.util.HashMap<Integer, String> titleContentMap = new java.util.HashMap<Integer, String>();

    /** title texts by title type */
    public java.util.HashMap<Integer, String> getTitleContentMap() {
        return titleContentMap;
    }

    public Object getUndoManager() {
        return null;
    }

    public int getWidth() {
        return 0;
    }

    public Object getXTitle() {
        return null;
    }

    public Object getYTitle() {
        return null;
    }

    public boolean isChangeStyleThumbnail() {
        return changeStyleThumbnail;
    }

    public boolean isTitleEdit() {
        return false;
    }

    public void reSetOldWH() {
    }

    public void recalc() {
    }

    public void repaint() {
    }

    public void setChangePos(boolean v) {
        changePos = v;
    }

    public void setChangeStyleThumbnail(boolean v) {
        changeStyleThumbnail = v;
    }

    public void setConversion(boolean v) {
        conversion = v;
    }

    public void setConversionOut(boolean v) {
        conversionOut = v;
    }

    public void setDataIndex(int v) {
        dataIndex = v;
    }

    public void setFloatConversion(boolean v) {
        floatConversion = v;
    }

    public void setFontAttribute(emo.buffer.font.FontAttribute v) {
        fontAttribute = v;
    }

    public void setHeightScale(float v) {
        heightScale = v;
    }

    public void setISheet(emo.doors.DoorsContext v) {
        isheet = v;
    }

    public void setIsDialogChart(boolean v) {
        isDialogChart = v;
    }

    public void setIsSheetChart(boolean v) {
        isSheetChart = v;
    }

    public void setModelHeight(int v) {
        modelHeight = v;
    }

    public void setModelWidth(int v) {
        modelWidth = v;
    }

    public void setMoveOrDrag(boolean v) {
        moveOrDrag = v;
    }

    public void setNeedLayout(boolean v) {
        needLayout = v;
    }

    public void setNeedRefreshData(boolean v) {
        needRefreshData = v;
    }

    public void setOldConverRect(com.android.a.a.ad v) {
        oldConverRect = v;
    }

    public void setRecalc(boolean v) {
        recalc = v;
    }

    public void setScale(float v) {
        scale = v;
    }

    public void setSelectedItem(int v) {
        selectedItem = v;
    }

    public void setSelectedItem(int a0, boolean a1) {
        selectedItem = a0;
    }

    public void setWidthScale(float v) {
        widthScale = v;
    }

    public void stopEdit() {
    }

    public void setPMediator(Object v) {
    }
}
