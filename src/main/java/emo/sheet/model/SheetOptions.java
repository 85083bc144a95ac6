package emo.sheet.model;

/**
 * Options of a sheet: whether its table style is in use.
 */
public class SheetOptions {

    private boolean active;

    public boolean isActive() {
        return active;
    }
}
