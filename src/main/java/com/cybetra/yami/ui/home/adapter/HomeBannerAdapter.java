/*
 * Shows one full-width carousel as a single vlayout delegate item, used by several home screens
 * that are told apart by From. ANCHOR_CENTER inflates a separate centered layout, and the source
 * is passed to every page creator. The height is the screen width times heightRatio. setBanners
 * replaces the data, deferring while the RecyclerView computes a layout. Binding then sets the
 * carousel by count: no data gives one empty page, one banner is static, and two or more loop with
 * an indicator. Recycling detaches the inner ViewPager's adapter.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.garrolia.pick.core.json.CollectionUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.common.widget.banner.MZBannerView;
import com.cybetra.yami.common.widget.banner.mzbanner.holder.BannerViewHolderCreator;
import com.cybetra.yami.ui.home.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends DelegateAdapter.Adapter {

    public enum From {
        LIVE, CHAT, ANCHOR_TOP, ANCHOR_CENTER,
    }

    //region 成员变量
    private int viewType;
    /**
     * Height as a fraction of width: 0.4 on a 1080 px screen gives 432 px.
     */
    private float heightRatio;
    /**
     * Supplied by the caller and returned unchanged from onCreateLayoutHelper, so placement is
     * decided outside this adapter.
     */
    private LayoutHelper layoutHelper;
    private From source;
    //endregion
    private List<BannerBean> banners = new ArrayList<>();

    // Banner item 最终尺寸
    private int bannerWidth;
    private int bannerHeight;

    /**
     * Built once on first use from the sizes at that moment; later changes to bannerWidth or
     * bannerHeight do not reach it.
     */
    private HomeBannerCreator pageCreator;

    public HomeBannerAdapter(From from, int viewType, float heightRatio, LayoutHelper layoutHelper) {
        this.source = from;
        this.viewType = viewType;
        this.heightRatio = heightRatio;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Unlike the anchor adapter, a null or empty list clears the data and still notifies, so the
     * carousel falls back to its placeholder page.
     */
    public void setBanners(RecyclerView recyclerView, List<BannerBean> banners) {
        //RecyclerView 正在计算布局时，延后重试
        if (recyclerView.isComputingLayout()) {
            // The retry re-enters setBanners and checks the layout state again.
            recyclerView.postDelayed(() -> retrySetBanners(recyclerView, banners), 100);
            return;
        }
        this.banners.clear();
        if (banners != null && banners.size() > 0) {
            this.banners.addAll(banners);
        }
        notifyDataSetChanged();
    }

    private void retrySetBanners(RecyclerView recyclerView, List banners) {
        setBanners(recyclerView, banners);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBannerViewHolder(parent, viewType);
    }

    @NonNull
    public BaseVLayoutViewHolder createBannerViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseVLayoutViewHolder viewHolder = null;
        Context context = parent.getContext();
        // Any other viewType gets null.
        if (viewType != this.viewType) return viewHolder;
        View view;
        MZBannerView mzBannerView;
        if (source != From.ANCHOR_CENTER) {
            // bindBannerItem casts holder.itemView to MZBannerView, so each of these layouts needs
            // the banner view as its root. Inflating with a null parent drops the root's XML
            // layout params, and the size is set explicitly below.
            view = LayoutInflater.from(context).inflate(R.layout.banner_adapter_item, null);
            mzBannerView = view.findViewById(R.id.mz_banner_view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.banner_adapter_v_center_item, null);
            mzBannerView = view.findViewById(R.id.mz_banner_v_center_view);
        }
        bannerWidth = ScreenUtils.getScreenWidth();
        // Example: width 1080 and heightRatio 0.5 give 540 px.
        bannerHeight = (int) (bannerWidth * heightRatio);
        mzBannerView.setLayoutParams(new RecyclerView.LayoutParams(bannerWidth, bannerHeight));

        //无数据时先放一个空的占位页
        if (this.banners.size() == 0) {
            mzBannerView.setCanLoop(false);
            mzBannerView.setIndicatorVisible(false);
            banners.add(new BannerBean());
            mzBannerView.setPages(this.banners, this::createPageCreator);
        }
        viewHolder = new BaseVLayoutViewHolder(view);
        return viewHolder;
    }

    /**
     * Makes a new creator on every call, unlike getPageCreator, which reuses one.
     */
    private BannerViewHolderCreator createPageCreator() {
        return new HomeBannerCreator(source,bannerWidth,bannerHeight);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBannerItem((BaseVLayoutViewHolder) holder, position);
    }

    public void bindBannerItem(BaseVLayoutViewHolder holder, int position) {
        MZBannerView mzBannerView = (MZBannerView) holder.itemView;
        if (CollectionUtils.isCollectionEmpty(this.banners)) {
            //无数据时重置为空的占位页
            mzBannerView.setCanLoop(false);
            mzBannerView.setIndicatorVisible(false);
            // A separate placeholder list keeps this.banners empty, so real data set later is not
            // mixed with the empty page.
            List<BannerBean> placeholder = new ArrayList<>();
            placeholder.add(new BannerBean());
            mzBannerView.setPages(placeholder, this::getPageCreator);
            return;
        }
        if (this.banners.size() > 0) {
            // A single page neither loops nor shows an indicator, because looping one page has
            // nothing to cycle through.
            if (this.banners.size() == 1) {
                mzBannerView.setCanLoop(false);
                mzBannerView.setIndicatorVisible(false);
            } else {
                mzBannerView.setCanLoop(true);
                mzBannerView.setIndicatorVisible(true);
            }
            mzBannerView.setPages(this.banners, this::getPageCreator);
        }
    }

    /**
     * 复用同一个页面创建器
     */
    private BannerViewHolderCreator getPageCreator() {
        if (pageCreator == null) {
            pageCreator = new HomeBannerCreator(source, bannerWidth, bannerHeight);
        }
        return pageCreator;
    }

    @Override
    public int getItemCount() {
        // Always a single carousel item, whatever the number of banners.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        clearViewPagerAdapter((BaseVLayoutViewHolder) holder);
    }

    /**
     * Expects the hierarchy itemView, then its first child, then a ViewPager as that child's first
     * child. Any other shape is skipped, and cast errors are swallowed by the catch. Clearing the
     * adapter makes the pager drop its page views.
     */
    public void clearViewPagerAdapter(BaseVLayoutViewHolder holder) {
        // 回收时将 ViewPager 的 adapter 置空
        try {
            ViewGroup itemView = (ViewGroup) holder.itemView;
            int childCount = itemView.getChildCount();
            if (childCount > 0) {
                //子布局
                ViewGroup bannerChildView = (ViewGroup) itemView.getChildAt(0);
                int bannerChildViewCount = bannerChildView.getChildCount();
                if (bannerChildViewCount > 0) {
                    if (bannerChildView.getChildAt(0) instanceof ViewPager) {
                        ViewPager viewPager = (ViewPager) bannerChildView.getChildAt(0);
                        viewPager.setAdapter(null);
                    }
                }
            }
        } catch (Exception e) {
        }

    }
}
