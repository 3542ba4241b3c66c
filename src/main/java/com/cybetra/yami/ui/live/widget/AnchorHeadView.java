/*
 * Drives the broadcaster's live-room header: elapsed live time, heat, volume figure, earnings, up
 * to three rank avatars, and a slide-in banner. setLiveInfo seeds the figures and starts a
 * one-second timer, and the RoomMessageCallback methods then update the same views as room
 * messages arrive. Banners pass through a shared bannerPlaying flag and a main-looper Handler:
 * showBanner posts a show message, startShimmer slides the overlay in, and hideShimmer slides it
 * out and clears the flag. release disposes the subscriptions and drops queued messages, and
 * setListener must come before setVisible(false), which calls the listener without a null check.
 */
package com.cybetra.yami.ui.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.chatroom.model.BackgroundBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.cybetra.yami.ui.live.contract.LiveRoomContract;
import com.cybetra.yami.ui.live.contract.RoomMessageContract;
import com.cybetra.yami.ui.live.im.messagebean.MessageRankListBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageRoomHotBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUpdateRoomBgBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;
import com.cybetra.yami.ui.live.model.LiveToStartBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 主播端房间头部
 */

public class AnchorHeadView extends FrameLayout implements RoomMessageContract.RoomMessageCallback {
    /**
     * Kept for the status-bar height lookup, inflating the waves popup, and reading the screen
     * width.
     */
    private Context context;

