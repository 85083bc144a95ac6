package com.belratix.document.ui.widget.balloon;

import java.util.ArrayList;

/**
 * The revision notes of one page and the page's shown height.
 */
public class BalloonPage {
    float pageHeight;
    ArrayList<Balloon> list = new ArrayList<>();

    public void setPageHeight(float pageHeight) {
        this.pageHeight = pageHeight;
    }

    public void setList(ArrayList<Balloon> list) {
        this.list = list;
    }
}
