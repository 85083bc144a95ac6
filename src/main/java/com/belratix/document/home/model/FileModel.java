/*
 * Describes one file or folder entry. Because it extends LitePal's DataSupport it can be stored in
 * the database, and because it is Serializable it can be passed whole through an Intent or Bundle.
 * Each field has a plain getter and setter that neither checks nor converts values. Booleans start
 * false unless set; isBack sets that value explicitly.
 */
package com.belratix.document.home.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class FileModel extends DataSupport implements Serializable {

    /**
     * A numeric id, kept apart from the string fileId.
     */
    private int id;
    private String name;
    /**
     * size and time are held as text; nothing in this class parses them or compares them as
     * numbers.
     */
    private String size;
    private String time;
    private boolean isstar;
    private String fileId;
    private boolean isRoaming;
    private String folderId;
    /**
     * dataType and currentVersion are plain ints with a default of 0 until they are set.
     */
    private int dataType;
    private int currentVersion;
    private String appType;
    private String account;
    /**
     * Written through setFolder and read through isFolder.
     */
    private boolean folder;
    private String fileFrom;

    private String displayPath;

    //判断云端还是本地
    private boolean isCloud;
    private boolean isBack=false;


    public boolean isBack() {
        return isBack;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    public boolean isCloud() {
        return isCloud;
    }

    public void setCloud(boolean cloud) {
        isCloud = cloud;
    }

    public String getFileFrom() {
        return fileFrom;
    }

    public void setFileFrom(String fileFrom) {
        this.fileFrom = fileFrom;
    }



    public void setFolder(boolean isFolder) {
        this.folder = isFolder;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The accessors for isstar are named setIsstar and isIsstar, unlike the setBack and isBack
     * pair.
     */
    public void setIsstar(boolean isstar) {
        this.isstar = isstar;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }



    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public String getAppType() {
        return appType;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public int getDataType() {
        return dataType;
    }

    public String getFileId() {
        return fileId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }

    public boolean isFolder() {
        return folder;
    }

    public boolean isIsstar() {
        return isstar;
    }

    public String getDisplayPath() {
        return displayPath;
    }

    public void setDisplayPath(String displayPath) {
        this.displayPath = displayPath;
    }

    public void setRoaming(boolean roaming) {
        isRoaming = roaming;
    }

    public boolean isRoaming() {
        return isRoaming;
    }
}
