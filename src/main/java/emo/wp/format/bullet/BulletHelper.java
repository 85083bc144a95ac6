package emo.wp.format.bullet;

import emo.core.shape.SolidObject;
import emo.wp.control.WPEditView;

/**
 * The engine's BulletHelper: bullets and numbering of the selected paragraphs, kept as the
 * paragraphs' bullet index: 1 to 6 the bullets of BULLETS, 8 to 14 the numberings of NUMBERS
 * (as the bullets page sends them; 7 is none).
 */
public class BulletHelper {
    /** the marks of the bullet types 1 to 6 */
    public static final String BULLETS = "\u25cf\u25c6\u25a0\u2713\u27a2\u2606";
    /** the numberings of types 8 to 14: the number's format */
    public static final String[] NUMBERS = {"%d.", "%d)", "(%d)", "%c.", "%c)", "%C.", "%R."};

    /** the bullet type of the selection or of the selected objects' text; 0 = none */
    public static int getBulletType(WPEditView view, SolidObject[] objects) {
        return view.getDocument().getAttributeStyleManager().getBNIndex(view.getDocument().getParagraph(view.getSelectionStart()).getAttributes());
    }

    /** applies bullet type to the selected paragraphs; the type they have already takes it off */
    public static void apply(WPEditView view, int type) {
        final int t = type == getBulletType(view, null) ? 0 : type;
        emo.wp.model.AttributeSetter as = (emo.wp.model.AttributeSetter) view.getDocument().getAttributeStyleManager();
        view.record(view.getDocument().change(view.getSelectionStart(), view.getSelectionEnd(), null, r -> {
            emo.simpletext.model.AttributeSet2 s = new emo.simpletext.model.AttributeSet2(r);
            as.setBNIndex(s, t);
            return s.getAttributes(null);
        }));
    }

    /** the mark of paragraph number n (from 1) of bullet type t, or null for none */
    public static String mark(int t, int n) {
        if (t <= 0 || t == 7 || t > 14) return null;
        if (t <= 6) return BULLETS.substring(t - 1, t);
        String f = NUMBERS[t - 8];
        String v = f.contains("%c") ? String.valueOf((char) ('a' + (n - 1) % 26)) : f.contains("%C") ? String.valueOf((char) ('A' + (n - 1) % 26))
                : f.contains("%R") ? roman(n) : String.valueOf(n);
        return f.replaceAll("%[dcCR]", v);
    }

    private static String roman(int n) {
        StringBuilder b = new StringBuilder();
        int[] v = {10, 9, 5, 4, 1};
        String[] r = {"X", "IX", "V", "IV", "I"};
        for (int i = 0; i < v.length; i++) for (; n >= v[i]; n -= v[i]) b.append(r[i]);
        return b.toString();
    }
}
