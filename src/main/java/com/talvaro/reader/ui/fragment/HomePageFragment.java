/*
 * Builds the home screen's tab strip and paged content from a navigation list that the presenter
 * fetches. showNavList copies the server tabs and inserts a local listen tab. createFragment then
 * builds the title and fragment lists on a thread pool, giving only the default tab a real page
 * and every other tab a BlankFragment placeholder. The worker hands control back through UIHandler
 * message 1, which calls bindViewPager on the handler's thread to attach the indicator and the
 * adapter. When the pager settles on a non-default tab, that tab's placeholder is swapped for a
 * real page. The worker writes the lists and mDefaultTab, and the handler's thread reads them
 * afterwards, so uiHandler must exist before createFragment runs.
 */
package com.talvaro.reader.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.manager.ActivityManager;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ThreadPoolUtils;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.NavListEntity;
import com.talvaro.reader.bean.NavListInfo;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.RankListActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.activity.SearchActivity;
import com.talvaro.reader.ui.adapter.HomePageFragmentAdapter;
import com.talvaro.reader.ui.contract.HomePageContract;
import com.talvaro.reader.ui.fragment.homepage.CompletePageFragment;
import com.talvaro.reader.ui.fragment.homepage.ManitoPageFragment;
import com.talvaro.reader.ui.fragment.homepage.WellChosenFemaleFragment;
import com.talvaro.reader.ui.fragment.homepage.WellChosenFragment;
import com.talvaro.reader.ui.fragment.homepage.WellChosenMaleFragment;
import com.talvaro.reader.ui.fragment.homepage.WellChosenSoundFragment;
import com.talvaro.reader.ui.fragment.homepage.WellFreePageFragment;
import com.talvaro.reader.ui.presenter.HomePagePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment<HomePagePresenter> implements HomePageContract.View {
    @BindView(R.id.btn_search)
    protected View btnSearch;
    @BindView(R.id.btn_ranking)
    protected View btnRanking;

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;


    @BindView(R.id.tabLayout)
    protected MagicIndicator tabLayout;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    /**
     * Last-read banner: the close button hides it, the jump button hides it and opens ReadActivity
     * when recommendBook is set, and hiddenView hides it on message 0.
     */
    @BindView(R.id.fragment_mian_last_read_info)
    RelativeLayout lastReadInfo;
    @BindView(R.id.fragment_mian_last_read_info_close)
    LinearLayout lastReadInfoClose;
    @BindView(R.id.fragment_mian_last_read_info_jump)
    LinearLayout lastReadInfoJump;
    @BindView(R.id.fragment_mian_last_read_info_bookImg)
    ImageView lastReadInfoImg;
    @BindView(R.id.fragment_mian_last_read_info_bookTitle)
    TextView lastReadInfoTitle;
    @BindView(R.id.fragment_mian_last_read_info_bookChapter)
    TextView lastReadInfoChapter;

    /**
     * Created in configViews and used by the createFragment worker to get back to the thread that
     * created it.
     */
    private UIHandler uiHandler;
    /**
     * Passed to ReadActivity by the jump button; while it is null, that button does nothing.
     */
    private RecommendBook recommendBook = null;

    private HomePageFragmentAdapter adapter;
    /**
     * Tab titles, index-aligned with mNavList and fragments; the navigator adapter reads their
     * count and text.
     */
    private List<String> mDataList;
    private List<NavListInfo> mNavList;
    /**
     * One page per tab; replaceEmptyFragmentsIfNeed replaces placeholders in place, so indices
     * never shift.
     */
    private List<Fragment> fragments;

    /**
     * Index of the tab opened first; it stays 0 when there is no saved preference or the preferred
     * title is not in the list.
     */
    private int mDefaultTab;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void configViews() {
        // The Handler is created without a Looper argument, so it binds to this thread's Looper,
        // and bindViewPager runs here rather than on the pool thread.
        uiHandler = new UIHandler(this);

    }

    @Override
    public void initData() {
        initPresenter(new HomePagePresenter(this));
        // The navigation list is requested with only the base parameters from AbsHashParams.
        mPresenter.getNavList(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        // All four views share one listener that dispatches on the view id.
        btnSearch.setOnClickListener(onClickListener);
        btnRanking.setOnClickListener(onClickListener);
        lastReadInfoClose.setOnClickListener(onClickListener);
        lastReadInfoJump.setOnClickListener(onClickListener);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The swap waits until scrolling is idle so the adapter is not refreshed
                // mid-swipe, and it skips the default tab, which already has its real page.
                // Example: with default tab 2, a swipe to tab 4 makes onPageSelected record 4, and
                // the idle state then replaces tab 4's placeholder.
                if (mCurrentSelectedTab != mDefaultTab && state == ViewPager.SCROLL_STATE_IDLE) {
                    replaceEmptyFragmentsIfNeed(mCurrentSelectedTab);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentSelectedTab = position;
            }
        });

    }

    /**
     * Set by onPageSelected and read once the scroll state becomes idle.
     */
    private int mCurrentSelectedTab;

    private void replaceEmptyFragmentsIfNeed(int tabIndex) {
        Fragment f = fragments.get(tabIndex);
        // Only placeholders are swapped, so a tab that already has its real page is never rebuilt.
        if (f instanceof BlankFragment) {
            Fragment actual = null;
            // A type 0 tab maps its title to a native page, and this includes the locally added
            // listen tab. Any other type becomes a web page that loads the entry's url. A type 0
            // title not in this list leaves actual null, so the placeholder stays.
            if (mNavList.get(tabIndex).getType() == 0) {
                String name = mNavList.get(tabIndex).getTitle();
                if ("精选".equals(name)) {
                    actual = new WellChosenFragment();
                } else if ("男生".equals(name)) {
                    actual = new WellChosenMaleFragment();
                } else if ("女生".equals(name)) {
                    actual = new WellChosenFemaleFragment();
                } else if ("听书".equals(name)) {
                    actual = new WellChosenSoundFragment();
                } else if ("限免".equals(name)) {
                    actual = new WellFreePageFragment();
                } else if ("大神".equals(name)) {
                    actual = new ManitoPageFragment();
                } else if ("全本".equals(name)) {
                    actual = new CompletePageFragment();
                }
            } else {
                actual = new BaseWebViewFragment();
                Bundle args = new Bundle();
                args.putString("url", mNavList.get(tabIndex).getUrl());
                actual.setArguments(args);
            }
            if (actual != null) {
                // Fragment equality is identity, so replaceAll swaps just this placeholder at its
                // index; the adapter is then given the updated list.
                Collections.replaceAll(fragments, f, actual);
                adapter.refreshData(fragments);
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_search: {
                    mContext.baseStartActivity(SearchActivity.class, new Bundle(), false);
                    break;
                }
                case R.id.btn_ranking: {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("ChannelId", 2);
                    mContext.baseStartActivity(RankListActivity.class, mBundle);
                    break;
                }
                case R.id.fragment_mian_last_read_info_close: {
                    lastReadInfo.setVisibility(View.GONE);
                    break;
                }
                case R.id.fragment_mian_last_read_info_jump: {
                    if (recommendBook != null) {
                        lastReadInfo.setVisibility(View.GONE);
                        // Asks ActivityManager to finish an open ReadActivity before a new one is
                        // started with this book.
                        ActivityManager.getInstance().finishActivity(ReadActivity.class);
                        Intent intent = new Intent(mContext, ReadActivity.class);
                        intent.putExtra("RecommendBooksBean", recommendBook);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }

                    break;
                }
            }
        }
    };

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showNavList(NavListEntity entity) {
        // A null or empty response builds nothing: no fragments are created and bindViewPager is
        // never reached.
        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
            // Copying into a new list keeps the local insertion below out of the entity's own data
            // list.
            List<NavListInfo> mTabList = new ArrayList<>();
            for (int i = 0; i < entity.getData().size(); i++) {
                mTabList.add(entity.getData().get(i));
            }
            // The listen tab is added locally at position 3. For example, 5 server tabs become 6
            // and the old fourth moves to index 4. With fewer than 3 server entries it goes last.
            mTabList.add(Math.min(3, mTabList.size()),new NavListInfo(10,"听书",0,""));
            createFragment(mTabList);
        }
    }

    public void createFragment(List<NavListInfo> navList) {
        // mNavList is set on the calling thread before the worker starts, so
        // replaceEmptyFragmentsIfNeed reads the same list the titles came from.
        mNavList = navList;

        ThreadPoolUtils.getInstance().execute(() -> {
            // Both lists are rebuilt on the pool thread with the same size and order as navList.
            mDataList = new ArrayList<>(navList.size());
            fragments = new ArrayList<>(navList.size());
            for (int i = 0; i < navList.size(); i++) {
                mDataList.add(navList.get(i).getTitle());
            }

            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
            // 用户上次的偏好：男生/女生
            String pref = sp.getString("preference", null);
            // A saved "male" or "female" preference picks both the tab title to look for and the
            // page that tab gets. Any other value keeps WellChosenFragment and skips the search.
            String prefName = null;
            WellChosenFragment f0;
            if ("male".equals(pref)) {
                prefName = "男生";
                f0 = new WellChosenMaleFragment();
            } else if ("female".equals(pref)) {
                prefName = "女生";
                f0 = new WellChosenFemaleFragment();
            } else {
                f0 = new WellChosenFragment();
            }

            // 查找默认的界面，逻辑与上面代码对应
            mDefaultTab = 0;
            // Example: the preference "female" with titles 精选, 男生, 女生, 听书 gives mDefaultTab 2 and
            // WellChosenFemaleFragment. If the title is absent, mDefaultTab stays 0 and tab 0
            // still gets f0.
            if (prefName != null) {
                for (int i = 0; i < navList.size(); i++) {
                    if (navList.get(i).getTitle().equals(prefName)) {
                        mDefaultTab = i;
                        break;
                    }
                }
            }

            for (int i = 0; i < navList.size(); i++) {
                Fragment f;
                // Only the default tab gets a real page, and only when its type is 0; a default
                // tab of another type gets a placeholder like the rest.
                if (navList.get(i).getType() == 0) {
                    if (i == mDefaultTab) {
                        f = f0;
                    } else {
                        f = BlankFragment.newInstance(i);
                    }
                } else {
                    f = BlankFragment.newInstance(i);
                }
                fragments.add(f);
            }
            // Message 1 returns to uiHandler's thread, where bindViewPager reads the lists just
            // built.
            uiHandler.sendEmptyMessage(1);
        });
    }

    private void bindViewPager() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports no tabs until mDataList exists.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(1, 15.5f);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                // A tap on a title selects its page; ViewPagerHelper.bind below keeps the
                // indicator in step with swipes.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#29ADA3"));
                indicator.setRoundRadius(UIHelper.dip2px(context, 13));
                indicator.setVerticalPadding(UIHelper.dip2px(context, 2.5f));
                return indicator;
            }
        });
        commonNavigator.setLeftPadding(UIHelper.dip2px(mContext, 15));
        commonNavigator.setRightPadding(UIHelper.dip2px(mContext, 15));
        tabLayout.setNavigator(commonNavigator);
        tabLayout.setVisibility(View.VISIBLE);
        ViewPagerHelper.bind(tabLayout, viewPager);

        adapter = new HomePageFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps every page alive once it is created, so swapped-in pages are not destroyed when
        // off screen; for example, 8 tabs give a limit of 7. ViewPager raises values below 1 to 1,
        // so a single tab still works.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setCurrentItem(mDefaultTab);
        // Closes any dialog opened through showLoading.
        dismissDialog();
    }

    /**
     * 隐藏控件
     */
    private void hiddenView() {
        // The bound view is null once the bindings are cleared, so it is checked first.
        if (lastReadInfo != null) {
            lastReadInfo.setVisibility(View.GONE);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }


    @Override
    public void onDestroyView() {
        if (uiHandler != null) {
            // Drops pending messages so bindViewPager does not run after the view is gone;
            // handleMessage also checks getView.
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * Returns a new instance on every call.
     */
    public static HomePageFragment getInstance() {
        return new HomePageFragment();
    }

    /**
     * Static, and holding only a weak reference, so a queued message does not keep the fragment
     * alive. Message 0 hides the banner, 1 binds the pager, and other values are ignored. Nothing
     * runs once the fragment is collected or has no view.
     */
    public static class UIHandler extends Handler {
        WeakReference<HomePageFragment> softReference;

        public UIHandler(HomePageFragment fragment) {
            softReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomePageFragment fragment = softReference.get();
            if (fragment != null && fragment.getView() != null) {
                if (msg.what == 0) {
                    fragment.hiddenView();
                } else if (msg.what == 1) {
                    fragment.bindViewPager();
                }
            }
        }
    }

}
