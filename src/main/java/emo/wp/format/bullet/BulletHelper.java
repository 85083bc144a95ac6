package emo.wp.format.bullet;

import emo.core.shape.SolidObject;
import emo.wp.control.WPEditView;

/** Stand-in for the engine's BulletHelper: bullets and numbering of the selected paragraphs (none are modelled). */
public class BulletHelper {
    /** the bullet type of the selection or of the selected objects' text; 0 = none */
    public static int getBulletType(WPEditView view, SolidObject[] objects) { return 0; }
    /** applies bullet type to the selection */
    public static void apply(WPEditView view, int type) { }
}
