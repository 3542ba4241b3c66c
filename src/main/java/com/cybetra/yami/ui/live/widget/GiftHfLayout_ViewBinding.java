/*
 * Binds GiftHfLayout's view fields for ButterKnife. The constructor looks up each id in the source
 * view and stores the typed view in the matching field, and unbind sets the same fields back to
 * null. findRequiredViewAsType throws when a view is missing or has the wrong type, and names the
 * field in the message.
 */
package com.cybetra.yami.ui.live.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class GiftHfLayout_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private GiftHfLayout target;

  @UiThread
  public GiftHfLayout_ViewBinding(GiftHfLayout target) {
    // Uses the banner as its own source, which works because GiftHfLayout inflates its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public GiftHfLayout_ViewBinding(GiftHfLayout target, View source) {
    this.target = target;

    // Each field is paired with its id and expected class, so a mismatch in the layout surfaces at
    // bind time.
    target.linearName = Utils.findRequiredViewAsType(source, R.id.linear_name, "field 'linearName'", LinearLayout.class);
    target.personRlRoot = Utils.findRequiredViewAsType(source, R.id.person_rl_root, "field 'personRlRoot'", RelativeLayout.class);
    target.ivNobilityBg = Utils.findRequiredViewAsType(source, R.id.ivNobilityBg, "field 'ivNobilityBg'", ImageView.class);
    target.ivNobleUserHead = Utils.findRequiredViewAsType(source, R.id.ivNobleUserHead, "field 'ivNobleUserHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvNobleName = Utils.findRequiredViewAsType(source, R.id.tvNobleName, "field 'tvNobleName'", TextView.class);
    target.clNobleRoot = Utils.findRequiredViewAsType(source, R.id.clNobleRoot, "field 'clNobleRoot'", ConstraintLayout.class);
    target.anim_rl = Utils.findRequiredViewAsType(source, R.id.animation_person_rl, "field 'anim_rl'", RelativeLayout.class);
    target.svgview = Utils.findRequiredViewAsType(source, R.id.svgview, "field 'svgview'", SVGAImageView.class);
    target.iv_nanim = Utils.findRequiredViewAsType(source, R.id.iv_nanim, "field 'iv_nanim'", ImageView.class);
    target.gift_userheader_iv = Utils.findRequiredViewAsType(source, R.id.gift_userheader_iv, "field 'gift_userheader_iv'", ImageView.class);
    target.animation_x = Utils.findRequiredViewAsType(source, R.id.animation_x, "field 'animation_x'", ImageView.class);
    target.animation_group = Utils.findRequiredViewAsType(source, R.id.animation_group, "field 'animation_group'", NumView.class);
    target.gift_usersign_tv = Utils.findRequiredViewAsType(source, R.id.gift_usersign_tv, "field 'gift_usersign_tv'", TextView.class);
    target.gift_usernickname_tv = Utils.findRequiredViewAsType(source, R.id.gift_usernickname_tv, "field 'gift_usernickname_tv'", TextView.class);
    target.animation_num = Utils.findRequiredViewAsType(source, R.id.animation_num, "field 'animation_num'", NumView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftHfLayout target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding spent before the fields are cleared; the check above tests this.
    this.target = null;

    // After this, any GiftHfLayout method that touches these fields throws NullPointerException.
    target.linearName = null;
    target.personRlRoot = null;
    target.ivNobilityBg = null;
    target.ivNobleUserHead = null;
    target.tvNickname = null;
    target.tvNobleName = null;
    target.clNobleRoot = null;
    target.anim_rl = null;
    target.svgview = null;
    target.iv_nanim = null;
    target.gift_userheader_iv = null;
    target.animation_x = null;
    target.animation_group = null;
    target.gift_usersign_tv = null;
    target.gift_usernickname_tv = null;
    target.animation_num = null;
  }
}
