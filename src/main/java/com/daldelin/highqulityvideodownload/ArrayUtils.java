/*
 * Static helpers for sparse arrays: one rounds a capacity up to an allocation-friendly size, the
 * other binary-searches sorted ints.
 */
package com.daldelin.highqulityvideodownload;

/** The sizing and search helpers that androidx.collection keeps package-private. */
public final class ArrayUtils {
    public static int idealArraySize(int need) {
        int bytes = need * 4;
        for (int i = 4; i < 32; i++) {
            // Rounds the byte size up to the first power of two minus 12 that fits; for need 10,
            // 40 bytes fails 4 and 20 but fits 64-12=52, giving capacity 13.
            if (bytes <= (1 << i) - 12) {
                bytes = (1 << i) - 12;
                break;
            }
        }
        return bytes / 4;
    }

    /** Returns the index of key in the first size entries, or the bitwise complement of its insertion point. */
    public static int binarySearch(int[] array, int size, int key) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low+high overflows int.
            int mid = (low + high) >>> 1;
            if (array[mid] < key) {
                low = mid + 1;
            } else if (array[mid] > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }
}
