package emo.ss.model.validation;

/**
 * Value holder.
 */
public class ValidationEntry {
}
