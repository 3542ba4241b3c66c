package com.android.framework.component.fragment.dialog;

import android.content.Context;

import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.DensityUtils;

/** A dialog fragment of the app's base kind that sizes itself against the screen. */
public abstract class ComponentDialogFragment extends BaseDialogFragment {

    protected int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }
}
