package com.cybetra.yami.common.base.utils;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.util.ChatRoomUtils;

import java.util.List;

/**
 * Mic seats and the CAP badge (the match MVP's seat), and the noble-level art shown with a user.
 */
public class MicCapUtils {

    private static final int[] NOBLE_ICONS = {R.mipmap.bg_card_level01, R.mipmap.bg_card_level02,
            R.mipmap.bg_card_level03, R.mipmap.bg_card_level04, R.mipmap.bg_card_level05, R.mipmap.bg_card_level06};

    /** The seat taken by this customer, or null. */
    public static CRMicListBean findMicByCustomerId(List<CRMicListBean> mics, String customerId) {
        if (mics == null || TextUtils.isEmpty(customerId)) return null;
        for (CRMicListBean mic : mics) {
            if (mic != null && customerId.equals(mic.customerId)) return mic;
        }
        return null;
    }

    /** The seat that holds the CAP badge now, or null. */
    public static CRMicListBean findCapMic(List<CRMicListBean> mics) {
        if (mics == null) return null;
        for (CRMicListBean mic : mics) {
            if (mic != null && mic.hasCap) return mic;
        }
        return null;
    }

    /** Noble levels 1 to 6; a level outside them gets the nearest one's icon. */
    public static int getNobleIcon(int level) {
        return NOBLE_ICONS[Math.max(1, Math.min(NOBLE_ICONS.length, level)) - 1];
    }

    /** The colour value of a noble's name. */
    public static int getNobleNameColor(int level) {
        return ContextCompat.getColor(App.getContext(), ChatRoomUtils.getNobleTextColor(level));
    }

    public static int getUpgradeBannerBackground(int level) {
        return R.mipmap.icon_noble_upgrade_bg_01;
    }
}
