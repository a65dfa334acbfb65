/*
 * Binds the record list, its empty view and the kind radio group of a SubscribeRecordFragment, and
 * nulls them on unbind. Because the fragment is abstract, the target passed in is always a
 * subclass instance such as MonthRecordFragment, whose inherited layout must carry these ids.
 */
package com.talvaro.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.reader.R;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;

/**
 * Binds the fragment's annotated view fields. Each required lookup throws if the view is missing
 * or has the wrong type.
 */
public class SubscribeRecordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; it is cleared first in unbind, so a repeat call throws.
   */
  private SubscribeRecordFragment target;

  @UiThread
  public SubscribeRecordFragment_ViewBinding(SubscribeRecordFragment target, View source) {
    this.target = target;

    target.recordRv = Utils.findRequiredViewAsType(source, R.id.record_rv, "field 'recordRv'", MyRecyclerView.class);
    // The empty view is fetched as a plain View, so any view type with that id is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.recordTypeRg = Utils.findRequiredViewAsType(source, R.id.record_type_rg, "field 'recordTypeRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordRv = null;
    target.emptyView = null;
    target.recordTypeRg = null;
  }
}
