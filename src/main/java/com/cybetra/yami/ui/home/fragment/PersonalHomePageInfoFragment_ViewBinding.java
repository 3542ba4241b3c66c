/*
 * Binds ten views from the info fragment's inflated layout to its fields, and clears them on
 * unbind. Most lookups also cast to the field's declared type, such as RadiusImageView for the
 * sound card and DragFlowLayout for the interests. The two dividers are plain Views fetched
 * without a cast. No listeners are attached here, so unbind only nulls the fields and the stored
 * target, and it throws if called twice.
 */
package com.cybetra.yami.ui.home.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.payorder.widget.DragFlowLayout;

public class PersonalHomePageInfoFragment_ViewBinding implements Unbinder {
  private PersonalHomePageInfoFragment target;

  @UiThread
  public PersonalHomePageInfoFragment_ViewBinding(PersonalHomePageInfoFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes construction fail at once with a message naming
    // the field, instead of failing later on first use.
    target.mExpertSkillRv = Utils.findRequiredViewAsType(source, R.id.expert_skill_rv, "field 'mExpertSkillRv'", RecyclerView.class);
    target.mSoundIdentifcationLy = Utils.findRequiredViewAsType(source, R.id.sound_identification, "field 'mSoundIdentifcationLy'", LinearLayout.class);
    target.mSoundIdentificationIv = Utils.findRequiredViewAsType(source, R.id.sound_identification_iv, "field 'mSoundIdentificationIv'", RadiusImageView.class);
    target.mVoiceNumberTv = Utils.findRequiredViewAsType(source, R.id.voice_number_tv, "field 'mVoiceNumberTv'", TextView.class);
    target.mStarSignTv = Utils.findRequiredViewAsType(source, R.id.star_sign_tv, "field 'mStarSignTv'", TextView.class);
    target.mLLInterest = Utils.findRequiredViewAsType(source, R.id.ll_user_interest, "field 'mLLInterest'", DragFlowLayout.class);
    target.mExpertSkillLy = Utils.findRequiredViewAsType(source, R.id.expert_skill_ly, "field 'mExpertSkillLy'", LinearLayout.class);
    // The divider fields are typed as View, so findRequiredView is enough and no type check is
    // made.
    target.mViewExpertSkillBase = Utils.findRequiredView(source, R.id.view_expert_skill_base, "field 'mViewExpertSkillBase'");
    target.mViewSoundIdentificationBase = Utils.findRequiredView(source, R.id.view_sound_identification_base, "field 'mViewSoundIdentificationBase'");
    target.mImgSpecialNumber = Utils.findRequiredViewAsType(source, R.id.img_special_number, "field 'mImgSpecialNumber'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomePageInfoFragment target = this.target;
    // Clearing the target first makes any second unbind throw here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding the old view tree once unbind has run;
    // any later use of these fields sees null.
    target.mExpertSkillRv = null;
    target.mSoundIdentifcationLy = null;
    target.mSoundIdentificationIv = null;
    target.mVoiceNumberTv = null;
    target.mStarSignTv = null;
    target.mLLInterest = null;
    target.mExpertSkillLy = null;
    target.mViewExpertSkillBase = null;
    target.mViewSoundIdentificationBase = null;
    target.mImgSpecialNumber = null;
  }
}
