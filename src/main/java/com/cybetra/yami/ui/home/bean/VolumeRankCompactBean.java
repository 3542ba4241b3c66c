/*
 * A compact ranking: a list of entries that each give only an avatar link, all read through
 * getters.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class VolumeRankCompactBean extends BaseBean {
    private List<RankingBean> rankingList;

    public List<RankingBean> getRankingList() {
        return rankingList;
    }

    public static class RankingBean extends BaseBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
