package emo.ss.model.view;

/**
 * Stand-in for the engine's SheetViewModel (sheet view state (scroll, sizes, grid)).
 */
public class SheetViewModel {
}
