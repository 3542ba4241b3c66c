/*
 * Popup holding one switch for the live-room game setting. The switch starts checked only when
 * click_num is 0 and reports changes to a GameSwitchCheckedListener built with this popup.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetra.yami.R;
import com.kyleduo.switchbutton.SwitchButton;

import razerdp.basepopup.BasePopupWindow;

/**
 * 功能描述：直播间相关设置
 */

public class LiveGameSwitchPopWindow extends BasePopupWindow {

    @BindView(R.id.game_switch)
    SwitchButton mGameSwitch;


    public LiveGameSwitchPopWindow(@NonNull Context context, final int click_num) {
        super(context);
        ButterKnife.bind(this, getContentView());
        // The listener is attached after the initial state is set, so the starting value is not
        // reported to it as a change.
        mGameSwitch.setChecked(click_num == 0 ? true : false);
        mGameSwitch.setOnCheckedChangeListener(new GameSwitchCheckedListener(this));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_live_game_switch_layout);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }
}
