/*
 * Holds MyLiveCollectBean entries in one public list field, and nothing else.
 */
package com.cybetra.yami.ui.user.bean;

import java.util.List;

public class MyLiveCollectBaseBean {
    public List<MyLiveCollectBean> list;
}
