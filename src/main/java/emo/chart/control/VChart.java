package emo.chart.control;

/**
 * The engine's VChart: the view of a chart record (its index in its context). Its type,
 * legend and title are the record's attributes and objects; it paints the chart plainly: columns,
 * bars, lines or a pie as the type says, in the series colours of the default chart styles
 * (PathCache) in its colour scheme and style (ChartStyles), with the title over it, the legend
 * where its position says, the values over the points when the data labels are on, and its
 * axes' labels, lines, gridlines and tick marks as the axis pages set them.
 */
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
        isheet = a0;
        chartIndex = a1;
    }

    /** sets the chart's title (type 0) to the text, kept to show it again, or removes it for null */
    public void addTitle(int a0, String a1, boolean a2) {
        if (a1 == null) {
            emo.chart.model.ChartSeriesHelper.removeObject(isheet, chartIndex, 786432, 0);
        } else {
            emo.chart.model.ChartSeriesHelper.setObject(isheet, chartIndex, 786432, 0, new emo.simpletext.model.TextContent(0, (a1 + "\n").toCharArray(), isheet));
            titleContentMap.put(a0, a1);
        }
    }

    /** the chart's series; none for a chart made without data (over an empty cell), which has no series' handle, so the first objects kept are another's */
    public emo.buffer.chart.ChartElementOperation[] getSeries() {
        Object[] s = isheet.getObjects(emo.commonkit.ChartAttributeHelper.getIntAttribute(isheet, chartIndex, 196608, 16208));
        return s instanceof emo.buffer.chart.ChartElementOperation[] ? (emo.buffer.chart.ChartElementOperation[]) s.clone() : new emo.buffer.chart.ChartElementOperation[0];
    }

    /** the colour of series i */
    public static int seriesColor(int i) {
        return ((com.android.a.a.f_2) emo.chart.style.PathCache.seriesEntry(i % 6 + 1)[0]).getRGB() | 0xFF000000;
    }
    /**
     * the colour of series i in the chart's colour scheme (0: the default colours; 1 to 7: shades of
     * one of them, darker a series) and in the style (the chart styles' colour for code 201 + style)
     */
    private int color(int i, int style) {
        int scheme = emo.commonkit.ChartAttributeHelper.getIntAttribute(isheet, chartIndex, 196608, 16432) % 8;
        com.android.a.a.f_2 c = new com.android.a.a.f_2(seriesColor(scheme == 0 ? i : scheme - 1), true);
        com.android.a.a.f_2 h = emo.chart.render.ColorUtils.toHsl(c.c(), c.e(), c.f());
        if (scheme > 0) c = emo.chart.render.ColorUtils.fromHsl(h.c(), h.e(), h.f() * 4 / (4 + i));
        return emo.chart.render.ChartStyles.adjustColor(201 + style, c).getRGB();
    }

    private static final org.apache.poi.xddf.usermodel.chart.ChartTypes[] POI_TYPES = {org.apache.poi.xddf.usermodel.chart.ChartTypes.BAR, org.apache.poi.xddf.usermodel.chart.ChartTypes.BAR,
            org.apache.poi.xddf.usermodel.chart.ChartTypes.LINE, org.apache.poi.xddf.usermodel.chart.ChartTypes.PIE, null, org.apache.poi.xddf.usermodel.chart.ChartTypes.AREA,
            org.apache.poi.xddf.usermodel.chart.ChartTypes.DOUGHNUT, org.apache.poi.xddf.usermodel.chart.ChartTypes.RADAR, org.apache.poi.xddf.usermodel.chart.ChartTypes.SURFACE};

    /** POI's legend positions by the chart's (0 none set: right; 1 bottom, 2 top right, 3 top, 4 right, 5 left) */
    private static final org.apache.poi.xddf.usermodel.chart.LegendPosition[] LEGEND = {org.apache.poi.xddf.usermodel.chart.LegendPosition.RIGHT,
            org.apache.poi.xddf.usermodel.chart.LegendPosition.BOTTOM, org.apache.poi.xddf.usermodel.chart.LegendPosition.TOP_RIGHT, org.apache.poi.xddf.usermodel.chart.LegendPosition.TOP,
            org.apache.poi.xddf.usermodel.chart.LegendPosition.RIGHT, org.apache.poi.xddf.usermodel.chart.LegendPosition.LEFT};

    /** whether the data labels are on (bit 2 of the alignment the chart control sets) */
    private boolean labels() {
        int a = emo.commonkit.ChartAttributeHelper.getNestedAttribute(isheet, chartIndex, 196608, 31, -134);
        return a != -1 && a != 0;
    }

    /** a value as a label: whole numbers without their fraction */
    private static String label(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** the chart's type as POI's chart data (a type POI is not given here is saved as columns) */
    public static int typeOf(org.apache.poi.xddf.usermodel.chart.XDDFChartData d) {
        if (d instanceof org.apache.poi.xddf.usermodel.chart.XDDFBarChartData) return ((org.apache.poi.xddf.usermodel.chart.XDDFBarChartData) d).getBarDirection() == org.apache.poi.xddf.usermodel.chart.BarDirection.BAR ? 1 : 0;
        if (d instanceof org.apache.poi.xddf.usermodel.chart.XDDFSurface3DChartData) return 8;
        for (int i = 2; i < POI_TYPES.length; i++) if (POI_TYPES[i] != null && d.getClass().getSimpleName().equalsIgnoreCase("XDDF" + POI_TYPES[i].name() + "ChartData")) return i;
        return 0;
    }

    /** the cells of a reference as POI gives it ("Sheet1!$B$2:$B$4") */
    private static org.apache.poi.ss.util.CellRangeAddress cells(String ref) {
        return org.apache.poi.ss.util.CellRangeAddress.valueOf(ref.substring(ref.lastIndexOf('!') + 1));
    }

    /**
     * The book's sheet a reference names ("Data!$B$2:$B$4"), the chart's own without one, null where it
     * names none of the book's cells (typed-in values, #REF!, another book's, a defined name).
     */
    private static emo.sheet.model.SheetModel sheetOf(emo.sheet.model.SheetModel sheet, String ref) {
        try {
            org.apache.poi.ss.util.CellReference at = ref == null ? null : new org.apache.poi.ss.util.AreaReference(ref, org.apache.poi.ss.SpreadsheetVersion.EXCEL2007).getFirstCell();
            // a defined name is read by POI as a cell of no row or of a column past the sheet's last: only a cell is one
            String first = at == null ? null : ref.substring(ref.lastIndexOf('!') + 1).split(":")[0];
            if (at == null || org.apache.poi.ss.util.CellReference.classifyCellReference(first, org.apache.poi.ss.SpreadsheetVersion.EXCEL2007) != org.apache.poi.ss.util.CellReference.NameType.CELL) return null;
            return at.getSheetName() == null ? sheet : sheet.getBook().getSheet(at.getSheetName());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** the val of the first part at the path in the plot area: dflt without the part, "1" where it has no val */
    private static String val(org.apache.xmlbeans.XmlObject pa, String path, String dflt) {
        org.apache.xmlbeans.XmlObject[] o = pa.selectPath(path);
        org.apache.xmlbeans.XmlObject v = o.length == 0 ? null : o[0].selectAttribute("", "val");
        if (o.length == 0) return dflt;
        if (v == null) return "1";
        org.apache.xmlbeans.XmlCursor cur = v.newCursor();
        try {
            return cur.getTextValue();
        } finally {
            cur.dispose();
        }
    }

    /** whether the axis's line is shown (its line type -155 is 1 when hidden, as ChartControl.setAxisVisible keeps it) */
    private boolean lineShown(int axis) {
        return isheet.getBook().getAttributeSet().getValue(268435487, emo.commonkit.ChartAttributeHelper.getAttributeId(isheet, chartIndex, 131072, axis, 70), -155) != 1;
    }

    /** whether the axis's labels are shown (bit 4 the categories', 5 the values' of -197) */
    private boolean labelsShown(int axis) {
        return emo.commonkit.ChartAttributeHelper.isBitSet(emo.commonkit.ChartAttributeHelper.getAttribute(isheet, chartIndex, 196608, -197), 4 + axis);
    }

    /** puts the chart of the sheet's drawing at the anchor on the sheet, as a chart of the book over the cells of its series */
    public static void read(emo.sheet.model.SheetModel sheet, org.apache.poi.xssf.usermodel.XSSFChart c, org.apache.poi.xssf.usermodel.XSSFClientAnchor at) {
        org.apache.poi.xddf.usermodel.chart.XDDFChartData d = c.getChartSeries().get(0);
        emo.buffer.chart.ChartElementOperation[] series = new emo.buffer.chart.ChartElementOperation[d.getSeriesCount()];
        // the series' names as the file keeps them (the cached text of each series' name)
        org.apache.xmlbeans.XmlObject[] names = c.getCTChart().getPlotArea().selectPath("declare namespace c='http://schemas.openxmlformats.org/drawingml/2006/chart' ./*/c:ser/c:tx//c:v");
        org.apache.xmlbeans.XmlObject[] sers = c.getCTChart().getPlotArea().selectPath("declare namespace c='http://schemas.openxmlformats.org/drawingml/2006/chart' ./*/c:ser");
        for (int i = 0; i < series.length; i++) {
            emo.buffer.chart.ChartElementOperation e = series[i] = new emo.buffer.chart.ChartElementOperation();
            e.sheet = sheetOf(sheet, d.getSeries(i).getValuesData().getDataRangeReference());
            // a chart whose values or categories are in none of the book's cells is left as the file has it
            // (categories typed in, as write saves numbered ones, or none at all are numbered)
            org.apache.poi.xddf.usermodel.chart.XDDFDataSource<?> cat = d.getSeries(i).getCategoryData();
            String on = cat == null || !cat.isReference() ? null : cat.getDataRangeReference();
            if (e.sheet == null || on != null && sheetOf(sheet, on) == null) return;
            e.name = names.length == series.length ? names[i].newCursor().getTextValue() : null;
            // the cell a name is taken from, on its sheet of the book (none where it is in none of its cells or in several: the file's text stays)
            org.apache.xmlbeans.XmlObject[] f = sers.length == series.length ? sers[i].selectPath("declare namespace c='http://schemas.openxmlformats.org/drawingml/2006/chart' ./c:tx/c:strRef/c:f") : new org.apache.xmlbeans.XmlObject[0];
            String ref = f.length == 0 ? null : f[0].newCursor().getTextValue();
            e.nameSheet = ref == null || ref.contains(":") ? null : sheetOf(sheet, ref);
            e.nameCell = e.nameSheet == null ? null : new org.apache.poi.ss.util.CellReference(ref);
            e.values = cells(d.getSeries(i).getValuesData().getDataRangeReference());
            e.categories = on == null ? null : cells(on);
        }
        emo.doors.DoorsContext ctx = sheet.getDoorsContext();
        emo.buffer.chart.ChartRecord rec = new emo.buffer.chart.ChartRecord();
        rec.poi = c;
        int index = ctx.addObjects(new Object[]{rec});
        emo.commonkit.ChartAttributeHelper.setIntAttribute(ctx, index, 196608, 16208, ctx.addObjects(series));
        // a surface's kind: 3-D (0) or contour (2), each as a wireframe the next
        int kind = d instanceof org.apache.poi.xddf.usermodel.chart.XDDFSurface3DChartData ? (((org.apache.poi.xddf.usermodel.chart.XDDFSurface3DChartData) d).isWireframe() ? 1 : 0)
                : d instanceof org.apache.poi.xddf.usermodel.chart.XDDFSurfaceChartData ? (((org.apache.poi.xddf.usermodel.chart.XDDFSurfaceChartData) d).isWireframe() ? 3 : 2) : 0;
        emo.commonkit.ChartAttributeHelper.setIntAttribute(ctx, index, 196608, 16209, typeOf(d) << 16 | kind);
        // the axes (0 the categories', 1 the values'): labels and line (a deleted axis shows neither), gridlines, tick marks
        int flags = c.getCTChart().isSetLegend() ? 8 : 0;
        org.openxmlformats.schemas.drawingml.x2006.chart.CTPlotArea pa = c.getCTChart().getPlotArea();
        for (int a = 0; a < 2 && (a == 0 ? pa.sizeOfCatAxArray() : pa.sizeOfValAxArray()) > 0; a++) {
            String path = "declare namespace c='http://schemas.openxmlformats.org/drawingml/2006/chart' declare namespace a='http://schemas.openxmlformats.org/drawingml/2006/main' ./c:" + (a == 0 ? "catAx" : "valAx") + "/c:";
            boolean deleted = val(pa, path + "delete", "0").matches("1|true");
            if (!deleted && !val(pa, path + "tickLblPos", "nextTo").equals("none")) flags |= 16 << a;
            if (deleted || pa.selectPath(path + "spPr/a:ln/a:noFill").length > 0) emo.commonkit.ChartAttributeHelper.setAttributeId(ctx, index, 131072, a, 70, ctx.getBook().getAttributeSet().setValue(268435487, 0, -155, 1));
            VAxis v = new VAxis(new VChart(ctx, index), a);
            v.setGridVisible(pa.selectPath(path + "majorGridlines").length > 0);
            v.setSubGridVisible(pa.selectPath(path + "minorGridlines").length > 0);
            v.setMajorTick(val(pa, path + "majorTickMark", "cross").equals("none") ? 0 : 2);
            v.setMinorTick(val(pa, path + "minorTickMark", "none").equals("none") ? 0 : 2);
        }
        emo.commonkit.ChartAttributeHelper.setAttribute(ctx, index, 196608, -197, flags);
        // data labels on (bit 2 of the alignment) where the file's show the values, as write saves them
        for (org.apache.xmlbeans.XmlObject o : pa.selectPath("declare namespace c='http://schemas.openxmlformats.org/drawingml/2006/chart' ./*//c:dLbls/c:showVal")) {
            if (((org.openxmlformats.schemas.drawingml.x2006.chart.CTBoolean) o).getVal()) emo.commonkit.ChartAttributeHelper.setNestedAttribute(ctx, index, 196608, 31, -134, 1 << 2);
        }
        if (c.getCTChart().isSetLegend()) emo.commonkit.ChartAttributeHelper.setIntAttribute(ctx, index, 458752, 16220, java.util.Arrays.asList(LEGEND).lastIndexOf(c.getOrAddLegend().getPosition()));
        if (c.getTitleText() != null) new VChart(ctx, index).addTitle(0, c.getTitleText().getString(), false);
        float x = 0, y = 0, w = 0, h = 0;
        for (int i = 0; i < at.getCol2(); i++) if (i < at.getCol1()) x += sheet.getColumnWidth(i); else w += sheet.getColumnWidth(i);
        for (int i = 0; i < at.getRow2(); i++) if (i < at.getRow1()) y += sheet.getRowHeight(i); else h += sheet.getRowHeight(i);
        emo.core.shape.SolidObject solid = new emo.highlight.shape.LockableObject(ctx, new emo.chart.model.ChartObject(ctx, index), 1, null);
        solid.setBounds(x, y, w, h);
        sheet.getShapeModel().addObject(solid);
    }

    /**
     * Writes the chart into the sheet at the bounds (pixels of the sheet's model) as a chart of its
     * drawing: the one it was written or read as, or a new one, plotted anew over its series' cells.
     */
    public void write(org.apache.poi.xssf.usermodel.XSSFSheet s, com.android.a.a.d.p.b b, emo.sheet.model.SheetModel sheet) {
        emo.buffer.chart.ChartRecord rec = (emo.buffer.chart.ChartRecord) isheet.getObjects(chartIndex)[0];
        org.apache.poi.xssf.usermodel.XSSFChart c = rec.poi != null && ((org.apache.poi.xssf.usermodel.XSSFDrawing) rec.poi.getParent()).getSheet() == s ? rec.poi : null;
        if (c == null) {
            int[] at = new int[4];
            for (int i = 0; i < 4; i++) {
                float to = i == 0 ? b.a : i == 1 ? b.b : i == 2 ? b.a + b.c : b.b + b.d;
                for (float x = 0; x + (i % 2 == 0 ? sheet.getColumnWidth(at[i]) : sheet.getRowHeight(at[i])) <= to; at[i]++) x += i % 2 == 0 ? sheet.getColumnWidth(at[i]) : sheet.getRowHeight(at[i]);
            }
            rec.poi = c = s.createDrawingPatriarch().createChart(new org.apache.poi.xssf.usermodel.XSSFClientAnchor(0, 0, 0, 0, at[0], at[1], at[2] + 1, at[3] + 1));
        }
        c.getCTChart().setPlotArea(org.openxmlformats.schemas.drawingml.x2006.chart.CTPlotArea.Factory.newInstance());
        // POI crosses two new axes only while its list holds none of an earlier save's
        c.getAxes().clear();
        int type = getChartType();
        org.apache.poi.xddf.usermodel.chart.ChartTypes t = type < POI_TYPES.length && POI_TYPES[type] != null ? POI_TYPES[type] : POI_TYPES[0];
        if (type == 8 && getChartSubType() < 2) t = org.apache.poi.xddf.usermodel.chart.ChartTypes.SURFACE3D;
        boolean round = t == org.apache.poi.xddf.usermodel.chart.ChartTypes.PIE || t == org.apache.poi.xddf.usermodel.chart.ChartTypes.DOUGHNUT;
        org.apache.poi.xddf.usermodel.chart.XDDFCategoryAxis x = round ? null : c.createCategoryAxis(org.apache.poi.xddf.usermodel.chart.AxisPosition.BOTTOM);
        org.apache.poi.xddf.usermodel.chart.XDDFValueAxis y = round ? null : c.createValueAxis(org.apache.poi.xddf.usermodel.chart.AxisPosition.LEFT);
        org.apache.poi.xddf.usermodel.chart.XDDFChartData data = c.createData(t, x, y);
        // a 3-D surface has a third axis, the series', crossing the values'
        if (data instanceof org.apache.poi.xddf.usermodel.chart.XDDFSurface3DChartData) {
            org.apache.poi.xddf.usermodel.chart.XDDFSeriesAxis z = c.createSeriesAxis(org.apache.poi.xddf.usermodel.chart.AxisPosition.BOTTOM);
            z.crossAxis(y);
            ((org.apache.poi.xddf.usermodel.chart.XDDFSurface3DChartData) data).defineSeriesAxis(z);
        }
        if (data instanceof org.apache.poi.xddf.usermodel.chart.XDDFBarChartData) ((org.apache.poi.xddf.usermodel.chart.XDDFBarChartData) data).setBarDirection(type == 1 ? org.apache.poi.xddf.usermodel.chart.BarDirection.BAR : org.apache.poi.xddf.usermodel.chart.BarDirection.COL);
        // lines' grouping and a radar's style, which the schema asks for: plain, as painted
        if (data instanceof org.apache.poi.xddf.usermodel.chart.XDDFLineChartData) ((org.apache.poi.xddf.usermodel.chart.XDDFLineChartData) data).setGrouping(org.apache.poi.xddf.usermodel.chart.Grouping.STANDARD);
        if (data instanceof org.apache.poi.xddf.usermodel.chart.XDDFRadarChartData) ((org.apache.poi.xddf.usermodel.chart.XDDFRadarChartData) data).setStyle(org.apache.poi.xddf.usermodel.chart.RadarStyle.STANDARD);
        // a surface: 3-D in kinds 0 and 1, as a wireframe in kinds 1 and 3
        if (data instanceof org.apache.poi.xddf.usermodel.chart.XDDFSurfaceChartData) ((org.apache.poi.xddf.usermodel.chart.XDDFSurfaceChartData) data).setWireframe(getChartSubType() == 3);
        if (data instanceof org.apache.poi.xddf.usermodel.chart.XDDFSurface3DChartData) ((org.apache.poi.xddf.usermodel.chart.XDDFSurface3DChartData) data).setWireframe(getChartSubType() == 1);
        for (emo.buffer.chart.ChartElementOperation e : getSeries()) {
            // the cells as the sheet shows them, where POI's own ranges would compute each cell again
            org.apache.poi.xddf.usermodel.chart.XDDFChartData.Series ser = data.addSeries(org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory.fromArray(e.getCategories(),
                    e.categories == null ? null : e.categories.formatAsString(e.sheet.getName(), true)), org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory.fromArray(
                    java.util.Arrays.stream(e.getValues()).boxed().toArray(Double[]::new), e.values.formatAsString(e.sheet.getName(), true)));
            // the name refers to its cell when it is taken from one
            org.apache.poi.ss.util.CellReference at = e.nameCell == null ? null : new org.apache.poi.ss.util.CellReference(e.nameSheet.getName(), e.nameCell.getRow(), e.nameCell.getCol(), true, true);
            if (e.getName() != null) ser.setTitle(e.getName(), at);
        }
        // a series of no name has no c:tx (POI's series begin with an empty one, which the schema refuses)
        for (org.apache.xmlbeans.XmlObject o : c.getCTChart().getPlotArea().selectPath("declare namespace c='http://schemas.openxmlformats.org/drawingml/2006/chart' ./*/c:ser/c:tx")) {
            if (!o.newCursor().toFirstChild()) o.newCursor().removeXml();
        }
        data.setVaryColors(round);
        c.plot(data);
        // the axes as the axis pages set them: one with neither labels nor line deleted
        for (int a = 0; !round && a < 2; a++) {
            org.apache.poi.xddf.usermodel.chart.XDDFChartAxis ax = a == 0 ? x : y;
            VAxis v = new VAxis(this, a);
            ax.setVisible(labelsShown(a) || lineShown(a));
            ax.setTickLabelPosition(labelsShown(a) ? org.apache.poi.xddf.usermodel.chart.AxisTickLabelPosition.NEXT_TO : org.apache.poi.xddf.usermodel.chart.AxisTickLabelPosition.NONE);
            if (!lineShown(a)) ax.getOrAddShapeProperties().setLineProperties(new org.apache.poi.xddf.usermodel.XDDFLineProperties(new org.apache.poi.xddf.usermodel.XDDFNoFillProperties()));
            if (v.isGridVisible()) ax.getOrAddMajorGridProperties();
            if (v.isMinorGridLineVisibled()) ax.getOrAddMinorGridProperties();
            ax.setMajorTickMark(v.getMajorTick() != 0 ? org.apache.poi.xddf.usermodel.chart.AxisTickMark.OUT : org.apache.poi.xddf.usermodel.chart.AxisTickMark.NONE);
            ax.setMinorTickMark(v.getMinorTick() != 0 ? org.apache.poi.xddf.usermodel.chart.AxisTickMark.OUT : org.apache.poi.xddf.usermodel.chart.AxisTickMark.NONE);
        }
        // the series' colours in the chart's scheme and style (a pie's points vary)
        for (int i = 0, rgb; !round && i < data.getSeriesCount(); i++) {
            rgb = color(i, emo.chart.util.ChartStyleHelper.getStyleMenuId(this));
            org.apache.poi.xddf.usermodel.XDDFSolidFillProperties fill = new org.apache.poi.xddf.usermodel.XDDFSolidFillProperties(org.apache.poi.xddf.usermodel.XDDFColor.from(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb}));
            data.getSeries(i).setFillProperties(fill);
            data.getSeries(i).setLineProperties(new org.apache.poi.xddf.usermodel.XDDFLineProperties(fill));
        }
        // data labels: the series' labels (made by POI) showing the values
        for (int i = 0; labels() && i < data.getSeriesCount(); i++) data.getSeries(i).setShowLeaderLines(round);
        for (org.apache.xmlbeans.XmlObject o : c.getCTChart().getPlotArea().selectPath("declare namespace c='http://schemas.openxmlformats.org/drawingml/2006/chart' ./*/c:ser/c:dLbls")) {
            ((org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls) o).addNewShowVal().setVal(true);
        }
        if (getTitle() != null) c.setTitleText(((emo.simpletext.model.TextContent) getTitle().getText()).getText().trim());
        else if (c.getCTChart().isSetTitle()) c.getCTChart().unsetTitle();
        c.setAutoTitleDeleted(getTitle() == null);
        if (getLegend() != null) c.getOrAddLegend().setPosition(LEGEND[getLegend().getAnchor() < LEGEND.length ? getLegend().getAnchor() : 0]);
        else c.deleteLegend();
    }

    /** paints the chart into r of the canvas */
    public void paint(android.graphics.Canvas c, android.graphics.RectF r) {
        paint(c, r, emo.chart.util.ChartStyleHelper.getStyleMenuId(this));
    }

    /** paints the chart into r of the canvas in the style */
    public void paint(android.graphics.Canvas c, android.graphics.RectF r, int style) {
        android.graphics.Paint p = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xFFFFFFFF);
        c.drawRect(r, p);
        p.setStyle(android.graphics.Paint.Style.STROKE);
        p.setColor(0xFF808080);
        c.drawRect(r, p);
        p.setStyle(android.graphics.Paint.Style.FILL);
        p.setTextSize(Math.max(8, r.height() / 14));
        android.graphics.RectF plot = new android.graphics.RectF(r.left + 8, r.top + 8, r.right - 8, r.bottom - 8);
        if (getTitle() != null) {
            String t = ((emo.simpletext.model.TextContent) getTitle().getText()).getText().trim();
            p.setColor(0xFF000000);
            c.drawText(t, r.centerX() - p.measureText(t) / 2, r.top + p.getTextSize() + 4, p);
            plot.top += p.getTextSize() + 6;
        }
        emo.buffer.chart.ChartElementOperation[] series = getSeries();
        int type = getChartType();
        boolean pie = type == 3 || type == 6;
        double max = 0, min = 0;
        for (emo.buffer.chart.ChartElementOperation e : series) {
            for (double v : e.getValues()) {
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
        }
        double span = max - min == 0 ? 1 : max - min;
        // the legend names the series, a pie's points, or a surface's colours: its quarters of the values
        String[] names = new String[pie && series.length > 0 ? series[0].getCategories().length : type == 8 ? 4 : series.length];
        String[] named = new String[series.length];
        for (int i = 0; i < named.length; i++) named[i] = series[i].getName() != null ? series[i].getName() : "Series" + (i + 1);
        for (int i = 0; i < names.length; i++) {
            names[i] = pie ? series[0].getCategories()[i] : type == 8 ? label(min + span * i / 4) + " - " + label(min + span * (i + 1) / 4) : named[i];
        }
        if (getLegend() != null) {
            // a column at the right (or left), a row at the bottom (or top)
            int pos = getLegend().getAnchor();
            boolean row = pos == 1 || pos == 3;
            float w = 0, h = p.getTextSize() + 2, x = plot.left, y = pos == 1 ? plot.bottom - h : plot.top;
            for (String n : names) w = Math.max(w, p.measureText(n));
            if (row && pos == 1) plot.bottom -= h + 4;
            else if (row) plot.top += h + 4;
            else if (pos == 5) plot.left += w + h + 8;
            else x = (plot.right -= w + h + 8) + 4;
            for (int i = 0; i < names.length; i++) {
                p.setColor(color(i, style));
                c.drawRect(x + 2, y + 2, x + h, y + h - 2, p);
                p.setColor(0xFF000000);
                c.drawText(names[i], x + h + 4, y + h - 3, p);
                if (row) x += h + 12 + p.measureText(names[i]);
                else y += h;
            }
        }
        if (series.length == 0) return;
        if (pie) {
            double[] v = series[0].getValues();
            double sum = 0, at = -90;
            for (double d : v) sum += Math.abs(d);
            float d = Math.min(plot.width(), plot.height());
            android.graphics.RectF o = new android.graphics.RectF(plot.centerX() - d / 2, plot.centerY() - d / 2, plot.centerX() + d / 2, plot.centerY() + d / 2);
            for (int i = 0; i < v.length && sum > 0; at += Math.abs(v[i]) * 360 / sum, i++) {
                p.setColor(color(i, style));
                c.drawArc(o, (float) at, (float) (Math.abs(v[i]) * 360 / sum), true, p);
                double mid = Math.toRadians(at + Math.abs(v[i]) * 180 / sum);
                p.setColor(0xFF000000);
                if (labels()) c.drawText(label(v[i]), o.centerX() + (float) Math.cos(mid) * d / 3 - p.measureText(label(v[i])) / 2, o.centerY() + (float) Math.sin(mid) * d / 3, p);
            }
            return;
        }
        int n = series[0].getValues().length;
        boolean bars = type == 1;
        // the axes' labels (0 the categories', 1 the values' in four steps, a surface's series): the upright axis's left of the plot, the other's under it
        String[][] texts = {labelsShown(0) ? series[0].getCategories() : new String[0], new String[labelsShown(1) ? 5 : 0]};
        for (int k = 0; k < texts[1].length; k++) texts[1][k] = label(min + span * k / 4);
        if (type == 8) texts[1] = labelsShown(1) ? named : new String[0];
        float wide = 0;
        for (String t : texts[bars ? 0 : 1]) wide = Math.max(wide, p.measureText(t) + 4);
        plot.left += wide;
        if (texts[bars ? 1 : 0].length > 0) plot.bottom -= p.getTextSize() + 4;
        float along = bars ? plot.height() : plot.width(), across = bars ? plot.width() : plot.height();
        float zero = (float) (-min / span * across), slot = along / Math.max(1, n), bar = slot * 0.8F / series.length;
        // each axis: its gridlines (minor ones a fifth of a step apart), tick marks, line and labels
        for (int a = 0; a < 2; a++) {
            VAxis v = new VAxis(this, a);
            float len = a == 0 ? along : across, base = a == 0 ? zero : bars ? along : 0, out = a == 0 || !bars ? 1 : -1;
            int steps = (a == 0 ? n : type == 8 ? series.length : 4) * 5;
            for (int k = 0; k <= steps; k++) {
                float at = len * k / steps;
                boolean major = k % 5 == 0;
                p.setColor(major ? 0xFFC0C0C0 : 0xFFE4E4E4);
                if (major ? v.isGridVisible() : v.isMinorGridLineVisibled()) line(c, plot, bars, a, at, 0, at, a == 0 ? across : along, p);
                p.setColor(0xFF808080);
                if (lineShown(a) && (major ? v.getMajorTick() : v.getMinorTick()) != 0) line(c, plot, bars, a, at, base, at, base - out * (major ? 5 : 3), p);
            }
            if (lineShown(a)) line(c, plot, bars, a, 0, base, len, base, p);
            p.setColor(0xFF000000);
            for (int k = 0; k < texts[a].length; k++) {
                float[] xy = point(plot, bars, a, a == 0 ? slot * (k + 0.5F) : type == 8 ? across * (k + 0.5F) / series.length : across * k / 4, a == 0 ? 0 : base);
                if ((a == 1) != bars) c.drawText(texts[a][k], xy[0] - p.measureText(texts[a][k]) - 3, xy[1] + p.getTextSize() / 3, p);
                else c.drawText(texts[a][k], xy[0] - p.measureText(texts[a][k]) / 2, xy[1] + p.getTextSize() + 2, p);
            }
        }
        for (int s = 0; s < series.length; s++) {
            double[] v = series[s].getValues();
            p.setColor(color(s, style));
            p.setStrokeWidth(2);
            for (int i = 0; i < v.length; i++) {
                float len = (float) (v[i] / span * across);
                if (type == 2 || type == 4 || type == 5 || type == 7) {
                    if (i > 0) c.drawLine(plot.left + slot * (i - 0.5F), plot.bottom - zero - (float) (v[i - 1] / span * across), plot.left + slot * (i + 0.5F), plot.bottom - zero - len, p);
                } else if (type == 8) {
                    surface(c, plot, slot, across, series, s, i, min, span, style, p);
                } else if (bars) {
                    float y = plot.top + slot * i + slot * 0.1F + bar * s;
                    c.drawRect(plot.left + zero + Math.min(0, len), y, plot.left + zero + Math.max(0, len), y + bar, p);
                } else {
                    float x = plot.left + slot * i + slot * 0.1F + bar * s;
                    c.drawRect(x, plot.bottom - zero - Math.max(0, len), x + bar, plot.bottom - zero - Math.min(0, len), p);
                }
                if (!labels()) continue;
                int was = p.getColor();
                p.setColor(0xFF000000);
                // over the point, or beside the bar's end
                if (bars) c.drawText(label(v[i]), plot.left + zero + Math.max(0, len) + 2, plot.top + slot * i + slot * 0.1F + bar * (s + 1), p);
                else c.drawText(label(v[i]), plot.left + slot * (i + 0.5F) - p.measureText(label(v[i])) / 2, plot.bottom - zero - Math.max(0, len) - 2, p);
                p.setColor(was);
            }
        }
    }

    /**
     * a surface's patch at point i of series s, a series a band up the plot: seen from above (the
     * contours, kinds 2 and 3) the point's own patch; in 3-D (kinds 0 and 1) the patch between it, the
     * next point and the next series' two, each raised in its band by its value. The patch is filled
     * in the colour of its quarter of the values, or drawn as lines in it (the wireframes, kinds 1 and 3).
     */
    private void surface(android.graphics.Canvas c, android.graphics.RectF plot, float slot, float across, emo.buffer.chart.ChartElementOperation[] series, int s, int i, double min, double span, int style, android.graphics.Paint p) {
        int kind = getChartSubType();
        float band = across / series.length;
        double[] v = series[s].getValues(), w = s + 1 < series.length ? series[s + 1].getValues() : null;
        double[] at = kind >= 2 ? new double[]{v[i], v[i], v[i], v[i]} : w == null || i + 1 >= Math.min(v.length, w.length) ? null : new double[]{v[i], v[i + 1], w[i + 1], w[i]};
        if (at == null) return;
        float[] x = new float[4], y = new float[4];
        for (int k = 0; k < 4; k++) {
            x[k] = plot.left + slot * (i + (k == 1 || k == 2 ? 1 : 0) + (kind >= 2 ? 0 : 0.5F));
            y[k] = plot.bottom - band * (s + (k >= 2 ? 1 : 0) + (kind >= 2 ? 0 : 0.5F + (float) ((at[k] - min) / span / 2)));
        }
        p.setColor(color((int) Math.min(3, ((at[0] + at[1] + at[2] + at[3]) / 4 - min) / span * 4), style));
        android.graphics.Path path = new android.graphics.Path();
        path.moveTo(x[0], y[0]);
        for (int k = 1; k < 4; k++) path.lineTo(x[k], y[k]);
        path.close();
        if (kind % 2 == 0) c.drawPath(path, p);
        for (int k = 0; kind % 2 == 1 && k < 4; k++) c.drawLine(x[k], y[k], x[(k + 1) % 4], y[(k + 1) % 4], p);
    }

    /**
     * the point of the plot at a place along axis a and a place across it (the categories run along
     * the bottom of columns, down the left of bars; the values up or to the right)
     */
    private static float[] point(android.graphics.RectF plot, boolean bars, int a, float on, float off) {
        float along = a == 0 ? on : off, across = a == 0 ? off : on;
        return bars ? new float[]{plot.left + across, plot.top + along} : new float[]{plot.left + along, plot.bottom - across};
    }

    /** a line between two points of the plot given as point gives them */
    private static void line(android.graphics.Canvas c, android.graphics.RectF plot, boolean bars, int a, float on1, float off1, float on2, float off2, android.graphics.Paint p) {
        float[] from = point(plot, bars, a, on1, off1), to = point(plot, bars, a, on2, off2);
        c.drawLine(from[0], from[1], to[0], to[1], p);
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

    private emo.chart.model.ChartObject applicationChart;

    /** the chart placed as an object that shows this view */
    public emo.chart.model.ChartObject getApplicatinChart() {
        return applicationChart;
    }

    public void setApplicationChart(emo.chart.model.ChartObject v) {
        applicationChart = v;
    }

    public emo.chart.control.VChartArea getChartArea() {
        return new VChartArea(this);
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
        return emo.commonkit.ChartAttributeHelper.getIntAttribute(isheet, chartIndex, 196608, 16209) & 0xffff;
    }

    public int getChartType() {
        return emo.commonkit.ChartAttributeHelper.getIntAttribute(isheet, chartIndex, 196608, 16209) >> 16;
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

    /** the legend, when it is shown */
    public emo.chart.control.VLegend getLegend() {
        return emo.commonkit.ChartAttributeHelper.isBitSet(emo.commonkit.ChartAttributeHelper.getAttribute(isheet, chartIndex, 196608, -197), 3) ? new VLegend(emo.commonkit.ChartAttributeHelper.getIntAttribute(isheet, chartIndex, 458752, 16220)) : null;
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
        Object t = emo.chart.model.ChartSeriesHelper.getObject(isheet, chartIndex, 786432, 0);
        return t == null ? null : new VTitle(t);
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
