/*
 * Pages a gift picker: gift categories are split into pages of eight, and each page is shown by
 * its own four-column RecyclerView inside a ViewPager. setGifts rebuilds the page lists with
 * buildPages, then creates one RecyclerView per page in the same category-then-page order, so
 * instantiateItem can pair recyclerViews and pages by position. The selection is shared across all
 * pages through selectedGiftNo and selectedItemView. convertGift redraws each item as selected or
 * not, while clicks and selectGift move the highlight and report the gift to the
 * OnGiftSelectListener. One StaticGiftLoader is moved to whichever item is selected to play its
 * animation.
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
import android.view.LayoutInflater;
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
import com.cybetra.yami.ui.live.model.GiftBean;
import com.cybetra.yami.ui.live.model.GiftListBean;
import com.cybetra.yami.ui.live.utils.StaticGiftLoader;
import com.cybetra.yami.ui.live.widget.GiftLabelView;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GiftFragmentAdapter extends PagerAdapter {
    /**
     * giftBaseNo of the selected gift. convertGift compares every bound item against it, so it
     * decides the highlight on every page.
     */
    private String selectedGiftNo;
    /**
     * Item view last drawn as selected. Selection changes use it to clear the old highlight
     * directly, even when that view sits on another page.
     */
    private View selectedItemView;
    private Activity activity;
    public boolean showLoveValue;

    public List<GiftBean> getGifts() {
        return gifts;
    }

    private List<GiftBean> gifts;
    /**
     * Gifts per page. With the four grid columns set in setGifts, this gives two rows per page.
     */
    private int pageSize = 8;
    private List<RecyclerView> recyclerViews = new ArrayList<>();

    RecyclerView currentRecyclerView;
    List<List<GiftListBean>> pages = new ArrayList<>();
    /**
     * Index in pages of each category's first page, filled by buildPages.
     */
    LinkedList<Integer> pageOffsets = new LinkedList<>();
    private OnGiftSelectListener giftSelectListener;
    int totalPageCount = 0;
    /**
     * A single animation loader shared by all items. updateItemSelection points it at the newly
     * selected item's SVGA view.
     */
    private StaticGiftLoader giftAnimation;

    public GiftFragmentAdapter(Activity activity) {
        this.activity = activity;
    }

    public GiftFragmentAdapter(Activity activity, boolean showLoveValue) {
        this.activity = activity;
        this.showLoveValue = showLoveValue;
    }

    public List<RecyclerView> getRecyclerViews() {
        return recyclerViews;
    }

    /**
     * Yields one name per page rather than per category, so a category spread over two pages
     * appears twice. Each page holds at least one gift, so get(0) always has an item.
     */
    public List<String> getCategoryNames() {
        List<String> list = new ArrayList<>();
        getRecyclerViews();
        for (int i = 0; i < pages.size(); i++) {
            list.add(pages.get(i).get(0).getCategoryName().toString());
        }
        return list;
    }

    private BaseQuickAdapter<GiftListBean, ViewHolder> createGiftAdapter() {
        return new BaseQuickAdapter<GiftListBean, ViewHolder>(getItemLayoutId()) {
            @Override
            protected void convert(ViewHolder helper, GiftListBean item) {
                bindGift(helper, item);
            }

            protected void bindGift(ViewHolder viewHolder, GiftListBean gift) {
                convertGift(viewHolder, gift);
            }

        };
    }

    /**
     * The old highlight is cleared first, while selectedItemView still refers to it. Then the new
     * number is stored and selectedItemView is nulled, so the rebinds triggered below set it to
     * the new item's view in convertGift.
     */
    public void selectGift(String selectGiftNo, GiftListBean giftListBean) {
        GiftListBean previousGift = findGift(selectedGiftNo);
        if (previousGift != null) {
            updateItemSelection(false, selectedItemView, previousGift);
        }
        this.selectedGiftNo = selectGiftNo;
        selectedItemView = null;
        // Every page is refreshed because the new gift may sit on a page other than the visible
        // one.
        for (RecyclerView recyclerView : recyclerViews) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (giftSelectListener != null) {
            giftSelectListener.onGiftSelected(giftListBean);
        }
    }

    /**
     * Linear search over all pages. Returns the first gift with that number, or null when none
     * matches.
     */
    private GiftListBean findGift(String giftNo) {
        for (List<GiftListBean> page : pages) {
            for (GiftListBean gift : page) {
                if (TextUtils.equals(gift.giftBaseNo, giftNo)) {
                    return gift;
                }
            }
        }
        return null;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Records the page the ViewPager currently shows, exposed through getCurrentRecyclerView.
        currentRecyclerView = (RecyclerView) object;
    }

    public RecyclerView getCurrentRecyclerView() {
        return currentRecyclerView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager drop and re-create every page on notifyDataSetChanged,
        // so instantiateItem rebinds page data after setGifts.
        return POSITION_NONE;
    }

    protected int getItemLayoutId() {
        return R.layout.msg_gift_plugin_recycler_item;
    }

    protected void convertGift(ViewHolder viewHolder, GiftListBean gift) {
        // flag is true when nobleFlag is 1 or nobleLimitName is empty. Such gifts show the coin
        // icon and the numeric price; the others show the text from getPriceText.
        boolean isSelect = TextUtils.equals(gift.giftBaseNo, selectedGiftNo);
        boolean flag = (gift.nobleFlag != null && gift.nobleFlag == 1) ||
                TextUtils.isEmpty(gift.nobleLimitName);

        viewHolder.setImageUrl(R.id.msg_iv_gift, gift.staticIcon)
                .setViewVisible(true, R.id.msg_iv_gift)
                .setViewVisible(false, R.id.svgview)
                .setViewVisible(flag, R.id.iv_coin)
                .setText(R.id.msg_tv_gift_name, gift.giftName)
                .setText(R.id.msg_tv_gift_price, !flag ? getPriceText(gift) : "" + NumberFormatUtils.parseIntSafe(String.valueOf(gift.giftPrice)));
        //选中
        updateItemSelection(isSelect, viewHolder.getView(R.id.msg_gift_plugin_layout), gift);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.getView(R.id.msg_gift_plugin_layout).getLayoutParams();
        // 计算 itemView 的宽度
        int itemWidth = (DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 50.0F)) / 4;
        // Width is a quarter of the screen minus 50 dp. On a 1080 px screen where 50 dp is 150 px,
        // (1080 - 150) / 4 = 232 px, with integer division dropping the half pixel.
        layoutParams.width = itemWidth;
        viewHolder.getView(R.id.msg_gift_plugin_layout).setLayoutParams(layoutParams);
        TextView tvLoveValue = (TextView) viewHolder.getView(R.id.tv_LoveValue);
        // With showLoveValue on, gifts with boxGiftFlag 1 show the label view instead of the love
        // value. With it off, every gift shows the label.
        if (showLoveValue) {
            if (gift.boxGiftFlag == 1) {
                // 盲盒标签
                tvLoveValue.setVisibility(View.GONE);
                viewHolder.getView(R.id.label_gift).setVisibility(View.VISIBLE);
                ((GiftLabelView) viewHolder.getView(R.id.label_gift)).setData(gift);
            } else {
                viewHolder.getView(R.id.label_gift).setVisibility(View.GONE);
                showLoveValue(gift.loveValue, tvLoveValue);
            }
        } else {
            tvLoveValue.setVisibility(View.GONE);
            viewHolder.getView(R.id.label_gift).setVisibility(View.VISIBLE);
            ((GiftLabelView) viewHolder.getView(R.id.label_gift)).setData(gift);
        }


        // Lets a later selection change find this view to un-highlight it.
        if (isSelect) {
            selectedItemView = viewHolder.itemView;
        }
    }

    /**
     * Non-negative values get the pink background and negative ones the blue: 0 shows pink, -5
     * shows blue.
     */
    private void showLoveValue(int loveValue, TextView tvLoveValue) {
        if (showLoveValue) {
            tvLoveValue.setVisibility(View.VISIBLE);
            tvLoveValue.setText(NumberFormatUtils.formatWLong(loveValue));
            if (loveValue >= 0) {
                tvLoveValue.setBackgroundResource(R.drawable.shape_love_value_pink);
            } else {
                tvLoveValue.setBackgroundResource(R.drawable.shape_love_value_blue);
            }
        } else {
            tvLoveValue.setVisibility(View.GONE);
        }
    }

    /**
     * 设置礼物数据源，默认选择第一个礼物
     */
    public void setGifts(List<GiftBean> gifts) {
        // buildPages runs before the activity check, so page data stays current even when no views
        // can be inflated.
        this.gifts = gifts;
        buildPages();
        if (activity == null) {
            return;
        }

        //类型遍历
        if (!CollectionUtils.isCollectionEmpty(gifts)) {
            // recyclerViews is rebuilt from scratch. The loop uses the same page-count formula as
            // buildPages, so the Nth view matches the Nth page.
            recyclerViews.clear();
            for (int i = 0; i < this.gifts.size(); i++) {
                int giftCount = this.gifts.get(i).giftList == null ? 0 : this.gifts.get(i).giftList.size();
                int pageCount = (int) Math.ceil(giftCount * 1.0f / pageSize);
                for (int j = 0; j < pageCount; j++) {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    View view = inflater.inflate(R.layout.gift_plugin_recycler, null);
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.gift_rv);
                    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    recyclerView.addItemDecoration(new SpaceItemDecorationHV(DensityUtils.dp2px(activity, 5.0F), DensityUtils.dp2px(activity, 3.0F)));
                    GridLayoutManager glm = new GridLayoutManager(activity, 4);
                    recyclerView.setLayoutManager(glm);
                    BaseQuickAdapter giftAdapter = createGiftAdapter();
                    recyclerView.setAdapter(giftAdapter);
                    recyclerViews.add(recyclerView);

                    // Only the first page's first gift gets the default selection and listener
                    // callback, once per setGifts call.
                    if (i == 0 && j == 0) {
                        selectedGiftNo = this.gifts.get(0).giftList.get(0).giftBaseNo;
                        if (giftSelectListener != null) {
                            giftSelectListener.onGiftSelected(this.gifts.get(0).giftList.get(0));
                        }
                        giftAdapter.notifyDataSetChanged();
                    }

                    // Each page's listener passes its own adapter, so a click refreshes only that
                    // page.
                    giftAdapter.setOnItemClickListener((adapter, clickedView, position) -> {
                        onGiftClicked(giftAdapter, adapter, clickedView, position);
                    });
                }

            }
        }
        notifyDataSetChanged();
    }

    /**
     * previousGift is looked up before selectedGiftNo is overwritten, because afterwards the
     * lookup would find the clicked gift instead.
     */
    private void onGiftClicked(BaseQuickAdapter giftAdapter, BaseQuickAdapter adapter, View view, int position) {
        GiftListBean giftListBean = (GiftListBean) adapter.getItem(position);
        GiftListBean previousGift = findGift(selectedGiftNo);
        selectedGiftNo = giftListBean.giftBaseNo;
        updateItemSelection(true, view, giftListBean);
        if (giftSelectListener != null) {
            giftSelectListener.onGiftSelected(giftListBean);
        }
        // The old view is cleared only when it differs from the clicked one, so clicking the
        // selected gift again keeps it highlighted. The old view may belong to another page, which
        // this page's refresh below would not reach.
        if (view != selectedItemView && selectedItemView != null && previousGift != null) {
            updateItemSelection(false, selectedItemView, previousGift);
        }
        selectedItemView = view;
        giftAdapter.notifyDataSetChanged();
    }

    /**
     * A null view, as left by selectGift, makes this a no-op. The background is the selection
     * image when selected, or resource 0 (none) otherwise.
     */
    private void updateItemSelection(boolean isSelect, View itemView, GiftListBean item) {
        if (itemView == null) {
            return;
        }

        ConstraintLayout msg_gift_plugin_layout = itemView.findViewById(R.id.msg_gift_plugin_layout);
        int bgRes = isSelect ? R.mipmap.xuanzhongg : 0;
        msg_gift_plugin_layout.setBackgroundResource(bgRes);

        // Only gifts with boxGiftFlag 0 swap between static image and animation; other gifts
        // change only their background.
        if (item.boxGiftFlag == 0) {
            ImageView msg_iv_gift = itemView.findViewById(R.id.msg_iv_gift);
            SVGAImageView svgaImageView = itemView.findViewById(R.id.svgview);
            if (isSelect) {
                if (msg_iv_gift != null) {
                    msg_iv_gift.setVisibility(View.INVISIBLE);
                }
                if (svgaImageView != null) {
                    svgaImageView.setVisibility(View.VISIBLE);
                }
                // The loader is created on the first selection and re-targeted afterwards, so one
                // animation plays at a time across all pages.
                if (giftAnimation == null) {
                    giftAnimation = new StaticGiftLoader(activity, svgaImageView);
                } else {
                    giftAnimation.setImageView(svgaImageView);
                }
                giftAnimation.setLoops(999);
                giftAnimation.setUrl(item.dynamicIcon);
            } else {
                if (msg_iv_gift != null) {
                    msg_iv_gift.setVisibility(View.VISIBLE);
                }
                if (svgaImageView != null) {
                    svgaImageView.setVisibility(View.GONE);
                    // Stopping the animation and dropping the drawable callback and images
                    // detaches the old animation from this recycled view.
                    svgaImageView.stopAnimation(true);
                    Drawable drawable = svgaImageView.getDrawable();

                    if (drawable != null) {
                        drawable.setCallback(null);
                    }
                    svgaImageView.setImageDrawable(null);
                    svgaImageView.setBackgroundDrawable(null);
                }

                // isSelect is false in this branch, so the static icon is loaded.
                ImageLoader.loadImage(msg_iv_gift, isSelect ? item.dynamicIcon : item.staticIcon);
            }

        }

    }

    @Override
    public int getCount() {
        int count = 0;
        // Same ceil(count / pageSize) sum as buildPages, so for unchanged gifts it equals
        // pages.size(). For example, categories of 10 and 3 gifts give 2 + 1 = 3 pages.
        for (int i = 0; i < gifts.size(); i++) {
            int giftCount = gifts.get(i) == null || gifts.get(i).giftList == null ? 0 : gifts.get(i).giftList.size();
            int pageCount = (int) Math.ceil(giftCount * 1.0f / pageSize);
            count += pageCount;
        }
        return count;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Reuses the view built in setGifts rather than inflating one, then binds this page's
        // gifts and tags the view with the category name.
        View view = recyclerViews.get(position);
        ((BaseQuickAdapter) ((RecyclerView) view).getAdapter()).setNewData(pages.get(position));
        view.setTag(pages.get(position).get(0).getCategoryName());
        container.addView(view);
        return view;
    }

    /**
     * 将RecyclerView对象从指定的ViewGroup中移除
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Views are only detached here; recyclerViews keeps them for re-adding.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * 返回礼物所在的二维位置列表
     */
    public List<List<GiftListBean>> getPages() {
        return pages;
    }

    /**
     * 返回每个分类起始页的下标
     */
    public LinkedList<Integer> getPageOffsets() {
        return pageOffsets;
    }

    /**
     * 将所有礼物信息，分割为若干显示页
     */

    private void buildPages() {
        // With 8 per page and categories of 10 and 3 gifts, offsets go [0] → [0, 2] → [0, 2, 3].
        // Pages get gifts 0–7 and 8–9 of the first category and 0–2 of the second. removeLast then
        // leaves [0, 2], the start page of each category. A category with no gifts adds an offset
        // but no page.
        pages.clear();
        pageOffsets.clear();
        totalPageCount = 0;
        pageOffsets.add(totalPageCount);
        for (int i = 0; i < gifts.size(); i++) {
            int giftCount = gifts.get(i) == null || gifts.get(i).giftList == null ? 0 : gifts.get(i).giftList.size();
            int pageCount = (int) Math.ceil(giftCount * 1.0f / pageSize);
            totalPageCount += pageCount;
            pageOffsets.add(totalPageCount);
            for (int j = 0; j < pageCount; j++) {
                int start = j * pageSize;
                int end = Math.min((j + 1) * pageSize, gifts.get(i).giftList.size());
                // Each page gets its own list, so later changes to a giftList's size or order do
                // not change the pages.
                pages.add(new ArrayList<>(gifts.get(i).giftList.subList(start, end)));
            }
        }
        pageOffsets.removeLast();
    }

    @Override
    public void notifyDataSetChanged() {
        // Besides the pager, each page's inner adapter is refreshed so selection and love-value
        // changes reach items already on screen.
        super.notifyDataSetChanged();
        for (RecyclerView recyclerView : recyclerViews) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnGiftSelectListener(OnGiftSelectListener listener) {
        this.giftSelectListener = listener;
    }

    public void setShowLoveValue(boolean showLoveValue) {
        this.showLoveValue = showLoveValue;
        // Rebinds all pages, so love values or labels switch immediately.
        notifyDataSetChanged();
    }

    public interface OnGiftSelectListener {
        void onGiftSelected(GiftListBean item);
    }

    public String getPriceText(GiftListBean gift) {
        // Returns the limit name when it is non-null, otherwise the price run through
        // parseIntSafe. convertGift calls this only when nobleLimitName is non-empty.
        return gift.nobleLimitName == null ? "" + NumberFormatUtils.parseIntSafe(String.valueOf(gift.giftPrice)) :
                gift.nobleLimitName;
    }
}
