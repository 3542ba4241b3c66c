/*
 * Drives the expedition screen in two ways. Two requests claim a treasure by send number and load
 * the expedition list. A main-thread handler loop scrolls flow messages up a FrameLayout.
 * setContainer must come first, since it supplies the container and the context used for inflation
 * and dp conversion. startFlowDisplay then seeds the container and starts the loop. Each tick adds
 * one message, trims the oldest one and reposts itself a second later, until stopFlowDisplay
 * removes the pending tick.
 */
package com.cybetra.yami.ui.home.hotchat.expedition.presenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.TreasureListModel;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.home.bean.ReceiveOutTreasureBean;
import com.cybetra.yami.ui.home.hotchat.expedition.contract.ExpeditionContract;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 功能：远征来啦 逻辑处理
 */
public class ExpeditionPresenterImpl extends BasePresenter<ExpeditionContract.ExpeditionView> implements ExpeditionContract.ExpeditionPresenter {
    private FrameLayout container;
    List<TreasureListModel.TreasureFlowVO> treasureFlows;
    private final int maxChildCount = 3;
    /**
     * Start offsets in dp are 54 for each timed tick, and -10 and 24 for the two seeds placed when
     * the container is empty.
     */
    private final int firstOffset = 54;
    private final int initialOffset = -10;
    private final int secondOffset = 24;
    /**
     * Index of the next flow to show. It survives list replacement and wraps to 0 once it reaches
     * the list size.
     */
    private int flowIndex = 0;

