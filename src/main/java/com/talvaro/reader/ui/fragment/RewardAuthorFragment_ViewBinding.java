/*
 * Binds the balance label, gift grid and submit button of a RewardAuthorFragment, and releases
 * them in unbind. The grid is looked up as a GridView because the fragment attaches an adapter and
 * an item click listener to it.
 */
package com.talvaro.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.reader.R;

public class RewardAuthorFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it first, so a second unbind throws.
   */
  private RewardAuthorFragment target;

  /**
   * Must run on the main thread; each lookup throws if its id is missing from source or the view
   * has another type.
   */
  @UiThread
  public RewardAuthorFragment_ViewBinding(RewardAuthorFragment target, View source) {
    this.target = target;

    target.tvRewardBalance = Utils.findRequiredViewAsType(source, R.id.tv_reward_balance, "field 'tvRewardBalance'", TextView.class);
    target.gvRewardProp = Utils.findRequiredViewAsType(source, R.id.gv_reward_prop, "field 'gvRewardProp'", GridView.class);
    target.tvRewardSubmit = Utils.findRequiredViewAsType(source, R.id.tv_reward_submit, "field 'tvRewardSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardAuthorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRewardBalance = null;
    target.gvRewardProp = null;
    target.tvRewardSubmit = null;
  }
}
