/*
 * Builds and binds TopBannerBean pages for the top home carousel, and HomeNewBannerAdapter uses it
 * both for real pages and for its blank placeholder. createView sizes the image and its shadow
 * from the screen width. On tap, bindView's handler opens the link and records a banner_home_click
 * event. The ImageView bound is the one from the most recent createView.
 */
package com.cybetra.yami.ui.home.adapter.newhomebanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.widget.banner.mzbanner.holder.BannerViewHolderCreator;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.home.bean.TopBannerBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TopHomeBannerCreator implements BannerViewHolderCreator<TopBannerBean> {
    private ImageView bannerImage;

    public TopHomeBannerCreator() {
        super();
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_home_banner_item, null);
        bannerImage = view.findViewById(R.id.banner_image);

        // The image is the screen width minus 12dp per side with a 351:115 height ratio, and the
        // shadow is the screen width minus 8dp per side and 5dp taller. At 1080 px and density 3
        // these are 1008 x 330 and 1032 x 345.
        int dp = DensityUtils.dp2px(context, 12);
        int screenWidth = DensityUtils.getScreenWidth(App.getInstance());
        int width = screenWidth - dp * 2;
        int height = (int) (width * 115f / 351f);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerImage.setLayoutParams(layoutParams);

        ImageView shadowIv = view.findViewById(R.id.banner_shadow_iv);

        int dp_8 = DensityUtils.dp2px(context, 8);
        int dp_5 = DensityUtils.dp2px(context, 5);
        RelativeLayout.LayoutParams shadowIvLp = new RelativeLayout.LayoutParams(screenWidth - dp_8 * 2, height + dp_5);
        shadowIvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        shadowIv.setLayoutParams(shadowIvLp);

        return view;
    }

    @Override
    public void bindView(Context context, int position, final TopBannerBean bannerBean) {
        ImageLoader.loadImageWithOptions(bannerImage, bannerBean.imageUrl, R.drawable.community_default, R.drawable.community_default,710);

        bannerImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // The link opens only for a non-empty url, but the click statistic below is sent
                // on every tap, including taps on banners that have no url.
                if (!TextUtils.isEmpty(bannerBean.url)) {
                    SchemeRouter.open(v.getContext(), bannerBean.url);
                }

                // In org.json, putting a null url leaves h5_url out of the object, so the event is
                // then sent with an empty payload. A JSONException is dropped and the event is
                // still sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("h5_url", bannerBean.url);
                } catch (JSONException e) {
                }

                StatisticsUtils.trackClickWithPages("banner_home_click", "",
                        "home_page",
                        "home_page",
                        jsonObject);
            }
        });
    }
}
