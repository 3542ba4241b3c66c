/*
 * The presenter starts and cancels matching and loads chat price, recommendations, topics and
 * random user heads; the view receives the match order, heads, price, topic, recommendations and a
 * stop notice.
 */
package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.home.bean.MatchingRecommendBean;
import com.cybetra.yami.ui.home.bean.MatchingTopicBean;
import com.cybetra.yami.ui.home.bean.TryChatBean;
import com.cybetra.yami.ui.home.module.matching.MatchingRandomUserHeadModel;

import java.util.List;

public interface MatchingContract {
    public interface Presenter {

        public void loadTryChat();

        public void cancelMatching();

        /**
         * Gender is the enum nested in MatchingRandomUserHeadModel, which loadRandomUserHeads also
         * uses.
         */
        public void startMatching(MatchingRandomUserHeadModel.Gender gender);

        public void loadRecommendList(String customerId);

        /**
         * Both parameters are ints, unlike the String ids elsewhere.
         */
        public void loadMatchTopic(int type, int baseline);

        public void loadRandomUserHeads(String customerId, MatchingRandomUserHeadModel.Gender gender);
    }

    public interface MatchingView extends BaseView {
        public void onMatchOrderReceived(MakeOrderBean data);

        /**
         * Heads arrive as plain Strings.
         */
        public void showUserHeads(List<String> heads);

        public void showChatPrice(TryChatBean tryChat);

        public void showTopic(MatchingTopicBean data);

        public void showRecommendations(List<MatchingRecommendBean> data);

        /**
         * Matching has stopped; carries no data.
         */
        public void showMatchingStopped();
    }
}
