/*
 * Shows the book category page: a horizontal strip of special items plus two three-column grids of
 * categories, one filled from the female list and one from the male list. configViews attaches the
 * presenter and builds the three lists, and initData asks the presenter for the category data,
 * which returns through showBookClassInit and fills the adapters. Clicks on special items either
 * open a web page or a recommended-book list. Clicks on categories, or on a whole grid section,
 * open ClassifyListActivity with a title, a channelId (2 for the female grid, 1 for the male
 * grid), a category id as "type" and a list of sub-categories.
 */
package com.talvaro.reader.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.ClassifyInfo;
import com.talvaro.reader.bean.ClassifyListInfo;
import com.talvaro.reader.bean.ClassifySpecialItems;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.ClassifyListActivity;
import com.talvaro.reader.ui.activity.RecommondBookActivity;
import com.talvaro.reader.ui.activity.SearchActivity;
import com.talvaro.reader.ui.activity.WebH5Activity;
import com.talvaro.reader.ui.adapter.ClassifyListAdapter;
import com.talvaro.reader.ui.adapter.ClassifySpecialListAdapter;
import com.talvaro.reader.ui.contract.ClassifyContract;
import com.talvaro.reader.ui.presenter.ClassifyPresenter;
import com.talvaro.reader.view.recyclerview.MeasureRecyclerView;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;

public class ClassifyFragment extends BaseFragment<ClassifyPresenter> implements ClassifyContract.View {


    @BindView(R.id.btn_search)
    protected View btnSearch;
    @BindView(R.id.classify_layout)
    protected View classifyLayout;
    @BindView(R.id.recommend_recycler_view)
    protected MeasureRecyclerView recommendRecyclerView;
    @BindView(R.id.layout_woman)
    protected View layoutWoman;//女频列表
    @BindView(R.id.btn_woman_all)
    protected View btnWomanAll;
    @BindView(R.id.woman_recycler_view)
    protected MeasureRecyclerView womanRecyclerView;
    @BindView(R.id.layout_man)
    protected View layoutMan;//男频列表
    @BindView(R.id.btn_man_all)
    protected View btnManAll;
    @BindView(R.id.man_recycler_view)
    protected MeasureRecyclerView manRecyclerView;
    /**
     * Adapter for the horizontal special-items strip; its items decide between the web page and
     * the recommended-book list on click.
     */
    private ClassifySpecialListAdapter classifySpecialListAdapter;
    /**
     * Female-category grid adapter, paired with channelId 2 in every bundle it feeds;
     * manClassifyListAdapter below is the male counterpart, paired with channelId 1.
     */
    private ClassifyListAdapter classifyListAdapter;
    private ClassifyListAdapter manClassifyListAdapter;

    /**
     * Each call returns a new fragment with no arguments set.
     */
    public static ClassifyFragment getInstance() {
        ClassifyFragment sf = new ClassifyFragment();
        return sf;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classify;
    }


