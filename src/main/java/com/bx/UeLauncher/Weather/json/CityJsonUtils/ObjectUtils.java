/*
 * Static helpers for equality and comparison that accept null, and for copying arrays between
 * primitive and wrapper element types.
 */
package com.bx.UeLauncher.Weather.json.CityJsonUtils;

public class ObjectUtils {
    public static boolean isEquals(Object actual, Object expected) {

        // Two nulls count as equal; null against a non-null value is unequal.
        return actual == expected ? true : (actual == null ? expected == null : actual.equals(expected));
    }

    public static int compare(Object c1, Object c2) {

        // Nulls sort before any value. Otherwise c1 must be Comparable, or the cast throws
        // ClassCastException.
        return c1 == null ? (c2 == null ? 0 : -1) : (c2 == null ? 1 : ((Comparable) c1).compareTo(c2));
    }

    public static int[] transformIntArray(Integer[] in) {
        int[] ret = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            // Unboxing a null element throws NullPointerException; the same holds for the
            // Long-to-long copy.
            ret[i] = in[i];
        }
        return ret;
    }

    public static Integer[] transformIntArray(int[] in) {
        Integer[] ret = new Integer[in.length];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = in[i];
        }
        return ret;
    }

    public static Long[] transformLongArray(long[] in) {
        Long[] ret = new Long[in.length];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = in[i];
        }
        return ret;
    }

    public static long[] transformLongArray(Long[] in) {
        long[] ret = new long[in.length];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = in[i];
        }
        return ret;
    }
}
