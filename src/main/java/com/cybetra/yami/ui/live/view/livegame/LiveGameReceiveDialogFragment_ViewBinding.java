/*
 * Binds LiveGameReceiveDialogFragment's labels, check row, check icon and game views, and routes
 * clicks from ll_check, tv_accept, tv_refuse and the view with id 2131297734 to the fragment's
 * single onClick. Each clickable view is stored in its own field so that unbind can detach its
 * listener. The constructor must run on the inflated layout before initView reads the fields.
 * unbind nulls the target first, so a second call throws.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class LiveGameReceiveDialogFragment_ViewBinding implements Unbinder {
  private LiveGameReceiveDialogFragment target;

  private View llCheckView;

  private View tvAcceptView;

  private View closeView;

  private View tvRefuseView;

  @UiThread
  public LiveGameReceiveDialogFragment_ViewBinding(final LiveGameReceiveDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    // For views that are both fields and click targets, the view is looked up once and then cast,
    // so the field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'mLlCheck' and method 'onClick'");
    target.mLlCheck = Utils.castView(view, R.id.ll_check, "field 'mLlCheck'", LinearLayout.class);
    llCheckView = view;
    // DebouncingOnClickListener drops quick repeat clicks, and onClick then applies ClickUtils2 as
    // a second filter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'mTvAccept' and method 'onClick'");
    target.mTvAccept = Utils.castView(view, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
    tvAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGameName'", TextView.class);
    target.mIvGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'mIvGameIcon'", ImageView.class);
    // This view has no fragment field; it is only wired to onClick, whose matching case sends the
    // reply with the final flag set to true.
    view = Utils.findRequiredView(source, 2131297734, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onClick'");
    tvRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveGameReceiveDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNick = null;
    target.mLlCheck = null;
    target.mIvCheck = null;
    target.mTvAccept = null;
    target.mTvGameName = null;
    target.mIvGameIcon = null;

    // Removing each listener breaks the reference from the view back to the fragment before the
    // stored views are released.
    llCheckView.setOnClickListener(null);
    llCheckView = null;
    tvAcceptView.setOnClickListener(null);
    tvAcceptView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    tvRefuseView.setOnClickListener(null);
    tvRefuseView = null;
  }
}
