/*
 * Shows lobby orders in a RecyclerView. Callers add pages with addLobbies or empty the list with
 * clear, and onBindViewHolder fills each row from the Lobby at that position. Each item's publish
 * status sets the order button's state, its text and the alert icon. A tap on an enabled button
 * goes to the listener set through setOnBtnClickListener, along with the row position and the
 * item's publish and customer ids. getLobbies returns the same list that backs counting and
 * binding, so changes made through it reach the screen only after the adapter is notified.
 */
package com.cybetra.yami.ui.msg.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.ui.msg.bean.MsgOrderLobbyBean;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 大厅消息列表适配器
 */
public class MsgLobbyAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The single backing list for getItemCount and onBindViewHolder. It is appended to and cleared
     * but never replaced, so references handed out by getLobbies stay valid.
     */
    List<MsgOrderLobbyBean.Lobby> lobbies = new ArrayList<MsgOrderLobbyBean.Lobby>();
    /**
     * Optional; while it is null, taps on the order button do nothing.
     */
    private OnOrderButtonClickListener orderButtonListener;

    public MsgLobbyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the data and tells the list at once, so no row refers to a removed item.
     */
    public void clear() {
        lobbies.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; edits made through it do not show until the
     * adapter is notified.
     */
    public List<MsgOrderLobbyBean.Lobby> getLobbies() {
        return lobbies;
    }

    /**
     * Appends after the existing rows, so repeated calls build one growing list. A null page is
     * ignored and causes no refresh, and duplicate items are not filtered out.
     */
    public void addLobbies(List<MsgOrderLobbyBean.Lobby> lobbies) {
        if (lobbies != null) {
            this.lobbies.addAll(lobbies);
            this.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_msg_lobby, parent, false);
        return new LobbyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LobbyViewHolder.
        final LobbyViewHolder viewHolder = (LobbyViewHolder) holder;

        final MsgOrderLobbyBean.Lobby lobby = lobbies.get(position);
        viewHolder.ageText.setText(String.valueOf(lobby.age));
        viewHolder.levelText.setText(String.valueOf(lobby.level));
        // Any failure while turning the level into a background clears the background, so the
        // rest of the row still binds.
        try {
            viewHolder.levelContainer.setBackground(LevelBackgroundUtils.getLevelBackground(
                    Integer.valueOf(lobby.level)));
        } catch (Exception e) {
            viewHolder.levelContainer.setBackground(null);
        }
        // Gender 1 selects the male icon, label background and sex icon; any other value,
        // including 0, gets the female set.
        int icon = lobby.gender == 1 ? R.mipmap.icon_man : R.mipmap.icon_woman;
        ImageLoader.loadImage(viewHolder.avatarView, lobby.avatarUrl, icon);
        viewHolder.sexContainer.setBackgroundResource(lobby.gender == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        viewHolder.sexIcon.setImageResource(lobby.gender == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
        viewHolder.timeText.setText(lobby.publishTime);
        // Status 0 is the only open state: the button is enabled and selected, with dark text
        // reading 抢单. Status 1 (已取消) and status 2 (已被抢) disable it and use grey text. Any other
        // status sets nothing here, so a recycled row keeps the button state its previous item
        // left.
        if (lobby.publishStatus == 0) {
            viewHolder.orderButton.setEnabled(true);
            viewHolder.orderButton.setSelected(true);
            viewHolder.orderButton.setTextColor(context.getResources().getColor(R.color.color_262626));
            viewHolder.orderButton.setText("抢单");
            viewHolder.alertIcon.setImageResource(R.mipmap.icon_msg_lobby_alert);
        } else if (lobby.publishStatus == 1) {
            viewHolder.orderButton.setEnabled(false);
            viewHolder.orderButton.setSelected(false);
            viewHolder.orderButton.setTextColor(context.getResources().getColor(R.color.color_AEB0B3));
            viewHolder.orderButton.setText("已取消");
            viewHolder.alertIcon.setImageResource(R.mipmap.icon_msg_lobby_alert_noraml);
        } else if (lobby.publishStatus == 2) {
            viewHolder.orderButton.setEnabled(false);
            viewHolder.orderButton.setSelected(false);
            viewHolder.orderButton.setTextColor(context.getResources().getColor(R.color.color_AEB0B3));
            viewHolder.orderButton.setText("已被抢");
            viewHolder.alertIcon.setImageResource(R.mipmap.icon_msg_lobby_alert_noraml);
        }
        // A fresh listener is set on every bind so it captures this row's item. Disabled buttons
        // deliver no clicks, so rows with status 1 or 2 never reach the listener. publishId and
        // customerId are passed as strings.
        viewHolder.orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderButtonListener != null) {
                    orderButtonListener.onOrderClick(position, String.valueOf(lobby.publishId), String.valueOf(lobby.customerId));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lobbies.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the references instead
     * of searching the layout again.
     */
    class LobbyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nickNameView;
        private LinearLayout levelContainer;
        private TextView levelText;
        private LinearLayout sexContainer;
        private ImageView sexIcon;
        private TextView ageText;
        private Button orderButton;
        private TextView timeText;
        private ImageView alertIcon;

        public LobbyViewHolder(View itemView) {
            super(itemView);

            avatarView = (CircleImageView) itemView.findViewById(R.id.img_avatar);
            nickNameView = (TextView) itemView.findViewById(R.id.txt_nickName);
            levelContainer = (LinearLayout) itemView.findViewById(R.id.ll_level);
            levelText = (TextView) itemView.findViewById(R.id.txt_level);
            sexContainer = (LinearLayout) itemView.findViewById(R.id.ll_sex);
            sexIcon = (ImageView) itemView.findViewById(R.id.img_sex);
            ageText = (TextView) itemView.findViewById(R.id.tv_age);
            orderButton = (Button) itemView.findViewById(R.id.btn_to_order);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            alertIcon = (ImageView) itemView.findViewById(R.id.img_alert);
        }
    }

    public void setOnBtnClickListener(OnOrderButtonClickListener listener) {
        this.orderButtonListener = listener;
    }

    /**
     * Receives the adapter position, the item's publishId as orderNumber and its customerId as
     * lobbyUserId.
     */
    public interface OnOrderButtonClickListener {
        void onOrderClick(int position, String orderNumber, String lobbyUserId);
    }
}
