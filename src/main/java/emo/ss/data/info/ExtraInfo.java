package emo.ss.data.info;

/**
 * Value holder.
 */
public class ExtraInfo {

    /** set while the filter range is being changed */
    public boolean updating;
}
