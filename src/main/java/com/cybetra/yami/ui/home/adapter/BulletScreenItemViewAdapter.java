/*
 * Backs a RecyclerView list of bullet-screen messages that only grows by appending at the end.
 * Each addItem sends a single-item insert notification. Each bound row records its position as the
 * current position, and binding near the end of the list asks the supplied callback to load more.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.home.viewholder.BulletScreenItemViewHolder;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.user.utils.UploadCallbacks.IntCallback;

import java.util.ArrayList;
import java.util.List;

public class BulletScreenItemViewAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<BaseBean> items;

    /**
     * Position of the last row bound, not necessarily the last item; read through
     * getCurrentPosition.
     */
    private int currentPosition;

    private IntCallback loadMoreListener;

    public BulletScreenItemViewAdapter(Context context, IntCallback listener) {
        this.context = context;
        items = new ArrayList<>();
        this.loadMoreListener = listener;
    }

    public void addItem(BaseBean messageBean) {
        items.add(messageBean);
        // Notifies only the appended index, so existing rows are not rebound.
        notifyItemInserted(items.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public BulletScreenItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BulletScreenItemViewHolder(LayoutInflater.from(context).inflate(R.layout.bullet_screen_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BulletScreenItemViewHolder)holder, position);
    }

    public void bindItemViewHolder(@NonNull BulletScreenItemViewHolder holder, int position) {
        currentPosition = position;
        // Fires on every bind within the last 14 positions, so it can fire repeatedly while
        // scrolling near the end, always with the argument 0. With 20 items the threshold is 5 and
        // positions 6 through 19 trigger it; with fewer than 15 items every position does.
        if (loadMoreListener!= null && position > getItemCount() - 15) {
            loadMoreListener.callback(0);
        }
        holder.bindMessage(context, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
