/*
 * Renders the anchor's bottom bar in the live room and turns taps on its buttons into actions.
 * These are toggling the microphone, asking the presenter to open the music popup or the effect
 * bar, asking the chat contract to show input, and opening a more-options popup. The mic button's
 * selected state holds whether the mic counts as open, and setMicOpenStatus keeps the icon
 * background, label colour and engine recording volume in step with it. The presenter and the chat
 * contract are injected after construction, and each action is silently skipped while its target
 * is null.
 */
package com.cybetra.yami.ui.live.widget;

import android.app.Activity;
import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatatec.mediaEngine.MediaEngine;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.contract.LiveRoomContract;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.im.messagebean.MessageMicBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.utils.PopupAnimUtils;
import com.cybetra.yami.ui.live.view.LiveMorePopupView;

import razerdp.basepopup.BasePopupWindow;

public class AnchorBottomView extends FrameLayout {

    @BindView(R.id.iv_mic)
    ImageView ivMic;
    @BindView(R.id.tv_mic)
    TextView tvMic;
    private final Context context;
    private final View rootView;
    @BindView(R.id.ll_mic)
    LinearLayout llMic;
    @BindView(R.id.ll_music)
    LinearLayout llMusic;
    @BindView(R.id.ll_yinxiao)
    LinearLayout llYinxiao;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_more)
    RelativeLayout llMore;
    @BindView(R.id.llBottomBar)
    ConstraintLayout llBottomBar;
    @BindView(R.id.live_news_msg_view)
    View mRedDot;
    LiveRoomContract.LiveRoomView presenter;
    OnClickListener childClickListener;
    /**
     * Holds the popup from the most recent tap on ll_more. Each tap replaces it with a new popup.
     */
    LiveMorePopupView morePopup;
    ChatRoomContract.ImChatContract chatContract;

    public AnchorBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_liveing_bottom, this);
        ButterKnife.bind(this, rootView);
    }

    public void setOnChildClickListener(OnClickListener listener) {
        this.childClickListener = listener;
    }

    public void setImChatContract(ChatRoomContract.ImChatContract contract) {
        chatContract = contract;
    }

    @OnClick({R.id.iv_mic, R.id.ll_music, R.id.ll_yinxiao, R.id.ll_chat, R.id.ll_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //设置静音
            case R.id.iv_mic:
                // The new state is the opposite of the current selection. setMicSwitch receives the
                // old selected value, read before setMicOpenStatus changes it.
                boolean isMicOpen = !ivMic.isSelected();
                if (presenter != null) {
                    presenter.setMicSwitch(ivMic.isSelected());
                }
                // Tells the chat room the new state as a string flag: "0" when the new state is
                // open and "1" otherwise.
                MessageMicBean micMsg = new MessageMicBean();
                micMsg.micState = isMicOpen ? "0" : "1";
                ChatRoomMessageBuilder.sendBeanMessage(micMsg, ChatRoomMessageType.SERVICE_MIC.getType());
                // The icon and the engine are updated only after the message is sent, using the
                // state computed before the selection changed.
                setMicOpenStatus(isMicOpen);
                break;
            //显示音乐
            case R.id.ll_music:
                if (presenter != null) {
                    presenter.openMusicPopup();
                }
                break;
            //开启音效
            case R.id.ll_yinxiao:
                if (presenter != null) {
                    presenter.showEffectBar(true);
                }
                break;
            //显示聊天框
            case R.id.ll_chat:
                if (chatContract != null) {
                    chatContract.showInput();
                }
                break;
            case R.id.ll_more:
                // Runs only when the context is an Activity that is not destroyed. Otherwise the
                // tap does nothing.
                if (getContext() != null && getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    if (activity == null || activity.isDestroyed()) {
                        return;
                    }

                    morePopup = new LiveMorePopupView(getContext());
                    PopupAnimUtils.showFromBottom(morePopup);
                    // On dismiss the bar is shown again. The 1.0-to-1.0 animation replaces the
                    // hide animation whose fillAfter left the bar at alpha 0, so the bar comes
                    // back fully opaque.
                    morePopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            llBottomBar.setVisibility(VISIBLE);
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
                            alphaAnimation.setDuration(60);
                            alphaAnimation.setFillAfter(true);
                            llBottomBar.startAnimation(alphaAnimation);
                        }
                    });
                    // Hides the bar while the popup is up, fading it from 0.8 to 0 over 160 ms and
                    // holding alpha 0 afterwards.
                    llBottomBar.setVisibility(View.INVISIBLE);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0);
                    alphaAnimation.setDuration(160);
                    alphaAnimation.setFillAfter(true);
                    llBottomBar.startAnimation(alphaAnimation);
                }


                break;
        }
    }

    /**
     * Applies the state everywhere it is shown: selection, background, label colour, and the
     * engine's recording signal volume, which is set to 0 or 100 from the same flag.
     */
    public void setMicOpenStatus(boolean isMicOpen) {
        ivMic.setSelected(isMicOpen);
        ivMic.setBackground(isMicOpen ? getResources().getDrawable(R.drawable.shape_chat_room_btn_select_bg)
                : getResources().getDrawable(R.drawable.shape_chat_room_btn_bg));
        tvMic.setTextColor(isMicOpen ? getResources().getColor(R.color.white) : getResources().getColor(R.color.transparent_white_40));
        MediaEngine.getInstance().adjustRecordingSignalVolume(isMicOpen ? 0 : 100);
    }

    public void setPresenter(LiveRoomContract.LiveRoomView presenter) {
        this.presenter = presenter;
    }

    public void setRedDotVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden dot takes up no space.
        mRedDot.setVisibility(visible ? VISIBLE : GONE);
    }
}
