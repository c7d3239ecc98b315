/*
 * A mutable record with id, name, path and url. The setters only assign values, and the fields are
 * also public for direct access.
 */
package com.daldelin.highqulityvideodownload.model;

/**
 * One row of the download table.
 */
public class DownloadModel {
    public int id;
    public String name;
    public String path;
    public String url;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
