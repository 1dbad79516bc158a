/*
 * Turns counts of five or more characters into units of 10000 with one decimal, dropping ".0" and
 * appending 万: "12000" → "1.2万", "20000" → "2万", while "9999" is returned unchanged; non-numeric
 * long input throws NumberFormatException.
 */
package com.bramenix.shellmall.utils;

public class CntFormatUtil {
    public static String getLong(String str) {
        String text = str;
        if (text.length() >= 5) {
            double sum = Double.valueOf(text) / 10000;
            // 把结果保留1位小数
            String temp = String.format("%.1f", sum);
            String a = "0";
            String b = temp.substring(temp.indexOf(".") + 1, temp.length());
            if (a.equals(b)) {
                text = temp.substring(0, temp.indexOf("."));
            } else {
                text = temp;
            }
            text += "万";
        }
        return text;
    }
}
