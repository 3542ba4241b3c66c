/*
 * Splits an emoji list into pages of a 7-column grid; each page holds itemsPerPage - 1 emojis
 * followed by a delete cell. Every page's RecyclerView is created up front in the constructor and
 * kept in pageViews. instantiateItem attaches the stored view and reloads its items, and
 * destroyItem only detaches it. onItemClick reports the last cell of the tapped page as a delete
 * press and any other cell as an emoji selection to a single PrivateEmojiSelectListener.
 */
package com.cybetra.yami.ui.msg.plugins.emoji;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.base.ViewHolder;
import com.garrolia.pick.core.json.CollectionUtils;
import com.garrolia.pick.im.emoji.EmojiItem;
import com.cybetra.yami.R;

import java.util.ArrayList;
import java.util.List;

public class PrivateEmojiFragmentAdapter extends PagerAdapter {
    /**
     * 35 cells per page: 34 emojis plus the delete key, filling 5 rows of 7.
     */
    private int itemsPerPage = 35;
    private final List<EmojiItem> emojis;
    /**
     * Clicks are ignored until a listener is set.
     */
    private PrivateEmojiSelectListener selectListener;
    private List<RecyclerView> pageViews = new ArrayList<>();

    public PrivateEmojiFragmentAdapter(Context context, List<EmojiItem> emojis) {
        this.emojis = emojis;
        // An empty list creates no page views.
        if(!CollectionUtils.isCollectionEmpty(emojis)){
            pageViews.clear();
            // getCount reads the emojis field, so the field must be assigned before this loop.
            for (int i = 0; i < getCount(); i++) {
                RecyclerView recyclerView = new RecyclerView(context);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
                // Each page has its own adapter, so a click position is relative to that page.
                BaseQuickAdapter baseQuickAdapter = createGridAdapter();
                recyclerView.setAdapter(baseQuickAdapter);
                // The lambda captures this page's adapter and passes it as onItemClick's first
                // argument.
                baseQuickAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position)->onItemClick(baseQuickAdapter, adapter, view, position));
                pageViews.add(recyclerView);
            }
        }
        notifyDataSetChanged();
    }

    private BaseQuickAdapter<EmojiItem, ViewHolder> createGridAdapter() {
        return new BaseQuickAdapter(null) {
            @Override
            protected void convert(BaseViewHolder holder, Object o) {
                bindItem(holder, (EmojiItem) o);
            }

            @Override
            protected View getItemView(int layoutResId, ViewGroup parent) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                // Each cell is a fifth of SizeUtils.dp2px(212.0F) high, matching the 5 rows of a page.
                imageView.setLayoutParams(new RecyclerView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(212.0F) / 5));
                return imageView;
            }

            protected void bindItem(BaseViewHolder holder, EmojiItem item) {
                ((ImageView) holder.itemView).setImageResource(item.getImageRes());
            }
        };
    }

    // the last cell of every page is the delete key
    private void onItemClick(BaseQuickAdapter adapter, BaseQuickAdapter clickedAdapter, View view, int position) {
        if (selectListener != null) {
            // The delete cell is the page's last item: index 34 on a full page, or index 26 on a
            // page holding 26 emojis plus delete.
            if (position == adapter.getItemCount()-1) {
                selectListener.onDeleteClick();
            } else {
                EmojiItem emoji = (EmojiItem) adapter.getItem(position);
                selectListener.onEmojiSelected(emoji);
            }
        }
    }

    @Override
    public int getCount() {
        // Each page holds 34 emojis, so 60 emojis give 60 / 34 ≈ 1.76, which rounds up to 2 pages;
        // an empty list gives 0.
        return (int) Math.ceil(emojis.size() * 1.0f / (itemsPerPage - 1));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = pageViews.get(position);
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        // The page's items are rebuilt each time the page is attached.
        adapter.setNewData(getPageItems(position));
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only detached; it stays in pageViews and is reused by instantiateItem.
        container.removeView((View) object);
    }

    private List<EmojiItem> getPageItems(int position) {
        int startIndex = position * (itemsPerPage - 1);
        // Example: page 1 with 60 emojis has start 34 and end min(68, 60) = 60, so it shows 26
        // emojis plus the delete cell.
        int endIndex = Math.min((position + 1) * (itemsPerPage - 1), emojis.size());
        List<EmojiItem> items = new ArrayList<>(emojis.subList(startIndex, endIndex));
        // A new delete item is created for each page and holds only an image; clicks identify it
        // by position, not by content.
        EmojiItem deleteItem = new EmojiItem();
        deleteItem.setImageRes(R.mipmap.msg_emoji_del);
        items.add(deleteItem);
        return items;
    }

    public void setEmoJiSelectListener(PrivateEmojiSelectListener emoJiSelectListener) {
        this.selectListener = emoJiSelectListener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's RecyclerView is itself the key object returned by instantiateItem.
        return view == object;
    }

    public interface PrivateEmojiSelectListener {
        void onEmojiSelected(EmojiItem emoji);

        void onDeleteClick();
    }
}
