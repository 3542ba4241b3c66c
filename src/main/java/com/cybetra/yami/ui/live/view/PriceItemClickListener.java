/*
 * Handles a tap on one price tile by storing its id and repainting every tile's background.
 */
package com.cybetra.yami.ui.live.view;

import android.view.View;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.DanmuPriceBean;

/** A price tile of DanmuPriceSettingPopWindow: it becomes the selected price and the only marked tile. */
class PriceItemClickListener implements View.OnClickListener {
    private final DanmuPriceSettingPopWindow popup;
    private final DanmuPriceBean bean;
    private final int index;

    PriceItemClickListener(DanmuPriceSettingPopWindow popup, DanmuPriceBean bean, int index) {
        this.popup = popup;
        this.bean = bean;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        popup.selectedId = bean.getId();
        // Every child is repainted, not just the previously marked one, so index must equal the
        // tile's child position. For example, index 2 paints the third child selected and all the
        // others unselected.
        for (int i = 0; i < popup.mLlContainer.getChildCount(); i++) {
            popup.mLlContainer.getChildAt(i).setBackgroundResource(i == index
                    ? R.mipmap.ic_danmu_price_item_select : R.mipmap.ic_danmu_price_item_unselect);
        }
    }
}
