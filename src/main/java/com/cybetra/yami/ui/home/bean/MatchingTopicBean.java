/*
 * Holds a baseline integer and a list of lexicon strings, each behind a plain getter and setter;
 * lexicons stays null until set.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class MatchingTopicBean extends BaseBean {

    private int baseline;
    private List<String> lexicons;

    public int getBaseline() {
        return baseline;
    }

    public void setBaseline(int baseline) {
        this.baseline = baseline;
    }

    public List<String> getLexicons() {
        return lexicons;
    }

    public void setLexicons(List<String> lexicons) {
        this.lexicons = lexicons;
    }
}
