/*
 * Shows the selected pictures as thumbnail items, each with a delete badge, plus a trailing "add
 * more" item. The adapter reads the Uri list it was given and never changes it. Delete and add
 * taps go to the contract callbacks, and a thumbnail tap opens a preview of all pictures starting
 * at that index. View types are layout ids, so onCreateViewHolder can pick the layout straight
 * from the type.
 */
package com.cybetra.yami.ui.community.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.ui.community.contract.DynamicPublishContract;

import java.util.ArrayList;
import java.util.List;

public class AddPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Stored by reference, and item count and view types are recomputed from it on every call.
     */
    private List<Uri> pictures;
    private DynamicPublishContract.AdapterCallBacks listener;

    public AddPictureAdapter(Context context, List<Uri> pictures, DynamicPublishContract.AdapterCallBacks listener) {
        this.context = context;
        this.pictures = pictures;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type other than the two layouts, but getItemViewType returns only those
        // two.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case R.layout.item_add_picture://显示图片
                viewHolder = new ViewHolder(inflateItem(R.layout.item_add_picture, parent));
                break;
            case R.layout.item_add_picture_more:
                viewHolder = new AddViewHolder(inflateItem(R.layout.item_add_picture_more, parent));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.imgDelete.setVisibility(View.VISIBLE);
            // Only the Uri's path part is used, so the Uri must carry a file path.
            ImageLoader.loadImageWithError(holder.imgPicture, pictures.get(position).getPath(), 0, 0);
            // The position bound here is the index handed to removePicture.
            holder.imgDelete.setOnClickListener(v->onDeleteClicked(position,v));
            holder.imgPicture.setOnClickListener(v->onPictureClicked(position,v));

        } else if (viewHolder instanceof AddViewHolder) {
            ((AddViewHolder) viewHolder).imgPicture.setOnClickListener(v->onAddClicked(v));
        }
    }

    private void onDeleteClicked(int position,View v){
        listener.removePicture(position);
    }

    private void onPictureClicked(int position,View view){
        // Collects every picture's path, so the preview can page through the whole selection,
        // beginning at the tapped index.
        List<String> picList = new ArrayList<>();
        for (Uri url : pictures) {
            picList.add(url.getPath());
        }
        CommonUtils.previewImages(context, picList, position);
    }

    private void onAddClicked(View view){
        listener.onAddPictureClick();
    }

    // The trailing "add more" item is shown while fewer than 9 pictures are selected
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 pictures the count is 4, so position 3 becomes the add item. With 9
        // pictures the count equals the size, so no add item appears.
        if (pictures.size() < getItemCount() && position == getItemCount() - 1) {
            return R.layout.item_add_picture_more;
        }
        return R.layout.item_add_picture;
    }

    @Override
    public int getItemCount() {
        // Example: 0 pictures gives 0 items, so no add item shows while the list is empty. 1 to 8
        // pictures get one extra item, and 9 or more show only pictures.
        if (pictures.size() > 0 && pictures.size() < 9) {
            return pictures.size() + 1;
        } else {
            return pictures.size();
        }
    }

    private View inflateItem(@LayoutRes int layout, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself, while the parent
        // still supplies the layout params.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    /**
     * Holder for a picture item. Its fields are filled by ButterKnife.bind against the item view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_picture)
        RadiusImageView imgPicture;
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.rl_body)
        RelativeLayout rlBody;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the "add more" item. Only its image is bound, and that image carries the add
     * click.
     */
    static class AddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_picture)
        ImageView imgPicture;

        public AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
