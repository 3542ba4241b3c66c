/*
 * Runs the watering game's requests and feeds each result to the attached view. The game state,
 * messages, watering and sunshine purchase go through the secondary API, and the balance goes
 * through the tertiary API. A successful watering triggers loadBalance. A refused watering or
 * purchase shows any non-empty message and then passes the server code to onSunshineResult. setVM
 * attaches the view that every callback uses.
 */
package com.cybetra.yami.mvp.chatroom.game.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.mvp.chatroom.game.contract.WaterFlowerGameContract;
import com.cybetra.yami.ui.chatroom.model.FlowerLuckyGiftBean;
import com.cybetra.yami.ui.chatroom.model.FlowerMainInfoBean;
import com.cybetra.yami.ui.chatroom.model.WaterMsg;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter of the watering game: loads its state, the room's watering messages and the player's
 * balances; waters the flower, or buys the missing sunshine first.
 */
public class WaterFlowerGamePresenter extends BasePresenter<WaterFlowerGameContract.View2> {

    /**
     * A public alias for attachView.
     */
    public void setVM(WaterFlowerGameContract.View2 view) {
        attachView(view);
    }

    /**
     * Builds the body shared by watering and buying, with every value as a string, so num 3
     * becomes "3".
     */
    private static HashMap<String, String> room(String roomId, String roomName, int num, int roomType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("roomName", roomName);
        params.put("num", String.valueOf(num));
        params.put("roomType", String.valueOf(roomType));
        return params;
    }

    /** The game's state: the flower, the player's sunshine, the price of one and new prizes. */
    public void getPlantingConfig() {
        // The body is an empty JSON map, so the state is requested with no parameters.
        bindLifecycle(RetrofitClient.getSecondaryApi().getFlowerMainInfo(RetrofitClient.toStringJsonBody(new HashMap<String, String>())), new ApiSubscriber<FlowerMainInfoBean>() {
            @Override
            protected void onSuccess(FlowerMainInfoBean bean) {
                // The view gets the bean even when it is null. Only the prize list needs a
                // non-null bean, and it is passed after the main info.
                view.onFlowerMainInfoLoaded(bean);
                if (bean != null) {
                    view.onRecommendLoaded(bean.getRecommendVOList());
                }
            }

            @Override
            protected void onFailure(String msg) {
                // On failure, play is disabled through resetPlayButtons and no message is shown.
                view.resetPlayButtons();
            }
        });
    }

    /** The balances sunshine is paid from. */
    public void loadBalance() {
        // The session customer id selects the balance, and only a success reaches the view.
        bindLifecycle(RetrofitClient.getTertiaryApi().getMyBalance(UserSession.getCustomerId()), new ApiSubscriber<MyBalanceBean>() {
            @Override
            protected void onSuccess(MyBalanceBean data) {
                view.onBalanceLoaded(data);
            }
        });
    }

    public void getRoomMsgList() {
        bindLifecycle(RetrofitClient.getSecondaryApi().getFlowerMessages(RetrofitClient.toStringJsonBody(new HashMap<String, String>())), new ApiSubscriber<List<WaterMsg>>() {
            @Override
            protected void onSuccess(List<WaterMsg> list) {
                view.onMessagesLoaded(list);
            }

            @Override
            protected void onFailure(String msg) {
                // A failure is reported as null, so to the view it looks the same as a room with
                // no messages.
                view.onMessagesLoaded(null);
            }
        });
    }

    public void waterFlower(String roomId, String roomName, final int num, int roomType) {
        bindLifecycle(RetrofitClient.getSecondaryApi().waterFlower(RetrofitClient.toStringJsonBody(room(roomId, roomName, num, roomType))), new ApiSubscriber<FlowerLuckyGiftBean>() {
            @Override
            protected void onSuccess(FlowerLuckyGiftBean bean) {
                // The result goes out first, then the balance is reloaded. The reload happens only
                // after a successful watering.
                view.onWaterResult(bean, num);
                loadBalance();
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                // The message goes through the local showToast, which skips null or empty text,
                // and the server code is passed on with result 0.
                showToast(msg);
                view.onSunshineResult(code, 0);
            }

            @Override
            protected void onRequestFinished() {
                // Only watering ends in onCompleted, and a purchase never calls it.
                view.onCompleted();
            }
        });
    }

    /** Buys the num sunshine missing; the view then waters with all it holds. */
    public void buySunshineAndWater(String roomId, String roomName, final int num, int roomType) {
        bindLifecycle(RetrofitClient.getSecondaryApi().buySunshine(RetrofitClient.toStringJsonBody(room(roomId, roomName, num, roomType))), new ApiSubscriber<Integer>() {
            @Override
            protected void onSuccess(Integer bought) {
                // A null reply falls back to num, so buying 4 with a null reply gives (1, 4).
                view.onSunshineBought(1, bought == null ? num : bought);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                // A refused purchase is reported the same way as a refused watering, through
                // onSunshineResult with result 0, but no onCompleted follows.
                showToast(msg);
                view.onSunshineResult(code, 0);
            }
        });
    }

    /**
     * Drops null and empty messages, so the view is never asked to toast blank text.
     */
    private void showToast(String msg) {
        if (msg != null && !msg.isEmpty()) {
            view.showToast(msg);
        }
    }
}
