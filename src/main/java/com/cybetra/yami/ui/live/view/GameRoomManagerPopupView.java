/*
 * Popup offering to grant or revoke room manager status for one member, chosen by the info's type.
 * Confirming posts the member info on the event bus under "ON_LIVE_OPERATE_MEMBER_INFO" for a
 * subscriber to act on.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.utils.OperateMemberInfo;

import razerdp.basepopup.BasePopupWindow;

public class GameRoomManagerPopupView extends BasePopupWindow {
    @BindView(R.id.tv_m1)
    TextView tvM1;

    OperateMemberInfo memberInfo;

    public GameRoomManagerPopupView(@NonNull Context context, OperateMemberInfo info) {
        super(context);
        ButterKnife.bind(this, getContentView());
        this.memberInfo = info;
        // Type 8 shows the grant label; every other type shows the revoke label.
        if (info.type == 8) {
            tvM1.setText("设置房管");
        } else {
            tvM1.setText("取消房管");
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_game_room_manager);
    }

    @OnClick({R.id.tv_m1, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Only tv_m1 posts the event; tv_cancel just falls through to dismiss(), which both buttons
        // reach.
        switch (view.getId()) {
            case R.id.tv_m1:
                EventBusUtils.postObjectEvent("ON_LIVE_OPERATE_MEMBER_INFO", memberInfo);
                break;
        }
        dismiss();
    }
}
