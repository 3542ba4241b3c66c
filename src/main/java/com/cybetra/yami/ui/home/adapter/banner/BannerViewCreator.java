/*
 * Creates and binds one banner page for the mzbanner widget. createView inflates the page and
 * keeps its image, then bindView loads the picture into that image and sets its tap handler.
 */
package com.cybetra.yami.ui.home.adapter.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.widget.banner.mzbanner.holder.BannerViewHolderCreator;
import com.cybetra.yami.ui.home.bean.BannerBean;

/**
 * One page of a banner row in a room list: the picture, opening its link on a tap.
 */
public class BannerViewCreator implements BannerViewHolderCreator<BannerBean> {
    /**
     * Holds only the image from the latest createView, so bindView must follow createView on the
     * same creator instance.
     */
    private ImageView bannerImage;

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the root's layout attributes are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.new_home_banner_item, null);
        bannerImage = view.findViewById(R.id.banner_image);
        return view;
    }

    @Override
    public void bindView(Context context, int position, final BannerBean bannerBean) {
        ImageLoader.loadImageWithOptions(bannerImage, bannerBean.imageUrl, R.drawable.community_default, R.drawable.community_default, 710);
        bannerImage.setOnClickListener(v -> {
            // A null or empty link makes the tap do nothing.
            if (!TextUtils.isEmpty(bannerBean.url)) {
                SchemeRouter.open(v.getContext(), bannerBean.url);
            }
        });
    }
}
