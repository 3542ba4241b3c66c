/*
 * Maps a sound-effect gift name to a mipmap resource id. A flag picks between two icon sets, and 0
 * is returned for any name the chosen set doesn't list.
 */
package com.cybetra.yami.ui.live.utils;

import com.cybetra.yami.R;

public class GiftIconUtil {

    /**
     * 根据名称获取图标资源id，未匹配时返回0
     */
    public static int getGiftIconRes(boolean isAnchor, String name) {
        // A true flag picks the icon_live_yx_edit_* set, and false picks the plain set. For
        // example, "鼓掌" gives icon_live_yx_edit_gz when true and icon_live_yx_applaud when false.
        if (isAnchor){
            // A switch on a String throws NullPointerException when name is null, so callers must
            // pass a non-null name.
            switch (name){
                case "魔性笑声":
                    return R.mipmap.icon_live_yx_edit_mxdx;
                case "尴尬":
                    return R.mipmap.icon_live_yx_edit_gg;
                case "么么哒":
                    return R.mipmap.icon_live_yx_edit_memeda;
                case "欢呼":
                    return  R.mipmap.icon_live_yx_edit_hh;
                case "灵异":
                    return  R.mipmap.icon_live_yx_edit_ly;
                case "群人大笑":
                    return R.mipmap.icon_live_yx_edit_drdx;
                case "乌鸦":
                    return R.mipmap.icon_live_yx_edit_wy;
                case "鼓掌":
                    return R.mipmap.icon_live_yx_edit_gz;
                default:
                    break;
            }
        }else {
            switch (name) {
                case "魔性笑声":
                    return R.mipmap.icon_live_yx_mxdx;
                case "尴尬":
                    return R.mipmap.icon_live_yx_gg;
                case "么么哒":
                    return R.mipmap.icon_live_yx_memeda;
                case "欢呼":
                    return R.mipmap.icon_live_yx_hh;
                case "灵异":
                    return R.mipmap.icon_live_yx_ly;
                case "群人大笑":
                    return R.mipmap.icon_live_yx_drdx;
                case "乌鸦":
                    return R.mipmap.icon_live_yx_crow;
                case "鼓掌":
                    return R.mipmap.icon_live_yx_applaud;
                default:

                    break;
            }
        }
        // Android never gives a resource id of 0, so callers can test for 0 to detect an unknown
        // name.
        return 0;
    }

}
