/*
 * Holds one ranking response: share title, content, icon and link, an end date and the current
 * date as longs, a capacity, the ranking list, the user's own rank and a string. rankingList,
 * myRank and hisStr start with non-null defaults.
 */
package com.cybetra.yami.ui.user.dto;

import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.ui.user.bean.UserRankListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：个人排名
 */
public class UserRankingDTO extends BaseBean {
    public int capacity;
    public String shareTitle;
    public String shareContent;
    public String shareIconUrl;
    public String shareLinkUrl;
    public long endDate;
    public long nowDate;
    /**
     * Initialised to an empty ArrayList rather than null, so a DTO built in code can be iterated
     * at once.
     */
    public List<UserRankListBean> rankingList = new ArrayList<>();   // 排名列表
    /**
     * Defaults to -1 until a value is assigned.
     */
    public int myRank = -1;
    public String hisStr = "";
}
