/*
 * Shows a draggable vertical list of sound-effect rows, each with a name and an icon loaded from
 * its URL. The caller fills it through setData, which copies the given list, minus its last entry,
 * into audioList. The adapter is built on that same list instance, so drag moves reorder audioList
 * in place and getData returns the current order. An ItemTouchHelper attached to the list drives
 * the drags, and each drop rebinds every row.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.AudioInfoBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 直播音效编辑弹窗，支持拖动排序
 */

public class LiveEffectPopupView extends BasePopupWindow {
    /**
     * Backing data shared with the adapter. setData refills this list rather than replacing it, so
     * the adapter and getData keep seeing the same list.
     */
    List<AudioInfoBean> audioList = new ArrayList<>();
    private RecyclerView listView;
    private BaseItemDraggableAdapter adapter;

    public LiveEffectPopupView(@NonNull Context context) {
        super(context);
        // The list view is looked up right after super(context), so the content from
        // onCreateContentView is expected to exist by then.
        listView = (RecyclerView) findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseItemDraggableAdapter<AudioInfoBean, BaseViewHolder>(R.layout.item_live_effect_edit, audioList) {
            @Override
            protected void convert(BaseViewHolder helper, AudioInfoBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, AudioInfoBean item) {
                ImageView ivIcon = helper.getView(R.id.iv_icon);
                helper.setText(R.id.tv_name, item.audioName);
                loadIcon(item.redIconUrl, ivIcon);
            }
        };
        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d("TAG", "onItemDragEnd: " + pos);
                // Rebinds all rows once a drop finishes, so each row shows the item now at its
                // position.
                adapter.notifyDataSetChanged();
            }
        });
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(listView);
        // Only vertical moves are allowed, matching the single-column layout. No swipe flags are
        // set here.
        itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        adapter.enableDragItem(itemTouchHelper);
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_effect_list);
    }

    private void loadIcon(String url, ImageView view) {
        // Shows icon_man while the image loads or when the URL gives no image.
        ImageLoader.loadImageWithPlaceholder(view, url, R.mipmap.icon_man);
    }

    /**
     * Example: a list of four effects shows three rows, and a null or empty list leaves the popup
     * empty. Returns this so calls can be chained.
     */
    public LiveEffectPopupView setData(List<AudioInfoBean> listData) {
        audioList.clear();
        if (listData != null) {
            audioList.addAll(listData);
            // 去掉列表最后一项
            if (!audioList.isEmpty()) {
                audioList.remove(audioList.size() - 1);
            }
        }
        // setNewData is given the same audioList instance, which keeps the list shared.
        if (adapter != null) adapter.setNewData(audioList);
        return this;
    }

    public List<AudioInfoBean> getData() {
        return audioList;
    }

}
