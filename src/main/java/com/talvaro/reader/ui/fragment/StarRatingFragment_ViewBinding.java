/*
 * Binds the rating bar and submit button of a StarRatingFragment and nulls both on unbind. A
 * second unbind throws, because the stored target is cleared first.
 */
package com.talvaro.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvaro.reader.R;

public class StarRatingFragment_ViewBinding implements Unbinder {
  private StarRatingFragment target;

  /**
   * Must run on the main thread; throws if either id is missing from source or has another view
   * type.
   */
  @UiThread
  public StarRatingFragment_ViewBinding(StarRatingFragment target, View source) {
    this.target = target;

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvRatingSubmit = Utils.findRequiredViewAsType(source, R.id.tv_rating_submit, "field 'tvRatingSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarRatingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.tvRatingSubmit = null;
  }
}
