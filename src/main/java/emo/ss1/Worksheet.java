package emo.ss1;

/** Stand-in for the engine's Worksheet: a sheet model with the float style its ink objects take. */
public class Worksheet extends emo.sheet.model.SheetModel {
    public int getFloatStyle() {
        return 0;
    }
}
