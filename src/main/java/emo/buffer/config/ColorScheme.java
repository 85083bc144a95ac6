package emo.buffer.config;

/** Stand-in for the engine's ColorScheme. */
public class ColorScheme {

    /** the eight scheme colours: background, text, shadow, title, fill, accent, hyperlink, followed hyperlink */
    private final com.android.a.a.f_2[] colors = {new com.android.a.a.f_2(0xFFFFFF), new com.android.a.a.f_2(0),
        new com.android.a.a.f_2(0x808080), new com.android.a.a.f_2(0), new com.android.a.a.f_2(0x00CC99),
        new com.android.a.a.f_2(0x3333CC), new com.android.a.a.f_2(0xCCCCFF), new com.android.a.a.f_2(0xB2B2B2)};

    public com.android.a.a.f_2 getSchemeColor(int index) {
        return colors[index];
    }
}
