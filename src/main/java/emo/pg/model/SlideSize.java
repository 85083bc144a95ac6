package emo.pg.model;

/** The size of a presentation's slides (what PageModel.getSlideSize gives). */
public class SlideSize {
    public int width;
    public int height;

    public SlideSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
