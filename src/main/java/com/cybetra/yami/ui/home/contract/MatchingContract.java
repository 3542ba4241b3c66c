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

        public void startMatch();

        public void stopMatch();

        /**
         * setGender, setTopic and setAgeRange set criteria one at a time, while matchTopic passes
         * topic and gender together.
         */
        public void setGender(MatchingRandomUserHeadModel.Gender gender);

        public void setTopic(String topicId);

        /**
         * minAge comes before maxAge.
         */
        public void setAgeRange(int minAge, int maxAge);

        public void matchTopic(String topicId, MatchingRandomUserHeadModel.Gender gender);
    }

    public interface MatchingView extends BaseView {
        public void showOrder(MakeOrderBean data);

        public void showTags(List<String> tags);

        public void showTryChat(TryChatBean tryChat);

        public void showTopic(MatchingTopicBean data);

        public void showRecommend(List<MatchingRecommendBean> data);

        /**
         * showRetry carries no data.
         */
        public void showRetry();
    }
}
