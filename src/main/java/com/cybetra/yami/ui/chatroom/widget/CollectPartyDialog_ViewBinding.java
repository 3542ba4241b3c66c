/*
 * Binds a CollectPartyDialog's fields to views found by resource id through ButterKnife, and
 * clears them again in unbind. The one-argument constructor searches the dialog window's decor
 * view, so the content must already be set for the ids to be found. The two-argument form searches
 * any given root. unbind must follow binding and may run only once.
 */
package com.cybetra.yami.ui.chatroom.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class CollectPartyDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled; it becomes null after unbind.
   */
  private CollectPartyDialog target;

  /**
   * The decor view is the root of everything shown in the dialog's window, including the content
   * set with setContentView.
   */
  @UiThread
  public CollectPartyDialog_ViewBinding(CollectPartyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another class makes ButterKnife throw with
   * the quoted field description. follows is cast to LinearLayout here, so its layout element must
   * be one.
   */
  @UiThread
  public CollectPartyDialog_ViewBinding(CollectPartyDialog target, View source) {
    this.target = target;

    target.tvTitleDialog = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'tvTitleDialog'", TextView.class);
    target.ivPartyLogo = Utils.findRequiredViewAsType(source, R.id.iv_party_logo, "field 'ivPartyLogo'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvPartyName = Utils.findRequiredViewAsType(source, R.id.tv_party_name, "field 'tvPartyName'", TextView.class);
    target.tvPartyId = Utils.findRequiredViewAsType(source, R.id.tv_party_id, "field 'tvPartyId'", TextView.class);
    target.tvPartyType = Utils.findRequiredViewAsType(source, R.id.tv_party_type, "field 'tvPartyType'", TextView.class);
    target.follows = Utils.findRequiredViewAsType(source, R.id.follows, "field 'follows'", LinearLayout.class);
    target.ivFollows = Utils.findRequiredViewAsType(source, R.id.ivFollows, "field 'ivFollows'", ImageView.class);
    target.tvFollows = Utils.findRequiredViewAsType(source, R.id.tvFollows, "field 'tvFollows'", TextView.class);
    // vLine1, vLine2 and userFocusView are bound as plain View without a type check.
    target.vLine1 = Utils.findRequiredView(source, R.id.vLine1, "field 'vLine1'");
    target.tvRoomer = Utils.findRequiredViewAsType(source, R.id.tv_roomer, "field 'tvRoomer'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_userSign, "field 'tvUserSign'", TextView.class);
    target.vLine2 = Utils.findRequiredView(source, R.id.vLine2, "field 'vLine2'");
    target.tvPartyAd = Utils.findRequiredViewAsType(source, R.id.tv_party_ad, "field 'tvPartyAd'", TextView.class);
    target.tvPartyTitle = Utils.findRequiredViewAsType(source, R.id.tv_party_title, "field 'tvPartyTitle'", TextView.class);
    target.tvPartyContent = Utils.findRequiredViewAsType(source, R.id.tv_party_content, "field 'tvPartyContent'", TextView.class);
    target.userFocusView = Utils.findRequiredView(source, R.id.userFocusView, "field 'userFocusView'");
    target.mImgSpecialNumber = Utils.findRequiredViewAsType(source, R.id.img_special_number, "field 'mImgSpecialNumber'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectPartyDialog target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets each field from the constructor back to null, so the dialog no longer holds its views.
    target.tvTitleDialog = null;
    target.ivPartyLogo = null;
    target.ivClose = null;
    target.tvPartyName = null;
    target.tvPartyId = null;
    target.tvPartyType = null;
    target.follows = null;
    target.ivFollows = null;
    target.tvFollows = null;
    target.vLine1 = null;
    target.tvRoomer = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserSign = null;
    target.vLine2 = null;
    target.tvPartyAd = null;
    target.tvPartyTitle = null;
    target.tvPartyContent = null;
    target.userFocusView = null;
    target.mImgSpecialNumber = null;
  }
}
