/*
 * Wraps the list of middle home modules, each a HomeConfigBean.MiddlesBean.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;
import java.util.List;

public class HomeCenterModule extends BaseBean {
    public List<HomeConfigBean.MiddlesBean> modules;
}
