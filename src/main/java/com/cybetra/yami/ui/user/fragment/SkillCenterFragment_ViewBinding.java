/*
 * Binds the skill fragment's two grids and its empty-state label. The constructor finds each by id
 * in the inflated view and assigns it to the fragment, failing when a view is missing or has the
 * wrong type. unbind nulls the three fields and the target, and calling it again throws
 * IllegalStateException because the target is already cleared.
 */
package com.cybetra.yami.ui.user.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class SkillCenterFragment_ViewBinding implements Unbinder {
    private SkillCenterFragment target;

    @UiThread
    public SkillCenterFragment_ViewBinding(SkillCenterFragment target, View source) {
        this.target = target;

        target.mLockRv = Utils.findRequiredViewAsType(source, R.id.lock_rv, "field 'mLockRv'", RecyclerView.class);
        target.mUnLockRv = Utils.findRequiredViewAsType(source, R.id.un_lock_rv, "field 'mUnLockRv'", RecyclerView.class);
        target.mUnLockEmptyTv = Utils.findRequiredViewAsType(source, R.id.un_lock_empty_tv, "field 'mUnLockEmptyTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SkillCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLockRv = null;
        target.mUnLockRv = null;
        target.mUnLockEmptyTv = null;
    }
}
