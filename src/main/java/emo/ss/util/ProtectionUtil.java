package emo.ss.util;

/**
 * Static helpers.
 */
public class ProtectionUtil {
}
