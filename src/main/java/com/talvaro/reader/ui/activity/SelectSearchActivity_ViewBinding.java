/*
 * Looks up 23 views of SelectSearchActivity by id into its fields. Clicks on five of them
 * (select_book_tv, select_search_tv, select_search_delete, select_book_close_iv and tvJudgeView)
 * go to the activity's single onClick(View). For those five, the view is fetched once, cast into
 * the field, and also kept in a private reference here, because unbind nulls the activity fields
 * before it removes the listeners. Every lookup is required, so the layout must contain all the
 * ids or construction fails.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.view.LabelLayout;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;

public class SelectSearchActivity_ViewBinding implements Unbinder {
  private SelectSearchActivity target;

  /**
   * Private copies of the five clickable views. They are set in the constructor and used only by
   * unbind to remove the listeners.
   */
  private View selectBookTvView;

  private View selectBookCloseIvView;

  private View selectSearchTvView;

  private View selectSearchDeleteView;

  private View tvJudgeViewView;

  @UiThread
  public SelectSearchActivity_ViewBinding(SelectSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSearchActivity_ViewBinding(final SelectSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mLabellayout = Utils.findRequiredViewAsType(source, R.id.labellayout, "field 'mLabellayout'", LabelLayout.class);
    target.mLabellayout2 = Utils.findRequiredViewAsType(source, R.id.labellayout2, "field 'mLabellayout2'", LabelLayout.class);
    target.mRcAllsee = Utils.findRequiredViewAsType(source, R.id.rc_allsee, "field 'mRcAllsee'", RecyclerView.class);
    // For clickable views, the lookup and the cast are separate steps. findRequiredView returns
    // the plain View kept for the listener, and castView checks that it is an ImageView before
    // storing it in the field. A wrong type fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.select_book_tv, "field 'mSelectBookTv' and method 'onClick'");
    target.mSelectBookTv = Utils.castView(view, R.id.select_book_tv, "field 'mSelectBookTv'", ImageView.class);
    selectBookTvView = view;
    // All five listeners are debounced, so a click that comes too soon after another one is
    // dropped before onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_search_tv, "field 'mSelectSearchTv' and method 'onClick'");
    target.mSelectSearchTv = Utils.castView(view, R.id.select_search_tv, "field 'mSelectSearchTv'", TextView.class);
    selectSearchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleTextCenter = Utils.findRequiredViewAsType(source, R.id.title_text_center, "field 'mTitleTextCenter'", EditText.class);
    target.mSelectLl1 = Utils.findRequiredViewAsType(source, R.id.select_ll1, "field 'mSelectLl1'", LinearLayout.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mSelectLl2 = Utils.findRequiredViewAsType(source, R.id.select_ll2, "field 'mSelectLl2'", LinearLayout.class);
    target.mChoiceZbljRl = Utils.findRequiredViewAsType(source, R.id.choice_zblj_rl, "field 'mChoiceZbljRl'", RelativeLayout.class);
    // Bound under id swipe_target, which is the id SwipeToLoadLayout looks for as its scrolling
    // child.
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select_search_delete, "field 'mSelectSearchDelete' and method 'onClick'");
    target.mSelectSearchDelete = Utils.castView(view, R.id.select_search_delete, "field 'mSelectSearchDelete'", ImageView.class);
    selectSearchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mIvSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'mIvSuccess'", ImageView.class);
    // The field name mSelectBookClose does not match the id select_book_close_iv. A failed lookup
    // reports the field named in the description string.
    view = Utils.findRequiredView(source, R.id.select_book_close_iv, "field 'mSelectBookClose' and method 'onClick'");
    target.mSelectBookClose = Utils.castView(view, R.id.select_book_close_iv, "field 'mSelectBookClose'", ImageView.class);
    selectBookCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'mTvLoadMore'", TextView.class);
    // Field names and ids also differ here: mRlNodataView is empty_view3 and mRLSelectSearch is
    // select_search_ll. Search by id when you trace a layout change.
    target.mRlNodataView = Utils.findRequiredViewAsType(source, R.id.empty_view3, "field 'mRlNodataView'", RelativeLayout.class);
    target.mRLSelectSearch = Utils.findRequiredViewAsType(source, R.id.select_search_ll, "field 'mRLSelectSearch'", LinearLayout.class);
    target.mRlNonetView = Utils.findRequiredViewAsType(source, R.id.nonet_view, "field 'mRlNonetView'", RelativeLayout.class);
    target.mSelectsearchLl = Utils.findRequiredViewAsType(source, R.id.selectsearch_ll, "field 'mSelectsearchLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvJudgeView, "field 'mTvJudgeView' and method 'onClick'");
    target.mTvJudgeView = Utils.castView(view, R.id.tvJudgeView, "field 'mTvJudgeView'", TextView.class);
    tvJudgeViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectSearchHistory = Utils.findRequiredViewAsType(source, R.id.selectsearch_history_rl, "field 'mSelectSearchHistory'", RelativeLayout.class);
    // mJudgeView is a plain View for id select_lishi. It is separate from mTvJudgeView, which is
    // bound to tvJudgeView.
    target.mJudgeView = Utils.findRequiredView(source, R.id.select_lishi, "field 'mJudgeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSearchActivity target = this.target;
    // Throws if unbind runs twice, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 23 fields drops the activity's references to the views, so nothing may use them
    // after unbind.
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

    // The listeners are removed through the saved views, because the matching activity fields were
    // just set to null. The five removals do not depend on each other, so their order does not
    // matter.
    selectBookTvView.setOnClickListener(null);
    selectBookTvView = null;
    selectBookCloseIvView.setOnClickListener(null);
    selectBookCloseIvView = null;
    selectSearchTvView.setOnClickListener(null);
    selectSearchTvView = null;
    selectSearchDeleteView.setOnClickListener(null);
    selectSearchDeleteView = null;
    tvJudgeViewView.setOnClickListener(null);
    tvJudgeViewView = null;
  }
}
