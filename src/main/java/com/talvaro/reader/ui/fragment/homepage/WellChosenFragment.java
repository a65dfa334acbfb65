/*
 * Builds the featured home page from the presenter's result. The result arrives in showWellChosen,
 * updateView rebuilds an ordered SparseArray of section views from the response, and OtherView
 * appends the remaining sections and then reveals them. Keys come from index starting at 0, so
 * each key equals the section's display position with no gaps. The first build fades the sections
 * in one after another through AnimationHandler; later builds simply make them visible.
 * configViews must run before any data arrives because it creates the array and the handler, and
 * subclasses swap in their own request and OtherView.
 */
package com.talvaro.reader.ui.fragment.homepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.HomePageRecommendData;
import com.talvaro.reader.bean.HomePageRecommendEntity;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.RecommendBookInfo;
import com.talvaro.reader.bean.SameBook;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.ClassifyListActivity;
import com.talvaro.reader.ui.activity.WebH5Activity;
import com.talvaro.reader.ui.adapter.ImageCycleAdapter;
import com.talvaro.reader.ui.contract.WellChosenContract;
import com.talvaro.reader.ui.listener.ImageCycleViewListener;
import com.talvaro.reader.ui.presenter.WellChosenPresenter;
import com.talvaro.reader.ui.view.FemaleTagView;
import com.talvaro.reader.ui.view.HomePageRecommendView;
import com.talvaro.reader.ui.view.RecommendTypeView;
import com.talvaro.reader.ui.view.RecommendWeekView;
import com.talvaro.reader.ui.view.SameBookView;
import com.talvaro.reader.ui.view.TodayRecommendView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 精选界面
 */
