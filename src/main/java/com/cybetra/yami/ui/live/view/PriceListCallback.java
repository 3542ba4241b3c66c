/*
 * Hands the result of the price list request to the popup for drawing.
 */
package com.cybetra.yami.ui.live.view;

import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.ui.live.model.DanmuPriceBean;

import java.util.List;

/** The room's danmaku prices arrived: DanmuPriceSettingPopWindow draws one tile a price. */
class PriceListCallback extends ApiSubscriber<List<DanmuPriceBean>> {
    private final DanmuPriceSettingPopWindow popup;

    PriceListCallback(DanmuPriceSettingPopWindow popup) {
        this.popup = popup;
    }

    @Override
    protected void onSuccess(List<DanmuPriceBean> prices) {
        // A null or empty list draws nothing, so whatever tiles the container already holds stay
        // as they are.
        if (prices != null && !prices.isEmpty()) {
            popup.renderPriceItems(prices);
        }
    }
}
