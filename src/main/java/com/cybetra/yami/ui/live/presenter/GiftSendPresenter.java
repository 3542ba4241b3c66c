/*
 * Drives the chat-room gift panel: it fetches the balance and gift catalogue, works out who
 * receives a gift and what it costs, and sends gifts to the server or shows them locally first.
 * sendGiftWithPrice checks the balance and then takes one of two paths. The first posts straight
 * to the server through sendGiftRequest or sendBlindBoxGift. The second shows a local message
 * through dispatchGiftMessage, caches the record with GiftMsgCache and uploads cached records in
 * batches through uploadOfflineGifts. The batch size mergeCount is shared state set by
 * loadRoomAvatar, so the catalogue should load before gifts are sent. sendGiftToMic is a simpler
 * direct send that does no balance check.
 */
package com.cybetra.yami.ui.live.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.garrolia.pick.core.json.GsonUtil;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.view.fragment.ChatRoomFragment;
import com.cybetra.yami.ui.live.contract.GiftContract;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageGiftBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBannerBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftMarqueeBean;
import com.cybetra.yami.ui.live.model.ChatBoxGiftBean;
import com.cybetra.yami.ui.live.model.ChatRoomGiftSendBean;
import com.cybetra.yami.ui.live.model.ChatRoomReceiverBean;
import com.cybetra.yami.ui.live.model.GiftAssembleListBean;
import com.cybetra.yami.ui.live.model.GiftListBean;
import com.cybetra.yami.ui.live.model.GiftLocalList;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.PropDetailBean;
import com.cybetra.yami.ui.live.utils.GiftUtils;
import com.cybetra.yami.ui.live.utils.LiveDataSync;
import com.cybetra.yami.ui.live.utils.db.GiftMsgCache;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import udesk.core.utils.UdeskUtils;

public class GiftSendPresenter extends BasePresenter<GiftContract.GiftView> implements GiftContract.GiftPresenter {
    /**
     * Holds the recharge prompt so that openGiftDialog can tell whether one is already on screen
     * and not open a second.
     */
    PromptDialog promptDialog;
    /**
     * 多少个礼物合并为一个消息
     */
    int mergeCount = 5;

