/*
 * Drives a random-match screen. startMatching sends a match order for the chosen gender and routes
 * the reply by its business code. The reply can open a low-balance recharge dialog, show a toast,
 * fall back to a recommendation list, or pass the order to the view. cancelMatching ends a match
 * and switches the view to its stopped state. The other load methods fetch recommendations, random
 * user avatars, topics and trial-chat pricing, and each success is forwarded to one view method.
 * The remaining methods start property animators for the matching UI and show the recharge dialog,
 * which records page and click statistics.
 */
package com.cybetra.yami.ui.home.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.home.contract.MatchingContract;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.home.bean.MatchingRecommendBean;
import com.cybetra.yami.ui.home.bean.MatchingTopicBean;
import com.cybetra.yami.ui.home.bean.TryChatBean;
import com.cybetra.yami.ui.home.module.matching.MatchingRandomUserHeadModel;
import com.cybetra.yami.ui.user.activity.RechargeCashActivity;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MatchingPresenter extends BasePresenter<MatchingContract.MatchingView> implements MatchingContract.Presenter {

    BaseQuickAdapter<LiveRoomBean, BaseViewHolder> adapter;


    @Override
    public void startMatching(MatchingRandomUserHeadModel.Gender gender) {
        // The gender is encoded through genderToCode; Girl, for example, becomes "0" and is sent
        // as {"customerId":…,"matchGender":"0"} in a UTF-8 JSON body.
        String targetGender = genderToCode(gender);
        JSONObject object = new JSONObject();
        object.put("customerId", UserSession.getCustomerId());
        object.put("matchGender", targetGender);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        AppLogger.info(object.toJSONString());
        bindLifecycle(RetrofitClient.getGatewayApi().makeMatchOrder(body), new ApiSubscriber<MakeOrderBean>() {
            @Override
            protected void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int code) {
                super.onFailureWithCode(errorMessage, code);
            }

            @Override
            protected void onSuccess(MakeOrderBean bean) {
                super.onSuccess(bean);
                // The loading state is dismissed before the branch, so every business code clears
                // it.
                view.dismissLoading();
                // 1004: balance too low, 1005: fall back to the recommend list
                if(TextUtils.equals(bean.businessCode,"1004")){
                    // The presenter's activity is cast to Activity here, so it must be one. The
                    // dialog is followed by the stopped state because no match order goes on.
                    showLowBalanceDialog((Activity) activity);
                    view.showMatchingStopped();
                }else if(TextUtils.equals(bean.businessCode,"1002")){
                    // For 1002 the server's message is toasted, and the order is still passed on,
                    // the same as in the default branch.
                    ToastUtils.showShort(bean.message);
                    view.onMatchOrderReceived(bean);
                }else if (TextUtils.equals(bean.businessCode,"1005")){
                    // For 1005 the view never gets the order. The recommend list for the current
                    // customer is requested instead, and its result arrives through
                    // showRecommendations.
                    loadRecommendList(UserSession.getCustomerId());
                }else{
                    view.onMatchOrderReceived(bean);
                }
            }
        });
    }

    // Boy -> "1", Girl -> "0", anything else -> "2"
    public String genderToCode(MatchingRandomUserHeadModel.Gender gender) {
        // A null gender matches no branch and also yields "2", the same as All.
        String targetGender = "2";
        if(gender == MatchingRandomUserHeadModel.Gender.Boy){
            targetGender = "1";
        }else if (gender == MatchingRandomUserHeadModel.Gender.Girl){
            targetGender = "0";
        }else if(gender == MatchingRandomUserHeadModel.Gender.All){
            targetGender = "2";
        }
        return targetGender;
    }


    public ObjectAnimator startPulseAnimation(Context context, ImageView view, long durationMillis, long delayMillis) {
        // Each ring grows from a quarter size to 1.2 times while fading from 0.3 alpha to fully
        // transparent.
        PropertyValuesHolder scalaeX = PropertyValuesHolder.ofFloat("scaleX",0.25f,1.2f);
        PropertyValuesHolder scalaeY = PropertyValuesHolder.ofFloat("scaleY",0.25f,1.2f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha",0.3f,0f);
        ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(view,scalaeX,scalaeY,alpha).setDuration(durationMillis);
        // With infinite repeats the animator never ends on its own. The caller must keep the
        // returned animator to cancel it.
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setStartDelay(delayMillis);
        pulseAnimator.setInterpolator(new AccelerateInterpolator());
        pulseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
               // The view becomes visible only when the animation really starts, after the start
               // delay. Several pulses with different delays therefore appear one after another.
               view.setVisibility(View.VISIBLE);
            }
        });
        pulseAnimator.start();
        return pulseAnimator;
    }

    public void startSlideAnimation(View container,ImageView view, float startX, float endX) {
        // The slide moves translationX from startX to endX over 500 ms and slows toward the end.
        PropertyValuesHolder translate = PropertyValuesHolder.ofFloat("translationX",startX,endX);
        ObjectAnimator translateAnimator = ObjectAnimator.ofPropertyValuesHolder(view,translate).setDuration(500);
        translateAnimator.setInterpolator(new DecelerateInterpolator());
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Both the container and the image are made visible at the start, so either can
                // stay hidden until the slide begins.
                container.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            }
        });
        translateAnimator.start();
    }

    public ObjectAnimator startFadeAnimation(ImageView chatImages,TextView matchingId,TextView matchingTips) {
        // The image fades in from 0.3 to full alpha over 200 ms, after a 300 ms delay.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha",0.3f,1f);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(chatImages,alpha).setDuration(200);
        fadeAnimator.setStartDelay(300);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The two text views appear when the fade ends, about 500 ms after the call.
                // onAnimationEnd also runs after a cancel, so they are shown even then.
                matchingId.setVisibility(View.VISIBLE);
                matchingTips.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                chatImages.setVisibility(View.VISIBLE);
            }
        });
        fadeAnimator.start();
        return fadeAnimator;
    }

    public void showLowBalanceDialog(Activity activity) {
        // The dialog is cancelable and has an empty title and a recharge prompt. The positive
        // button leads to the recharge screen, the negative button only closes the dialog, and
        // each button records its own click event.
        PromptDialog.builder(activity)
                .setTitle("", R.color.color_262626, R.dimen.dimen_18sp)
                .setCancelable(true)
                .setMessage("您的音符余额不足,马上去充值?", R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("充值", (dialog, which) -> onRechargeClick(activity, dialog, which))
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog, which) -> onCancelClick(dialog, which))
                .setOnDismissListener((DialogInterface.OnDismissListener) dialog -> onDismissTrack(dialog))
                .build()
                .show();
        // The page-start event is recorded once the dialog is shown. The matching page-end event
        // comes from the dismiss listener, so a button, back or outside tap each closes the pair.
        StatisticsUtils.pageStartWithTitle("recharge_match_view_page", "浏览一键速配充值页面");
    }

    private static void onRechargeClick(Activity activity, DialogInterface dialog, int which) {
        // The dialog is dismissed before the recharge activity starts, which fires the dismiss
        // listener and records the page end.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, RechargeCashActivity.class));
        StatisticsUtils.trackClickWithPages("recharge_match_click", "点击一键速配页面充值", "recharge_match_page", "match_page");
    }


    private static void onCancelClick(DialogInterface dialog, int which) {
        // The click is tracked before dismissing. The dismiss then triggers onDismissTrack, as for
        // the recharge button.
        StatisticsUtils.trackClickWithPages("cancel_match_click", "点击一键速配页面充值取消", "recharge_match_page", "match_page");
        dialog.dismiss();
    }

    private static void onDismissTrack(DialogInterface dialog) {
        StatisticsUtils.pageEndWithPages("recharge_match_view_page", "浏览一键速配充值页面", "recharge_match_page", "match_page");
    }

    @Override
    public void loadRecommendList(String customerId) {
        HashMap<String,Object> params = new HashMap<>();
        // The body is {"customerId":…}; only success is handled, and this method is also reached
        // from the 1005 branch of startMatching.
        params.put("customerId",customerId);
        RequestBody body = RetrofitClient.toObjectJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getMatchingRecommendList(body),new ApiSubscriber<List<MatchingRecommendBean>>(){
            @Override
            protected void onSuccess(List<MatchingRecommendBean> data) {
                view.showRecommendations(data);
            }
        });
    }

    @Override
    public void loadRandomUserHeads(String customerId,MatchingRandomUserHeadModel.Gender gender) {
        // These sex codes differ from genderToCode: Boy is 1, Girl is 0, All is 3. A null gender
        // keeps the starting 0, the same as Girl.
        int sex = 0;
        if(gender == MatchingRandomUserHeadModel.Gender.Boy){
            sex = 1;
        }else if(gender == MatchingRandomUserHeadModel.Gender.Girl){
            sex = 0;
        }else if(gender == MatchingRandomUserHeadModel.Gender.All){
            sex = 3;
        }
        HashMap<String,Object> params = new HashMap<>();
        params.put("customerId",customerId);
        params.put("sex",sex);
        RequestBody body = RetrofitClient.toObjectJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getRandomUserHeads(body),new ApiSubscriber<List<String>>(){
            @Override
            protected void onSuccess(List<String> urls) {
                super.onSuccess(urls);
                // The avatar URLs are handed to the view unchanged.
                view.showUserHeads(urls);
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int code) {
                super.onFailureWithCode(errorMessage, code);
            }
        });
    }

    @Override
    public void loadMatchTopic(int type,int baseline) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("type",type);
        // -1 means no baseline
        if(baseline != -1){
            // With type 1 and baseline 5 the body is {"type":1,"baseline":5}; with baseline -1 it
            // is just {"type":1}.
            params.put("baseline",baseline);
        }
        RequestBody body = RetrofitClient.toObjectJsonBody(params);
        bindLifecycle(RetrofitClient.getGatewayApi().getMatchingTopic(body), new ApiSubscriber<MatchingTopicBean>() {

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onSuccess(MatchingTopicBean bean) {
                // Only a successful response reaches the view, and the empty failure callbacks
                // leave it unchanged.
                view.showTopic(bean);
           }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public void cancelMatching() {
        JSONObject object = new JSONObject();
        // The customer id is read from the session's user object here, while startMatching uses
        // UserSession.getCustomerId().
        object.put("customerId", UserSession.getUser().customerId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        AppLogger.info(object.toJSONString());
        bindLifecycle(RetrofitClient.getGatewayApi().cancelMatch(body), new ApiSubscriber<BaseBean>() {
            @Override
            protected void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int code) {
                super.onFailureWithCode(errorMessage, code);
                // A failure with a code is shown as a toast after the base handling runs.
                ToastUtils.showShort(errorMessage);
            }

            @Override
            protected void onSuccess(BaseBean bean) {
                // A successful cancel leads to the same stopped state as the low-balance branch of
                // startMatching.
                view.showMatchingStopped();
            }
        });
    }

    @Override
    public void loadTryChat() {
        // The customer id is passed as a call argument rather than in a JSON body, and a success
        // hands the price data to showChatPrice.
        bindLifecycle(RetrofitClient.getGatewayApi().getTryChat(UserSession.getCustomerId()), new ApiSubscriber<TryChatBean>() {
            @Override
            protected void onFailureWithCode(String errorMessage, int code) {
                super.onFailureWithCode(errorMessage, code);
            }

            @Override
            protected void onSuccess(TryChatBean bean) {
                view.showChatPrice(bean);
            }


            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }
}
