/*
 * Holds one skill category: its id, display name and image link.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class CategoryBean extends BaseBean {
    public String skillItemId;
    public String skillItemName;
    public String imageUrl;
}
