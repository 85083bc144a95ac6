package emo.ss1;

/**
 * Controller/manager.
 */
public class SheetDrawHost {
}
