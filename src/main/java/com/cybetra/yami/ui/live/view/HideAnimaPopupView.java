/*
 * Shows a popup with three selectable options that hide big gifts, mini gifts and message
 * notifications. Their starting state comes from a HideAnimaInfo. After every click, including
 * submit and cancel, all three states are written back into that same object, so the caller sees
 * changes without a return value.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.HideAnimaInfo;

import razerdp.basepopup.BasePopupWindow;

public class HideAnimaPopupView extends BasePopupWindow {

    private Unbinder unbinder;

    @BindView(R.id.iv_hide_big_gift)
    ImageView ivHideBigGift;
    @BindView(R.id.iv_hide_mini_gift)
    ImageView ivHideMiniGift;
    @BindView(R.id.iv_hide_message_notif)
    ImageView ivHideMessageNotif;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_hide_big_gift)
    TextView tvHideBigGift;
    @BindView(R.id.tv_hide_message_notif)
    TextView tvHideMessageNotif;
    @BindView(R.id.tv_hide_mini_gift)
    TextView tvHideMiniGift;


    HideAnimaInfo info;
    /**
     * Binding comes after super because getContentView must already hold the layout that
     * onCreateContentView inflates.
     */
    public HideAnimaPopupView(@NonNull Context context,HideAnimaInfo info) {
        super(context);
        unbinder = ButterKnife.bind(this, getContentView());
        this.info = info;

        // With a null info the three icons keep the layout's default selection, and no state is
        // ever written back.
        if (this.info != null) {
            ivHideMiniGift.setSelected(this.info.hide_mini_gift);
            ivHideMessageNotif.setSelected(this.info.hide_message);
            ivHideBigGift.setSelected(this.info.hide_big_gift);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_live_hide_anima);
    }


    @OnClick({R.id.tv_submit,R.id.tv_cancel,R.id.tv_hide_mini_gift,R.id.tv_hide_message_notif,R.id.tv_hide_big_gift})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.tv_submit:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_hide_mini_gift:
                // Tapping a label flips its paired icon; the icon's selected state is the only
                // store of the choice until the write-back below.
                ivHideMiniGift.setSelected(!ivHideMiniGift.isSelected());
                break;
            case R.id.tv_hide_message_notif:
                ivHideMessageNotif.setSelected(!ivHideMessageNotif.isSelected());
                break;
            case R.id.tv_hide_big_gift:
                ivHideBigGift.setSelected(!ivHideBigGift.isSelected());
                break;
            default:
                break;
        }

        // Runs for submit and cancel too, so cancel does not restore earlier values; info keeps
        // whatever the icons showed at dismissal.
        if (info != null) {
            info.hide_mini_gift = ivHideMiniGift.isSelected();
            info.hide_message = ivHideMessageNotif.isSelected();
            info.hide_big_gift = ivHideBigGift.isSelected();
        }
    }

}
