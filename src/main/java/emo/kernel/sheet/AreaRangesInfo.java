package emo.kernel.sheet;

/**
 * Value holder.
 */
public interface AreaRangesInfo {


}
