package com.talvaro.reader.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of the bookcase and of the other tabbed screens; each page's title is its "text" argument,
 * as on the home page.
 */
public class BookCaseFragmentAdapter extends HomePageFragmentAdapter {

    public BookCaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
