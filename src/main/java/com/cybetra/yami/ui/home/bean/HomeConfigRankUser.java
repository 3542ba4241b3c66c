package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * The ranked user a home config module carries.
 */
public class HomeConfigRankUser extends BaseBean {
}
