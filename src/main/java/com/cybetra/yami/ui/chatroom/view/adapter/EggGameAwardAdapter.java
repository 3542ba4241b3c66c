/*
 * Shows the gifts won from the egg game in a RecyclerView, one row per GiftsBean, with an icon, a
 * name with its count, and an amount. The list is kept by reference and read on each bind, so the
 * caller must notify the adapter after changing it.
 */
package com.cybetra.yami.ui.chatroom.view.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.model.BreakEggBean;

import java.util.List;

/**
 * 砸蛋奖励adapter
 */
public class EggGameAwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<BreakEggBean.GiftsBean> gifts;

    public EggGameAwardAdapter(Context context, List<BreakEggBean.GiftsBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that RecyclerView adds the row to the parent itself.
        AwardViewHolder holder = new AwardViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_egg_game_award_item, parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AwardViewHolder itemHolder = (AwardViewHolder) holder;
        BreakEggBean.GiftsBean giftsBean = gifts.get(position);
        // Type 1 uses a bundled red packet icon and type 2 loads the gift's icon URL; any other
        // type leaves whatever icon the recycled row already shows.
        if (giftsBean.getType() == 1) {
            //  红包
            itemHolder.icon.setImageResource( R.mipmap.icon_red_money2x);
        } else if (giftsBean.getType() == 2) {
            ImageLoader.loadImage(itemHolder.icon, giftsBean.getGiftIconUrl());
        }
        // The empty-string prefix turns the amount into text, so setText receives a string.
        itemHolder.amountText.setText("" + giftsBean.getAmount());
        // A name of Rose with num 3 reads as Rosex3, with no spaces around the x.
        itemHolder.nameText.setText(giftsBean.getName()+"x"+giftsBean.getNum());
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    static class AwardViewHolder extends RecyclerView.ViewHolder{

        ImageView icon;

        TextView nameText;

        TextView amountText;

        public AwardViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_gift);
            nameText = itemView.findViewById(R.id.tv_gift_name);
            amountText = itemView.findViewById(R.id.tv_amount);
        }
    }
}
