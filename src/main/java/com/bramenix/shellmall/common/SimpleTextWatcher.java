/*
 * A base TextWatcher with empty before- and after-change callbacks, so subclasses need to
 * implement only onTextChanged.
 */
package com.bramenix.shellmall.common;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {
    public SimpleTextWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
