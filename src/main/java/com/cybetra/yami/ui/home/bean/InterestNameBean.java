/*
 * Holds one interest tag name, as listed in DaVInfoBean.interestName.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class InterestNameBean extends BaseBean {
    public String name;
}
