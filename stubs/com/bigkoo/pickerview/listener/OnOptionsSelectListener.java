// Replacement for Android-PickerView 4 (com.bigkoo.pickerview), which no registry here serves: told the
// chosen index of each wheel (only the first wheel is used here) and the view that confirmed it.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
