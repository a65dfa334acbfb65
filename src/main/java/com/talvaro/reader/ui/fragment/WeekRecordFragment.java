package com.talvaro.reader.ui.fragment;

/**
 * The subscriptions of the last week.
 */
public class WeekRecordFragment extends SubscribeRecordFragment {

    @Override
    protected String getPeriod() {
        return "1";
    }
}
