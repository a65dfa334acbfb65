/*
 * Shows an empty placeholder page whose background depends on an index passed in through its
 * arguments: newInstance stores the index under "index", and onCreateView reads it back,
 * defaulting to 0, to pick one of two backgrounds.
 */
package com.talvaro.reader.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvaro.reader.R;

/**
 * @ClassName BlankFragment
 * @Description 空白页
 */
public class BlankFragment extends Fragment {
    /**
     * Stays 0 when the fragment has no arguments, which selects free_bg.
     */
    private int mIndex = 0;

    public static BlankFragment newInstance(int index) {
        BlankFragment blankFragment = new BlankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        blankFragment.setArguments(bundle);
        return blankFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIndex = bundle.getInt("index", 0);
        }
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        // Index 2 or lower, negatives included, gets free_bg and 3 or higher gets classify_bg; for
        // example newInstance(3) shows classify_bg.
        if (mIndex <= 2) {
            view.setBackgroundResource(R.mipmap.free_bg);
        } else {
            view.setBackgroundResource(R.mipmap.classify_bg);
        }
        return view;
    }
}
