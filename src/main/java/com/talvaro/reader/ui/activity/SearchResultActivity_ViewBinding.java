/*
 * Binds SearchResultActivity's search field, clear button, pager, back button and search button by
 * id into its fields, and nulls them on unbind. No listeners are attached here, so any click
 * handling for these buttons is set up outside this class.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.reader.R;

/**
 * Binds SearchResultActivity's views.
 */
public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Searches from the window's decor view, so all five ids must be in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    // btnClear, btnBack and btnSearch are bound as plain View objects, so only View methods can be
    // called on them without a cast.
    target.btnClear = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.btnClear = null;
    target.viewPager = null;
    target.btnBack = null;
    target.btnSearch = null;
  }
}
