/*
 * Binds a voice post's view by filling four fields. Two of them, cbPlay and ivBg, also send
 * debounced taps to onViewClicked. Both clickable views are kept in playView and bgView so unbind
 * can remove their listeners.
 */
package com.cybetra.yami.ui.community.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class DynamicVoicePlayView_ViewBinding implements Unbinder {
  private DynamicVoicePlayView target;

  private View playView;

  private View bgView;

  @UiThread
  public DynamicVoicePlayView_ViewBinding(DynamicVoicePlayView target) {
    // For a view that binds itself, the view is also the source to search.
    this(target, target);
  }

  @UiThread
  public DynamicVoicePlayView_ViewBinding(final DynamicVoicePlayView target, View source) {
    this.target = target;

    View view;
    target.ivPlayView = Utils.findRequiredViewAsType(source, R.id.iv_play_view, "field 'ivPlayView'", ImageView.class);
    target.tvSecs = Utils.findRequiredViewAsType(source, R.id.tv_secs, "field 'tvSecs'", TextView.class);
    // The lookup and the cast are separate steps so the same view can take both a field and a
    // click listener.
    view = Utils.findRequiredView(source, R.id.cb_play, "field 'cbPlay' and method 'onViewClicked'");
    target.cbPlay = Utils.castView(view, R.id.cb_play, "field 'cbPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views call the same no-argument method, so it cannot tell which one was
        // tapped.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBg, "field 'ivBg' and method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.ivBg, "field 'ivBg'", ImageView.class);
    bgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicVoicePlayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlayView = null;
    target.tvSecs = null;
    target.cbPlay = null;
    target.ivBg = null;

    playView.setOnClickListener(null);
    playView = null;
    bgView.setOnClickListener(null);
    bgView = null;
  }
}
