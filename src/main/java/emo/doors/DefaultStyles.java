package emo.doors;

import com.android.a.a.j;

/**
 * Default styles of a book.
 */
public class DefaultStyles {

    /** the font used when a book sets none */
    public static final j DEFAULT_FONT = new j(emo.ebeans.BeanUtil.fontNames[0], 0, 11);

    /** the book's default cell font */
    public j defaultFont = DEFAULT_FONT;

}