    /**
     * Requests the current customer's balance and passes the result to the view. On failure it
     * only shows the error text as a toast.
     */
    @Override
    public void loadBalance() {
        // subscribeUntilDestroy ties the request to the presenter's lifetime, and every network
        // call in this class goes through it.
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getTertiaryApi().getMyBalance(UserSession.getCustomerId()), new ApiSubscriber<MyBalanceBean>() {

            @Override
            protected void onSuccess(MyBalanceBean bean) {
                view.showBalance(bean);
            }

            @Override
            public void onStartRequest() {

            }

            // No retry is made here; only the message is shown.
            @Override
            protected void onFailure(String error_msg) {
                ToastHelper.showToast(error_msg);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    /**
     * Despite the name, this posts to the gift-category endpoint with roomType "2", hides the
     * transition ImageView and hands the category list to the view. If crBean is null the room id
     * is sent as an empty string.
     */
    @Override
    public void loadRoomAvatar(CRBean crBean, ImageView transiton) {
        String id = "";
        if (crBean != null) {
            id = crBean.roomId;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", id);
        map.put("customerUid", UserSession.getUid());
        map.put("customerId", UserSession.getCustomerId());
        map.put("roomType", "2");
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        // Every callback hides the transition image, so it disappears whether the request
        // succeeds, fails with or without a code, or simply finishes.
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().getGiftCategoryList(body), new ApiSubscriber<GiftLocalList>() {
            @Override
            protected void onSuccess(GiftLocalList giftLocalList) {

                transiton.setVisibility(View.GONE);
                // Overwrites the batch size used by sendGiftWithPrice. Until this succeeds, the
                // field keeps its initial value of 5.
                mergeCount = giftLocalList.mergeCount;
                view.showGiftList(giftLocalList.categoryList);
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String error_msg) {

                transiton.setVisibility(View.GONE);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {

                transiton.setVisibility(View.GONE);
            }

            // This runs last and also releases the image, so the view stops holding the drawable
            // once loading ends.
            @Override
            protected void onRequestFinished() {

                transiton.setVisibility(View.GONE);
                try {
                    if (transiton != null) {
                        // Clearing the drawable callback detaches it from the view before the
                        // image and background are set to null, so the drawable no longer refers
                        // back to the view. Any exception while doing this is ignored.
                        Drawable d = transiton.getDrawable();
                        if (d != null)
                            d.setCallback(null);
                        transiton.setImageDrawable(null);
                        transiton.setBackgroundDrawable(null);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Despite the name, this shows the insufficient-balance prompt offering a recharge.
     * sendGiftWithPrice calls it when the balance is too low or the gift count works out to zero.
     */
    @Override
    public void openGiftDialog(Context context) {
        // The gift list is refreshed on every call, even when a prompt is already showing and the
        // method returns early.
        view.refreshGifts();
        if (promptDialog != null && promptDialog.isShowing()) {
            return;
        }
        // The positive button leads to the recharge screen through onRechargeConfirm, and the
        // negative button only dismisses. Touching outside the dialog also cancels it.
        promptDialog = PromptDialog.builder(context).setTitle("", R.color.color_262626, R.dimen.dimen_18sp).setCanceledOnTouchOutside(true)
                .setMessage("您的音符余额不足,马上去充值?", R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("", (dialog, which) -> onRechargeConfirm(dialog, which)).setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("", (dialog, which) -> onDialogCancel(dialog, which)).build();
        promptDialog.show();
    }

    /**
     * Dismisses the dialog before asking the view to open recharge, so the prompt is not left
     * behind the recharge screen.
     */
    private void onRechargeConfirm(DialogInterface dialog, int which) {

        dialog.dismiss();
        view.openRecharge();
    }

    /**
     * Static because it needs no presenter state; it only closes the dialog.
     */
    private static void onDialogCancel(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

    /**
     * Loads the gift tabs for a room and passes them to the view. All failure callbacks are empty,
     * so on error the view is left unchanged.
     */
    @Override
    public void loadGiftList(CRBean crBean) {
        // A null crBean is sent as an empty room id rather than stopping the request.
        String id = "";
        if (crBean != null) {
            id = crBean.roomId;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", id);
        //customerUid ，赠送者Uid
        map.put("customerUid", UserSession.getUser() == null ? "" : UserSession.getUser().uid);
        // With no logged-in user, both sender fields are sent as empty strings.
        map.put("customerId", UserSession.getUser() == null ? "" : UserSession.getUser().customerId);
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().getGiftList(body), new ApiSubscriber<List<GiftListBean>>() {
            @Override
            protected void onSuccess(List<GiftListBean> giftListBeans) {

                view.showGiftListTabs(giftListBeans);
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String error_msg) {

            }

            @Override
            protected void onFailureWithCode(String message, int code) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    /**
     * Fetches details for one gift in a room and hands them to the view. The third parameter is
     * not read.
     */
    @Override
    public void loadPropDetail(String roomIds, String giftNo, String giftneme) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomIds);
        map.put("giftBaseNo", giftNo);
        map.put("customerId", UserSession.getUser() == null ? "" : UserSession.getUser().customerId);
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        // Failures are dropped silently; showPropDetail runs only on success.
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().getPropDetail(body), new ApiSubscriber<PropDetailBean>() {
            @Override
            protected void onSuccess(PropDetailBean bean) {

                view.showPropDetail(bean);
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String error_msg) {

            }

            @Override
            protected void onFailureWithCode(String message, int code) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    /**
     * Builds the send request, resolves the receivers and checks the cost against giftBalance,
     * then chooses a direct server send or local display with cached upload. The view's balance is
     * reduced in both paths before any server result is known.
     */
    @Override
    public void sendGiftWithPrice(LiveUserCardBean item, boolean isSendAll, CRBean giftListBean, List<CRMicListBean> micList, GiftListBean giftBean, GiftAssembleListBean asbean, String hitIndex, String giftmsgno, double giftBalance, String msgIdentifier) {
        // map0 is the request body for sendGiftRequest, and in the offline path it is also what
        // gets cached. Its keys must match what the gift endpoints expect.
        HashMap<String, Object> map0 = new HashMap<>();
        //赠送的礼物组合id
        map0.put("assembleNo", asbean.assembleParamNo);
        //礼物消息no
        map0.put("bannerMsgNo", giftmsgno);
        //customerId
        map0.put("customerId", UserSession.getCustomerId());
        //customerUid,赠送者UId
        map0.put("customerUid", UserSession.getUid());
        //giftBaseNo ,礼物no
        map0.put("giftBaseNo", giftBean.giftBaseNo);
        //giftCategoryNo,礼物分类no
        map0.put("giftCategoryNo", giftBean.categoryNo);
        //hitFlag,礼物是否命中转头像标识 0:否 1:是
        map0.put("hitFlag", giftBean.hitFlag + "");
        //hitIndex：命中当前index
        map0.put("hitIndex", hitIndex);
        //roomId,房间号id
        map0.put("roomId", giftListBean.roomId);
        map0.put("", giftListBean.bizType);
        map0.put("roomType", "2");

        // The all-mic flag is sent as the string "1" or "0", not as a boolean.
        if (isSendAll) {
            //allMacFlag，是否全部赠送标识
            map0.put("allMacFlag", "1");
        } else {
            //allMacFlag，是否全部赠送标识
            map0.put("allMacFlag", "0");
        }
        // Keeps only the entries of micList whose customerId matches a non-empty customerId in the
        // view's current mic list. An entry is added once for each matching view entry, so
        // repeated ids in the view's list add it again.
        List<CRMicListBean> crMicListBeans = new ArrayList<>();
        for (CRMicListBean crMicListBean : micList) {
            for (int j = 0; j < view.getMicList().size(); j++) {
                if (!TextUtils.isEmpty(view.getMicList().get(j).customerId) && TextUtils.equals(view.getMicList().get(j).customerId, crMicListBean.customerId)) {
                    crMicListBeans.add(crMicListBean);
                }
            }
        }
        //sendHeadUrl，赠送者头像url
        map0.put("sendHeadUrl", UserSession.getHeadPortraitUrl());
        //sendNickName，赠送者昵称
        map0.put("sendNickName", UserSession.getNickName());

        // Receiver choice: with no item, every filtered mic user; with an item on the mic who is
        // the sender, only the sender; with an item on the mic who is someone else, every filtered
        // mic user; with an item off the mic, only that item. Any receiver with an empty uid is
        // dropped.
        List<Map<String, String>> receiverList = new ArrayList<>();
        if (item == null) {
            //点击了麦位
            for (int i = 0; i < crMicListBeans.size(); i++) {
                Map<String, String> map = new HashMap<>();
                //receiveNickName ,收礼人昵称
                map.put("receiveNickName", crMicListBeans.get(i).nickName);
                //receiveHeadUrl ，收礼人头像
                map.put("receiveHeadUrl", crMicListBeans.get(i).headPortraitUrl);
                //receiveId,收礼人的customerId
                map.put("receiveId", crMicListBeans.get(i).customerId);
                //receiveUid ,收礼人Uid
                map.put("receiveUid", crMicListBeans.get(i).uid);
                // Receivers without a uid are skipped, so receiverList can end up shorter than
                // crMicListBeans, or empty.
                if (!TextUtils.isEmpty(crMicListBeans.get(i).uid)) {
                    receiverList.add(map);
                }
            }
        } else if (item.isMic == 1) {
            //对方在麦上
            if (TextUtils.equals(item.customerId + "", UserSession.getCustomerId())) {
                //收礼人是自己
                Map<String, String> map = new HashMap<>();
                //收礼人昵称
                map.put("receiveNickName", item.nickName);
                //收礼人头像
                map.put("receiveHeadUrl", item.headPortraitUrl);
                //收礼人的customerId
                map.put("receiveId", item.customerId + "");
                //收礼人Uid
                map.put("receiveUid", item.uid);
                // The single sender-as-receiver entry is kept only if it has a uid.
                if (!TextUtils.isEmpty(item.uid)) {
                    receiverList.add(map);
                }
            } else {
                //收礼人不是自己，送给麦上的人
                for (int i = 0; i < crMicListBeans.size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    //收礼人昵称
                    map.put("receiveNickName", crMicListBeans.get(i).nickName);
                    //收礼人头像
                    map.put("receiveHeadUrl", crMicListBeans.get(i).headPortraitUrl);
                    //收礼人的customerId
                    map.put("receiveId", crMicListBeans.get(i).customerId);
                    //收礼人Uid
                    map.put("receiveUid", crMicListBeans.get(i).uid);
                    // Even though a specific item was chosen, this branch sends to all filtered
                    // mic users, not just to item.
                    if (!TextUtils.isEmpty(crMicListBeans.get(i).uid)) {
                        receiverList.add(map);
                    }
                }
            }
        } else {
            //非麦上的某人
            Map<String, String> map = new HashMap<>();
            //收礼人昵称
            map.put("receiveNickName", item.nickName);
            //收礼人头像
            map.put("receiveHeadUrl", item.headPortraitUrl);
            //收礼人的customerId
            map.put("receiveId", item.customerId + "");
            //收礼人Uid
            map.put("receiveUid", item.uid);
            // The lone off-mic receiver is dropped when its uid is empty, which leaves
            // receiverList empty.
            if (!TextUtils.isEmpty(item.uid)) {
                receiverList.add(map);
            }
        }
        NumberFormatUtils.parseIntSafe(asbean.assembleNum);


        //0：按个赠送，1：输入价格赠送
        int sendWay = 0;
        //最终赠送礼物的总个数
        int totalSend = 0;
        //totalAmount ,赠送总金额
        double amount;
        if (asbean.assembleNum.contains("") || asbean.assembleNum.contains("")) {
            // In the first branch the count is derived from the balance. For example, a balance of
            // 100, a price of 3 and 2 receivers gives floor(100 / 6) = 16 gifts each and an amount
            // of 16 * 3 * 2 = 96.
            sendWay = 1;
            //金额赠送
            totalSend = (int) Math.floor(giftBalance / ((double) NumberFormatUtils.parseIntSafe(giftBean.giftPrice) * receiverList.size()));//按金额赠送，取整
            // The amount is recomputed from the floored count, so it never exceeds giftBalance
            // when the count is finite.
            amount = (double) totalSend * NumberFormatUtils.parseIntSafe(giftBean.giftPrice) * receiverList.size();

        } else {
            //按组合赠送
            int giftSendMultiCount = NumberFormatUtils.parseIntSafe(asbean.assembleNum);//按组合赠送
            // In the combination branch the count is the parsed assembleNum, and the cost is count
            // × price × number of receivers. For example, 10 × 3 × 2 = 60.
            totalSend = giftSendMultiCount;
            //totalAmount ,赠送总金额
            amount = (double) totalSend * NumberFormatUtils.parseIntSafe(giftBean.giftPrice) * receiverList.size();

        }
        // A count of zero also triggers the prompt. For example, a balance of 5 with price 3 and 2
        // receivers floors to 0. This check comes before the empty-receiver check, so it uses the
        // receiver count as it stands.
        if (giftBalance < amount || totalSend == 0) {
            //余额不足
            openGiftDialog(context);
            return;
        }

        // No gift is sent and no balance is deducted when every candidate receiver was filtered
        // out.
        if (receiverList.size() == 0) {
            ToastUtils.showShort("");
            return;
        } else {
            // Receivers go into the body as plain maps. A parallel list of ChatRoomReceiverBean is
            // built for the local message that dispatchGiftMessage shows.
            map0.put("receiverList", receiverList);
            List<ChatRoomReceiverBean> chatReceiverList = new ArrayList<>();
            for (Map<String, String> receiver : receiverList) {
                ChatRoomReceiverBean chatReceiverBean = new ChatRoomReceiverBean();
                chatReceiverBean.receiveHeadUrl = receiver.get("receiveHeadUrl");
                //customerId
                chatReceiverBean.receiveId = receiver.get("receiveId");
                //receiverNickName
                chatReceiverBean.receiveNickName = receiver.get("receiveNickName");
                //receiverUid
                chatReceiverBean.receiveUid = receiver.get("receiveUid");
                chatReceiverList.add(chatReceiverBean);
            }
            // The marquee and banner messages are built only when the gift's own flags are 1;
            // otherwise they stay null. dispatchGiftMessage checks the same flags again before
            // attaching them.
            MessageGiftMarqueeBean messageGiftMarqueeBean = null;
            if (giftBean.pmdFlag == 1) {
                messageGiftMarqueeBean = GiftUtils.buildMarqueeMessage(giftListBean.roomId, giftBean, totalSend, 2,
                        UserSession.getNickName(), UserSession.getHeadPortraitUrl(), "", "");
            }

            MessageGiftBannerBean giftBannerBean = null;
            if (giftBean.bannerFlag == 1)
                giftBannerBean = GiftUtils.buildBannerMessage(giftListBean.roomId, giftBean,
                        NumberFormatUtils.parseIntSafe(hitIndex), totalSend, giftmsgno, UserSession.getNickName(),
                        UserSession.getHeadPortraitUrl(), "", "");
            // The animation message is always built, whatever the flags, and is used only on the
            // local display path.
            MessageGiftAnimationBean messageGiftAnimationBean = GiftUtils.buildAnimationMessage(giftListBean.roomId, giftBean, totalSend, UserSession.getNickName(), "");

            // The first hit (hitIndex "1"), or a batch size of 0, goes straight to the server.
            // Because this branch always returns, mergeCount is never 0 at the modulo further
            // down.
            if (TextUtils.equals(hitIndex, "1") || mergeCount == 0) {
                //直接请求服务器送礼
                if (!UdeskUtils.isNetworkConnected(context)) {
                    // When offline, the direct send stops here before the balance is deducted.
                    ToastUtils.showShort("");
                    return;
                } else {
                    // The balance shown in the view drops before the request is sent and is not
                    // restored in this method if the request fails.
                    view.deductBalance(amount);
                    // A boxGiftFlag of 0 means an ordinary gift with a love value of per-gift
                    // value × count. Any other value goes to the blind-box endpoint, which builds
                    // its own body from the arguments.
                    if (giftBean.boxGiftFlag == 0) {

                        sendGiftRequest(giftListBean.roomId, map0, giftBean.loveValue * totalSend);
                    } else {

                        sendBlindBoxGift(isSendAll, giftmsgno, giftListBean, giftBean, receiverList);
                    }


                    return;


                }
            }

            //本地先展示礼物消息，命中礼物缓存后再上报
            view.deductBalance(amount);
            // Later hits are shown locally first. Only gifts with hitFlag 1 get a local message
            // and a cache record; for other gifts, this path only deducts the balance.
            if (giftBean.hitFlag == 1) {
                if (!UdeskUtils.isNetworkConnected(context)) {

                    //记录断网开始的时间戳
                    ChatRoomFragment.lastExitTime = ChatRoomFragment.lastExitTime == 0 ? System.currentTimeMillis() : ChatRoomFragment.lastExitTime;
                    // lastExitTime is set only while it is 0, so it keeps the time the device
                    // first went offline across repeated offline sends.
                    Log.e("", "断网时间戳：" + ChatRoomFragment.lastExitTime);
                    //保存断网礼物,用作补发消息的集合
                    ChatRoomFragment.cachedRoomMessages.add(GiftMsgCache.buildOfflineRecord(context, map0, sendWay != 0 ? totalSend + "" : "", receiverList, UserSession.getUid() + System.currentTimeMillis() + ""));

                    // The message identifier is recorded alongside the record added to
                    // cachedRoomMessages, and the local message is shown even without a network.
                    GiftMsgCache.recordOfflineMessage(context, msgIdentifier);
                    // Offline sends are never uploaded in batches here; they stay in the shared
                    // cache for later sending.
                    dispatchGiftMessage(msgIdentifier, isSendAll, chatReceiverList, giftBean, giftListBean.roomId, messageGiftMarqueeBean, giftBannerBean, messageGiftAnimationBean, giftmsgno, hitIndex, totalSend);
                } else {
                    // Online, the message is shown locally and the request body is saved to the
                    // file cache under msgIdentifier, so a later batch upload can find it.
                    dispatchGiftMessage(msgIdentifier, isSendAll, chatReceiverList, giftBean, giftListBean.roomId, messageGiftMarqueeBean, giftBannerBean, messageGiftAnimationBean, giftmsgno, hitIndex, totalSend);
                    //文件缓存
                    GiftMsgCache.saveGiftRecord(context, map0, sendWay != 0 ? totalSend + "" : "", GsonUtil.toJson(receiverList), msgIdentifier);
                    // Uploads once hitIndex reaches a multiple of mergeCount. For example, with
                    // mergeCount 5 and hitIndex 10, records 6 through 10 are uploaded, keyed by
                    // the gift message number. Hits that never reach a multiple stay cached until
                    // uploaded in some other way.
                    if (NumberFormatUtils.parseIntSafe(hitIndex) % mergeCount == 0) {
                        //每满mergeCount次上报命中触发的礼物记录
                        uploadOfflineGifts(giftmsgno, NumberFormatUtils.parseIntSafe(hitIndex) - (mergeCount - 1), NumberFormatUtils.parseIntSafe(hitIndex));
                    }
                }
            }
        }
    }

    /**
     * Posts a blind-box gift with its own body, built from the sender params from LiveDataSync and
     * the raw receiver maps. This body has no assembleNo or hitIndex.
     */
    private void sendBlindBoxGift(boolean isSendAll, String giftmsgno, CRBean giftListBean, GiftListBean giftBean, List<Map<String, String>> receiverList) {
        HashMap<String, Object> map = new HashMap<>();
        if (isSendAll) {
            //allMacFlag，是否全部赠送标识
            map.put("allMacFlag", "1");
        } else {
            //allMacFlag，是否全部赠送标识
            map.put("allMacFlag", "0");
        }
        //bannerMsgNo礼物消息no
        map.put("bannerMsgNo", giftmsgno);
        map.put("", giftListBean.bizType);
        map.put("giftBaseNo", giftBean.giftBaseNo);
        //giftCategoryNo礼物分类no
        map.put("giftCategoryNo", giftBean.categoryNo);
        map.put("receiverList", receiverList);
        //roomId房间id
        map.put("roomId", giftListBean.roomId);
        map.put("sendUser", LiveDataSync.buildUserParams());
        RequestBody body = RetrofitClient.toObjectJsonBody(map);
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().sendBoxGift(body), new ApiSubscriber<List<ChatBoxGiftBean>>() {
            @Override
            protected void onSuccess(List<ChatBoxGiftBean> boxGiftBean) {

                //盲盒礼物
                if (boxGiftBean != null && boxGiftBean.size() > 0) {
                    // Every returned box result gets the animation of the gift that was sent, so
                    // all results play the same animation. An empty or null result shows nothing.
                    for (int i = 0; i < boxGiftBean.size(); i++) {
                        boxGiftBean.get(i).setAnimateUrl(giftBean.animateUrl);
                    }
                    view.showChatBoxGifts(boxGiftBean);
                }
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String error_msg) {

                // Only the message-only failure callback shows a toast; coded failures are silent.
                ToastUtils.showShort(error_msg);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }


    /**
     * Posts an ordinary gift. The third parameter is the total love value (per-gift value ×
     * count), which is copied onto the message shown in the room.
     */
    private void sendGiftRequest(String roomIds, HashMap<String, Object> map0, int amount) {
        RequestBody body = RetrofitClient.toObjectJsonBody(map0);
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().sendMicGift(body), new ApiSubscriber<ChatRoomGiftSendBean>() {
            @Override
            protected void onSuccess(ChatRoomGiftSendBean bean) {

                // A null body is ignored with no toast, so the balance already deducted by the
                // caller is left reduced.
                if (bean == null) return;
                // resultCode values from 100 to 203 and 2401 each end in a toast only. Any other
                // code counts as success and builds the room message from the server's reply.
                if (bean.resultCode == 100) {
                    ToastUtils.showShort("发生运行时异常");
                } else if (bean.resultCode == 101) {
                    ToastUtils.showShort("");
                } else if (bean.resultCode == 102) {
                    ToastUtils.showShort("");
                } else if (bean.resultCode == 103) {
                    ToastUtils.showShort("");
                } else if (bean.resultCode == 201) {
                    ToastUtils.showShort("红包已领完，不能领取");
                } else if (bean.resultCode == 202) {
                    ToastUtils.showShort("");
                } else if (bean.resultCode == 203) {
                    ToastUtils.showShort("");
                } else if (bean.resultCode == 2401) {
                    ToastUtils.showShort(bean.resultMsg);
                } else {
                    // Type 308 marks a message confirmed by the server; the local message from
                    // dispatchGiftMessage uses 309.
                    ChatRoomMessageGiftBean chatRoomMessageGiftBean = new ChatRoomMessageGiftBean();
                    chatRoomMessageGiftBean.setType(308);
                    chatRoomMessageGiftBean.setTargetId(roomIds);
                    //滚屏
                    chatRoomMessageGiftBean.setPmdMsgVO(bean.pmdMsgVO);
                    //礼物消息
                    chatRoomMessageGiftBean.setBannerMsgVO(bean.bannerMsgVO);
                    //礼物动画
                    chatRoomMessageGiftBean.setGiftMsgVO(bean.giftMsgVO);

                    //收礼人用户信息
                    chatRoomMessageGiftBean.receiverList = bean.receiverList;
                    //命中标识 0.否 1是
                    chatRoomMessageGiftBean.hitHeadFlag = bean.hitHeadFlag;
                    //是否全部赠送
                    chatRoomMessageGiftBean.allMacFlag = bean.allMacFlag;
                    // The animation flag is set on the giftMsgVO from the server's reply, so that
                    // value must be present for this line to run.
                    chatRoomMessageGiftBean.getGiftMsgVO().animateFlag = 1;

                    chatRoomMessageGiftBean.loveValue = amount;
                    // The hit-avatar fields are copied only when the server reports a hit;
                    // otherwise they keep their defaults.
                    if (chatRoomMessageGiftBean.hitHeadFlag == 1) {
                        //命中标识 0.否 1是
                        chatRoomMessageGiftBean.hitFlag = bean.hitFlag;
                        //命中在第几个
                        chatRoomMessageGiftBean.hitIndex = bean.hitIndex;
                        //静态图标地址
                        chatRoomMessageGiftBean.staticIcon = bean.staticIcon;
                        //动态图标地址
                        chatRoomMessageGiftBean.dynamicIcon = bean.dynamicIcon;
                        //命中头像动画时间
                        chatRoomMessageGiftBean.hitHeadKeepTime = bean.hitHeadKeepTime;
                        //命中标识 0.否 1是
                        chatRoomMessageGiftBean.hitHeadFlag = bean.hitHeadFlag;
                        //命中消息no
                        chatRoomMessageGiftBean.hitMsgNo = bean.hitMsgNo;
                        //赠送人id
                        chatRoomMessageGiftBean.sendUid = UserSession.getUid();
                        chatRoomMessageGiftBean.totalAmounts = bean.totalAmounts;
                    }
                    // The view gets both the message for the room and the raw reply.
                    view.showGiftMessage(chatRoomMessageGiftBean);
                    view.showGiftSend(bean);
                }
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String error_msg) {

                ToastUtils.showShort(error_msg);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    public void onTimeTick(long timeCount) {

    }

    /**
     * Uploads cached hit records for the key in the first argument (sendGiftWithPrice passes the
     * gift message number). A start of -1 means all records; otherwise the inclusive index range
     * from start to end is used.
     */
    public void uploadOfflineGifts(String roomIds, int start, int end) {
        List<Map<String, Object>> list;
        if (start == -1) {
            //上报缓存的所有命中礼物
            list = GiftMsgCache.queryAllRecords(context, roomIds);
        } else {
            //只上报指定范围的命中礼物
            list = GiftMsgCache.queryRecords(context, roomIds, start, end);
        }
        // The body pairs the record list with the sender's params from LiveDataSync.
        HashMap<String, Object> map = new HashMap<>();
        map.put("paramList", list);
        map.put("sendUser", LiveDataSync.buildUserParams());

        // Each record's uniqueFlag is logged, so every cached record is expected to carry that
        // key.
        for (Map<String, Object> myMap : list) {
            Log.e("", myMap.get("uniqueFlag").toString());
        }
        Log.e("", "");
        // With no records, no request is sent and the cache stays as it is.
        if (list.size() == 0) {
            return;
        }
        // The cache is cleared only on success; failures keep the records so a later upload can
        // send them again.
        RequestBody body = RetrofitClient.toObjectJsonBody(map);
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().uploadHitGifts(body),
                new ApiSubscriber() {

                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onSuccess(Object result) {
                        // The result is cast to String, so a reply of any other type would fail
                        // here before the cache is cleared.
                        handleUploadResult((String) result);

                    }

                    // Deletes exactly the records that were uploaded: all of them for start -1,
                    // otherwise the same start-to-end range.
                    protected void handleUploadResult(String result) {

                        Log.e("", "");
                        //上报成功后删除对应的缓存
                        if (start == -1) {
                            GiftMsgCache.deleteAllRecords(context, roomIds);
                        } else {
                            GiftMsgCache.deleteRecords(context, roomIds, start, end);
                        }
                    }

                    // Message-only failures are passed on with code 0. Both failure callbacks
                    // leave the cache untouched.
                    @Override
                    protected void onFailure(String error_msg) {
                        onFailureWithCode(error_msg, 0);
                    }

                    @Override
                    protected void onFailureWithCode(String message, int code) {
                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
    }


    /**
     * Shows a gift in the room from local data alone, before or without a server reply. The last
     * parameter is the number of gifts sent, and it is used to scale the love value.
     */
    public void dispatchGiftMessage(String msgIdentifier, boolean isSendAll, List<ChatRoomReceiverBean> receiverBean,
                                    GiftListBean giftListBean, String roomIds, MessageGiftMarqueeBean messageGiftMarqueeBean,
                                    MessageGiftBannerBean giftBannerBean, MessageGiftAnimationBean messageGiftAnimationBean, String
                                            giftmsgno, String hitIndex, int giftSendMultiCount) {


        ChatRoomMessageGiftBean chatRoomMessageGiftBean = new ChatRoomMessageGiftBean();
        // Type 309 marks a locally shown message, as opposed to the 308 messages built from server
        // replies.
        chatRoomMessageGiftBean.setType(309);
        chatRoomMessageGiftBean.allMacFlag = isSendAll ? 1 : 0;
        chatRoomMessageGiftBean.setTargetId(roomIds);
        //滚屏
        if (giftListBean.pmdFlag == 1)
            chatRoomMessageGiftBean.setPmdMsgVO(messageGiftMarqueeBean);
        //礼物消息
        if (giftListBean.bannerFlag == 1)
            chatRoomMessageGiftBean.setBannerMsgVO(giftBannerBean);
        //礼物动画
        chatRoomMessageGiftBean.setGiftMsgVO(messageGiftAnimationBean);

        //收礼人用户信息
        chatRoomMessageGiftBean.receiverList = receiverBean;
        //命中标识 0.否 1是
        chatRoomMessageGiftBean.hitHeadFlag = giftListBean.hitHeadFlag;
        // Love value is per-gift value × count; for example, 20 × 16 = 320. This matches the value
        // sendGiftRequest receives for the same send.
        chatRoomMessageGiftBean.loveValue = giftListBean.loveValue * giftSendMultiCount;

        //消息唯一标识
        chatRoomMessageGiftBean.msgIdentifier = msgIdentifier;
        // The hit fields come from the gift definition here, and hitIndex is parsed from its
        // string form.
        if (chatRoomMessageGiftBean.hitHeadFlag == 1) {
            //命中标识 0.否 1是
            chatRoomMessageGiftBean.hitFlag = giftListBean.hitFlag;
            //命中在第几个
            chatRoomMessageGiftBean.hitIndex = NumberFormatUtils.parseIntSafe(hitIndex);
            //静态图标地址
            chatRoomMessageGiftBean.staticIcon = giftListBean.staticIcon;
            //动态图标地址
            chatRoomMessageGiftBean.dynamicIcon = giftListBean.dynamicIcon;
            //命中头像动画时间
            chatRoomMessageGiftBean.hitHeadKeepTime = giftListBean.hitHeadKeepTime;
            //命中标识 0.否 1是
            chatRoomMessageGiftBean.hitHeadFlag = giftListBean.hitHeadFlag;
            //命中消息no
            chatRoomMessageGiftBean.hitMsgNo = giftmsgno;
            //赠送人id
            chatRoomMessageGiftBean.sendUid = UserSession.getUid();
            chatRoomMessageGiftBean.totalAmounts = giftListBean.totalAmounts;
        }
        // Only the view is updated; this method makes no network call.
        view.showGiftMessage(chatRoomMessageGiftBean);
    }


    /**
     * Sends a gift to the chosen receivers with no balance check, no price calculation and no
     * local cache. The result is handed back through showGiftSendResult.
     */
    @Override
    public void sendGiftToMic(LiveUserCardBean item, boolean isSendAll, CRBean giftListBean, List<CRMicListBean> micList,
                              GiftListBean giftBean, GiftAssembleListBean asbean, String hitIndex, String giftmsgno) {
        // A null gift returns at once. asbean, giftListBean and micList are still dereferenced
        // later without checks.
        if (null == giftBean) {
            return;
        }
        HashMap<String, Object> map0 = new HashMap<>();
        //assembleNo,赠送的礼物组合id
        map0.put("assembleNo", asbean.assembleParamNo);
        //礼物消息no
        map0.put("bannerMsgNo", giftmsgno);
        //customerId
        map0.put("customerId", UserSession.getCustomerId());
        //customerUid
        map0.put("customerUid", UserSession.getUid());
        //giftBaseNo ,礼物no
        map0.put("giftBaseNo", giftBean.giftBaseNo);
        //giftCategoryNo,礼物分类no
        map0.put("giftCategoryNo", giftBean.categoryNo);
        //hitFlag,礼物是否命中转头像标识 0:否 1:是
        map0.put("hitFlag", giftBean.hitFlag + "");
        //hitIndex：命中当前index
        map0.put("hitIndex", hitIndex);
        //roomId
        map0.put("roomId", giftListBean.roomId);

        map0.put("", giftListBean.bizType);
        map0.put("roomType", "2");
        if (isSendAll) {
            //allMacFlag，是否全部赠送标识
            map0.put("allMacFlag", "1");
        } else {
            //allMacFlag，是否全部赠送标识
            map0.put("allMacFlag", "0");
        }


        // Uses the same mic filtering and receiver rules as sendGiftWithPrice, so a change to one
        // should be made in both.
        List<CRMicListBean> crMicListBeans = new ArrayList<>();
        for (CRMicListBean crMicListBean : micList) {
            for (int j = 0; j < view.getMicList().size(); j++) {
                if (!TextUtils.isEmpty(view.getMicList().get(j).customerId) && TextUtils.equals(view.getMicList().get(j).customerId, crMicListBean.customerId)) {
                    crMicListBeans.add(crMicListBean);
                }
            }
        }

        //sendHeadUrl，赠送者头像url
        map0.put("sendHeadUrl", UserSession.getHeadPortraitUrl());
        //sendNickName，赠送者昵称
        map0.put("sendNickName", UserSession.getNickName());


        // Each receiver needs a non-empty uid to be included, as in sendGiftWithPrice.
        List<Map<String, String>> receiverList = new ArrayList<>();
        if (item == null) {
            //点击了麦位

            for (int i = 0; i < crMicListBeans.size(); i++) {
                Map<String, String> map = new HashMap<>();
                //receiveNickName ,收礼人昵称
                map.put("receiveNickName", crMicListBeans.get(i).nickName);
                //receiveHeadUrl ，收礼人头像
                map.put("receiveHeadUrl", crMicListBeans.get(i).headPortraitUrl);
                //receiveId,收礼人的customerId
                map.put("receiveId", crMicListBeans.get(i).customerId);
                //receiveUid ,收礼人Uid
                map.put("receiveUid", crMicListBeans.get(i).uid);
                if (!TextUtils.isEmpty(crMicListBeans.get(i).uid)) {
                    receiverList.add(map);
                }
            }
        } else if (item.isMic == 1) {
            //对方在麦上
            if (TextUtils.equals(item.customerId + "", UserSession.getCustomerId())) {
                //收礼人是自己
                Map<String, String> map = new HashMap<>();
                //收礼人昵称
                map.put("receiveNickName", item.nickName);
                //收礼人头像
                map.put("receiveHeadUrl", item.headPortraitUrl);
                //收礼人的customerId
                map.put("receiveId", item.customerId + "");
                //收礼人Uid
                map.put("receiveUid", item.uid);
                if (!TextUtils.isEmpty(item.uid)) {
                    receiverList.add(map);
                }
            } else {
                //收礼人不是自己，送给麦上的人
                for (int i = 0; i < crMicListBeans.size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    //收礼人昵称
                    map.put("receiveNickName", crMicListBeans.get(i).nickName);
                    //收礼人头像
                    map.put("receiveHeadUrl", crMicListBeans.get(i).headPortraitUrl);
                    //收礼人的customerId
                    map.put("receiveId", crMicListBeans.get(i).customerId);
                    //收礼人Uid
                    map.put("receiveUid", crMicListBeans.get(i).uid);
                    if (!TextUtils.isEmpty(crMicListBeans.get(i).uid)) {
                        receiverList.add(map);
                    }
                }
            }
        } else {
            //非麦上的某人
            Map<String, String> map = new HashMap<>();
            //收礼人昵称
            map.put("receiveNickName", item.nickName);
            //收礼人头像
            map.put("receiveHeadUrl", item.headPortraitUrl);
            //收礼人的customerId
            map.put("receiveId", item.customerId + "");
            //收礼人Uid
            map.put("receiveUid", item.uid);
            if (!TextUtils.isEmpty(item.uid)) {
                receiverList.add(map);
            }
        }
        // An empty receiver list stops the send before any request is made.
        if (receiverList.size() == 0) {
            ToastUtils.showShort("");
            return;
        }
        // The receiver maps are attached only after the empty check, so the body always carries at
        // least one receiver.
        map0.put("receiverList", receiverList);
        RequestBody body = RetrofitClient.toObjectJsonBody(map0);
        // Unlike sendGiftRequest, a code of 2401 is not handled here and falls through to the
        // success branch.
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().sendMicGift(body), new ApiSubscriber<ChatRoomGiftSendBean>() {
            @Override
            protected void onSuccess(ChatRoomGiftSendBean bean) {

                // A null reply is ignored without any feedback to the user.
                if (bean == null) return;
                if (bean.resultCode == 100) {
                    ToastUtils.showShort("发生运行时异常");
                } else if (bean.resultCode == 101) {
                    ToastUtils.showShort("");
                } else if (bean.resultCode == 102) {
                    ToastUtils.showShort("");
                } else if (bean.resultCode == 103) {
                    ToastUtils.showShort("");
                } else if (bean.resultCode == 201) {
                    ToastUtils.showShort("红包已领完，不能领取");
                } else if (bean.resultCode == 202) {
                    ToastUtils.showShort("");
                } else if (bean.resultCode == 203) {
                    ToastUtils.showShort("");
                } else {
                    // loveValue is set to the per-gift value here, not multiplied by a count as on
                    // the sendGiftWithPrice paths.
                    bean.loveValue = giftBean.loveValue;
                    // hitIndex is passed back with the reply so the view can match the result to
                    // the hit it belongs to.
                    view.showGiftSendResult(bean, hitIndex);
                }
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String error_msg) {

            }

            @Override
            protected void onFailureWithCode(String message, int code) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }
}
