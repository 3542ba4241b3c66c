/*
 * Static lookups and level-to-style mappings for the chat room UI. The find methods scan a
 * mic-slot list in order and return the first match or null, and getCustomerIdByNumber is built on
 * findByNumber. The other methods map a level, status or wealth value to a hex color string, a
 * text or an Android resource id, and several of them fall back to the level-1 style for values
 * they do not list.
 */
package com.cybetra.yami.ui.chatroom.util;

import android.text.TextUtils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;

import java.util.List;

/**
 * 聊天室工具类
 */

public class ChatRoomUtils {

    //根据id 查找麦位信息
    public static CRMicListBean findById(List<CRMicListBean> list, int id) {
        // A null list yields null, and entries must be non-null. The match relies on
        // CRMicListBean.equalsId, with the id converted to its decimal string, so 3 becomes "3".
        if (list == null) return null;
        for (CRMicListBean user : list) {
            if (user.equalsId(String.valueOf(id))) {
                return user;
            }
        }
        return null;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null customerId returns the first entry
     * whose customerId is also null.
     */
    public static CRMicListBean findByCustomerId(List<CRMicListBean> list, String customerId) {
        if (list == null) return null;
        for (CRMicListBean crMicListBean : list) {
            if (TextUtils.equals(crMicListBean.customerId, customerId)) {
                return crMicListBean;
            }
        }
        return null;
    }

    public static CRMicListBean findByNumber(List<CRMicListBean> list, int number) {
        if (list == null) return null;
        for (CRMicListBean user : list) {
            // An entry whose number matches but whose customerId is null or empty is skipped and
            // the scan goes on, so a later entry with the same number and a customerId can still
            // be returned.
            if (user.number == number && !TextUtils.isEmpty(user.customerId)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Returns null when the list is null or no entry qualifies. Because findByNumber skips empty
     * ids, a non-null result is never empty.
     */
    public static String getCustomerIdByNumber(List<CRMicListBean> list, int number) {
        CRMicListBean user = findByNumber(list, number);
        if (user == null) return null;
        return user.customerId;
    }


    /**
     * Builds a new two-element array on each call, so callers may change it without affecting
     * other calls; both entries are #RRGGBB strings.
     */
    public static String[] getGradientColors(int level) {
        String[] colors = new String[2];
        switch (level) {
            case 1:
                colors[0] = "#E6F2FB";
                colors[1] = "#53AFF4";
                break;
            case 2:
                colors[0] = "#E6FCFC";
                colors[1] = "#58D6D4";
                break;
            case 3:
                colors[0] = "#F8E9BD";
                colors[1] = "#F9B03D";
                break;
            case 4:
                colors[0] = "#BEDAF9";
                colors[1] = "#5694F1";
                break;
            case 5:
                colors[0] = "#CECAF3";
                colors[1] = "#897EFA";
                break;
            case 6:
                colors[0] = "#EDD9A5";
                colors[1] = "#A16605";
                break;
            case 7:
                colors[0] = "#DFCAFF";
                colors[1] = "#912AEF";
                break;
            case 8:
                colors[0] = "#FDE895";
                colors[1] = "#D79012";
                break;
            case 9:
                colors[0] = "#9A66D8";
                colors[1] = "#DB51D4";
                break;
            // Level 0, negative levels and levels above 9 reuse the level-1 pair.
            default:
                colors[0] = "#E6F2FB";
                colors[1] = "#53AFF4";
                break;
        }
        return colors;
    }

    /**
     * Picks one of three tiers for each gender from half-open ranges: 1000 to 9999, 10000 to
     * 99999, and 100000 and up. For example, wealth 9999 falls in the first tier and 10000 in the
     * second.
     */
    public static int getWealthIcon(boolean isMale, long wealth) {
        if (isMale) {
            if (wealth >= 1000 && wealth < 10000) {
                return R.mipmap.icon_cr_f_m_man_1;
            } else if (wealth >= 10000 && wealth < 100000) {
                return R.mipmap.icon_cr_f_m_man_2;
            } else if (wealth >= 100000) {
                return R.mipmap.icon_cr_f_m_man_3;
            }
        } else {
            if (wealth >= 1000 && wealth < 10000) {
                return R.mipmap.icon_cr_f_m_female_1;
            } else if (wealth >= 10000 && wealth < 100000) {
                return R.mipmap.icon_cr_f_m_female_2;
            } else if (wealth >= 100000) {
                return R.mipmap.icon_cr_f_m_female_3;
            }
        }
        // Wealth below 1000, negatives included, returns 0, which is never a valid Android
        // resource id, so callers must treat 0 as no icon.
        return 0;
    }

    /**
     * Status 0 and any unlisted status share the same button text; only statuses 1 and 2 produce
     * other labels.
     */
    public static String getJoinButtonText(int status) {
        String buttonText;
        switch (status) {
            case 0:
                buttonText = "我要参加";
                break;
            case 1:
                buttonText = "已参加";
                break;
            case 2:
                buttonText = "取消候场";
                break;
            default:
                buttonText = "我要参加";
                break;
        }
        return buttonText;
    }

    /**
     * Only levels 4 to 6 get their own drawables; every other level uses one mipmap background.
     */
    public static int getMarqueeBackground(int level) {
        int marqueeBackgroundId;
        switch (level) {
            case 4:
                marqueeBackgroundId = R.drawable.img_marquee_noble_level_4;
                break;
            case 5:
                marqueeBackgroundId = R.drawable.img_marquee_noble_level_5;
                break;
            case 6:
                marqueeBackgroundId = R.drawable.img_marquee_noble_level_6;
                break;
            default:
                marqueeBackgroundId = R.mipmap.pmdbg_icon;
                break;
        }
        return marqueeBackgroundId;
    }

    /**
     * Levels 4 to 6 map to their own icons, and any other level reuses the level-4 icon.
     */
    public static int getMarqueeIcon(int level) {
        int marqueeIconId;
        switch (level) {
            case 4:
                marqueeIconId = R.drawable.icon_marquee_noble_level_4;
                break;
            case 5:
                marqueeIconId = R.drawable.icon_marquee_noble_level_5;
                break;
            case 6:
                marqueeIconId = R.drawable.icon_marquee_noble_level_6;
                break;
            default:
                marqueeIconId = R.drawable.icon_marquee_noble_level_4;
                break;
        }
        return marqueeIconId;
    }

    /**
     * Returns a color resource id, not a packed color int, so it has to be resolved through a
     * Context before use; unlisted levels get the level-1 color.
     */
    public static int getNobleTextColor(int level) {
        int color;
        switch (level) {
            case 1:
                color = R.color.noble_text_1;
                break;
            case 2:
                color = R.color.noble_text_2;
                break;
            case 3:
                color = R.color.noble_text_3;
                break;
            case 4:
                color = R.color.noble_text_4;
                break;
            case 5:
                color = R.color.noble_text_5;
                break;
            case 6:
                color = R.color.noble_text_6;
                break;
            default:
                color = R.color.noble_text_1;
                break;
        }
        return color;
    }

    /**
     * Only levels 5 and 6 have cases; every other level returns the same drawable as level 5.
     */
    public static int getNobleOpenIcon(int level) {
        int icon;
        switch (level) {
            case 5:
                icon = R.drawable.img_noble6_open_008;
                break;
            case 6:
                icon = R.drawable.img_noble5_open_008;
                break;
            default:
                icon = R.drawable.img_noble6_open_008;
                break;
        }
        return icon;
    }

    /**
     * Level 1 has no case of its own and is served by the default, together with 0, negative
     * levels and levels above 9.
     */
    public static int getSmessageLevelIcon(int level) {
        int icon;
        switch (level) {
            case 2:
                icon = R.mipmap.icon_smessage_level2;
                break;
            case 3:
                icon = R.mipmap.icon_smessage_level3;
                break;
            case 4:
                icon = R.mipmap.icon_smessage_level4;
                break;
            case 5:
                icon = R.mipmap.icon_smessage_level5;
                break;
            case 6:
                icon = R.mipmap.icon_smessage_level6;
                break;
            case 7:
                icon = R.mipmap.icon_smessage_level7;
                break;
            case 8:
                icon = R.mipmap.icon_smessage_level8;
                break;
            case 9:
                icon = R.mipmap.icon_smessage_level9;
                break;
            default:
                icon = R.mipmap.icon_smessage_level1;
                break;
        }
        return icon;
    }

    /**
     * Same layout as getSmessageLevelIcon: levels 2 to 9 have their own mipmap, and everything
     * else falls back to the level-1 icon.
     */
    public static int getWelcomeLevelIcon(int level) {
        int icon;
        switch (level) {
            case 2:
                icon = R.mipmap.icon_welcome_level2;
                break;
            case 3:
                icon = R.mipmap.icon_welcome_level3;
                break;
            case 4:
                icon = R.mipmap.icon_welcome_level4;
                break;
            case 5:
                icon = R.mipmap.icon_welcome_level5;
                break;
            case 6:
                icon = R.mipmap.icon_welcome_level6;
                break;
            case 7:
                icon = R.mipmap.icon_welcome_level7;
                break;
            case 8:
                icon = R.mipmap.icon_welcome_level8;
                break;
            case 9:
                icon = R.mipmap.icon_welcome_level9;
                break;
            default:
                icon = R.mipmap.icon_welcome_level1;
                break;
        }
        return icon;
    }

    /**
     * Returns a #RRGGBB string. Levels 8 and 9 share one color, and levels outside 1 to 9 get the
     * level-1 color.
     */
    public static String getLevelColor(int level) {
        String color;
        switch (level) {
            case 1:
                color = "#1D567E";
                break;
            case 2:
                color = "#3A9BA6";
                break;
            case 3:
                color = "#EB7D2D";
                break;
            case 4:
                color = "#5950D5";
                break;
            case 5:
                color = "#7647AB";
                break;
            case 6:
                color = "#BE341F";
                break;
            case 7:
                color = "#7033CB";
                break;
            case 8:
                color = "#DE2424";
                break;
            case 9:
                color = "#DE2424";
                break;
            default:
                color = "#1D567E";
                break;
        }
        return color;
    }

    /**
     * Levels 1, 2 and 3 and any unlisted level share the shape drawable, while levels 4 to 9 use
     * mipmap images, so the returned id may point to either resource type.
     */
    public static int getMessageBackground(int level) {
        int background;
        switch (level) {
            case 1:
                background = R.drawable.shape_chat_room_text_message;
                break;
            case 4:
                background = R.mipmap.icon_message_level4_bg;
                break;
            case 5:
                background = R.mipmap.icon_message_level5_bg;
                break;
            case 6:
                background = R.mipmap.icon_message_level6_bg;
                break;
            case 7:
                background = R.mipmap.icon_message_level7_bg;
                break;
            case 8:
                background = R.mipmap.icon_message_level8_bg;
                break;
            case 9:
                background = R.mipmap.icon_message_level9_bg;
                break;
            default:
                background = R.drawable.shape_chat_room_text_message;
                break;
        }
        return background;
    }

}
