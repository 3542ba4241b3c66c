/*
 * One recommended match: feed type, user and room ids, cover and title, and the user's nickname,
 * sex, age and level.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class MatchingRecommendBean extends BaseBean {
    public int feedType;
    public String customerId;
    public String roomId;
    public String imgUrl;
    public String title;
    public String nickName;
    public int sex;
    public int age;
    public int customerLevel;
}
