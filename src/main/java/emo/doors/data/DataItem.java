package emo.doors.data;

/**
 * Value holder.
 */
public class DataItem {


}
