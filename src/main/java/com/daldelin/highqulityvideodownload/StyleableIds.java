/*
 * Five fixed arrays of attribute resource ids. Within each array the ids are in ascending order,
 * which styled-attribute lookups require. A new id must therefore go in its sorted position, not
 * at the end.
 */
package com.daldelin.highqulityvideodownload;

public final class StyleableIds {
    public static final int[] primaryAttrs = new int[]{16843173, 16843551, 2130968625};
    public static final int[] secondaryAttrs = new int[]{2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988};
    public static final int[] tertiaryAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968980, 2130968989, 2130968990, 2130968991, 2130969603};
    public static final int[] quaternaryAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] quinaryAttrs = new int[]{16843173, 16844052};
}
