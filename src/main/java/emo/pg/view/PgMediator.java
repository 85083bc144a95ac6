package emo.pg.view;

/**
 * The engine's PgMediator: the mediator of a presentation's objects. It puts a picture from a file
 * (insertPicture), a new shape or text box (addNewShape) or a table (insertTable) on the current slide; other members keep
 * what they are given.
 */
public class PgMediator extends emo.h.render.DocumentMediator {
    private final emo.pg.model.PageModel model;

    /** the mediator of model's objects */
    public PgMediator(emo.pg.model.PageModel model) {
        this.model = model;
    }

    public emo.core.shape.ObjectModel getModel() {
        return model;
    }

    public void attachObject(Object a0, emo.core.shape.SolidObject a1) {
    }

    public emo.pg.model.PageModel getPageModel() {
        return (emo.pg.model.PageModel) getModel();
    }

    /**
     * puts a new shape of the kind of the Insert tab's code (a0, a1) (shapeKind) at the current
     * slide's centre: a filled shape, or a text box, whose text is edited at once as a tapped one's is
     */
    @Override
    public void addNewShape(int a0, int a1, int a2) {
        emo.pg.model.slide.Slide slide = model.getCurrentSlide();
        if (slide == null) return;
        org.apache.poi.sl.usermodel.ShapeType kind = shapeKind(a0, a1);
        boolean box = kind == org.apache.poi.sl.usermodel.ShapeType.TEXT_BOX;
        org.apache.poi.sl.usermodel.SimpleShape<?, ?> s = box ? slide.getSlide().createTextBox() : slide.getSlide().createAutoShape();
        java.awt.Dimension page = model.getSlideShow().getPageSize();
        double w = box ? 192 : 144, h = box ? 64 : 96;
        s.setAnchor(new java.awt.geom.Rectangle2D.Double((page.getWidth() - w) / 2, (page.getHeight() - h) / 2, w, h));
        if (!box) {
            s.setShapeType(kind);
            s.setFillColor(new java.awt.Color(0x4472C4));
            if (s instanceof org.apache.poi.xslf.usermodel.XSLFSimpleShape) ((org.apache.poi.xslf.usermodel.XSLFSimpleShape) s).setLineColor(new java.awt.Color(0x2F528F));
        }
        emo.kernel.shape.ShapeObject shape = new emo.kernel.shape.ShapeObject(slide, s);
        slide.addObjects(new emo.core.shape.SolidObject[] {shape});
        model.setModified(true);
        model.refresh();
        if (box) model.getEditor().getNormalView().getSlideView().beginEdit(shape);
    }

    /** puts a table of rows by columns at the current slide's centre, its cells framed, its first row filled as a header */
    public void insertTable(int rows, int columns) {
        emo.pg.model.slide.Slide slide = model.getCurrentSlide();
        if (slide == null) return;
        org.apache.poi.sl.usermodel.TableShape<?, ?> t = slide.getSlide().createTable(rows, columns);
        java.awt.Dimension page = model.getSlideShow().getPageSize();
        double w = 96, h = 32;
        for (int c = 0; c < columns; c++) t.setColumnWidth(c, w);
        for (int r = 0; r < rows; r++) {
            t.setRowHeight(r, h);
            for (int c = 0; c < columns; c++) {
                org.apache.poi.sl.usermodel.TableCell<?, ?> cell = t.getCell(r, c);
                for (org.apache.poi.sl.usermodel.TableCell.BorderEdge e : org.apache.poi.sl.usermodel.TableCell.BorderEdge.values()) {
                    cell.setBorderColor(e, java.awt.Color.BLACK);
                    cell.setBorderWidth(e, 1);
                }
                if (r == 0) cell.setFillColor(new java.awt.Color(0xB4C6E7));
            }
        }
        t.setAnchor(new java.awt.geom.Rectangle2D.Double((page.getWidth() - w * columns) / 2, (page.getHeight() - h * rows) / 2, w * columns, h * rows));
        // the cells' places follow the table's
        if (t instanceof org.apache.poi.xslf.usermodel.XSLFTable) ((org.apache.poi.xslf.usermodel.XSLFTable) t).updateCellAnchor();
        slide.addObjects(new emo.core.shape.SolidObject[] {new emo.kernel.shape.ShapeObject(slide, t)});
        model.setModified(true);
        model.refresh();
    }

    /** puts the picture of file a0 on the current slide, at its centre, shrunk to fit in the slide */
    @Override
    public void insertPicture(String a0) {
        emo.pg.model.slide.Slide slide = model.getCurrentSlide();
        try {
            byte[] data = java.nio.file.Files.readAllBytes(new java.io.File(a0).toPath());
            org.apache.poi.sl.usermodel.PictureData pd = model.getSlideShow().addPicture(data,
                    org.apache.poi.sl.usermodel.PictureData.PictureType.valueOf(org.apache.poi.poifs.filesystem.FileMagic.valueOf(data).name()));
            android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, o);
            java.awt.Dimension page = model.getSlideShow().getPageSize();
            double k = Math.min(1, Math.min(page.getWidth() / o.outWidth, page.getHeight() / o.outHeight)), w = o.outWidth * k, h = o.outHeight * k;
            org.apache.poi.sl.usermodel.PictureShape<?, ?> p = slide.getSlide().createPicture(pd);
            p.setAnchor(new java.awt.geom.Rectangle2D.Double((page.getWidth() - w) / 2, (page.getHeight() - h) / 2, w, h));
            slide.addObjects(new emo.core.shape.SolidObject[] {new emo.kernel.shape.ShapeObject(slide, p)});
            model.setModified(true);
            model.refresh();
        } catch (Exception e) {
            emo.diagnostics.ErrorLogger.log(e);
        }
    }
}
