/*
 * Music entry whose package-private fields have no accessors, so only classes in this package can
 * read them.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

/**
 * 音乐实体
 */
public class LiveMusicInfo extends BaseBean {

    /**
     * Boxed Long, so it can be null.
     */
    Long id;

    String musicName;

    String musicUrl;

    double musicTime;

}
