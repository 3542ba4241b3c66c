/*
 * Runs the quick-match screen. On start it reads a saved or profile-derived gender and shows a
 * one-time tip, and once camera, microphone and phone-state permissions are held it starts a match
 * through MatchingPresenter. The presenter answers through the MatchingView callbacks. IM messages
 * from the SNATH_HALL sender arrive over the event bus and lead to a success panel, a
 * recommendation request or no action. Each state method toggles the same panels and restyles
 * tvOnekeyMatch, whose text decides whether the next toggle starts or cancels. A
 * MarqueeTextAnimator cycles topic words and requests the next batch when a cycle ends.
 */
package com.cybetra.yami.ui.home.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.libalum.utils.PermissionUtils2;
import com.garrolia.pick.core.json.GsonUtil;
import com.garrolia.pick.im.model.MessageEntity;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.tracking.collect.SdkUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.contract.MatchingContract;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.home.bean.MatchingRecommendBean;
import com.cybetra.yami.ui.home.bean.MatchingTopicBean;
import com.cybetra.yami.ui.home.bean.TryChatBean;
import com.cybetra.yami.ui.home.module.matching.MatchingAnimView;
import com.cybetra.yami.ui.home.module.matching.MatchingDefeatedView;
import com.cybetra.yami.ui.home.module.matching.MatchingRandomUserHeadModel.Gender;
import com.cybetra.yami.ui.home.module.matching.MatchingSelectTipView;
import com.cybetra.yami.ui.home.module.matching.MatchingSelectView;
import com.cybetra.yami.ui.home.module.matching.MatchingSucceedView;
import com.cybetra.yami.ui.home.presenter.MatchingPresenter;
import com.cybetra.yami.ui.home.widget.MarqueeTextAnimator;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;

import io.reactivex.functions.Consumer;
import io.rong.imlib.model.Message;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Quick-match screen. The text of tvOnekeyMatch doubles as the matching state: while it reads
 * "暂停寻找" a search is running, and toggleMatching and finish treat that text as the signal to
 * cancel.
 */
public class SounderMatchingActivity extends BaseActivity<MatchingPresenter> implements MatchingContract.MatchingView, MarqueeTextAnimator.OnCycleListener {
    @BindView(R.id.iv_left_action_img)
    ImageView ivLeftActionImg;

    @BindView(R.id.iv_right_action_img)
    ImageView ivRightActionImg;

    @BindView(R.id.view_select_tip)
    MatchingSelectTipView viewSelectTip;

    @BindView(R.id.view_select)
    MatchingSelectView viewSelect;

    @BindView(R.id.rel_title)
    RelativeLayout relTitle;

    @BindView(R.id.view_anim)
    MatchingAnimView viewAnim;

    @BindView(R.id.tv_ms)
    TextView tvMs;

    @BindView(R.id.tv_onekey_match)
    TextView tvOnekeyMatch;

    @BindView(R.id.rl_matching)
    RelativeLayout rlMatching;

    @BindView(R.id.view_matching_defeated)
    MatchingDefeatedView viewMatchingDefeated;

