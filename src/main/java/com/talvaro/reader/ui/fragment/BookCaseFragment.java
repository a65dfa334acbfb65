/*
 * Hosts the bookshelf screen, where a tab strip titled from a string array drives a ViewPager with
 * a BookShelfFragment on page 0 and a ReadRcordFragment on page 1. configViews builds both child
 * pages, the tab navigator and its indicator, and registers for EventBus messages; onDestroyView
 * unregisters them. bindEvent wires the two header icons. Incoming message strings trigger
 * refreshes of both pages, a sign-data request whose result goes to the shelf page, or a page
 * switch. The action icon opens the popup of whichever page is showing.
 */
package com.talvaro.reader.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.NewSignData;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.SearchActivity;
import com.talvaro.reader.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.reader.ui.contract.GetSignDataContract;
import com.talvaro.reader.ui.presenter.GetSignDataPresenter;
import com.talvaro.reader.ui.view.HXLinePagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName BookCaseFragment
 * @Description 书架主Fragment
 */
public class BookCaseFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.action_model_iv)
    ImageView actionModelIv;
    @BindView(R.id.search_iv)
    ImageView searchIv;


    /**
     * Tab titles from R.array.bookcase_tabs, indexed the same as the pages; the navigator reports
     * 0 tabs while this is null.
     */
    private List<String> mDataList;
    /**
     * Set in configViews and used directly by events, activity results and the action icon, so the
     * shelf page is reached without going through the pager adapter.
     */
    private BookShelfFragment bookShelfFragment;
    private ReadRcordFragment readRcordFragment;
    //签到 mPresenter
    private GetSignDataPresenter getSignDataPresenter;

    public static BookCaseFragment getInstance() {
        return new BookCaseFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookcase;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the view the base class inflated from getLayoutResId.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 41 reloads the shelf; isAdded checks that this fragment is
        // still attached before the child fragment is touched.
        if (requestCode == 41) {
            if (isAdded()) {
                bookShelfFragment.refreshData();
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Builds the presenter on first use and reuses it after that. Its view callbacks ignore
     * loading state and pass non-null sign data to the shelf page. A request goes out only when
     * the "guide_activity" preference is true, otherwise the call does nothing.
     */
    private void getSignData() {

        if (getSignDataPresenter == null)
            getSignDataPresenter = new GetSignDataPresenter(new GetSignDataContract.View() {
                @Override
                public void showLoading() {
                }

                @Override
                public void hideLoading() {
                }

                @Override
                public void showSignData(NewSignData data) {
                    if (data == null) {
                        return;
                    }
                    if (bookShelfFragment != null) {
                        bookShelfFragment.setSignView(data);
                    }
                }
            });
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            // Parameters are the shared base map plus "isapp"=1 and the stored "encryptFlag", sent
            // as an empty string when none is saved.
            Map<String, String> infoCode = AbsHashParams.getMap();
            infoCode.put("isapp", "1");
            infoCode.put("encryptFlag", SharedPreferencesUtil.getInstance().getString("encryptFlag", ""));
            getSignDataPresenter.getSignData(infoCode);
        }

    }

    @Override
    public void configViews() {
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        // Order matters: the shelf goes in first as page 0 and the reading record second as page
        // 1, which onClick relies on.
        final ArrayList<Fragment> fragmentList = new ArrayList<>(2);
        mDataList = Arrays.asList(getResources().getStringArray(R.array.bookcase_tabs));

        final Bundle bookShelfFragmentBundle = new Bundle();
        bookShelfFragmentBundle.putString("text", getResources().getString(R.string.text_bookshelf));
        bookShelfFragment = BookShelfFragment.newInstance();
        bookShelfFragment.setArguments(bookShelfFragmentBundle);
        fragmentList.add(bookShelfFragment);

        final Bundle recordDragmentbundle = new Bundle();
        recordDragmentbundle.putString("text", getResources().getString(R.string.text_reading_record));
        readRcordFragment = ReadRcordFragment.newInstance();
        readRcordFragment.setArguments(recordDragmentbundle);
        fragmentList.add(readRcordFragment);

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // The title at each index matches the page at that index, and clicking it moves
                // the pager to that page.
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#29ADA3"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.5));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });

        // With adjust mode off, the titles keep their own widths and are not spread to fill the
        // bar.
        commonNavigator.setAdjustMode(false);
        tabLayout.setNavigator(commonNavigator);
        // Links the indicator to the pager's scrolling and selection, so the line and the title
        // colours follow swipes.
        ViewPagerHelper.bind(tabLayout, viewPager);
        // Child fragment manager, because these pages are nested inside this fragment.
        viewPager.setAdapter(new BookCaseFragmentAdapter(getChildFragmentManager(), fragmentList));
    }

    @Override
    public void bindEvent() {
        actionModelIv.setOnClickListener(this);
        searchIv.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(final MessageEvent messageEvent) {
        // Events are told apart by their message string; any other message is ignored.
        switch (messageEvent.getMessage()) {
            case "BookShelf":
                //刷新书籍
                if (bookShelfFragment != null) {
                    bookShelfFragment.onRefresh();
                }

                if (readRcordFragment != null) {//最近阅读
                    readRcordFragment.onRefresh();
                }

                break;
            case "intentSign"://签到
                getSignData();
                break;
            // Login and logout both reset the shelf's sync status, refresh both pages and then
            // request sign data again.
            case "RefreshLoginIn":
            case "RefreshLoginOut":
                bookShelfFragment.setSyncStatus(false);
                if (bookShelfFragment != null) {
                    bookShelfFragment.onRefresh();
                }

                if (readRcordFragment != null) {//最近阅读
                    readRcordFragment.onRefresh();
                }
                getSignData();
                break;
            case "BookRecord"://最近阅读
                // The event object carries the target page index as an Integer, for example 1
                // switches to the reading-record page.
                final Integer indext = (Integer) messageEvent.getObject();
                if (viewPager != null) {
                    viewPager.setCurrentItem(indext);
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_model_iv:
                // The popup comes from the visible page, 0 for the shelf and 1 for the reading
                // record; no other index does anything.
                if (viewPager.getCurrentItem() == 0) {
                    bookShelfFragment.initPopup(view, getActivity());
                } else if (viewPager.getCurrentItem() == 1) {
                    readRcordFragment.initPopup(view, getActivity());
                }
                break;
            case R.id.search_iv:
                //搜索
                mContext.baseStartActivity(SearchActivity.class, false);
                break;
            default:
        }


    }


}
