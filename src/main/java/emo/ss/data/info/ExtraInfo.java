package emo.ss.data.info;

/**
 * Value holder.
 */
public class ExtraInfo {
}
