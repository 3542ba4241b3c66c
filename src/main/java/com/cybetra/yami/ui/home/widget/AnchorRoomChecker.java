/*
 * Walks adapter.anchorList from index 0, skips entries whose unitName is empty, and leaves the
 * loop at the first entry whose unitName exactly equals one of three fixed names; it returns
 * nothing.
 */
package com.cybetra.yami.ui.home.widget;

import android.text.TextUtils;

import com.cybetra.yami.ui.home.adapter.HomeAnchorRoomAdapter;
import com.cybetra.yami.ui.home.bean.DavListInfoBean;

/**
 * 遍历列表，遇到单元名为【哄睡】、【叫醒】或【情感咨询】的条目即停止
 */
public class AnchorRoomChecker {

    public static void checkSpecialUnit(HomeAnchorRoomAdapter adapter, int position) {
        for (int i = 0; i < adapter.anchorList.size(); i++) {
            DavListInfoBean model = adapter.anchorList.get(i);
            // TextUtils.isEmpty is also true for null, so the equals calls below never run on a
            // null unitName.
            if(TextUtils.isEmpty(model.unitName)){
                continue;
            }
            if (model.unitName.equals("哄睡") || model.unitName.equals("叫醒") || model.unitName.equals("情感咨询")) {
                break;
            }
        }
    }
}
