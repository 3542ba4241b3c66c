/*
 * Binds the invite-state dialog's eleven views to LiveGameInviteStateDialogFragment and attaches
 * click listeners to four of them. Two of those clickable views, cancel and invite other, are also
 * fragment fields. The other two, invite again and root, exist only in this binder's fields.
 * unbind clears all the fragment fields, then detaches the four listeners and drops the kept
 * views. It must run once, after construction.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;

public class LiveGameInviteStateDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is detected.
   */
  private LiveGameInviteStateDialogFragment target;

  private View tvAnchorCancelView;

  private View inviteOtherView;

  /**
   * tv_anchor_invite_again and ll_root are never stored in the fragment, so these fields are the
   * only way to detach their listeners.
   */
  private View inviteAgainView;

  private View rootView;

  @UiThread
  public LiveGameInviteStateDialogFragment_ViewBinding(
      final LiveGameInviteStateDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_title_tip, "field 'mTvTips'", TextView.class);
    // The cancel view is fetched once and used both as the fragment's mTvAnchorCancel and as a
    // click target. castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_anchor_cancel, "field 'mTvAnchorCancel' and method 'onClick'");
    target.mTvAnchorCancel = Utils.castView(view, R.id.tv_anchor_cancel, "field 'mTvAnchorCancel'", TextView.class);
    tvAnchorCancelView = view;
    view.setOnClickListener(new InviteCancelClickListener(this, target));
    target.mIvLeftAvatar = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar, "field 'mIvLeftAvatar'", CircleImageView.class);
    target.mIvRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'mIvRightAvatar'", CircleImageView.class);
    target.mTvLeftNick = Utils.findRequiredViewAsType(source, R.id.tv_left_nick, "field 'mTvLeftNick'", TextView.class);
    target.mTvRightNick = Utils.findRequiredViewAsType(source, R.id.tv_right_nick, "field 'mTvRightNick'", TextView.class);
    target.mLlAnchorTimeOutView = Utils.findRequiredViewAsType(source, R.id.ll_anchor_time_out_view, "field 'mLlAnchorTimeOutView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_anchor_invite_other, "field 'mInviteOther' and method 'onClick'");
    target.mInviteOther = Utils.castView(view, R.id.tv_anchor_invite_other, "field 'mInviteOther'", TextView.class);
    inviteOtherView = view;
    // The invite-other view is also mInviteOther in the fragment. Its listener is built with this
    // binder and the fragment.
    view.setOnClickListener(new InviteOtherClickListener(this, target));
    target.mSvgaWait = Utils.findRequiredViewAsType(source, R.id.avga_wait, "field 'mSvgaWait'", SVGAImageView.class);
    // mViewCover is a plain View, so no type cast is needed.
    target.mViewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover'");
    target.mTvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'mTvCover'", TextView.class);
    // Bound only for clicks; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_anchor_invite_again, "method 'onClick'");
    inviteAgainView = view;
    view.setOnClickListener(new InviteAgainClickListener(this, target));
    // The root view gets a listener too, so the fragment can dismiss on a root tap once the invite
    // has ended.
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new InviteRootClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveGameInviteStateDialogFragment target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared before the listeners are detached. The local copy keeps the fragment
    // reachable even after this.target is null.
    target.mTvTips = null;
    target.mTvAnchorCancel = null;
    target.mIvLeftAvatar = null;
    target.mIvRightAvatar = null;
    target.mTvLeftNick = null;
    target.mTvRightNick = null;
    target.mLlAnchorTimeOutView = null;
    target.mInviteOther = null;
    target.mSvgaWait = null;
    target.mViewCover = null;
    target.mTvCover = null;

    // Each kept view has its listener set to null before its reference is dropped.
    tvAnchorCancelView.setOnClickListener(null);
    tvAnchorCancelView = null;
    inviteOtherView.setOnClickListener(null);
    inviteOtherView = null;
    inviteAgainView.setOnClickListener(null);
    inviteAgainView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
