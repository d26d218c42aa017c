/*
 * Plain holder filled from the version answer, with a getter and a setter for each field.
 */
package com.ak.jhg.entity;

/**
 * Latest app version. versionCode is compared with the app's own (5); forceUpdate 1 makes
 * the update mandatory.
 */
public class AppVersion {
    /**
     * An Integer, so it stays null when the answer leaves it out, and unboxing it in a comparison
     * then throws a NullPointerException.
     */
    private Integer versionCode;
    private String version;
    private String content;
    private String downloadUrl;
    /**
     * Also nullable, so check for null or use equals before testing for 1.
     */
    private Integer forceUpdate;

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Integer getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(Integer forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
