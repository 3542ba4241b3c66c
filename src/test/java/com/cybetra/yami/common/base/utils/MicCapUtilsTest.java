package com.cybetra.yami.common.base.utils;

import com.cybetra.yami.ui.chatroom.model.CRMicListBean;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The CAP badge moves from the seat that holds it to the MVP's seat; an MVP off the mics has none. */
public class MicCapUtilsTest {

    @Test
    public void findsTheCapSeatAndTheMvpSeat() {
        CRMicListBean first = new CRMicListBean(1, 0);
        CRMicListBean second = new CRMicListBean(2, 0);
        first.customerId = "7";
        second.customerId = "9";
        second.hasCap = true;
        List<CRMicListBean> mics = Arrays.asList(first, second);
        assertSame(second, MicCapUtils.findCapMic(mics));
        assertSame(first, MicCapUtils.findMicByCustomerId(mics, "7"));
        assertNull(MicCapUtils.findMicByCustomerId(mics, "8"));
        second.hasCap = false;
        assertNull(MicCapUtils.findCapMic(mics));
    }
}
