/*
 * Shows a gift list as swipeable ViewPager pages, eight gifts per page in a four-column grid, and
 * tracks which gift is selected. updateGifts copies the list and splits it into per-page slices
 * with paginate. It then inflates one RecyclerView per page, each with its own quick adapter that
 * binds cells through bindGift, and instantiateItem later attaches that stored RecyclerView and
 * feeds it its slice. Selection is held as the chosen gift's number: bindGift highlights matching
 * cells on every rebind, while a click highlights the tapped cell at once, clears the previous one
 * and tells the OnPropSelectListener. The overridden notifyDataSetChanged refreshes the pager and
 * every page's grid together.
 */
package com.cybetra.yami.ui.live.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.pick.core.base.ViewHolder;
import com.garrolia.pick.core.json.CollectionUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.home.widget.SpaceItemDecorationHV;
import com.cybetra.yami.ui.live.model.GiftListBean;
import com.cybetra.yami.ui.live.utils.StaticGiftLoader;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class PropsAdapter extends PagerAdapter {

    /**
     * 所有的礼物列表
     */
    private List<GiftListBean> gifts = new ArrayList<>();

    private Activity context;
    /**
     * giftBaseNo of the selected gift; bindGift compares each item against it, so a rebind redraws
     * the highlight on whichever cell holds that gift.
     */
    private String selectedGiftNo;
    /**
     * Gifts per page; eight fills the four-column grid in two rows. Every page count below is
     * ceil(size / pageSize), e.g. 17 gifts give 3 pages of 8, 8 and 1.
     */
    private int pageSize = 8;
    /**
     * One RecyclerView per pager position, built in updateGifts; instantiateItem and refreshPage
     * index it by position, so it needs an entry for each position the pager asks for.
     */
    private List<RecyclerView> pages = new ArrayList<>();
    /**
     * Per-page slices of gifts, index-aligned with pages and rebuilt by paginate and refreshPage;
     * each slice is a new list, so later edits to gifts do not reach it.
     */
    List<List<GiftListBean>> pageGroups = new ArrayList<>();
    RecyclerView currentPage;
    /**
     * Cell view last highlighted, kept so that a click on another cell can un-highlight it
     * directly.
     */
    private View selectedView;
    private OnPropSelectListener propSelectListener;
    /**
     * When true each cell shows its love value badge, otherwise the badge is hidden.
     */
    public boolean showLoveValue;

    public PropsAdapter(Activity context, boolean showLoveValue) {
        this.context = context;
        this.showLoveValue = showLoveValue;
    }

    /**
     * Replaces the list and refreshes the pages, but does not rebuild pageGroups or pages;
     * updateGifts does both.
     */
    public void setGifts(List<GiftListBean> gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    public List<GiftListBean> getGifts() {
        return gifts;
    }

    public List<RecyclerView> getPages() {
        return pages;
    }

    /**
     * Each page gets its own adapter whose cells are bound by bindGift, so subclasses can change
     * cell rendering by overriding bindGift and getItemLayoutId.
     */
    private BaseQuickAdapter<GiftListBean, ViewHolder> createPageAdapter() {
        BaseQuickAdapter<GiftListBean, ViewHolder> pageAdapter = new BaseQuickAdapter<GiftListBean, ViewHolder>(getItemLayoutId()) {
            @Override
            protected void convert(ViewHolder helper, GiftListBean item) {
                bindGift(helper, item);
            }
        };

        return pageAdapter;
    }

    protected int getItemLayoutId() {
        return R.layout.msg_prop_plugin_recycler_item;
    }

    // 选择礼物
    public void selectGift(String giftNo, GiftListBean giftListBean) {
        // The listener is told even when giftListBean is null, but the grids are rebound only for
        // a non-null gift; with null, the new selectedGiftNo takes effect at the next rebind.
        this.selectedGiftNo = giftNo;

        if (propSelectListener != null) {
            propSelectListener.onPropSelected(giftListBean);
        }

        if (giftListBean == null) return;

        for (RecyclerView page : pages) {
            page.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 缓存当前的item
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls this with the page it is showing; every page object is the RecyclerView
        // returned by instantiateItem, so the cast holds.
        currentPage = (RecyclerView) object;
    }

    public RecyclerView getCurrentPage() {
        return currentPage;
    }

    //礼物绑定
    protected void bindGift(ViewHolder holder, GiftListBean item) {
        boolean checked = false;
        if (TextUtils.equals(item.giftBaseNo, selectedGiftNo)) {
            checked = true;
        }

        StringBuilder sb = new StringBuilder();
        // Label is the name plus the count: 150 gives "name x99+", 5 gives "name x5", and zero or
        // fewer leaves the label empty.
        if (item.propsNum > 99) {
            sb.append(item.giftName);
            sb.append(" x");
            sb.append("99+");
        } else if (item.propsNum > 0) {
            sb.append(item.giftName);
            sb.append(" x");
            sb.append(item.propsNum);
        }

        // Every bind first shows the static icon and hides the animation view; updateSelection
        // then swaps them for the selected cell.
        holder
                .setImageUrl(R.id.msg_iv_gift, item.staticIcon)
                .setViewVisible(true, R.id.msg_iv_gift)
                .setViewVisible(false, R.id.svgview)
                .setText(R.id.msg_tv_gift_name, sb.toString());

        updateSelection(checked, holder.getView(R.id.msg_gift_plugin_layout), item);
        //修改每一个礼物的宽度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.getView(R.id.msg_gift_plugin_layout).getLayoutParams();
        // Four cells share the screen width minus 50dp, e.g. 1080px wide at density 3 gives (1080
        // - 150) / 4 = 232px after integer division.
        layoutParams.width = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 50f)) / 4;
        holder.getView(R.id.msg_gift_plugin_layout).setLayoutParams(layoutParams);

        // Remembers the bound cell of the selected gift so a later click can clear it.
        if (checked) {
            this.selectedView = holder.itemView;
        }

        TextView tv_loveValue = (TextView) holder.getView(R.id.tv_LoveValue);
        bindLoveValue(item.loveValue, tv_loveValue);

    }

    /**
     * Zero and positive values get the pink badge, negative values the blue one.
     */
    private void bindLoveValue(int loveValue, TextView tv_LoveValue) {
        if (showLoveValue) {
            tv_LoveValue.setVisibility(View.VISIBLE);
            tv_LoveValue.setText(NumberFormatUtils.formatWLong(loveValue));
            if (loveValue >= 0) {
                tv_LoveValue.setBackgroundResource(R.drawable.shape_love_value_pink);
            } else {
                tv_LoveValue.setBackgroundResource(R.drawable.shape_love_value_blue);
            }
        } else {
            tv_LoveValue.setVisibility(View.GONE);
        }
    }

    /**
     * 礼物更新
     */
    public void updateGifts(List<GiftListBean> gifts) {
        // pageGroups is rebuilt before any page is built, since instantiateItem reads it per
        // position; with a null context the method stops here without building pages, refreshing
        // or notifying the listener.
        this.gifts.clear();
        this.gifts.addAll(gifts);
        paginate();


        if (context == null) return;

        // With an empty list, pages is left as it was and only the refresh below runs.
        if (!CollectionUtils.isCollectionEmpty(gifts)) {
            pages.clear();
            int mPage = 0;
            if (this.gifts != null) {
                mPage = (int) Math.ceil(this.gifts.size() * 1.0f / pageSize);
            }
            for (int i = 0; i < mPage; i++) {
                //礼物页的整个布局
                View view = context.getLayoutInflater().inflate(R.layout.gift_plugin_recycler, null);

                //礼物的实际排列
                RecyclerView giftGridView = view.findViewById(R.id.gift_rv);
                giftGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                giftGridView.addItemDecoration(new SpaceItemDecorationHV(DensityUtils.dip2px(context, 5f), DensityUtils.dip2px(context, 3f)));
                // Four columns times two rows matches the pageSize of 8.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                giftGridView.setLayoutManager(gridLayoutManager);

                BaseQuickAdapter<GiftListBean, ViewHolder> pageAdapter = createPageAdapter();
                giftGridView.setAdapter(pageAdapter);
                pages.add(giftGridView);
                // The lambda captures this page's own adapter so onGiftClicked can rebind just the
                // page that was tapped.
                pageAdapter.setOnItemClickListener((clickedAdapter, clickedView, position) -> {
                    onGiftClicked(pageAdapter, clickedAdapter, clickedView, position);
                });
                // The first gift in the list becomes the default selection.
                selectedGiftNo = this.gifts.get(0).giftBaseNo;
                pageAdapter.notifyDataSetChanged();
            }
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-create
        // every page, which pulls the new slices in through instantiateItem.
        notifyDataSetChanged();
        // The listener learns of the default selection only after the pages are refreshed.
        if (propSelectListener != null && this.gifts != null && this.gifts.size() > 0) {
            propSelectListener.onPropSelected(this.gifts.get(0));
        }

    }


    /**
     * pageAdapter is the tapped page's own adapter and adapter is the one the click came from; the
     * tapped cell is highlighted at once, the previous cell cleared directly, and then only this
     * page is rebound, redrawing its cells from selectedGiftNo.
     */
    private void onGiftClicked(BaseQuickAdapter<GiftListBean, ViewHolder> pageAdapter, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        GiftListBean data = (GiftListBean) adapter.getItem(position);
        selectedGiftNo = data.giftBaseNo;


        updateSelection(true, view, data);

        if (propSelectListener != null) {
            propSelectListener.onPropSelected(data);
        }

        if (view != selectedView && selectedView != null) {
            clearSelection(selectedView);
        }

        selectedView = view;

        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only while the cell is still attached to a RecyclerView and maps to a valid adapter
     * position; otherwise the cell is left alone and its next bind resets it.
     */
    private void clearSelection(View cell) {
        if (cell == null || !(cell.getParent() instanceof RecyclerView)) return;
        RecyclerView rv = (RecyclerView) cell.getParent();
        int pos = rv.getChildAdapterPosition(cell);
        Object item = pos == RecyclerView.NO_POSITION ? null : ((BaseQuickAdapter) rv.getAdapter()).getItem(pos);
        if (item != null) updateSelection(false, cell, (GiftListBean) item);
    }

    private void updateSelection(boolean selected, View containerView, GiftListBean data) {
        if (containerView == null) return;
        // A selected cell gets the selection background, hides the static icon with INVISIBLE so
        // the cell keeps its size, and plays the dynamic icon in a loop through StaticGiftLoader.
        ConstraintLayout gift_plugin_layout = containerView.findViewById(R.id.msg_gift_plugin_layout);

        gift_plugin_layout
                .setBackgroundResource(selected ? R.mipmap.xuanzhongg : 0);

        ImageView msg_iv_gift = containerView.findViewById(R.id.msg_iv_gift);
        SVGAImageView svgview = containerView.findViewById(R.id.svgview);

        if (selected) {
            if (msg_iv_gift != null)
                msg_iv_gift.setVisibility(View.INVISIBLE);
            if (svgview != null)
                svgview.setVisibility(View.VISIBLE);
            //加载svag
            StaticGiftLoader loader = new StaticGiftLoader(context, svgview);
            loader.setLoops(999);
            loader.setUrl(data.dynamicIcon);

        } else {
            if (msg_iv_gift != null)
                msg_iv_gift.setVisibility(View.VISIBLE);
            // Stopping with clear and detaching the old drawable's callback releases the animation
            // before the static icon is shown again.
            if (svgview != null) {
                svgview.setVisibility(View.GONE);
                svgview.stopAnimation(true);
                final Drawable drawable = svgview.getDrawable();
                if (drawable != null) {
                    drawable.setCallback(null);
                }
                svgview.setImageDrawable(null);
                svgview.setBackgroundDrawable(null);
            }

            // In this branch selected is false, so this reloads the static icon.
            ImageLoader.loadImage(msg_iv_gift, selected ? data.dynamicIcon : data.staticIcon);
        }
    }

    @Override
    public int getCount() {
        // Same ceil(size / pageSize) as paginate, so a partial last page still counts; 0 gifts
        // give 0 pages.
        int mPage = 0;
        if (gifts != null) {
            mPage = (int) Math.ceil(gifts.size() * 1.0f / pageSize);
        }
        return mPage;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Log.e("getCount***", "instantiateItem" + pages.size());
        // Needs updateGifts to have built pages and pageGroups for this position; the tag is the
        // category name of the slice's first gift, and paginate never produces an empty slice.
        RecyclerView view = pages.get(position);
        ((BaseQuickAdapter) view.getAdapter()).setNewData(pageGroups.get(position));
        view.setTag(pageGroups.get(position).get(0).getCategoryName());
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes every notifyDataSetChanged destroy and re-instantiate all pages, so they always
        // rebind to the current pageGroups.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // The page object is the view itself.
        return view == object;
    }

    public List<List<GiftListBean>> getPageGroups() {
        return pageGroups;
    }

    /**
     * Splits gifts into consecutive copies of pageSize items with a shorter last one: 10 gifts
     * give slices [0,8) and [8,10).
     */
    public void paginate() {
        pageGroups.clear();
        int mPage = 0;
        if (gifts != null) {
            mPage = (int) Math.ceil(gifts.size() * 1.0f / pageSize);
        }
        for (int i = 0; i < mPage; i++) {
            int endIndex = Math.min(pageSize * (i + 1), gifts.size());
            pageGroups.add(new ArrayList<>(gifts.subList(i * pageSize, endIndex)));
        }
    }


    /**
     * Re-splits gifts like paginate, then rebinds only the page at position, which must already
     * exist in pages; a position with no slice left, e.g. once every gift is gone, gets an empty
     * list.
     */
    public void refreshPage(int position) {
        pageGroups.clear();
        int mPage = 0;
        if (gifts != null) {
            mPage = (int) Math.ceil(gifts.size() * 1.0f / pageSize);
        }
        for (int i = 0; i < mPage; i++) {
            int endIndex = Math.min(pageSize * (i + 1), gifts.size());
            pageGroups.add(new ArrayList<>(gifts.subList(i * pageSize, endIndex)));
        }
        if (gifts.size() == 0) {
            pageGroups.clear();
        }
        RecyclerView view = pages.get(position);
        if (null != pageGroups && pageGroups.size() > position) {
            ((BaseQuickAdapter) view.getAdapter()).setNewData(pageGroups.get(position));
            view.setTag(pageGroups.get(position).get(0).getCategoryName());
        } else {
            // No gifts left for this page, so it gets an empty list.
            List<GiftListBean> giftListBeans = new ArrayList<>();
            ((BaseQuickAdapter) view.getAdapter()).setNewData(giftListBeans);
        }

        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Besides the pager, every page's grid is rebound so the highlight and love badge follow
        // the current fields.
        super.notifyDataSetChanged();
        for (RecyclerView page : pages) {
            page.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnPropSelectListener(OnPropSelectListener propSelectListener) {
        this.propSelectListener = propSelectListener;
    }

    /**
     * Rebinding all pages applies the new badge visibility to cells already on screen.
     */
    public void setShowLoveValue(boolean showLoveValue) {
        this.showLoveValue = showLoveValue;
        notifyDataSetChanged();
    }

    /**
     * Fired when a gift becomes selected, by a click, by selectGift, or as the default after
     * updateGifts.
     */
    public interface OnPropSelectListener {
        void onPropSelected(GiftListBean giftListBean);
    }
}
