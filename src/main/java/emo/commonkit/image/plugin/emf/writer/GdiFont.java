package emo.commonkit.image.plugin.emf.writer;

/** Stand-in for the engine's GDI font record of the EMF writer. */
public class GdiFont {

    /** whether text in this font is written with its own transform record */
    public boolean needTranslate() {
        return false;
    }
}
