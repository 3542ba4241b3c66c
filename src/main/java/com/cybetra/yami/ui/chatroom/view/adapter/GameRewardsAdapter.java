package com.cybetra.yami.ui.chatroom.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.model.WaterFlowerRecord;
import com.garrolia.pick.core.json.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The watering game's prize records: icon, name x count and day, in the egg game's row layout; a
 * "no more" footer under the last row once the list is complete, and the empty view while there is
 * none.
 */
public class GameRewardsAdapter extends BaseQuickAdapter<WaterFlowerRecord, BaseViewHolder> {

    private boolean showNoMore;

    public GameRewardsAdapter(Context context, List<WaterFlowerRecord> records) {
        super(R.layout.adapter_egg_game_rewards_item, records);
    }

    public void setShowNoMore(boolean showNoMore) {
        this.showNoMore = showNoMore;
    }

    @Override
    protected void convert(BaseViewHolder helper, WaterFlowerRecord record) {
        ImageLoader.loadImage(helper.getView(R.id.img_gift), record.getGiftIconUrl());
        helper.setText(R.id.tv_gift_name, record.getPrizeName() + "x" + record.getPrizeNum());
        helper.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd").format(record.getCreateTime()));
        helper.setGone(R.id.foot, showNoMore && helper.getLayoutPosition() == getData().size() - 1);
    }
}
