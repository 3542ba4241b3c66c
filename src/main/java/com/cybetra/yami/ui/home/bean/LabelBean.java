/*
 * One label: an integer kind, its text and a from value.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class LabelBean extends BaseBean {
    public int kind;
    public String content;
    public String from;
}
