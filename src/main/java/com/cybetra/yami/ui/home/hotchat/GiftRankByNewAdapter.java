/*
 * Binds gift records from the caller's list into item_gift_rank rows and works out each record's
 * age against a clock the caller sets. updateData replaces or appends records and then redraws
 * every row. Until setCurrentTime is called the clock is 0, so every age clamps to zero minutes.
 * Taps on the avatars and the watch button go to an optional CallBack.
 */
package com.cybetra.yami.ui.home.hotchat;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;

import java.util.List;

/**
 * Gift records: sender and receiver avatars, the gift and its count, how long ago, and a "watch"
 * button. Taps go to the CallBack.
 */
public class GiftRankByNewAdapter extends RecyclerView.Adapter<GiftRankByNewAdapter.Holder> {
    /**
     * This is the list that was passed in. updateData edits it in place, so the caller's list
     * changes too.
     */
    private final List<GiftRankItemBean> items;
    private CallBack callBack;
    /**
     * Uses milliseconds on the same scale as sendTime. A stale value makes the shown ages lag
     * behind.
     */
    private long currentTime;

    public GiftRankByNewAdapter(List<GiftRankItemBean> items) {
        this.items = items;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * With replace true, the list is cleared first, as for a first page; with false, the new
     * records are appended, as for later pages. Either way every row is redrawn.
     */
    public void updateData(boolean replace, List<GiftRankItemBean> list) {
        if (replace) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GiftRankItemBean bean = items.get(position);
        // A null ghost flag counts as false, so reading it here never fails on unboxing.
        boolean ghost = Boolean.TRUE.equals(bean.getGhost());
        if (ghost) {
            holder.sendAvatar.setImageResource(R.drawable.icon_raggedy_man);
        } else {
            ImageLoader.loadImage(holder.sendAvatar, bean.getSendHeadPortraitUrl());
        }
        holder.sendName.setText(ghost ? "神秘人" : bean.getSendNickName());
        ImageLoader.loadImage(holder.receiveAvatar, bean.getReceiveHeadPortraitUrl());
        holder.receiveName.setText(bean.getReceiveNickName());
        ImageLoader.loadImage(holder.gift, bean.getGiftStaticIcon());
        holder.giftNum.setText("X" + bean.getGiftNum());
        // Example: a gap of 2,730,000 ms gives 45 minutes, shown as 45分钟前. At 130 minutes the text
        // is 2小时前, because the hours round down. A send time later than the clock clamps to 0.
        long minutes = Math.max(0, (currentTime - bean.getSendTime()) / 60000);
        holder.time.setText(minutes < 60 ? minutes + "分钟前" : minutes / 60 + "小时前");
        // Listeners are set again on every bind because rows are recycled; each lambda captures
        // this row's record.
        holder.sendAvatar.setOnClickListener(v -> {
            if (callBack != null) callBack.onSendUserHeadClick(bean);
        });
        holder.receiveAvatar.setOnClickListener(v -> {
            if (callBack != null) callBack.onReciverUserHeadClick(bean);
        });
        holder.watch.setOnClickListener(v -> {
            // The position is read at tap time, so it stays correct after rows above have moved.
            // It is RecyclerView.NO_POSITION if the row is being removed.
            if (callBack != null) callBack.onOperaClick(holder.getAdapterPosition(), bean);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Three kinds of tap arrive here: the sender's avatar, the receiver's avatar, and the watch
     * button together with its row position.
     */
    public interface CallBack {
        void onSendUserHeadClick(GiftRankItemBean bean);

        void onReciverUserHeadClick(GiftRankItemBean bean);

        void onOperaClick(int position, GiftRankItemBean itemBean);
    }

    /**
     * Looks up each row's views once per inflation, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView sendAvatar;
        final TextView sendName;
        final ImageView receiveAvatar;
        final TextView receiveName;
        final ImageView gift;
        final TextView giftNum;
        final TextView time;
        final TextView watch;

        Holder(View itemView) {
            super(itemView);
            sendAvatar = itemView.findViewById(R.id.iv_send_avatar);
            sendName = itemView.findViewById(R.id.tv_send_name);
            receiveAvatar = itemView.findViewById(R.id.iv_receive_avatar);
            receiveName = itemView.findViewById(R.id.tv_receive_name);
            gift = itemView.findViewById(R.id.iv_gift);
            giftNum = itemView.findViewById(R.id.tv_gift_num);
            time = itemView.findViewById(R.id.tv_time);
            watch = itemView.findViewById(R.id.tv_watch);
        }
    }
}
