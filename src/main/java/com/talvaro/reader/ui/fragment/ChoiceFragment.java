/*
 * Builds a swipe-to-refresh screen with a rotating banner, shortcut buttons, two tabbed category
 * grids and several book lists, all filled from one IndexTui result. onCreateView binds the views
 * and adds list dividers, bindEvent registers onRefresh, which asks mPresenter for new data, and
 * showIndexTuiBean either shows a web page or rebuilds every adapter from the data it receives and
 * stops the spinner. Taps either open another screen through mContext.baseStartActivity, most
 * often through jumpToBookDetail with a book id, or move the highlighted tab of a category grid.
 * Fields filled by the view binder are usable only between onCreateView and onDestroyView.
 */
package com.talvaro.reader.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.IndexTui;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.RecommondBookActivity;
import com.talvaro.reader.ui.activity.SelectSearchActivity;
import com.talvaro.reader.ui.activity.WebH5Activity;
import com.talvaro.reader.ui.adapter.ChoiceChangxiaoAdapter;
import com.talvaro.reader.ui.adapter.ChoiceFenleiAdapter;
import com.talvaro.reader.ui.adapter.ChoiceJinxuanqbAdapter;
import com.talvaro.reader.ui.adapter.ChoiceQianlixsAdapter;
import com.talvaro.reader.ui.adapter.ChoiceXianshiAdapter;
import com.talvaro.reader.ui.adapter.ChoiceZhubianAdapter;
import com.talvaro.reader.ui.adapter.ChoicedashenglzAdapter;
import com.talvaro.reader.ui.view.MyChoiceRecyclerView;
import com.talvaro.reader.utils.NetworkUtils;
import com.talvaro.reader.utils.UIHelper;
import com.talvaro.reader.view.imagecycle.ImageCycleView;
import com.talvaro.reader.view.recyclerview.MyRecyclerview;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

/**
 * Extends ChoiceBaseFragment, whose inherited mPresenter, mContext, mIndexTui, mWebview and
 * mSwipeTarget are used below, and acts as its own OnRefreshListener.
 */
public class ChoiceFragment extends ChoiceBaseFragment implements OnRefreshListener {

    @Bind(R.id.choice_iv)
    ImageView mChoiceIv;
    @Bind(R.id.ly_main_weixin)
    LinearLayout mLyMainWeixin;
    @Bind(R.id.image_cycle_view)
    ImageCycleView mImageCycleView;
    @Bind(R.id.tv_categoryicon)
    TextView mTvCategoryicon;
    @Bind(R.id.tv_ranklisticon)
    TextView mTvRanklisticon;
    @Bind(R.id.tv_signicon)
    TextView mTvSignicon;
    @Bind(R.id.tv_freelimit)
    TextView mTvFreelimit;

    @Bind(R.id.tv_zhubian)
    TextView mTvZhubian;
    @Bind(R.id.rc_zblj)
    MyChoiceRecyclerView mRcZblj;
    @Bind(R.id.rc_cxjx)
    MyChoiceRecyclerView mRcCxjx;
    @Bind(R.id.rc_qlxs)
    MyChoiceRecyclerView mRcqlxs;
    @Bind(R.id.rc_jxqb)
    MyChoiceRecyclerView mRcjxqb;
    @Bind(R.id.rc_dslz)
    MyChoiceRecyclerView mRcdslz;

