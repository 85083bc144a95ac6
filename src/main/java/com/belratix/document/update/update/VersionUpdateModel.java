/*
 * Holds one check's outcome: whether an upgrade is needed or forced, and the download URL that the
 * helper stores and the service's download reads back.
 */
package com.belratix.document.update.update;

/**
 * 更新版本数据类
 */
public class VersionUpdateModel {

    private boolean isNeedUpgrad = false;
    private boolean isMustUpgrade = false;
    private String url;

    public String getDescription() {
        return "";
    }

    public String getUrl() {
        return url;
    }

    public boolean isMustUpgrade() {
        return isMustUpgrade;
    }

    public boolean isNeedUpgrade() {
        return isNeedUpgrad;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        isNeedUpgrad = needUpgrade;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
