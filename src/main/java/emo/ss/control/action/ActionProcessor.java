package emo.ss.control.action;

import emo.ss.action.SheetView;

/**
 * ActionProcessor.
 */
public class ActionProcessor {

    public static void process(SheetView a0, int a1) {}

}
