/*
 * Fills the @BindView fields of ManageBookShelfActivity from a view tree and later clears them.
 * Each lookup goes through findRequiredViewAsType, which is given the field name to use in its
 * error message. unbind nulls every field and can succeed only once.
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

import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;

public class ManageBookShelfActivity_ViewBinding implements Unbinder {
  private ManageBookShelfActivity target;

  /**
   * Binds against the window's decor view, which holds the whole activity layout.
   */
  @UiThread
  public ManageBookShelfActivity_ViewBinding(ManageBookShelfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageBookShelfActivity_ViewBinding(ManageBookShelfActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.bookShelfCoverRv = Utils.findRequiredViewAsType(source, R.id.book_shelf_cover_rv, "field 'bookShelfCoverRv'", MyRecyclerView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    target.deleteLl = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'deleteLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageBookShelfActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.bookShelfCoverRv = null;
    target.deleteIv = null;
    target.deleteTv = null;
    target.deleteLl = null;
  }
}
