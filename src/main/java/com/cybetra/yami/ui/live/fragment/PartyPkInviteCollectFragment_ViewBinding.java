/*
 * ButterKnife binding that finds rv_invite_type in the source view and stores it in mRvInviteType
 * on the fragment. unbind sets the field back to null and refuses to run a second time.
 */
package com.cybetra.yami.ui.live.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class PartyPkInviteCollectFragment_ViewBinding implements Unbinder {
  private PartyPkInviteCollectFragment target;

  @UiThread
  public PartyPkInviteCollectFragment_ViewBinding(PartyPkInviteCollectFragment target,
      View source) {
    this.target = target;

    target.mRvInviteType = Utils.findRequiredViewAsType(source, R.id.rv_invite_type, "field 'mRvInviteType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyPkInviteCollectFragment target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvInviteType = null;
  }
}
