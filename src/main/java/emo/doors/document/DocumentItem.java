package emo.doors.document;

/**
 * Value holder.
 */
public class DocumentItem {


}
