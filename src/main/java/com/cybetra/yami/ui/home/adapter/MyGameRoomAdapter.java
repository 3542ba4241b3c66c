/*
 * Lists the user's game rooms as shadowed cards in a vlayout DelegateAdapter page. Each card shows
 * a logo, name, channel ID, up to five seat avatars, female and male counts, a game-state label
 * and a game-type tag. Rooms are kept in a list for order plus a map keyed by roomId, which lets
 * appendRooms skip rooms already present. setRooms rebuilds both, and both paths end in a full
 * refresh. Room taps and the create-room button of the empty layout report through
 * OnGameRoomActionListener, which is read at click time, so it may be set before or after binding.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.quatatec.lib_component_common.image.ImageLoader;
import com.quatatec.lib_component_common.utils.IdentityTextUtils;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.home.bean.GameRoomBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyGameRoomAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {
    /**
     * A room card is used when the position falls inside the list; the empty layout with its
     * create button is used otherwise.
     */
    private static final int VIEW_TYPE_ROOM = 666664;
    private static final int VIEW_TYPE_EMPTY = 666665;

    private List<GameRoomBean> rooms = new ArrayList<>();
    /**
     * Index by roomId, kept in step with rooms so appendRooms can detect duplicates.
     */
    private Map<String, GameRoomBean> roomsById = new HashMap<>();
    OnGameRoomActionListener gameRoomListener;

    /**
     * Adds only rooms whose roomId is not yet indexed and keeps the existing order. The index is
     * updated inside the loop, so a roomId repeated within the incoming list is added once:
     * holding A and B, appending B, C, C gives A, B, C. A null list is ignored without a refresh.
     */
    public void appendRooms(List<GameRoomBean> rooms) {
        if (rooms != null) {
            Iterator<GameRoomBean> iterator = rooms.iterator();
            if (this.rooms != null) {
                while (iterator.hasNext()) {
                    GameRoomBean room = iterator.next();
                    if (!this.roomsById.containsKey(room.roomId)) {
                        this.rooms.add(room);
                        this.roomsById.put(room.roomId, room);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the end of the list map to the empty layout.
        return rooms.size() > position ? VIEW_TYPE_ROOM : VIEW_TYPE_EMPTY;
    }

    public void setGameRoomListener(OnGameRoomActionListener gameRoomListener) {
        this.gameRoomListener = gameRoomListener;
    }

    @NonNull
    @Override
    public BaseVLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == VIEW_TYPE_ROOM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_game_room_list, parent, false);
            return new BaseVLayoutViewHolder(view);
        } else {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.item_home_game_room_list_empty, parent, false);
            // The create button is wired once at creation and looks up the listener only when
            // clicked.
            emptyView.findViewById(R.id.tv_create_game_room).setOnClickListener(v -> {
                if (gameRoomListener != null) {
                    gameRoomListener.onCreateRoomClick();
                }
            });
            return new BaseVLayoutViewHolder(emptyView);
        }
    }

    /**
     * Replaces both the index and the list; null leaves the current rooms in place without a
     * refresh. The beans are copied into the adapter's own list, so later edits to the caller's
     * list do not show.
     */
    public void setRooms(List<GameRoomBean> rooms) {
        if (rooms != null) {
            this.roomsById.clear();
            for (GameRoomBean room : rooms) {
                roomsById.put(room.roomId, room);
            }

            this.rooms.clear();
            this.rooms.addAll(rooms);

            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // 8dp is converted to pixels before being handed to the helper.
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setDividerHeight(DensityUtils.dp2px(8));
        return helper;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, int position) {
        ViewGroup ll_root = holder.itemView.findViewById(R.id.ll_root);
        int bgColor = Color.parseColor("#ffffff");
        int shadowColor = Color.parseColor("#66d2dae5");
        int shadowRoundSize = DensityUtils.dip2px(App.getAppContext(), 8.0f);
        int shadowSize = DensityUtils.dip2px(App.getAppContext(), 12.0f);

        // The shadow is applied before the position check, so it is drawn on every bind: radius
        // 8dp, size 12dp, both converted with the application context.
        com.sxu.shadowdrawable.ShadowDrawable.setShadowDrawable(ll_root, bgColor, shadowRoundSize, shadowColor, shadowSize, 0, 0);

        // Skips binding for positions outside the list, the range that getItemViewType assigns to
        // the empty layout.
        if (rooms.size() > position) {
            View itemView = holder.itemView;
            DynamicImageView iv_party_logo = itemView.findViewById(R.id.iv_party_logo);
            TextView iv_party_name = itemView.findViewById(R.id.iv_party_name);
            TextView live_rank_tv = itemView.findViewById(R.id.live_rank_tv);
            LinearLayout llUserList = itemView.findViewById(R.id.llUserList);
            ImageView iv_game_status = itemView.findViewById(R.id.iv_game_status);
            TextView tv_woman = itemView.findViewById(R.id.tv_woman);
            TextView tv_man = itemView.findViewById(R.id.tv_man);
            TextView mGameTypeTv = itemView.findViewById(R.id.home_game_type_tv);

            GameRoomBean roomBean = rooms.get(position);
            if (roomBean != null) {
                iv_party_logo.loadImageWithWidth(
                        roomBean.roomUrl,
                        R.drawable.icon_default_head,
                        R.drawable.icon_default_head,
                        DensityUtils.dp2px(50)
                );
                // The room name is passed to ellipsize with a limit of 6, and the channel is shown
                // with an "ID:" prefix.
                iv_party_name.setText(IdentityTextUtils.ellipsize(roomBean.roomName, 6));
                live_rank_tv.setText("ID:" + roomBean.roomChannel);
                List<String> seatUserIcons = roomBean.seatUserIcons;
                // A null seat list counts as zero users, so all five slots are hidden. With three
                // icons, slots 0 to 2 load avatars and slots 3 and 4 are hidden.
                int userCount = seatUserIcons == null ? 0 : seatUserIcons.size();
                // Up to five seat avatars; unused slots are hidden
                for (int k = 0; k < 5; k++) {
                    if (userCount > k) {
                        String icon = roomBean.seatUserIcons.get(k);
                        // Requires llUserList to hold RadiusImageView children at indexes 0 to 4,
                        // since each index up to 4 is cast.
                        RadiusImageView radiusImageView = (RadiusImageView) llUserList.getChildAt(k);
                        radiusImageView.setVisibility(View.VISIBLE);
                        ImageLoader.load(radiusImageView, icon, R.mipmap.icon_man, R.mipmap.icon_man, 40);
                    } else {
                        RadiusImageView radiusImageView = (RadiusImageView) llUserList.getChildAt(k);
                        radiusImageView.setVisibility(View.GONE);
                    }
                }
                int femaleNum = roomBean.femaleNum;
                // Counts above 99 are capped in the text: 150 shows "99+" while 99 shows "99". The
                // male count below follows the same rule.
                if (femaleNum > 99) {
                    tv_woman.setText("99+");
                } else {
                    tv_woman.setText(String.valueOf(femaleNum));
                }

                int maleNum = roomBean.maleNum;
                if (maleNum > 99) {
                    tv_man.setText("99+");
                } else {
                    tv_man.setText(String.valueOf(maleNum));
                }

                // gameState "2" shows the playing label and "1" the pre-play label.
                // ObjectsCompat.equals accepts a null state, which falls to the last branch, where
                // the label is hidden but keeps its space.
                if (ObjectsCompat.equals(roomBean.gameState, "2")) {
                    iv_game_status.setVisibility(View.VISIBLE);
                    iv_game_status.setImageResource(R.drawable.icon_game_playing_label);
                } else if (ObjectsCompat.equals(roomBean.gameState, "1")) {
                    iv_game_status.setVisibility(View.VISIBLE);
                    iv_game_status.setImageResource(R.drawable.icon_game_preplay_label);
                } else {
                    iv_game_status.setImageDrawable(null);
                    iv_game_status.setVisibility(View.INVISIBLE);
                }

                // A fresh listener each bind captures this bind's position and bean, so a recycled
                // card reports what it currently shows.
                itemView.setOnClickListener(v -> {
                    if (gameRoomListener != null) {
                        gameRoomListener.onGameRoomClick(position, roomBean);
                    }
                });

                // Visibility is reset first because a recycled card may have been hidden by the
                // default case. gameType is parsed as an integer; types 1 to 8 set a fixed label
                // and their matching tag background, and any other value hides the tag while
                // keeping its space.
                mGameTypeTv.setVisibility(View.VISIBLE);
                switch (Integer.valueOf(roomBean.gameType)) {
                    case 1:
                        mGameTypeTv.setText("你画我猜");
                        mGameTypeTv.setBackgroundResource(R.drawable.shape_game_tag_01);
                        break;
                    case 2:
                        mGameTypeTv.setText("谁是卧底");
                        mGameTypeTv.setBackgroundResource(R.drawable.shape_game_tag_02);
                        break;
                    case 3:
                        mGameTypeTv.setText("狼人杀");
                        mGameTypeTv.setBackgroundResource(R.drawable.shape_game_tag_03);
                        break;
                    case 4:
                        mGameTypeTv.setText("你说我猜");
                        mGameTypeTv.setBackgroundResource(R.drawable.shape_game_tag_04);
                        break;
                    case 5:
                        mGameTypeTv.setText("闪弹猫");
                        mGameTypeTv.setBackgroundResource(R.drawable.shape_game_tag_05);
                        break;
                    case 6:
                        mGameTypeTv.setText("真爱桌球");
                        mGameTypeTv.setBackgroundResource(R.drawable.shape_game_tag_06);
                        break;
                    case 7:
                        mGameTypeTv.setText("五子棋");
                        mGameTypeTv.setBackgroundResource(R.drawable.shape_game_tag_07);
                        break;
                    case 8:
                        mGameTypeTv.setText("欢乐抢唱");
                        mGameTypeTv.setBackgroundResource(R.drawable.shape_game_tag_08);
                        break;
                    default:
                        mGameTypeTv.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Callbacks for a card tap, which receives the bound position and bean, and for the create
     * button on the empty layout.
     */
    public interface OnGameRoomActionListener {
        void onGameRoomClick(int position, GameRoomBean gameRoomBean);

        void onCreateRoomClick();
    }
}
