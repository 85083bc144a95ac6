package emo.ebeans;

/**
 * Constants/config.
 */
public class BeanColors {
    /** default fill colour without a colour scheme (theme accent 1) */
    public static final com.android.a.a.f_2 DEFAULT_SCHEME_COLOR = new com.android.a.a.f_2(79, 129, 189);
    /** default line colour without a palette */
    public static final com.android.a.a.f_2 DEFAULT_PALETTE_COLOR = com.android.a.a.f_2.i;
}
