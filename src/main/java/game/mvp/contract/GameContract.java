/*
 * Declares the callbacks the game screen's presenter reports back through: the room to join and
 * the outcomes of following and follow-status requests.
 */
package game.mvp.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.msg.bean.AttentionStatus;

/**
 * The Unity game screen and its presenter.
 */
public interface GameContract {

    interface View extends BaseView {

        void onJoinRoom(String uid, String roomId);

        void onFocusAttention(FocusBean attBean, String uId);

        void onAttentionStatusChanged(AttentionStatus attentionStatus, String uId);
    }
}
