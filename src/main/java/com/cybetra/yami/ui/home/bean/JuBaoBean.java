/*
 * A selectable option with an id and name; isChecked keeps whether it is selected.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class JuBaoBean extends BaseBean {
    public String id;
    public String name;
    public boolean isChecked;
}
