/*
 * Shows avatar frame entries in a RecyclerView using a single row layout: a frame image, name,
 * description and date text, with a highlighted background when the entry's isSelected flag is
 * set. Callers append entries with addPendants and empty them with clearPendants. onBindViewHolder
 * fills each row and sends taps on the row's content area to the PendantClickListener as the bound
 * position. The selection state lives on the beans, so a caller that changes isSelected must
 * notify the adapter before the highlight moves.
 */
package com.cybetra.yami.ui.user.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.UserAvatarPendantBean;

import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class UserAvatarManageAdapter extends RecyclerView.Adapter{

    /**
     * Backing list for getItemCount and onBindViewHolder, handed out as-is by getPendants.
     */
    private List<UserAvatarPendantBean> pendants = new LinkedList<>();
    private Context context;
    private LayoutInflater inflater;
    private PendantClickListener clickListener;
    public UserAvatarManageAdapter(Context context) {
        this.context = context;
        // The inflater is built once from the constructor's context and reused for every row in
        // onCreateViewHolder.
        this.inflater = LayoutInflater.from(context);
    }
    public List<UserAvatarPendantBean> getPendants(){
        return pendants;
    }

    /**
     * A null list is ignored with no redraw; otherwise the entries are appended after the existing
     * ones and the whole list is redrawn.
     */
    public void addPendants(List<UserAvatarPendantBean> users){
        if (users != null) {
            this.pendants.addAll(users);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears without notifying; the following addPendants call with a non-null list triggers the
     * redraw.
     */
    public void clearPendants(){
        pendants.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout regardless of viewType, because the adapter has one view
        // type.
        View view = inflater.inflate(R.layout.item_user_avatar_manage,parent,false);
        return new PendantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final UserAvatarPendantBean object = getPendants().get(position);
        // A null entry is skipped, so the row keeps the views and click listener from its previous
        // binding.
        if (object == null){
            return;
        }
        if(holder.getClass().equals(PendantViewHolder.class)){
            PendantViewHolder pendantViewHolder = (PendantViewHolder) holder;
            // url and sex fall back to null and 1 when UserSession has no current user.
            String url = null;
            if (UserSession.getUser() != null)
                url = UserSession.getUser().headPortraitUrl;
            int sex=1;
            if (UserSession.getUser() != null)
                sex = UserSession.getUser().sex;
            ImageLoader.loadFrame(pendantViewHolder.pendantImage , object.headFrameUrl);
            pendantViewHolder.pendantNameText.setText(object.headFrameName);
            pendantViewHolder.pendantDescText.setText(object.headFrameDesc);
            pendantViewHolder.pendantTimeText.setText(object.invalidDateStr);
            // Both branches set a background, so a recycled row does not carry a stale highlight
            // from another entry.
            if (object.isSelected){
                pendantViewHolder.contentLayout.setBackgroundResource(R.drawable.bg_user_avatar_manage_pendant_seleted);

            }else {
                pendantViewHolder.contentLayout.setBackgroundResource(R.drawable.bg_user_avatar_manage_pendant);
            }
            // Only taps on the content layout are reported, with the position captured at this
            // bind.
            pendantViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null){
                        clickListener.onPendantClick(position);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return pendants.size();
    }

    /**
     * Looks up the row's views once when the holder is created.
     */
    private class PendantViewHolder extends RecyclerView.ViewHolder{
        LinearLayout contentLayout;

        CircleImageView avatarImage;
        GifImageView pendantImage;
        TextView pendantNameText;
        TextView pendantDescText;
        TextView pendantTimeText;

        public PendantViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content_pendant);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.img_avatar);
            pendantImage = (GifImageView) itemView.findViewById(R.id.img_avatar_pendant);
            pendantNameText = (TextView) itemView.findViewById(R.id.txt_pendant_name);
            pendantDescText = (TextView) itemView.findViewById(R.id.txt_pendant_desc);
            pendantTimeText = (TextView) itemView.findViewById(R.id.txt_pendant_time);
        }

    }

    /**
     * Replaces any earlier listener; passing null stops click reporting, since onClick checks for
     * null.
     */
    public void setOnPendantClickListener(PendantClickListener listener){
        clickListener = listener;
    }
    public interface PendantClickListener{
        void onPendantClick(int position);
    }
}
