/*
 * A hot anchor in search suggestions: id, nickname, avatar, sex, live state and room id.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class SearchHotAnchor extends BaseBean {
    public long customerId;
    public String nickName;
    public String headPortrait;
    public int sex;
    public int liveState;
    public String roomId;
}
