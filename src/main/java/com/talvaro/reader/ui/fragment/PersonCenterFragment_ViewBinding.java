/*
 * Connects PersonCenterFragment's view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each id in the source view and assigns the result to
 * the matching field of the target; unbind sets the same fields to null and drops the target. Both
 * must stay in step with the fragment's @BindView fields: a new field there needs a lookup here
 * and a matching null assignment in unbind.
 */
package com.talvaro.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.reader.R;

public class PersonCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; afterwards null marks the bindings as cleared.
   */
  private PersonCenterFragment target;

  @UiThread
  public PersonCenterFragment_ViewBinding(PersonCenterFragment target, View source) {
    this.target = target;

    // The status bar is looked up as a plain View, so no type check is made for it.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.monthTicketTv = Utils.findRequiredViewAsType(source, R.id.month_ticket_tv, "field 'monthTicketTv'", TextView.class);
    target.recommendTicketTv = Utils.findRequiredViewAsType(source, R.id.recommend_ticket_tv, "field 'recommendTicketTv'", TextView.class);
    target.IntegrationTv = Utils.findRequiredViewAsType(source, R.id.Integration_tv, "field 'IntegrationTv'", TextView.class);
    target.luochenMoneyTv = Utils.findRequiredViewAsType(source, R.id.luochen_money_tv, "field 'luochenMoneyTv'", TextView.class);
    target.readMoneyTv = Utils.findRequiredViewAsType(source, R.id.read_money_tv, "field 'readMoneyTv'", TextView.class);
    target.feedBackRl = Utils.findRequiredViewAsType(source, R.id.feedback_rl, "field 'feedBackRl'", RelativeLayout.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.personInfoRl = Utils.findRequiredViewAsType(source, R.id.person_info_rl, "field 'personInfoRl'", RelativeLayout.class);
    target.bindAccountRl = Utils.findRequiredViewAsType(source, R.id.bind_account_rl, "field 'bindAccountRl'", RelativeLayout.class);
    target.bindPhoneTv = Utils.findRequiredViewAsType(source, R.id.bind_phone_tv, "field 'bindPhoneTv'", TextView.class);
    target.setRl = Utils.findRequiredViewAsType(source, R.id.set_rl, "field 'setRl'", RelativeLayout.class);
    target.accountMoneyRl = Utils.findRequiredViewAsType(source, R.id.account_money_rl, "field 'accountMoneyRl'", RelativeLayout.class);
    target.signRl = Utils.findRequiredViewAsType(source, R.id.sign_rl, "field 'signRl'", RelativeLayout.class);
    target.signActivityTv = Utils.findRequiredViewAsType(source, R.id.sign_activity_tv, "field 'signActivityTv'", TextView.class);
    target.signRedIv = Utils.findRequiredViewAsType(source, R.id.sign_red_iv, "field 'signRedIv'", ImageView.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btnRecharge, "field 'btnRecharge'", TextView.class);
    target.helpCenterRl = Utils.findRequiredViewAsType(source, R.id.help_center_rl, "field 'helpCenterRl'", RelativeLayout.class);
    target.messageIv = Utils.findRequiredViewAsType(source, R.id.message_iv, "field 'messageIv'", ImageView.class);
    target.accountVipRl = Utils.findRequiredViewAsType(source, R.id.account_vip_rl, "field 'accountVipRl'", RelativeLayout.class);
    target.ticketRl = Utils.findRequiredViewAsType(source, R.id.ticket_rl, "field 'ticketRl'", RelativeLayout.class);
    target.dzpBtn = Utils.findRequiredViewAsType(source, R.id.person_center_dzp, "field 'dzpBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterFragment target = this.target;
    // A second call finds the target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.toolBarLl = null;
    target.avatarIv = null;
    target.monthTicketTv = null;
    target.recommendTicketTv = null;
    target.IntegrationTv = null;
    target.luochenMoneyTv = null;
    target.readMoneyTv = null;
    target.feedBackRl = null;
    target.userNameTv = null;
    target.personInfoRl = null;
    target.bindAccountRl = null;
    target.bindPhoneTv = null;
    target.setRl = null;
    target.accountMoneyRl = null;
    target.signRl = null;
    target.signActivityTv = null;
    target.signRedIv = null;
    target.btnRecharge = null;
    target.helpCenterRl = null;
    target.messageIv = null;
    target.accountVipRl = null;
    target.ticketRl = null;
    target.dzpBtn = null;
  }
}
