/*
 * Serializable holder for a community feed list with its last refresh time and new-article count.
 */
package com.cybetra.yami.ui.community.bean;

import com.cybetra.yami.ui.home.bean.HomeCommBean;

import java.io.Serializable;
import java.util.List;

public class CommunityInfoBean implements Serializable {
    public long loadTime;//上次刷新时间
    public int newArticleCount;
    public List<HomeCommBean> tList;
}
