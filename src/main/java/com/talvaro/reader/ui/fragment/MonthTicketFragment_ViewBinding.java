/*
 * Assigns the four views of the ticket screen to a MonthTicketFragment: two count labels, the
 * ticket-count radio group and the submit button. unbind nulls them again; it can run only once,
 * because the stored target is cleared first.
 */
package com.talvaro.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.reader.R;

public class MonthTicketFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the guard in unbind reads it to reject a second call.
   */
  private MonthTicketFragment target;

  /**
   * Runs on the main thread and throws at the first id that is missing from source or is not of
   * the requested type.
   */
  @UiThread
  public MonthTicketFragment_ViewBinding(MonthTicketFragment target, View source) {
    this.target = target;

    target.tvTicketBook = Utils.findRequiredViewAsType(source, R.id.tv_ticket_book, "field 'tvTicketBook'", TextView.class);
    target.tvTicketMine = Utils.findRequiredViewAsType(source, R.id.tv_ticket_mine, "field 'tvTicketMine'", TextView.class);
    target.rgTicketNum = Utils.findRequiredViewAsType(source, R.id.rg_ticket_num, "field 'rgTicketNum'", RadioGroup.class);
    target.tvTicketSubmit = Utils.findRequiredViewAsType(source, R.id.tv_ticket_submit, "field 'tvTicketSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthTicketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws at the guard above.
    this.target = null;

    target.tvTicketBook = null;
    target.tvTicketMine = null;
    target.rgTicketNum = null;
    target.tvTicketSubmit = null;
  }
}