    @Override
    public void configViews() {
        // mPresenter, which initData uses to load the categories, is set here.
        initPresenter(new ClassifyPresenter(this));
        // Kept hidden until showBookClassInit receives a non-null result, so an empty page is not
        // shown while loading.
        classifyLayout.setVisibility(View.GONE);
        LinearLayoutManager recommendLinearLayoutManager = new LinearLayoutManager(getActivity());
        recommendLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The divider colour is transparent, so this decoration only adds spacing around the
        // horizontal items.
        recommendRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.transparent)
                , UIHelper.dip2px(mContext, 15), UIHelper.dip2px(mContext, 7), UIHelper.dip2px(mContext, 7)));
        recommendRecyclerView.setLayoutManager(recommendLinearLayoutManager);
        recommendRecyclerView.setHasFixedSize(true);
        recommendRecyclerView.setNestedScrollingEnabled(false);
        classifySpecialListAdapter = new ClassifySpecialListAdapter(getActivity());
        recommendRecyclerView.setAdapter(classifySpecialListAdapter);

        //女频
        GridLayoutManager womanLayoutManager = new GridLayoutManager(getSupportActivity(), 3);
        womanLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        womanRecyclerView.setLayoutManager(womanLayoutManager);
        classifyListAdapter = new ClassifyListAdapter(getActivity());
        womanRecyclerView.setAdapter(classifyListAdapter);
        womanRecyclerView.setHasFixedSize(true);
        womanRecyclerView.setNestedScrollingEnabled(false);

        //男频
        GridLayoutManager manLayoutManager = new GridLayoutManager(getSupportActivity(), 3);
        manLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        manRecyclerView.setLayoutManager(manLayoutManager);
        manClassifyListAdapter = new ClassifyListAdapter(getActivity());
        manRecyclerView.setAdapter(manClassifyListAdapter);
        manRecyclerView.setHasFixedSize(true);
        manRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {//分类
        // Starts the category request; the answer arrives in showBookClassInit.
        mPresenter.bookClassInit(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        // The search button and both section layouts share one listener that switches on the
        // clicked view's id.
        btnSearch.setOnClickListener(onClickListener);
        layoutWoman.setOnClickListener(onClickListener);
        layoutMan.setOnClickListener(onClickListener);
        classifySpecialListAdapter.setOnItemClickListener(position -> {
            ClassifySpecialItems classifySpecialItems = classifySpecialListAdapter.getItem(position);
            if (classifySpecialItems != null) {
                // A non-empty link URL wins; only items without one open the recommended-book
                // list, and those must have a module id that parses as an int.
                if (!TextUtils.isEmpty(classifySpecialItems.getLinkUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", classifySpecialItems.getLinkUrl());
                    mContext.baseStartActivity(WebH5Activity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(RecommondBookActivity.INTENT_BEAN, classifySpecialItems.getTitle());
                    bundle.putInt(RecommondBookActivity.INTENT_BEAN_ID, Integer.parseInt(classifySpecialItems.getModuleId()));
                    mContext.baseStartActivity(RecommondBookActivity.class, bundle);
                }
            }
        });
        // Opens the category list for one female category: its id becomes "type" and its children
        // become the sub-category list.
        classifyListAdapter.setOnItemClickListener(position -> {
            ClassifyListInfo classifyListInfo = classifyListAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("classifyTitle", classifyListInfo.getTitle());
            bundle.putInt("channelId", 2);
            bundle.putInt("type", classifyListInfo.getId());
            bundle.putParcelableArrayList("classifyList", (ArrayList<? extends Parcelable>) classifyListInfo.getChildren());
            mContext.baseStartActivity(ClassifyListActivity.class, bundle);
        });
        // Same bundle as the female grid, except channelId is 1.
        manClassifyListAdapter.setOnItemClickListener(position -> {
            ClassifyListInfo classifyListInfo = manClassifyListAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("classifyTitle", classifyListInfo.getTitle());
            bundle.putInt("channelId", 1);
            bundle.putInt("type", classifyListInfo.getId());
            bundle.putParcelableArrayList("classifyList", (ArrayList<? extends Parcelable>) classifyListInfo.getChildren());
            mContext.baseStartActivity(ClassifyListActivity.class, bundle);
        });
    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showBookClassInit(ClassifyInfo classifyInfo) {
        // A null result leaves the page hidden and all three adapters unchanged.
        if (classifyInfo != null) {
            classifyLayout.setVisibility(View.VISIBLE);
            // Each section is replaced only when the new list has items; a null or empty list
            // keeps whatever that adapter already shows. Clearing before addAll stops a second
            // load from doubling the items.
            if (classifyInfo.getSpecialItems() != null && classifyInfo.getSpecialItems().size() > 0) {
                if (classifySpecialListAdapter.getItemCount() > 0) {
                    classifySpecialListAdapter.clear();
                }
                classifySpecialListAdapter.addAll(classifyInfo.getSpecialItems());
            }

            // Female categories go to classifyListAdapter, which later sends channelId 2.
            if (classifyInfo.getFemaleClassList() != null && classifyInfo.getFemaleClassList().size() > 0) {
                if (classifyListAdapter.getItemCount() > 0) {
                    classifyListAdapter.clear();
                }
                classifyListAdapter.addAll(classifyInfo.getFemaleClassList());
            }

            // Male categories go to manClassifyListAdapter, which later sends channelId 1.
            if (classifyInfo.getMaleClassList() != null && classifyInfo.getMaleClassList().size() > 0) {
                if (manClassifyListAdapter.getItemCount() > 0) {
                    manClassifyListAdapter.clear();
                }
                manClassifyListAdapter.addAll(classifyInfo.getMaleClassList());
            }
        }
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_search:
                    mContext.baseStartActivity(SearchActivity.class, new Bundle(), false);
                    break;
                // Opening a whole section uses type 0 and passes every category from that
                // section's adapter as the sub-category list.
                case R.id.layout_woman:
                    Bundle womanBundle = new Bundle();
                    womanBundle.putString("classifyTitle", getResources().getString(R.string.text_nvp));
                    womanBundle.putInt("channelId", 2);
                    womanBundle.putInt("type", 0);
                    // Before any data has loaded the adapter is empty, so an empty list is sent
                    // and the "classifyList" extra is always present.
                    if (classifyListAdapter != null && classifyListAdapter.getItemCount() > 0) {
                        womanBundle.putParcelableArrayList("classifyList", (ArrayList<? extends Parcelable>) classifyListAdapter.getAllData());
                    } else {
                        womanBundle.putParcelableArrayList("classifyList", new ArrayList<>());
                    }
                    mContext.baseStartActivity(ClassifyListActivity.class, womanBundle);
                    break;
                case R.id.layout_man:
                    Bundle manBundle = new Bundle();
                    // Mirrors the female case with the male adapter and channelId 1.
                    manBundle.putString("classifyTitle", getResources().getString(R.string.text_nv_man));
                    manBundle.putInt("channelId", 1);
                    manBundle.putInt("type", 0);
                    if (manClassifyListAdapter != null && manClassifyListAdapter.getItemCount() > 0) {
                        manBundle.putParcelableArrayList("classifyList", (ArrayList<? extends Parcelable>) manClassifyListAdapter.getAllData());
                    } else {
                        manBundle.putParcelableArrayList("classifyList", new ArrayList<>());
                    }
                    mContext.baseStartActivity(ClassifyListActivity.class, manBundle);
                    break;
            }
        }
    };
}
