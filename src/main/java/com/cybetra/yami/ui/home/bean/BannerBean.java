/*
 * Carries one banner's title, image address and link; DavListInfoBean keeps a list of these.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class BannerBean extends BaseBean {
    public String title;
    public String imageUrl;
    public String url;
}
