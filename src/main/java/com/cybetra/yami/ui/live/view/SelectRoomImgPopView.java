/*
 * Dialog fragment pinned to the bottom of the screen, offering take photo, album, delete
 * background and cancel. newInstance stores in the arguments whether the album and delete rows are
 * shown, and initViews reads those flags back. Every tap except cancel reports to
 * RoomImgActionListener before the dialog closes.
 */
package com.cybetra.yami.ui.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;

public class SelectRoomImgPopView extends BaseDialogFragment {
    @BindView(R.id.tv_album)
    TextView mTvUse;
    @BindView(R.id.tv_delete_bg)
    TextView mTvDelete;
    private boolean useVisible;//使用可见标识
    private boolean deleteVisible;//删除背景可见标识
    private RoomImgActionListener actionListener;

    /**
     * The flags go into the arguments rather than fields so they survive when the fragment is
     * recreated.
     */
    public static SelectRoomImgPopView newInstance(boolean useVisible, boolean deleteVisible) {
        SelectRoomImgPopView dialog = new SelectRoomImgPopView();
        Bundle bundle = new Bundle();
        bundle.putBoolean("useVisible", useVisible);
        bundle.putBoolean("deleteVisible", deleteVisible);
        dialog.setArguments(bundle);
        return dialog;
    }

    @OnClick({R.id.tv_take_photo, R.id.tv_album, R.id.tv_delete_bg, R.id.tv_cancel})
    public void onClick(View view) {
        // A tap that CommonUtils.isQuickClick rejects is ignored completely, and the dialog stays
        // open.
        if (CommonUtils.isQuickClick()) return;
        switch (view.getId()) {
            // The listener is called without a null check, so setActionListener must run before
            // any tap other than cancel. Take photo calls onConfirm and album calls onUse.
            case R.id.tv_take_photo:
                actionListener.onConfirm();
                dismiss();
                break;
            case R.id.tv_album:
                actionListener.onUse();
                dismiss();
                break;
            case R.id.tv_delete_bg:
                actionListener.onDelete();
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_select_live_img_bg;
    }

    @Override
    protected void initViews(View view) {
        // A missing key reads as false, which hides that row.
        useVisible = getArguments().getBoolean("useVisible");
        deleteVisible = getArguments().getBoolean("deleteVisible");
        mTvUse.setVisibility(useVisible ? View.VISIBLE : View.GONE);
        mTvDelete.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, to take effect.
        setStyle(STYLE_NORMAL, R.style.flower_dialog_style);
    }

    @Override
    public void onStart() {

        super.onStart();
        // The window exists only after super.onStart. It is then set to full width and content
        // height, placed at the bottom, and given BottomDialogAnimation.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
    }

    public void setActionListener(RoomImgActionListener listener) {
        this.actionListener = listener;
    }

    public interface RoomImgActionListener {

        void onDelete();

        void onConfirm();

        void onUse();
    }
}
