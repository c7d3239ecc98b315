/*
 * Maps each device kind to a lowercase string value and back again.
 */
package com.yandex.metrica;

@Deprecated
public enum DeviceType {
    PHONE("phone"),
    TABLET("tablet"),
    TV("tv");

    private final String value;

    private DeviceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Linear, case-sensitive scan over values(): "tv" gives TV, while "TV", null or any unmatched
     * string gives null.
     */
    public static DeviceType fromValue(String s) {
        DeviceType[] types = values();
        int count = types.length;

        for(int index = 0; index < count; ++index) {
            DeviceType type = types[index];
            if (type.value.equals(s)) {
                return type;
            }
        }

        return null;
    }
}
