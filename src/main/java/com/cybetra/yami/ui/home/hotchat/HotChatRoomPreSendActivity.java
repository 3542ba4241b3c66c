/*
 * Shows a screen for sending typed text as a paid headline. start passes the text as the "content"
 * extra, and initView reads it back and asks the presenter for the current price and position. The
 * send button passes the stored headline id and price to sendHeadLine, and showSendResult handles
 * the reply. On success it posts "HotChatRoomHeadLineSendSuccess" for HotChatRoomFragment and
 * finishes, when the balance is too low it offers a recharge, and when outbid it shows the new
 * price and position. A background tap, the consider button or a MessageHotRoomCloseBean event
 * closes it with no transition animation.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.chatroom.model.HeadLinePreSendBean;
import com.cybetra.yami.ui.chatroom.model.HeadLineSendBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHotRoomCloseBean;
import com.cybetra.yami.ui.user.activity.RechargeCashActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 热聊广场 准备发行头条消息界面
 */
public class HotChatRoomPreSendActivity extends BaseActivity<HeadLinePresenter> implements HeadLineContract.View2 {
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.tv_voice_number)
    TextView tvVoiceNumber;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_consider)
    TextView tvConsider;
    @BindView(R.id.tv_head_line_send)
    TextView tvHeadLineSend;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;

    private HeadLinePreSendBean headLine;
    private String pendingContent;

    public static void start(Context context, String cont) {
        Intent intent = new Intent(context, HotChatRoomPreSendActivity.class);
        // The "content" key must match the one read in initView.
        intent.putExtra("content", cont);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter.attachView(this);
        EventBus.getDefault().register(this);

        // Only the background view is dimmed to half opacity, and the content card stays fully
        // opaque.
        viewBg.setAlpha(0.5f);
        rlContent.setAlpha(1.0f);

        pendingContent = getIntent().getStringExtra("content");

        presenter.loadPreSendInfo();
    }

    @OnClick({R.id.tv_consider, R.id.tv_head_line_send, R.id.rl_content, R.id.view_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap inside the card is consumed and does nothing. Background and consider taps
            // close the screen.
            case R.id.rl_content:
                break;
            case R.id.tv_head_line_send:
                // Before showPreSendInfo has stored a headline, taps on send are ignored.
                if (headLine != null) {
                    presenter.sendHeadLine(headLine.getHeadId(), pendingContent, headLine.getPrice());
                }
                break;
            case R.id.view_bg:
            case R.id.tv_consider:
                finish();
                break;
        }
    }

    @Override
    public void showPreSendInfo(HeadLinePreSendBean headLine) {
        // The price and position below are still stored and shown when the card is hidden for
        // state 2.
        if (headLine.getState() == 2) {//余额不足
            rlContent.setVisibility(View.GONE);
            showRechargeDialog();
        } else {
            rlContent.setVisibility(View.VISIBLE);
        }

        this.headLine = headLine;

        tvVoiceNumber.setText("" + headLine.getPrice());
        String pos = headLine.getPosition() + "";
        // Positions below 10 are padded to two digits: 7 shows as "07" and 12 as "12".
        if (headLine.getPosition() < 10) {
            pos = "0" + headLine.getPosition();
        }

        tvNumber.setText("" + pos);
    }

    @Override
    public void showSendResult(HeadLineSendBean bean) {
        // The server's latest id, price and position replace the stored ones, so a second tap on
        // send bids with the updated values.
        headLine.setHeadId(bean.getHeadId());
        headLine.setPrice(bean.getPrice());
        headLine.setPosition(bean.getPosition());

        // State 1 finishes the screen. State 2 shows the recharge dialog and also updates the
        // display below. State 3 only updates the display. Other states change nothing except the
        // stored values.
        if (bean.getState() == 1) { //上行成功
            EventBusUtils.postObjectEvent("HotChatRoomHeadLineSendSuccess", pendingContent);
            finish();
        } else if (bean.getState() == 2) {
            showRechargeDialog();
        }
        if (bean.getState() == 2 || bean.getState() == 3) {
            tv1.setVisibility(View.VISIBLE);
            // Tells the user that the old price was taken by someone else, while the fields below
            // show the new price and position.
            tv1.setText("当前头条:" + bean.getOldPrice() + "音符/条已被抢先发送！");

            tvVoiceNumber.setText("" + bean.getPrice());

            String pos = bean.getPosition() + "";
            if (bean.getPosition() < 10) {
                pos = "0" + bean.getPosition();
            }
            tvNumber.setText(pos);
        }
    }

    private void showRechargeDialog() {
        // Both buttons dismiss the dialog and finish the activity. "充值" also opens
        // RechargeCashActivity first.
        PromptDialog.builder(context)
                .setCancelable(true)
                .setMessage("你的余额不足，马上去充值？", R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("充值", (dialog, which) -> {
                    onRechargeClick(dialog, which);
                })
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog, which) -> {
                    onCancelClick(dialog, which);
                })
                .build()
                .show();
    }


    private void onRechargeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        context.startActivity(new Intent(context, RechargeCashActivity.class));
        finish();
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    @Subscriber(tag = "MessageHotRoomCloseBean")
    public void MessageHotRoomCloseBean(MessageHotRoomCloseBean messageHotRoomCloseBean) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_chat_room_not_enough_money;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void finish() {
        super.finish();
        // Together with the override below, every transition request from this activity is
        // replaced by 0, 0, so it opens and closes with no animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }

    @Override
    public boolean isStatusBarCompat() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the register in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
