package emo.doors;

/**
 * Stand-in for the engine's DoorsRecord (persistent record).
 */
public class DoorsRecord {


}
