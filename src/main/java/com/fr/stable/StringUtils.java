package com.fr.stable;

public class StringUtils {

    /**
     * 若 str 不以 start 开头, 就在前面加上 start
     */
    public static String perfectStart(String str, String start) {
        return str.startsWith(start) ? str : start + str;
    }
}
