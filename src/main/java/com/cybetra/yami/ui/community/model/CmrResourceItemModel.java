/*
 * Carries one media resource of a post: its address and its width-to-height proportion, both held
 * as strings.
 */
package com.cybetra.yami.ui.community.model;

import com.cybetra.yami.common.base.BaseBean;

public class CmrResourceItemModel extends BaseBean {

    /**
     * 资源地址
     */
    public String url;

    /**
     * 宽和高比例
     */
    public String imgProportion;

    public String getUrl() {
        return url;
    }
}
