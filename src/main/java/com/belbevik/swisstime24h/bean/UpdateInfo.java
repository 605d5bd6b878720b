package com.belbevik.swisstime24h.bean;

/**
 * Version-check payload: server version, changelog, APK url and the force flag.
 */
public class UpdateInfo extends BaseBean {

    private String version;
    private String details;
    private String file_path;
    /**
     * 0 lets the user skip the update.
     */
    private int is_force;

    public String getVersion() {
        return version;
    }

    public String getDetails() {
        return details;
    }

    public String getFile_path() {
        return file_path;
    }

    /**
     * An absent is_force key parses as 0, so a missing flag lets the user skip.
     */
    public int getIs_force() {
        return is_force;
    }
}
