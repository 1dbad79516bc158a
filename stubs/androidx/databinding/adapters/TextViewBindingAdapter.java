// Stands in for the androidx.databinding runtime (not served here): the android:text adapter the
// generated bindings call. Text equal to what the view shows is not set again, so the cursor and
// text watchers are left alone.
package androidx.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && oldText != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }
}
