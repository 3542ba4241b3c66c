/*
 * Supplies a vlayout DelegateAdapter section that holds exactly one row, which hosts an
 * MZBannerView carousel of TopBannerBean pages. setBanners replaces the contents of the shared
 * banners list and refreshes the row. bindBanner then hands that list to the carousel and turns
 * looping and the indicator on only when there is more than one page. Until data arrives,
 * createBannerViewHolder fills the carousel with one blank placeholder bean added to the same
 * list, and releaseBannerPager detaches the inner ViewPager's adapter when the row is recycled.
 */
package com.cybetra.yami.ui.home.adapter.newhomebanner;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.garrolia.pick.core.json.CollectionUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.widget.banner.MZBannerView;
import com.cybetra.yami.common.widget.banner.mzbanner.holder.BannerViewHolderCreator;
import com.cybetra.yami.ui.home.bean.TopBannerBean;

import java.util.ArrayList;
import java.util.List;

public class HomeNewBannerAdapter extends DelegateAdapter.Adapter {
    /**
     * The only view type this section reports. Both getItemViewType and createBannerViewHolder
     * compare against it.
     */
    private static final int TYPE_BANNER = 666666;
    private LayoutHelper layoutHelper;
    /**
     * Shared by setBanners, the placeholder step in createBannerViewHolder and bindBanner. The
     * list is cleared and refilled, never replaced.
     */
    private List<TopBannerBean> banners = new ArrayList<>();
    private TopHomeBannerCreator creator;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindBanner((BaseVLayoutViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBannerViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        releaseBannerPager((BaseVLayoutViewHolder) holder);
    }

    public HomeNewBannerAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    public void setBanners(final RecyclerView recyclerView, final List<TopBannerBean> banners) {
        // RecyclerView rejects adapter notifications while it is computing layout. The update is
        // therefore retried through postBanners after 100 ms, and each retry checks again until
        // layout has finished.
        if(recyclerView.isComputingLayout()){
            recyclerView.postDelayed(() -> postBanners(recyclerView,banners), 100);
        }else {
            this.banners.clear();
            // A null or empty input leaves the list empty, and the row is still refreshed.
            if (banners != null && banners.size() > 0) {
                this.banners.addAll(banners);
            }
            notifyDataSetChanged();
        }
    }

    private void postBanners(RecyclerView recyclerView, List banners) {
        setBanners(recyclerView, banners);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * 在 itemView 中查找 ViewPager，并将其 adapter 置空
     */
    public void releaseBannerPager(BaseVLayoutViewHolder holder) {
        try {
            ViewGroup root = (ViewGroup) holder.itemView;
            // Expects the ViewPager to be the first child of itemView's first child, and any other
            // shape is left untouched. Any exception, such as a failed cast, is ignored so that
            // recycling carries on.
            if (root.getChildCount() > 0 ) {
                ViewGroup subRoot = (ViewGroup)root.getChildAt(0);
                if (subRoot.getChildCount() > 0 && subRoot.getChildAt(0) instanceof ViewPager) {
                    ((ViewPager) (subRoot.getChildAt(0))).setAdapter(null);
                }
            }
        }catch (Exception e) {
        }
    }

    @NonNull
    public BaseVLayoutViewHolder createBannerViewHolder(@NonNull ViewGroup parent, int type) {
        BaseVLayoutViewHolder holder = null;
        Context context = parent.getContext();
        if (type == TYPE_BANNER) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_new_banner_adapter_item, null);
            MZBannerView mPagerContainer = view.findViewById(R.id.mz_banner_view);

            // The height keeps a 351:115 ratio for the width minus 12dp per side, then adds 5dp.
            // For example, a 1080 px screen at density 3 gives (1080 - 72) * 115 / 351 = 330, then
            // 345 px.
            int width = ScreenUtils.getScreenWidth();
            int padding = DensityUtils.dp2px(context, 12) * 2;
            int height = (int) ((width - padding) * 115f / 351f);

            height = height + DensityUtils.dp2px(context, 5);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.topMargin = DensityUtils.dp2px(4);
            mPagerContainer.setLayoutParams(layoutParams);
            // With no data yet, a blank TopBannerBean is put into the shared list so the carousel
            // has one page, with looping and the indicator off. A later setBanners clears this
            // placeholder.
            if (banners.size() == 0) {
                mPagerContainer.setCanLoop(false);
                mPagerContainer.setIndicatorVisible(false);
                TopBannerBean topBannerBean = new TopBannerBean();
                banners.add(topBannerBean);
                mPagerContainer.setPages(banners, () -> createTopBannerCreator());
            }
            holder = new BaseVLayoutViewHolder(view);
        }
        // Stays null for any view type other than TYPE_BANNER.
        return holder;
    }

    private static BannerViewHolderCreator createTopBannerCreator() {
        return new TopHomeBannerCreator();
    }

    public void bindBanner(BaseVLayoutViewHolder holder, int position) {
        MZBannerView mPagerContainer = holder.itemView.findViewById(R.id.mz_banner_view);

        // An empty list skips setPages, so the carousel keeps whatever pages it already holds.
        if (!CollectionUtils.isCollectionEmpty(banners) && banners.size() > 0) {
            if (banners.size() == 1) {
                mPagerContainer.setCanLoop(false);
                mPagerContainer.setIndicatorVisible(false);
            } else {
                mPagerContainer.setCanLoop(true);
                mPagerContainer.setIndicatorVisible(true);
            }

            mPagerContainer.setPages(banners, () -> getBannerCreator());
        }
    }

    /**
     * Creates one TopHomeBannerCreator lazily and returns that same instance for every later page
     * request.
     */
    private BannerViewHolderCreator getBannerCreator() {
        if (creator == null) {
            creator = new TopHomeBannerCreator();
        }
        return creator;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_BANNER;
    }
}
