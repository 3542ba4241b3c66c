/*
 * Groups the view contracts for a live or chat room screen. The input contracts build on
 * ChatInputView with text, hot words, mute and send state. ImChatContract is the main chat area
 * contract, and the mic and live info contracts extend it with room specific events.
 * ChatRoomAdapter holds an ImChatContract, passes it to every message view and calls
 * onMessagesRead on it.
 */
package com.cybetra.yami.ui.live.im.contract;

import android.view.View;

import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageADBean;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.LiveHotWordsBean;
import com.cybetra.yami.ui.live.model.RefreshBanBean;

import java.util.List;

public interface ChatRoomContract {
    /**
     * Input box contract: adds text entry, hot word suggestions, the mute check, the send button
     * and the red dot to the keyboard and emoji state from ChatInputView.
     */
    interface ChatRoomInputView extends ChatInputView {
        void onInputText(String text);

        void setHotWords(List<LiveHotWordsBean> hotWords);

        boolean isMuted();


        void setSendEnabled(boolean enable);


        void clearInput();

        void showInput();

        void setRedPointVisible(boolean visible);
    }

    /**
     * Input contract that also reports whether input is enabled, with a message, and takes a medal
     * info object. Its setImChatContract takes a MicContractView.
     */
    interface BaseContractView extends ChatRoomInputView{


        void onStateChanged(boolean enableInput, String message);

        void setImChatContract(MicContractView micContractView);

        void setMedalInfo(CurrentMedalInfo currentMedalInfo);

        boolean isInputDialogShowing();
    }

    /**
     * Chat area contract for rooms with mics: adds mic info, the mic list, refresh, the ban tip
     * and notice that a room was closed.
     */
    interface MicContractView extends ImChatContract {
        void onMicInfo(CRBean crBean, boolean fromInit);

        void onMicList(List<CRMicListBean> list);

        void onMicRefresh();

        void showBanTip();

        void onRoomClosed(String roomId);
    }

    /**
     * Chat area contract that also receives the current live info, with a flag telling whether it
     * is a live room.
     */
    interface LiveInfoContractView extends ImChatContract {
        void onLiveInfo(CurrentLiveInfoBean data, boolean isLiveRoom);
    }

    /**
     * Input contract for the gift side, which adds ban state with its end time and a keyboard
     * listener view. Its setImChatContract takes the base ImChatContract.
     */
    interface GiftContractView extends ChatRoomInputView {
        void updateBanState(int banState, String banEndTime);

        void addKeyboardListener(View view);

        void setImChatContract(ImChatContract view);


        void setMedalInfo(CurrentMedalInfo currentMedalInfo);
    }


    /**
     * Chat area contract: message display and read tracking, ban and block state, follow actions,
     * user cards and mentions, ads, tips, notices, lifecycle callbacks and scroll control.
     */
    interface ImChatContract {
        void setAnchorId(String roomId);

        void setBlocked(boolean blocked);

        void showError(String imError);


        void setEnabled(boolean enabled);

        void setFollowState(String anchorId, boolean followed);

        void appendMessage(BaseBean baseBean);

        void onMessagesRead();

        public void onRefreshBan(RefreshBanBean banMessage);

        void onNobleWear(NobleWearInfo noblewearBean);


        void setVisible(boolean visible);


        void removeUser(String userId);


        void setTextCallback(TextCallback textCallback);


        void showMessage(BaseBean baseBean);


        void setAdCallback(AdCallback adCallback);

        void showAd(MessageADBean adBean);


        public void showTip(String tip);

        public void onSystemNotice(String title, String type,
                                   String endTime, int second);

        public void onResume();

        public void onDestroy();

        public void onRefresh();

        void sendText(String text, boolean isRoomService);

        void openUserCard(String uid, String customerId, String roomId, int loginManageLevel);

        void atUser(String nickName);

        void showInput();

        void onFollowSuccess(String anchorId);

        void followAnchor(String anchorId);

        void setAutoScroll(boolean autoScroll);

        void showGiftMessage(BaseBean baseBean);

        void onKeyboardChanged(boolean show);

        void hideNewMessageTip(boolean force);

        void quitRoom();

        void onShareSuccess();

        void retryOperation();
    }

    /**
     * Single method callback that receives a piece of text.
     */
    public interface TextCallback {
        void onText(String text);
    }

    /**
     * Single method callback that receives an ad message bean.
     */
    public interface AdCallback {
        void onAd(MessageADBean adBean);
    }
}