    /**
     * mRcXsmf is the only list typed as MyRecyclerview; the other book lists and both category
     * grids are MyChoiceRecyclerView.
     */
    @Bind(R.id.rc_xsmf)
    MyRecyclerview mRcXsmf;
    @Bind(R.id.choice_haomen_tv)
    TextView mChoiceHaomenTv;
    @Bind(R.id.choice_zuocai_tv)
    TextView mChoiceZuocaiTv;
    @Bind(R.id.choice_zhichang_tv)
    TextView mChoiceZhichangTv;
    @Bind(R.id.choice_guandou_tv)
    TextView mChoiceGuandouTv;
    @Bind(R.id.choice_fenlei1_rv)
    MyChoiceRecyclerView mChoiceFenlei1Rv;
    @Bind(R.id.choice_qingchun_tv)
    TextView mChoiceQingchunTv;
    @Bind(R.id.choice_hunnian_tv)
    TextView mChoiceHunnianTv;
    @Bind(R.id.choice_chuanyue_tv)
    TextView mChoiceChuanyueTv;
    @Bind(R.id.choice_jiakong_tv)
    TextView mChoiceJiakongTv;
    @Bind(R.id.choice_fenlei2_rv)
    MyChoiceRecyclerView mChoiceFenlei2Rv;
    @Bind(R.id.textView)
    TextView mTextView;
    @Bind(R.id.tv_xianshi)
    TextView mTvXianshi;
    @Bind(R.id.choice_fenlei1_ll)
    LinearLayout mChoiceFenlei1Ll;
    @Bind(R.id.choice_fenlei2_ll)
    LinearLayout mChoiceFenlei2Ll;
    @Bind(R.id.choice_zblj_rl)
    RelativeLayout mChoiceZbljRl;
    @Bind(R.id.choice_xsmf_rl)
    RelativeLayout mChoiceXsmfRl;
    @Bind(R.id.choice_cxjx_rl)
    RelativeLayout mChoiceCxjxRl;
    @Bind(R.id.choice_qlxs_rl)
    RelativeLayout mChoiceQlxsRl;
    @Bind(R.id.choice_fltj_rl)
    RelativeLayout mChoiceFenlei;
    @Bind(R.id.choice_jxqb_rl)
    RelativeLayout mChoiceJxqbRl;
    @Bind(R.id.choice_dslz_rl)
    RelativeLayout mChoiceDslzRl;

    /**
     * Adapters are created anew in showIndexTuiBean each time data arrives. The two
     * ChoiceFenleiAdapter fields are also read by the tab cases in onClick, which null-check them
     * because a tab can be tapped before the first data has arrived.
     */
    private ChoiceFenleiAdapter mChoiceFenleiAdapter;
    private ChoiceFenleiAdapter mChoiceFenleiAdapter2;
    private ChoiceXianshiAdapter xianshiAdapter;
    private ChoiceChangxiaoAdapter mChangxiaoAdapter;
    private ChoiceZhubianAdapter mZhubianAdapter;
    private ChoiceQianlixsAdapter mChoiceQianlixsAdapter;
    private ChoiceJinxuanqbAdapter mChoiceJingxuanqbAdapter;
    private ChoicedashenglzAdapter mChoicedashenglzAdapter;