public class WellChosenFragment extends BaseFragment<WellChosenPresenter> implements WellChosenContract.View, OnRefreshListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.image_cycle_view)
    RollPagerView mImageCycleView;
    @BindView(R.id.text_ads)
    TextView textAds;
    @BindView(R.id.ncy_recommend)
    HomePageRecommendView ncyRecommend;
    @BindView(R.id.today_recommend)
    TodayRecommendView todayRecommend;
    @BindView(R.id.girl_recommend)
    HomePageRecommendView girlRecommend;
    @BindView(R.id.girl_recommend_type)
    RecommendTypeView girlRecommendType;
    @BindView(R.id.sameBookView)
    SameBookView sameBookView;
    @BindView(R.id.tr_layout)
    ImageView trLayout;
    @BindView(R.id.boy_recommend)
    HomePageRecommendView boyRecommend;
    @BindView(R.id.boy_recommend_type)
    RecommendTypeView boyRecommendType;
    @BindView(R.id.week_recommend)
    TodayRecommendView weekRecommend;
    @BindView(R.id.hot_recommend)
    TodayRecommendView hotRecommend;
    @BindView(R.id.new_recommend)
    HomePageRecommendView newRecommend;
    @BindView(R.id.week_recommend2)
    RecommendWeekView weekRecommend2;
    @BindView(R.id.female_tag_view)
    FemaleTagView femaleTagView;
    /**
     * Last response body. It stays null until the first result with data and is also read by the
     * click listener.
     */
    protected HomePageRecommendData data;
    /**
     * Section views keyed 0..n-1 in the order they were added, rebuilt from scratch on every
     * updateView.
     */
    protected SparseArray<View> sparseArray;
    /**
     * Next key to write while building, then the key being animated. It is reset to 0 when the
     * array is rebuilt and when the first fade-in starts.
     */
    protected int index;
    /**
     * Set by the first OtherView run and never cleared in this class, so only the first build on a
     * fragment instance animates.
     */
    protected boolean hasShowAnimator;
    protected AnimationHandler animationHandler;
    /**
     * Drives the staggered fade-in: each message animates the view at key index, and the end of
     * that animation posts the next message. Holding the fragment weakly keeps queued messages
     * from keeping it alive.
     */
    protected static class AnimationHandler extends Handler {
        private WeakReference<WellChosenFragment> refFragment;

        public AnimationHandler(WellChosenFragment fragment) {
            refFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            WellChosenFragment fragment = refFragment.get();
            // Once the fragment has been collected, the chain simply stops.
            if (fragment == null) return;
            final SparseArray<View> array = fragment.sparseArray;
            if (array.size() > 0) {
                // msg.what is ignored; the key comes from fragment.index, which the previous
                // animation's end advanced.
                final View view = array.get(fragment.index);
                if (null != view) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1.0f);
                    animator.setDuration(300);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The view is made visible as the animation starts so it can be seen
                            // while alpha climbs from 0 to 1.
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            int nextIndex = fragment.index + 1;
                            // Worked example with 3 sections: keys 0, 1 and 2 animate. After key
                            // 2, nextIndex is 3, which is not greater than size, so a message for
                            // key 3 is sent. get(3) then returns null and the chain ends there.
                            if (nextIndex > array.size()) return;
                            fragment.index = nextIndex;
                            fragment.animationHandler.sendEmptyMessage(nextIndex);
                        }
                    });
                    animator.start();
                }
            }
        }
    }

    /**
     * Passed to the weekly ranking's "more" button. It is 0 here, and a subclass may change it
     * before that call.
     */
    protected int channelId = 0;//排行版id


    /**
     * Banner callbacks: a click opens the detail page for the item's id, and images load with the
     * default banner shown while loading and on failure.
     */
    public ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {
        @Override
        public void onImageClick(RecommendBookInfo info, int postion, View imageView) {
            if (info != null) {
                jumpToBookDetail(info.getId());
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // imageURL is appended directly after the fixed host string, so it must be a path.
            Glide.with(getActivity()).load("https://res.novel.example" + imageURL)
                    .placeholder(R.mipmap.lc_default_banner)
                    .error(R.mipmap.lc_default_banner)
                    .into(imageView);
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_well_chosen_layout;
    }

    @Override
    public void configViews() {
        // 16 is only the initial capacity; the array grows if more sections are put.
        sparseArray = new SparseArray<>(16);
        animationHandler = new AnimationHandler(this);
    }

    @Override
    public void initData() {
        // The presenter is created first because the request on the next line goes through it.
        initPresenter(new WellChosenPresenter(this));
        mPresenter.getWellChosen(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        textAds.setOnClickListener(onClickListener);
        trLayout.setOnClickListener(onClickListener);
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onDestroyView() {
        if (animationHandler != null) {
            // Drops queued fade-in messages so the chain does not keep running against a torn-down
            // view.
            animationHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The null check is needed because the view fields are cleared when the bindings are
        // released.
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.getWellChosen(AbsHashParams.getMap());
    }

    /**
     * 获取首页精选数据 接口回调
     */
    @Override
    public void showWellChosen(BaseEntity resultBean) {
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }

        HomePageRecommendEntity entity = (HomePageRecommendEntity) resultBean;
        // A response without data keeps the page as it was.
        if (entity.getData() != null) {
            this.data = entity.getData();
            updateView(true);
        }
    }


    /**
     * Both channel callbacks do nothing in this class; WellChosenFemaleFragment overrides the
     * female one.
     */
    @Override
    public void showWellChosenMale(BaseEntity resultBean) {

    }

    @Override
    public void showWellChosenFemale(BaseEntity resultBean) {

    }

    /**
     * isType decides whether the girl and boy type rows are included: showWellChosen passes true
     * and the female subclass passes false.
     */
    public void updateView(boolean isType) {
        if (animationHandler != null) {
            // Removes queued fade-in messages before the array they read is cleared.
            animationHandler.removeCallbacksAndMessages(null);
        }
        if (sparseArray != null) {
            sparseArray.clear();
        }
        // Restarting at 0 keeps the keys equal to display order for the new build.
        index = 0;
        //轮播消息
        if (data.getGundong() != null) {
            mImageCycleView.setAnimationDurtion(2000);
            mImageCycleView.setHintView(new ColorPointHintView(getContext(), Color.parseColor("#29ada3"), Color.parseColor("#66ffffff")));
            mImageCycleView.setAdapter(new ImageCycleAdapter(mContext, data.getGundong(), mAdCycleViewListener));
            mImageCycleView.setVisibility(View.VISIBLE);
        }
        textAds.setText(data.getNotice().getContent());
        // The notice is always added and always takes key 0.
        sparseArray.put(index++, textAds);// 公告
        //正文第一部分主打推荐
        if (data.getJinritj() != null && data.getJinritj().size() > 0) {
            todayRecommend.setToadyRecommendData("精选-", data.getJinritj(), R.string.text_recommend_today, 0);
            sparseArray.put(index++, todayRecommend);
        }



        // 男女
        if (data.getNvpinjx() != null && data.getNvpinjx().size() > 0) {
            girlRecommend.setRecommendData("精选-", data.getNvpinjx(), R.string.text_recommend_girl, 198);
            sparseArray.put(index++, girlRecommend);
        }
        // Each type row is placed right after its list, whether or not that list was present.
        if (isType) {// 精选-女频主打  一下两个都要
            girlRecommendType.initGirlData("精选-女频主打");
            sparseArray.put(index++, girlRecommendType);
        }
        if (data.getNanpinjx() != null && data.getNanpinjx().size() > 0) {
            boyRecommend.setRecommendData("精选-", data.getNanpinjx(), R.string.text_recommend_boy, 185);
            sparseArray.put(index++, boyRecommend);
        }
        if (isType) {
            boyRecommendType.initBoyData("精选-男频主打");
            sparseArray.put(index++, boyRecommendType);
        }

        // Dispatches to a subclass override when there is one, which appends its own rows and
        // starts the reveal.
        OtherView();
    }


    /**
     * Base ending: the derivative-fiction image, the "still reading" list, the weekly ranking,
     * then the reveal. A subclass that overrides this without calling super skips all of these.
     */
    public void OtherView() {
        // Added unconditionally, right after the rows from updateView.
        sparseArray.put(index++, trLayout);
         //同袍们还在看
        if (data.getNciyuanjx() != null && data.getNciyuanjx().size() > 0) {
            List<SameBook> sameBooks = new ArrayList<>();
            for (int i = 0; i < data.getNciyuanjx().size(); i++) {
                RecommendBookInfo book = data.getNciyuanjx().get(i);
                SameBook sameBook = new SameBook();
                sameBook.setCover(book.getCover());
                sameBook.setBooktitle(book.getBooktitle());
                // parseInt needs each id to be a decimal integer string; any other value throws
                // NumberFormatException and aborts the rest of the build.
                sameBook.setId(Integer.parseInt(book.getId()));
                sameBooks.add(sameBook);
            }
            sameBookView.setSameBookList("精选-", sameBooks, mContext);
            sameBookView.setTextRefreshVisibily(true);
            sameBookView.setLineVisibily(false);
            sparseArray.put(index++, sameBookView);
        }
        if (data.getBenzhouph() != null && data.getBenzhouph().size() > 0) {
            // The first ranking entry becomes a one-item list for the header view, and entries
            // from index 1 on go to weekRecommend2. With 4 entries, the header shows entry 0 and
            // the list shows entries 1 to 3.
            RecommendBook recommendBook = data.getBenzhouph().get(0);
            RecommendBookInfo bookInfo = new RecommendBookInfo();
            bookInfo.setAuthor(recommendBook.getAuthor());
            bookInfo.setBooktitle(recommendBook.getBooktitle());
            bookInfo.setCover(recommendBook.getCover());
            bookInfo.setId(recommendBook.getId());
            bookInfo.setIntroduction(recommendBook.getIntroduction());
            List<RecommendBookInfo> weekRecommends = new ArrayList<>();
            weekRecommends.add(bookInfo);
            weekRecommend.setToadyRecommendData("精选-本周排行", weekRecommends,
                    R.string.text_recommend_week, 0);
            weekRecommend.setBtnMore(channelId);
            sparseArray.put(index++, weekRecommend);
            if (data.getBenzhouph().size() > 1) {
                weekRecommend2.setRecommendData(data.getBenzhouph().subList(1, data.getBenzhouph().size()));
                weekRecommend2.setPageName("精选本周排行");
                sparseArray.put(index++, weekRecommend2);
            }
        }


        if (!hasShowAnimator) {
            hasShowAnimator = true;
            // Resetting index and sending message 0 lets the handler walk every key from the first
            // section.
            index = 0;
            animationHandler.sendEmptyMessage(0);
        } else {
            // Keys are contiguous from 0, so looping i up to size() reaches every section.
            for (int i = 0; i < sparseArray.size(); i++) {
                if (sparseArray.get(i) != null) sparseArray.get(i).setVisibility(View.VISIBLE);
            }
        }


    }

    public void jumpToBookDetail(String id) {
        Intent intent = new Intent(mContext, BookDetailActivity.class);
        // The detail screen receives the id under the "BookId" extra.
        intent.putExtra("BookId", id);
        startActivity(intent);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_ads://跳转到公告详情
                    // The notice's extendData picks the target: a value starting with "http" opens
                    // the web page, and any other value is treated as a book id. A missing or
                    // empty value does nothing.
                    if (data != null && data.getNotice() != null && !TextUtils.isEmpty(data.getNotice().getExtendData())) {
                        String id = data.getNotice().getExtendData();
                        if (id.startsWith("http")) {// 跳转网页
                            Intent intent = new Intent(getActivity(), WebH5Activity.class);
                            intent.putExtra("url", data.getNotice().getExtendData());
                            startActivity(intent);
                        } else {
                            jumpToBookDetail(data.getNotice().getExtendData());
                        }
                    }
                    break;
                case R.id.tr_layout: //跳转衍生同人分类
                    // The classify list is opened with a fixed title, channelId 1, type 332 and an
                    // empty classify list.
                    Bundle bundle = new Bundle();
                    bundle.putString("classifyTitle","衍生同人");
                    bundle.putInt("channelId", 1);
                    bundle.putInt("type", 332);
                    bundle.putParcelableArrayList("classifyList", new ArrayList<>());
                    Intent intent = new Intent();
                    intent.setClass(mContext, ClassifyListActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    break;
            }
        }
    };
}
