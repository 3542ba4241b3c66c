/*
 * Wraps a list of MyTrackBean entries in one public field.
 */
package com.cybetra.yami.ui.user.dto;

import com.cybetra.yami.ui.user.bean.MyTrackBean;

import java.util.List;

public class MyTrackDTO {
    public List<MyTrackBean> list;
}
