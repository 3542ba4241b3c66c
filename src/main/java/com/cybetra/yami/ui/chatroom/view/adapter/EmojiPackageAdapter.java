/*
 * Lists emoji packages and, on a tap, sends the chosen package's dynamic image as a card message
 * to the chat room, then tells the CardGameView listener that an emoji was sent. A rate limit
 * shared through the static lastClickTime gates each tap. A tap goes through while
 * SvgaEmojiView.animating is true, or when more than five seconds have passed since the last
 * accepted tap. Otherwise a toast says the user clicked too fast.
 */
package com.cybetra.yami.ui.chatroom.view.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.contract.CardGameContract;
import com.cybetra.yami.ui.chatroom.model.StartCardGameBean;
import com.cybetra.yami.ui.chatroom.view.im.ChatRoomMessageHelper;
import com.cybetra.yami.ui.chatroom.view.view.SvgaEmojiView;

import java.util.List;

public class EmojiPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<StartCardGameBean> packages;

    /**
     * 防止多次点击
     */
    private static long lastClickTime;

    private CardGameContract.CardGameView clickListener;
    private CardGameContract.CardGameCallback itemCallback;

    public EmojiPackageAdapter(Context context, List<StartCardGameBean> packages, CardGameContract.CardGameView clickListener, CardGameContract.CardGameCallback itemCallback) {
        this.context = context;
        this.packages = packages;
        this.clickListener = clickListener;
        this.itemCallback = itemCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EmojiViewHolder holder = new EmojiViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_emoje_package, parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EmojiViewHolder viewHolder = (EmojiViewHolder) holder;
        StartCardGameBean packageBean = packages.get(position);
        ImageLoader.loadImageWithError(viewHolder.emojiIcon, packageBean.getStaticUrl(), 0,0);
        viewHolder.nameText.setText(""+packageBean.getName());
        // The listener is reset on each bind, so a recycled row sends its current package rather
        // than the one it showed before.
        viewHolder.rootLayout.setOnClickListener(view -> handleItemClick(packageBean,view));
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    private void handleItemClick(StartCardGameBean packageBean, View v) {
        //  防止过渡点击
        long cTime = System.currentTimeMillis();
        boolean onclick = SvgaEmojiView.animating;
        // Example: with the last accepted tap at 10000 ms, a tap at 14000 ms is 4000 ms later,
        // which is not above 5000, so it passes only while the animation flag is set.
        if (cTime - lastClickTime > 1000 * 5) {
            onclick = true;
        }

        // Any accepted tap restarts the five-second window, even a tap that sends nothing below.
        if (onclick) {
            lastClickTime = cTime;
        }

        if (onclick) {
            // Packages with play method 1 send no message, yet they still count as an accepted
            // tap.
            if (packageBean.getPlayMethod() == 1) {
                return;
            }
            //  调用卡牌游戏
            ChatRoomMessageHelper.sendCardImageMessage(packageBean.getDynamicUrl());
            clickListener.onEmojiSent();
        } else {
            ToastHelper.showToast("点的太快了");
        }
    }

    static class EmojiViewHolder extends RecyclerView.ViewHolder{

        ImageView emojiIcon;

        TextView nameText;

        LinearLayout rootLayout;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiIcon = itemView.findViewById(R.id.img_emoji);
            nameText = itemView.findViewById(R.id.tv_name);
            rootLayout = itemView.findViewById(R.id.root_view);
        }
    }
}
