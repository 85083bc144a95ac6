package emo.ss1;

/**
 * Worksheet.
 */
public class Worksheet {
}
