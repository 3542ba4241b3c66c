/*
 * Builds and shows the app's dialogs: animated loading dialogs, one- and two-column option
 * pickers, centred alert dialogs filled from custom layouts, a top notice banner, an order-cancel
 * bottom sheet, a social share sheet and a live countdown notice. Most alert builders follow one
 * sequence: create an AlertDialog, return it unshown if the Activity is finishing, show it,
 * replace the window content with a layout, then wire buttons that dismiss and report through
 * OnDualActionListener or OnConfirmListener. The button-to-callback pairing differs between
 * builders. The countdown dialog shares the static countdownDisposable with startCountdown and
 * updateCountdown, and buildHighlightText colours message text for several dialogs.
 */
package com.cybetra.yami.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ToastHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseBottomDialog;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.widget.dialog.BaseDialog;
import com.cybetra.yami.common.widget.dialog.PromptDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App common dialog helper.
 */
public class DialogHelper {

    public static int defaultSeconds;
    /**
     * Handle for the running countdown tick stream. startCountdown writes it, and updateCountdown
     * and the button handlers of showCountdownNotifyDialog read it. Because it is static, it holds
     * only the most recently started countdown.
     */
    static Disposable countdownDisposable;

    /**
     * Returns an unshown dialog whose whole content is the refresh_loading animation. The
     * animation is started here, so it is already running when the caller shows the dialog. The
     * cast requires that drawable to be an animation list; any other drawable type throws
     * ClassCastException. The back key cancels the dialog, but outside taps do not.
     */
    public static Dialog createImageLoadingDialog(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.live_loading);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.refresh_loading);

        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.start();

        dialog.setContentView(imageView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Loading dialog with a caption. A vertical LinearLayout stacks the live_loading_drawable
     * animation above a 16sp white TextView, with a 10dp top margin between them that DensityUtils
     * converts to pixels for the device density. The caller shows and dismisses the returned
     * dialog.
     */
    public static Dialog createLiveLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.live_loading);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.live_loading_drawable);

        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.start();

        linearLayout.addView(imageView);

        TextView textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setText("稍等片刻，精彩马上就来");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dp2px(context, 10.0F);
        linearLayout.addView(textView, params);

        dialog.setContentView(linearLayout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows a one-column picker over dataList with the app's title, button and wheel styling, and
     * preselects the first entry equal to selectedText. On confirm, onSinglePicked passes the
     * chosen string to listener. A non-empty optionText becomes the column label; an empty or null
     * one leaves label1 unset.
     */
    public static void showSinglePicker(Context context, String title, String optionText, String
            selectedText, List<String> dataList, OnItemSelectListener listener) {
        com.bigkoo.pickerview.configure.PickerOptions pvDataBuilder = new com.bigkoo.pickerview.configure.PickerOptions(1);
        pvDataBuilder.context = context;
        pvDataBuilder.optionsSelectListener = (pickerView, options1, option2, options3, v) -> onSinglePicked(dataList, listener, pickerView, options1, option2, options3, v);
        pvDataBuilder.textContentTitle = title;
        pvDataBuilder.textColorTitle = context.getResources().getColor(R.color.color_262626);
        pvDataBuilder.textSizeTitle = 18;
        pvDataBuilder.textContentCancel = "取消";
        pvDataBuilder.textColorCancel = context.getResources().getColor(R.color.color_727375);
        pvDataBuilder.textSizeSubmitCancel = 16;
        pvDataBuilder.textContentConfirm = "确定";
        pvDataBuilder.textColorConfirm = context.getResources().getColor(R.color.color_FF5D00);
        pvDataBuilder.dividerColor = context.getResources().getColor(R.color.color_E9EBEE);
        pvDataBuilder.textSizeContent = 24;
        pvDataBuilder.textColorCenter = context.getResources().getColor(R.color.color_262626);
        pvDataBuilder.textColorOut = context.getResources().getColor(R.color.color_AEB0B3);
        pvDataBuilder.lineSpacingMultiplier = 2.4f;
        if (!TextUtils.isEmpty(optionText)) {
            pvDataBuilder.label1 = optionText;
        }

        com.bigkoo.pickerview.view.OptionsPickerView pvView = new com.bigkoo.pickerview.view.OptionsPickerView<>(pvDataBuilder);
        pvView.setPicker(dataList);

        // Index 0 is the fallback when selectedText is null or matches nothing, and also when
        // dataList is empty, because then the loop never runs. With dataList ["A","B","C"] and
        // selectedText "B", the loop stops at i = 1 and the wheel opens on B. Matching is exact
        // with no trimming, unlike showDoublePicker.
        int selectIndex = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(selectedText, dataList.get(i))) {
                selectIndex = i;
                break;
            }
        }

        pvView.setSelectOptions(selectIndex);
        pvView.show();
    }

    /**
     * Maps the first-column index back to its string and passes it on; the other indexes and the
     * views are ignored. The list elements must be Strings and listener must be non-null, or the
     * cast or the call throws when the user confirms.
     */
    private static void onSinglePicked(List dataList, OnItemSelectListener listener, com.bigkoo.pickerview.view.OptionsPickerView tvProvinces, int options1, int option2, int options3, View v) {
        listener.select((String) dataList.get(options1));
    }

    /**
     * Shows a picker with one or two independent columns and preselects leftSelect and
     * rightSelect. The columns are not linked: setNPicker receives the two lists and null for a
     * third column. When startTime is non-empty, onDoublePicked refuses a choice whose joined text
     * equals it and keeps the picker open. Dividers are transparent and the wheels do not wrap
     * around.
     */
    public static void showDoublePicker(Context context, String title, String optionText, String leftSelect, String rightSelect, List<String> leftList, List<String> rightList, String startTime, OnTwoItemSelectListener listener) {
        com.bigkoo.pickerview.configure.PickerOptions pvDataBuilder = new com.bigkoo.pickerview.configure.PickerOptions(1);
        pvDataBuilder.context = context;
        pvDataBuilder.optionsSelectListener = (pickerView, options1, option2, options3, v) -> onDoublePicked(leftList, rightList, startTime, listener, pickerView, options1, option2, options3, v);
        pvDataBuilder.textContentTitle = title;
        pvDataBuilder.textColorTitle = context.getResources().getColor(R.color.color_262626);
        pvDataBuilder.textSizeTitle = 18;
        pvDataBuilder.textContentCancel = "取消";
        pvDataBuilder.textColorCancel = context.getResources().getColor(R.color.color_727375);
        pvDataBuilder.textSizeSubmitCancel = 16;
        pvDataBuilder.textContentConfirm = "确定";
        pvDataBuilder.textColorConfirm = context.getResources().getColor(R.color.color_FF5D00);
        pvDataBuilder.dividerColor = context.getResources().getColor(R.color.transparent);
        pvDataBuilder.textSizeContent = 24;
        pvDataBuilder.textColorCenter = context.getResources().getColor(R.color.color_262626);
        pvDataBuilder.textColorOut = context.getResources().getColor(R.color.color_AEB0B3);
        pvDataBuilder.lineSpacingMultiplier = 2.4f;
        pvDataBuilder.cyclic = false;
        if (!TextUtils.isEmpty(optionText)) {
            pvDataBuilder.label1 = optionText;
        }

        com.bigkoo.pickerview.view.OptionsPickerView pvView = new com.bigkoo.pickerview.view.OptionsPickerView<>(pvDataBuilder);
        // Without a rightList only leftList is set, as a single column.
        if (rightList != null) {
            pvView.setNPicker(leftList,rightList,null);
        }else{
            pvView.setPicker(leftList);
        }

        // The back key closes the picker without a selection. The 20dp text offset is converted to
        // pixels before it is passed to the picker.
        pvView.setKeyBackCancelable(true);
        pvView.setTextXOffset(DensityUtils.dp2px(context, 20.0F));

        // Entries are trimmed before comparison, so leftSelect "09" selects an entry " 09". The
        // trimmed form is used only for matching; onDoublePicked later returns the untrimmed
        // entry. An unmatched or null selection falls back to index 0, and the right index stays 0
        // when rightList is null.
        int leftSelectIndex = 0;
        for (int i = 0; i < leftList.size(); i++) {
            if (TextUtils.equals(leftSelect, (leftList.get(i).trim()))) {
                leftSelectIndex = i;
                break;
            }
        }
        int rightSelectIndex = 0;
        if (rightList != null){

            for (int i = 0; i < rightList.size(); i++) {
                if (TextUtils.equals(rightSelect, (rightList.get(i).trim()))) {
                    rightSelectIndex = i;
                    break;
                }
            }
        }
        pvView.setSelectOptions(leftSelectIndex, rightSelectIndex);
        pvView.show();

    }

    /**
     * Resolves both column indexes to strings and compares their concatenation with startTime.
     * With left "10", right "30" and startTime "1030", the joined text matches, so a toast is
     * shown and the picker stays open. Any other pair, or an empty startTime, goes to the listener
     * and the picker is dismissed. The texts are joined without a separator, so callers must build
     * startTime the same way.
     */
    private static void onDoublePicked(List leftList, List rightList, String startTime, OnTwoItemSelectListener listener, com.bigkoo.pickerview.view.OptionsPickerView tvProvinces, int options1, int option2, int options3, View v) {
        String left = (String) leftList.get(options1);
        // Without a rightList the right item is empty.
        String right = rightList == null ? "" : (String) rightList.get(option2);
        if (TextUtils.isEmpty(startTime)) {
            listener.select(left, right);
            tvProvinces.dismiss();
        } else if (!TextUtils.equals(left + right, startTime)) {
            listener.select(left, right);
            tvProvinces.dismiss();
        } else {
            ToastHelper.showToast("结束时间与开始时间不可相同");
        }
    }

    /**
     * 双按钮
     */
    public static AlertDialog showTwoButtonMessage(Context context, CharSequence msg,
                                                   String rightText, String leftText,
                                                   final OnDualActionListener listener) {
        // The context is cast to Activity, so any other Context throws ClassCastException. If the
        // Activity is finishing, the dialog is returned created but never shown, and no buttons
        // are wired.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                context).create();
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return dialog;
        }
        // show() must come before window.setContentView. AlertDialog installs its own layout when
        // first shown, and that would replace a content view set earlier. The transparent
        // background then lets the custom layout draw its own shape instead of the default dialog
        // frame.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_msg2_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        TextView content = (TextView) window.findViewById(R.id.content);
        content.setText(msg);
        // The button with id btnOk shows rightText and reports onPositive. The button with id
        // btnCancle shows leftText and reports onNegative. Each handler dismisses the dialog
        // first, then calls the listener, which may be null in this method.
        Button btnCancle = (Button) window.findViewById(R.id.btnOk);
        btnCancle.setText(rightText);
        Button ok = (Button) window.findViewById(R.id.btnCancle);
        ok.setText(leftText);

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });
        return dialog;
    }

    /**
     * 单按钮
     */
    public static AlertDialog showOneButtonMessage(Context context, CharSequence msg, String rightText, OnConfirmListener listener) {
        // Single-button variant on the alite_msg_btn_1_dialog layout; it leaves the layout's title
        // view untouched. It uses the same finishing check and show-then-setContentView order as
        // showTwoButtonMessage. The button dismisses the dialog, then calls onConfirm if a
        // listener was given.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return dialog;
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_msg_btn_1_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        TextView content = (TextView) window.findViewById(R.id.content);
        content.setText(msg);
        // ok
        Button ok = (Button) window.findViewById(R.id.btnOk);
        ok.setText(rightText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        return dialog;
    }

    /**
     * 单按钮,包含标题
     */
    public static AlertDialog showTitledOneButtonMessage(Context context, String tipText, CharSequence msg, String rightText, OnConfirmListener listener) {
        // Same as showOneButtonMessage on the same layout, except that the tipTxt title is either
        // filled in or hidden.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return dialog;
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_msg_btn_1_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        TextView content = (TextView) window.findViewById(R.id.content);
        TextView tvTipText = (TextView) window.findViewById(R.id.tipTxt);
        // A null or empty tipText hides the title with GONE, so it takes no space. Otherwise
        // tipText becomes the title text.
        if (TextUtils.isEmpty(tipText)) {
            tvTipText.setVisibility(View.GONE);
        } else {
            tvTipText.setText(tipText);
        }
        content.setText(msg);
        // ok
        Button ok = (Button) window.findViewById(R.id.btnOk);
        ok.setText(rightText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        return dialog;
    }


    /**
     * 顶部公告弹窗
     */
    public static void showNoticeDialog(Context context, final OnConfirmListener listener) {
        // Shows a banner anchored at the top of the screen, with the animTop enter and exit
        // animation and no dismissal on outside taps. If the Activity is finishing, nothing is
        // created. All size and gravity settings go to BaseDialog before updateLayout, and
        // updateLayout runs before show.
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        BaseDialog alertDialog = new BaseDialog(context, R.style.dialog_tran);
        alertDialog.setContentView(R.layout.alter_notice_dialog);
        alertDialog.getWindow().setWindowAnimations(R.style.animTop);// 进入和出去的动画
        alertDialog.setGravity(BaseDialog.ALIGN_TOP);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setWidthRatio(0.0);
        alertDialog.setHeight(92.0F);
        alertDialog.updateLayout();
        alertDialog.show();
        final View viewById = alertDialog.findViewById(R.id.content_ll);
        TextView textView = (TextView) alertDialog.findViewById(R.id.time_tv);

        // A tap anywhere on content_ll closes the banner, then calls onConfirm. The listener may
        // be null.
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (null != listener) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * Callback for single-action dialogs; it is called after the dialog has been dismissed.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Result callback for the two-action dialogs. Each builder decides which visible button fires
     * which method, and the pairing differs between builders, so check the builder in use rather
     * than the button labels.
     */
    public interface OnDualActionListener {
        void onPositive();

        void onNegative();
    }

    /** Confirm and cancel of showConfirmDialog and showCodeDialog. */
    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Receives both column texts from showDoublePicker; right is "" when the picker had only one
     * column.
     */
    public interface OnTwoItemSelectListener {
        void select(String left, String right);
    }

    /**
     * Receives the chosen entry from showSinglePicker.
     */
    public interface OnItemSelectListener {
        void select(String text);
    }


    /**
     * Two-step confirmation. A bottom sheet offers confirm or cancel, and confirming replaces it
     * with a PromptDialog that asks again. Only the prompt's positive button reaches the listener,
     * through onPositive; every other path just dismisses, so onNegative is never called here. The
     * listener must be non-null by the time the prompt is confirmed.
     */
    public static void showCancelOrderDialog(Context context, OnDualActionListener listener) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.dialog_cancel_layout, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the prompt is built, so the two dialogs are never
                // on screen together.
                dialog.dismiss();
                PromptDialog.builder(context).setTitle("取消订单", R.color.color_111111, R.dimen.dimen_18sp)
                        .setMessage("确认取消订单?", R.color.color_262626, R.dimen.dimen_15sp)
                        .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp)
                        .setGravity(Gravity.CENTER)
                        .setPositiveStyle(R.dimen.dimen_18sp, R.color.color_FF5D00, R.color.white)
                        .setPositiveButton("确定", (di, i) -> {
                            di.dismiss();
                            listener.onPositive();
                        }).setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                        .setNegativeButton("取消", (di, i) -> {
                            di.dismiss();
                        }).build().show();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Window settings come after setContentView and before show: full width, content height,
        // anchored to the bottom.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        dialog.show();
    }

    /**
     * Inputs for showShareDialog. activity must be alive. webView, when set, is told which channel
     * was tapped. reportEnabled, together with a non-empty sourceId, enables the coupon request
     * when a share starts. thumbResId is used only when thumbUrl is empty.
     */
    public static class ShareParams {
        public Activity activity;
        public WebView webView;
        public boolean reportEnabled;
        public String sourceId;
        public String shareUrl;
        public String shareTitle;
        public String shareDescription;
        public String thumbUrl;
        public int thumbResId;

        public ShareParams(Activity activity, WebView webView, boolean reportEnabled,
                           String sourceId, String shareUrl, String shareTitle,
                           String shareDescription, String thumbUrl, int thumbResId) {
            this.activity = activity;
            this.webView = webView;
            this.reportEnabled = reportEnabled;
            this.sourceId = sourceId;
            this.shareUrl = shareUrl;
            this.shareTitle = shareTitle;
            this.shareDescription = shareDescription;
            this.thumbUrl = thumbUrl;
            this.thumbResId = thumbResId;
        }
    }

    /**
     * 分享底部弹窗
     */
    public static void showShareDialog(ShareParams shareParams, String source, String title, String pageId, String... others) {

        // Returns early without showing anything when there is no live Activity to host the sheet.
        if (shareParams == null
                || shareParams.activity == null
                || shareParams.activity.isDestroyed()) {
            return;
        }
        // source chooses the analytics names used throughout this method: "share_dynamic_page"
        // selects the dynamic-page events, and any other value selects the room events. This
        // page-start call pairs with the page-end call in the dismiss listener below.
        if (TextUtils.equals(source, "share_dynamic_page")) {
            StatisticsUtils.pageStartWithTitle("share_dynamic_view_page", "浏览分享页面");
        } else {
            StatisticsUtils.pageStartWithTitle("share_room_view_page", "分享页面进入");
        }
        final BaseBottomDialog bottomDialog = new BaseBottomDialog(shareParams.activity);
        // Shared by all four share buttons. onStart closes the sheet as soon as a share begins. If
        // the user is logged in, reporting is enabled and sourceId is set, it then requests a
        // coupon through a new SubscriptionManager. onResult posts ON_SHARE_SUCCESS and shows a
        // toast; errors and cancellations do nothing.
        UMShareListener mShareListener = new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                bottomDialog.dismiss();
                //上报后台
                if (shareParams.reportEnabled && UserSession.isLoggedIn()
                        && !TextUtils.isEmpty(shareParams.sourceId)) {
                    CouponRequestHelper.CouponRequest couponRequest = CouponRequestHelper
                            .requestReceiveCoupon(UserSession.getCustomerId(), shareParams.sourceId);
                    new SubscriptionManager().subscribeUntilDestroy(couponRequest.observable, couponRequest.callback);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                //分享成功
                EventBusUtils.postObjectEvent("ON_SHARE_SUCCESS", 0);
                ToastHelper.showToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }

        };

        // An empty or null thumbUrl falls back to the bundled thumbResId; otherwise the thumbnail
        // is loaded from the URL. The UMWeb built below is created once and reused by every
        // channel.
        UMImage thumb;
        if (TextUtils.isEmpty(shareParams.thumbUrl)) {
            thumb = new UMImage(shareParams.activity, shareParams.thumbResId);
        } else {
            thumb = new UMImage(shareParams.activity, shareParams.thumbUrl);
        }

        UMWeb web = new UMWeb(shareParams.shareUrl);
        web.setTitle(shareParams.shareTitle);//标题
        web.setDescription(shareParams.shareDescription);//描述
        web.setThumb(thumb);  //缩略图

        View view = LayoutInflater.from(shareParams.activity).inflate(R.layout.dialog_share, null);

        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);

        // Without a title, title_tv keeps the text set in the layout.
        if (!TextUtils.isEmpty(title)) {
            ViewUtils.setTextStyled(titleTv, title, true);
            titleTv.setText(title);
        }

        // Each channel handler follows the same order. It records the generic share click, then
        // the source-specific click, then shares if the target app is installed, or shows a toast
        // and closes the sheet if it is not. For the dynamic page, the specific click is recorded
        // only when others holds at least one value, and others[0] is sent as content_id.
        view.findViewById(R.id.wechat_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                reportShareButtonClick("微信");
                if (TextUtils.equals(source, "share_dynamic_page")) {
                    if (others != null && others.length > 0) {
                        StatisticsUtils.trackClickWithPages("share_dynamic_view_page",
                                "点击微信分享", pageId, "share_dynamic_page",
                                NSMap.create().put("content_id", others[0]).get());
                    }
                } else {
                    StatisticsUtils.trackClickWithPages("button_share_room_click",
                            "分享渠道", pageId, "share_room_page",
                            NSMap.create().put("content_title", "微信").get());
                }

                if (isShareAppInstalled(shareParams.activity, SHARE_MEDIA.WEIXIN)) {
                    ShareAction action = new ShareAction(shareParams.activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(mShareListener)
                            .withMedia(web);
                    action.share();
                } else {
                    ToastHelper.showToast("Yami提示:您未安装微信");
                    bottomDialog.dismiss();
                }
                // The page in webView learns the chosen channel through its sendShareType
                // function: 1 for WeChat, 2 for Moments, 3 for QQ and 4 for Qzone. This call runs
                // after the install check, whatever its outcome.
                if (shareParams.webView != null) {
                    shareParams.webView.loadUrl("javascript:sendShareType(" + 1 + ")");
                }
            }
        });
        view.findViewById(R.id.circle_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                reportShareButtonClick("朋友圈");
                if (TextUtils.equals(source, "share_dynamic_page")) {
                    if (others != null && others.length > 0) {
                        StatisticsUtils.trackClickWithPages("wechatpyq_share_dynamic_click",
                                "点击朋友圈分享", pageId, "share_dynamic_page",
                                NSMap.create().put("content_id", others[0]).get());
                    }
                } else {
                    StatisticsUtils.trackClickWithPages("button_share_room_click",
                            "分享渠道", pageId, "share_room_page",
                            NSMap.create().put("content_title", "朋友圈").get());
                }
                // Moments is published through the WeChat app, so the install check uses WEIXIN
                // while the share targets WEIXIN_CIRCLE.
                if (isShareAppInstalled(shareParams.activity, SHARE_MEDIA.WEIXIN)) {
                    ShareAction action = new ShareAction(shareParams.activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(mShareListener)
                            .withMedia(web);
                    action.share();
                } else {
                    ToastHelper.showToast("Yami提示:您未安装微信");
                    bottomDialog.dismiss();
                }
                if (shareParams.webView != null) {
                    shareParams.webView.loadUrl("javascript:sendShareType(" + 2 + ")");
                }
            }
        });
        view.findViewById(R.id.qq_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                reportShareButtonClick("QQ");
                if (TextUtils.equals(source, "share_dynamic_page")) {
                    if (others != null && others.length > 0) {
                        StatisticsUtils.trackClickWithPages("qq_share_dynamic_click",
                                "点击qq分享", pageId, "share_dynamic_page",
                                NSMap.create().put("content_id", others[0]).get());
                    }
                } else {
                    StatisticsUtils.trackClickWithPages("button_share_room_click",
                            "分享渠道", pageId, "share_room_page",
                            NSMap.create().put("content_title", "QQ").get());
                }
                if (isShareAppInstalled(shareParams.activity, SHARE_MEDIA.QQ)) {
                    new ShareAction(shareParams.activity).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(mShareListener)
                            .withMedia(web)
                            .share();
                } else {
                    ToastHelper.showToast("Yami提示:您未安装手机QQ");
                    bottomDialog.dismiss();
                }
                if (shareParams.webView != null) {
                    shareParams.webView.loadUrl("javascript:sendShareType(" + 3 + ")");
                }
            }
        });
        view.findViewById(R.id.zone_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                reportShareButtonClick("QQ空间");
                if (TextUtils.equals(source, "share_dynamic_page")) {
                    if (others != null && others.length > 0) {
                        StatisticsUtils.trackClickWithPages("qzone_share_dynamic_click",
                                "点击qzone分享", pageId, "share_dynamic_page",
                                NSMap.create().put("content_id", others[0]).get());
                    }
                } else {
                    StatisticsUtils.trackClickWithPages("button_share_room_click",
                            "分享渠道", pageId, "share_room_page",
                            NSMap.create().put("content_title", "QQ空间").get());
                }
                // Qzone shares also go through the QQ app, so the install check is for QQ.
                if (isShareAppInstalled(shareParams.activity, SHARE_MEDIA.QQ)) {
                    new ShareAction(shareParams.activity).setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(mShareListener)
                            .withMedia(web)
                            .share();
                } else {
                    ToastHelper.showToast("Yami提示:您未安装手机QQ");
                    bottomDialog.dismiss();
                }
                if (shareParams.webView != null) {
                    shareParams.webView.loadUrl("javascript:sendShareType(" + 4 + ")");
                }
            }
        });

        // Cancel closes the sheet. Only the dynamic page, with at least one value in others,
        // records a cancel click.
        view.findViewById(R.id.cancel_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                bottomDialog.dismiss();
                if (TextUtils.equals(source, "share_dynamic_page")) {
                    if (others != null && others.length > 0) {
                        StatisticsUtils.trackClickWithPages("cancel_share_dynamic_click",
                                "点击取消", pageId, "share_dynamic_page");
                    }
                }
            }
        });

        // Runs whenever the sheet closes, whether through cancel, a share starting or a missing
        // app. It ends the page-view session opened at the top of this method.
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (TextUtils.equals(source, "share_dynamic_page")) {
                    StatisticsUtils.pageEndWithPages("share_dynamic_view_page",
                            "浏览分享页面", pageId,
                            "share_dynamic_page");
                } else {
                    StatisticsUtils.pageEndWithPages("share_room_view_page",
                            "分享页面进入", pageId,
                            "share_room_page");
                }
            }
        });

        bottomDialog.setContentView(view);
        bottomDialog.show();
    }

    /**
     * Records the generic share-button event, with the channel name under content_title and empty
     * page values. If put fails, the stack trace is printed and the event is still sent with
     * whatever extraInfo holds.
     */
    public static void reportShareButtonClick(String contentTitle) {
        JSONObject extraInfo = new JSONObject();
        try {
            extraInfo.put("content_title", contentTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages("share_button_click",
                "点击分享按钮", "", "", extraInfo);

    }

    /**
     * Asks the share SDK whether the app for the given platform is installed. The answer decides
     * between sharing and showing a toast.
     */
    public static boolean isShareAppInstalled(Activity activity, SHARE_MEDIA shareMedia) {
        return UMShareAPI.get(activity).isInstall(activity, shareMedia);
    }

    /**
     * Tells the user that live streaming has been stopped, with a single visible button. btnOk is
     * hidden with GONE and the divider is made INVISIBLE, so the remaining btnCancle button,
     * labelled 确定, is the only way out. It dismisses the dialog and calls onPositive. The hidden
     * button's onNegative handler stays wired but cannot be tapped while hidden.
     */
    public static AlertDialog showStopLiveDialog(Context context, final OnDualActionListener listener) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                context).create();
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return dialog;
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_redp_send_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        TextView tipTxt = (TextView) window.findViewById(R.id.tipTxt);
        tipTxt.setText("通知");

        TextView content = (TextView) window.findViewById(R.id.content);
        content.setText("你已经被停止直播，如有疑问，请联系客服000-00000000 ");

        Button btnCancle = (Button) window.findViewById(R.id.btnOk);
        btnCancle.setText("取消");
        View vline = window.findViewById(R.id.v_line);
        vline.setVisibility(View.INVISIBLE);
        Button ok = (Button) window.findViewById(R.id.btnCancle);
        ok.setText("确定");
        btnCancle.setVisibility(View.GONE);

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });


        return dialog;
    }

    /**
     * Two-button dialog on alite_cancle_coll_dialog. It shows detailText as the message and uses
     * btnText and cancle as button labels. btnOk reports onPositive and btnCancle reports
     * onNegative. Outside taps are disabled before show. The listener is called without a null
     * check, so it must be non-null.
     */
    public static AlertDialog showCancelCollectDialog(Context context, String tipText, String detailText, String btnText, String cancle, final OnDualActionListener listener) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                context).create();
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return dialog;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_cancle_coll_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        TextView content = (TextView) window.findViewById(R.id.content);
        content.setText(detailText);

        Button btnOk = (Button) window.findViewById(R.id.btnOk);
        btnOk.setText(btnText);
        Button btnCancle = (Button) window.findViewById(R.id.btnCancle);
        btnCancle.setText(cancle);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onPositive();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onNegative();
            }
        });
        return dialog;
    }


    /**
     * Announces a red packet from senderName. The name is wrapped in Chinese quotes and
     * highlighted between prefixText and suffixText by buildHighlightText. fromType 0 labels the
     * action button for a live room, and any other value labels it for a room. The 取消 button
     * reports onPositive and the go-to button reports onNegative, so callers must treat onNegative
     * as the navigation choice.
     */
    public static AlertDialog showRedPacketReceivedDialog(Context context, int fromType, String tipText, String senderName, String prefixText, String    suffixText, final OnDualActionListener listener) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                context).create();
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return dialog;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_redp_send_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        TextView tipTxt = (TextView) window.findViewById(R.id.tipTxt);
        tipTxt.setText(tipText);
        TextView content = (TextView) window.findViewById(R.id.content);
        // With prefixText "A", senderName "B" and suffixText "C", the text is A“B”C, and only “B”
        // gets the highlight colour.
        content.setText(buildHighlightText(context, "“" + senderName + "”", prefixText, suffixText));

        Button btnCancle = (Button) window.findViewById(R.id.btnOk);
        btnCancle.setText("取消");
        Button ok = (Button) window.findViewById(R.id.btnCancle);
        if (fromType == 0) {
            ok.setText("去直播间");
        } else {
            ok.setText("去房间");
        }


        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onPositive();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onNegative();
            }
        });
        return dialog;
    }

    /**
     * 处理发送倒计时红包的时候提示弹窗处理自定义
     */
    public static AlertDialog showCountdownRedPacketDialog(Context context, int fromType, final OnDualActionListener listener) {
        // Confirms that a countdown red packet was sent. fromType picks both the message and the
        // action label: 0 for a live room, anything else for a room. The button mapping matches
        // showRedPacketReceivedDialog: 取消 calls onPositive and the go-to button calls onNegative,
        // each after dismissing. Outside taps do not close the dialog.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                context).create();
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return dialog;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_redp_send_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        TextView tipTxt = (TextView) window.findViewById(R.id.tipTxt);
        tipTxt.setText("倒计时红包已发送");
        TextView content = (TextView) window.findViewById(R.id.content);


        Button btnCancle = (Button) window.findViewById(R.id.btnOk);
        btnCancle.setText("取消");

        Button ok = (Button) window.findViewById(R.id.btnCancle);

        if (fromType == 0) {
            content.setText("赶紧去直播间抢红包吧~");
            ok.setText("去直播间");
        } else {
            content.setText("赶紧去房间抢红包吧~");
            ok.setText("去房间");
        }


        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onPositive();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onNegative();
            }
        });
        return dialog;
    }

    /**
     * 双按钮
     */
    public static AlertDialog showCommonDialog(Context context, String tipText, String msg,
                                               String leftText, String rightText, final OnDualActionListener listener) {
        // General two-button dialog on alite_common_dialog. btnRight shows rightText and reports
        // onPositive; btnLeft shows leftText and reports onNegative. Outside taps are ignored, but
        // the back key can still cancel the dialog, and then the listener is not called. The
        // listener must be non-null.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                context).create();
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return dialog;
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_common_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        TextView tipTxt = (TextView) window.findViewById(R.id.tipTxt);
        tipTxt.setText(tipText);
        TextView content = (TextView) window.findViewById(R.id.content);
        content.setText(msg);

        Button btnOk = (Button) window.findViewById(R.id.btnRight);
        btnOk.setText(rightText);
        Button btnCancle = (Button) window.findViewById(R.id.btnLeft);
        btnCancle.setText(leftText);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onPositive();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onNegative();
            }
        });

        return dialog;
    }

    /**
     * Two-button confirmation; the right button confirms.
     */
    public static AlertDialog showConfirmDialog(Context context, DialogCallback callback) {
        // Fixed prompt built on showCommonDialog. Through toDualAction, the right button calls
        // onConfirm and the left button calls onCancel.
        return showCommonDialog(context, "提示", "确定继续吗？", "取消", "确定", toDualAction(callback));
    }

    /**
     * Tells the user the request ended with the given result code.
     */
    public static AlertDialog showCodeDialog(Context context, int code, DialogCallback callback) {
        // The code is placed inside the message, so code 404 gives 操作未完成（404）.
        return showCommonDialog(context, "提示", "操作未完成（" + code + "）", "取消", "确定", toDualAction(callback));
    }

    /**
     * Adapts DialogCallback to OnDualActionListener: onPositive forwards to onConfirm and
     * onNegative forwards to onCancel. The callback is only used on a tap, so a null callback
     * fails at that moment, not when the dialog is built.
     */
    private static OnDualActionListener toDualAction(DialogCallback callback) {
        return new OnDualActionListener() {
            @Override
            public void onPositive() {
                callback.onConfirm();
            }

            @Override
            public void onNegative() {
                callback.onCancel();
            }
        };
    }

    /**
     * 双按钮
     */
    public static AlertDialog showCommonDialogNotCancelable(Context context, String tipText, String msg,
                                                            String leftText, String rightText, final OnDualActionListener listener) {
        // Same layout and button mapping as showCommonDialog, but setCancelable(false) also blocks
        // the back key. Only the two buttons can close it from user input, and each of them calls
        // the listener.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                context).create();
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return dialog;
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_common_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        TextView tipTxt = (TextView) window.findViewById(R.id.tipTxt);
        tipTxt.setText(tipText);
        TextView content = (TextView) window.findViewById(R.id.content);
        content.setText(msg);

        Button btnOk = (Button) window.findViewById(R.id.btnRight);
        btnOk.setText(rightText);
        Button btnCancle = (Button) window.findViewById(R.id.btnLeft);
        btnCancle.setText(leftText);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onPositive();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onNegative();
            }
        });

        return dialog;
    }


    /**
     * 垂直双按钮
     */
    public static AlertDialog showVerticalDialog(Context context, String tipText,
                                                 String actionOneText, String actionTwoText,
                                                 final OnDualActionListener listener) {
        // Stacks two action buttons and a cancel button. btnAction1 reports onPositive, btnAction2
        // reports onNegative, and the button with id btnCancel closes the dialog through
        // dismissDialog without calling the listener. The listener must be non-null for the two
        // actions.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                context).create();
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return dialog;
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_common_vertical_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        TextView tipTxt = (TextView) window.findViewById(R.id.tipTxt);
        tipTxt.setText(tipText);

        Button btnOk = (Button) window.findViewById(R.id.btnAction1);
        Button btnCancel = (Button) window.findViewById(R.id.btnAction2);
        btnOk.setText(actionOneText);
        btnCancel.setText(actionTwoText);

        // The id btnCancel belongs to this third, listener-free button, while the variable
        // btnCancel above holds btnAction2.
        Button btnCancle = (Button) window.findViewById(R.id.btnCancel);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onPositive();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onNegative();
            }
        });
        btnCancle.setOnClickListener(v -> dismissDialog(dialog, v));

        return dialog;
    }

    /**
     * Method-reference target for the cancel button; the clicked view is ignored.
     */
    private static void dismissDialog(final android.app.AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 退出直播间弹窗
     */
    public static AlertDialog showExitRoomDialog(Context context, final OnDualActionListener listener) {
        // Asks before leaving a live room. 退出 on btnOk reports onPositive, and 关注并退出 on btnCancle
        // reports onNegative, so follow-then-exit arrives as onNegative. Each handler dismisses
        // before calling the listener, which must be non-null.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                context).create();
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return dialog;
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_redp_send_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        TextView tipTxt = (TextView) window.findViewById(R.id.tipTxt);
        tipTxt.setText("退出直播间");

        TextView content = (TextView) window.findViewById(R.id.content);
        content.setText("你已经收听Ta直播间很久了 关注一下再退出吧！");

        Button btnExit = (Button) window.findViewById(R.id.btnOk);
        btnExit.setText("退出");

        Button btnPraise = (Button) window.findViewById(R.id.btnCancle);
        btnPraise.setText("关注并退出");

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onPositive();
            }
        });
        btnPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onNegative();
            }
        });

        return dialog;
    }


    /**
     * 通知粉丝收听直播的提示弹窗
     */
    public static AlertDialog showAutoNotifyDialog(Context context, final OnDualActionListener listener) {
        // Offers to notify fans, with the interval phrase highlighted. The mapping is the reverse
        // of showExitRoomDialog on the same layout: btnOk, labelled 取消, reports onNegative, and
        // btnCancle, labelled 立即通知, reports onPositive.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                context).create();
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return dialog;
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_redp_send_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        TextView tipTxt = (TextView) window.findViewById(R.id.tipTxt);
        tipTxt.setText("温馨提示");
        tipTxt.setTextColor(context.getResources().getColor(R.color.color_262626));
        TextView content = (TextView) window.findViewById(R.id.content);
        // preText is empty, so buildHighlightText colours characters 0 to 5, the whole of 每两个小时,
        // with the highlight, and the rest of the sentence in the primary colour.
        content.setText(buildHighlightText(context, "每两个小时", "", "可以通知一次粉丝来收听直播哦，是否通知粉丝们"));

        Button btnExit = (Button) window.findViewById(R.id.btnOk);
        btnExit.setText("取消");

        Button btnPraise = (Button) window.findViewById(R.id.btnCancle);
        btnPraise.setText("立即通知");

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onNegative();
            }
        });
        btnPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onPositive();
            }
        });

        return dialog;
    }

    /**
     * Starts a tick every second, the first one at once, and returns the Disposable that stops it.
     * It also stores that Disposable in countdownDisposable so updateCountdown can stop the ticks
     * at zero. interval counts 0, 1, 2, and the map shifts this to 1, 2, 3, the seconds elapsed at
     * each tick. observeOn moves each tick to the main thread so updateCountdown can touch the
     * TextView and dialog; interval itself emits on a background scheduler.
     */
    @NonNull
    private static Disposable startCountdown(final android.app.AlertDialog dialog, final int valueDate, final TextView content) {
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS) // Interval operator emits an increasing number with each emission
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong + 1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> updateCountdown(valueDate, content, dialog, second));
        return countdownDisposable;
    }

    /**
     * Turns elapsed seconds into remaining seconds and shows them as HH:MM:SS after the fixed
     * prefix. With valueDate 3725 and second 1, 3724 seconds remain: 3724 / 3600 = 1 hour, 3724 %
     * 3600 / 60 = 2 minutes and 3724 % 60 = 4 seconds, shown as 01:02:04.
     */
    private static void updateCountdown(int valueDate, TextView content, android.app.AlertDialog dialog, Long second) throws Exception {
        second = (long) valueDate - second;
        content.setText(buildHighlightText(dialog.getContext(), String.format("%02d:%02d:%02d",
                second / 3600,
                second % 3600 / 60, second % 60), "已为你通知粉丝来收听，请耐心等候，距离下次通知还有：", ""));
        // Zero or below stops the ticks and closes the dialog, and it does so without calling
        // the listener. The first tick fires at once, so the dialog stays open for about valueDate
        // - 1 seconds.
        if (second <= 0) {
            // Disposing here, inside the subscriber, stops further ticks. The dismiss below then
            // triggers the dialog's own dispose call, which does nothing on a stream that is
            // already disposed.
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            dialog.dismiss();
        }
    }

    /**
     * @param secondNum 需要倒计时的时间
     */
    public static AlertDialog showCountdownNotifyDialog(Context context, int secondNum, final OnDualActionListener listener) {
        // Shows how long until fans can be notified again, counts it down live and closes itself
        // at zero. Only the 我知道了 button is visible; the other button and the divider are GONE. If
        // the Activity is finishing, the dialog is returned unshown and no countdown starts.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                context).create();
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return dialog;
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_redp_send_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        TextView tipTxt = (TextView) window.findViewById(R.id.tipTxt);
        tipTxt.setText("温馨提示");
        tipTxt.setTextColor(context.getResources().getColor(R.color.color_262626));
        TextView content = (TextView) window.findViewById(R.id.content);
        // The initial text shows the full secondNum so the content is never blank. The immediate
        // first tick then replaces it with secondNum - 1. For secondNum 90, it reads 00:01:30,
        // then 00:01:29.
        content.setText(buildHighlightText(context, String.format("%02d:%02d:%02d", secondNum / 3600,
                secondNum % 3600 / 60, secondNum % 60), "已为你通知粉丝来收听，请耐心等候，距离下次通知还有：", ""));

        Button btnExit = (Button) window.findViewById(R.id.btnOk);
        btnExit.setText("我知道了");

        btnExit.setTextColor(context.getResources().getColor(R.color.Yellow));

        Button btnPraise = (Button) window.findViewById(R.id.btnCancle);
        btnPraise.setText("取消");
        btnPraise.setVisibility(View.GONE);
        View vline = window.findViewById(R.id.v_line);
        vline.setVisibility(View.GONE);
        // The countdown starts only after the content view exists, because every tick writes to
        // content.
        countdownDisposable = startCountdown(dialog, secondNum, content);
        // The dismiss listener captures this local copy rather than the static field. Closing this
        // dialog therefore stops its own countdown even if countdownDisposable is later
        // reassigned.
        final Disposable countdown = countdownDisposable;
        dialog.setOnDismissListener(d -> countdown.dispose());

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disposing stops further ticks. Any dismissal also disposes this countdown.
                listener.onPositive();
                countdownDisposable.dispose();
                dialog.dismiss();
            }
        });
        btnPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hidden button's handler disposes before calling onNegative, which is the
                // reverse of the visible button's order.
                countdownDisposable.dispose();
                listener.onNegative();
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * Joins preText, highlightText and nextText and covers them with three colour spans:
     * colorTextPrimary over preText, color_FF5D00 over highlightText and colorTextPrimary over
     * nextText. For preText "ab", highlightText "cd" and nextText "e", the spans cover 0–2, 2–4
     * and 4–5. preText and highlightText must be non-null, because their lengths are read.
     */
    private static SpannableString buildHighlightText(Context context, String highlightText, String preText, String nextText) {
        SpannableString spanString = new SpannableString(preText + highlightText + nextText);
        spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorTextPrimary)), 0, preText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FF5D00)), preText.length(), preText.length() + highlightText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorTextPrimary)), preText.length() + highlightText.length(), (preText + highlightText + nextText).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }
}
