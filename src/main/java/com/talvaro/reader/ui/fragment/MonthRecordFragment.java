package com.talvaro.reader.ui.fragment;

/**
 * The subscriptions of the last month.
 */
public class MonthRecordFragment extends SubscribeRecordFragment {

    @Override
    protected String getPeriod() {
        return "2";
    }
}
