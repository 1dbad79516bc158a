// Replacement for Android-PickerView 4 (com.bigkoo.pickerview), which no registry here serves: given the
// inflated custom title layout of a picker so the caller can wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
