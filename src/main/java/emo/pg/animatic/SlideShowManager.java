/*
 * Reports an empty manager: no count, no file names and no overlay view for any index.
 */
package emo.pg.animatic;

/** Stand-in for the engine's SlideShowManager. */
public class SlideShowManager {

    public int getCount() {
        return 0;
    }

    public String getFileName(int a0) {
        return null;
    }

    public emo.pg.animatic.Overlay getView(int a0) {
        return null;
    }
}
