/*
 * Turns the game screen's room and follow actions into API calls bound to the screen's lifecycle,
 * and passes results back to the view. Joining the voice room makes no request: it hands the view
 * the signed-in uid at once. Leaving a chat room or a live room sends the same three-field body
 * and hands nothing back to the view. Following and follow status reply to the view with the uId
 * they were asked about.
 */
package game.mvp.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.msg.bean.AttentionStatus;

import java.util.HashMap;

import game.mvp.contract.GameContract;

/**
 * The Unity game screen's requests: join the game's voice room, leave the room the user was in,
 * follow a player and ask whether one is followed.
 */
public class GamePresenter extends BasePresenter<GameContract.View> {

    /** The game's voice room is joined under the user's own uid. */
    public void requestJoinRoom(String roomId) {
        view.onJoinRoom(UserSession.getUid(), roomId);
    }

    public void exitChatRoom(String roomId) {
        bindLifecycle(RetrofitClient.getQuaternaryApi().quitChatRoom(RetrofitClient.toStringJsonBody(roomParams(roomId))),
                new ApiSubscriber<String>() {
                });
    }

    public void exitLiveRoom(String roomId) {
        bindLifecycle(RetrofitClient.getQuaternaryApi().exitRoom(RetrofitClient.toStringJsonBody(roomParams(roomId))),
                new ApiSubscriber<String>() {
                });
    }

    public void focusUser(String type, String fansId, final String uId) {
        bindLifecycle(RetrofitClient.getDefaultApi().follow(type, fansId, uId), new ApiSubscriber<FocusBean>() {
            @Override
            protected void onSuccess(FocusBean bean) {
                // The uId is passed back with the bean so the view can tell which player the reply
                // concerns.
                view.onFocusAttention(bean, uId);
            }
        });
    }

    public void requestAttentionStatus(final String uId) {
        bindLifecycle(RetrofitClient.getDefaultApi().getAttentionStatus(UserSession.getUid(), uId), new ApiSubscriber<AttentionStatus>() {
            @Override
            protected void onSuccess(AttentionStatus status) {
                view.onAttentionStatusChanged(status, uId);
            }
        });
    }

    /**
     * Body for both exit calls: the room plus the signed-in user's uid and customer id, read when
     * the call is made, so it names whoever is signed in then.
     */
    private HashMap<String, String> roomParams(String roomId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("loginUid", UserSession.getUid());
        map.put("loginCustomerId", UserSession.getCustomerId());
        return map;
    }
}
