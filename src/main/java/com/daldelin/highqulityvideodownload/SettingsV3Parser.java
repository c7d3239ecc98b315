/*
 * Inherits parse from SettingsV2Parser unchanged, so both versions parse alike.
 */
package com.daldelin.highqulityvideodownload;

public class SettingsV3Parser extends SettingsV2Parser {
}
