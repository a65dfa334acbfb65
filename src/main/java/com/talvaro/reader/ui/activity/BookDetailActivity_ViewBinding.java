/*
 * Assigns the thirty view fields of BookDetailActivity from the views under a root, and nulls them
 * again on unbind. Construction and unbind mirror each other field for field. Any field added to
 * one list has to be added to the other, or it will either stay unbound or keep a view alive after
 * unbind. The single-argument constructor resolves views from the activity window, so the content
 * view must already be in place.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dev.libs.views.ExpandableTextView;
import com.talvaro.reader.R;
import com.talvaro.reader.ui.view.BookDetailCommentView;
import com.talvaro.reader.ui.view.BookDetailInfoView;
import com.talvaro.reader.ui.view.SameBookView;
import com.talvaro.reader.view.TranslucentScrollView;
import com.talvaro.reader.view.tagview.TagListView;

/**
 * Binds BookDetailActivity's views.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the binding as already released.
   */
  private BookDetailActivity target;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Delegates with the window's decor view as the root that every id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    // The target is stored first, so unbind can release it even though all the lookups below go
    // straight onto the activity.
    this.target = target;

    // If any id is missing from the inflated layout, or the view is not of the requested class,
    // the constructor throws. The message names the field, and no later field gets assigned.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // viewLine is fetched as a plain View with no type check, so any view kind with this id is
    // accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
    target.ivBookSrc = Utils.findRequiredViewAsType(source, R.id.ivBookSrc, "field 'ivBookSrc'", ImageView.class);
    target.ivBookSrc2 = Utils.findRequiredViewAsType(source, R.id.ivBookSrc2, "field 'ivBookSrc2'", ImageView.class);
    // The field name and the id differ here (bookDetailInfoView versus bookInfoView). Renaming one
    // does not rename the other.
    target.bookDetailInfoView = Utils.findRequiredViewAsType(source, R.id.bookInfoView, "field 'bookDetailInfoView'", BookDetailInfoView.class);
    target.tvLastUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvLastUpdateTime, "field 'tvLastUpdateTime'", TextView.class);
    target.tagListView = Utils.findRequiredViewAsType(source, R.id.tag_list_view, "field 'tagListView'", TagListView.class);
    target.tvLastUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tvLastUpdateTitle, "field 'tvLastUpdateTitle'", TextView.class);
    target.tvRewardAuthor = Utils.findRequiredViewAsType(source, R.id.tvRewardAuthor, "field 'tvRewardAuthor'", TextView.class);
    target.tvRewardMoney = Utils.findRequiredViewAsType(source, R.id.tvRewardMoney, "field 'tvRewardMoney'", TextView.class);
    target.tvRewardNo = Utils.findRequiredViewAsType(source, R.id.tvRewardNo, "field 'tvRewardNo'", TextView.class);
    target.tvRewardCount = Utils.findRequiredViewAsType(source, R.id.tvRewardCount, "field 'tvRewardCount'", TextView.class);
    target.tvRecommendCount = Utils.findRequiredViewAsType(source, R.id.tvRecommendCount, "field 'tvRecommendCount'", TextView.class);
    target.tvTicketCount = Utils.findRequiredViewAsType(source, R.id.tvTicketCount, "field 'tvTicketCount'", TextView.class);
    // tvBookInfo is an ExpandableTextView from the shared views library, not a plain TextView.
    // Changing its type in the layout will fail this cast-checked lookup.
    target.tvBookInfo = Utils.findRequiredViewAsType(source, R.id.tvBookInfo, "field 'tvBookInfo'", ExpandableTextView.class);
    target.tvBookAbout = Utils.findRequiredViewAsType(source, R.id.tvBookAbout, "field 'tvBookAbout'", TextView.class);
    // btnBookAbout is requested as an ImageView despite its button-like name, so the layout view
    // must be an ImageView or a subclass of it.
    target.btnBookAbout = Utils.findRequiredViewAsType(source, R.id.btnBookAbout, "field 'btnBookAbout'", ImageView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", BookDetailCommentView.class);
    target.sameBookView = Utils.findRequiredViewAsType(source, R.id.sameBookView, "field 'sameBookView'", SameBookView.class);
    target.tvAddBookCase = Utils.findRequiredViewAsType(source, R.id.tvAddBookCase, "field 'tvAddBookCase'", TextView.class);
    target.llAddBookCase = Utils.findRequiredViewAsType(source, R.id.llAddBookCase, "field 'llAddBookCase'", LinearLayout.class);
    target.tvReaderState = Utils.findRequiredViewAsType(source, R.id.tvReaderState, "field 'tvReaderState'", TextView.class);
    target.llReaderState = Utils.findRequiredViewAsType(source, R.id.llReaderState, "field 'llReaderState'", LinearLayout.class);
    target.llListenBook = Utils.findRequiredViewAsType(source, R.id.llListenBook, "field 'llListenBook'", LinearLayout.class);
    // The scroll view is bound through the id swipe_target rather than an id matching the field.
    // SwipeToLoadLayout locates its scrolling content child by that id, so the id must stay as it
    // is when the field is renamed.
    target.bookDetailScroll = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'bookDetailScroll'", TranslucentScrollView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // The status bar spacer is another untyped lookup, like viewLine.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the views be collected once the activity no longer needs them.
    // Any activity code that runs after unbind has to tolerate nulls in these fields.
    target.ivBack = null;
    target.tvTitle = null;
    target.viewLine = null;
    target.ivMore = null;
    target.toolBarLl = null;
    target.ivBookSrc = null;
    target.ivBookSrc2 = null;
    target.bookDetailInfoView = null;
    target.tvLastUpdateTime = null;
    target.tagListView = null;
    target.tvLastUpdateTitle = null;
    target.tvRewardAuthor = null;
    target.tvRewardMoney = null;
    target.tvRewardNo = null;
    target.tvRewardCount = null;
    target.tvRecommendCount = null;
    target.tvTicketCount = null;
    target.tvBookInfo = null;
    target.tvBookAbout = null;
    target.btnBookAbout = null;
    target.commentView = null;
    target.sameBookView = null;
    target.tvAddBookCase = null;
    target.llAddBookCase = null;
    target.tvReaderState = null;
    target.llReaderState = null;
    target.llListenBook = null;
    target.bookDetailScroll = null;
    target.swipeToLoadLayout = null;
    target.statusBar = null;
  }
}
