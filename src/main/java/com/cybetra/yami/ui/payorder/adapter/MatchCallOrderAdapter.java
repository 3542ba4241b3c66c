/*
 * Lists call orders in a RecyclerView, and any item whose orderId is -1 is shown as a plain footer
 * row. Items build up through addItems, and clearItems empties the list without a refresh. A tap
 * on a row's content goes through dispatchItemClick to the optional listener with that row's bean.
 * The publish flag decides whether a row shows spending or income, each with its own text and
 * colour.
 */
package com.cybetra.yami.ui.payorder.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.ui.payorder.bean.MatchCallDataBean;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchCallOrderAdapter extends RecyclerView.Adapter{



    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * Never null. getItems returns this live list, so changes made through it reach the adapter
     * without any notify call.
     */
    private List<MatchCallDataBean> items = new ArrayList<>();
    public MatchCallOrderAdapter( Context context) {
        this.context = context;
    }
    /**
     * Does not notify, so the view keeps its old rows until the next notify, for example from
     * addItems with a non-null list.
     */
    public void clearItems(){
        items.clear();
    }
    public List<MatchCallDataBean> getItems(){
        return items;
    }

    /**
     * Appends and never replaces. A null list is ignored and triggers no refresh.
     */
    public void addItems(List<MatchCallDataBean> items){
        if(items!=null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    private static final int ITEM_TYPE_CAR = 1;
    private static final int ITEM_TYPE_FOOTER = 2;

    @Override
    public int getItemViewType(int position) {
        MatchCallDataBean item = items.get(position);
        //orderId为-1的时候，显示脚布局
        if (item.orderId==-1)
            return ITEM_TYPE_FOOTER;
        return ITEM_TYPE_CAR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footer rows get a static layout, and onBindViewHolder leaves it untouched.
        if (viewType == ITEM_TYPE_FOOTER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homefoot, parent, false);
            return new FooterViewHolder(view);
        }
        // Inflated against the parent without attaching, like the footer above, so layout_*
        // attributes on the row's root are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_match_call_order, parent, false);
        MatchCallViewHolder holder = new MatchCallViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only call-order holders are filled, so footer rows never read their bean's fields.
        if (holder.getClass() != FooterViewHolder.class && holder.getClass() == MatchCallViewHolder.class){
            MatchCallViewHolder matchHolder = (MatchCallViewHolder) holder;
            MatchCallDataBean item = items.get(position);
            // String.valueOf builds text from the value itself, whatever the field's type.
            matchHolder.ageView.setText(String.valueOf(item.age));
            matchHolder.nicknameView.setText(item.nickname);
            matchHolder.levelView.setText(String.valueOf(item.level));
            // Any exception from the level lookup clears the background, so a recycled view does
            // not show the previous row's level.
            try {
                matchHolder.levelLayout.setBackground(LevelBackgroundUtils.getLevelBackground(Integer.valueOf(item.level)));
            }catch (Exception e){
                matchHolder.levelLayout.setBackground(null);
            }

            // A gender of 1 selects the male icon, label background and badge. Any other value
            // selects the female set. The icon is passed to the image loader as the placeholder.
            int defaultIcon = item.gender == 1 ? R.mipmap.icon_man : R.mipmap.icon_woman;
            ImageLoader.loadWithPlaceholder(matchHolder.avatarView, item.avatarUrl, defaultIcon);

            matchHolder.sexLayout.setBackgroundResource(item.gender == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
            matchHolder.sexIcon.setImageResource(item.gender == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
            // Shows the end time and the call duration in one line.
            matchHolder.timeView.setText(item.orderEndTime + " 时长:" + item.callDuration);

            // Both branches set text and colour, so a recycled view never keeps the other branch's
            // colour.
            if(item.publish){
                matchHolder.priceView.setText(String.format("消费:%s 音符",item.totalAmount));
                matchHolder.priceView.setTextColor(context.getResources().getColor(R.color.color_262626));
            }else {
                matchHolder.priceView.setText(String.format("收入:%s 赫兹",item.voiceActorIncome));
                matchHolder.priceView.setTextColor(context.getResources().getColor(R.color.color_FF5D00));
            }
            // The lambda captures this position's item, and it is replaced on every bind, so a
            // recycled row reports its current bean.
            matchHolder.contentLayout.setOnClickListener(view -> {
                dispatchItemClick(item,view);
            });

        }

    }

    /**
     * With no listener set, the tap is ignored. The field is read at tap time, so a listener set
     * later also covers rows already shown.
     */
    private void dispatchItemClick(MatchCallDataBean item,View view){
        if(itemClickListener!=null){
            itemClickListener.onItemClick(item);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the row's view lookups once per inflated view, and every bind then reuses them.
     */
    class MatchCallViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView avatarView;
        private TextView nicknameView;
        private LinearLayout levelLayout;
        private TextView levelView;
        private LinearLayout sexLayout;
        private ImageView sexIcon;
        private TextView ageView;
        private TextView timeView;
        private TextView priceView;
        private RelativeLayout contentLayout;

        public MatchCallViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.img_avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.txt_nickName);
            levelLayout = (LinearLayout) itemView.findViewById(R.id.ll_level);
            levelView = (TextView) itemView.findViewById(R.id.txt_level);
            sexLayout = (LinearLayout) itemView.findViewById(R.id.ll_sex);
            sexIcon = (ImageView) itemView.findViewById(R.id.img_sex);
            ageView = (TextView) itemView.findViewById(R.id.tv_age);
            timeView = (TextView) itemView.findViewById(R.id.txt_time);
            priceView = (TextView) itemView.findViewById(R.id.txt_price);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);

        }
    }

    /**
     * Holds no views, because the footer layout never changes with data.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder{

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MatchCallDataBean bean);
    }
}
