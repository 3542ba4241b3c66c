/*
 * Search suggestions: words, hot anchors and hot voice entries. Each list starts empty instead of
 * null.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;
import java.util.ArrayList;
import java.util.List;

public class SearchRecommendBean extends BaseBean {
    public List<SearchWord> searchWords = new ArrayList<>();
    public List<SearchHotAnchor> hotAnchor = new ArrayList<>();
    public List<SearchHotVoice> hotVoice = new ArrayList<>();
}
