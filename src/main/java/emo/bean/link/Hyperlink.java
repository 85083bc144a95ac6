/*
 * Every query reports no link: a count of 0, no URL and no target.
 */
package emo.bean.link;

/**
 * Hyperlink.
 */
public class Hyperlink {

    public int getLinkCount() {
        return 0;
    }

    public boolean hasUrl() {
        return false;
    }

    public boolean hasTarget() {
        return false;
    }

}
