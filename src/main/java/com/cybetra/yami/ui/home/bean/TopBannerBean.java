/*
 * One top banner: its image link and its target link.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class TopBannerBean extends BaseBean {
    public String imageUrl;
    public String url;
}
