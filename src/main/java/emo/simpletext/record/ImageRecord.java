package emo.simpletext.record;

/** Stand-in for the engine's ImageRecord: a picture fill as the paint code reads it. */
public class ImageRecord {
    /** 0..31: no image file; 32 and above: read from path */
    public int sourceType;
    public String path;
    /** percent */
    public int transparency;
    /** 3: stretched, else tiled */
    public int drawType;
    public float offsetLeft;
    public float offsetTop;
    public float scaleX;
    public float scaleY;
    public int tileAlign;
    public int tileFlip;
}
