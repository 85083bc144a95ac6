/*
 * A LitePal record that links an account and a fileId to a file path and a version number. Each
 * field is exposed through a plain getter and setter, with no checks.
 */
package com.belratix.document.home.model;

import org.litepal.crud.DataSupport;

public class FilePathModel extends DataSupport {
    private int id;//数据库字段，无需使用
    private String account;//用途账号
    private String fileId;//文件id
    private String path;//文件路径
    /**
     * A plain int version stored next to the path; it is 0 until it is set.
     */
    private int currentVersion;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
