/*
 * Connects an AudioPlayView to the child views of its layout. The constructor looks up required
 * views by id, stores them in the view's fields, and attaches debounced click listeners that all
 * forward to the view's single onClick method. The binding keeps its own reference to each clicked
 * view so that unbind can later detach those listeners. A binding is meant to be unbound once:
 * unbind clears the view's fields and listeners, and a second call throws.
 */
package com.talvaro.reader.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvaro.reader.R;
import com.talvaro.reader.ui.view.SeekBarAndText;

public class AudioPlayView_ViewBinding implements Unbinder {
  /**
   * The view being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AudioPlayView target;

  /**
   * Each of the twelve View fields below holds a clicked view only so unbind can remove its
   * listener. Five of them (audio_rl, iv_down, tv_catalog and the two seconds layouts) have no
   * matching field on the target.
   */
  private View playNarrowImageView;

  private View playImageView;

  private View subscribeTextView;

  private View nextPageView;

  private View prevPageView;

  private View payContinueTextView;

  private View soundPayBtnView;

  private View audioRlView;

  private View downView;

  private View catalogTextView;

  private View prevSecondsView;

  private View nextSecondsView;

  @UiThread
  public AudioPlayView_ViewBinding(AudioPlayView target) {
    this(target, target);
  }

  @UiThread
  public AudioPlayView_ViewBinding(final AudioPlayView target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view: it is found untyped, then cast for the target
    // field, then kept in a binding field.
    View view;
    target.playerView = Utils.findRequiredViewAsType(source, R.id.ll_play_root_view, "field 'playerView'", RelativeLayout.class);
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'contentRl'", RelativeLayout.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'bgImage'", ImageView.class);
    target.playCircleImage = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'playCircleImage'", ImageView.class);
    // Views that are both a field and a click target are looked up once and then cast, so the
    // field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.iv_small_icon, "field 'playNarrowImage' and method 'onClick'");
    target.playNarrowImage = Utils.castView(view, R.id.iv_small_icon, "field 'playNarrowImage'", ImageView.class);
    playNarrowImageView = view;
    // Every listener passes the clicked view to target.onClick, so onClick must tell the twelve
    // sources apart by the view it receives. The debouncing base class drops rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.authorText = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'authorText'", TextView.class);
    // The seek bar must be the custom SeekBarAndText class, or the typed lookup throws.
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_seek_bar, "field 'playSeekBar'", SeekBarAndText.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'playImage' and method 'onClick'");
    target.playImage = Utils.castView(view, R.id.iv_play, "field 'playImage'", ImageView.class);
    playImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'subscribeText' and method 'onClick'");
    target.subscribeText = Utils.castView(view, R.id.tv_subscribe, "field 'subscribeText'", TextView.class);
    subscribeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_page, "field 'nextPage' and method 'onClick'");
    target.nextPage = Utils.castView(view, R.id.iv_next_page, "field 'nextPage'", ImageView.class);
    nextPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prev_page, "field 'prevPage' and method 'onClick'");
    target.prevPage = Utils.castView(view, R.id.iv_prev_page, "field 'prevPage'", ImageView.class);
    prevPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // smallLl and payLl are plain fields; they get no listener and so no binding reference.
    target.smallLl = Utils.findRequiredViewAsType(source, R.id.small_ll, "field 'smallLl'", LinearLayout.class);
    target.payLl = Utils.findRequiredViewAsType(source, R.id.pay_ll, "field 'payLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_continue, "field 'payContinueText' and method 'onClick'");
    target.payContinueText = Utils.castView(view, R.id.tv_pay_continue, "field 'payContinueText'", TextView.class);
    payContinueTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_pay_btn, "field 'soundPayBtn' and method 'onClick'");
    target.soundPayBtn = Utils.castView(view, R.id.sound_pay_btn, "field 'soundPayBtn'", TextView.class);
    soundPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click-only: nothing is assigned on the target, and only the
    // binding keeps a reference.
    view = Utils.findRequiredView(source, R.id.audio_rl, "method 'onClick'");
    audioRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "method 'onClick'");
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_catalog, "method 'onClick'");
    catalogTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_prev_seconds, "method 'onClick'");
    prevSecondsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next_seconds, "method 'onClick'");
    nextSecondsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayView target = this.target;
    // Reached on a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so that any later unbind fails at the check above.
    this.target = null;

    // Only the sixteen target fields set in the constructor are nulled; the click-only views were
    // never stored on the target.
    target.playerView = null;
    target.contentRl = null;
    target.bgImage = null;
    target.playCircleImage = null;
    target.playNarrowImage = null;
    target.titleText = null;
    target.authorText = null;
    target.playSeekBar = null;
    target.playImage = null;
    target.subscribeText = null;
    target.nextPage = null;
    target.prevPage = null;
    target.smallLl = null;
    target.payLl = null;
    target.payContinueText = null;
    target.soundPayBtn = null;

    // Removing each listener drops the anonymous listener's hold on target, so the view is no
    // longer referenced through its children. Each binding field is then nulled.
    playNarrowImageView.setOnClickListener(null);
    playNarrowImageView = null;
    playImageView.setOnClickListener(null);
    playImageView = null;
    subscribeTextView.setOnClickListener(null);
    subscribeTextView = null;
    nextPageView.setOnClickListener(null);
    nextPageView = null;
    prevPageView.setOnClickListener(null);
    prevPageView = null;
    payContinueTextView.setOnClickListener(null);
    payContinueTextView = null;
    soundPayBtnView.setOnClickListener(null);
    soundPayBtnView = null;
    audioRlView.setOnClickListener(null);
    audioRlView = null;
    downView.setOnClickListener(null);
    downView = null;
    catalogTextView.setOnClickListener(null);
    catalogTextView = null;
    prevSecondsView.setOnClickListener(null);
    prevSecondsView = null;
    nextSecondsView.setOnClickListener(null);
    nextSecondsView = null;
  }
}
