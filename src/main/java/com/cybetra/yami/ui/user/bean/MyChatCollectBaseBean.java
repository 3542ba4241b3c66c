/*
 * A count plus a list of MyChatCollectBean; nothing here ties count to the list's size.
 */
package com.cybetra.yami.ui.user.bean;

import java.util.List;

public class MyChatCollectBaseBean {
    public int count;
    public List<MyChatCollectBean> list;
}
