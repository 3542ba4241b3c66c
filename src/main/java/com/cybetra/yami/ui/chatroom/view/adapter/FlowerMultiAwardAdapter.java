/*
 * A BaseQuickAdapter that binds each FlowerLuckyGift into the egg game's award cell, reusing that
 * layout for the watering prizes.
 */
package com.cybetra.yami.ui.chatroom.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.lib_component_common.image.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.model.FlowerLuckyGiftBean;

/**
 * The prizes of a multi-round watering, one cell each: icon, name and count.
 */
public class FlowerMultiAwardAdapter extends BaseQuickAdapter<FlowerLuckyGiftBean.FlowerLuckyGift, BaseViewHolder> {

    public FlowerMultiAwardAdapter() {
        super(R.layout.adapter_egg_game_award_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlowerLuckyGiftBean.FlowerLuckyGift item) {
        // waterFlowerType is not read, so every prize in the list is drawn the same way.
        ImageLoader.loadImage((ImageView) helper.getView(R.id.img_gift), item.getGiftIconUrl(), 0, 0, 0);
        helper.setText(R.id.tv_gift_name, item.getPrizeName());
        // The count is shown as "x" followed by the number, so prizeNum 3 reads "x3".
        helper.setText(R.id.tv_amount, "x" + item.getPrizeNum());
    }
}
