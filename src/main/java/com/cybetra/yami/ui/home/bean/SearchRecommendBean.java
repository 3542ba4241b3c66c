package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;
import java.util.List;

public class SearchRecommendBean extends BaseBean {
    public List<SearchWord> searchWords;
    public List<SearchHotAnchor> hotAnchor;
    public List<SearchHotVoice> hotVoice;
}
