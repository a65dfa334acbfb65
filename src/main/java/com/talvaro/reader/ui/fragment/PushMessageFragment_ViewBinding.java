/*
 * Assigns PushMessageFragment's recycler view and empty view from an inflated layout and clears
 * them in unbind; each lookup throws if its id is absent.
 */
package com.talvaro.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.reader.R;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;

public class PushMessageFragment_ViewBinding implements Unbinder {
  private PushMessageFragment target;

  @UiThread
  public PushMessageFragment_ViewBinding(PushMessageFragment target, View source) {
    this.target = target;

    target.pushMsgRv = Utils.findRequiredViewAsType(source, R.id.push_msg_rv, "field 'pushMsgRv'", MyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PushMessageFragment target = this.target;
    // A second unbind finds the target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushMsgRv = null;
    target.emptyView = null;
  }
}
