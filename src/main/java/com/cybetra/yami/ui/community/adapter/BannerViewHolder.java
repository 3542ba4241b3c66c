/*
 * Builds and fills one page of a banner carousel. createView inflates the item layout and sizes
 * the banner image, and the shadow image behind it, from the screen width. onBind then loads a
 * BannerBean's image and makes a tap open the banner's link. The image view is kept in a field
 * between the two calls, so createView must run before onBind, and each onBind acts on the view
 * made by the latest createView.
 */
package com.cybetra.yami.ui.community.adapter;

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
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.widget.banner.mzbanner.holder.BannerViewHolderCreator;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.home.bean.BannerBean;

public class BannerViewHolder implements BannerViewHolderCreator<BannerBean> {
    private ImageView bannerImage;

    @Override
    public View createView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_home_banner_item, null);
        bannerImage = view.findViewById(R.id.banner_image);
        int dp12 = DensityUtils.dpToPx(context, 12f);
        int screenWithDp = DensityUtils.getScreenWidth(App.getInstance());
        // The banner spans the screen less a 12dp margin on each side, and its height keeps a
        // 351:115 width-to-height ratio. For example, a screen width of 1080 with 12dp as 36 gives
        // width 1008 and height (int)(1008*115/351) = 330.
        int width = screenWithDp - dp12 * 2;
        int height = (int) (width * 115f / 351f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerImage.setLayoutParams(layoutParams);

        ImageView bannerShaderTv = view.findViewById(R.id.banner_shadow_iv);
        int dp8 = DensityUtils.dpToPx(context, 8f);
        int dp5 = DensityUtils.dpToPx(context, 5f);
        // The shadow is 5dp taller than the banner and uses an 8dp side margin, so it is larger
        // than the banner in both directions. With 8dp as 24 and 5dp as 15, the example gives 1032
        // by 345.
        int shaderHeight = height + dp5;
        int shaderWidth = screenWithDp - dp8 * 2;
        RelativeLayout.LayoutParams shaderLayoutParams = new RelativeLayout.LayoutParams(shaderWidth, shaderHeight);
        shaderLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerShaderTv.setLayoutParams(shaderLayoutParams);

        return view;
    }

    @Override
    public void onBind(Context context, int position, final BannerBean banner) {
        ImageLoader.loadImageWithOptions(bannerImage,banner.imageUrl,R.drawable.community_default,R.drawable.community_default,710);
        bannerImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // A null or empty link makes the tap do nothing. Each bind sets a new listener,
                // replacing the one from any earlier bind.
                if(!TextUtils.isEmpty(banner.url)){
                    SchemeRouter.open(v.getContext(), banner.url);
                }
            }
        });
    }
}
