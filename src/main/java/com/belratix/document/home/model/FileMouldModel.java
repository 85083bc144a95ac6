/*
 * A plain holder for a template's id, type, name, URLs and browse count.
 */
package com.belratix.document.home.model;

public class FileMouldModel {
    private String templateId;
    private int type;
    private String name;
    private String downloadUrl;
    private int browseNum;
    private String shrinkUrl;
}
