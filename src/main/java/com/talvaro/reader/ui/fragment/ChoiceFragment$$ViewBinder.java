/*
 * Connects ChoiceFragment's annotated view fields and its one click handler to the views of an
 * inflated layout, and later lets go of them again. bind lets the parent binder run first, then,
 * for each of this class's fields in turn, looks the view up by resource id, casts it to the
 * field's declared type and stores it on the target. For the views marked as clickable it also
 * installs a debouncing listener that forwards to target.onClick. unbind clears the same fields
 * after the parent has cleared its own, so bind must have run before any code reads these fields,
 * and after unbind they are null again.
 */
package com.talvaro.reader.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvaro.reader.R;

/**
 * The type parameter lets one binder serve ChoiceFragment and any subclass of it, and extending
 * the parent binder chains binding up the fragment's class hierarchy.
 */
public class ChoiceFragment$$ViewBinder<T extends ChoiceFragment> extends ChoiceBaseFragment$$ViewBinder<T> {
  /**
   * source is the root view handed in by the caller, and finder decides how lookups are done on
   * it. Every lookup here goes through findRequiredView, so a layout that lacks any one of these
   * ids makes ButterKnife throw with the quoted description naming the field, instead of leaving
   * that field null. A view of the wrong class fails the same way inside castView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the base class's fields are in place before this class's
    // lookups start; if it throws, none of the fields below are assigned.
    super.bind(finder, target, source);

    // One local is reused for every lookup, and each listener below is attached to whatever view
    // it holds at that moment, right after the matching field has been assigned.
    View view;
    // A description without "and method 'onClick'" marks a view that is bound as a field only and
    // gets no click listener.
    view = finder.findRequiredView(source, R.id.image_cycle_view, "field 'mImageCycleView'");
    target.mImageCycleView = finder.castView(view, R.id.image_cycle_view, "field 'mImageCycleView'");
    view = finder.findRequiredView(source, R.id.tv_categoryicon, "field 'mTvCategoryicon' and method 'onClick'");
    target.mTvCategoryicon = finder.castView(view, R.id.tv_categoryicon, "field 'mTvCategoryicon'");
    // After one debounced click is accepted, clicks on any debounced view are ignored until a
    // runnable posted to the main thread's queue turns them back on, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick receives the view that was tapped, which is the same view this listener was
        // attached to.
        @Override public void doClick(
          View p0
        ) {
          // Every listener forwards to the same target.onClick, which tells the sources apart by
          // view id, so a view made clickable here also needs a case there to do anything.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ranklisticon, "field 'mTvRanklisticon' and method 'onClick'");
    target.mTvRanklisticon = finder.castView(view, R.id.tv_ranklisticon, "field 'mTvRanklisticon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_signicon, "field 'mTvSignicon' and method 'onClick'");
    target.mTvSignicon = finder.castView(view, R.id.tv_signicon, "field 'mTvSignicon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_freelimit, "field 'mTvFreelimit' and method 'onClick'");
    target.mTvFreelimit = finder.castView(view, R.id.tv_freelimit, "field 'mTvFreelimit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_zhubian, "field 'mTvZhubian'");
    target.mTvZhubian = finder.castView(view, R.id.tv_zhubian, "field 'mTvZhubian'");
    view = finder.findRequiredView(source, R.id.rc_zblj, "field 'mRcZblj'");
    target.mRcZblj = finder.castView(view, R.id.rc_zblj, "field 'mRcZblj'");
    view = finder.findRequiredView(source, R.id.rc_cxjx, "field 'mRcCxjx'");
    target.mRcCxjx = finder.castView(view, R.id.rc_cxjx, "field 'mRcCxjx'");
    view = finder.findRequiredView(source, R.id.rc_qlxs, "field 'mRcqlxs'");
    target.mRcqlxs = finder.castView(view, R.id.rc_qlxs, "field 'mRcqlxs'");
    view = finder.findRequiredView(source, R.id.rc_jxqb, "field 'mRcjxqb'");
    target.mRcjxqb = finder.castView(view, R.id.rc_jxqb, "field 'mRcjxqb'");
    view = finder.findRequiredView(source, R.id.rc_dslz, "field 'mRcdslz'");
    target.mRcdslz = finder.castView(view, R.id.rc_dslz, "field 'mRcdslz'");
    view = finder.findRequiredView(source, R.id.rc_xsmf, "field 'mRcXsmf'");
    target.mRcXsmf = finder.castView(view, R.id.rc_xsmf, "field 'mRcXsmf'");
    view = finder.findRequiredView(source, R.id.choice_haomen_tv, "field 'mChoiceHaomenTv' and method 'onClick'");
    target.mChoiceHaomenTv = finder.castView(view, R.id.choice_haomen_tv, "field 'mChoiceHaomenTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choice_zuocai_tv, "field 'mChoiceZuocaiTv' and method 'onClick'");
    target.mChoiceZuocaiTv = finder.castView(view, R.id.choice_zuocai_tv, "field 'mChoiceZuocaiTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choice_zhichang_tv, "field 'mChoiceZhichangTv' and method 'onClick'");
    target.mChoiceZhichangTv = finder.castView(view, R.id.choice_zhichang_tv, "field 'mChoiceZhichangTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choice_guandou_tv, "field 'mChoiceGuandouTv' and method 'onClick'");
    target.mChoiceGuandouTv = finder.castView(view, R.id.choice_guandou_tv, "field 'mChoiceGuandouTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The listener on choice_fenlei1_rv covers the list view as a whole; taps on its items go
    // through the adapter listener that ChoiceFragment installs, and choice_fenlei2_rv further
    // down gets no view-level listener at all.
    view = finder.findRequiredView(source, R.id.choice_fenlei1_rv, "field 'mChoiceFenlei1Rv' and method 'onClick'");
    target.mChoiceFenlei1Rv = finder.castView(view, R.id.choice_fenlei1_rv, "field 'mChoiceFenlei1Rv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choice_qingchun_tv, "field 'mChoiceQingchunTv' and method 'onClick'");
    target.mChoiceQingchunTv = finder.castView(view, R.id.choice_qingchun_tv, "field 'mChoiceQingchunTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choice_hunnian_tv, "field 'mChoiceHunnianTv' and method 'onClick'");
    target.mChoiceHunnianTv = finder.castView(view, R.id.choice_hunnian_tv, "field 'mChoiceHunnianTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choice_chuanyue_tv, "field 'mChoiceChuanyueTv' and method 'onClick'");
    target.mChoiceChuanyueTv = finder.castView(view, R.id.choice_chuanyue_tv, "field 'mChoiceChuanyueTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choice_jiakong_tv, "field 'mChoiceJiakongTv' and method 'onClick'");
    target.mChoiceJiakongTv = finder.castView(view, R.id.choice_jiakong_tv, "field 'mChoiceJiakongTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choice_fenlei2_rv, "field 'mChoiceFenlei2Rv'");
    target.mChoiceFenlei2Rv = finder.castView(view, R.id.choice_fenlei2_rv, "field 'mChoiceFenlei2Rv'");
    view = finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.textView, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.tv_xianshi, "field 'mTvXianshi'");
    target.mTvXianshi = finder.castView(view, R.id.tv_xianshi, "field 'mTvXianshi'");
    view = finder.findRequiredView(source, R.id.choice_fenlei1_ll, "field 'mChoiceFenlei1Ll'");
    target.mChoiceFenlei1Ll = finder.castView(view, R.id.choice_fenlei1_ll, "field 'mChoiceFenlei1Ll'");
    view = finder.findRequiredView(source, R.id.choice_fenlei2_ll, "field 'mChoiceFenlei2Ll'");
    target.mChoiceFenlei2Ll = finder.castView(view, R.id.choice_fenlei2_ll, "field 'mChoiceFenlei2Ll'");
    // The RelativeLayout section headers from here down are all clickable, and each one's case in
    // onClick opens either a list screen or a web page.
    view = finder.findRequiredView(source, R.id.choice_zblj_rl, "field 'mChoiceZbljRl' and method 'onClick'");
    target.mChoiceZbljRl = finder.castView(view, R.id.choice_zblj_rl, "field 'mChoiceZbljRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choice_xsmf_rl, "field 'mChoiceXsmfRl' and method 'onClick'");
    target.mChoiceXsmfRl = finder.castView(view, R.id.choice_xsmf_rl, "field 'mChoiceXsmfRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choice_cxjx_rl, "field 'mChoiceCxjxRl' and method 'onClick'");
    target.mChoiceCxjxRl = finder.castView(view, R.id.choice_cxjx_rl, "field 'mChoiceCxjxRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choice_qlxs_rl, "field 'mChoiceQlxsRl' and method 'onClick'");
    target.mChoiceQlxsRl = finder.castView(view, R.id.choice_qlxs_rl, "field 'mChoiceQlxsRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Field name and id differ here: choice_fltj_rl is stored in mChoiceFenlei, so searching by
    // the field name will not turn up the id.
    view = finder.findRequiredView(source, R.id.choice_fltj_rl, "field 'mChoiceFenlei' and method 'onClick'");
    target.mChoiceFenlei = finder.castView(view, R.id.choice_fltj_rl, "field 'mChoiceFenlei'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choice_jxqb_rl, "field 'mChoiceJxqbRl' and method 'onClick'");
    target.mChoiceJxqbRl = finder.castView(view, R.id.choice_jxqb_rl, "field 'mChoiceJxqbRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choice_dslz_rl, "field 'mChoiceDslzRl' and method 'onClick'");
    target.mChoiceDslzRl = finder.castView(view, R.id.choice_dslz_rl, "field 'mChoiceDslzRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choice_iv, "field 'mChoiceIv' and method 'onClick'");
    target.mChoiceIv = finder.castView(view, R.id.choice_iv, "field 'mChoiceIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ly_main_weixin, "field 'mLyMainWeixin'");
    target.mLyMainWeixin = finder.castView(view, R.id.ly_main_weixin, "field 'mLyMainWeixin'");
    // mSwipeToLoadLayout is the field that ChoiceFragment.bindEvent schedules its delayed refresh
    // check on and registers itself with as refresh listener.
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    // Likewise the id empty_view3 is stored in mRlNodataView.
    view = finder.findRequiredView(source, R.id.empty_view3, "field 'mRlNodataView'");
    target.mRlNodataView = finder.castView(view, R.id.empty_view3, "field 'mRlNodataView'");
    view = finder.findRequiredView(source, R.id.tvRefresh, "field 'mTvRefresh'");
    target.mTvRefresh = finder.castView(view, R.id.tvRefresh, "field 'mTvRefresh'");
    view = finder.findRequiredView(source, R.id.update_time_tv, "field 'mUpdateTimeTv'");
    target.mUpdateTimeTv = finder.castView(view, R.id.update_time_tv, "field 'mUpdateTimeTv'");
    view = finder.findRequiredView(source, R.id.refresh_ll, "field 'mRefreshLl'");
    target.mRefreshLl = finder.castView(view, R.id.refresh_ll, "field 'mRefreshLl'");
    view = finder.findRequiredView(source, R.id.ivArrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.ivArrow, "field 'mIvArrow'");
    view = finder.findRequiredView(source, R.id.ivSuccess, "field 'mIvSuccess'");
    target.mIvSuccess = finder.castView(view, R.id.ivSuccess, "field 'mIvSuccess'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
    target.mProgressbar = finder.castView(view, R.id.progressbar, "field 'mProgressbar'");
    view = finder.findRequiredView(source, R.id.ivEmptyView, "field 'mIvEmptyView'");
    target.mIvEmptyView = finder.castView(view, R.id.ivEmptyView, "field 'mIvEmptyView'");
    view = finder.findRequiredView(source, R.id.tvEmptyView, "field 'mTvEmptyView'");
    target.mTvEmptyView = finder.castView(view, R.id.tvEmptyView, "field 'mTvEmptyView'");
    view = finder.findRequiredView(source, R.id.tvStartView, "field 'mTvStartView'");
    target.mTvStartView = finder.castView(view, R.id.tvStartView, "field 'mTvStartView'");
  }

  /**
   * Clears every field bound above so the fragment drops its references to the old view tree. Code
   * that runs after this, such as a delayed callback, sees null and has to check for it. The
   * listeners are not removed; they stay on the views being discarded.
   */
  @Override public void unbind(T target) {
    // The parent binder clears its fields first, then this class's fields are cleared in the same
    // order they were bound.
    super.unbind(target);

    target.mImageCycleView = null;
    target.mTvCategoryicon = null;
    target.mTvRanklisticon = null;
    target.mTvSignicon = null;
    target.mTvFreelimit = null;
    target.mTvZhubian = null;
    target.mRcZblj = null;
    target.mRcCxjx = null;
    target.mRcqlxs = null;
    target.mRcjxqb = null;
    target.mRcdslz = null;
    target.mRcXsmf = null;
    target.mChoiceHaomenTv = null;
    target.mChoiceZuocaiTv = null;
    target.mChoiceZhichangTv = null;
    target.mChoiceGuandouTv = null;
    target.mChoiceFenlei1Rv = null;
    target.mChoiceQingchunTv = null;
    target.mChoiceHunnianTv = null;
    target.mChoiceChuanyueTv = null;
    target.mChoiceJiakongTv = null;
    target.mChoiceFenlei2Rv = null;
    target.mTextView = null;
    target.mTvXianshi = null;
    target.mChoiceFenlei1Ll = null;
    target.mChoiceFenlei2Ll = null;
    target.mChoiceZbljRl = null;
    target.mChoiceXsmfRl = null;
    target.mChoiceCxjxRl = null;
    target.mChoiceQlxsRl = null;
    target.mChoiceFenlei = null;
    target.mChoiceJxqbRl = null;
    target.mChoiceDslzRl = null;
    target.mChoiceIv = null;
    target.mLyMainWeixin = null;
    target.mSwipeToLoadLayout = null;
    target.mRlNodataView = null;
    target.mTvRefresh = null;
    target.mUpdateTimeTv = null;
    target.mRefreshLl = null;
    target.mIvArrow = null;
    target.mIvSuccess = null;
    target.mProgressbar = null;
    target.mIvEmptyView = null;
    target.mTvEmptyView = null;
    // This list has to stay in step with bind: a field bound there but left out here would keep
    // its reference to the old view after unbind.
    target.mTvStartView = null;
  }
}
