/*
 * Lists a user's like, comment and reply notifications in a RecyclerView. Rows whose content_type
 * is 2 become an empty footer row; every other row is a DynamicViewHolder showing avatar,
 * nickname, time, a type label, either message text or a like icon, and an image of the related
 * post. Tapping a row checks deleteType first and either shows a deleted toast or opens the post
 * or comment detail screen chosen by skipType. addItems appends and redraws, while clearItems
 * empties the list without a redraw.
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
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.ui.community.activity.CommentDetailsNewActivity;
import com.cybetra.yami.ui.community.activity.DynamicDetailsNewActivity;
import com.cybetra.yami.ui.msg.bean.UserMsgDynamicBean;

import java.util.LinkedList;
import java.util.List;

public class UserMsgDynamicAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Backing list, exposed live through getItems.
     */
    private List<UserMsgDynamicBean> items = new LinkedList<>();
    private ItemClickListener listener;
    /**
     * View-type codes; TYPE_LIKE_ALIAS equals TYPE_LIKE, so both denote the same type.
     */
    private interface ItemType {
        int TYPE_LIKE = 1;
        int TYPE_LIKE_ALIAS = TYPE_LIKE;
        int TYPE_COMMENT = 2;
    }

    public UserMsgDynamicAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<UserMsgDynamicBean> items) {
        // Null or empty pages add nothing but still trigger a full redraw.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Only content_type picks the view type: 2 maps to TYPE_COMMENT and any other value to
        // TYPE_LIKE.
        if (items.get(position).content_type == 2)
            return UserMsgDynamicAdapter.ItemType.TYPE_COMMENT;
        return UserMsgDynamicAdapter.ItemType.TYPE_LIKE;

    }

    public List<UserMsgDynamicBean> getItems() {
        return items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // TYPE_COMMENT rows get the item_homefoot layout and a FooterViewHolder, which
        // onBindViewHolder leaves untouched; every other type gets the dynamic layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_msg_dynamic, viewGroup, false);
        if (viewType == ItemType.TYPE_LIKE)
            return new DynamicViewHolder(view);
        else if (viewType == ItemType.TYPE_COMMENT) {
            View item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_homefoot, viewGroup, false);
            return new FooterViewHolder(item);
        }
        return new DynamicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        UserMsgDynamicBean bean = items.get(i);
        // A null bean skips binding, leaving any recycled content visible.
        if (bean == null) {
            return;
        }
        if (viewHolder.getClass() == DynamicViewHolder.class) {
            DynamicViewHolder holder = (DynamicViewHolder) viewHolder;
            ImageLoader.load(holder.avatarView, bean.headPortraitUrl, R.drawable.iv_default_user);
            holder.nicknameView.setText(bean.nickName);
            holder.timeView.setText(bean.sendTime);
            // For type 2 or 3 with isDelete 0 the msg_dynamic_comment_del or msg_dynamic_reply_del
            // string replaces the text; type 1 shows the like icon instead of text; every
            // remaining case shows msgContent.
            if (bean.isDelete == 0 && bean.type == 2) {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.likeView.setVisibility(View.INVISIBLE);
                holder.contentView.setText(context.getString(R.string.msg_dynamic_comment_del));
            } else if (bean.isDelete == 0 && bean.type == 3) {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.likeView.setVisibility(View.INVISIBLE);
                holder.contentView.setText(context.getString(R.string.msg_dynamic_reply_del));
            } else if (bean.type == 1) {
                holder.contentView.setVisibility(View.INVISIBLE);
                holder.likeView.setVisibility(View.VISIBLE);
            } else {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.likeView.setVisibility(View.INVISIBLE);
                holder.contentView.setText(bean.msgContent);
            }
            String typeText = getTypeText(bean.type);
            holder.typeView.setText(typeText);
            ImageLoader.load(holder.avatarView, bean.headPortraitUrl, R.drawable.iv_default_user);
            // getDynamicUrl also sets the play icon's visibility on this holder before the image
            // loads.
            String dynamicUrl = getDynamicUrl(bean, holder);
            ImageLoader.load(holder.imageView, dynamicUrl, R.drawable.img_default_voice);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // deleteType 3 is the only value that lets the tap through; 1 shows the toast
                    // 动态已删除 and any other value shows 评论已删除.
                    if (bean.deleteType != 3) {
                        if (bean.deleteType == 1) {
                            ToastHelper.showToast("动态已删除");
                        } else {
                            ToastHelper.showToast("评论已删除");
                        }
                        return;
                    }
                    // skipType 1 and 2 both open the post detail with dyId, 3 opens the comment
                    // detail with recalledCommentId, and any other value makes the tap do nothing.
                    if (bean.skipType == 2) {
                        String dyId = String.valueOf(bean.dyId);
                        DynamicDetailsNewActivity.start(context, "" + dyId, false, -1);
                    } else if (bean.skipType == 3) {
                        CommentDetailsNewActivity.startDetails(context, "", String.valueOf(bean.recalledCommentId), 1);

                    } else if (bean.skipType == 1) {
                        UserSession.getUid();
                        UserSession.getCustomerId();
                        String dyId = String.valueOf(bean.dyId);
                        DynamicDetailsNewActivity.start(context, "" + dyId, false, -1);
                    }
                }
            });
        }
    }

    private String getDynamicUrl(UserMsgDynamicBean bean, DynamicViewHolder holder) {
        // Picks the image by dyType: 2 returns url with the play icon hidden, 3 returns
        // thumbnailUrl with the icon shown, and any other type returns an empty string with the
        // icon hidden. The icon is hidden up front so a recycled row never keeps it.
        int dyType = bean.dyType;
        holder.playerView.setVisibility(View.INVISIBLE);
        if (dyType == 2) {
            holder.playerView.setVisibility(View.INVISIBLE);
            return bean.url;
        } else if (dyType == 3) {
            holder.playerView.setVisibility(View.VISIBLE);
            return bean.thumbnailUrl;
        }
        return "";
    }

    private String getTypeText(int type) {
        // Maps types 1, 2 and 3 to the like, comment and reply strings; any other value gives an
        // empty label.
        switch (type) {
            case 1:
                return context.getString(R.string.msg_dynamic_like);
            case 2:
                return context.getString(R.string.msg_dynamic_comment);
            case 3:
                return context.getString(R.string.msg_dynamic_reply);
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Blank row built from item_homefoot; it holds no view references and is never bound.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);

        }
    }

    private class DynamicViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;
        private TextView nicknameView;
        private TextView typeView;
        private TextView contentView;
        private ImageView imageView;
        private TextView timeView;
        private ImageView likeView;
        private ImageView playerView;

        public DynamicViewHolder(View item) {
            super(item);
            avatarView = item.findViewById(R.id.img_avatar);
            nicknameView = item.findViewById(R.id.txt_nicke_name);
            typeView = item.findViewById(R.id.txt_type);
            contentView = item.findViewById(R.id.txt_content);
            imageView = item.findViewById(R.id.img);
            timeView = item.findViewById(R.id.txt_time);
            likeView = item.findViewById(R.id.img_like);
            playerView = item.findViewById(R.id.img_player);
        }
    }

    /**
     * Callback carrying a row position.
     */
    public interface ItemClickListener {
        void onItemSelected(int position);
    }
}
