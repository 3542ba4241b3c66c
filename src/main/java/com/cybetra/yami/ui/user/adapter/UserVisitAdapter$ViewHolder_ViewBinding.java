/*
 * Binds the nine view fields of UserVisitAdapter.ViewHolder from a row view and later releases
 * them. The constructor looks up each id in source and casts the view to the field's type, and
 * ButterKnife's Utils raises an error naming the field if a view is missing or of the wrong type.
 * unbind nulls the same fields and the stored target, and a second call throws because target is
 * already null.
 */
package com.cybetra.yami.ui.user.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

public class UserVisitAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UserVisitAdapter.ViewHolder target;

    @UiThread
    public UserVisitAdapter$ViewHolder_ViewBinding(UserVisitAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field names are used only in the error raised by a failed lookup.
        target.userIconIv = Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'userIconIv'", RadiusImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
        target.saleLabelIv = Utils.findRequiredViewAsType(source, R.id.sale_label_iv, "field 'saleLabelIv'", ImageView.class);
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
        target.saleLy = Utils.findRequiredViewAsType(source, R.id.sale_ly, "field 'saleLy'", LinearLayout.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserVisitAdapter.ViewHolder target = this.target;
        // target serves as the bound flag, so each binding can be undone only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userIconIv = null;
        target.tvUserName = null;
        target.tvGrade = null;
        target.llLevel = null;
        target.saleLabelIv = null;
        target.ageTv = null;
        target.saleLy = null;
        target.tvDes = null;
        target.tvTime = null;
    }
}
