/*
 * Shows a contest status widget: a ViewSwitcher that flips between a TextView child and a
 * LinearLayout child, plus progress text and a bar comparing room popularity with a prize
 * threshold. setIsResult sets the mode from the bean's biz code and draws the starting state, and
 * updateProgress is then fed new popularity values. setYuleWin and setFinished show the ended
 * text. Timed follow-ups go through two Handlers, message 0 on loopHandler and 201, 202 or 203 on
 * stateHandler, all delayed by loopTime. setLoopTime must therefore be called before the first
 * timed step. noticeShown and resultShown make each threshold crossing act only once.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.HotContestsConfigBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

public class CustomViewSwitcher extends FrameLayout {
    ViewSwitcher viewSwitcher;
    LinearLayout progressLayout;
    TextView typeNameText;
    TextView assistText;
    private TextView progressText;
    ProgressBar progressBar;

    /**
     * Only the two-argument constructor creates these. With the one-argument constructor, both
     * handlers and all child views stay null.
     */
    Handler loopHandler;
    private Handler stateHandler;
    private LinearLayout containerLayout;
    private boolean isQualifying;
    /**
     * Threshold from the last setIsResult. updateProgress divides by it, so setIsResult must run
     * first.
     */
    private long prizePopularity;
    private LayoutInflater inflater;
    private View rootView;
    private boolean isReached;
    private boolean noticeShown;
    private boolean resultShown;
    /**
     * Delay in milliseconds for the loop and state messages. It stays 0 until setLoopTime, so
     * messages are delivered without delay before then.
     */
    long loopTime;

    public CustomViewSwitcher(@NonNull Context context) {
        super(context);
    }

    /**
     * A biz code other than competition or qualifying keeps the previous mode, which is false on a
     * new instance or after reset.
     */
    public void setIsResult(HotContestsConfigBean bean) {
        noticeShown = false;
        prizePopularity = bean.getPrizePopularity();
        if ("competition".equals(bean.getBizCode())) {
            isQualifying = false;
        }else if ("qualifying".equals(bean.getBizCode())) {
            isQualifying = true;
        }
        if (isQualifying) { //排位玩法
            cancelCallbacks();
            // In qualifying mode the goal is reached by popularity alone, and an equal count
            // already counts as reached.
            isReached = bean.getRoomPopularity() >= bean.getPrizePopularity();
            viewSwitcher.setBackgroundResource(R.drawable.shape_paiwei_huoli_bg);
            if (isReached) {//竞争成功，进度条消失
                if (viewSwitcher.getCurrentView() instanceof TextView) {
                    viewSwitcher.showNext();
                }
                progressLayout.setVisibility(VISIBLE);
                typeNameText.setVisibility(GONE);
                assistText.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                postProgress(0);
                progressText.setTextColor(getResources().getColor(R.color.white));
                progressText.setTextSize(11);
                progressText.setText(NumberFormatUtils.formatCompactCount(String.valueOf(bean.getRoomPopularity())));
            } else {
                //竞争中，显示进度
                if (viewSwitcher.getCurrentView() instanceof TextView) {
                    viewSwitcher.showNext();
                }
                progressLayout.setVisibility(VISIBLE);
                typeNameText.setVisibility(GONE);
                assistText.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                progressText.setTextColor(getResources().getColor(R.color.color_502AEC));
                progressText.setTextSize(6);
                // Long arithmetic before the division keeps room times 100 from overflowing int.
                // The quotient truncates: 1999 of 2000 gives 199900 / 2000 = 99.
                postProgress((int) (bean.getRoomPopularity() * 100L / bean.getPrizePopularity()));
                progressText.setText(NumberFormatUtils.formatCompactCount(String.valueOf(bean.getRoomPopularity())) + "/" + NumberFormatUtils.formatCompactCount(String.valueOf(bean.getPrizePopularity())));
            }
        } else {
            // In this mode the goal is reached when a prize customer id is present, not by
            // popularity. Only this case starts the timed loop.
            isReached = !TextUtils.isEmpty(bean.getPrizeCustomerId());
            viewSwitcher.setBackgroundResource(R.drawable.shape_yule_huoli_bg);
            if (isReached) {//已有获奖人，进度条消失，显示助力上榜
                postProgress(0);
                progressLayout.setVisibility(GONE);
                typeNameText.setVisibility(VISIBLE);
                assistText.setVisibility(VISIBLE);
                assistText.setText("助力上榜");
                // The instanceof checks make showNext flip only when the other child is showing,
                // so repeated calls stay on the same child.
                if (viewSwitcher.getCurrentView() instanceof LinearLayout) {
                    viewSwitcher.showNext();
                }
                scheduleLoop();
            } else {
                //竞争中，显示进度
                progressLayout.setVisibility(VISIBLE);
                typeNameText.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                progressText.setTextSize(6);
                progressText.setTextColor(getResources().getColor(R.color.color_ff1f6c));
                postProgress((int) (bean.getRoomPopularity() * 100L / bean.getPrizePopularity()));
                progressText.setText(NumberFormatUtils.formatCompactCount(String.valueOf(bean.getRoomPopularity())) + "/" + NumberFormatUtils.formatCompactCount(String.valueOf(bean.getPrizePopularity())));
                if (viewSwitcher.getCurrentView() instanceof TextView) {
                    viewSwitcher.showNext();
                }
            }
        }
        viewSwitcher.setVisibility(VISIBLE);
    }

    public void setLoopTime(int loopTime) {
        // Converts seconds to milliseconds, e.g. 5 becomes 5000.
        this.loopTime = loopTime * 1000;
    }

    public void setYuleWin() {
        postProgress(100);
        assistText.setVisibility(VISIBLE);
        assistText.setText("本场结束");
        if (viewSwitcher.getCurrentView() instanceof LinearLayout) {
            viewSwitcher.showNext();
        }
        stateHandler.sendEmptyMessageDelayed(202, loopTime);
        // Setting resultShown stops a later updateProgress at or above the threshold from posting
        // message 202 again.
        resultShown = true;
    }

    public CustomViewSwitcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.custom_view_switcher_layout, this);
        viewSwitcher = rootView.findViewById(R.id.custom_view_switcher);
        viewSwitcher.setVisibility(GONE);
        progressLayout = rootView.findViewById(R.id.ll_progress);
        typeNameText = rootView.findViewById(R.id.tv_type_name);
        assistText = rootView.findViewById(R.id.tv_zhuli);
        progressText = rootView.findViewById(R.id.tv_progress);
        progressBar = rootView.findViewById(R.id.progress_bar);
        progressLayout.setVisibility(GONE);
        assistText.setVisibility(GONE);
        typeNameText.setVisibility(GONE);

        viewSwitcher.setInAnimation(context, R.anim.gonggao_change_text_in);
        viewSwitcher.setOutAnimation(context, R.anim.gonggao_change_text_out);
        loopHandler = new Handler(new LoopCallback(this));
        stateHandler = new Handler(new StateCallback(this));
    }

    final void scheduleLoop() {
        // Clearing both queues first keeps repeated calls from stacking loop messages, and it also
        // drops any pending state message.
        loopHandler.removeCallbacksAndMessages(null);
        stateHandler.removeCallbacksAndMessages(null);
        loopHandler.sendEmptyMessageDelayed(0, loopTime);
    }

    public void cancelCallbacks() {
        // The null check covers the one-argument constructor. stateHandler is created together
        // with loopHandler, so one check covers both.
        if (loopHandler != null) {
            loopHandler.removeCallbacksAndMessages(null);
            stateHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Resets the flags and hides every part, but does not remove pending handler messages;
     * cancelCallbacks does that.
     */
    public void reset() {
        noticeShown = false;
        resultShown = false;
        isReached = false;
        isQualifying = false;
        prizePopularity = 0;
        progressLayout.setVisibility(GONE);
        assistText.setVisibility(GONE);
        typeNameText.setVisibility(GONE);
        viewSwitcher.setVisibility(GONE);
    }

    private void postProgress(int progress) {
        // The new Handler uses the calling thread's Looper, so the ProgressRunnable runs after the
        // current message finishes rather than inline.
        new Handler().post(new ProgressRunnable(this, progress));
    }


    public void updateProgress(long roomPopularity) {
        if (isQualifying) { //排位玩法
            if (roomPopularity >= prizePopularity) {
                postProgress(0);
                progressBar.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                typeNameText.setVisibility(GONE);
                progressText.setTextColor(getResources().getColor(R.color.white));
                progressText.setTextSize(11);
                progressText.setText(NumberFormatUtils.formatCompactCount(String.valueOf(roomPopularity)));
                // noticeShown makes the notice appear once per crossing, and dropping below the
                // threshold clears it so a later crossing shows it again. This showNext has no
                // child check, so it always flips.
                if (!noticeShown) {
                    assistText.setVisibility(VISIBLE);
                    assistText.setText("获得公告");
                    viewSwitcher.showNext();
                    stateHandler.sendEmptyMessageDelayed(201, loopTime);
                    noticeShown = true;
                }
            } else {
                noticeShown = false;
                progressLayout.setVisibility(VISIBLE);
                typeNameText.setVisibility(GONE);
                assistText.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                progressText.setTextColor(getResources().getColor(R.color.color_502AEC));
                progressText.setTextSize(6);
                postProgress((int) (roomPopularity * 100 / prizePopularity));
                progressText.setText(NumberFormatUtils.formatCompactCount(String.valueOf(roomPopularity)) + "/" + NumberFormatUtils.formatCompactCount(String.valueOf(prizePopularity)));
            }
        } else { //娱乐玩法

            if (roomPopularity >= prizePopularity) {
                if (!resultShown) {
                    postProgress(100);
                    // Both sides show the threshold, so a room above it still reads prize/prize,
                    // e.g. 2000/2000.
                    progressText.setText(NumberFormatUtils.formatCompactCount(String.valueOf(prizePopularity)) + "/" + NumberFormatUtils.formatCompactCount(String.valueOf(prizePopularity)));
                    assistText.setVisibility(VISIBLE);
                    assistText.setText("本场结束");
                    if (viewSwitcher.getCurrentView() instanceof LinearLayout) {
                        viewSwitcher.showNext();
                    }
                    stateHandler.sendEmptyMessageDelayed(202, loopTime);
                    resultShown = true;
                }
            } else {
                // Falling back below the threshold re-arms the ended result for the next crossing.
                resultShown = false;
                progressLayout.setVisibility(VISIBLE);
                typeNameText.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                progressText.setTextSize(6);
                progressText.setTextColor(getResources().getColor(R.color.color_ff1f6c));
                postProgress((int) (roomPopularity * 100 / prizePopularity));
                progressText.setText(NumberFormatUtils.formatCompactCount(String.valueOf(roomPopularity)) + "/" + NumberFormatUtils.formatCompactCount(String.valueOf(prizePopularity)));
            }
        }
    }

    public void setFinished(HotContestsConfigBean bean) {
        assistText.setVisibility(VISIBLE);
        assistText.setText("本场结束");

        // Flips without checking the child and clears only loopHandler. Pending state messages
        // stay queued alongside message 203, which is posted 5 ms later.
        viewSwitcher.showNext();
        loopHandler.removeCallbacksAndMessages(null);
        stateHandler.sendEmptyMessageDelayed(203, 5);
    }
}
