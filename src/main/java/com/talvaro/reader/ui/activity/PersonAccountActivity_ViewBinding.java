/*
 * Looks up PersonAccountActivity's six view fields under one root view and casts each one to its
 * field's type. unbind nulls the same six fields so the activity stops referencing those views,
 * and it may run only once per binding.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;

/**
 * Binds the activity's annotated view fields. Each required lookup throws if the view is missing
 * or has the wrong type.
 */
public class PersonAccountActivity_ViewBinding implements Unbinder {
  private PersonAccountActivity target;

  @UiThread
  public PersonAccountActivity_ViewBinding(PersonAccountActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonAccountActivity_ViewBinding(PersonAccountActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.vipMoneyTv = Utils.findRequiredViewAsType(source, R.id.vip_money_tv, "field 'vipMoneyTv'", TextView.class);
    target.extcreditsTv = Utils.findRequiredViewAsType(source, R.id.extcredits_tv, "field 'extcreditsTv'", TextView.class);
    // rechargeTv and the two record rows bound here are the views bindEvent later gives click
    // listeners, so they must be set before bindEvent runs.
    target.rechargeTv = Utils.findRequiredViewAsType(source, R.id.recharge_tv, "field 'rechargeTv'", TextView.class);
    target.subRecordRl = Utils.findRequiredViewAsType(source, R.id.sub_record_rl, "field 'subRecordRl'", RelativeLayout.class);
    target.soundSubRecordRl = Utils.findRequiredViewAsType(source, R.id.sound_sub_record_rl, "field 'soundSubRecordRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAccountActivity target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is cleared here; keep the two lists matching when a view is
    // added.
    target.titleLayout = null;
    target.vipMoneyTv = null;
    target.extcreditsTv = null;
    target.rechargeTv = null;
    target.subRecordRl = null;
    target.soundSubRecordRl = null;
  }
}
