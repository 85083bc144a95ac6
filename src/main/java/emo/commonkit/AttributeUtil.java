/*
 * Attribute lookups on a SheetAttributeSet that answer false, whether asked directly or through
 * inheritance.
 */
package emo.commonkit;

/** Stand-in for the engine's AttributeUtil. */
public class AttributeUtil {

    public static boolean hasAttribute(emo.doors.SheetAttributeSet a0, int a1, Object a2) {
        return false;
    }

    public static boolean hasInheritedAttribute(emo.doors.SheetAttributeSet a0, int a1, Object a2) {
        return false;
    }
}
