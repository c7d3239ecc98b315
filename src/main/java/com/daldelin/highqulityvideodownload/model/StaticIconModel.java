/*
 * A plain holder pairing an icon's name and resource id with a url; the fields start as null or 0
 * and change only through the setters, with no checks.
 */
package com.daldelin.highqulityvideodownload.model;

public class StaticIconModel {
    private String iconName;
    private int iconResourceId;
    private String url;
    public String getIconName() {
        return this.iconName;
    }

    public int getIconResourceId() {
        return this.iconResourceId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
