package emo.core.shape;

/** Stand-in for the engine's ColorResolver: resolves the colours an object's attributes name. */
public class ColorResolver {

    /** Stand-in: text colours are not resolved here, so null (the caller's default) comes back. */
    public com.android.a.a.f_2 resolveTextColor(emo.doors.SheetAttributeSet attr, int index, int kind,
            emo.buffer.config.ColorScheme colorMap, int mode) {
        return null;
    }
}
