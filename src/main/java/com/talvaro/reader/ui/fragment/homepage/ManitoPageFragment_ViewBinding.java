/*
 * Binds the author list on top of the parent binding. The constructor lets the parent bind its two
 * views first, and unbind clears the list field before handing over to the parent's unbind.
 */
package com.talvaro.reader.ui.fragment.homepage;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.talvaro.reader.R;
import com.talvaro.reader.view.recyclerview.MeasureRecyclerView;

public class ManitoPageFragment_ViewBinding extends CompletePageFragment_ViewBinding {
  private ManitoPageFragment target;

  @UiThread
  public ManitoPageFragment_ViewBinding(ManitoPageFragment target, View source) {
    super(target, source);

    // This level keeps its own copy of target, so it can detect a repeated unbind independently of
    // the parent.
    this.target = target;

    target.recyclerManito = Utils.findRequiredViewAsType(source, R.id.recycler_manito, "field 'recyclerManito'", MeasureRecyclerView.class);
  }

  @Override
  public void unbind() {
    ManitoPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerManito = null;

    super.unbind();
  }
}
