/*
 * Fills CatalogActivity's four view fields by id from a root view and releases them on unbind.
 * When the activity itself is used, the root is its window's decor view, so the content layout
 * must be set before the binding is created. Each lookup checks the view type and throws with the
 * field name if the view is missing or of the wrong type.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;

public class CatalogActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, which makes any further unbind throw.
   */
  private CatalogActivity target;

  @UiThread
  public CatalogActivity_ViewBinding(CatalogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CatalogActivity_ViewBinding(CatalogActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.tvCatalogUpdate = Utils.findRequiredViewAsType(source, R.id.tv_catalog_update, "field 'tvCatalogUpdate'", TextView.class);
    target.tvCatalogSort = Utils.findRequiredViewAsType(source, R.id.tv_catalog_sort, "field 'tvCatalogSort'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first guarantees a single effective unbind.
    this.target = null;

    // After this point the activity's title, labels and RecyclerView fields are null. Click
    // lambdas that touch them would fail if they were still able to fire.
    target.titleLayout = null;
    target.tvCatalogUpdate = null;
    target.tvCatalogSort = null;
    target.recyclerView = null;
  }
}
