/*
 * Shows the end-of-call summary dialog. bindData reads the order, the peer's user card and a
 * caller/receiver flag from the arguments, then fills in the avatar, nickname, level, gender, age,
 * follow state and a formatted call time, adding the spend for the caller or the income for the
 * receiver. The follow button calls the follow API through addSubscription, whose requests end on
 * the DESTROY event that onDestroy emits on lifecycleSubject before it unsubscribes the rest.
 * Continue and quit dismiss the dialog and then call the registered MatchFinishListener. Views are
 * bound in onCreateView and unbound in onDestroyView, so all view work must happen between the
 * two.
 */
package com.cybetra.yami.ui.msg.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.http.ActivityLifeCycleEvent;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.ApiTransformer;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.home.bean.UserCardBean;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class MatchFinishFragment extends DialogFragment {

    /**
     * Values for followStatus: "1" is not followed and "2" is followed. updateFollowButton
     * compares only against STATUS_FOLLOWED, so any other value, null included, draws the
     * unfollowed button.
     */
    public static final String STATUS_UNFOLLOWED = "1";
    public static final String STATUS_FOLLOWED = "2";
    /**
     * 昵称
     */
    @BindView(R.id.text_nickname)
    TextView mTextNickname;
    /**
     * 年龄
     */
    @BindView(R.id.tv_age)
    TextView mTxtAge;
    @BindView(R.id.icon_avatar)
    RadiusImageView mIconAvatar;
    @BindView(R.id.text_follow)
    TextView mTextFollow;
    @BindView(R.id.text_button_continue)
    TextView mTextButtonContinue;
    @BindView(R.id.text_quit)
    TextView mTextQuit;
    @BindView(R.id.text_profit)
    TextView mTextProfit;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.text_time)
    TextView mTextTime; //通话时长
    @BindView(R.id.ll_gender)
    LinearLayout mLLGender; // 性别和年龄
    @BindView(R.id.sale_label_iv)
    ImageView mImgSex;
    @BindView(R.id.tv_report)
    TextView tvReport;

    private static final String KEY_TITLE = "params_title";
    private static final String KEY_TITLE_COLOR = "params_title_color";

    /**
     * Peer's card, set by bindData from the arguments. It stays null when the fragment is built
     * with the no-argument newInstance; the follow handler checks for that.
     */
    UserCardBean userCard;
    /**
     * Set through setOnClickListener and may be null, in which case the continue and quit buttons
     * only dismiss the dialog.
     */
    private MatchFinishListener listener;
    private Unbinder unbinder;
    /**
     * Created lazily by addSubscription and unsubscribed in onDestroy.
     */
    private CompositeSubscription subscriptions;
    /**
     * Emits CREATE in onCreateView and DESTROY in onDestroy; addSubscription ties each request to
     * the DESTROY event on this subject.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    /**
     * The host activity, set in onCreateView and cleared in onDestroyView; the report button uses
     * it to start ReportActivity.
     */
    private Context context;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Set by bindData from userCard.attentionStatus (1 gives STATUS_FOLLOWED, anything else
     * STATUS_UNFOLLOWED) and moved to STATUS_FOLLOWED after a successful follow. It stays null if
     * bindData returned before reaching it.
     */
    String followStatus;

    /**
     * Creates the dialog with no arguments, so bindData finds neither bean and the layout keeps
     * its default content.
     */
    public static MatchFinishFragment newInstance() {
        return new MatchFinishFragment();
    }

    public interface MatchFinishListener {
        void onQuit();

        void onContinue();
    }

    /**
     * Packs the order, the peer's card and whether the viewer is the paying user into the
     * arguments, under the keys that bindData reads back.
     */
    public static MatchFinishFragment newInstance(MakeOrderBean makeOrder, UserCardBean userCard, boolean isUser) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("match_order", makeOrder);
        bundle.putBoolean("match_is_user", isUser);
        bundle.putSerializable("match_user_info", userCard);
        MatchFinishFragment matchFinishFragment = new MatchFinishFragment();
        matchFinishFragment.setArguments(bundle);
        return matchFinishFragment;
    }

    /**
     * 设置弹框的监听
     *
     * @param listener
     */
    public void setOnClickListener(MatchFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window settings are applied here because the dialog's window exists only after the
        // dialog is created; they are applied again on every start.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // Width is 290dp converted to pixels; at density 3.0 this is 290*3+0.5 = 870.5, truncated
        // to 870. Height wraps the content.
        getDialog().getWindow().setLayout(dp2px(App.getInstance(), 290.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.dialog_anim_show_center);
        // Outside touches and the back key are both disabled, so the continue and quit buttons are
        // the only way the user closes the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // Opens the page-view span that onDestroyView closes with pageEndWithPages under the same
        // page id.
        StatisticsUtils.pageStartWithTitle("end_detail_match_view_page", "浏览通话结束时的页面");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, which happens after onCreate, so
        // that the custom dialog style applies.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_dialog_match_finish, container, true);
        context = getActivity();

        // Binding must come before bindData, which writes to the bound views; the Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
        bindData(context);
        return v;
    }

    private void bindData(Context context) {
        Bundle params;
        // A missing arguments Bundle is replaced with an empty one, so the lookups below return
        // null or false instead of failing.
        if (getArguments() == null) {
            params = new Bundle();
        } else {
            params = getArguments();
        }
        MakeOrderBean makeOrder = (MakeOrderBean) params.getSerializable("match_order");
        userCard = (UserCardBean) params.getSerializable("match_user_info");
        boolean isUser = params.getBoolean("match_is_user");
        // If either bean is missing the dialog keeps its layout defaults. userCard is stored
        // first, so the follow handler can still use it when only the order is missing.
        if (userCard == null) {
            return;
        }
        if (makeOrder == null) {
            return;
        }
        ImageLoader.loadImageWithSize(mIconAvatar, userCard.headPortraitUrl, R.mipmap.icon_woman_nopadding, R.mipmap.icon_woman_nopadding);
        mTextNickname.setText(userCard.nickName);

        ViewUtils.applyFont(tvGrade);
        tvGrade.setText(userCard.customerLevel + "");
        llLevel.setBackground(LevelBackgroundUtils.getLevelBackground(userCard.customerLevel));

        // sex == 1 selects the male label and icon; any other value selects the female ones.
        mLLGender.setBackgroundResource(userCard.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        mImgSex.setImageResource(userCard.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
        try {
            mTxtAge.setText(String.valueOf(userCard.age));
        } catch (Exception e) {
        }
        //是否关注
        followStatus = userCard.attentionStatus == 1 ? STATUS_FOLLOWED : STATUS_UNFOLLOWED;
        updateFollowButton(followStatus);

        // formatDuration treats this value as a count of seconds.
        int totalCost = makeOrder.getCallDuration();
        mTextProfit.setText("收益" + makeOrder.getVoiceActorIncome() + "赫兹");
        // Caller view hides the income and appends the spend; for example, duration 125 with total
        // 30 shows "00:02:05 消费30音符". Receiver view keeps the income visible, relabels the
        // continue button and shows only the time.
        if (isUser) {
            mTextProfit.setVisibility(View.GONE);
            mTextTime.setText(formatDuration(totalCost) + " 消费" + makeOrder.getTotalAmount() + "音符");
        } else {
            mTextProfit.setVisibility(View.VISIBLE);
            mTextButtonContinue.setText("返回大厅");
            mTextTime.setText(formatDuration(totalCost));
        }
    }

    /**
     * Reads the default display's full width in pixels through WindowManager, so the context must
     * be able to supply WINDOW_SERVICE.
     */
    protected int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values; for
     * example, 11dp at density 1.5 gives 16.5+0.5 = 17.0, which becomes 17.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment in its own transaction committed with commitAllowingStateLoss, so
        // showing it after the host has saved its state does not throw as a plain commit would.
        FragmentTransaction ft = manager.beginTransaction();

        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context = null;
        // unbind nulls every bound view field, so any code that touches those fields after this
        // point sees null.
        unbinder.unbind();
        StatisticsUtils.pageEndWithPages("end_detail_match_view_page", "浏览通话结束时的页面", "detail_match_page", "end_detail_match_page");
    }

    @OnClick(R.id.text_follow)
    public void onMTextFollowClicked() {
        // Returns early once the peer is followed, so a second tap never sends another request;
        // the analytics event below is logged only for taps that get past this check.
        if (STATUS_FOLLOWED.equals(followStatus)) {//已经关注就不会重复关注
            return;
        }
        if (userCard != null) {
            // Passes followStatus as the first argument, which at this point is never
            // STATUS_FOLLOWED.
            followUser(followStatus, UserSession.getCustomerId(), String.valueOf(userCard.customerId));
        }
        //埋点
        JSONObject jsonObject = new JSONObject();
        try {
            // Records the signed-in user's id from UserSession; the event is sent even when
            // userCard is null.
            jsonObject.put("anchor_user_id", UserSession.getCustomerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages("follow_end_detail_match_click", "点击匹配结束时的关注",
                "detail_match_page", "end_detail_match_page", jsonObject);
    }

    @OnClick(R.id.text_button_continue)
    public void onMTextButtonContinueClicked() {
        // Dismisses before calling back, so the listener runs while the dialog is already closing;
        // dismissAllowingStateLoss does not throw if state has already been saved.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onContinue();
        }
    }

    @OnClick(R.id.text_quit)
    public void onMTextQuitClicked() {
        // Same order as continue: close the dialog first, then call onQuit.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onQuit();
        }
    }

    /**
     * Opens ReportActivity for the peer's customer id, using the activity stored in context; the
     * dialog stays open.
     */
    @OnClick(R.id.tv_report)
    public void onViewClicked() {
        //举报
        ReportActivity.start(context, userCard.customerId + "");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // DESTROY is emitted first so that each request composed by addSubscription ends on that
        // event; the composite is then unsubscribed to release anything left.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);

        // Skipped when no request was ever made or none remain in the composite.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Formats seconds as HH:MM:SS with two-digit padding; for example, 5 gives "00:00:05", 125
     * gives "00:02:05" and 3725 gives "01:02:05". Hour counts of 100 or more take extra digits.
     */
    public static String formatDuration(int totalCost) {
        String showDuration;
        int second; // 秒
        int minute; // 分
        int hour; // 时
        if (totalCost < 10) {
            second = totalCost;
            showDuration = "00:00:0" + second;
        } else if (totalCost < 60) {
            second = totalCost;
            // Reached only for 10 to 59, which are already two digits.
            showDuration = "00:00:" + second;
        } else if (totalCost < 60 * 60) {
            minute = totalCost / 60;
            second = totalCost - minute * 60;
            if (minute < 10) {
                if (second < 10) {
                    showDuration = "00:" + "0" + minute + ":0" + second;
                } else {
                    showDuration = "00:" + "0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    showDuration = "00:" + minute + ":0" + second;
                } else {
                    showDuration = "00:" + minute + ":" + second;
                }
            }
        } else {
            // Splits off whole hours, then divides the remainder into minutes and seconds; for
            // 3725 this gives hour 1, hourEnd 125, minute 2 and second 5.
            hour = totalCost / (60 * 60);
            int hourEnd = totalCost - hour * 60 * 60;
            minute = hourEnd / 60;
            second = hourEnd - minute * 60;
            if (hour < 10) {
                if (minute < 10) {
                    if (second < 10) {
                        showDuration = "0" + hour + ":0" + minute + ":0" + second;
                    } else {
                        showDuration = "0" + hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        showDuration = "0" + hour + ":" + minute + ":0" + second;
                    } else {
                        showDuration = "0" + hour + ":" + minute + ":" + second;
                    }
                }
            } else {
                // From 10 hours upward the hour is written without padding.
                if (minute < 10) {
                    if (second < 10) {
                        showDuration = hour + ":0" + minute + ":0" + second;
                    } else {
                        showDuration = hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        showDuration = hour + ":" + minute + ":0" + second;
                    } else {
                        showDuration = hour + ":" + minute + ":" + second;
                    }
                }
            }
        }

        return showDuration;
    }

    /**
     * Creates the composite on first use. Each observable is composed with
     * ApiTransformer.untilEvent for DESTROY on lifecycleSubject before it is subscribed, and the
     * subscription is kept so onDestroy can cancel it. Once the composite has been unsubscribed,
     * RxJava unsubscribes any later addition immediately.
     */
    public void addSubscription(Observable observable, ApiSubscriber subscriber) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        Subscription subscription = observable
                .compose(ApiTransformer.untilEvent(ActivityLifeCycleEvent.DESTROY, lifecycleSubject))
                .subscribe(subscriber);

        subscriptions.add(subscription);
    }

    //关注
    public void followUser(final String userId, String customerId, final String targetId) {
        // Calls the follow API. Only a success updates the button, and only a failure that carries
        // an error code shows a toast.
        addSubscription(RetrofitClient.getDefaultApi().follow(userId, customerId, targetId),
                new ApiSubscriber<FocusBean>() {
                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onSuccess(FocusBean bean) {
                        toggleFollowStatus(targetId);
                        // When the server returns needPush == 1, an IM friend tip is sent for
                        // userId and targetId through ImMessageManager.
                        if (bean != null && bean.getNeedPush() == 1) {//发送im消息
                            ImMessageManager.sendFriendTip(userId, targetId);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                    }

                    @Override
                    protected void onFailureWithCode(String t, int errorCode) {
                        ToastHelper.showToast(t);
                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
    }

    /**
     * Only STATUS_FOLLOWED gives the followed text and background; TextUtils.equals treats null as
     * unequal, so null shows the unfollowed look. The views must still be bound.
     */
    public void updateFollowButton(String stringFollowStatus) {
        if (TextUtils.equals(STATUS_FOLLOWED, stringFollowStatus)) {
            mTextFollow.setText("已关注");
            mTextFollow.setBackgroundResource(R.drawable.shape_button_match_fellowed);
        } else {
            mTextFollow.setText("关注Ta");
            mTextFollow.setBackgroundResource(R.drawable.shape_button_match_fellow);
        }
    }

    private void toggleFollowStatus(String newStatus) {
        // A confirmed follow always leaves the user followed; the newStatus argument is not read.
        followStatus = STATUS_FOLLOWED;
        updateFollowButton(followStatus);
    }

    /**
     * The body is empty and does not call super, so nothing is written to outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
