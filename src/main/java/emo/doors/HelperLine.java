package emo.doors;

/**
 * Guide line.
 */
public class HelperLine {


}
