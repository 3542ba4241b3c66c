/*
 * Fills and clears the eight ButterKnife-bound view fields of DynamicSkillView. The constructor
 * looks up each id in the source view and casts it to the field's type. unbind resets every field
 * to null and clears the target, so it can run only once.
 */
package com.cybetra.yami.ui.community.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicSkillView_ViewBinding implements Unbinder {
  private DynamicSkillView target;

  @UiThread
  public DynamicSkillView_ViewBinding(DynamicSkillView target) {
    // Uses the skill view itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public DynamicSkillView_ViewBinding(DynamicSkillView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or has
    // another type, so a layout mismatch shows up at bind time.
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.llPlay = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'llPlay'", LinearLayout.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", RadiusTextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_skill, "field 'imgAvatar'", CircleImageView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txt_unit, "field 'txtUnit'", TextView.class);
    target.tvSkillVolume = Utils.findRequiredViewAsType(source, R.id.tv_skillVolume, "field 'tvSkillVolume'", TextView.class);
    target.skillNameTv = Utils.findRequiredViewAsType(source, R.id.skill_name_tv, "field 'skillNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicSkillView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlay = null;
    target.llPlay = null;
    target.txtDuration = null;
    target.imgAvatar = null;
    target.priceTv = null;
    target.txtUnit = null;
    target.tvSkillVolume = null;
    target.skillNameTv = null;
  }
}
