/*
 * Binds the feedback screen's title bar, its two text inputs and its send TextView to the
 * activity's fields by id, and clears them again in unbind().
 */
package com.talvaro.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The decor view holds the activity's layout only after setContentView, so this constructor
    // must run after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.feedbackContentEt = Utils.findRequiredViewAsType(source, R.id.feedback_content_et, "field 'feedbackContentEt'", EditText.class);
    target.feedbackContactEt = Utils.findRequiredViewAsType(source, R.id.feedback_contact_et, "field 'feedbackContactEt'", EditText.class);
    target.feedbackSendTv = Utils.findRequiredViewAsType(source, R.id.feedback_send_tv, "field 'feedbackSendTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // target is cleared just below, so this check makes any unbind after the first throw instead
    // of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be freed while the activity object lives on.
    target.titleLayout = null;
    target.feedbackContentEt = null;
    target.feedbackContactEt = null;
    target.feedbackSendTv = null;
  }
}
