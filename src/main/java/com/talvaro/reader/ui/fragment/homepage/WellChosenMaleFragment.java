/*
 * Requests the male-channel home recommendations and lays them out in section views inherited from
 * WellChosenFragment. initData and onRefresh both send the same request through
 * WellChosenPresenter. The response comes back in showWellChosenMale, which stops the
 * pull-to-refresh spinner, stores the data and calls the inherited updateView(false). OtherView
 * fills the sections and registers each filled view in sparseArray under the running index, so
 * keys follow display order. On its first run it plays the entrance animation; on later runs it
 * shows the registered views at once.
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

public class WellChosenMaleFragment extends WellChosenFragment {


    @Override
    public void configViews() {
        super.configViews();

    }

    /**
     * The presenter must be created before the request, because mPresenter is what sends it.
     */
    public void initData() {
        initPresenter(new WellChosenPresenter(this));
        mPresenter.getWellChosenMale(AbsHashParams.getMap());
    }

    @Override
    public void onRefresh() {
        mPresenter.getWellChosenMale(AbsHashParams.getMap());
    }

    @Override
    public void showWellChosenMale(BaseEntity entity) {
        // The null check covers a callback that arrives while the layout is not bound.
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        // The cast expects the presenter to deliver a HomePageRecommendEntity. If getData() is
        // null, the previous data stays and the views are not updated.
        HomePageRecommendEntity recommendEntity = (HomePageRecommendEntity) entity;
        if (recommendEntity.getData() != null) {
            data = recommendEntity.getData();
            updateView(false);
        }

    }

    @Override
    public void OtherView() {
        todayRecommend.setPageName("男-");
        if (weekRecommend != null) {
            // This assigns 1 to the channelId field and passes it on. The weekly-ranking block
            // below reuses that stored value.
            weekRecommend.setBtnMore(channelId = 1);
            weekRecommend.setPageName("男-本周排行");
        }
        weekRecommend2.setPageName("男本周排行");
        // Each book section needs at least three books and shows only the first three. For a list
        // of five, subList(0, 3) shows books 0 to 2. With two or fewer, the section is skipped and
        // takes no index.
        if (data.getNanshengbd() != null && data.getNanshengbd().size() >= 3) {
            girlRecommend.setRecommendData("男-", data.getNanshengbd().subList(0, 3), R.string.text_recommend_boy_3, 197);
            sparseArray.put(index++, girlRecommend);
        }

        if (data.getXiaobiantj() != null && data.getXiaobiantj().size() >= 3) {
            ncyRecommend.setRecommendData("男-", data.getXiaobiantj().subList(0, 3), R.string.text_recommend_girl_4, 196);
            sparseArray.put(index++, ncyRecommend);
        }
        // The tag view is registered whatever getGuanggao returns, so it always takes an index.
        femaleTagView.setTagList(data.getGuanggao());
        sparseArray.put(index++, femaleTagView);

        if (data.getHuorecx() != null && data.getHuorecx().size() >= 3) {
            boyRecommend.setRecommendData("男-", data.getHuorecx().subList(0, 3), R.string.text_recommend_girl_5, 195);
            sparseArray.put(index++, boyRecommend);
        }

        if (data.getRementj() != null && data.getRementj().size() >= 3) {
            hotRecommend.setToadyRecommendData("男-", data.getRementj().subList(0, 3), R.string.text_recommend_girl_6, 194);
            sparseArray.put(index++, hotRecommend);
        }
        if (data.getXinshutj() != null && data.getXinshutj().size() >= 3) {
            newRecommend.setRecommendData("男-", data.getXinshutj().subList(0, 3), R.string.text_recommend_girl_7, 178);
            sparseArray.put(index++, newRecommend);
        }


        // The first ranked book is copied into a single RecommendBookInfo for the header view, and
        // the rest go to weekRecommend2. With four books, the header gets book 0 and the list gets
        // subList(1, 4), books 1 to 3. With one book, weekRecommend2 is not registered.
        if (data.getBenzhouph() != null) {
            if (data.getBenzhouph().size() > 0) {
                RecommendBook book = data.getBenzhouph().get(0);
                RecommendBookInfo info = new RecommendBookInfo();
                info.setAuthor(book.getAuthor());
                info.setBooktitle(book.getBooktitle());
                info.setCover(book.getCover());
                info.setId(book.getId());
                info.setIntroduction(book.getIntroduction());
                List<RecommendBookInfo> list = new ArrayList<>();
                list.add(info);
                weekRecommend.setToadyRecommendData("男-本周排行", list, R.string.text_recommend_week, 0);
                weekRecommend.setBtnMore(channelId);
                sparseArray.put(index++, weekRecommend);
                if (data.getBenzhouph().size() > 1) {
                    weekRecommend2.setRecommendData(data.getBenzhouph().subList(1, data.getBenzhouph().size()));
                    weekRecommend2.setPageName("男本周排行");
                    sparseArray.put(index++, weekRecommend2);
                }
            }
        }

        // The first time, index goes back to 0 and message 0 starts animationHandler. Later calls
        // read keys 0 to size() - 1 and make each stored view visible.
        if (!hasShowAnimator) {
            hasShowAnimator = true;
            index = 0;
            animationHandler.sendEmptyMessage(0);
        } else {
            for (int i = 0; i < sparseArray.size(); i++) {
                if (sparseArray.get(i) != null) {
                    sparseArray.get(i).setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
