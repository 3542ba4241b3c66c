/*
 * Binds skills from DaVSkillBean: logo, name, status text and an action button that shows only
 * when showAction is set. auditStatus picks the row and button styling. The row and the action
 * button share one click listener. Depending on skillStatus and auditStatus, the listener either
 * shows a toast and stops, or opens AuthVoiceNActivity with the skill in a Bundle.
 */
package com.cybetra.yami.ui.user.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.user.activity.AuthVoiceNActivity;
import com.cybetra.yami.ui.user.bean.DaVSkillBean;

/**
 * 技能列表adapter
 */
public class DaVSkillAdapter extends BaseRecycleAdapter<DaVSkillBean> {

    /**
     * Controls whether the action button is visible and which text statusTv gets. The default is
     * false.
     */
    private boolean showAction;
    public int vStatus;
    public int identityStatus;
    public int applyVStatus;

    public void setShowAction(boolean showAction) {
        this.showAction = showAction;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_dav_skill;
    }

    @Override
    protected void convert(int position, View itemView, final DaVSkillBean skill) {

        ViewGroup item_view = itemView.findViewById(R.id.item_view);
        RadiusImageView skillLogoIv = itemView.findViewById(R.id.skill_logo_iv);
        TextView skillNameTv = itemView.findViewById(R.id.skill_name_tv);
        TextView actionRadiusTv = itemView.findViewById(R.id.action_radius_tv);
        TextView statusTv = itemView.findViewById(R.id.status_tv);

        // iv_skill_default is shown when the logo can't be loaded.
        ImageLoader.displayImage(skillLogoIv, skill.imageUrl, R.drawable.iv_skill_default);

        skillNameTv.setText(skill.name);

        // The value is read once per bind; the click listener below captures this local copy.
        String auditStatus = skill.auditStatus;

        actionRadiusTv.setVisibility(showAction ? View.VISIBLE : View.GONE);

        // The checks run in order and the first match wins. If none match, the views keep whatever
        // styling this recycled row had from its previous bind.
        if (TextUtils.equals("", auditStatus)) {
            actionRadiusTv.setBackground(DrawableUtils.createGradientDrawableWithRadius(180,
                    "",""));
            skillNameTv.setTextColor(Color.parseColor(""));
            item_view.setBackgroundResource(R.drawable.skill_ffffff_bg);

            statusTv.setVisibility(View.GONE);
            actionRadiusTv.setClickable(true);
            actionRadiusTv.setTextColor(Color.parseColor(""));
        } else if (TextUtils.equals("", auditStatus)) {
            statusTv.setVisibility(View.VISIBLE);
            statusTv.setText(showAction?"":"");

            item_view.setBackgroundColor(Color.parseColor(""));
            actionRadiusTv.setBackgroundResource(R.drawable.gradient_disable_small_bg);
            actionRadiusTv.setTextColor(Color.parseColor(""));
            item_view.setBackgroundResource(R.drawable.skill_f9f9f9_bg);

        } else if (TextUtils.equals("", auditStatus)) {
            actionRadiusTv.setBackground(DrawableUtils.createGradientDrawableWithRadius(180,
                    "",""));
            skillNameTv.setTextColor(Color.parseColor(""));

            item_view.setBackgroundResource(R.drawable.skill_ffffff_bg);
            statusTv.setVisibility(View.GONE);

            actionRadiusTv.setClickable(true);
            actionRadiusTv.setTextColor(Color.parseColor(""));
        } else if (TextUtils.equals("", auditStatus)) {
            actionRadiusTv.setBackground(DrawableUtils.createGradientDrawableWithRadius(180,
                    "",""));
            skillNameTv.setTextColor(Color.parseColor(""));
            item_view.setBackgroundResource(R.drawable.skill_ffffff_bg);

            statusTv.setVisibility(View.GONE);
            statusTv.setText("");

            actionRadiusTv.setClickable(true);
            actionRadiusTv.setTextColor(Color.parseColor(""));
        }

        // One listener instance is set on both the row and the action button, so a tap on either
        // one behaves the same way.
        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // skillStatus is checked before auditStatus. Each match shows a toast and returns
                // before any activity starts.
                if (TextUtils.equals("", skill.skillStatus)) {
                    ToastHelper.showToast("");
                    return;
                }

                if (TextUtils.equals("", auditStatus)) {
                    ToastHelper.showToast("");
                    return;
                }

                // The extras hold an int of 2 and the skill itself. putSerializable requires that
                // DaVSkillBean is Serializable.
                Intent intent = new Intent(v.getContext(),
                        AuthVoiceNActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("", 2);
                bundle.putSerializable("", skill);
                intent.putExtras(bundle);
                v.getContext().startActivity(intent);
            }
        };

        itemView.setOnClickListener(clickListener);
        actionRadiusTv.setOnClickListener(clickListener);
    }

    /**
     * It returns true here; taps on this row are handled by the listener that convert sets.
     */
    @Override
    protected boolean isItemClickDisabled() {
        return true;
    }

}
