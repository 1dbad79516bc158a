/*
 * Converts strings to and from NO_WRAP Base64 of their UTF-8 bytes, so encoded output has no line
 * breaks.
 */
package com.bramenix.shellmall.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {
    public static String encode(String text) {
        String ret = "";
        try {
            ret =  Base64.encodeToString(text.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Any failure, such as malformed Base64, is printed and returns an empty string rather than
     * throwing.
     */
    public static String decode(String text) {
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
