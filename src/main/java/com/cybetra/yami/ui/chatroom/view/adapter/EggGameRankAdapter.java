/*
 * Shows the egg game leaderboard in a RecyclerView, one row per BoardBean, with the nickname, the
 * amount and the avatar. The displayed rank is simply the list position, so the caller decides the
 * ordering. The rank is drawn as a medal image for the first three rows and as a number for the
 * rest.
 */
package com.cybetra.yami.ui.chatroom.view.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.model.QryBoardBean;

import java.util.List;

/**
 * 砸蛋榜单adapter
 */
public class EggGameRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<QryBoardBean.BoardBean> boards;

    public EggGameRankAdapter(Context context, List<QryBoardBean.BoardBean> boards) {
        this.context = context;
        this.boards = boards;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RankViewHolder holder = new RankViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_egg_game_rank_item, parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RankViewHolder itemHolder = (RankViewHolder) holder;
        QryBoardBean.BoardBean boardBean = boards.get(position);
        // Prefixing with an empty string makes a null nickname show as the text null instead of
        // failing.
        itemHolder.userNameText.setText(""+boardBean.getNickName());
        // Ranks are one-based: position 3 shows 4.
        itemHolder.rankText.setText(""+(position+1));
        int rate = boardBean.getAmount();
        itemHolder.redMoneyText.setText(""+rate);
        // Positions 0 to 2 show the icon and hide the number, and positions 3 and up do the
        // opposite; the two conditions are exact complements, so exactly one of them is visible.
        itemHolder.rankIcon.setVisibility(position<=2 ? View.VISIBLE : View.GONE);
        itemHolder.rankText.setVisibility(position>2 ? View.VISIBLE : View.GONE);
        // Only the first three positions set an image; later rows hide the icon, so a medal left
        // over in a recycled row is never seen.
        if(position ==0){
            itemHolder.rankIcon.setImageResource(R.mipmap.no1_image);
        }else if(position ==1){
            itemHolder.rankIcon.setImageResource(R.mipmap.no2_image);
        }else if(position ==2){
            itemHolder.rankIcon.setImageResource(R.mipmap.no3_image);
        }
        ImageLoader.loadImageWithSize(itemHolder.headImage, boardBean.getHeadPortraitUrl(), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding);
    }

    @Override
    public int getItemCount() {
        return boards.size();
    }

    static class RankViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout rootView;

        ImageView rankIcon;

        RadiusImageView headImage;

        TextView rankText;

        TextView userNameText;

        TextView redMoneyText;

        public RankViewHolder(View itemView) {
            super(itemView);
            rankIcon = itemView.findViewById(R.id.img_ranking);
            headImage = itemView.findViewById(R.id.img_head);
            rankText = itemView.findViewById(R.id.tv_ranking);
            userNameText = itemView.findViewById(R.id.tv_user_name);
            redMoneyText = itemView.findViewById(R.id.tv_red_money);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }
}
