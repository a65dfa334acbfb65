/*
 * Shows two pager tabs for a book: the fan ranking in FansListFragment and the reward history in
 * FansRewardFragment. configViews sets a fixed title and gives each page only a "text" argument.
 * No state is kept between the lifecycle methods, and initData and bindEvent do nothing.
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
import com.talvaro.reader.ui.fragment.FansListFragment;
import com.talvaro.reader.ui.fragment.FansRewardFragment;

import java.util.ArrayList;

/**
 * 书籍的粉丝榜和打赏记录；两页都从本页的"BookId"读取书籍
 */
public class FansListActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("粉丝榜");

        // The list order is the tab order: fan ranking first, rewards second.
        ArrayList<Fragment> fragments = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        // "text" is the only argument these pages receive from here.
        bundle1.putString("text", "粉丝榜");
        FansListFragment fansListFragment = new FansListFragment();
        fansListFragment.setArguments(bundle1);
        fragments.add(fansListFragment);

        Bundle bundle2 = new Bundle();
        bundle2.putString("text", "打赏记录");
        FansRewardFragment fansRewardFragment = new FansRewardFragment();
        fansRewardFragment.setArguments(bundle2);
        fragments.add(fansRewardFragment);

        // Unlike the category list, no restored fragments are looked up, so new page objects are
        // built every time configViews runs.
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        // Both tab indicator margins are set to 10, the same values the category screen uses.
        UIHelper.setIndicator(this, tabLayout, 10, 10);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }
}
