/*
 * Shows a fixed layout and nothing else. The view is inflated from fragment_blank2 with
 * attachToRoot false, because the fragment manager adds the returned view to the container itself.
 */
package com.bramenix.shellmall.product.timeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bramenix.shellmall.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class BlankFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blank2, container, false);
    }
}
