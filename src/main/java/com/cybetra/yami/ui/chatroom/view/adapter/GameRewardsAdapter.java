package com.cybetra.yami.ui.chatroom.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
public class GameRewardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<WaterFlowerRecord> records;
    private boolean showNoMore;
    private View emptyView;

    public GameRewardsAdapter(Context context, List<WaterFlowerRecord> records) {
        this.context = context;
        this.records = records;
    }

    public void setShowNoMore(boolean showNoMore) {
        this.showNoMore = showNoMore;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setNewData(List<WaterFlowerRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return emptyView != null && records.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmpty() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new RecyclerView.ViewHolder(emptyView) {
            };
        }
        return new EggGameRewardsAdapter.RewardsViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_egg_game_rewards_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (showsEmpty()) {
            return;
        }
        EggGameRewardsAdapter.RewardsViewHolder row = (EggGameRewardsAdapter.RewardsViewHolder) holder;
        WaterFlowerRecord record = records.get(position);
        ImageLoader.loadImage(row.giftIcon, record.getGiftIconUrl());
        row.giftName.setText(record.getPrizeName() + "x" + record.getPrizeNum());
        row.timeText.setText(new SimpleDateFormat("yyyy-MM-dd").format(record.getCreateTime()));
        row.footText.setVisibility(showNoMore && position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : records.size();
    }
}
