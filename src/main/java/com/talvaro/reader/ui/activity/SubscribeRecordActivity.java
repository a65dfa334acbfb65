/*
 * Shows week, month and year record pages as swipeable tabs under a fixed title. configViews
 * builds the three fragments, passing each its label as an argument, and puts them into one pager
 * adapter. The tab strip is linked to the pager so tabs and pages stay in sync. This activity has
 * no presenter and loads no data itself; initData and bindEvent are empty.
 */
package com.talvaro.reader.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.reader.ui.fragment.MonthRecordFragment;
import com.talvaro.reader.ui.fragment.WeekRecordFragment;
import com.talvaro.reader.ui.fragment.YearRecordFragment;

import java.util.ArrayList;

public class SubscribeRecordActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_record);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_subscribe_record);

        // The order of this list is the order of the pages and tabs: week, month, year.
        ArrayList<Fragment> fragments = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        // Each fragment receives its localized tab label under the key "text".
        bundle1.putString("text", getResources().getString(R.string.text_week));
        WeekRecordFragment weekRecordFragment = new WeekRecordFragment();
        weekRecordFragment.setArguments(bundle1);
        fragments.add(weekRecordFragment);

        Bundle bundle2 = new Bundle();
        bundle2.putString("text", getResources().getString(R.string.text_month));
        MonthRecordFragment monthRecordFragment = new MonthRecordFragment();
        monthRecordFragment.setArguments(bundle2);
        fragments.add(monthRecordFragment);

        Bundle bundle3 = new Bundle();
        bundle3.putString("text", getResources().getString(R.string.text_year));
        YearRecordFragment yearRecordFragment = new YearRecordFragment();
        yearRecordFragment.setArguments(bundle3);
        fragments.add(yearRecordFragment);

        BookCaseFragmentAdapter fragmentAdapter = new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager fills the tabs from the adapter's page titles, so it must come after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        // Runs after the tabs exist, because it adjusts the tab layout that setupWithViewPager
        // just filled.
        UIHelper.setIndicator(this, tabLayout, 10, 10);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }
}
