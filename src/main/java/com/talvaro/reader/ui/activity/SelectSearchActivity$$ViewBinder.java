/*
 * Connects SelectSearchActivity's view fields to the views of an inflated layout, and detaches
 * them again. bind looks up each view by its resource ID through the supplied Finder, casts it to
 * the field's type and stores it on the target. Five of these views also get a click listener that
 * forwards to the target's single onClick method. unbind sets the same 23 fields back to null, so
 * bind must run before the activity reads any of them.
 */
package com.talvaro.reader.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvaro.reader.R;

public class SelectSearchActivity$$ViewBinder<T extends com.talvaro.reader.ui.activity.SelectSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails when the ID is not found under source
   * and puts the quoted description into the error. castView repeats the ID and field name, so a
   * type mismatch is reported the same way. Reusing the one local view means each listener is
   * attached to the view looked up just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.labellayout, "field 'mLabellayout'");
    target.mLabellayout = finder.castView(view, R.id.labellayout, "field 'mLabellayout'");
    view = finder.findRequiredView(source, R.id.labellayout2, "field 'mLabellayout2'");
    target.mLabellayout2 = finder.castView(view, R.id.labellayout2, "field 'mLabellayout2'");
    view = finder.findRequiredView(source, R.id.rc_allsee, "field 'mRcAllsee'");
    target.mRcAllsee = finder.castView(view, R.id.rc_allsee, "field 'mRcAllsee'");
    // This view serves both a field and the onClick handler, so its lookup description names both.
    // The debouncing listener drops rapid repeat taps and passes the clicked view on, which lets
    // onClick tell the five click sources apart by ID.
    view = finder.findRequiredView(source, R.id.select_book_tv, "field 'mSelectBookTv' and method 'onClick'");
    target.mSelectBookTv = finder.castView(view, R.id.select_book_tv, "field 'mSelectBookTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_search_tv, "field 'mSelectSearchTv' and method 'onClick'");
    target.mSelectSearchTv = finder.castView(view, R.id.select_search_tv, "field 'mSelectSearchTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text_center, "field 'mTitleTextCenter'");
    target.mTitleTextCenter = finder.castView(view, R.id.title_text_center, "field 'mTitleTextCenter'");
    view = finder.findRequiredView(source, R.id.select_ll1, "field 'mSelectLl1'");
    target.mSelectLl1 = finder.castView(view, R.id.select_ll1, "field 'mSelectLl1'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.select_ll2, "field 'mSelectLl2'");
    target.mSelectLl2 = finder.castView(view, R.id.select_ll2, "field 'mSelectLl2'");
    view = finder.findRequiredView(source, R.id.choice_zblj_rl, "field 'mChoiceZbljRl'");
    target.mChoiceZbljRl = finder.castView(view, R.id.choice_zblj_rl, "field 'mChoiceZbljRl'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mSwipeTarget'");
    target.mSwipeTarget = finder.castView(view, R.id.swipe_target, "field 'mSwipeTarget'");
    // Same forwarding as the other click views: taps on this delete view land in the shared
    // onClick, which chooses the history-clearing branch by ID.
    view = finder.findRequiredView(source, R.id.select_search_delete, "field 'mSelectSearchDelete' and method 'onClick'");
    target.mSelectSearchDelete = finder.castView(view, R.id.select_search_delete, "field 'mSelectSearchDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
    target.mProgressbar = finder.castView(view, R.id.progressbar, "field 'mProgressbar'");
    view = finder.findRequiredView(source, R.id.ivSuccess, "field 'mIvSuccess'");
    target.mIvSuccess = finder.castView(view, R.id.ivSuccess, "field 'mIvSuccess'");
    view = finder.findRequiredView(source, R.id.select_book_close_iv, "field 'mSelectBookClose' and method 'onClick'");
    target.mSelectBookClose = finder.castView(view, R.id.select_book_close_iv, "field 'mSelectBookClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLoadMore, "field 'mTvLoadMore'");
    target.mTvLoadMore = finder.castView(view, R.id.tvLoadMore, "field 'mTvLoadMore'");
    view = finder.findRequiredView(source, R.id.empty_view3, "field 'mRlNodataView'");
    target.mRlNodataView = finder.castView(view, R.id.empty_view3, "field 'mRlNodataView'");
    view = finder.findRequiredView(source, R.id.select_search_ll, "field 'mRLSelectSearch'");
    target.mRLSelectSearch = finder.castView(view, R.id.select_search_ll, "field 'mRLSelectSearch'");
    view = finder.findRequiredView(source, R.id.nonet_view, "field 'mRlNonetView'");
    target.mRlNonetView = finder.castView(view, R.id.nonet_view, "field 'mRlNonetView'");
    view = finder.findRequiredView(source, R.id.selectsearch_ll, "field 'mSelectsearchLl'");
    target.mSelectsearchLl = finder.castView(view, R.id.selectsearch_ll, "field 'mSelectsearchLl'");
    view = finder.findRequiredView(source, R.id.tvJudgeView, "field 'mTvJudgeView' and method 'onClick'");
    target.mTvJudgeView = finder.castView(view, R.id.tvJudgeView, "field 'mTvJudgeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selectsearch_history_rl, "field 'mSelectSearchHistory'");
    target.mSelectSearchHistory = finder.castView(view, R.id.selectsearch_history_rl, "field 'mSelectSearchHistory'");
    // This field is declared as a plain View, so it is assigned directly with no castView step.
    view = finder.findRequiredView(source, R.id.select_lishi, "field 'mJudgeView'");
    target.mJudgeView = view;
  }

  /**
   * Clears exactly the fields bind filled. Only the target's references are dropped; the click
   * listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mLabellayout = null;
    target.mLabellayout2 = null;
    target.mRcAllsee = null;
    target.mSelectBookTv = null;
    target.mSelectSearchTv = null;
    target.mTitleTextCenter = null;
    target.mSelectLl1 = null;
    target.mSwipeToLoadLayout = null;
    target.mSelectLl2 = null;
    target.mChoiceZbljRl = null;
    target.mSwipeTarget = null;
    target.mSelectSearchDelete = null;
    target.mProgressbar = null;
    target.mIvSuccess = null;
    target.mSelectBookClose = null;
    target.mTvLoadMore = null;
    target.mRlNodataView = null;
    target.mRLSelectSearch = null;
    target.mRlNonetView = null;
    target.mSelectsearchLl = null;
    target.mTvJudgeView = null;
    target.mSelectSearchHistory = null;
    target.mJudgeView = null;
  }
}
