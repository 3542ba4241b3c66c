/*
 * Lists the gifts of the lucky pool in a RecyclerView, pairing each PoolGiftBean's name with the
 * string at the same index of a separate values list, and striping rows with two alternating
 * backgrounds. The two lists run in parallel: the row count comes from poolGifts, so values must
 * have at least as many entries or binding throws IndexOutOfBoundsException.
 */
package com.cybetra.yami.ui.chatroom.view.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.model.PoolGiftBean;

import java.util.List;

/**
 * 幸运奖池列表适配器
 */
public class EggGamePoolGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<PoolGiftBean> poolGifts;

    /**
     * Display text for each gift, matched to poolGifts by index.
     */
    private List<String> values;

    public EggGamePoolGiftAdapter(Context context, List<PoolGiftBean> poolGifts, List<String> values) {
        this.context = context;
        this.poolGifts = poolGifts;
        this.values = values;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PoolGiftViewHolder holder = new PoolGiftViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pool_gift, parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PoolGiftViewHolder itemHolder = (PoolGiftViewHolder) holder;
        PoolGiftBean poolGiftBean = poolGifts.get(position);
        itemHolder.nameText.setText(poolGiftBean.getGiftName());
        itemHolder.valueText.setText(values.get(position));
        // Even positions get the first color and odd positions the second, so rows 0, 2 and 4
        // share one background; both branches set a color because recycled rows keep their old
        // one.
        if (position%2 == 0) {
            itemHolder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            itemHolder.rootLayout.setBackgroundColor(Color.parseColor("#F4F6F9"));
        }
    }

    @Override
    public int getItemCount() {
        return poolGifts.size();
    }

    static class PoolGiftViewHolder extends RecyclerView.ViewHolder{

        LinearLayout rootLayout;

        TextView nameText;

        TextView valueText;

        public PoolGiftViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            valueText = itemView.findViewById(R.id.tv_value);
            rootLayout = itemView.findViewById(R.id.view_root);
        }
    }
}
