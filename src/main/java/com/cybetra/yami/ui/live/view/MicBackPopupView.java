/*
 * Popup with one switch that turns MediaEngine audio on or off, allowed only while a wired headset
 * is present. The headset flag is given at construction and may change through
 * setHeadsetAvailable; while it is false, any turn-on is reverted and audio is disabled. A cancel
 * button dismisses the popup.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ToastHelper;
import com.quatatec.mediaEngine.MediaEngine;
import com.cybetra.yami.R;
import com.kyleduo.switchbutton.SwitchButton;

import razerdp.basepopup.BasePopupWindow;

public class MicBackPopupView extends BasePopupWindow {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_mic_back_hint)
    TextView tvMicBackHint;
    @BindView(R.id.notify_mic_back)
    SwitchButton notifyMicBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    boolean wiredHeadsetAvailable;

    public MicBackPopupView(@NonNull Context context, boolean wiredHeadsetAvailable, boolean isRecording) {
        super(context);
        ButterKnife.bind(this, getContentView());
        this.wiredHeadsetAvailable = wiredHeadsetAvailable;
        // Set before the listener is attached, so the initial state does not call enableAudio.
        notifyMicBack.setChecked(wiredHeadsetAvailable && isRecording);
        notifyMicBack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the field, not the constructor argument, so a later
                // setHeadsetAvailable(false) is honoured here.
                if (!MicBackPopupView.this.wiredHeadsetAvailable) {
                    notifyMicBack.setChecked(false);
                    MediaEngine.getInstance().enableAudio(false);
                } else {
                    MediaEngine.getInstance().enableAudio(isChecked);
                }
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_live_mic_back);
    }

    /**
     * A click on the switch also arrives here, so without a headset the user gets a toast as the
     * switch is forced off.
     */
    @OnClick({R.id.notify_mic_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notify_mic_back:
                if (!wiredHeadsetAvailable) {
                    ToastHelper.showToast("\u4f7f\u7528\u6709\u7ebf\u8033\u673a\u624d\u80fd\u4f7f\u7528\u6b64\u529f\u80fd");
                    notifyMicBack.setChecked(false);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setHeadsetAvailable(boolean isHeadsetExist) {
        // The field is set before unchecking, so the change listener takes the no-headset branch
        // and disables audio.
        this.wiredHeadsetAvailable = isHeadsetExist;
        if (!isHeadsetExist) notifyMicBack.setChecked(false);
    }
}
