/*
 * Builds and fills the pages of a banner carousel for BannerBean items. createView inflates one
 * page and sizes it from the width and height passed to the constructor. bindView loads that
 * page's image and opens the bean's link on tap. bindView works on the ImageView kept from the
 * most recent createView call, so a page must be created before it is bound.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.widget.banner.mzbanner.holder.BannerViewHolderCreator;
import com.cybetra.yami.ui.home.bean.BannerBean;

public class HomeBannerCreator implements BannerViewHolderCreator<BannerBean> {
    private ImageView bannerImage;
    /**
     * Where the banner is shown. It is set once by the constructor and read only inside the click
     * handler.
     */
    private HomeBannerAdapter.From from;
    private int width;
    private int height;

    public HomeBannerCreator(HomeBannerAdapter.From from, int width, int height) {
        super();
        this.from = from;
        this.width = width;
        this.height = height;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
        bannerImage = view.findViewById(R.id.banner_image);

        // The image and its card are both narrowed by 10dp on each side and keep the full height.
        // For example, a width of 1080 at density 3 gives 1080 - 30 * 2 = 1020 px.
        int dp = DensityUtils.dp2px(context, 10);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width - dp*2, height);
        bannerImage.setLayoutParams(layoutParams);

        CardView cardView = view.findViewById(R.id.card_view);
        LinearLayout.LayoutParams linLayoutParams = new LinearLayout.LayoutParams(width- dp*2, height);
        cardView.setLayoutParams(linLayoutParams);

        return view;
    }

    @Override
    public void bindView(Context context, int position, final BannerBean  bannerBean) {
        ImageLoader.loadImageWithOptions(bannerImage, bannerBean.imageUrl, R.drawable.default_image, R.drawable.default_image,710);

        bannerImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // A null or empty url makes the tap do nothing. Otherwise SchemeRouter decides how
                // the link opens.
                if (!TextUtils.isEmpty(bannerBean.url)){
                    SchemeRouter.open(v.getContext(), bannerBean.url);

                    if (from != HomeBannerAdapter.From.LIVE){
                        if (from == HomeBannerAdapter.From.CHAT && !TextUtils.isEmpty(bannerBean.url) && bannerBean.url.contains("http")){
                        }
                    }
                }
            }
        });
    }
}
