package emo.style;

import com.android.a.a.j;
import emo.commonkit.font.FontConfig;
import emo.core.text.model.Document;
import emo.simpletext.model.AttributeSet2;

/** Stand-in for the engine's FontResolver: the font of a config under an attribute set (the config's own font here). */
public class FontResolver {
    public static j resolveFont(FontConfig config, Document doc, AttributeSet2 set) { return config.createFont(); }
}
