/*
 * Drives the live-room gift panel: it loads the balance, the gift category list, gift tabs and
 * prop details, and hands each result to the SendGiftView held by BasePresenter. sendGift is the
 * central path. A single send (assembleNum "1"), or any send while mergeCount is 0, goes straight
 * to the server as a normal or box gift. Repeated hits of a hit-flag gift are shown at once
 * through pushGiftMessage, stored in GiftMessageStore and reported in batches by
 * uploadCachedGifts. mergeCount is shared state: loadUserAvatar overwrites it from the server, and
 * sendGift uses it both to choose the path and to size each batch, so the gift list should load
 * before combo sends depend on it.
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
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.live.contract.SendGiftContract;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBannerBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftMarqueeBean;
import com.cybetra.yami.ui.live.im.utils.GiftBalloonRequester;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.GiftAssembleListBean;
import com.cybetra.yami.ui.live.model.GiftListBean;
import com.cybetra.yami.ui.live.model.GiftLocalList;
import com.cybetra.yami.ui.live.model.GiftSendBean;
import com.cybetra.yami.ui.live.model.PropDetailBean;
import com.cybetra.yami.ui.live.model.RoomBoxGiftBean;
import com.cybetra.yami.ui.live.model.SelectSendUserGiftBean;
import com.cybetra.yami.ui.live.utils.GiftUtils;
import com.cybetra.yami.ui.live.utils.LiveDataSync;
import com.cybetra.yami.ui.live.utils.db.GiftMessageStore;
import com.cybetra.yami.ui.live.view.fragment.AudienceFragment;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import udesk.core.utils.UdeskUtils;

public class LiveGiftPresenter extends BasePresenter<SendGiftContract.SendGiftView> implements SendGiftContract.SendGiftPresenter {

    /**
     * Last low-balance prompt built by openDialog, kept so a second one is not built while this
     * one is still showing.
     */
    PromptDialog dialog;
    /**
     * Batch width for combo gifts. It starts at 5 and is replaced by the server value on each
     * successful gift-list load. When it is 0, sendGift sends every hit directly; otherwise it is
     * used as both the modulus and the batch size.
     */
    int mergeCount = 5;

    @Override
    public void loadBalance() {
        // Fetches the current customer's balance and hands it to the view. A failure shows the
        // error text.
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getTertiaryApi().getMyBalance(UserSession.getCustomerId()), new ApiSubscriber<MyBalanceBean>() {
            @Override
            protected void onSuccess(MyBalanceBean getCustomerBean) {
                view.showBalance(getCustomerBean);
            }

            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }
        });

    }

    @Override
    public void loadUserAvatar(SelectSendUserGiftBean bean, final ImageView avatar) {
        // These defaults stay empty strings when bean is null, so the request is still sent, with
        // blank room and anchor fields.
        String roomId = "";
        String giftUserId = "";
        String giftUserUId = "";
        String liveTypeId = "";
        if (bean != null) {
            roomId = bean.roomId;
            // Numeric fields are concatenated with "" to fit the String map; for example, an
            // anchorCustomerId of 42 becomes "42".
            liveTypeId = bean.liveTypeId + "";
            giftUserId = bean.anchorCustomerId + "";
            giftUserUId = bean.anchorUid;
        }
        HashMap<String, String> objectMap = new HashMap<>();
        objectMap.put("roomId", roomId);
        objectMap.put("anchorId", giftUserId);
        objectMap.put("uId", giftUserUId);
        objectMap.put("liveTypeId", liveTypeId);
        objectMap.put("customerUid", UserSession.getUid());
        objectMap.put("customerId", UserSession.getCustomerId());
        objectMap.put("roomType", "1");
        RequestBody body = RetrofitClient.toStringJsonBody(objectMap);
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().getGiftCategoryList(body), new ApiSubscriber<GiftLocalList>() {
            @Override
            protected void onSuccess(GiftLocalList giftUserBean) {
                avatar.setVisibility(View.GONE);
                // This is the only place mergeCount is reassigned, and every later sendGift call
                // reads it.
                mergeCount = giftUserBean.mergeCount;
                view.showGiftList(giftUserBean.categoryList);
            }

            @Override
            protected void onFailure(String error) {
                avatar.setVisibility(View.GONE);
            }

            @Override
            protected void onFailureWithCode(String error, int code) {
                avatar.setVisibility(View.GONE);
            }

            // Runs after success or failure. Besides hiding the avatar, it detaches the drawable's
            // callback and clears both image and background, so the ImageView stops referencing
            // the old drawable. Any exception during this cleanup is swallowed.
            @Override
            protected void onRequestFinished() {
                avatar.setVisibility(View.GONE);
                try {
                    if (null != avatar) {
                        Drawable d = avatar.getDrawable();
                        if (null != d) {
                            d.setCallback(null);
                        }
                        avatar.setImageDrawable(null);
                        avatar.setBackgroundDrawable(null);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onStartRequest() {
            }
        });
    }

    @Override
    public void openDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = PromptDialog.builder(context).setTitle("", R.color.color_262626, R.dimen.dimen_18sp)
                .setCancelable(true)
                .setMessage("您的音符余额不足,马上去充值?", R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white).setPositiveButton("充值", (dialogInterface, i) -> onRechargeClick(dialogInterface, i))
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF).setNegativeButton("取消", (dialogInterface, i) -> onCancelClick(dialogInterface, i)).build();
        dialog.show();
    }

    /**
     * Recharge only dismisses the prompt and opens the recharge screen.
     */
    private void onRechargeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        view.openRecharge();
    }

    /**
     * Cancel only dismisses the prompt. The method is static because it touches no presenter
     * state.
     */
    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void sendGift(SelectSendUserGiftBean selectUser, GiftListBean gift, GiftAssembleListBean assembleBean, String assembleNum, String requestSeq, double balance, int giftCount, String msgIdentifier) {
        String roomId = "";
        String giftUserId = "";
        String giftUserUId = "";
        String liveDetailId = "";
        String anchorNickName = "";
        String anchorHeadPortraitUrl = "";
        if (selectUser != null) {
            roomId = selectUser.roomId;
            giftUserId = selectUser.anchorCustomerId + "";
            giftUserUId = selectUser.anchorUid;
            liveDetailId = selectUser.liveDetailId;
            anchorHeadPortraitUrl = selectUser.headPortraitUrl;
            anchorNickName = selectUser.nickName;
        }

        // Same field set as the body sendGiftRequest posts. Here it is used only as the stored
        // record for combo hits and is never posted directly.
        HashMap<String, String> objectMap = new HashMap<>();
        objectMap.put("roomId", roomId);
        objectMap.put("customerId", UserSession.getCustomerId());
        objectMap.put("uid", UserSession.getUid());
        objectMap.put("anchorId", giftUserId);
        objectMap.put("anchorUid", giftUserUId);
        objectMap.put("giftCategoryNo", gift.categoryNo);
        objectMap.put("giftBaseNo", gift.giftBaseNo);
        objectMap.put("assembleNo", assembleBean.assembleParamNo);
        objectMap.put("hitFlag", gift.hitFlag + "");
        objectMap.put("hitIndex", assembleNum);
        objectMap.put("bannerMsgNo", requestSeq);
        objectMap.put("liveDetailId", liveDetailId);
        objectMap.put("sendHeadUrl", UserSession.getHeadPortraitUrl());
        objectMap.put("sendNickName", UserSession.getNickName());
        objectMap.put("receiveNickName", anchorNickName);
        objectMap.put("receiveHeadUrl", anchorHeadPortraitUrl);
        MessageGiftMarqueeBean pmdMsgVO = null;
        if (gift.pmdFlag == 1) {
            pmdMsgVO = GiftUtils.buildMarqueeMessage(roomId, gift, giftCount, 1, UserSession.getNickName(), UserSession.getHeadPortraitUrl(), anchorNickName, anchorHeadPortraitUrl);
        }
        MessageGiftBannerBean bannerMsgVO = null;
        if (gift.bannerFlag == 1) {
            // parseIntSafe turns the assembleNum string into the int hit index the banner message
            // carries.
            bannerMsgVO = GiftUtils.buildBannerMessage(roomId, gift, NumberFormatUtils.parseIntSafe(assembleNum), giftCount, requestSeq,
                    UserSession.getNickName(), UserSession.getHeadPortraitUrl(), anchorNickName, anchorHeadPortraitUrl);
        }
        MessageGiftAnimationBean giftMsgVO = GiftUtils.buildAnimationMessage(roomId, gift, giftCount, UserSession.getNickName(), anchorNickName);
        // Direct path. Checking mergeCount == 0 here also keeps the modulo in the combo branch
        // from ever dividing by zero.
        if (TextUtils.equals(assembleNum, "1") || mergeCount == 0) {
            // With no network, the user sees a toast and no balance is deducted.
            if (!UdeskUtils.isNetworkConnected(context)) {
                ToastUtils.showShort("网络异常，请稍后再试");
            } else {
                // boxGiftFlag 0 selects the normal gift endpoint; any other value goes through
                // sendBoxGift.
                if (gift.boxGiftFlag == 0) {
                    sendGiftRequest(selectUser, gift, assembleBean, assembleNum, requestSeq);
                } else {
                    sendBoxGift(selectUser, gift, requestSeq);
                }
                // Deducted after the request is dispatched, but before its response arrives.
                view.deductBalance(balance);
            }
        } else {
            // On the combo path the balance is deducted first, for every gift. Gifts whose hitFlag
            // is not 1 stop after this deduction.
            view.deductBalance(balance);
            // 连击礼物：先存本地，每 mergeCount 次合并上报
            if (gift.hitFlag == 1) {
                if (!UdeskUtils.isNetworkConnected(context)) {
                    // Keeps the first disconnect time: an existing nonzero value is left as it is,
                    // and only a 0 is replaced with the current time.
                    AudienceFragment.disconnectTime = (AudienceFragment.disconnectTime == 0 ? System.currentTimeMillis() : AudienceFragment.disconnectTime);
                    // Offline hits are queued in AudienceFragment.reconnectRoomList, not in the
                    // local store. The extra count is giftCount only when the assemble bean's
                    // assembleNum contains "A" or "a"; otherwise it is empty. The method then
                    // marks the message's send state, shows the hit and returns, so no batch
                    // upload is attempted.
                    AudienceFragment.reconnectRoomList.add(GiftMessageStore.toRecord(objectMap, (assembleBean.assembleNum.contains("A") || assembleBean.assembleNum.contains("a")) ? "" + giftCount : ""));
                    GiftMessageStore.updateSendState(context, msgIdentifier);
                    pushGiftMessage(msgIdentifier, giftUserUId, gift, roomId, pmdMsgVO, bannerMsgVO, giftMsgVO);
                    return;
                } else {
                    // Online hits are shown at once, before they are stored or reported.
                    pushGiftMessage(msgIdentifier, giftUserUId, gift, roomId, pmdMsgVO, bannerMsgVO, giftMsgVO);
                }
                // Stores the hit under msgIdentifier, using the same count rule as the offline
                // record.
                GiftMessageStore.insert(context, objectMap, (assembleBean.assembleNum.contains("A") || assembleBean.assembleNum.contains("a")) ? "" + giftCount : "", msgIdentifier);
                // Every mergeCount-th hit reports the block that ends with it. Example: with
                // mergeCount 5 and assembleNum "10", 10 % 5 == 0, so hit indexes 6 to 10 are
                // uploaded; "7" uploads nothing and waits for hit 10.
                if (NumberFormatUtils.parseIntSafe(assembleNum) % mergeCount == 0) {
                    uploadCachedGifts(requestSeq, NumberFormatUtils.parseIntSafe(assembleNum) - (mergeCount - 1), NumberFormatUtils.parseIntSafe(assembleNum));
                }
            }
        }
    }

    //礼物盒送出礼物
    private void sendBoxGift(SelectSendUserGiftBean selectUser, GiftListBean gift, String bannerDisplayNo) {
        String roomId = "";
        String giftUserId = "";
        String giftUserUId = "";
        String liveDetailId = "";
        String anchorNickName = "";
        String anchorHeadPortraitUrl = "";
        if (selectUser != null) {
            roomId = selectUser.roomId;
            giftUserId = selectUser.anchorCustomerId + "";
            giftUserUId = selectUser.anchorUid;
            liveDetailId = selectUser.liveDetailId;
            anchorHeadPortraitUrl = selectUser.headPortraitUrl;
            anchorNickName = selectUser.nickName;
        }

        // An Object map is used because sendUser is a nested structure from
        // LiveDataSync.buildUserParams, so the body is serialised with toObjectJsonBody.
        HashMap<String, Object> map = new HashMap<>();
        map.put("bannerMsgNo", bannerDisplayNo);
        map.put("giftBaseNo", gift.giftBaseNo);
        map.put("giftCategoryNo", gift.categoryNo);
        map.put("liveDetailId", liveDetailId);
        map.put("receiveHeadUrl", anchorHeadPortraitUrl);
        map.put("receiveId", giftUserId);
        map.put("receiveNickName", anchorNickName);
        map.put("receiveUid", giftUserUId);
        map.put("roomId", roomId);
        map.put("sendUser", LiveDataSync.buildUserParams());
        RequestBody body = RetrofitClient.toObjectJsonBody(map);
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().sendRoomBoxGift(body), new ApiSubscriber<RoomBoxGiftBean>() {

            @Override
            protected void onSuccess(RoomBoxGiftBean giftUserBean) {
                if (giftUserBean == null) {
                    return;
                }
                // Copies the gift's animateUrl onto the response before handing it to
                // showRoomBoxGift. A null response is dropped silently.
                giftUserBean.setAnimateUrl(gift.animateUrl);
                view.showRoomBoxGift(giftUserBean);
            }

            @Override
            protected void onFailure(String error) {
                // Failures without a code reuse the coded handler with code 0, so both kinds show
                // the error as a toast.
                onFailureWithCode(error, 0);
            }

            @Override
            protected void onFailureWithCode(String error, int code) {
                ToastUtils.showShort(error);
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * Posts one normal gift with the same fields sendGift builds. The server's resultCode then
     * decides between a toast and showGiftSend.
     */
    private void sendGiftRequest(SelectSendUserGiftBean selectUser, GiftListBean gift, GiftAssembleListBean assembleBean, String assembleNum, String requestSeq) {
        String roomId = "";
        String giftUserId = "";
        String giftUserUId = "";
        String liveDetailId = "";
        String anchorNickName = "";
        String anchorHeadPortraitUrl = "";
        if (selectUser != null) {
            roomId = selectUser.roomId;
            giftUserId = selectUser.anchorCustomerId + "";
            giftUserUId = selectUser.anchorUid;
            liveDetailId = selectUser.liveDetailId;
            anchorHeadPortraitUrl = selectUser.headPortraitUrl;
            anchorNickName = selectUser.nickName;
        }

        HashMap<String, String> objectMap = new HashMap<>();
        objectMap.put("roomId", roomId);
        objectMap.put("customerId", UserSession.getCustomerId());
        objectMap.put("uid", UserSession.getUid());
        objectMap.put("anchorId", giftUserId);
        objectMap.put("anchorUid", giftUserUId);
        objectMap.put("giftCategoryNo", gift.categoryNo);
        objectMap.put("giftBaseNo", gift.giftBaseNo);
        objectMap.put("assembleNo", assembleBean.assembleParamNo);
        objectMap.put("hitFlag", gift.hitFlag + "");
        objectMap.put("hitIndex", assembleNum);
        objectMap.put("bannerMsgNo", requestSeq);
        objectMap.put("liveDetailId", liveDetailId);
        objectMap.put("sendHeadUrl", UserSession.getHeadPortraitUrl());
        objectMap.put("sendNickName", UserSession.getNickName());
        objectMap.put("receiveNickName", anchorNickName);
        objectMap.put("receiveHeadUrl", anchorHeadPortraitUrl);
        RequestBody body = RetrofitClient.toStringJsonBody(objectMap);
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().sendGift(body), new ApiSubscriber<GiftSendBean>() {

            @Override
            protected void onSuccess(GiftSendBean giftUserBean) {
                if (giftUserBean == null) {
                    return;
                }
                // Each listed code shows its fixed toast, and 2401 shows the server's resultMsg.
                // Any other code, and only those, reaches showGiftSend.
                if (giftUserBean.resultCode == 100) {
                    ToastUtils.showShort("发生运行时异常");
                } else if (giftUserBean.resultCode == 101) {
                    ToastUtils.showShort("请求频繁请稍后重试");
                } else if (giftUserBean.resultCode == 102) {
                    ToastUtils.showShort("数据异常（参数配置异常）");
                } else if (giftUserBean.resultCode == 103) {
                    ToastUtils.showShort("参数错误");
                } else if (giftUserBean.resultCode == 201) {
                    ToastUtils.showShort("红包已领完，不能领取");
                } else if (giftUserBean.resultCode == 202) {
                    ToastUtils.showShort("账户不存在");
                } else if (giftUserBean.resultCode == 203) {
                    ToastUtils.showShort("扣款失败");
                } else if (giftUserBean.resultCode == 2401) {
                    ToastUtils.showShort(giftUserBean.resultMsg);
                }else  {
                    view.showGiftSend(giftUserBean);
                }
            }

            @Override
            protected void onFailure(String error) {
                onFailureWithCode(error , 0);
            }

            @Override
            protected void onFailureWithCode(String error, int code) {
                ToastUtils.showShort(error);
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * Reports cached combo hits for one bannerDisplayNo in a single merged request. A
     * hitIndexStart of -1 selects every stored record for that number; any other value selects the
     * range hitIndexStart to hitIndexEnd. Stored records are deleted only on success, using the
     * same all-or-range choice, so a failed batch stays in the store.
     */
    public void uploadCachedGifts(String bannerDisplayNo, int hitIndexStart, int hitIndexEnd) {
        List<Map<String, Object>> paramsList;
        if (hitIndexStart == -1) {
            paramsList = GiftMessageStore.queryAll(context, bannerDisplayNo);
        } else {
            paramsList = GiftMessageStore.queryRange(context, bannerDisplayNo, hitIndexStart, hitIndexEnd);
        }
        HashMap<String, Object> objectMap = new HashMap<>();
        objectMap.put("paramList", paramsList);
        objectMap.put("sendUser", LiveDataSync.buildUserParams());
        // Nothing is sent when the query finds no records.
        if (paramsList.size() == 0) {
            return;
        }
        RequestBody body = RetrofitClient.toObjectJsonBody(objectMap);
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().reportMergedGifts(body), new ApiSubscriber<Object>() {

            @Override
            protected void onSuccess(Object o) {
                // The success payload is cast to String before it is handled.
                String gifts = (String) o;
                handleUploadSuccess(gifts);
            }

            @Override
            protected void onFailure(String error) {
                onFailureWithCode(error, 0);
            }

            protected void handleUploadSuccess(String giftSendBeans) {
                Log.e("ewq", "上报成功********************");
                // After a successful report, a balloon request is scheduled for the current
                // anchor, and only then are the reported records removed.
                GiftBalloonRequester.getInstance().scheduleRequest(UserInfoHolder.currentAnchorUid);
                if (hitIndexStart == -1) {
                    GiftMessageStore.deleteAll(context, bannerDisplayNo);
                } else {
                    GiftMessageStore.deleteRange(context, bannerDisplayNo, hitIndexStart, hitIndexEnd);
                }
            }

            @Override
            public void onStartRequest() {
            }

            // Coded failures are ignored, which leaves the records in the store for a later call.
            @Override
            protected void onFailureWithCode(String error, int code) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    public void onTick(long l) {

    }

    /**
     * Shows a combo hit locally, with no server reply. It packs the prebuilt messages into a new
     * GiftSendBean and passes it to showGiftSendCount together with the fixed value 212. Marquee
     * and banner messages are attached only when their flags are 1; the animation message is
     * always attached.
     */
    public void pushGiftMessage(String msgIdentifier, String giftUserUId, GiftListBean gift, String roomId, MessageGiftMarqueeBean pmdMsgVO, MessageGiftBannerBean bannerMsgVO, MessageGiftAnimationBean giftMsgVO) {
        GiftSendBean sendBean = new GiftSendBean();
        if (gift.pmdFlag == 1) {
            sendBean.pmdMsgVO = pmdMsgVO;
        }
        if (gift.bannerFlag == 1) {
            sendBean.bannerMsgVO = bannerMsgVO;
        }
        sendBean.giftMsgVO = giftMsgVO;
        sendBean.receiveUserUid = giftUserUId;
        sendBean.msgIdentifier = msgIdentifier;
        view.showGiftSendCount(sendBean, 212);
    }

    @Override
    public void sendGiftToUser(SelectSendUserGiftBean selectUserGift, String roomId, GiftListBean bean, GiftAssembleListBean assembleBean, String assembleNum, String bannerMsgNo) {
        HashMap<String, Object> map = new HashMap<>();
        if (bean == null) {
            return;
        }
        map.put("assembleNo", assembleBean.assembleParamNo);
        map.put("bannerMsgNo", bannerMsgNo);
        map.put("liveDetailId", selectUserGift.liveDetailId);
        map.put("customerId", UserSession.getCustomerId());
        map.put("customerUid", UserSession.getUid());
        map.put("giftBaseNo", bean.giftBaseNo);
        map.put("giftCategoryNo", bean.categoryNo);
        map.put("hitFlag", bean.hitFlag + "");
        map.put("hitIndex", assembleNum);
        map.put("roomId", roomId);
        // roomType and allMacFlag are sent as the fixed values "1" and "0".
        map.put("roomType", "1");
        map.put("allMacFlag", "0");
        map.put("sendHeadUrl", UserSession.getHeadPortraitUrl());
        map.put("sendNickName", UserSession.getNickName());
        List<Map<String, Object>> receiverList = new ArrayList<>();
        Map<String, Object> innerMap = new HashMap<>();
        innerMap.put("receiveNickName", selectUserGift.nickName);
        innerMap.put("receiveHeadUrl", selectUserGift.headPortraitUrl);
        innerMap.put("receiveId", selectUserGift.anchorCustomerId + "");
        innerMap.put("receiveUid", selectUserGift.anchorUid);
        receiverList.add(innerMap);
        map.put("receiverList", receiverList);
        RequestBody body = RetrofitClient.toObjectJsonBody(map);

        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().sendGift(body), new ApiSubscriber<GiftSendBean>() {
            @Override
            protected void onSuccess(GiftSendBean giftSendBean) {
                if (giftSendBean == null) {
                    return;
                }
                if (giftSendBean.resultCode == 100) {
                    ToastUtils.showShort("发生运行时异常");
                } else if (giftSendBean.resultCode == 101) {
                    ToastUtils.showShort("请求频繁请稍后重试");
                } else if (giftSendBean.resultCode == 102) {
                    ToastUtils.showShort("数据异常（参数配置异常）");
                } else if (giftSendBean.resultCode == 103) {
                    ToastUtils.showShort("参数错误");
                } else if (giftSendBean.resultCode == 201) {
                    ToastUtils.showShort("红包已领完，不能领取");
                } else if (giftSendBean.resultCode == 202) {
                    ToastUtils.showShort("账户不存在");
                } else if (giftSendBean.resultCode == 203) {
                    ToastUtils.showShort("扣款失败");
                } else {
                    view.showGiftSendResult(giftSendBean, assembleNum);
                }
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String error) {

            }

            @Override
            protected void onFailureWithCode(String error, int code) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public void loadGiftTabs(String roomId) {
        HashMap<String, String> objectMap = new HashMap<>();
        objectMap.put("roomId", roomId);
        if (UserSession.getUser() != null) {
            objectMap.put("customerUid", UserSession.getUser().uid);
            objectMap.put("customerId", UserSession.getUser().customerId);
        } else {
            objectMap.put("customerUid", "");
            objectMap.put("customerId", "");
        }

        RequestBody body = RetrofitClient.toStringJsonBody(objectMap);
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().getRoomGiftList(body), new ApiSubscriber<List<GiftListBean>>() {
            @Override
            protected void onSuccess(List<GiftListBean> beans) {
                view.showGiftTabs(beans);
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String error) {

            }

            @Override
            protected void onFailureWithCode(String error, int code) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public void loadPropDetail(String roomId, String giftBaseNo, String comeFrom) {
        HashMap<String, String> objectMap = new HashMap<>();
        objectMap.put("roomId", roomId);
        objectMap.put("giftBaseNo", giftBaseNo);
        objectMap.put("customerId", UserSession.getUser() != null ? UserSession.getUser().customerId : "");
        RequestBody body = RetrofitClient.toStringJsonBody(objectMap);

        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().getPropDetail(body), new ApiSubscriber<PropDetailBean>() {
            @Override
            protected void onSuccess(PropDetailBean detailBeans) {
                view.showPropDetail(detailBeans);
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String error) {

            }

            @Override
            protected void onFailureWithCode(String error, int code) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

}
