/*
 * A live category tab: its id and name, plus separate icons for the focused and unfocused states.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class LiveCategoryBean extends BaseBean {
    public String liveTypeId;
    public String typeName;
    public String focusIconUrl;
    public String unFocusIconUrl;
}
