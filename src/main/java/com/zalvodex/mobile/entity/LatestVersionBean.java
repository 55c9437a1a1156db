/*
 * Read-only holder for the latest version reply: version, versionname, upgrade, introduction and
 * url as strings, with getters and no setters; Serializable so Java serialization can carry it.
 */
package com.zalvodex.mobile.entity;

import java.io.Serializable;

public class LatestVersionBean implements Serializable {

    private String version;
    private String versionname;
    private String upgrade;
    private String introduction;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getVersionname() {
        return versionname;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getUrl() {
        return url;
    }
}
