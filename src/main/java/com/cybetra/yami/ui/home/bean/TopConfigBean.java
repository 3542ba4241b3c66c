/*
 * Top-of-home settings: search hint text, the banner list and the top-row modules.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;
import java.util.List;

public class TopConfigBean extends BaseBean {
    public String searchTip;
    public List<TopBannerBean> banners;
    public List<HomeConfigBean.TopsBean> modules;
}
