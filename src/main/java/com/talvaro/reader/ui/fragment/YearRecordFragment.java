package com.talvaro.reader.ui.fragment;

/**
 * The subscriptions of the last year.
 */
public class YearRecordFragment extends SubscribeRecordFragment {

    @Override
    protected String getPeriod() {
        return "3";
    }
}