    @BindView(R.id.live_bg)
    View liveBg;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.tv_hot_number)
    TextView tvHotNumber;
    @BindView(R.id.iv_close_live)
    ImageView ivCloseLive;
    @BindView(R.id.tv_lh_hint)
    TextView tvLhHint;
    @BindView(R.id.tv_lh_number)
    NumberRunningTextView tvLhNumber;
    @BindView(R.id.ll_waves)
    LinearLayout llWaves;
    @BindView(R.id.iv_rank1)
    RadiusImageView ivRank1;
    @BindView(R.id.iv_rank2)
    RadiusImageView ivRank2;
    @BindView(R.id.iv_rank3)
    RadiusImageView ivRank3;
    @BindView(R.id.ll_rank)
    LinearLayout llRank;
    @BindView(R.id.tv_fb)
    TextView tvFB;
    @BindView(R.id.tv_earnings)
    TextView tvEarnings;
    private View headView;
    @BindView(R.id.fl_rank1)
    FrameLayout flRank1;
    @BindView(R.id.fl_rank2)
    FrameLayout flRank2;
    @BindView(R.id.fl_rank3)
    FrameLayout flRank3;
    @BindView(R.id.shimmer_waves_view)
    FrameLayout mShimmerWavesView;
    @BindView(R.id.tv_dy_lh_hint)
    ChangeTextView tvDyLhHint;
    @BindView(R.id.iv_shimmer)
    ImageView ivShimmer;
    @BindView(R.id.v_statue)
    ImageView vStatue;
    @BindView(R.id.v_waves)
    View vWaves;

    /**
     * Message codes for the handler: the show code starts the slide-in and the hide code starts
     * the slide-out.
     */
    private int showWavesMessage = 123;
    final int hideWavesMessage = 124;
    /**
     * Bound to the main looper, so the banner animations always run on the UI thread, even when
     * messages are posted from elsewhere.
     */
    Handler handler;
    LiveRoomContract.LiveRoomView listener;
    Disposable timerDisposable;
    Disposable bannerDisposable;
    LiveToStartBean liveInfo;
    MessageVoiceNumberBean voiceNumberInfo;
    /**
     * Last parsed earnings value; it is shown truncated to a whole number.
     */
    BigDecimal earnings;
    /**
     * Baseline in seconds, taken from the live info, that each timer tick is added to.
     */
    long elapsedSeconds;
    ObjectAnimator shimmerAnimator;
    ObjectAnimator hideWavesAnimator;
    /**
     * Set when a banner starts and cleared only when the hide animation ends, so banners never
     * overlap.
     */
    boolean bannerPlaying = false;
    boolean dismissed = false;
    private int pendingCount;

    public AnchorHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Runs before the handler is created, because handleMessage uses views that the bind
        // inside initView fills.
        initView();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == showWavesMessage) {
                    mShimmerWavesView.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the static waves row's space, so the layout
                    // doesn't shift under the overlay.
                    llWaves.setVisibility(View.INVISIBLE);
                    startShimmer();
                } else if (msg.what == hideWavesMessage) {
                    hideShimmer();
                }
            }
        };
    }

    /**
     * Safe to call before setLiveInfo, since each disposable is null-checked; removing both
     * message codes stops a queued show or hide from firing later.
     */
    public void release() {
        //释放订阅
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        if (bannerDisposable != null) {
            bannerDisposable.dispose();
        }


        if (null != handler) {
            handler.removeMessages(showWavesMessage);
            handler.removeMessages(hideWavesMessage);
        }
    }

    private void initView() {
        // Inflating with this as the root attaches the layout as children, and bind then fills
        // every @BindView field and wires the @OnClick handler.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_head, this);
        ButterKnife.bind(this, headView);
        // Top padding equal to the status-bar height pushes the header content below the status
        // bar.
        vStatue.setPadding(0, DensityUtils.getStatusBarHeight(this.context), 0, 0);
        tvLhNumber.setContent("0");
        // A tap on the banner overlay is forwarded as a long-click on llWaves.
        mShimmerWavesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llWaves.performLongClick();
            }
        });
    }

    public void setLiveInfo(LiveToStartBean liveInfo) {
        this.liveInfo = liveInfo;
        startLiveTimer();
        tvHotNumber.setText("热度:" + NumberFormatUtils.formatCompactLong(liveInfo.hotValue));
        // An empty volume is written back into the bean as "0", so later readers of liveInfo also
        // see "0".
        liveInfo.volumn = TextUtils.isEmpty(liveInfo.volumn) ? "0" : liveInfo.volumn;
        tvLhNumber.setContent(liveInfo.volumn);
        earnings = new BigDecimal(liveInfo.earnings);
        // toBigInteger drops the fraction without rounding: an earnings value of 12.9 displays as
        // "12".
        tvFB.setText("" + earnings.toBigInteger().toString());
    }

    private void startLiveTimer() {
        if (liveInfo != null) {
            // Both fields are in milliseconds; for example, a timestamp 3,725,000 ms after
            // startTime gives a baseline of 3725 s.
            elapsedSeconds = (liveInfo.timestamp - liveInfo.startTime) / 1000;
        }
        // interval emits 0 immediately and then once per second; the map turns that into 1, 2, 3…,
        // so the first display is already one second past the baseline.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong + 1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long elapsedSeconds) throws Exception {
                        // The lambda parameter shadows the field, so the field is read through
                        // AnchorHeadView.this. Example: baseline 3725 plus tick 1 gives 3726,
                        // formatted as 3726/3600=1, 3726%3600/60=2, 3726%60=6, i.e. "正在直播:
                        // 01:02:06".
                        elapsedSeconds = AnchorHeadView.this.elapsedSeconds + elapsedSeconds;
                        tvLiveTime.setText(String.format("正在直播: %02d:%02d:%02d",
                                elapsedSeconds / 3600,
                                elapsedSeconds % 3600 / 60,
                                elapsedSeconds % 60));
                    }
                });
    }

    private void showBanner() {
        // voiceNumberInfo is non-null here, because the only caller checks the bean before
        // calling.
        List<String> strings = voiceNumberInfo.bannerStr;
        // Fewer than two banner strings means no banner; only the first two strings are ever used.
        if (strings == null || strings.size() < 2) {
            return;
        }

        // Calls that arrive while a banner is running are dropped, not queued.
        if (bannerPlaying) {
            return;
        } else {
            bannerPlaying = true;
        }

        ArrayList<ChangeTextView.NoticeItem> list = new ArrayList<>();
        ChangeTextView.NoticeItem item = new ChangeTextView.NoticeItem();
        item.content = strings.get(0);

        ChangeTextView.NoticeItem item1 = new ChangeTextView.NoticeItem();
        item1.content = strings.get(1);

        list.add(item);
        list.add(item1);
        tvDyLhHint.setListData(list);

        // Delaying 500 ms gives the ChangeTextView its new items before the overlay slides in.
        handler.sendEmptyMessageDelayed(showWavesMessage, 500);
    }

    /**
     * Also makes the whole header visible. The animator is built on the first call and reused
     * after, sliding the overlay from -400 px to 0 over 800 ms.
     */
    public void startShimmer() {
        setVisibility(View.VISIBLE);

        if (shimmerAnimator == null) {
            shimmerAnimator = ObjectAnimator.ofFloat(mShimmerWavesView, "translationX", -400f, 0);
            shimmerAnimator.setInterpolator(new DecelerateInterpolator());
            shimmerAnimator.setDuration(800);
            shimmerAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    AnimationDrawable animationDrawable
                            = (AnimationDrawable) ivShimmer.getDrawable();
                    if (animationDrawable != null) {
                        // One-shot makes the frame animation stop on its last frame, and the
                        // isRunning check avoids restarting it mid-play.
                        animationDrawable.setOneShot(true);
                        if (!animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }
                    }
                    // The overlay stays on screen for 3 s after the slide-in ends, then
                    // hideShimmer runs through the handler.
                    handler.sendEmptyMessageDelayed(hideWavesMessage, 3000);
                }
            });
        }

        shimmerAnimator.start();
    }

    private void hideShimmer() {
        if (hideWavesAnimator == null) {
            hideWavesAnimator = ObjectAnimator.ofFloat(mShimmerWavesView,
                    "translationX", 0, mShimmerWavesView.getWidth() * -1);
            hideWavesAnimator.setInterpolator(new DecelerateInterpolator());
            hideWavesAnimator.setDuration(300);
            hideWavesAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mShimmerWavesView.setVisibility(View.GONE);
                    llWaves.setVisibility(View.VISIBLE);
                    // Clearing the flag here, after the overlay is gone, is what lets the next
                    // showBanner call run.
                    bannerPlaying = false;
                }
            });
        }
        hideWavesAnimator.start();
    }

    @Override
    public void onAnchorFollowed() {

    }

    /**
     * Left empty, because this view keeps its own clock through startLiveTimer.
     */
    @Override
    public void updateTime(long elapsedSeconds) {

    }

    @Override
    public void showRoomHot(MessageRoomHotBean bean) {
        // Uses the same "热度:" format as setLiveInfo.
        tvHotNumber.setText("热度:" + NumberFormatUtils.formatCompactLong(bean.hotValue));
    }

    @Override
    public void showVoiceNumber(MessageVoiceNumberBean bean) {
        // Stored even when null, and a null value makes a later waves tap do nothing.
        this.voiceNumberInfo = bean;
        if (bean != null) {
            // Uses setText here, while setLiveInfo and initView use setContent on the same view.
            tvLhNumber.setText(TextUtils.isEmpty(bean.volume) ? "0" : bean.volume);
            // A showState of 0 updates the number but suppresses the banner.
            if (bean.showState == 0) {
                return;
            }

            showBanner();
        }
    }

    @Override
    public void showClearHeadStyle(MessageClearHeadStyleBean bean) {
    }

    @Override
    public void updateTopic(String s) {
    }

    @Override
    public void setSilent(boolean value) {
    }

    @Override
    public void setVisible(boolean value) {
        // Only false has an effect, and it is passed on to finishLive; true is ignored.
        if (!value) {
            listener.finishLive(value);
        }
    }

    @Override
    public void updateRoomBackground(MessageUpdateRoomBgBean bean) {
        // A null bean is ignored; otherwise its two URLs are repacked into a BackgroundBean and
        // published under a string event key.
        if (bean == null) return;
        BackgroundBean bgBean = new BackgroundBean();
        bgBean.setBgUrl(bean.url);
        bgBean.setBgUrlSvga(bean.bgUrlSvga);
        EventBusUtils.postObjectEvent("ON_ROOM_BACKGROUND_INFO_CHANGE", bgBean);
    }

    @Override
    public void showRankList(MessageRankListBean bean) {
        List<String> avatars = new ArrayList<>();
        // A null headMap yields an empty list, which hides all three rank slots.
        if (bean.headMap != null) {
            for (MessageRankListBean.MessageRankListItem listItem : bean.headMap) {
                avatars.add(listItem.getAvatar());
            }
        }

        showRankAvatars(avatars);
    }

    private void loadAvatar(String avatar, ImageView imageView) {
        // R.mipmap.icon_man is passed as the placeholder image.
        ImageLoader.loadImageWithPlaceholder(imageView, avatar, R.mipmap.icon_man);
    }

    @Override
    public void updateEarnings(String s) {
        // A null or empty string keeps the previous earnings on screen.
        if (!TextUtils.isEmpty(s)) {
            earnings = new BigDecimal(s);
            tvFB.setText("" + earnings.toBigInteger().toString());
        }
    }

    public void setListener(LiveRoomContract.LiveRoomView listener) {
        this.listener = listener;
    }

    /**
     * Reached through the binding class's debounced click listeners for these five views.
     */
    @OnClick({R.id.iv_close_live, R.id.tv_earnings, R.id.ll_waves, R.id.ll_rank, R.id.v_waves})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both waves views open the same popup, and only when copywriting is present.
            case R.id.v_waves:
            case R.id.ll_waves:
                if (voiceNumberInfo != null && voiceNumberInfo.copywriting != null) {
                    // Inflated with no parent, because the PopupWindow supplies the container.
                    View content = LayoutInflater.from(context).inflate(R.layout.popup_live_waves, null, false);
                    // The popup spans the full screen width, and true makes it focusable.
                    PopupWindow popupWindow = new PopupWindow(content,
                            DensityUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // A background drawable plus outside-touchable lets a touch outside the popup
                    // dismiss it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setTouchable(true);
                    // The popup is anchored just below vWaves.
                    popupWindow.showAsDropDown(vWaves);

                    TextView tv = content.findViewById(R.id.tv_look_rank);
                    TextView tvHint = content.findViewById(R.id.tv_look_rank_hint);
                    // Only the hint is shown, and copywriting is rendered as HTML.
                    tv.setVisibility(View.GONE);
                    if (voiceNumberInfo != null && voiceNumberInfo.copywriting != null) {
                        tvHint.setText(Html.fromHtml(voiceNumberInfo.copywriting));
                    }
                }
                break;
            case R.id.iv_close_live:
                if (listener != null) {
                    listener.confirmEndLive();
                }
                break;
            case R.id.ll_rank:
                // Before setLiveInfo there is no room id, so the tap does nothing.
                if (liveInfo != null) {
                    EventBusUtils.postObjectEvent("ON_CLICK_LIVE_RANK", liveInfo.roomId);
                }
                break;
            case R.id.tv_earnings:
                if (listener != null) {
                    listener.loadEarnings(1);
                }
                break;
        }
    }

    /**
     * Slots are reset on every call. An empty list leaves all slots hidden, and a list longer than
     * three shows its first three.
     */
    public void showRankAvatars(List<String> rankAvatars) {
        flRank1.setVisibility(GONE);
        flRank2.setVisibility(GONE);
        flRank3.setVisibility(GONE);
        // A null list is treated the same as an empty one. Each visible slot shows the avatar at
        // the matching index.
        if (rankAvatars != null && rankAvatars.size() > 0) {
            if (rankAvatars.size() == 1) {
                flRank1.setVisibility(VISIBLE);
                loadAvatar(rankAvatars.get(0), ivRank1);
            } else if (rankAvatars.size() == 2) {
                flRank1.setVisibility(VISIBLE);
                flRank2.setVisibility(VISIBLE);
                loadAvatar(rankAvatars.get(0), ivRank1);
                loadAvatar(rankAvatars.get(1), ivRank2);
            } else if (rankAvatars.size() >= 3) {
                flRank1.setVisibility(VISIBLE);
                flRank2.setVisibility(VISIBLE);
                flRank3.setVisibility(VISIBLE);
                loadAvatar(rankAvatars.get(0), ivRank1);
                loadAvatar(rankAvatars.get(1), ivRank2);
                loadAvatar(rankAvatars.get(2), ivRank3);
            }
        }
    }
}
