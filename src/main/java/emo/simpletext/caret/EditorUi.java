package emo.simpletext.caret;

import com.android.a.a.ad;

/** Stand-in for the engine's EditorUi. */
public class EditorUi {

    public emo.wp.embed.TextRootNode getRenderer() { return null; }
    public emo.core.text.view.ImageSource getRootView() { return null; }
    public ad modelToView(long a, boolean b, com.android.a.a.d.n.b c) { return null; }
    public Object getViewport() { return null; }
    public Object getViewStyle() { return null; }
    public Object getLayout() { return null; }
    public emo.wp.embed.TextRootNode getRootNode() { return null; }
    public long viewToModel(float a, float b, boolean[] c, boolean d) { return 0; }
    public long viewToModelFrom(long a, float b, float c, boolean[] d, boolean e) { return 0; }
    public ad modelToView(long a, boolean b) { return null; }
    public Object getRootContainer() { return null; }
    public Object getLayoutRoot() { return null; }
}
