/*
 * Data holder for one home configuration entry: id, texts, icon, cover and frame URLs, item type,
 * biz type and rank user.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class HomeConfigModule extends BaseBean {

    public String id;
    public String title;
    public String description;
    public String iconUrl;
    public String coverUrl;
    public String frameUrl;
    public String itemType;
    public int bizType;
    public HomeConfigRankUser rankUser;
}
