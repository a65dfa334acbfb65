/*
 * Binds the four views BookCaseFragment uses (the tab indicator, the pager and the two header
 * icons) from its inflated layout, and clears them again on unbind. Each id must be present in the
 * source view with the declared type. unbind nulls its own target first, so a second call fails,
 * and then nulls the view fields.
 */
package com.talvaro.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.reader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookCaseFragment_ViewBinding implements Unbinder {
  private BookCaseFragment target;

  @UiThread
  public BookCaseFragment_ViewBinding(BookCaseFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.actionModelIv = Utils.findRequiredViewAsType(source, R.id.action_model_iv, "field 'actionModelIv'", ImageView.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCaseFragment target = this.target;
    // Only the first unbind gets past this check, because the target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.actionModelIv = null;
    target.searchIv = null;
    target.tabLayout = null;
  }
}
