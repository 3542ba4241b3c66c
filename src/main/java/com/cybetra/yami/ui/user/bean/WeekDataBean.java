/*
 * Keeps one string per weekday and turns the days marked selected into a display label.
 */
package com.cybetra.yami.ui.user.bean;

import android.text.TextUtils;

import com.cybetra.yami.common.base.BaseBean;

public class WeekDataBean extends BaseBean {

    public String sunday;
    public String monday;
    public String tuesday;
    public String wednesday;
    public String thursday;
    public String friday;
    public String saturday;

    /**
     * 遍历重复周期，判断是否为勾选状态
     */
    public String getSelectRepeatCycleContent() {
        // Days are added from Monday to Sunday, and only Monday's entry gets a leading space. For
        // example, monday and friday "1" give " 周一 周五 ", tuesday alone gives "周二 ", and no
        // selected day gives "".
        String result = "";
        if (isSelected(monday))
            result += " " + "周一" + " ";

        if (isSelected(tuesday))
            result += "周二" + " ";

        if (isSelected(wednesday))
            result += "周三" + " ";

        if (isSelected(thursday))
            result += "周四" + " ";

        if (isSelected(friday))
            result += "周五" + " ";

        if (isSelected(saturday))
            result += "周六" + " ";

        if (isSelected(sunday))
            result += "周日" + " ";

        return result;
    }

    /**
     * A null-safe exact match, so null, "0" and " 1" all count as unselected.
     */
    public boolean isSelected(String day) {
        return TextUtils.equals("1", day);
    }

}
