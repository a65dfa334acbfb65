/*
 * Fills the rank list fragment's six view fields by looking each view up by id and casting it to
 * the field's type. It also routes clicks on the search and choice icons to the fragment's
 * onClick, and unbind clears the same six fields. findRequiredView fails when the id is absent
 * from the layout, and the quoted description names the field in that failure.
 */
package com.talvaro.reader.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.view.recyclerview.MyRecyclerview;

public class RankListFragment$$ViewBinder<T extends RankListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // 注意这里的目标类型是泛型T
        View view;
        // 属性注入
        view = finder.findRequiredView(source, R.id.ranklist_tv_recycle, "field 'mRanklistTvRecycle'");
        target.mRanklistTvRecycle = finder.castView(view, R.id.ranklist_tv_recycle, "field 'mRanklistTvRecycle'");
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRanklistIvRecycle'");
        target.mRanklistIvRecycle = finder.castView(view, R.id.swipe_target, "field 'mRanklistIvRecycle'");
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        // The status bar field is declared as a plain View, so it is stored without a cast.
        target.mStatusBar = view;
        view = finder.findRequiredView(source, R.id.ranking_list_search, "field 'mRankingListSearch' and method 'onClick'");
        target.mRankingListSearch = finder.castView(view, R.id.ranking_list_search, "field 'mRankingListSearch'");
        // 执行Click方法绑定
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so the fragment's onClick can branch on its id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ranking_choice_iv, "field 'mRankingChoiceIv' and method 'onClick'");
        target.mRankingChoiceIv = finder.castView(view, R.id.ranking_choice_iv, "field 'mRankingChoiceIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the fragment from holding the destroyed view hierarchy. The
        // click listeners set in bind stay on those views.
        target.mRanklistTvRecycle = null;
        target.mRanklistIvRecycle = null;
        target.mSwipeToLoadLayout = null;
        target.mStatusBar = null;
        target.mRankingListSearch = null;
        target.mRankingChoiceIv = null;
    }
}
