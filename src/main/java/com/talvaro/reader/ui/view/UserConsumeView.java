/*
 * A horizontal layout that inflates a tab bar and a pager, fills the pager with four fragments for
 * the book named by bookId, and links the tabs to the pager. Every constructor runs init, which
 * inflates the layout and then calls initView, so the fields must be set before init runs. The
 * order in which initView adds the fragments fixes the page positions that setTabItem takes.
 */
package com.talvaro.reader.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.reader.ui.fragment.MonthTicketFragment;
import com.talvaro.reader.ui.fragment.RecommendTicketFragment;
import com.talvaro.reader.ui.fragment.RewardAuthorFragment;
import com.talvaro.reader.ui.fragment.StarRatingFragment;

import java.util.ArrayList;

public class UserConsumeView extends LinearLayout {

    /**
     * Kept so that initView can pass it to UIHelper.setIndicator.
     */
    private Context context;
    private String bookId = "7";
    /**
     * Held as a field so that setTabItem can switch pages after construction.
     */
    private ViewPager viewPager;
    private FragmentManager fragmentManager;


    public UserConsumeView(Context context) {
        super(context);
        init(context);
    }

    /**
     * bookId and fragmentManager are assigned before init because initView reads both of them
     * while it builds the pages.
     */
    public UserConsumeView(Context context, FragmentManager fragmentManager, String bookId) {
        super(context);
        this.bookId = bookId;
        this.fragmentManager = fragmentManager;
        init(context);
    }


    public UserConsumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserConsumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_user_consume, this);
        initView();
    }

    /**
     * Looks up the inflated views, gives each of the four fragments a Bundle with the same two
     * keys, and wraps the list in a BookCaseFragmentAdapter.
     */
    public void initView() {
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        ArrayList<Fragment> mFragments = new ArrayList<>();

        // Each page gets its label string under "text" and the shared bookId under "bookId".
        Bundle bundle0 = new Bundle();
        bundle0.putString("text", getResources().getString(R.string.book_ds));
        bundle0.putString("bookId", bookId);
        RewardAuthorFragment rewardAuthorFragment = new RewardAuthorFragment();
        rewardAuthorFragment.setArguments(bundle0);
        mFragments.add(rewardAuthorFragment);


        Bundle bundle1 = new Bundle();
        bundle1.putString("text", getResources().getString(R.string.book_yp));
        bundle1.putString("bookId", bookId);
        MonthTicketFragment monthTicketFragment = new MonthTicketFragment();
        monthTicketFragment.setArguments(bundle1);
        mFragments.add(monthTicketFragment);

        Bundle bundle2 = new Bundle();
        bundle2.putString("text", getResources().getString(R.string.book_tj));
        bundle2.putString("bookId", bookId);
        RecommendTicketFragment recommendTicketFragment = new RecommendTicketFragment();
        recommendTicketFragment.setArguments(bundle2);
        mFragments.add(recommendTicketFragment);


        Bundle bundle3 = new Bundle();
        bundle3.putString("text", getResources().getString(R.string.book_pf));
        bundle3.putString("bookId", bookId);
        StarRatingFragment starRatingFragment = new StarRatingFragment();
        starRatingFragment.setArguments(bundle3);
        mFragments.add(starRatingFragment);

        // The pages follow the order of the adds: 0 reward author, 1 month ticket, 2 recommend
        // ticket, 3 star rating.
        viewPager.setAdapter(new BookCaseFragmentAdapter(fragmentManager, mFragments));
        // With four pages, no two pages are more than three apart, so a limit of 4 keeps every
        // page alive once it has been created.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        UIHelper.setIndicator(context, tabLayout, 10, 10);

    }


    /**
     * The position follows the fragment order set in initView, so 2 selects the recommend ticket
     * page.
     */
    public void setTabItem(int position) {
        viewPager.setCurrentItem(position);
    }

}
