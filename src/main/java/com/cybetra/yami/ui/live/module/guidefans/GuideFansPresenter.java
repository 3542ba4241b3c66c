/*
 * Issues several live and user service requests and sends one gift when its GiftSendListener hook
 * fires. Each response goes to a separate listener object built with this presenter. A main-looper
 * handler carries message 1 so that an anchor state check can run again a minute later. Callers
 * supply the gift target, fields and fragment manager before using the matching methods, and
 * cancelRequests stops the shared requester and any pending message.
 */
package com.cybetra.yami.ui.live.module.guidefans;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.cybetra.yami.common.http.ApiClient;
import com.cybetra.yami.common.http.HttpRequester;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.GuidanceMedalGiftBean;
import com.cybetra.yami.ui.live.model.HasFansBean;
import com.cybetra.yami.ui.live.model.SelectSendUserGiftBean;
import com.cybetra.yami.ui.live.view.fragment.RechargeDialogFragment;

import java.util.HashMap;

import okhttp3.RequestBody;

public class GuideFansPresenter implements GiftSendListener {
    private Context context;
    private HttpRequester httpClient = new HttpRequester();
    private SelectSendUserGiftBean sendUserGift;
    GuidanceMedalGiftBean giftBean;
    HasFansBean fansBean;
    GuideFansCallback callback;
    /**
     * Bound to the main looper, so message 1 is handled on the UI thread whichever thread posted
     * it.
     */
    private Handler handler = new GuideFansHandler(this, Looper.getMainLooper());
    FragmentManager fragmentManager;

    public GuideFansPresenter(Context context) {
        this.context = context;
    }


    private void sendGiftMessage() {
        // Returns without sending when the target or the gift is missing, or while isShowing is
        // true.
        if (sendUserGift == null || giftBean == null || isShowing)
            return;
        String roomId = sendUserGift.roomId;
        String anchorId = sendUserGift.anchorCustomerId + "";
        String anchorUid = sendUserGift.anchorUid;
        String liveDetailId = sendUserGift.liveDetailId;
        String receiveName = sendUserGift.nickName;
        String receiveHeadUrl = sendUserGift.headPortraitUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("customerId", UserSession.getCustomerId());
        params.put("uid", UserSession.getUid());
        params.put("anchorId", anchorId);
        params.put("anchorUid", anchorUid);
        params.put("giftCategoryNo", giftBean.categoryNo);
        params.put("giftBaseNo", giftBean.giftBaseNo);
        params.put("assembleNo", giftBean.assembleNo);
        // 命中索引 1
        params.put("hitFlag", "1");
        params.put("hitIndex", "1");
        // bannerMsgNo is the wall-clock time in milliseconds at the moment of sending.
        long bannerMsgNo = System.currentTimeMillis();
        params.put("bannerMsgNo", "" + bannerMsgNo);
        params.put("liveDetailId", liveDetailId);
        String sendHeadUrl = UserSession.getHeadPortraitUrl();
        String sendName = UserSession.getNickName();
        params.put("sendHeadUrl", sendHeadUrl);
        params.put("sendNickName", sendName);
        params.put("receiveNickName", receiveName);
        params.put("receiveHeadUrl", receiveHeadUrl);
        RequestBody body = ApiClient.toRequestBody(params);
        // Uses a new HttpRequester rather than the shared httpClient, and the result goes to a
        // SearchClickListener holding this presenter.
        new HttpRequester().execute(ApiClient.getLiveService().sendRoomGift(body), new SearchClickListener(this));
    }

    public void requestMedal() {
        String customerId = UserSession.getCustomerId();
        // Skips the request when no customer id is stored, whether it is null or empty.
        if (TextUtils.isEmpty(customerId))
            return;
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        RequestBody body = ApiClient.toRequestBody(params);
        httpClient.execute(ApiClient.getUserService().queryMedal(body), new ReloadClickListener(this));
    }

    boolean isShowing;

    public void loadMatchInfo() {
        httpClient.execute(ApiClient.getLiveService().queryMatchInfo(), new RefreshListener(this));
    }

    public void showRechargeDialog() {
        RechargeDialogFragment rechargeDialogFragment = RechargeDialogFragment.newInstance("recharge_match_page");
        // Needs setFragmentManager to have been called first; the dialog is shown under an empty
        // tag.
        rechargeDialogFragment.show(fragmentManager, "");
    }


    public void requestAnchorState() {
        // Clears any pending delayed check first, so a direct call replaces the scheduled one and
        // a logged-out user ends the cycle.
        handler.removeMessages(1);
        if (!UserSession.isLoggedIn())
            return;
        HashMap<String, String> params = new HashMap<>();
        // Takes the anchor id from UserInfoHolder.getCurrentAnchorInfo(), which must return an anchor
        // here.
        params.put("anchorCustomerId", UserInfoHolder.getCurrentAnchorInfo().getCustomerId());
        params.put("customerId", UserSession.getCustomerId());
        RequestBody body = ApiClient.toRequestBody(params);
        httpClient.execute(ApiClient.getLiveService().queryAnchorState(body), new TabSelectListener(this));
    }

    public void cancelRequests() {
        if (httpClient != null)
            httpClient.cancelAll();
        // Also drops the pending message 1, so no delayed check fires after cancelling.
        handler.removeMessages(1);
    }

    @Override
    public void onSend() {
        // This hook only forwards to sendGiftMessage, so all of that method's guards apply.
        sendGiftMessage();
    }

    public void setSendUserGift(SelectSendUserGiftBean sendUserGift) {
        this.sendUserGift = sendUserGift;
    }

    public void setCallback(GuideFansCallback callback) {
        this.callback = callback;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Only result 1 schedules message 1 again, 60000 ms later; any other value just clears what
     * was pending. Example: result 1 at time T fires at T plus one minute, and a second call
     * before then restarts the delay.
     */
    public void scheduleStateCheck(int result) {
        handler.removeMessages(1);
        if (result == 1)
            handler.sendEmptyMessageDelayed(1, 1000 * 60L);
    }
}
