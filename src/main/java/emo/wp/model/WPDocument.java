package emo.wp.model;

import emo.core.text.model.Document;
import emo.simpletext.model.DocumentChangeEvent;
import emo.wp.embed.RevisionManager;
import emo.simpletext.model.AttributeSet2;

/** The engine's WPDocument: the word-processing document model (the text model of Document with its style manager). */
public class WPDocument extends Document {
    private final PositionManager pm2 = new PositionManager();

    /** a word document of sheet context, shown in views of viewType */
    public WPDocument(emo.doors.DoorsContext context, int viewType) { sysSheet = context; addHandler(0, new emo.wp.funcs.bookmark.BookmarkHandler()); addHandler(22, new emo.wp.funcs.track.TrackHandler()); }

    private final AttributeSetter attrMgr = new AttributeSetter();
    public AttributeSetter getAttributeStyleManager() { return attrMgr; }
    public void setViewMode(int a) { }
    private final RevisionManager revisionManager = new RevisionManager();
    public RevisionManager getRevisionManager() { return revisionManager; }
    public boolean inkMarksReady;
    /** the watermark on every page, in the settings formatWatermark takes ({type, text, font, colour, semi-transparent, diagonal, auto size, size}), or null */
    public java.util.Vector<?> watermark;
    /** the data of the pictures in the text (a picture run holds its number, from 1) */
    public final java.util.ArrayList<byte[]> pictures = new java.util.ArrayList<byte[]>();

    /** adds the picture of data, w by h pixels, no wider than the text of a page: the attributes run takes as its run (a '\ufffc') */
    public short[] picture(short[] run, byte[] data, float w, float h) {
        float fit = Math.min(1, (emo.wp.embed.RootView.PAGE_W - 2 * emo.wp.embed.RootView.LEFT) / Math.max(1, w));
        pictures.add(data);
        AttributeSet2 a = new AttributeSet2(run);
        attrMgr.setPicture(a, pictures.size(), w * fit, h * fit);
        // a picture run is no shape's anchor, whatever run it takes after
        attrMgr.setAutoshape(a, 0);
        return a.getAttributes(null);
    }
    /** the shapes standing in the text */
    public final emo.wp.funcs.wpshape.WPShapeModel shapes = new emo.wp.funcs.wpshape.WPShapeModel();
    /** the offset of a shape's '\b' (a picture's run) in the text (-1 when it is no longer there) */
    @Override
    public long getPosition(Object a) {
        if (!(a instanceof emo.core.shape.SolidObject)) return super.getPosition(a);
        String t = getTextString(0, getLength(0));
        boolean picture = a instanceof emo.wp.funcs.wpshape.WPShapeModel.Picture;
        char c = picture ? '\ufffc' : '\b';
        for (int i = t.indexOf(c); i >= 0; i = t.indexOf(c, i + 1)) {
            AttributeSet2 r = getLeaf(i).getAttributes();
            if (picture ? attrMgr.getPicture(r) == ((emo.wp.funcs.wpshape.WPShapeModel.Picture) a).number : attrMgr.getAutoshape(r) == ((emo.core.shape.SolidObject) a).getColumn()) return i;
        }
        return -1;
    }
    /** moves the shape leaf at a to before offset b */
    @Override
    public void moveShapeLeaf(long a, long b) {
        if (a < 0 || a == b) return;
        short[] run = getLeaf(a).getAttributes().getAttributes(null);
        remove(a, 1);
        insertString(b > a ? b - 1 : b, "\b", run, null);
    }
    public PositionManager getPM2() { return pm2; }
    /** the positions follow each insertion and removal */
    @Override
    protected void moved(long offset, long len) {
        if (len > 0) pm2.inserted(offset, len);
        else pm2.deleted(offset, -len);
    }
    public void fireChangedUpdate(DocumentChangeEvent a) { }
    public void deleteRange(long a, long b) { remove(a, b); }
    public void setBatchMode(boolean a) { }
    public void setDocType(int a) { }
    /** sets the paragraph attributes of the range */
    public void applyAttributes(long a, long b, emo.simpletext.model.AttributeSet2 c) { setParagraphAttributes(a, b, c); }
    private final TrackInfo trackInfo = new TrackInfo();
    public TrackInfo getTrackInfo() { return trackInfo; }
    /** inserts the texts at offset, each with its attributes; the positions follow */
    public void insertString(long offset, String[] text, int length, emo.simpletext.model.AttributeSet[] attrs) {
        for (int i = text.length - 1; i >= 0; i--) insertString(offset, text[i], attrs == null || attrs[i] == null ? null : attrs[i].getAttributes(this), null);
    }
}
