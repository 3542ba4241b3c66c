package com.cybetra.yami.core.chatroom.mic;

import com.cybetra.yami.ui.chatroom.model.CRMicListBean;

import java.util.List;

/**
 * Lookups over a room's mic seat list by seat number.
 */
public class MicSeatUtils {

    /**
     * The seat with this number that has a user on it, or null when the seat is empty or missing.
     */
    public static CRMicListBean findMic(List<CRMicListBean> mics, int number) {
        if (mics == null) return null;
        for (CRMicListBean mic : mics) {
            if (mic.number == number && mic.micState == 1) return mic;
        }
        return null;
    }

    /**
     * True when any seat numbered from first to last (both included) is empty.
     */
    public static boolean hasFreeMic(List<CRMicListBean> mics, int first, int last) {
        if (mics == null) return false;
        for (CRMicListBean mic : mics) {
            if (mic.number >= first && mic.number <= last && mic.micState == 0) return true;
        }
        return false;
    }
}
