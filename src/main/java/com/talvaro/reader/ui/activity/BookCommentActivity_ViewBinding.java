/*
 * Connects BookCommentActivity's view fields to the views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root, so it only works once the activity's content view has been set. The target
 * reference is nulled on unbind, which means unbind can run only once per binding.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;

public class BookCommentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Afterwards it is null, which is how a second unbind call is
   * detected.
   */
  private BookCommentActivity target;

  @UiThread
  public BookCommentActivity_ViewBinding(BookCommentActivity target) {
    // The decor view contains the whole window, so every id set with setContentView can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCommentActivity_ViewBinding(BookCommentActivity target, View source) {
    this.target = target;

    // A lookup fails with an exception naming the quoted field if the id is missing or the view
    // has a different type. This means a layout edit that drops or retypes a view breaks at bind
    // time, not later as a null or a cast error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvCommentSend = Utils.findRequiredViewAsType(source, R.id.tv_comment_send, "field 'tvCommentSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even a partially completed unbind cannot be
    // repeated.
    this.target = null;

    // Every field set in the constructor is nulled here, so activity code that runs after unbind
    // sees null views.
    target.appBarLayout = null;
    target.titleLayout = null;
    target.tvCommentCount = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.etComment = null;
    target.tvCommentSend = null;
  }
}
