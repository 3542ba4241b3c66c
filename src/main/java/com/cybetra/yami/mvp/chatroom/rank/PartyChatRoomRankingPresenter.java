/*
 * Fetches either the party-room hour ranking or the FM hour ranking from the quaternary API, with
 * currentHour choosing which hour. Both requests use the same RankSubscriber type. That subscriber
 * hands a result to showRankList and turns a failure into null.
 */
package com.cybetra.yami.mvp.chatroom.rank;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.live.model.ChatHourRankVO;

/** Asks for a room hour ranking; a failed request shows as an empty ranking. */
public class PartyChatRoomRankingPresenter extends BasePresenter<PartyChatRoomRankingContract.PartyChatRoomRankingView>
        implements PartyChatRoomRankingContract.Presenter {

    @Override
    public void loadChatHourRank(boolean currentHour) {
        bindLifecycle(RetrofitClient.getQuaternaryApi().getChatHourRank(currentHour), new RankSubscriber());
    }

    @Override
    public void loadFmHourRank(boolean currentHour) {
        bindLifecycle(RetrofitClient.getQuaternaryApi().getFmHourRank(currentHour), new RankSubscriber());
    }

    /**
     * A new instance is made for each request, and as an inner class it reaches the presenter's
     * view.
     */
    private class RankSubscriber extends ApiSubscriber<ChatHourRankVO> {
        @Override
        protected void onSuccess(ChatHourRankVO rank) {
            view.showRankList(rank);
        }

        @Override
        protected void onFailure(String msg) {
            view.showRankList(null);
        }
    }
}
