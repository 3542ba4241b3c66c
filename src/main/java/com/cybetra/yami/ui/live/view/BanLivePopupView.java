/*
 * Popup that lets the user pick one of five ban choices for the member described by an
 * OperateMemberInfo. The constructor binds the views and picks the title from
 * operateMemberInfo.type. A click on an action writes a code into operateMemberInfo.minute and
 * posts that same object under the "ON_LIVE_BAN_MEMBER_INFO" EventBus key. Every click, cancel
 * included, closes the popup.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.live.utils.OperateMemberInfo;

import razerdp.basepopup.BasePopupWindow;

public class BanLivePopupView extends BasePopupWindow {
    @BindView(R.id.tv_tile)
    TextView tvTile;
    @BindView(R.id.tv_action_1)
    TextView tvAction1;
    @BindView(R.id.tv_action_2)
    TextView tvAction2;
    @BindView(R.id.tv_action_3)
    TextView tvAction3;
    @BindView(R.id.tv_action_4)
    TextView tvAction4;
    @BindView(R.id.tv_action_5)
    TextView tvAction5;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Supplied by the caller and changed on each action click; the object posted is this field
     * itself.
     */
    OperateMemberInfo operateMemberInfo;

    public BanLivePopupView(@NonNull Context context, OperateMemberInfo operateMemberInfo) {
        super(context);
        // Must run before the title is set, since tvTile stays null until the binding fills it.
        ButterKnife.bind(this, getContentView());
        this.operateMemberInfo = operateMemberInfo;
        if (operateMemberInfo != null) {
            // Types 5 and 1 choose the two titles; any other type, or a null info, keeps the title
            // from the layout.
            if (operateMemberInfo.type == 5) {
                tvTile.setText("全平台禁言");
            } else if (operateMemberInfo.type == 1) {
                tvTile.setText("禁止登陆");
            }
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_ban_live);
    }

    /**
     * Action clicks read operateMemberInfo, so they need it to be non-null; cancel matches no case
     * and only dismisses.
     */
    @OnClick({R.id.tv_action_1, R.id.tv_action_2, R.id.tv_action_3, R.id.tv_action_4, R.id.tv_action_5, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_action_1:
                // Codes count down from 5 for tv_action_1 to 1 for tv_action_5; tapping
                // tv_action_3, for example, posts the info with minute 3.
                operateMemberInfo.minute = 5;
                EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", operateMemberInfo);
                break;
            case R.id.tv_action_2:
                operateMemberInfo.minute = 4;
                EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", operateMemberInfo);
                break;
            case R.id.tv_action_3:
                operateMemberInfo.minute = 3;
                EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", operateMemberInfo);
                break;
            case R.id.tv_action_4:
                operateMemberInfo.minute = 2;
                EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", operateMemberInfo);
                break;
            case R.id.tv_action_5:
                operateMemberInfo.minute = 1;
                EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", operateMemberInfo);
                break;
        }
        // Reached after every case, so the popup closes once a choice or cancel is made.
        dismiss();
    }
}
