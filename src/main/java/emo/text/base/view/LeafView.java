package emo.text.base.view;

import com.android.a.a.f_2;
import com.android.a.a.z;
import emo.commonkit.font.FontInfo;
import emo.core.text.view.ImageSource;
import emo.simpletext.common.TextEffect;
import emo.simpletext.common.TextStyle;

/** Stand-in for the engine's LeafView (a view of one text run): keeps its run's style, lays out nothing. */
public class LeafView extends ImageSource {
    protected TextStyle textStyle;
    protected FontInfo fontInfo;
    protected z shading;
    protected f_2 foreColor;
    protected TextEffect textEffect;
    protected Object textAttributes;

    public TextStyle getTextStyle() { return textStyle; }
    public FontInfo getFontInfo() { return fontInfo; }
    public z getShading() { return shading; }
    public f_2 getForeColor() { return foreColor; }
    public TextEffect getTextEffect() { return textEffect; }
    public Object getTextAttributes() { return textAttributes; }
}
