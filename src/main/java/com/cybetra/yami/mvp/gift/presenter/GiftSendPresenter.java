/*
 * Covers the paid side of gifting in a room: loading the balance, sending one hit of a gift
 * series, ending a series and offering a recharge. sendGift chooses the receivers, builds one JSON
 * body and posts it through the quaternary API. An accepted hit becomes a type 308 room message.
 * Every successful response, refused or not, is passed to onSendGiftResult. A failed request shows
 * a toast and takes one hit off the view's count.
 */
package com.cybetra.yami.mvp.gift.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.mvp.gift.contract.GiftSendContract;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.live.model.ChatRoomGiftSendBean;
import com.cybetra.yami.ui.live.model.GiftAssembleListBean;
import com.cybetra.yami.ui.live.model.GiftListBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.quatatec.lib_component_common.im.ChatRoomMessageGiftBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a gift to the users on a room's mics, each hit of a series as its own request, paid from
 * the sender's balance; the backend refuses a hit the balance can't pay (resultCode 2401, which the view reads as 204).
 */
public class GiftSendPresenter extends BasePresenter<GiftSendContract.View> {

    /**
     * Reads the session customer's balance from the tertiary API, and this subscriber overrides
     * only onSuccess.
     */
    public void loadBalance() {
        bindLifecycle(RetrofitClient.getTertiaryApi().getMyBalance(UserSession.getCustomerId()), new ApiSubscriber<MyBalanceBean>() {
            @Override
            protected void onSuccess(MyBalanceBean bean) {
                view.showBalance(bean);
            }
        });
    }

    /**
     * Ends the hit series msgNo; every hit was sent as it was made, so none is left to send.
     */
    public void finishHit(String msgNo, int start, int end, boolean hideProgress) {
        // With hideProgress false, this call does nothing.
        if (hideProgress) {
            view.hideGiftProgress();
        }
    }

    /**
     * Sends asbean's count of gift to item (or, when item is another user on a mic, to each of
     * micList's users that getMicList still holds) as hit hitIndex of series giftMsgNo; the
     * backend refuses what the balance can't pay (resultCode 2401, handed on as the 204 the view reads).
     */
    public void sendGift(LiveUserCardBean item, boolean isSendAll, CRBean room, List<CRMicListBean> micList, GiftListBean gift,
                         GiftAssembleListBean asbean, String hitIndex, String giftMsgNo, double balance, String msgIdentifier, boolean isPreview) {
        List<Map<String, String>> receiverList = new ArrayList<>();
        // item alone is the receiver when it is not on a mic (isMic other than 1) or when it is
        // the sender. A null item, or another user on a mic, falls through to the mic loop.
        if (item != null && (item.isMic != 1 || TextUtils.equals(item.customerId, UserSession.getCustomerId()))) {
            receiverList.add(receiver(item.nickName, item.headPortraitUrl, item.customerId, item.uid));
        } else {
            // A user from micList is kept only if getMicList has a user with the same non-empty
            // customerId. A customerId listed twice in either list adds one entry per match.
            for (CRMicListBean mic : micList) {
                for (CRMicListBean onMic : view.getMicList()) {
                    if (!TextUtils.isEmpty(mic.customerId) && TextUtils.equals(onMic.customerId, mic.customerId)) {
                        receiverList.add(receiver(mic.nickName, mic.headPortraitUrl, mic.customerId, mic.uid));
                    }
                }
            }
        }
        // With no receivers, nothing is sent and no view callback runs.
        if (receiverList.isEmpty()) {
            return;
        }
        int count = NumberFormatUtils.parseIntSafe(asbean.assembleNum);
        // The values are of mixed types: giftNum stays an int while hitFlag is turned into a
        // string. That is why the body goes through toObjectJsonBody.
        Map<String, Object> map = new HashMap<>();
        map.put("assembleNo", asbean.assembleParamNo);
        map.put("giftNum", count);
        map.put("bannerMsgNo", giftMsgNo);
        map.put("customerId", UserSession.getCustomerId());
        map.put("customerUid", UserSession.getUid());
        map.put("giftBaseNo", gift.giftBaseNo);
        map.put("giftCategoryNo", gift.categoryNo);
        map.put("hitFlag", gift.hitFlag + "");
        map.put("hitIndex", hitIndex);
        map.put("roomId", room.roomId);
        // roomType is always "2" here, and allMacFlag is "1" or "0" to match isSendAll.
        map.put("roomType", "2");
        map.put("allMacFlag", isSendAll ? "1" : "0");
        map.put("msgIdentifier", msgIdentifier);
        map.put("sendHeadUrl", UserSession.getHeadPortraitUrl());
        map.put("sendNickName", UserSession.getNickName());
        map.put("receiverList", receiverList);
        bindLifecycle(RetrofitClient.getQuaternaryApi().sendMicGift(RetrofitClient.toObjectJsonBody(map)), new ApiSubscriber<ChatRoomGiftSendBean>() {
            @Override
            protected void onSuccess(ChatRoomGiftSendBean bean) {
                // The 2401 code is changed to 204 before the check below, so the view only ever
                // sees 204 for a refusal.
                if (bean.resultCode == 2401) {
                    bean.resultCode = 204;
                }
                // Only accepted hits build a room message. It carries the server's marquee, banner
                // and gift parts and the receivers, tagged with the series id giftMsgNo.
                if (bean.resultCode != 204) {
                    bean.loveValue = gift.loveValue;
                    ChatRoomMessageGiftBean message = new ChatRoomMessageGiftBean();
                    message.setType(308);
                    message.setTargetId(room.roomId);
                    message.setPmdMsgVO(bean.pmdMsgVO);
                    message.setBannerMsgVO(bean.bannerMsgVO);
                    message.setGiftMsgVO(bean.giftMsgVO);
                    message.receiverList = bean.receiverList;
                    // The message's love value covers the whole bundle: a gift worth 10 sent as 99
                    // gives 990. bean.loveValue keeps the single gift's value.
                    message.loveValue = gift.loveValue * count;
                    message.hitMsgNo = giftMsgNo;
                    // The message is posted first, then handed to onGiftSendResult together with
                    // the bean.
                    view.postGiftEvent(message);
                    view.onGiftSendResult(message, bean, giftMsgNo);
                }
                // This runs for every response, refused ones included, so a 204 reaches the view
                // here.
                view.onSendGiftResult(bean);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                // The toast goes through ToastHelper rather than the view, and code is not
                // checked. decrementSendType takes back the hit that failed.
                ToastHelper.showToast(msg);
                view.decrementSendType();
            }
        });
    }

    /**
     * Builds one receiver entry, with its keys carrying the receive prefix.
     */
    private static Map<String, String> receiver(String nickName, String headUrl, String customerId, String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("receiveNickName", nickName);
        map.put("receiveHeadUrl", headUrl);
        map.put("receiveId", customerId);
        map.put("receiveUid", uid);
        return map;
    }

    /** Offers a recharge; taking it asks the room to open its recharge panel. */
    public void handleInsufficientBalance(Context context) {
        // A new dialog is built on each call. Touching outside closes it, the positive button
        // closes it and posts the recharge event, and the negative button only closes it.
        PromptDialog.builder(context).setTitle("", R.color.color_262626, R.dimen.dimen_18sp).setCanceledOnTouchOutside(true)
                .setMessage("您的音符余额不足,马上去充值?", R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("充值", (dialog, which) -> {
                    dialog.dismiss();
                    // Posts the string key with an empty payload on the event bus.
                    EventBusUtils.postObjectEvent("SEND_GIFT_SHOW_RECHARGE_DIALOG", "");
                })
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).build().show();
    }
}
