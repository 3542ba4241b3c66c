/*
 * Shows a bottom-anchored dialog offering three PK length options and reports the choice through a
 * listener. newInstance hands that listener to the new dialog; a dialog restored after a
 * configuration change or process recreation takes it from its parent LaunchPkFragment. Clicking
 * an option passes 1, 2 or 3 to the listener and dismisses, while the close view only dismisses.
 * onStart sizes the window to full width and to a height scaled from the screen height.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;

public class SelectPkLengthDialogFragment extends BaseDialogFragment {
    private LaunchPkFragment.OnLengthSelectListener listener;

    /**
     * The fragment gets no arguments bundle; its only input is the listener set here.
     */
    public static SelectPkLengthDialogFragment newInstance(Context mContext, LaunchPkFragment.OnLengthSelectListener onLengthSelectListener) {
        SelectPkLengthDialogFragment fragment = new SelectPkLengthDialogFragment();
        fragment.listener = onLengthSelectListener;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pk_length_layout;
    }


    @Override
    protected void initPresenter() {

    }


    @Override
    protected void initView(View view) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            listener = ((LaunchPkFragment) getParentFragment()).lengthSelectListener;
        }
        // Applied in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick({R.id.tv_one, R.id.tv_second, R.id.tv_third, R.id.iv_close})
    public void onClick(View view) {
        // Rapid repeat taps are dropped, so a double tap cannot report a length twice.
        if (CommonUtils.isQuickClick()) return;
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_one:
                // The listener receives the option's position, 1, 2 or 3, and the dialog closes
                // right after.
                listener.onLengthSelected(1);
                dismiss();
                break;
            case R.id.tv_second:
                listener.onLengthSelected(2);
                dismiss();
                break;
            case R.id.tv_third:
                listener.onLengthSelected(3);
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The multiplication runs first, so integer division does not truncate early. For example,
        // a 1334 px screen gives 1334*300/667 = 600 px.
        int height =DensityUtils.getScreenHeight(mContext)*300/667;
        // The window settings go in onStart because the dialog exists by then.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }
}
