/*
 * Binds the sound book detail screen's views to fields of a SoundBookDetailActivity and sends
 * clicks on thirteen views to that activity's single onClick method, and unbind undoes both. The
 * constructor looks up each view by resource id under a root view and casts it to the field's
 * type. The one-argument form uses the window's decor view as that root, so the activity's content
 * must already be set. Each clickable view is also kept in a private field here, so unbind can
 * detach its listener after the activity's fields are cleared. unbind works only once.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvaro.dev.libs.views.StarRatingBar;
import com.talvaro.reader.R;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;

public class SoundBookDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private SoundBookDetailActivity target;

  /**
   * Each private View field below holds one clickable view so unbind can remove its listener.
   * Back, pay close, chapter small, chapter sort and chapter status have no field on the activity,
   * so these fields are the only references to them kept here.
   */
  private View btnAddBookcaseView;

  private View smallListLayoutView;

  private View payAllLayoutBgView;

  private View chapterPayBtnView;

  private View continuousLayoutView;

  private View transparentTextView;

  private View statusIconView;

  private View statusTextView;

  private View btnBackView;

  private View payCloseView;

  private View chapterSmallView;

  private View chapterSortView;

  private View chapterStatusView;

  @UiThread
  public SoundBookDetailActivity_ViewBinding(SoundBookDetailActivity target) {
    // getDecorView is the search root, so this must run after setContentView; otherwise the first
    // required lookup finds nothing and binding stops with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundBookDetailActivity_ViewBinding(final SoundBookDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a listener, so each view
    // is stored in its own private field right after it is found.
    View view;
    // Bound as a plain View with no type check, unlike the fields below, so any view type with
    // this id is accepted.
    target.headerView = Utils.findRequiredView(source, R.id.talvaro_sound_detail_header, "field 'headerView'");
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootView'", LinearLayout.class);
    target.headerBookTitle = Utils.findRequiredViewAsType(source, R.id.head_sound_book_title, "field 'headerBookTitle'", TextView.class);
    target.headerRatingBarLayout = Utils.findRequiredViewAsType(source, R.id.head_sound_book_starRatingBar_layout, "field 'headerRatingBarLayout'", LinearLayout.class);
    target.headerRatingBar = Utils.findRequiredViewAsType(source, R.id.head_sound_book_starRatingBar, "field 'headerRatingBar'", StarRatingBar.class);
    target.headerRatingBarText = Utils.findRequiredViewAsType(source, R.id.head_sound_starRatingBar_text, "field 'headerRatingBarText'", TextView.class);
    // The description names both the field and the method. It only appears in the error message if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_add_bookcase, "field 'headerAddText' and method 'onClick'");
    // castView checks that the view found on the line above is a TextView and fails binding if it
    // is not.
    target.headerAddText = Utils.castView(view, R.id.btn_add_bookcase, "field 'headerAddText'", TextView.class);
    btnAddBookcaseView = view;
    // ButterKnife's debouncing listeners share one enabled flag. After one click, any click on a
    // bound view is dropped until the main thread runs its next posted task, so two quick taps on
    // different views here deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same target.onClick with the clicked view,
        // so the activity must tell the views apart itself, for example by view.getId().
        target.onClick(p0);
      }
    });
    target.bookCover = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_book_cover, "field 'bookCover'", ImageView.class);
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_book_title, "field 'bookTitle'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_book_starRatingBar, "field 'ratingBar'", StarRatingBar.class);
    target.ratingBarText = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_book_starRatingBar_text, "field 'ratingBarText'", TextView.class);
    target.addText = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_add_bookcase, "field 'addText'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_book_author, "field 'bookAuthor'", TextView.class);
    target.bookLength = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_book_length, "field 'bookLength'", TextView.class);
    target.bookIntro = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_book_intro, "field 'bookIntro'", TextView.class);
    target.chapterScrollView = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_chapter_scrollView, "field 'chapterScrollView'", NestedScrollView.class);
    target.chapterListTop = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_chapter_top, "field 'chapterListTop'", RelativeLayout.class);
    target.chapterListAll = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_chapter_all, "field 'chapterListAll'", RelativeLayout.class);
    // Two recycler views are bound, this one and mSwipeTargetSmall below. Both ids must be present
    // in the same layout.
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.small_list_ll, "field 'smallLayout' and method 'onClick'");
    target.smallLayout = Utils.castView(view, R.id.small_list_ll, "field 'smallLayout'", LinearLayout.class);
    smallListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found by id swipe_target_small, separate from swipe_target above, so the two lists are
    // different view objects.
    target.mSwipeTargetSmall = Utils.findRequiredViewAsType(source, R.id.swipe_target_small, "field 'mSwipeTargetSmall'", MyRecyclerView.class);
    target.payAllLayout = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_pay_all_layout, "field 'payAllLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.talvaro_sound_detail_pay_all_layout_bg, "field 'payAllLayoutBg' and method 'onClick'");
    target.payAllLayoutBg = Utils.castView(view, R.id.talvaro_sound_detail_pay_all_layout_bg, "field 'payAllLayoutBg'", RelativeLayout.class);
    payAllLayoutBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.continuousIcon = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_pay_continuous_icon, "field 'continuousIcon'", ImageView.class);
    target.continuousText = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_pay_continuous_text, "field 'continuousText'", TextView.class);
    target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_pay_chapter_title, "field 'chapterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.talvaro_sound_detail_pay_btn, "field 'chapterPayBtn' and method 'onClick'");
    target.chapterPayBtn = Utils.castView(view, R.id.talvaro_sound_detail_pay_btn, "field 'chapterPayBtn'", TextView.class);
    chapterPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.talvaro_sound_detail_pay_continuous, "field 'continuousLayout' and method 'onClick'");
    target.continuousLayout = Utils.castView(view, R.id.talvaro_sound_detail_pay_continuous, "field 'continuousLayout'", LinearLayout.class);
    continuousLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id spelling samll is used as it stands. It must match the layout exactly or the lookup
    // fails.
    target.smallSwitch = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_chapter_samll_switch, "field 'smallSwitch'", ImageView.class);
    target.sortText = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_chapter_sort_text, "field 'sortText'", TextView.class);
    target.sortImg = Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_chapter_sort_icon, "field 'sortImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.talvaro_sound_detail_add_bookcase_transparent, "field 'transparentText' and method 'onClick'");
    target.transparentText = Utils.castView(view, R.id.talvaro_sound_detail_add_bookcase_transparent, "field 'transparentText'", TextView.class);
    transparentTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.talvaro_sound_detail_chapter_status_icon, "field 'statusIcon' and method 'onClick'");
    target.statusIcon = Utils.castView(view, R.id.talvaro_sound_detail_chapter_status_icon, "field 'statusIcon'", ImageView.class);
    statusIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.talvaro_sound_detail_chapter_status_text, "field 'statusText' and method 'onClick'");
    target.statusText = Utils.castView(view, R.id.talvaro_sound_detail_chapter_status_text, "field 'statusText'", TextView.class);
    statusTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only, with no activity field, so btnBackView is the sole reference this
    // class keeps to it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.talvaro_sound_detail_pay_close, "method 'onClick'");
    payCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Uses the samll spelling as in the layout id; this view is separate from the smallSwitch
    // image bound above.
    view = Utils.findRequiredView(source, R.id.talvaro_sound_detail_chapter_samll, "method 'onClick'");
    chapterSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.talvaro_sound_detail_chapter_sort, "method 'onClick'");
    chapterSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.talvaro_sound_detail_chapter_status, "method 'onClick'");
    chapterStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // listOf keeps the order tag0 to tag3, so bookTags.get(2) is the view with id
    // talvaro_sound_detail_book_tag2. All four ids must exist in the layout or binding fails here.
    target.bookTags = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_book_tag0, "field 'bookTags'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_book_tag1, "field 'bookTags'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_book_tag2, "field 'bookTags'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.talvaro_sound_detail_book_tag3, "field 'bookTags'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target first means a repeated call throws
    // IllegalStateException with a clear message, rather than failing on a null field later.
    SoundBookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field bound in the constructor is nulled, bookTags included, so the activity
    // no longer holds these views after unbind.
    target.headerView = null;
    target.rootView = null;
    target.headerBookTitle = null;
    target.headerRatingBarLayout = null;
    target.headerRatingBar = null;
    target.headerRatingBarText = null;
    target.headerAddText = null;
    target.bookCover = null;
    target.bookTitle = null;
    target.ratingBar = null;
    target.ratingBarText = null;
    target.addText = null;
    target.bookAuthor = null;
    target.bookLength = null;
    target.bookIntro = null;
    target.chapterScrollView = null;
    target.chapterListTop = null;
    target.chapterListAll = null;
    target.mSwipeTarget = null;
    target.smallLayout = null;
    target.mSwipeTargetSmall = null;
    target.payAllLayout = null;
    target.payAllLayoutBg = null;
    target.continuousIcon = null;
    target.continuousText = null;
    target.chapterTitle = null;
    target.chapterPayBtn = null;
    target.continuousLayout = null;
    target.smallSwitch = null;
    target.sortText = null;
    target.sortImg = null;
    target.transparentText = null;
    target.statusIcon = null;
    target.statusText = null;
    target.bookTags = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity through target. Each field is then nulled so this object no longer holds the view
    // either.
    btnAddBookcaseView.setOnClickListener(null);
    btnAddBookcaseView = null;
    smallListLayoutView.setOnClickListener(null);
    smallListLayoutView = null;
    payAllLayoutBgView.setOnClickListener(null);
    payAllLayoutBgView = null;
    chapterPayBtnView.setOnClickListener(null);
    chapterPayBtnView = null;
    continuousLayoutView.setOnClickListener(null);
    continuousLayoutView = null;
    transparentTextView.setOnClickListener(null);
    transparentTextView = null;
    statusIconView.setOnClickListener(null);
    statusIconView = null;
    statusTextView.setOnClickListener(null);
    statusTextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    payCloseView.setOnClickListener(null);
    payCloseView = null;
    chapterSmallView.setOnClickListener(null);
    chapterSmallView = null;
    chapterSortView.setOnClickListener(null);
    chapterSortView = null;
    chapterStatusView.setOnClickListener(null);
    chapterStatusView = null;
  }
}
