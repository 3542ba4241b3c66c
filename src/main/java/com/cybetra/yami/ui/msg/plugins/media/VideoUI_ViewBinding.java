/*
 * Wires a VideoUI to its layout: it fills eight view fields by id, routes clicks on five views to
 * the matching VideoUI methods, and undoes both on unbind. The minimize, change-type and
 * camera-switch views are both fields and click targets, while hang up and answer are click
 * targets only. Each view that gets a listener is also kept in a field of this binding so unbind
 * can remove that listener.
 */
package com.cybetra.yami.ui.msg.plugins.media;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class VideoUI_ViewBinding implements Unbinder {
  private VideoUI target;

  /**
   * The five view fields keep the clicked views so unbind can clear their listeners, including
   * views VideoUI holds no field for.
   */
  private View view2131297709;

  private View view2131297736;

  private View view2131297739;

  private View view2131297737;

  private View view2131297735;

  @UiThread
  public VideoUI_ViewBinding(VideoUI target) {
    // Binds against the VideoUI itself as the root to search.
    this(target, target);
  }

  @UiThread
  public VideoUI_ViewBinding(final VideoUI target, View source) {
    this.target = target;

    View view;
    target.mCameraLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout_video_camera, "field 'mCameraLayout'", ViewGroup.class);
    target.mPreviewCameraLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout_video_preview, "field 'mPreviewCameraLayout'", ViewGroup.class);
    // findRequiredView throws IllegalStateException with this description if the id is absent;
    // castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.msg_iv_video_scale, "field 'mIvScale' and method 'onMinimizeClick'");
    target.mIvScale = Utils.castView(view, R.id.msg_iv_video_scale, "field 'mIvScale'", ImageView.class);
    view2131297709 = view;
    // DebouncingOnClickListener ignores a tap that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the listener can call back into this VideoUI.
        target.onMinimizeClick(p0);
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.msg_iv_video_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.msg_tv_video_name, "field 'mTvName'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.msg_tv_video_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.msg_tv_video_change_type, "field 'mTvChangeType' and method 'onSwitchToAudioClick'");
    target.mTvChangeType = Utils.castView(view, R.id.msg_tv_video_change_type, "field 'mTvChangeType'", TextView.class);
    view2131297736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchToAudioClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_tv_video_switch_camera, "field 'mTvSwitchCamera' and method 'onSwitchCameraClick'");
    target.mTvSwitchCamera = Utils.castView(view, R.id.msg_tv_video_switch_camera, "field 'mTvSwitchCamera'", TextView.class);
    view2131297739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCameraClick(p0);
      }
    });
    // Hang up has only a click method and no field, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.msg_tv_video_hangup, "method 'onHangupClick'");
    view2131297737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHangupClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_tv_video_answer, "method 'onReceiveBtnClick'");
    view2131297735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUI target = this.target;
    // Unbinding twice on one instance throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops this VideoUI's references to its bound views.
    target.mCameraLayout = null;
    target.mPreviewCameraLayout = null;
    target.mIvScale = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTip = null;
    target.mTvChangeType = null;
    target.mTvSwitchCamera = null;

    // Removing each listener stops clicks from reaching the VideoUI after unbind.
    view2131297709.setOnClickListener(null);
    view2131297709 = null;
    view2131297736.setOnClickListener(null);
    view2131297736 = null;
    view2131297739.setOnClickListener(null);
    view2131297739 = null;
    view2131297737.setOnClickListener(null);
    view2131297737 = null;
    view2131297735.setOnClickListener(null);
    view2131297735 = null;
  }
}
