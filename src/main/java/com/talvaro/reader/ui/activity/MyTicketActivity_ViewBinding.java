/*
 * Looks up MyTicketActivity's six view fields under one root view, and unbind later nulls those
 * same fields so the activity stops referencing the views. The two constructors differ only in the
 * root they search.
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;

/**
 * Binds the activity's annotated view fields. Each required lookup throws if the view is missing
 * or has the wrong type.
 */
public class MyTicketActivity_ViewBinding implements Unbinder {
  private MyTicketActivity target;

  @UiThread
  public MyTicketActivity_ViewBinding(MyTicketActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTicketActivity_ViewBinding(MyTicketActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.ticketCountTv = Utils.findRequiredViewAsType(source, R.id.ticket_count_tv, "field 'ticketCountTv'", TextView.class);
    target.recommendCountTv = Utils.findRequiredViewAsType(source, R.id.recommend_count_tv, "field 'recommendCountTv'", TextView.class);
    target.couponCountTv = Utils.findRequiredViewAsType(source, R.id.coupon_count_tv, "field 'couponCountTv'", TextView.class);
    target.ticketRv = Utils.findRequiredViewAsType(source, R.id.ticket_rv, "field 'ticketRv'", MyRecyclerView.class);
    // emptyView is looked up without a type check, since the field is a plain View and any view
    // under that id fits it.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTicketActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the six fields the constructor set; any field added to the constructor needs a
    // matching line here.
    target.titleLayout = null;
    target.ticketCountTv = null;
    target.recommendCountTv = null;
    target.couponCountTv = null;
    target.ticketRv = null;
    target.emptyView = null;
  }
}
