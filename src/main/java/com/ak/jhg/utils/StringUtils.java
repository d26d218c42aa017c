package com.ak.jhg.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * str, or "" for null.
     */
    public static String ifNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * The parts of str split by the regular expression regex; an empty list for null or "".
     */
    public static List<String> splitToList(String str, String regex) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(str.split(regex)));
    }
}
