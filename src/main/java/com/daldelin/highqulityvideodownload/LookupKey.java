/*
 * Holds a list of FormatInfo entries with a separator, scale and two string keys, and derives its
 * hash code from the separator and both keys.
 */
package com.daldelin.highqulityvideodownload;

import java.util.List;

public class LookupKey {
    public final char separator;
    public final double scale;
    public final String primaryKey;
    public final String secondaryKey;
    public final List<FormatInfo> formats;
    
    public LookupKey(List<FormatInfo> formats, char separator, double memSize,double scale,String primaryKey,String secondaryKey)
    {
        this.formats = formats;
        this.separator = separator;
        this.scale = scale;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }
    
    /**
     * Hashes hashedKey through HashUtil seeded with separator*31 and 31, then adds addedKey's
     * String hash; a null addedKey throws NullPointerException. hashCode passes secondaryKey as
     * the hashed key and primaryKey as the added one.
     */
    public static int hashOf(char separator, String hashedKey, String addedKey) {
        int hash = HashUtil.hash(hashedKey, separator * 31, 31);
        return addedKey.hashCode() + hash;
    }
    
    @Override
    public int hashCode() {
        return hashOf(separator, secondaryKey, primaryKey);
    }
}
