/*
 * Female-channel version of the featured home page. It requests the female recommendation data on
 * start and on pull-to-refresh, then reuses the base updateView with the type rows turned off.
 * updateView fills the shared section array with the notice, today, girl and boy rows, then calls
 * the OtherView override here. That override appends female-only rows in key order and then either
 * starts the fade-in or shows everything at once. Because it does not call the base OtherView, the
 * derivative-fiction image and the "still reading" list are never added on this page.
 */
package com.talvaro.reader.ui.fragment.homepage;

import android.view.View;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.HomePageRecommendEntity;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.RecommendBookInfo;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.presenter.WellChosenPresenter;

import java.util.ArrayList;
import java.util.List;

public class WellChosenFemaleFragment extends WellChosenFragment {

    /**
     * Keeps the base setup, which creates the section array and the animation handler that
     * updateView and OtherView depend on.
     */
    @Override
    public void configViews() {
        super.configViews();
    }

    @Override
    public void initData() {
        // Replaces the base request: the female call is made instead of getWellChosen, and the
        // presenter has to exist before mPresenter is used on the next line.
        initPresenter(new WellChosenPresenter(this));
        mPresenter.getWellChosenFemale(AbsHashParams.getMap());
    }

    @Override
    public void onRefresh() {
        mPresenter.getWellChosenFemale(AbsHashParams.getMap());
    }


    /**
     * 获取首页女生推荐数据 接口回调
     */
    @Override
    public void showWellChosenFemale(BaseEntity resultBean) {
        // Stops the pull-to-refresh spinner whether or not the response carries data.
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        HomePageRecommendEntity entity = (HomePageRecommendEntity) resultBean;
        // A response with no data leaves the sections already built untouched.
        if (entity.getData() != null) {
            this.data = entity.getData();
            // Passing false leaves out the girl and boy type rows, so the base part of the array
            // holds only the notice and whichever of the today, girl and boy lists are present.
            updateView(false);
        }
    }

    public void OtherView() {
        todayRecommend.setPageName("女-");
        if (weekRecommend != null) {
            // The assignment also stores 2 in channelId, so the later setBtnMore(channelId) in the
            // weekly block passes 2 again.
            weekRecommend.setBtnMore(channelId = 2);
            weekRecommend.setPageName("女-本周排行");

        }
        // Set again below whenever the weekly list has two or more entries.
        weekRecommend2.setPageName("女本周排行");
       //女生编辑推荐
        if (data.getNvshengbd() != null && data.getNvshengbd().size() >= 3) {
            // Only the first three items are shown, and a list with fewer than three skips the row
            // entirely. girlRecommend, and boyRecommend further down, are the same views the base
            // already filled, so setting data here replaces what they show.
            girlRecommend.setRecommendData("女-", data.getNvshengbd().subList(0, 3), R.string.text_recommend_girl_3, 163);
            sparseArray.put(index++, girlRecommend);
        }

        //女生小编推荐
        if (data.getXiaobiantj() != null && data.getXiaobiantj().size() >= 3) {
            ncyRecommend.setRecommendData("女-", data.getXiaobiantj().subList(0, 3), R.string.text_recommend_girl_4, 175);
            sparseArray.put(index++, ncyRecommend);
        }
        //标签列表
        femaleTagView.setTagList(data.getGuanggao());
        // Added without any check, so the tag view takes a key even when the tag list is null or
        // empty.
        sparseArray.put(index++,femaleTagView);

        //火热新书
        if (data.getHuorecx() != null && data.getHuorecx().size()>=3){
            boyRecommend.setRecommendData("女-", data.getHuorecx().subList(0, 3), R.string.text_recommend_girl_5, 173);
            sparseArray.put(index++, boyRecommend);
        }

        //人气推荐
        if (data.getRementj() != null && data.getRementj().size()>=3){
            hotRecommend.setToadyRecommendData("女-", data.getRementj().subList(0, 3),R.string.text_recommend_girl_6, 162);
            sparseArray.put(index++,hotRecommend);
        }

        //新书推荐
        if (data.getXinshutj() != null && data.getXinshutj().size() >=3){
            newRecommend.setRecommendData("女-", data.getXinshutj().subList(0, 3), R.string.text_recommend_girl_7, 172);
            sparseArray.put(index++, newRecommend);
        }

        //本周排行
        if (data.getBenzhouph() != null && data.getBenzhouph().size() > 0) {
            // The first ranking entry becomes the one-item header. With five entries,
            // weekRecommend2 then gets entries 1 to 4; with a single entry only the header is
            // added.
            RecommendBook recommendBook = data.getBenzhouph().get(0);
            RecommendBookInfo bookInfo = new RecommendBookInfo();
            bookInfo.setAuthor(recommendBook.getAuthor());
            bookInfo.setBooktitle(recommendBook.getBooktitle());
            bookInfo.setCover(recommendBook.getCover());
            bookInfo.setId(recommendBook.getId());
            bookInfo.setIntroduction(recommendBook.getIntroduction());
            List<RecommendBookInfo> weekRecommends = new ArrayList<>();
            weekRecommends.add(bookInfo);
            weekRecommend.setToadyRecommendData("女-本周排行", weekRecommends,
                    R.string.text_recommend_week, 0);
            weekRecommend.setBtnMore(channelId);
            sparseArray.put(index++, weekRecommend);
            if (data.getBenzhouph().size() > 1) {
                weekRecommend2.setRecommendData(data.getBenzhouph().subList(1, data.getBenzhouph().size()));
                weekRecommend2.setPageName("女本周排行");
                sparseArray.put(index++, weekRecommend2);
            }
        }


        // Only the first build on this fragment animates, and index goes back to 0 because the
        // handler reads the key to animate from it.
        if (!hasShowAnimator) {
            hasShowAnimator = true;
            index = 0;
            animationHandler.sendEmptyMessage(0);
        } else {
            for (int i = 0; i < sparseArray.size(); i++) {
                if (sparseArray.get(i) != null) sparseArray.get(i).setVisibility(View.VISIBLE);
            }
        }


    }
}
