package emo.ss.model.extend;

/**
 * Paste availability.
 */
public class PasteAvailability {
}
