/*
 * Supplies a language as a string.
 */
package com.daldelin.highqulityvideodownload;

public interface LanguageProvider {
    String getLanguage();
}
