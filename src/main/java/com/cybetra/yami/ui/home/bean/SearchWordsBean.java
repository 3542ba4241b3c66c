/*
 * The default search word and the link that goes with it.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class SearchWordsBean extends BaseBean {
    public String defaultWord;
    public String url;
}
