/*
 * Binds MatchSuccessDialog's annotated view fields to the views in its layout, and clears them
 * again. The constructor looks each view up by id under a source view and assigns it to the
 * dialog's matching field. unbind detaches the target and nulls the same fields, so the dialog
 * must not use them afterwards.
 */
package com.cybetra.yami.ui.chatroom.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.widget.StrokeTextView;

public class MatchSuccessDialog_ViewBinding implements Unbinder {
  private MatchSuccessDialog target;

  @UiThread
  public MatchSuccessDialog_ViewBinding(MatchSuccessDialog target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws an IllegalStateException naming
    // the field from the quoted description if the id is missing under source or the view has
    // another type.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'mLayoutRoot'", ConstraintLayout.class);
    target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.image_chat_finish, "field 'mSVGAImageView'", SVGAImageView.class);
    target.mlayoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'mlayoutUser'", LinearLayout.class);
    target.mTextLoveNumber = Utils.findRequiredViewAsType(source, R.id.text_love_number, "field 'mTextLoveNumber'", TextView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mTextSave = Utils.findRequiredViewAsType(source, R.id.text_save, "field 'mTextSave'", TextView.class);
    target.mPortraitLeft = Utils.findRequiredViewAsType(source, R.id.portrait_left, "field 'mPortraitLeft'", RadiusImageView.class);
    target.mTextNameLeft = Utils.findRequiredViewAsType(source, R.id.text_name_left, "field 'mTextNameLeft'", TextView.class);
    target.mLayoutLeft = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'mLayoutLeft'", LinearLayout.class);
    target.mPortraitRight = Utils.findRequiredViewAsType(source, R.id.portrait_right, "field 'mPortraitRight'", RadiusImageView.class);
    target.mTextNameRight = Utils.findRequiredViewAsType(source, R.id.text_name_right, "field 'mTextNameRight'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", StrokeTextView.class);
    target.mTextTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'mTextTips'", StrokeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchSuccessDialog target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call and the
    // second call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference lets the dialog's views be released once the binding is cleared.
    target.mLayoutRoot = null;
    target.mSVGAImageView = null;
    target.mlayoutUser = null;
    target.mTextLoveNumber = null;
    target.mLayoutBottom = null;
    target.mTextSave = null;
    target.mPortraitLeft = null;
    target.mTextNameLeft = null;
    target.mLayoutLeft = null;
    target.mPortraitRight = null;
    target.mTextNameRight = null;
    target.mTextTime = null;
    target.mTextTips = null;
  }
}
