package emo.doors;

/**
 * A persistent record that can copy itself.
 */
public interface DoorsRecord {

    Object clone();
}