    /**
     * Holds the single object handed out by newInstance; being static, it keeps that fragment, and
     * its adapters with it, reachable for as long as the class stays loaded.
     */
    private static ChoiceFragment instance;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.empty_view3)
    RelativeLayout mRlNodataView;
    @Bind(R.id.tvRefresh)
    TextView mTvRefresh;
    @Bind(R.id.update_time_tv)
    TextView mUpdateTimeTv;
    @Bind(R.id.refresh_ll)
    LinearLayout mRefreshLl;
    @Bind(R.id.ivArrow)
    ImageView mIvArrow;
    @Bind(R.id.ivSuccess)
    ImageView mIvSuccess;
    @Bind(R.id.progressbar)
    ProgressBar mProgressbar;
    @Bind(R.id.ivEmptyView)
    ImageView mIvEmptyView;
    @Bind(R.id.tvEmptyView)
    TextView mTvEmptyView;
    @Bind(R.id.tvStartView)
    TextView mTvStartView;



    /**
     * The first call creates the fragment, and every later call returns that same object, so all
     * callers share one fragment and its state.
     */
    public static ChoiceFragment newInstance() {
        if (instance == null) {
            instance = new ChoiceFragment();
        }

        return instance;
    }

    /**
     * Arms a single refresh timeout and registers this fragment as the swipe layout's refresh
     * listener, so a pull gesture calls onRefresh.
     */
    @Override
    public void bindEvent() {


        // After 10000 ms, if a refresh is still running, load-more is cleared and refreshing is
        // stopped.
        mSwipeToLoadLayout.postDelayed(new Runnable() {
            public void run() {
                // The null check matters because the runnable can run after onDestroyView, when
                // ButterKnife.unbind has set mSwipeToLoadLayout to null. It looks once, 10000 ms
                // after bindEvent, not after each refresh starts.
                if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
                    mSwipeToLoadLayout.setLoadingMore(false);
                    mSwipeToLoadLayout.setRefreshing(false);

                }
            }
        }, 10000);
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * Banner callbacks, handed to ImageCycleView.setImageResources together with the slide list:
     * one loads each picture and one reacts to a tap on a slide.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(IndexTui.DataBean.GundongBean info, int position, View imageView) {
            if (info != null) {
                // A slide with a non-empty url opens WebH5Activity with it under the "url" extra,
                // started directly with startActivity rather than mContext.baseStartActivity. A
                // slide whose url is empty or null opens the book detail for its id instead, and a
                // null slide does nothing.
                if (!TextUtils.isEmpty(info.getUrl())) {
                    Intent intent = new Intent(getActivity(), WebH5Activity.class);
                    intent.putExtra("url", info.getUrl());
                    startActivity(intent);
                } else {
                    jumpToBookDetail(info.getId());
                }
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // The image path from the data is appended to a fixed host prefix, so a full address
            // in imageURL would get the prefix as well. The default banner drawable shows while
            // loading and stays if loading fails.
            Glide.with(getActivity())
                    .load("http://res.reader.example/" + imageURL)
                    .placeholder(R.mipmap.lc_default_banner)
                    .error(R.mipmap.lc_default_banner)
                    .into(imageView);
        }


    };


    /**
     * One handler for every clickable view, attached by ChoiceFragment$$ViewBinder, so the id list
     * in the annotation has to match the views wired there. The cases fall into three groups:
     * section headers that open RecommondBookActivity with a label string under INTENT_BEAN,
     * shortcut buttons that open WebH5Activity with a page under "url", and tab buttons that
     * change the selection of a category grid. An id with no case, such as choice_fenlei1_rv,
     * reaches default and does nothing.
     */
    @OnClick({R.id.choice_zblj_rl, R.id.choice_iv, R.id.tv_categoryicon, R.id.tv_ranklisticon, R.id.tv_signicon, R.id.tv_freelimit, R.id.choice_xsmf_rl, R.id.choice_cxjx_rl, R.id.choice_fltj_rl, R.id.choice_haomen_tv, R.id.choice_zuocai_tv, R.id.choice_zhichang_tv, R.id.choice_guandou_tv, R.id.choice_fenlei1_rv, R.id.choice_qingchun_tv, R.id.choice_hunnian_tv, R.id.choice_chuanyue_tv, R.id.choice_jiakong_tv, R.id.choice_qlxs_rl, R.id.choice_jxqb_rl, R.id.choice_dslz_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choice_zblj_rl:
                // Each case declares its own numbered Bundle because all cases share one switch
                // scope, where reusing a local's name in a later case does not compile.
                Bundle bundle = new Bundle();
                bundle.putString(RecommondBookActivity.INTENT_BEAN, "主编力荐");
                mContext.baseStartActivity(RecommondBookActivity.class, bundle);
                break;
            case R.id.choice_iv://搜索
                mContext.baseStartActivity(SelectSearchActivity.class, new Bundle());
                break;

            case R.id.tv_categoryicon://分类链接
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", "http://client.v4.reader.example/h5/classify.aspx");
                mContext.baseStartActivity(WebH5Activity.class, bundle2);
                break;
            case R.id.tv_ranklisticon:
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", "http://client.v4.reader.example/h5/booklistfree.aspx");
                mContext.baseStartActivity(WebH5Activity.class, bundle1);
                break;

            case R.id.tv_signicon:
                Bundle bundle3 = new Bundle();
                bundle3.putString("url", "http://client.v4.reader.example/h5/booklistcomplete.aspx");
                mContext.baseStartActivity(WebH5Activity.class, bundle3);
                break;
            case R.id.tv_freelimit:
                Bundle bundle4 = new Bundle();
                bundle4.putString("url", "http://client.v4.reader.example/h5/booklistmanito.aspx");
                mContext.baseStartActivity(WebH5Activity.class, bundle4);
                break;

            // Opens the same page as the tv_ranklisticon case above.
            case R.id.choice_xsmf_rl:// 限时免费标题链接
                Bundle bundle5 = new Bundle();
                bundle5.putString("url", "http://client.v4.reader.example/h5/booklistfree.aspx");
                mContext.baseStartActivity(WebH5Activity.class, bundle5);
                break;
            case R.id.choice_cxjx_rl:
                Bundle bundle6 = new Bundle();
                bundle6.putString(RecommondBookActivity.INTENT_BEAN, "畅销精选");
                mContext.baseStartActivity(RecommondBookActivity.class, bundle6);
                break;
            case R.id.choice_fltj_rl:
                Bundle bundle7 = new Bundle();
                bundle7.putString(RecommondBookActivity.INTENT_BEAN, "分类推荐");
                mContext.baseStartActivity(RecommondBookActivity.class, bundle7);
                break;


            //分类title onclick(点击切换  全局刷新adapter)
            case R.id.choice_haomen_tv:
                // Tab switching for the first grid: refreshView resets all four first-grid buttons
                // to the unselected look, the adapter gets the new choice number, 1 to 4, and is
                // redrawn, then only the tapped button gets the selected look. For example,
                // tapping choice_zuocai_tv sets choice 2 and leaves only that button with the
                // coloured background and white text.
                refreshView();
                // Before the first showIndexTuiBean the adapter is still null, so only the button
                // styling changes.
                if (mChoiceFenleiAdapter != null) {
                    mChoiceFenleiAdapter.setChoice(1);
                    mChoiceFenleiAdapter.notifyDataSetChanged();
                }
                mChoiceHaomenTv.setBackgroundResource(R.color.color_f25449);
                mChoiceHaomenTv.setTextColor(Color.parseColor("#ffffff"));
                // The surrounding container is given the shape_ranking background again on every
                // tab tap.
                mChoiceFenlei1Ll.setBackgroundResource(R.drawable.shape_ranking);

                break;
            case R.id.choice_zuocai_tv:

                refreshView();
                if (mChoiceFenleiAdapter != null) {
                    mChoiceFenleiAdapter.setChoice(2);
                    mChoiceFenleiAdapter.notifyDataSetChanged();
                }
                mChoiceZuocaiTv.setBackgroundResource(R.color.color_f25449);
                mChoiceZuocaiTv.setTextColor(Color.parseColor("#ffffff"));
                mChoiceFenlei1Ll.setBackgroundResource(R.drawable.shape_ranking);


                break;
            case R.id.choice_zhichang_tv:
                refreshView();
                if (mChoiceFenleiAdapter != null) {
                    mChoiceFenleiAdapter.setChoice(3);
                    mChoiceFenleiAdapter.notifyDataSetChanged();
                }
                mChoiceZhichangTv.setBackgroundResource(R.color.color_f25449);
                mChoiceZhichangTv.setTextColor(Color.parseColor("#ffffff"));
                mChoiceFenlei1Ll.setBackgroundResource(R.drawable.shape_ranking);

                break;
            case R.id.choice_guandou_tv:
                refreshView();
                if (mChoiceFenleiAdapter != null) {
                    mChoiceFenleiAdapter.setChoice(4);
                    mChoiceFenleiAdapter.notifyDataSetChanged();
                }
                mChoiceGuandouTv.setBackgroundResource(R.color.color_f25449);
                mChoiceGuandouTv.setTextColor(Color.parseColor("#ffffff"));
                mChoiceFenlei1Ll.setBackgroundResource(R.drawable.shape_ranking);

                break;
            // The second grid follows the same pattern with refreshView2 and
            // mChoiceFenleiAdapter2, using choice numbers 5 to 8 so they do not overlap the first
            // grid's 1 to 4.
            case R.id.choice_qingchun_tv:
                refreshView2();
                if (mChoiceFenleiAdapter2 != null) {
                    mChoiceFenleiAdapter2.setChoice(5);
                    mChoiceFenleiAdapter2.notifyDataSetChanged();
                }
                mChoiceQingchunTv.setBackgroundResource(R.color.color_f25449);
                mChoiceQingchunTv.setTextColor(Color.parseColor("#ffffff"));
                mChoiceFenlei2Ll.setBackgroundResource(R.drawable.shape_ranking);

                break;
            case R.id.choice_hunnian_tv:
                refreshView2();
                if (mChoiceFenleiAdapter2 != null) {
                    mChoiceFenleiAdapter2.setChoice(6);
                    mChoiceFenleiAdapter2.notifyDataSetChanged();
                }
                mChoiceHunnianTv.setBackgroundResource(R.color.color_f25449);
                mChoiceHunnianTv.setTextColor(Color.parseColor("#ffffff"));
                mChoiceFenlei2Ll.setBackgroundResource(R.drawable.shape_ranking);

                break;
            case R.id.choice_chuanyue_tv:
                refreshView2();
                if (mChoiceFenleiAdapter2 != null) {
                    mChoiceFenleiAdapter2.setChoice(7);
                    mChoiceFenleiAdapter2.notifyDataSetChanged();
                }
                mChoiceChuanyueTv.setBackgroundResource(R.color.color_f25449);
                mChoiceChuanyueTv.setTextColor(Color.parseColor("#ffffff"));
                mChoiceFenlei2Ll.setBackgroundResource(R.drawable.shape_ranking);

                break;
            case R.id.choice_jiakong_tv:
                refreshView2();
                if (mChoiceFenleiAdapter2 != null) {
                    mChoiceFenleiAdapter2.setChoice(8);
                    mChoiceFenleiAdapter2.notifyDataSetChanged();
                }
                mChoiceJiakongTv.setBackgroundResource(R.color.color_f25449);
                mChoiceJiakongTv.setTextColor(Color.parseColor("#ffffff"));
                mChoiceFenlei2Ll.setBackgroundResource(R.drawable.shape_ranking);

                break;
            // As in the earlier header cases, the label string is the only thing in the Bundle
            // that tells these headers apart for RecommondBookActivity.
            case R.id.choice_qlxs_rl:
                Bundle bundle8 = new Bundle();
                bundle8.putString(RecommondBookActivity.INTENT_BEAN, "潜力新书");
                mContext.baseStartActivity(RecommondBookActivity.class, bundle8);
                break;
            case R.id.choice_jxqb_rl:
                Bundle bundle9 = new Bundle();
                bundle9.putString(RecommondBookActivity.INTENT_BEAN, "精选全本");
                mContext.baseStartActivity(RecommondBookActivity.class, bundle9);
                break;
            case R.id.choice_dslz_rl:
                Bundle bundle10 = new Bundle();
                bundle10.putString(RecommondBookActivity.INTENT_BEAN, "大神力作");
                mContext.baseStartActivity(RecommondBookActivity.class, bundle10);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the four first-grid tab buttons to a white background with "#f25449" text; it only
     * restyles views and leaves the adapter alone, which is why every tab case calls it before
     * setting its own choice.
     */
    private void refreshView() {
        mChoiceHaomenTv.setBackgroundResource(R.color.white);
        mChoiceZuocaiTv.setBackgroundResource(R.color.white);
        mChoiceGuandouTv.setBackgroundResource(R.color.white);
        mChoiceZhichangTv.setBackgroundResource(R.color.white);
        mChoiceHaomenTv.setTextColor(Color.parseColor("#f25449"));
        mChoiceZuocaiTv.setTextColor(Color.parseColor("#f25449"));
        mChoiceZhichangTv.setTextColor(Color.parseColor("#f25449"));
        mChoiceGuandouTv.setTextColor(Color.parseColor("#f25449"));


    }

    /**
     * The same reset for the four second-grid buttons, used by the cases with choice numbers 5 to
     * 8.
     */
    private void refreshView2() {
        mChoiceQingchunTv.setBackgroundResource(R.color.white);
        mChoiceHunnianTv.setBackgroundResource(R.color.white);
        mChoiceChuanyueTv.setBackgroundResource(R.color.white);
        mChoiceJiakongTv.setBackgroundResource(R.color.white);
        mChoiceQingchunTv.setTextColor(Color.parseColor("#f25449"));
        mChoiceHunnianTv.setTextColor(Color.parseColor("#f25449"));
        mChoiceChuanyueTv.setTextColor(Color.parseColor("#f25449"));
        mChoiceJiakongTv.setTextColor(Color.parseColor("#f25449"));


    }

    /**
     * RecyclerView  刷新数据
     */
    @Override
    public void onRefresh() {
        // The data request is sent whether or not a network is available; only the spinner follows
        // the connectivity check, so with no network it is switched off at once instead of
        // spinning. When data arrives, showIndexTuiBean switches it off.
        mPresenter.getIndexTuiList(AbsHashParams.getMap());

        if (NetworkUtils.isAvailable(mContext)) {

            mSwipeToLoadLayout.setRefreshing(true);
        } else {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the inflated root, and ButterKnife.bind has to run before
        // the decorations below because until then every @Bind field is null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Five book lists each get one divider with the same colour, the arguments 1 and 0, and 15
        // dp passed through UIHelper.dip2px for the screen's density.
        mRcZblj.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(getActivity(), 15)));
        mRcCxjx.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(getActivity(), 15)));
        mRcqlxs.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(getActivity(), 15)));
        mRcjxqb.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(getActivity(), 15)));
        mRcdslz.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(getActivity(), 15)));
        return view;
    }

    @Override
    public void onDestroyView() {
        // After the base class tears down, unbind nulls every bound field, which is why the
        // delayed runnable from bindEvent checks mSwipeToLoadLayout for null.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Handles a new index result: after the base class has processed it, the spinner is stopped,
     * then either the web view replaces the list or every section is rebuilt from indexTui.
     */
    @Override
    public void showIndexTuiBean(IndexTui indexTui) {

        super.showIndexTuiBean(indexTui);

        mSwipeToLoadLayout.setRefreshing(false);
        // The branch reads the inherited mIndexTui while the sections below are built from the
        // indexTui argument. A non-empty web URL means the whole page shows in mWebview and none
        // of the native sections are touched.
        if (mIndexTui != null && mIndexTui.getData() != null && !TextUtils.isEmpty(mIndexTui.getData().getWebURL())) {

            mWebview.setVisibility(View.VISIBLE);
            mSwipeTarget.setVisibility(View.GONE);

        } else {
            mSwipeTarget.setVisibility(View.VISIBLE);
            mWebview.setVisibility(View.GONE);

            //轮播图设置
            if (mImageCycleView != null) {
                mImageCycleView.setFocusable(true);
                mImageCycleView.requestFocus();
                mImageCycleView.setFocusableInTouchMode(true);

                // The banner is hidden when the data has no slides, yet the slides are still
                // handed over and the cycle still started whenever data exists, an empty list
                // included.
                if (mIndexTui != null && mIndexTui.getData() != null && !mIndexTui.getData().getGundong().isEmpty()) {
                    mImageCycleView.setVisibility(View.VISIBLE);
                } else {
                    mImageCycleView.setVisibility(View.GONE);
                }
                if (mIndexTui != null && mIndexTui.getData() != null) {
                    mImageCycleView.setImageResources(mIndexTui.getData().getGundong(), mAdCycleViewListener);
                    mImageCycleView.startImageCycle();
                }
            }

            // Nested scrolling is turned off on all eight lists, so scroll gestures inside them
            // are not passed on as nested scrolls to the surrounding container.
            mRcXsmf.setNestedScrollingEnabled(false);
            mRcZblj.setNestedScrollingEnabled(false);
            mRcCxjx.setNestedScrollingEnabled(false);
            mRcqlxs.setNestedScrollingEnabled(false);
            mRcjxqb.setNestedScrollingEnabled(false);
            mRcdslz.setNestedScrollingEnabled(false);


            mChoiceFenlei2Rv.setNestedScrollingEnabled(false);
            mChoiceFenlei1Rv.setNestedScrollingEnabled(false);

            //精选分类recycleview设置  choice1
            mChoiceFenleiAdapter = new ChoiceFenleiAdapter(getActivity(), indexTui, 1);
            // First category grid: four columns, adapter created with choice 1 to match the first
            // tab button. Because a new adapter is made on every data load, the grid goes back to
            // choice 1 after each refresh.
            mChoiceFenlei1Rv.setLayoutManager(new GridLayoutManager(getSupportActivity(), 4));
            mChoiceFenlei1Rv.setAdapter(mChoiceFenleiAdapter);
            mChoiceFenleiAdapter.setOnItemClickListener(new ChoiceFenleiAdapter.MyItemClickListener() {

                @Override
                public void OnRefreshListener(View view, int position) {
                    // getBookId supplies the ids, and a position at or past the array's length is
                    // ignored instead of indexing out of bounds.
                    int[] bookId = mChoiceFenleiAdapter.getBookId();
                    if (position < bookId.length) {
                        jumpToBookDetail(bookId[position]);
                    }

                }
            });
            //精选分类 recycleview设置 choice2
            mChoiceFenleiAdapter2 = new ChoiceFenleiAdapter(getActivity(), indexTui, 5);
            // The second grid starts at choice 5; the number goes to the constructor and is then
            // set again explicitly.
            mChoiceFenleiAdapter2.setChoice(5);
            mChoiceFenlei2Rv.setAdapter(mChoiceFenleiAdapter2);
            mChoiceFenlei2Rv.setLayoutManager(new GridLayoutManager(getSupportActivity(), 4));
            mChoiceFenleiAdapter2.setOnItemClickListener(new ChoiceFenleiAdapter.MyItemClickListener() {

                @Override
                public void OnRefreshListener(View view, int position) {
                    int[] bookId = mChoiceFenleiAdapter2.getBookId();
                    if (position < bookId.length) {
                        jumpToBookDetail(bookId[position]);
                    }

                }
            });
            //限免
            xianshiAdapter = new ChoiceXianshiAdapter(getActivity(), indexTui);
            // The remaining sections follow one pattern: a layout manager, an adapter built from
            // indexTui, and a click listener that opens the book detail for the tapped position,
            // ignoring any position not smaller than the list size. This grid uses four columns,
            // and setHasFixedSize lets RecyclerView skip re-measuring itself when its items
            // change.
            mRcXsmf.setLayoutManager(new GridLayoutManager(getSupportActivity(), 4));
            mRcXsmf.setAdapter(xianshiAdapter);
            mRcXsmf.setHasFixedSize(true);
            xianshiAdapter.setOnItemClickListener(new ChoiceXianshiAdapter.MyItemClickListener() {
                @Override
                public void OnRefreshListener(View view, int position) {
                    // Only this listener checks indexTui.getData() for null; the listeners for the
                    // lists below check just the list itself.
                    if (indexTui != null && indexTui.getData() != null) {
                        if (indexTui.getData().getXianshimf().size() > position) {

                            jumpToBookDetail(indexTui.getData().getXianshimf().get(position).getId());
                        }
                    }
                }
            });

            //主编力荐
            mZhubianAdapter = new ChoiceZhubianAdapter(getActivity(), indexTui);
            mRcZblj.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
            mRcZblj.setAdapter(mZhubianAdapter);

            mRcZblj.setHasFixedSize(true);
            mZhubianAdapter.setOnItemClickListener(new ChoiceZhubianAdapter.MyItemClickListener() {
                @Override
                public void OnRefreshListener(View view, int position) {
                    if (indexTui != null && indexTui.getData().getZhubianlj() != null) {
                        if (indexTui.getData().getZhubianlj().size() > position) {

                            jumpToBookDetail(indexTui.getData().getZhubianlj().get(position).getId());
                        }
                    }

                }
            });

            //畅销精选
            mChangxiaoAdapter = new ChoiceChangxiaoAdapter(getActivity(), indexTui);
            mRcCxjx.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
            mRcCxjx.setAdapter(mChangxiaoAdapter);

            mRcCxjx.setHasFixedSize(true);
            // This setter takes the listener type declared on ChoiceZhubianAdapter, not one
            // declared on ChoiceChangxiaoAdapter.
            mChangxiaoAdapter.setOnItemClickListener(new ChoiceZhubianAdapter.MyItemClickListener() {

                @Override
                public void OnRefreshListener(View view, int position) {
                    if (indexTui != null && indexTui.getData().getChangxiaojx() != null) {
                        if (indexTui.getData().getChangxiaojx().size() > position) {

                            jumpToBookDetail(indexTui.getData().getChangxiaojx().get(position).getId());
                        }
                    }

                }
            });

            // 潜力新书
            mChoiceQianlixsAdapter = new ChoiceQianlixsAdapter(getActivity(), indexTui);
            // Unlike the other vertical lists, this one does not call setHasFixedSize.
            mRcqlxs.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
            mRcqlxs.setAdapter(mChoiceQianlixsAdapter);
            mChoiceQianlixsAdapter.setOnItemClickListener(new ChoiceQianlixsAdapter.MyItemClickListener() {

                @Override
                public void OnRefreshListener(View view, int position) {
                    if (indexTui != null && indexTui.getData().getQianlixs() != null) {
                        if (indexTui.getData().getQianlixs().size() > position) {
                            jumpToBookDetail(indexTui.getData().getQianlixs().get(position).getId());
                        }
                    }
                }
            });

            // 精选全本
            mChoiceJingxuanqbAdapter = new ChoiceJinxuanqbAdapter(getActivity(), indexTui);
            mRcjxqb.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
            mRcjxqb.setAdapter(mChoiceJingxuanqbAdapter);

            mRcjxqb.setHasFixedSize(true);
            mChoiceJingxuanqbAdapter.setOnItemClickListener(new ChoiceJinxuanqbAdapter.MyItemClickListener() {

                @Override
                public void OnRefreshListener(View view, int position) {
                    if (indexTui != null && indexTui.getData().getJinxuanqb() != null) {
                        if (indexTui.getData().getJinxuanqb().size() > position) {
                            jumpToBookDetail(indexTui.getData().getJinxuanqb().get(position).getId());
                        }
                    }
                }
            });

            // 大神力作

            mChoicedashenglzAdapter = new ChoicedashenglzAdapter(getActivity(), indexTui);
            mRcdslz.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
            mRcdslz.setAdapter(mChoicedashenglzAdapter);

            mRcdslz.setHasFixedSize(true);
            mChoicedashenglzAdapter.setOnItemClickListener(new ChoicedashenglzAdapter.MyItemClickListener() {
                @Override
                public void OnRefreshListener(View view, int position) {
                    if (indexTui != null && indexTui.getData().getDashenlz() != null) {
                        if (indexTui.getData().getDashenlz().size() > position) {
                            jumpToBookDetail(indexTui.getData().getDashenlz().get(position).getId());
                        }
                    }
                }
            });
        }

    }

    /**
     * des:跳转至详情界面
     **/
    public void jumpToBookDetail(int id) {
        // Opens BookDetailActivity with the id turned into a decimal String under the "BookId"
        // key, so 1024 becomes "1024". Banner slides, both category grids and every book list come
        // through here.
        Bundle bundle = new Bundle();
        bundle.putString("BookId", String.valueOf(id));
        mContext.baseStartActivity(BookDetailActivity.class, bundle, false);


    }
}
