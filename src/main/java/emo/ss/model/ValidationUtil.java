package emo.ss.model;

/**
 * Static helpers.
 */
public class ValidationUtil {
}
