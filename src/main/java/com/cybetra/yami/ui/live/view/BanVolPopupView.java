/*
 * Popup offering six mute durations plus cancel for the member described by an OperateMemberInfo.
 * After binding, each duration click writes a code into operateMemberInfo.minute and posts that
 * object under the same "ON_LIVE_BAN_MEMBER_INFO" key that BanLivePopupView uses. Every click
 * closes the popup. The title is left as the layout defines it.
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
import butterknife.Unbinder;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.live.utils.OperateMemberInfo;

import razerdp.basepopup.BasePopupWindow;

/**
 * 禁言
 */
public class BanVolPopupView extends BasePopupWindow {
    private TextView textView;
    private Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_day30)
    TextView tvDay30;
    @BindView(R.id.tv_day7)
    TextView tvDay7;
    @BindView(R.id.tv_day1)
    TextView tvDay1;
    @BindView(R.id.tv_h1)
    TextView tvH1;
    @BindView(R.id.tv_m5)
    TextView tvM5;
    @BindView(R.id.tv_m1)
    TextView tvM1;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Changed and posted on each duration click, so it must be non-null for those clicks.
     */
    OperateMemberInfo operateMemberInfo;

    public BanVolPopupView(@NonNull Context context, OperateMemberInfo operateMemberInfo) {
        super(context);
        // Binds before storing the info; no view text is changed here, so the layout's own texts
        // stay.
        ButterKnife.bind(this, getContentView());
        this.operateMemberInfo = operateMemberInfo;
    }

    @Override
    public View onCreateContentView() {
        // The layout must contain every id the binding class looks up, or binding throws.
        return createPopupById(R.layout.dialog_fragment_ban_vol);
    }

    /**
     * Codes by id: tv_m1 gives 1, tv_m5 2, tv_h1 3, tv_day1 4, tv_day7 5 and tv_day30 6. The value
     * is a code rather than a count of minutes: the option commented as five minutes sends 2.
     */
    @OnClick({R.id.tv_m5, R.id.tv_m1, R.id.tv_day30, R.id.tv_day7, R.id.tv_day1, R.id.tv_h1, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The cases are not in code order, but each sets its own value, so reordering them
            // changes nothing.
            case R.id.tv_m5:
                //5分钟
                operateMemberInfo.minute = 2;
                EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", operateMemberInfo);
                break;
            case R.id.tv_m1:
                //1分钟
                operateMemberInfo.minute = 1;
                EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", operateMemberInfo);
                break;
            // Tapping tv_day30 sets minute to 6, the highest code, then posts and falls through to
            // dismiss.
            case R.id.tv_day30:
                //1月
                operateMemberInfo.minute = 6;
                EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", operateMemberInfo);
                break;
            case R.id.tv_day7:
                //7天
                operateMemberInfo.minute = 5;
                EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", operateMemberInfo);
                break;
            case R.id.tv_day1:
                //24小时
                operateMemberInfo.minute = 4;
                EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", operateMemberInfo);
                break;
            case R.id.tv_h1:
                //1小时
                operateMemberInfo.minute = 3;
                EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", operateMemberInfo);
                break;
        }
        // Cancel matches no case in the switch and only reaches this dismiss.
        dismiss();
    }

}
