/*
 * A home dialog's data: an avatar link and a source link.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class HomeDialogBean extends BaseBean {
    public String headPortraitUrl;
    public String sourceUrl;
}
