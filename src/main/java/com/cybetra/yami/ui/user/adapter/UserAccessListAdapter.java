/*
 * Shows visiting users in a RecyclerView, where an entry whose customerId is -1 becomes a footer
 * row. Callers fill the shared users list through addUsers, which appends and then redraws.
 * getItemViewType reads each entry's customerId to pick the visitor or footer view type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills only visitor rows with
 * avatar, frame, visit count and time, age, level and sex styling. Row taps reach the
 * ItemClickListener set through setOnItemCLickListener as the bound position.
 */
package com.cybetra.yami.ui.user.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.ui.user.bean.UserAccessAttrBean;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class UserAccessListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Backing list read by getItemCount, getItemViewType and onBindViewHolder; getUsers returns
     * this same list, so edits made through it appear only once the adapter is notified.
     */
    private List<UserAccessAttrBean> users = new LinkedList<>();
    private Context context;
    private ItemClickListener itemClickListener;

    public UserAccessListAdapter(Context context) {
        this.context = context;
    }

    public List<UserAccessAttrBean> getUsers(){
        return users;
    }

    /**
     * Clears without notifying RecyclerView; the redraw comes from the notifyDataSetChanged in a
     * following addUsers call with a non-null list.
     */
    public void clearUsers(){
        users.clear();
    }

    /**
     * A null list returns at once with no redraw; otherwise the entries are appended in order
     * after the existing ones and the whole list is redrawn.
     */
    public void addUsers(List<UserAccessAttrBean> users){
        if (users == null){
            return;
        }
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A customerId of -1 marks the footer entry; any other value, for example 42, yields
        // TYPE_ACCESS_USER.
        UserAccessAttrBean entity = getUsers().get(position);
        //来访用户
        if (entity.customerId != -1) {
            return ItemType.TYPE_ACCESS_USER;
        } else if (entity.customerId == -1) {
            //底部视图
            return ItemType.TYPE_FOOTER;
        }

        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer inflates item_homefoot with the parent's context, while visitor rows use the
        // adapter's own context.
        if(viewType == ItemType.TYPE_FOOTER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homefoot,parent,false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_access_user,parent,false);
        return new AccessUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final UserAccessAttrBean object = users.get(position);
        // Only an exact AccessUserViewHolder class match is bound; footer holders are left as
        // inflated.
        if(!holder.getClass().equals(AccessUserViewHolder.class)){
            return;
        }
        if(object != null){
            AccessUserViewHolder accessUserViewHolder = (AccessUserViewHolder) holder;
            // A sex of 1 selects the man icon to pass to ImageLoader with the avatar URL; any
            // other value, including 0 or 2, selects the woman icon.
            int sexResId;
            if (object.sex == 1){
                sexResId = R.mipmap.icon_man;
            }else {
                sexResId = R.mipmap.icon_woman;
            }
            ImageLoader.loadImage(accessUserViewHolder.avatarImage,object.headPortraitUrl,sexResId);

            //来访次数
            String str = String.format(context.getString(R.string.item_access_record_number), NumberFormatUtils.formatAbbreviated(object.visitCount));
            // The visit count is abbreviated by NumberFormatUtils and inserted into the
            // item_access_record_number template by String.format before being shown.
            accessUserViewHolder.accessCountText.setText(str);
            accessUserViewHolder.nickNameText.setText(object.nickName);
            accessUserViewHolder.accessTimeText.setText("来访时间:" + object.visitTime);

            accessUserViewHolder.ageText.setText(object.age);

            //等级
            accessUserViewHolder.levelText.setText(String.valueOf(object.customerLevel));
            // customerLevel is shown as text, then parsed with Integer.valueOf to pick a
            // background; any exception, such as from a non-numeric level, is swallowed and the
            // layout keeps whatever background it already had.
            try {
                accessUserViewHolder.levelLayout.setBackground(LevelBackgroundUtils.getBackground(Integer.valueOf(object.customerLevel)));
            }catch (Exception e){
            }
            // Both the label background and the icon use sex 1 for the man style and every other
            // value for the woman style.
            accessUserViewHolder.sexLayout.setBackgroundResource(object.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
            accessUserViewHolder.sexImage.setImageResource(object.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
            // The frame is hidden when headFrameUrl is null or empty, otherwise shown and loaded;
            // both branches set visibility, so a recycled row does not keep a previous user's
            // frame.
            if(TextUtils.isEmpty(object.headFrameUrl)){
                accessUserViewHolder.pendantImage.setVisibility(View.GONE);
            }else {
                accessUserViewHolder.pendantImage.setVisibility(View.VISIBLE);
                ImageLoader.loadFrame(accessUserViewHolder.pendantImage, object.headFrameUrl);
            }

            // The listener is replaced on every bind and reports the position captured at this
            // bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(position);
                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }


    /**
     * Holds the views of item_access_user, looked up once by initViews when the holder is created.
     */
    private static class AccessUserViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarImage;
        private TextView nickNameText, accessCountText, accessTimeText;
        private ImageView sexImage;
        private TextView ageText;
        private TextView levelText;
        private LinearLayout levelLayout, sexLayout;
        private GifImageView pendantImage;

        public AccessUserViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        public void initViews(View view){
            avatarImage = (CircleImageView) view.findViewById(R.id.img_avatar);
            nickNameText = (TextView) view.findViewById(R.id.txt_nickName);
            accessCountText = (TextView) view.findViewById(R.id.tv_access_number);
            accessTimeText = (TextView) view.findViewById(R.id.tv_access_time);
            sexImage = (ImageView) view.findViewById(R.id.img_sex);
            ageText = (TextView) view.findViewById(R.id.tv_age);
            levelText = (TextView) view.findViewById(R.id.txt_level);
            levelLayout = (LinearLayout) view.findViewById(R.id.ll_level);
            sexLayout = (LinearLayout) view.findViewById(R.id.ll_sex);
            pendantImage = (GifImageView) view.findViewById(R.id.img_avatar_pendant);
        }
    }
    /**
     * Has no fields because onBindViewHolder never fills footer rows.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder{

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click reporting, since onClick checks for
     * null.
     */
    public void setOnItemCLickListener(ItemClickListener listener){
        itemClickListener = listener;
    }
    public interface ItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Values returned by getItemViewType and compared in onCreateViewHolder; TYPE_ACCESS_USER_ALT
     * shares the value 1 with TYPE_ACCESS_USER.
     */
    public interface ItemType {
        /**
         * 来访用户
         */
        int TYPE_ACCESS_USER = 1;
        int TYPE_ACCESS_USER_ALT = 1;
        /**
         * 底部
         */
        int TYPE_FOOTER = 2;
    }
}
