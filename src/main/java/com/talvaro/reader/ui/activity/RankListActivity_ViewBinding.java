/*
 * Looks up RankListActivity's views by id into its fields and sends clicks on the search icon, the
 * choice icon and the back button to the activity's single onClick(View), which tells them apart
 * by the view it receives. The constructor does all the wiring at once, and unbind undoes it and
 * may run only once. The click views are kept in this object's own fields for two reasons: unbind
 * clears the activity's fields before it detaches the listeners, and the back button has no
 * activity field at all.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;

/**
 * Binds RankListActivity's views and click handlers.
 */
public class RankListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  private RankListActivity target;

  private View viewRankingListSearch;

  private View viewRankingChoiceIv;

  private View viewBtnBack;

  @UiThread
  public RankListActivity_ViewBinding(RankListActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's content. If a required view is missing, the lookup throws and names the quoted
    // field description.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankListActivity_ViewBinding(final RankListActivity target, View source) {
    this.target = target;

    View view;
    target.mRankingListSearch = Utils.findRequiredViewAsType(source, R.id.ranking_list_search, "field 'mRankingListSearch'", ImageView.class);
    target.mRankingChoiceIv = Utils.findRequiredViewAsType(source, R.id.ranking_choice_iv, "field 'mRankingChoiceIv'", ImageView.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    // The recycler stored in mRanklistIvRecycle is the view with id swipe_target, which is the id
    // SwipeToLoadLayout looks for as its scrolling child.
    target.mRanklistIvRecycle = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRanklistIvRecycle'", MyRecyclerView.class);
    target.mRanklistTvRecycle = Utils.findRequiredViewAsType(source, R.id.ranklist_tv_recycle, "field 'mRanklistTvRecycle'", MyRecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.btnSwitch = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch'");
    target.btnSwitchMan = Utils.findRequiredViewAsType(source, R.id.btn_switch_man, "field 'btnSwitchMan'", TextView.class);
    target.btnSwitchWoman = Utils.findRequiredViewAsType(source, R.id.btn_switch_woman, "field 'btnSwitchWoman'", TextView.class);
    view = target.mRankingListSearch;
    viewRankingListSearch = view;
    // Each listener is a DebouncingOnClickListener, so a click that comes right after another one
    // is dropped before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = target.mRankingChoiceIv;
    viewRankingChoiceIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is looked up only for its click handler, and its reference is held only in
    // viewBtnBack.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListActivity target = this.target;
    // A second unbind call throws instead of doing nothing, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRankingListSearch = null;
    target.mRankingChoiceIv = null;
    target.mStatusBar = null;
    target.mRanklistIvRecycle = null;
    target.mRanklistTvRecycle = null;
    target.mSwipeToLoadLayout = null;
    target.btnSwitch = null;
    target.btnSwitchMan = null;
    target.btnSwitchWoman = null;

    // The listeners are removed through the saved views, because the activity fields that also
    // pointed at two of these views are already null at this point.
    viewRankingListSearch.setOnClickListener(null);
    viewRankingListSearch = null;
    viewRankingChoiceIv.setOnClickListener(null);
    viewRankingChoiceIv = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
