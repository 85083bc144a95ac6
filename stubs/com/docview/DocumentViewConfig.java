// Stand-in for com.docview.DocumentViewConfig (settings of the fixed-layout page viewer library
// no registry serves): keeps the zoom limits.
package com.docview;

public class DocumentViewConfig {

    private float minZoom = 1, maxZoom = 1;

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }
}
