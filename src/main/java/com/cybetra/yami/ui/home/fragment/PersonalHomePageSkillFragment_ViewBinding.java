/*
 * Connects the fragment's six view fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor fills every field from the source view. It uses the typed
 * lookup for the list, the two layouts and the image, and the plain lookup for the two divider
 * views. unbind drops the stored fragment first, so a second call finds null and throws.
 */
package com.cybetra.yami.ui.home.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

public class PersonalHomePageSkillFragment_ViewBinding implements Unbinder {
	private PersonalHomePageSkillFragment target;

	@UiThread
	public PersonalHomePageSkillFragment_ViewBinding(PersonalHomePageSkillFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType fails with the quoted field name in its message if the id is
		// missing or the view has another type.
		target.mExpertSkillRv = Utils.findRequiredViewAsType(source, R.id.expert_skill_rv, "field 'mExpertSkillRv'", RecyclerView.class);
		target.mSoundIdentifcationLy = Utils.findRequiredViewAsType(source, R.id.sound_identification, "field 'mSoundIdentifcationLy'", LinearLayout.class);
		target.mSoundIdentificationIv = Utils.findRequiredViewAsType(source, R.id.sound_identification_iv, "field 'mSoundIdentificationIv'", RadiusImageView.class);
		target.mExpertSkillLy = Utils.findRequiredViewAsType(source, R.id.expert_skill_ly, "field 'mExpertSkillLy'", LinearLayout.class);
		target.mViewExpertSkillBase = Utils.findRequiredView(source, R.id.view_expert_skill_base, "field 'mViewExpertSkillBase'");
		target.mViewSoundIdentificationBase = Utils.findRequiredView(source, R.id.view_sound_identification_base, "field 'mViewSoundIdentificationBase'");
	}

	@Override
	@CallSuper
	public void unbind() {
		PersonalHomePageSkillFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mExpertSkillRv = null;
		target.mSoundIdentifcationLy = null;
		target.mSoundIdentificationIv = null;
		target.mExpertSkillLy = null;
		target.mViewExpertSkillBase = null;
		target.mViewSoundIdentificationBase = null;
	}
}
