/*
 * A dialog fragment that shows the dialog_dynimic_video_input layout as a full-width sheet at the
 * bottom of the screen; its own view and listener hooks do nothing.
 */
package com.cybetra.yami.ui.live.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;

public class DynamicInputVideoDialog extends BaseDialogFragment {
    @Override
    protected void initData() {
        // Fills the inherited context field.
        context = getContext();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dynimic_video_input;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window settings go in onStart, after super, because the dialog window exists by
        // then: the dialog sits at the bottom, spans the full width, wraps its content height and
        // uses the ActionSheetStyle window animations.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    public static DynamicInputVideoDialog newInstance(int type){
        // The type is stored in the arguments bundle under the key "type", so it survives when the
        // fragment is recreated.
        Bundle args = new Bundle();
        args.putInt("type",type);
        DynamicInputVideoDialog fragment = new DynamicInputVideoDialog();
        fragment.setArguments(args);
        return fragment;
    }


}
