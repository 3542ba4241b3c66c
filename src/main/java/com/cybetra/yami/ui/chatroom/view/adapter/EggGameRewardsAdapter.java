/*
 * Lists the player's own egg game rewards in a RecyclerView, one row per QryMyBonusBean, with an
 * icon, a name with its count, and a creation date. When an empty view has been set and the list
 * is empty, the adapter reports one row of view type 1 that holds that view; otherwise every row
 * is a type 0 reward row. The foot text appears only under the last reward while showFoot is true.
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
import com.cybetra.yami.ui.chatroom.model.QryMyBonusBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 我的奖励列表adapter
 */
public class EggGameRewardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<QryMyBonusBean> bonuses;

    /**
     * setShowFoot does not refresh the list, so a change shows only on rows bound later or after
     * the caller notifies.
     */
    private boolean showFoot;

    public EggGameRewardsAdapter(Context context, List<QryMyBonusBean> bonuses) {
        this.context = context;
        this.bonuses = bonuses;
    }

    /** Shown as the only row while the list is empty. */
    private View emptyView;

    public void setShowFoot(boolean showFoot) {
        this.showFoot = showFoot;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Refreshes because the choice of the empty row depends on emptyView.
        notifyDataSetChanged();
    }

    public void setNewData(List<QryMyBonusBean> bonuses) {
        // The list must not be null, since showsEmpty calls isEmpty on it.
        this.bonuses = bonuses;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return emptyView != null && bonuses.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, since in the empty case there is only one position.
        return showsEmpty() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The empty view is used directly rather than inflated, so that single instance is
            // what the row shows.
            return new RecyclerView.ViewHolder(emptyView) {
            };
        }
        RewardsViewHolder holder = new RewardsViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_egg_game_rewards_item, parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty row has nothing to bind, and casting it to RewardsViewHolder would fail.
        if (showsEmpty()) {
            return;
        }
        RewardsViewHolder itemHolder = (RewardsViewHolder) holder;
        QryMyBonusBean qryMyBonusBean = bonuses.get(position);
        if (qryMyBonusBean.getType() == 1) {
            //  红包
            itemHolder.giftIcon.setImageResource(R.mipmap.icon_red_money2x);
        } else if (qryMyBonusBean.getType() == 2) {
            ImageLoader.loadImage(itemHolder.giftIcon, qryMyBonusBean.getGiftIconUrl());
        }
        itemHolder.giftName.setText(qryMyBonusBean.getName()+"x"+qryMyBonusBean.getNum());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//注意月份是MM
        // createTime is read as epoch milliseconds and formatted in the default time zone; for
        // example, 0 becomes 1970-01-01 in UTC.
        String timeStr = simpleDateFormat.format(Long.valueOf(qryMyBonusBean.getCreateTime()));
        itemHolder.timeText.setText(""+timeStr);
        // With three rewards and showFoot true, only position 2 shows the foot.
        if (showFoot && position == getItemCount() -1) {
            itemHolder.footText.setVisibility(View.VISIBLE);
        } else {
            itemHolder.footText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : bonuses.size();
    }

    static class RewardsViewHolder extends RecyclerView.ViewHolder{

        ImageView giftIcon;

        TextView giftName;

        TextView timeText;

        TextView footText;

        public RewardsViewHolder(View itemView) {
            super(itemView);
            giftIcon = itemView.findViewById(R.id.img_gift);
            giftName = itemView.findViewById(R.id.tv_gift_name);
            timeText = itemView.findViewById(R.id.tv_time);
            footText = itemView.findViewById(R.id.foot);
        }
    }
}
