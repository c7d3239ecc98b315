/*
 * Name and code are fixed at construction; only the check flag, which is false until set, can
 * change. Nothing here keeps only one entry checked, because setCheck affects this object alone.
 */
package com.daldelin.highqulityvideodownload.model;

/**
 * A language row: display name, locale code and whether it is the selected one.
 */
public class Language {
    private final String name;
    private final String code;
    private boolean check;

    public Language(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public String getCode() {
        return this.code;
    }

    public boolean isCheck() {
        return this.check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
