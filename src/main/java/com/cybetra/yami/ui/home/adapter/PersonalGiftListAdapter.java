/*
 * Holds its own list of received gifts and grows it as pages arrive through addGifts. Each row
 * shows the gift icon, name and count. There is no clearing call, so every page added stays in the
 * list.
 */
package com.cybetra.yami.ui.home.adapter;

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
import com.cybetra.yami.ui.home.bean.PersonalGiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts tab of the profile page: each page of gifts is appended.
 */
public class PersonalGiftListAdapter extends RecyclerView.Adapter<PersonalGiftListAdapter.GiftHolder> {
    private final Context context;
    /**
     * The adapter owns this list and it starts empty, so callers can change it only through
     * addGifts.
     */
    private final List<PersonalGiftBean> gifts = new ArrayList<>();

    public PersonalGiftListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends gifts in arrival order and redraws every row. An empty page changes nothing that is
     * shown.
     */
    public void addGifts(List<PersonalGiftBean> giftList) {
        gifts.addAll(giftList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with its parent but not attached, so RecyclerView can add the row itself while
        // the layout's sizes still apply.
        return new GiftHolder(LayoutInflater.from(context).inflate(R.layout.item_personal_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
        PersonalGiftBean gift = gifts.get(position);
        ImageLoader.loadImage(holder.icon, gift.giftIcon);
        holder.name.setText(gift.giftName);
        // A count of 5 reads "x5".
        holder.num.setText("x" + gift.giftNum);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Keeps the three child views, found once for each inflated row.
     */
    static class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView num;

        GiftHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_gift);
            name = itemView.findViewById(R.id.tv_gift_name);
            num = itemView.findViewById(R.id.tv_gift_num);
        }
    }
}
