/*
 * One broadcast message with avatar, HTML text, link and an isShowed flag that starts false.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class InformationBroadBean extends BaseBean {
    public String headPortraitUrl;
    public String messageHtml;
    public String linkUrl;
    public boolean isShowed;
}
