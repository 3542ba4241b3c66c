package com.cybetra.yami.common.view.contract;

import android.os.Bundle;
import android.widget.TextView;

import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.model.GiftHighestUserBean;

/**
 * One mic seat view of a chat room template: it shows the seat's user, love value and speaking wave.
 */
public interface MicUserItem {

    CRMicListBean getData();

    void setMicData(CRMicListBean micBean, int position, boolean showLoveValue);

    void setLoveValue(CRMicListBean micBean, TextView loveView, boolean showLoveValue);

    void setMicOpenState(int openState);

    void startWaveIfSpeaking(CRMicListBean micBean);

    void setBossSeat();

    void setArguments(Bundle bundle);

    void setGiftHighestUser(GiftHighestUserBean bean);

    void setHeightConsumeUser(GiftHighestUserBean bean);
}
