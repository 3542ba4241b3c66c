/*
 * Shows a summary after a live session stops, with share choices. The constructor inflates the
 * layout into this view and binds the annotated fields and the click handler. bindLiveInfo fills
 * in the figures from a StopLiveInfo and keeps it for sharing. Clicks go to the listener from
 * setListener: the close icon calls onLiveEnd, and the four share rows call shareToPlatform with
 * index 0 to 3 and the stored info, so share clicks do nothing until bindLiveInfo has run.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.contract.LiveRoomContract;
import com.cybetra.yami.ui.live.model.StopLiveInfo;

public class LiveFinishView extends FrameLayout {
    private final View rootView;
    private final Context context;

    @BindView(R.id.iv_close_activity)
    ImageView ivCloseActivity;
    @BindView(R.id.v_info)
    View vInfo;
    @BindView(R.id.iv_finish_head_image)
    ImageView ivFinishHeadImage;
    @BindView(R.id.tv_finish_earnings)
    TextView tvFinishEarnings;
    @BindView(R.id.tv_finish_live_time)
    TextView tvFinishLiveTime;
    @BindView(R.id.tv_finish_interactive_count)
    TextView tvFinishInteractiveCount;
    @BindView(R.id.tv_finish_audience_count)
    TextView tvFinishAudienceCount;
    @BindView(R.id.tv_finish_add_fans)
    TextView tvFinishAddFans;
    @BindView(R.id.ll_share_wx)
    LinearLayout llShareWx;
    @BindView(R.id.ll_share_wx_circle)
    LinearLayout llShareWxCircle;
    @BindView(R.id.ll_share_qq)
    LinearLayout llShareQq;
    @BindView(R.id.ll_qzone)
    LinearLayout llQzone;

    public LiveFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_live_finish, this);
        // inflate with this as root attaches the layout and returns this view, so binding looks
        // the ids up inside it.
        ButterKnife.bind(this, rootView);
    }

    StopLiveInfo liveInfo;

    public void bindLiveInfo(StopLiveInfo liveInfo) {
        this.liveInfo = liveInfo;
        int totalLiveTime = liveInfo.totalLiveTime;
        // Seconds become hh:mm:ss. For example, 3725 gives 3725 / 3600 = 1, 125 / 60 = 2 and 3725
        // % 60 = 5, so "01:02:05". At 100 hours or more the hour field has three digits.
        String time = String.format("%02d:%02d:%02d", totalLiveTime / 3600, (totalLiveTime % 3600) / 60, totalLiveTime % 60);
        tvFinishLiveTime.setText(time);
        tvFinishInteractiveCount.setText(liveInfo.interactNum);
        tvFinishAudienceCount.setText(liveInfo.audienceNum);
        tvFinishAddFans.setText(liveInfo.attentionNum);
        // Null or empty earnings show as "0".
        tvFinishEarnings.setText(TextUtils.isEmpty(liveInfo.earnings) ? "0" : liveInfo.earnings);
        loadHeadImage(UserSession.getHeadPortraitUrl(), ivFinishHeadImage);
    }

    private void loadHeadImage(String headPortraitUrl, ImageView ivFinishHeadImage) {
        // The same icon serves as placeholder and as error image.
        ImageLoader.loadImageWithSize(ivFinishHeadImage, headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
    }

    LiveRoomContract.LiveRoomView listener;

    @OnClick({R.id.iv_close_activity, R.id.ll_share_wx, R.id.ll_share_wx_circle, R.id.ll_share_qq, R.id.ll_qzone})
    public void onViewClicked(View view) {
        // Share indexes follow the row order: 0 for ll_share_wx, 1 for ll_share_wx_circle, 2 for
        // ll_share_qq and 3 for ll_qzone.
        switch (view.getId()) {
            case R.id.iv_close_activity:
                if (listener != null) {
                    listener.onLiveEnd();
                }
                break;
            case R.id.ll_share_wx:
                if (listener != null) {
                    if (liveInfo != null) {
                        listener.shareToPlatform(0, liveInfo);
                    }
                }
                break;
            case R.id.ll_share_wx_circle:
                if (liveInfo != null) {
                    listener.shareToPlatform(1, liveInfo);
                }
                break;
            case R.id.ll_share_qq:
                if (liveInfo != null) {
                    listener.shareToPlatform(2, liveInfo);
                }
                break;
            case R.id.ll_qzone:
                if (liveInfo != null) {
                    listener.shareToPlatform(3, liveInfo);
                }
                break;
        }
    }

    public void setListener(LiveRoomContract.LiveRoomView listener) {
        this.listener = listener;
    }
}
