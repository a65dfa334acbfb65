/*
 * Connects each view field of SearchActivity to the view with the matching id and clears those
 * fields again on unbind. The constructor that takes only the activity searches the activity
 * window's decor view. Butter Knife's findRequiredView methods throw when an id is missing, so a
 * layout without any of these views fails at bind time, not later.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.reader.R;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.tagview.SearchTagListView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the fields were already released.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.btnClear = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.hotLayout = Utils.findRequiredView(source, R.id.hot_layout, "field 'hotLayout'");
    target.hotListView = Utils.findRequiredViewAsType(source, R.id.hot_list_view, "field 'hotListView'", SearchTagListView.class);
    target.lastLayout = Utils.findRequiredView(source, R.id.last_layout, "field 'lastLayout'");
    target.lastListView = Utils.findRequiredViewAsType(source, R.id.last_list_view, "field 'lastListView'", SearchTagListView.class);
    target.sameBookRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'sameBookRecyclerView'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references; code that runs after unbinding, such as
    // delayed runnables, finds null here.
    target.editSearch = null;
    target.btnClear = null;
    target.btnBack = null;
    target.btnSearch = null;
    target.btnDelete = null;
    target.hotLayout = null;
    target.hotListView = null;
    target.lastLayout = null;
    target.lastListView = null;
    target.sameBookRecyclerView = null;
  }
}
