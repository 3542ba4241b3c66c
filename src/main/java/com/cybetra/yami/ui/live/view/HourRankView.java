/*
 * Shows a short hourly rank notice for a party room or a streamer. showRankItem reads avatar,
 * name, rank and rank type from either result bean, fills the views and starts a slide animation.
 * It then schedules a HideRankRunnable six seconds later on a lazily created Handler. release
 * removes those pending runnables and unregisters from the event bus.
 */
package com.cybetra.yami.ui.live.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.live.model.LiveHourRankResultMQBean;
import com.cybetra.yami.ui.live.model.PartyHourRankResultMQBean;
import com.cybetra.yami.ui.live.utils.AnimUtils;

import org.simple.eventbus.EventBus;

/**
 * 小时榜排名view
 */
public class HourRankView extends RelativeLayout {
    @BindView(R.id.rl_hour_rank)
    RelativeLayout mLlHourRank;
    @BindView(R.id.iv_avatar)
    RadiusImageView mIvAvatar;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.tv_hour_rank_num)
    TextView mTvHourRankNum;
    private Context context;

    ObjectAnimator blinkAnimator;
    private ObjectAnimator slideAnimator;
    private Handler handler;

    public HourRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.include_hour_rank_layout, this));
        EventBus.getDefault().register(this);
        initAnimators();
    }

    private void initAnimators() {
        // The slide spans 234dp, and leftWidth is the margin that centres it; on a 1080 px screen
        // where 234dp is 702 px, (1080 - 702) / 2 gives 189.
        int marqueeWidth = DensityUtils.dp2px(234);
        int leftWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(234)) / 2;
        slideAnimator = AnimUtils.createSlideAnimator(mLlHourRank, marqueeWidth, leftWidth);
        blinkAnimator = AnimUtils.createBlinkAnimator(mLlHourRank);
    }

    /// <summary>
    /// 展示排行信息，最多展示6秒
    /// </summary>
    public void showRankItem(Object obj) {
        // Defaults stay in place for unknown objects, and their rankType of 0 means nothing is
        // shown.
        String imgUrl = "";
        String roomName = "";
        int rank = 0;
        int rankType = 0;
        if (obj instanceof PartyHourRankResultMQBean.ContentBean) {
            PartyHourRankResultMQBean.ContentBean contentBean = (PartyHourRankResultMQBean.ContentBean) obj;
            imgUrl = contentBean.getRoomImg();
            roomName = contentBean.getRoomTitle();
            rank = contentBean.getRank();
            rankType = contentBean.getRankType();

        } else if (obj instanceof LiveHourRankResultMQBean.ContentBean) {
            LiveHourRankResultMQBean.ContentBean contentBean = (LiveHourRankResultMQBean.ContentBean) obj;
            imgUrl = contentBean.getHeadPortraitUrl();
            roomName = contentBean.getNickName();
            rank = contentBean.getRank();
            rankType = contentBean.getRankType();
        }
        // Only rank type 1 is displayed; other types from either bean are ignored.
        if (rankType == 1) {
            ImageLoader.loadImage(mIvAvatar, imgUrl);
            mTvNick.setText(roomName);
            mTvHourRankNum.setText("第 " + rank + " 名");
            if (slideAnimator != null) {
                slideAnimator.start();
                // The view is made visible only when the slide animator exists.
                mLlHourRank.setVisibility(VISIBLE);
            }

            // 创建一个Handler，用于延迟执行
            if (handler == null) {
                // The no-argument Handler uses the calling thread's Looper, so this must run on a
                // thread that has one, normally the main thread; each call replaces any runnable
                // still pending, so only the latest item's hide is scheduled.
                handler = new Handler();
            }

            // 使用Handler安排一个Runnable，6秒后执行
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new HideRankRunnable(this), 6 * 1000);
        }

    }

    /**
     * 资源回收
     */
    public void release() {
        // 清理工作，例如移除所有回调
        if (handler != null) {
            // Removes every runnable still waiting, so no HideRankRunnable runs after release.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }



}
