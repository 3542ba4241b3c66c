/*
 * Builds and binds banner pages for BannerBean items, with a shadow image behind each picture. The
 * type passed to the constructor picks which click statistic is sent, tagged with pageTag, before
 * the banner's link opens. setPageTag can change the tag later, and the new value applies to later
 * taps. bindView acts on the ImageView found by the most recent createView.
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
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.widget.banner.mzbanner.holder.BannerViewHolderCreator;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.home.bean.BannerBean;

public class NewHomeBannerCreator implements BannerViewHolderCreator<BannerBean> {
    private ImageView bannerImage;
    /**
     * Each of 1, 2 and 3 selects a tracking event. Any other value sends no event, but the link
     * still opens.
     */
    int type;
    String pageTag;

    public NewHomeBannerCreator(int type, String pageTag) {
        super();
        this.type = type;
        this.pageTag = pageTag;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_home_banner_item, null);
        bannerImage = view.findViewById(R.id.banner_image);

        // The image width is the screen width minus 12dp per side, and its height keeps a 351:115
        // ratio. For example, 1080 px at density 3 gives 1008 x 330.
        int dp = DensityUtils.dp2px(context, 12);
        int screenWidth = DensityUtils.getScreenWidth(App.getInstance());
        int width = screenWidth - dp * 2;
        int height = (int) (width * 115f / 351f);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerImage.setLayoutParams(layoutParams);

        ImageView shadowIv = view.findViewById(R.id.banner_shadow_iv);

        // The shadow is wider than the image (screen width minus 8dp per side) and 5dp taller. On
        // the same screen it is 1032 x 345, centred like the image.
        int dp_8 = DensityUtils.dp2px(context, 8);
        int dp_5 = DensityUtils.dp2px(context, 5);
        RelativeLayout.LayoutParams shadowIvLp = new RelativeLayout.LayoutParams(screenWidth - dp_8 * 2, height + dp_5);
        shadowIvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        shadowIv.setLayoutParams(shadowIvLp);

        return view;
    }

    @Override
    public void bindView(Context context, int position, final  BannerBean bannerBean) {
        ImageLoader.loadImageWithOptions(bannerImage, bannerBean.imageUrl, R.drawable.community_default, R.drawable.community_default,710);

        bannerImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {

                // Nothing is tracked or opened when the url is null or empty.
                if (!TextUtils.isEmpty(bannerBean.url)) {

                    if (type == 1) {
                        StatisticsUtils.trackClickWithPages("banner_home_live_click",
                                "",
                                pageTag, "home_live_page",
                                NSMap.create().put("h5_url", bannerBean.url+"").get());
                    } else if (type == 2) {
                        StatisticsUtils.trackClickWithPages("banner_home_party_click",
                                "",
                                pageTag, "home_party_page",
                                NSMap.create().put("h5_url", bannerBean.url+"").get());

                    } else if (type == 3) {
                        StatisticsUtils.trackClickWithPages("banner_voice_actor_click",
                                "",
                                pageTag, "voice_actor_page",
                                NSMap.create().put("h5_url", bannerBean.url+"").get());
                    }

                    // Runs after the statistic call, so the event is sent before navigation
                    // starts.
                    SchemeRouter.open(v.getContext(), bannerBean.url);
                }
            }
        });
    }


    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }
}
