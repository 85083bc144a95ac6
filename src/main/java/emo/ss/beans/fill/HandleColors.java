package emo.ss.beans.fill;

import com.android.a.a.f_2;

/** Colours of the sheet's fill handle and corner box. */
class HandleColors {

    static final f_2 NORMAL_COLOR = new f_2(0xFFF2F2F2, true);
    static final f_2 ACTIVE_COLOR = new f_2(0xFFD6E4F5, true);
    static final f_2 BORDER_COLOR = new f_2(0xFF9E9E9E, true);
}
