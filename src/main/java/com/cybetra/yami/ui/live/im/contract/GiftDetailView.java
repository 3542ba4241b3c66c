/*
 * View contract that shows gift detail data and a record count.
 */
package com.cybetra.yami.ui.live.im.contract;

import com.cybetra.yami.ui.live.im.bean.RangeGetGiftDetailBean;

public interface GiftDetailView {
    void setData(RangeGetGiftDetailBean data);

    void setRecordNumber(int num);
}
