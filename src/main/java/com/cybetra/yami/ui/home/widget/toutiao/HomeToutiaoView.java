/*
 * Hosts one banner item view, created in the constructor so visibility and data can reach it
 * before any request returns. The headline reply from the quaternary API goes straight to the
 * banner, and the view keeps no copy of it.
 */
package com.cybetra.yami.ui.home.widget.toutiao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.ui.home.hotchat.RicheHeadLineBean;
import com.cybetra.yami.ui.msg.widget.RicheRankBannerItemView;

/**
 * The home page's headline (头条): the latest riches headline, who sent how many gifts to whom.
 * getRicheRankInfo asks the server for it; release ends a pending request.
 */
public class HomeToutiaoView extends FrameLayout {
    private final RicheRankBannerItemView banner;
    /**
     * Every headline request is subscribed through this manager, which is how release reaches it.
     */
    private final SubscriptionManager httpManager = new SubscriptionManager();

    public HomeToutiaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        banner = new RicheRankBannerItemView(context);
        addView(banner);
    }

    public void setContentVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden banner takes no layout space.
        banner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void getRicheRankInfo() {
        httpManager.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().queryRicheTopInfo(), new ApiSubscriber<RicheHeadLineBean>() {
            @Override
            protected void onSuccess(RicheHeadLineBean bean) {
                // A null reply leaves the banner showing its earlier data.
                if (bean != null) {
                    banner.setData(bean);
                }
            }
        });
    }

    public void release() {
        httpManager.release();
    }
}
