/*
 * A read-only holder for the version-check reply. It has only the default constructor and no
 * setters, so its fields are set only by reflection, as Gson does when RequestHandler parses a
 * reply. A field the reply lacks stays 0, null or false.
 */
package com.sytevel.scap.http.api.bean;

/**
 * The newest version on the server (app/version/info/checkVersion).
 */
public class AppUpdateInfo {

    private int code;
    private String name;
    private boolean isForce;
    private String content;
    private String downloadUrl;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isIsForce() {
        return isForce;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