    @BindView(R.id.view_matching_succeed)
    MatchingSucceedView viewMatchingSucceed;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_60s_tip)
    TextView tv60sTip;

    @BindView(R.id.tv_topic)
    TextView tvTopic;

    @BindView(R.id.ll_pick)
    LinearLayout llPick;

    /**
     * Cycles topic words in tvTopic and calls onCycleFinished on this activity after each full
     * cycle.
     */
    private MarqueeTextAnimator topicHighlighter;
    /**
     * Latest non-empty topic batch; its baseline is sent with the next topic request.
     */
    private MatchingTopicBean topic;

    /**
     * loadGender leaves this non-null, and the gender picker replaces it; each start passes it to
     * the presenter.
     */
    private Gender gender;
    /**
     * Order from the last showMatchSucceed; a later type 2 message marks it with type 2.
     */
    private MakeOrderBean makeOrder;
    /**
     * Set true in initView and false when a match succeeds.
     */
    boolean idle = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sounder_matching_2;
    }

    @Override
    public void initView() {
        // Attaches the view first so the presenter can call back into this activity for the match
        // request made at the end of this method.
        presenter.attachView(this);
        initStatusBarAndTopic();
        loadGender();
        showFirstMatchTip();
        setListeners();
        // Starts a match right away when permissions are already held, so opening the screen
        // begins searching without a tap.
        requestPermissionsAndMatch();
        idle = true;
    }

    private void initStatusBarAndTopic() {
        clearStatusBarBackground();
        setStatusBarPlaceColor(Color.parseColor("#d9000000"));

        topicHighlighter = new MarqueeTextAnimator(tvTopic, this);
    }

    private void loadGender() {
        // A saved filter wins; otherwise a profile with sex 1 gives Gender.Girl and any other
        // value gives Gender.Boy.
        gender = Hawk.get("matchingGender", null);
        if (gender == null && UserSession.getUser() != null)
            gender = UserSession.getUser().sex == 1 ? Gender.Girl : Gender.Boy;
        // Only a known gender reaches the animation. With neither a saved choice nor a signed-in
        // user, the field falls back to Girl while viewAnim keeps its own default.
        if (gender != null)
            viewAnim.setGender(gender);
        else
            gender = Gender.Girl;
    }

    private void showFirstMatchTip() {
        // The flag defaults to false, so the tip shows on the first visit and is not shown again
        // once the flag is saved as true.
        if (!Hawk.get("isFirstMatching", false)) {
            viewSelectTip.setVisibility(View.VISIBLE);
            Hawk.put("isFirstMatching", true);
        }
    }

    @Override
    public void initListener() {
    }

    public void setListeners() {
        // Every tap goes through the permission check again before toggling.
        tvOnekeyMatch.setOnClickListener(v -> {
            requestPermissionsAndMatch();
        });
        ivRightActionImg.setOnClickListener(v -> {
            viewSelectTip.setVisibility(View.GONE);
            viewSelect.setVisibility(View.VISIBLE);
        });
        viewSelect.setSelectListener(new MatchingSelectView.OnGenderSelectListener() {
            @Override
            public void select(Gender gender) {
                // Stored for the next startMatching call. While a search is running, only the
                // animation is updated, and a tip is shown for 2000 ms.
                SounderMatchingActivity.this.gender = gender;
                if ("暂停寻找".equals(tvOnekeyMatch.getText().toString())) {
                    viewAnim.setGender(gender);
                    viewSelectTip.setContent("筛选信息将在下次生效哦");
                    viewSelectTip.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> {
                        hideSelectTip();
                    }, 2000);
                }
            }

            private void hideSelectTip() {
                // Null check because unbind may have cleared the field if the screen closed during
                // the delay.
                if (viewSelectTip != null)
                    viewSelectTip.setVisibility(View.GONE);
            }
        });
        ivLeftActionImg.setOnClickListener(v -> {
            this.finish();
        });
        // Tapping the title bar dismisses both the tip and the gender picker.
        relTitle.setOnClickListener(v -> {
            viewSelectTip.setVisibility(View.GONE);
            viewSelect.setVisibility(View.GONE);
        });
    }

    public void toggleMatching() {
        // tvOnekeyMatch changes to 暂停寻找 only in onMatchOrderReceived or showMatchingPaused, so
        // right after a start the next call still takes the start branch.
        if ((tvOnekeyMatch != null && "暂停寻找".equals(tvOnekeyMatch.getText().toString()))) {
            StatisticsUtils.trackClickWithPages("cancel_match_click", "取消一键速配", "", "match_page");
            presenter.cancelMatching();
            // The false flag undoes the true posted when the search started.
            EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);
            return;
        }
        StatisticsUtils.trackClickWithPages("begin_match_click", "点击一键速配", "", "match_page");
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
        // -1 is the same baseline that onCycleFinished sends when no topic has arrived yet.
        presenter.loadMatchTopic(3, -1);
        presenter.loadRandomUserHeads(UserSession.getCustomerId(), gender);
        presenter.startMatching(gender);
        viewAnim.setGender(gender);
        tvOnekeyMatch.setBackgroundResource(R.drawable.shape_button_continue_match);
        tvOnekeyMatch.setTextColor(Color.parseColor("#ffffff"));
        rlMatching.setVisibility(View.VISIBLE);
        viewMatchingDefeated.setVisibility(View.GONE);
        viewMatchingSucceed.setVisibility(View.GONE);
        tvMs.setVisibility(View.VISIBLE);
        tvTopic.setVisibility(View.VISIBLE);
        tv60sTip.setVisibility(View.GONE);
    }

    @Override
    public void showMatchingStopped() {
        resetMatchingUi();
    }

    @Override
    public void showUserHeads(List<String> heads) {
        // A null list leaves the current avatars in place.
        if (heads != null) {
            viewAnim.setUserHead(heads);
        }
    }

    @Override
    public void showTopic(MatchingTopicBean bean) {
        // Null or empty batches are dropped, and the previous topic and its baseline are kept.
        if (bean == null || bean.getLexicons() == null || bean.getLexicons().isEmpty())
            return;
        topic = bean;
        // Guarded because unbind nulls the field; a late response then only updates topic.
        if (tvTopic != null) {
            topicHighlighter.setTexts(bean.getLexicons());
        }
    }

    @Override
    public void showRecommendations(List<MatchingRecommendBean> list) {
        // Resets first to stop the animation and restyle the button, then swaps the matching panel
        // for the recommendation panel.
        resetMatchingUi();
        rlMatching.setVisibility(View.GONE);
        viewMatchingDefeated.setVisibility(View.VISIBLE);
        // Passes the animation's current dot angle on to the recommendation panel.
        viewMatchingDefeated.setDot(viewAnim.getDotAngle());
        viewMatchingDefeated.setData(list);
        tvOnekeyMatch.setTextColor(Color.parseColor("#ffffff"));
        tvOnekeyMatch.setBackgroundResource(R.drawable.shape_button_continue_match);
    }

    public void showMatchSucceed(MakeOrderBean bean) {
        // resetMatchingUi shows llPick and rlMatching, and the lines below hide them again,
        // leaving only the success panel.
        resetMatchingUi();
        makeOrder = bean;
        idle = false;
        rlMatching.setVisibility(View.GONE);
        llPick.setVisibility(View.GONE);
        tvMs.setVisibility(View.GONE);
        tvTopic.setVisibility(View.GONE);
        topicHighlighter.stop();
        viewMatchingDefeated.setVisibility(View.GONE);
        viewMatchingSucceed.setVisibility(View.VISIBLE);
        viewMatchingSucceed.setData(bean);
        // Vibrates for 500 ms.
        SdkUtils.vibrateDevice(this, 500L);
    }

    @Override
    public void onMatchOrderReceived(MakeOrderBean bean) {
        // From here on, the button text makes toggleMatching and finish cancel the search.
        tvOnekeyMatch.setText("暂停寻找");
        viewAnim.startMatching();
    }

    public void resetMatchingUi() {
        // Returns early for callbacks that arrive after unbind has nulled the views; only this
        // field is checked, and the others are cleared together with it.
        if (tvOnekeyMatch == null) return;
        tvOnekeyMatch.setBackgroundResource(R.drawable.shape_button_one_step_match);
        // 继续寻找 is not the cancel text, so the next toggle starts a new search.
        tvOnekeyMatch.setText("继续寻找");
        tvOnekeyMatch.setTextColor(Color.parseColor("#262626"));
        viewMatchingDefeated.setVisibility(View.GONE);
        viewMatchingSucceed.setVisibility(View.GONE);
        tvMs.setVisibility(View.GONE);
        tvTopic.setVisibility(View.GONE);
        topicHighlighter.stop();
        viewAnim.stopMatching();
        llPick.setVisibility(View.VISIBLE);
        rlMatching.setVisibility(View.VISIBLE);
    }

    public void showMatchingPaused() {
        // Puts the button into the 暂停寻找 state without restarting the animation, so the next toggle
        // cancels.
        if (tvOnekeyMatch == null) return;
        tvOnekeyMatch.setBackgroundResource(R.drawable.shape_button_continue_match);
        tvOnekeyMatch.setText("暂停寻找");
        tvOnekeyMatch.setTextColor(Color.parseColor("#ffffff"));
        viewMatchingDefeated.setVisibility(View.GONE);
        viewMatchingSucceed.setVisibility(View.GONE);
        rlMatching.setVisibility(View.VISIBLE);
        llPick.setVisibility(View.VISIBLE);
    }

    @TargetApi(23)
    private void requestPermissionsAndMatch() {
        final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
        // With all three permissions held the match toggles immediately; otherwise RxPermissions
        // asks for all three together.
        if (PermissionUtils2.hasPermissions((Context) this, PERMISSIONS)) {
            toggleMatching();
        } else {
            new RxPermissions(this).request(
                    PERMISSIONS).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // RxPermissions emits a single Boolean that is true only when every requested
                    // permission was granted.
                    onPermissionResult((Boolean) o);
                }

                public void onPermissionResult(Boolean result) throws Exception {
                    //handle requested permission result
                    if (result)
                        toggleMatching();
                    else
                        showToastIfNotEmpty("麦克风权限未开启，功能暂时无法使用");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the per-minute price and the free-trial tip each time the screen comes back to
        // the front.
        presenter.loadTryChat();
        StatisticsUtils.pageStartWithTitle("match_view_page", "浏览一键速配页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the page start in onResume under the same page key.
        StatisticsUtils.pageEndWithPages("match_view_page", "浏览一键速配页面", "", "match_page");
    }


    @Subscriber(tag = "im_receive_message")
    public void receiveContentMessage(Message message) {
        MessageEntity entity = new ConversationMessage(message).getEntity();
        // Only messages whose sender remark name is SNATH_HALL are treated as order updates; all
        // others are ignored.
        if ("SNATH_HALL".equals(entity.getSendUser().getRemarkName())) {
            // The message content is parsed as JSON into a MakeOrderBean.
            MakeOrderBean makeOrderBean = GsonUtil.fromJsonToClass(entity.getContent(), MakeOrderBean.class);
            if (tvOnekeyMatch == null) return;
            // Resets the button text before dispatching, so after any such message the next toggle
            // starts rather than cancels.
            tvOnekeyMatch.setText("一键速配");
            // Type 5 requests recommendations, type 1 shows the matched order, and type 2 only
            // marks a stored order. Type 4 and any other type change nothing further.
            if (makeOrderBean.getType() == 4) {//类型4不做处理
            } else if (makeOrderBean.getType() == 5) {
                presenter.loadRecommendList(UserSession.getCustomerId());
            } else if (makeOrderBean.getType() == 1) {
                showMatchSucceed(makeOrderBean);
            } else if (makeOrderBean.getType() == 2) {
                if (makeOrder != null) {
                    makeOrder.setType(2);
                }
            }
        }
    }

    @Subscriber(tag = "restartMatching")
    public void restartMatching(String customerId) {
        resetMatchingUi();
    }

    @Override
    public void showChatPrice(TryChatBean bean) {
        if (bean == null)
            return;
        // INVISIBLE rather than GONE keeps the tip's space in the layout.
        tv60sTip.setVisibility(bean.isHasFreePermission() ? View.VISIBLE : View.INVISIBLE);
        // For example, a price of 10 shows as 10音符/分钟.
        tvPrice.setText(bean.getProductPrice() + "音符/分钟");
    }

    @Override
    public void finish() {
        // Cancels after super.finish, so a search still running when the screen closes is stopped
        // through the presenter.
        super.finish();
        if (tvOnekeyMatch.getText().toString().equals("暂停寻找"))
            presenter.cancelMatching();
    }

    @Override
    public void onCycleFinished() {
        // With no topic received yet the baseline stays -1, as on the first request; with a stored
        // baseline of 12 the call is loadMatchTopic(3, 12).
        int baseline = topic != null ? topic.getBaseline() : -1;
        presenter.loadMatchTopic(3, baseline);
    }

}
