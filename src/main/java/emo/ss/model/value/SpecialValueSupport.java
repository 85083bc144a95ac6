package emo.ss.model.value;

/**
 * Static helpers.
 */
public class SpecialValueSupport {
}
