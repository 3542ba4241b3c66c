/*
 * A list of past search words, which starts empty rather than null.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;
import java.util.ArrayList;
import java.util.List;

public class HistoryWordsBean extends BaseBean {
    public List<String> list = new ArrayList<>();
}
