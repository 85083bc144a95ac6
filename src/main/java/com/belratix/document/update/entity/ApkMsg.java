package com.belratix.document.update.entity;

/**
 * One release note of a new version.
 */
public class ApkMsg {
    private String conent;

    public String getConent() {
        return conent;
    }

    public void setConent(String conent) {
        this.conent = conent;
    }
}
