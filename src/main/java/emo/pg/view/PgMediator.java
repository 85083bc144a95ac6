package emo.pg.view;

/**
 * The engine's PgMediator: the mediator of a presentation's objects. It puts a picture from a file
 * on the current slide (insertPicture); other members keep what they are given.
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
