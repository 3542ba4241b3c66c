/*
 * Backs the hot-chat screen with HTTP requests bound to the presenter's lifecycle: room ban state,
 * headline, noble wear, customer info, free headline count, hot topic, user cards and treasure
 * config. Each result goes to the attached view. loadFreeCount, loadHotTopic and loadUserCard cast
 * that view to HotChatRoomContract.View, so the view must implement it. loadNobleWear also stores
 * the noble data in UserInfoHolder and Hawk, and a noble level change for the current user reloads
 * both noble wear and customer info.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.home.bean.HotCharFreeCountBean;
import com.cybetra.yami.ui.home.bean.SquareHotTopicBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.home.bean.HotRoomBanStateBean;
import com.cybetra.yami.ui.home.bean.TreasureConfigBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;

public class HotChatPresenter extends BasePresenter<HotChatContract.HotChatView> implements HotChatContract.HotChatPresenter {

    /**
     * Logged out: no request and no view callback. Any error shows a null state, so
     * showRoomBanState must accept null.
     */
    @Override
    public void loadBanState() {
        if (UserSession.isLoggedIn()) {
            bindLifecycle(RetrofitClient.getQuaternaryApi().getHotRoomBanState(UserSession.getCustomerId()), new ApiSubscriber<HotRoomBanStateBean>() {
                @Override
                protected void onSuccess(HotRoomBanStateBean data) {
                    view.showRoomBanState(data);
                }

                @Override
                public void onError(Throwable throwable) {
                    view.showRoomBanState(null);
                }
            });
        }
    }


    @Override
    public void loadHeadLine() {
        // Overrides onNext on a raw ApiSubscriber, so the emitted object is cast to
        // MessageHeadLineBean as is, and only a null is skipped.
        bindLifecycle(RetrofitClient.getQuaternaryApi().getHeadLine(), new ApiSubscriber() {
            @Override
            public void onNext(Object data) {
                handleHeadLine((MessageHeadLineBean) data);
            }

            public void handleHeadLine(MessageHeadLineBean data) {
                if (data != null) {
                    view.showHeadLine(data);
                }
            }
        });
    }

    @Override
    public void loadNobleWear() {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserInfoHolder.getCachedChannelId());
        RequestBody json = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getNobleWear(json), new ApiSubscriber<NobleWearInfo>() {
            @Override
            protected void onSuccess(NobleWearInfo data) {
                if (data == null) {
                    return;
                }
                NobleWearInfo oldNobleInfo = data.getOldNobleInfo();
                // Older noble info with a level above zero wins. With an old level of 3, the
                // response takes level 3 along with the old approach, card, crown, icon and name;
                // missing old info or a level of 0 keeps the response's own values.
                if (oldNobleInfo != null && oldNobleInfo.getLevel() > 0) {
                    data.setLevel(oldNobleInfo.getLevel());
                    data.setApproach(oldNobleInfo.getApproach());
                    data.setCard(oldNobleInfo.getCard());
                    data.setCrown(oldNobleInfo.getCrown());
                    data.setIcon(oldNobleInfo.getIcon());
                    data.setName(oldNobleInfo.getName());
                }
                // Cached under "getNobleWear" plus the cached channel id, the same id that was
                // sent as customerId.
                UserInfoHolder.setNobleInfo(data.getLevel(), data.getIcon(), data.getName());
                Hawk.put("getNobleWear" + UserInfoHolder.getCachedChannelId(), data);
            }
        });
    }

    /**
     * Ignores events for other customers; for the current one it starts both reloads, which run
     * independently.
     */
    @Subscriber(tag = "EVENT_NOBLE_LEVEL_CHANGE")
    public void eventNobleLevelChange(String customerId) {
        if (TextUtils.equals(UserSession.getCustomerId(), customerId)) {
            this.loadNobleWear();
            this.refreshCustomerInfo();

        }
    }

    /**
     * 更新用户信息
     */
    public void refreshCustomerInfo() {
        if (UserSession.isLoggedIn()) {
            // Long.parseLong throws on a customer id that is not a number.
            bindLifecycle(RetrofitClient.getDefaultApi().getCustomerCenter(Long.parseLong(UserSession.getCustomerId())), new ApiSubscriber<CustomerCenterBean>() {
                // Start, failure and finish are overridden with empty bodies that do not call
                // super, so none of them reaches the view.
                @Override
                public void onStartRequest() {

                }

                @Override
                protected void onSuccess(CustomerCenterBean data) {
                    if (data != null) {
                        UserSession.saveCustomerCenter(data);
                        UserSession.updateUserFromCenter(data);
                        // A null frame URL keeps the frame that UserInfoHolder already holds.
                        if (data.headFrameUrl != null) {
                            UserInfoHolder.getCurrentUserBean().setHeadFrameUrl(data.headFrameUrl);
                        }
                    }
                }

                @Override
                protected void onFailure(String s) {

                }

                @Override
                protected void onRequestFinished() {

                }
            });
        }
    }

    /** The hot-chat tab's free headline sends left today. */
    public void loadFreeCount() {
        if (UserSession.isLoggedIn()) {
            bindLifecycle(RetrofitClient.getQuaternaryApi().getHotChatFreeCount(UserSession.getCustomerId()), new ApiSubscriber<HotCharFreeCountBean>() {
                @Override
                protected void onSuccess(HotCharFreeCountBean data) {
                    if (data != null) {
                        ((HotChatRoomContract.View) view).onFreeCountLoaded(data);
                    }
                }
            });
        }
    }

    /** The square's hot topic, shown above the hot-chat tab's list (null hides it). */
    public void loadHotTopic() {
        bindLifecycle(RetrofitClient.getQuaternaryApi().getSquareHotTopic(), new ApiSubscriber<SquareHotTopicBean>() {
            @Override
            protected void onSuccess(SquareHotTopicBean data) {
                ((HotChatRoomContract.View) view).onHotTopicShown(data);
            }
        });
    }

    /** The card of a user in the square, as the viewer (login*) sees it in the room. */
    public void loadUserCard(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, int manageLevel) {
        // manageLevel is sent as its decimal string, and roomId and manageLevel are handed back
        // unchanged along with the card.
        HashMap<String, String> map = new HashMap<>();
        map.put("viewUid", viewUid);
        map.put("viewCustomerId", viewCustomerId);
        map.put("loginUid", loginUid);
        map.put("loginCustomerId", loginCustomerId);
        map.put("roomId", roomId);
        map.put("loginManageLevel", String.valueOf(manageLevel));
        bindLifecycle(RetrofitClient.getQuaternaryApi().getUserCard(RetrofitClient.toStringJsonBody(map)), new ApiSubscriber<LiveUserCardBean>() {
            @Override
            protected void onSuccess(LiveUserCardBean data) {
                if (data != null) {
                    ((HotChatRoomContract.View) view).showUserCard(data, roomId, manageLevel);
                }
            }
        });
    }

    /** A send refused for want of balance. */
    public void handleNoCoin() {
        view.showToast("余额不足");
    }

    @Override
    public void loadTreasureConfig() {
        // This request sends the session's customer id, whereas loadNobleWear sends the cached
        // channel id.
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        RequestBody json = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getTreasureConfig(json), new ApiSubscriber<TreasureConfigBean>() {
            @Override
            protected void onSuccess(TreasureConfigBean data) {
                // Shown only when resultCode is the string "200"; other codes and null data are
                // dropped without a message.
                if (data != null && TextUtils.equals(data.resultCode, "200")) {
                    view.showTreasureConfig(data);
                }
            }

            // Defers entirely to the superclass handling.
            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
            }
        });
    }
}
