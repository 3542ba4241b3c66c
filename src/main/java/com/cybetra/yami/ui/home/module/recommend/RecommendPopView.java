/*
 * Floating home-page recommendation pop that shows one RecommendPopBean at a time, with a cover, a
 * title, a nickname and a gradient label, and that can shrink to a small retracted badge with a
 * countdown. The view owns four helpers, each built with this: PopListManager holds the item queue
 * and its running and minimized flags, NewUserPresenter loads data and reports clicks,
 * CountDownHelper drives the retracted countdown text, and ExposureTracker records show and hide.
 * Those helpers call back through the PopListManager.Callback and RecommendPopUi methods here,
 * such as showList, bindData, requestData and loadImage. showList fills the queue and reveals the
 * view, bindData renders one item, and hidePop is the single path that resets everything and hides
 * the view.
 */
package com.cybetra.yami.ui.home.module.recommend;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.http.imageloader.glide.GlideArms;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.shadowlayout.ShadowLayout;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity;
import com.cybetra.yami.ui.community.utils.GradientUtils;
import com.cybetra.yami.ui.home.bean.RecommendPopBean;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;

import java.util.List;

public class RecommendPopView extends RelativeLayout implements PopListManager.Callback,
        View.OnClickListener, RecommendPopUi {

    /**
     * Kept exactly as passed in. isContextInvalid casts it to Activity, so this view must be
     * inflated with an Activity context.
     */
    private Context context;
    private View rootView;
    private ImageView bgImage;
    private ImageView playImage;
    private ImageView minimizeImage;
    private TextView titleText;
    private FrameLayout labelLayout;
    private TextView labelText;
    private TextView nickNameText;
    private RelativeLayout retractLayout;
    private ShadowLayout detailLayout;
    private LinearLayout labelContainer;
    private SVGAImageView loveSvgaView;
    /**
     * Package-private because CountDownHelper is handed this TextView to write the retracted
     * countdown into.
     */
    TextView countDownText;

    private PopListManager popList;
    private NewUserPresenter presenter;
    private CountDownHelper countDownHelper;
    private ExposureTracker exposureTracker;
    /**
     * Set by bindData and null until the first bind. While it is null, a tap on the background
     * does nothing.
     */
    private RecommendPopBean currentBean;
    /**
     * Counts minimize taps since the last hidePop, which resets it to 0.
     */
    private int minimizeClickCount = 0;

    /**
     * A 120dp cover size in pixels. Both display and preload request covers resized to this size.
     */
    private int coverSize;
    /**
     * Holds the newest timer started in bindData, so that hidePop can cancel it.
     */
    private CountDownTimer countDownTimer;

    public RecommendPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this as the root attaches the layout's children directly to this RelativeLayout.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_recommend, this);
        bgImage = rootView.findViewById(R.id.img_bg);
        playImage = rootView.findViewById(R.id.img_play);
        minimizeImage = rootView.findViewById(R.id.rl_button_1);
        titleText = rootView.findViewById(R.id.tv_title);
        labelLayout = rootView.findViewById(R.id.sl);
        labelText = rootView.findViewById(R.id.tv_label);
        nickNameText = rootView.findViewById(R.id.tv_user_title);
        retractLayout = rootView.findViewById(R.id.rl_retract);
        detailLayout = rootView.findViewById(R.id.rl_detail);
        labelContainer = rootView.findViewById(R.id.ll_label);
        countDownText = rootView.findViewById(R.id.tv_count_down);
        loveSvgaView = rootView.findViewById(R.id.svgaLove);

        // All three clickable views share one listener, and onClick tells them apart by view id.
        minimizeImage.setOnClickListener(this);
        retractLayout.setOnClickListener(this);
        bgImage.setOnClickListener(this);

        popList = new PopListManager(this);
        presenter = new NewUserPresenter(this);
        countDownHelper = new CountDownHelper(this, countDownText);
        exposureTracker = new ExposureTracker(this);

        coverSize = DensityUtils.dp2px(120);
    }

    private boolean isContextInvalid() {
        // True when there is no context or the activity is finishing or destroyed. loadImage
        // checks this before preloading.
        return context == null || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
    }

    private void hidePop() {
        // Cancels the item timer and resets the minimize counter. It then stops the list and
        // restores the expanded layout (detail shown, retract hidden), so the next show starts
        // expanded, and finally hides the whole view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        minimizeClickCount = 0;
        popList.stop();
        popList.setMinimized(false);
        minimizeImage.setVisibility(VISIBLE);
        detailLayout.setVisibility(VISIBLE);
        retractLayout.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParamsLove = (LayoutParams) loveSvgaView.getLayoutParams();
        layoutParamsLove.removeRule(ALIGN_PARENT_BOTTOM);
        layoutParamsLove.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParamsLove.bottomMargin = 0;
        loveSvgaView.setLayoutParams(layoutParamsLove);
        setVisibility(GONE);
    }

    @Override
    public void showNext() {
        // Only resumes the existing queue. It does not reload data.
        popList.setRunning(true);
    }

    @Override
    public void resetAndShow() {
        // The old queue is cleared before resuming and reloading, so stale items are not mixed
        // with the new batch.
        popList.getList().clear();
        popList.setRunning(true);
        presenter.loadData();
    }

    @Override
    public void dismissPop() {
        hidePop();
    }

    @Override
    public void checkNewUserPop() {
        // Both flags default to false, so a missing key keeps the pop hidden.
        boolean canShowNewUserFloatWin = Hawk.get("newUserFloatWin", false);
        boolean isNewbie = Hawk.get("newbie", false);
        if (!UserSession.isLoggedIn()) {
            hidePop();
        } else {
            // 新人浮窗每个用户最多展示两次
            int count = Hawk.get("newUserFloatWinCount" + UserSession.getCustomerId(), 0);
            // All of these must hold: the user is logged in, both flags are true, and this user's
            // count is below 2. For example, count 1 passes and stores 2, and the next call reads
            // 2 and hides the pop. The count goes up before any data loads, so an attempt counts
            // even if the loaded list is empty and showList ignores it.
            if (canShowNewUserFloatWin && count < 2 && isNewbie == true) {
                Hawk.put("newUserFloatWinCount" + UserSession.getCustomerId(), count + 1);
                popList.setRunning(true);
                presenter.loadData();
            } else {
                hidePop();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_button_1:
                if (minimizeClickCount > 10) {
                    hidePop();
                    return;
                }
                // Minimizing hides the minimize button and the detail card, shows the retract
                // badge, marks the list as minimized and starts the countdown.
                minimizeImage.setVisibility(GONE);
                minimizeClickCount++;
                detailLayout.setVisibility(GONE);
                retractLayout.setVisibility(VISIBLE);
                popList.setMinimized(true);
                countDownHelper.start();

                // The cast assumes loveSvgaView's parent is a RelativeLayout. The animation is
                // pinned to the bottom with a 10dp margin next to the retracted badge.
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) loveSvgaView.getLayoutParams();
                layoutParams.removeRule(ALIGN_PARENT_TOP);
                layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                layoutParams.bottomMargin = DensityUtils.dp2px(10);
                loveSvgaView.setLayoutParams(layoutParams);
                StatisticsUtils.trackClickWithPages("new_user_pop_minimize_click", "新人浮窗最小化点击", "home_page", "home_page");
                break;
            case R.id.rl_retract:
                // Reverses each minimize step and cancels the countdown, so the badge stops
                // ticking while the view is expanded.
                minimizeImage.setVisibility(VISIBLE);
                detailLayout.setVisibility(VISIBLE);
                retractLayout.setVisibility(GONE);
                popList.setMinimized(false);
                countDownHelper.cancel();

                // Moves the animation back to the top and clears the 10dp margin added when
                // minimizing.
                RelativeLayout.LayoutParams layoutParamsLove = (LayoutParams) loveSvgaView.getLayoutParams();
                layoutParamsLove.removeRule(ALIGN_PARENT_BOTTOM);
                layoutParamsLove.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                layoutParamsLove.bottomMargin = 0;
                loveSvgaView.setLayoutParams(layoutParamsLove);
                break;
            case R.id.img_bg:
                if (currentBean != null) {
                    // bizType "1" goes to AudienceActivity.a and "2" goes to
                    // ChatRoomCheckActivity.a, each with the room id. Any other value opens
                    // nothing, but the click is still reported and logged.
                    String bizType = currentBean.getBizType();
                    if (TextUtils.equals(bizType, "1")) {
                        AudienceActivity.a(context, null, currentBean.getRoomId(), "");
                    } else if (TextUtils.equals(bizType, "2")) {
                        ChatRoomCheckActivity.a(context, currentBean.getRoomId(), "");
                    }
                    presenter.reportClick(currentBean.getNewbieId(), currentBean.getRoomId(),
                            UserSession.getCustomerId());
                    StatisticsUtils.trackClickWithPages("new_user_pop_click", "新人浮窗点击", "home_page", "home_page");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Acts only while the pop is visible. Leaving the screen reports exposure with the current
     * queue size and pauses the list. Coming back only records a show and does not resume the
     * list.
     */
    public void setInView(boolean inView) {
        if (getVisibility() == VISIBLE) {
            if (inView) {
                exposureTracker.onShow();
            } else {
                exposureTracker.onHide(popList.getList().size());
                popList.setRunning(false);
            }
        }
    }

    @Override
    public void showList(List<RecommendPopBean> list) {
        // A null or empty list is ignored, and the view keeps its current visibility.
        if (list != null && list.size() > 0) {
            popList.setList(list);
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void requestData() {
        presenter.loadData();
    }

    @Override
    public void bindData(RecommendPopBean bean) {
        // Stored so that a background tap can route to this item's room.
        currentBean = bean;
        titleText.setText(bean.getSoftdoc());
        nickNameText.setText(bean.getNickName());
        // Maps a null or empty type name to an empty label.
        labelText.setText(!TextUtils.isEmpty(bean.getTypeName()) ? bean.getTypeName() : "");
        labelLayout.setBackground(GradientUtils.createGradient(context, bean.getLabelLeftColor(), bean.getLabelRightColor()));

        ImageLoader.display(bgImage, StringUtils.resizeImageUrl(bean.getCover(), coverSize), 0, 0);
        // The cast assumes the play image's drawable is an AnimationDrawable. The animation starts
        // only when it is not already running, so rebinding does not restart its frames.
        AnimationDrawable animationDrawable = ((AnimationDrawable) playImage.getDrawable());
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        // Runs for 7 seconds and ticks every second for each bound item, calling back into this
        // view.
        countDownTimer = new PopCountDownTimer(this, 7000, 1000);
        countDownTimer.start();
    }

    @Override
    public void loadImage(String url) {
        // Skipped once the activity is gone. The URL is resized with the same coverSize as in
        // bindData, so the same cover produces the same resized URL in both places.
        if (!isContextInvalid()) {
            GlideArms.with(context).load(StringUtils.resizeImageUrl(url, coverSize)).submit();
        }
    }
}