    @Override
    public void receiveTreasure(String sendNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("uid", UserSession.getUid());
        params.put("sendNo", sendNo);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
        // Progress is shown when the request starts and hidden when it finishes. A non-null result
        // goes to the view together with the claimed sendNo, and failures only toast.
        bindLifecycle(RetrofitClient.getQuaternaryApi().receiveOutTreasure(requestBody),
                new ApiSubscriber<ReceiveOutTreasureBean>() {
                    @Override
                    protected void onSuccess(ReceiveOutTreasureBean receiveOutTreasureBean) {
                        if (receiveOutTreasureBean != null) {
                            // 显示信息
                            view.showReceiveResult(sendNo, receiveOutTreasureBean);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastHelper.showToast(msg);
                    }

                    @Override
                    public void onStartRequest() {
                        showProgress("", false);
                    }

                    @Override
                    protected void onRequestFinished() {
                        hideProgress();
                    }
                });
    }

    @Override
    public void loadExpeditionList() {
        // Logged-out users get no request and no callback.
        if (UserSession.isLoggedIn()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("customerId", UserSession.getCustomerId());
            RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
            bindLifecycle(RetrofitClient.getQuaternaryApi().getTreasureList(requestBody),
                    new ApiSubscriber<TreasureListModel>() {
                        @Override
                        protected void onSuccess(TreasureListModel mTreasureListModel) {
                            if (mTreasureListModel != null) {
                                // 显示宝藏奖励信息
                                view.showTreasureList(mTreasureListModel);
                            }
                        }

                        @Override
                        protected void onFailureWithCode(String msg, int code) {
                            super.onFailureWithCode(msg, code);
                        }
                    });
        }
    }

    /**
     * Each message with what 1 shows one flow at the 54dp offset, trims the container, then posts
     * the next tick after 1000 ms. The loop therefore runs once a second until its pending message
     * is removed.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showFlowMessage(firstOffset);
            removeOldestMessage();
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    public void setContainer(FrameLayout layoutContainer) {
        container = layoutContainer;
        context = layoutContainer.getContext();
    }

    /**
     * Seeding happens only when the container is empty. The immediate first tick is posted only if
     * none is pending, so repeated calls swap the list without starting a second loop.
     */
    public void startFlowDisplay(List<TreasureListModel.TreasureFlowVO> treasureFlows) {
        this.treasureFlows = treasureFlows;
        if (container.getChildCount() == 0) {
            showFlowMessage(initialOffset);
            showFlowMessage(secondOffset);
        }
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 位移显示
     *
     * @param offset 起始位移(dp)
     */
    @SuppressLint("StringFormatInvalid")
    public void showFlowMessage(int offset) {
        // An empty or null list adds nothing, so a tick then only trims and reposts.
        if (treasureFlows == null || treasureFlows.size() == 0) {
            return;
        }
        // Wrapping here covers both the end of the list and a new list shorter than the old index.
        // For example, with 2 flows the order is 0, 1, 0, 1.
        if (flowIndex >= treasureFlows.size()) {
            flowIndex = 0;
        }
        TreasureListModel.TreasureFlowVO treasureFlow = treasureFlows.get(flowIndex);
        View view = LayoutInflater.from(context).inflate(R.layout.view_expedition_message, null, false);
        view.findViewById(R.id.rootView).setBackground(
                DrawableUtils.createSolidDrawableFromColor("", DensityUtils.dp2px(context, 22)));

        TextView messageInfo = view.findViewById(R.id.messageInfo);
        ImageView iconAvatar = view.findViewById(R.id.icon_avatar);

        String treasurePreInfo = "", treasureInfo = "";
        // Result 1 shows the lucky amount when it is nonzero and the plain amount otherwise, with
        // the receiver's avatar. Result 2 shows the sender's nickname and treasure amount with the
        // sender's avatar. Any other value leaves both texts empty and the avatar unloaded.
        if (TextUtils.equals(treasureFlow.treasureResult, "1")) {
            if (treasureFlow.luckyAmounts == 0) {
                treasurePreInfo = treasureFlow.nickName + "";
                treasureInfo = treasureFlow.amount + "";
            } else {
                treasurePreInfo = treasureFlow.nickName + ":人品爆发，获得幸运奖励  ";
                treasureInfo = treasureFlow.luckyAmounts + "";
            }
            ImageLoader.loadImageWithSize(iconAvatar, treasureFlow.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
        } else if (TextUtils.equals(treasureFlow.treasureResult, "2")) {
            treasurePreInfo = treasureFlow.sendNickName + ":获得宝藏奖励  ";
            treasureInfo = treasureFlow.treasureAmounts + "";
            ImageLoader.loadImageWithSize(iconAvatar, treasureFlow.sendHeadPortrai, R.mipmap.icon_man, R.mipmap.icon_man);
        }

        CharSequence ss = new SpanUtils().append(treasurePreInfo).setForegroundColor(Color.parseColor("")).append(treasureInfo).setForegroundColor(Color.parseColor("")).create();

        messageInfo.setText(ss);
        if (container != null)
            container.addView(view);
        AnimatorSet set = new AnimatorSet();
        // Both animators get their target from setTarget below, and setDuration(3500) on the set
        // overrides the alpha's 1000 ms. The view moves from offset to minus its distance from
        // 110. So 54 runs from 54dp to -56dp, -10 runs from -10dp to -120dp, and 24 runs from 24dp
        // to -86dp.
        set.playTogether(
                ObjectAnimator.ofFloat(null, "Alpha", 0.7f, 1.0f).setDuration(1000),
                ObjectAnimator.ofFloat(null, "translationY", DensityUtils.dp2px(context, offset), -DensityUtils.dp2px(context, Math.abs(offset - 110))));
        set.setTarget(view);
        set.setDuration(3500);
        set.setInterpolator(new LinearInterpolator());
        set.start();
        flowIndex++;
    }

    public void removeOldestMessage() {
        // Only one child is removed per call. With one add per tick, the two seeds plus later
        // ticks settle at three messages from the second tick on.
        if (container.getChildCount() > maxChildCount) {
            container.removeViewAt(0);
        }
    }

    public void stopFlowDisplay() {
        // Only the pending tick is removed. Views already in the container stay and finish their
        // animations.
        if (handler.hasMessages(1)) handler.removeMessages(1);
    }
}
