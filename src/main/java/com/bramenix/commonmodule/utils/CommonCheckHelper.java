package com.bramenix.commonmodule.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Empty checks for texts and input fields; app-specific checks extend it.
 */
public class CommonCheckHelper {

    public static boolean notEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** A field counts as filled when its text is not blank. */
    public static <T extends TextView> boolean notEmpty(T view) {
        return notEmpty(getText(view));
    }

    /** The field's text without leading and trailing blanks. */
    public static <T extends TextView> String getText(T view) {
        return view.getText().toString().trim();
    }
}
