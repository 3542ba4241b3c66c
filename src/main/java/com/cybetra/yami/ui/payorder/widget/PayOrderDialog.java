/*
 * Shows a bottom-sheet order form for one service provider's skills, then places the order.
 * loadOrderDisplay fetches the provider's skill list, and showSkillOrderDialog builds the sheet
 * and wires the quantity, coupon, time and submit controls. The chosen skill, count, coupon and
 * appointment time live in shared fields that every handler reads and writes. Each change goes
 * through refreshOrderViews, which redraws the skill details and re-requests coupons; that request
 * ends by recomputing the total in refreshPriceDisplay. Submitting posts the order and branches on
 * the returned retCode. The view fields are bound only once the sheet has been built, so the
 * refresh methods depend on loadOrderDisplay having succeeded first.
 */
package com.cybetra.yami.ui.payorder.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.garrolia.pick.im.model.MessageType;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseBottomDialog;
import com.cybetra.yami.common.base.BaseCenterDialog;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.ChatOrderCache;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.app.dialog.LoadingDialogHelper;
import com.cybetra.yami.ui.msg.ConversationLauncher;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.payorder.bean.CouponBean;
import com.cybetra.yami.ui.payorder.bean.DoOrderImBean;
import com.cybetra.yami.ui.payorder.bean.DoOrderResult;
import com.cybetra.yami.ui.payorder.bean.OrderDisplayBean;
import com.cybetra.yami.ui.payorder.bean.OrderDisplayItem;
import com.cybetra.yami.ui.payorder.bean.PickerViewOptionItem;
import com.cybetra.yami.ui.payorder.format.OrderDisplayUtils;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.activity.RechargeCashActivity;
import com.cybetra.yami.ui.user.activity.UseCouponActivity;
import com.cybetra.yami.ui.user.adapter.SkillOrderAdapter;
import com.cybetra.yami.ui.user.utils.CouponManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderDialog {
    /**
     * Upper bound for skillCount: increaseCount stops at this value, and refreshOrderViews
     * switches the plus icon to its other image once the count reaches it.
     */
    private static final int MAX_COUNT = 99;
    /**
     * Every request in this class subscribes through this holder. onOrderDialogDismiss releases
     * it, and initialize replaces it with a new one.
     */
    private SubscriptionManager httpRequester;
    private BaseBottomDialog bottomDialog;
    private Activity activity;
    private OrderDisplayItem selectedItem;
    private int itemIndex = 1;
    /**
     * Set when the sheet is built; onOrderDialogDismiss reads it back as the start time of the
     * visit.
     */
    private long showTimestamp;
    private String voiceActorId;
    private String voiceActorNickname;
    private String voiceActorAvatar;
    private TextView discountPriceTv;
    private TextView originalPriceTv;
    private TextView skillNameTv;
    private RadiusImageView skillIconIv;
    private TextView countTv;
    private ImageView minusIv;
    private ImageView plusIv;
    /**
     * Ordered quantity, kept between 1 and MAX_COUNT. It is reset to 1 whenever the sheet is built
     * or another skill is chosen.
     */
    private int skillCount;
    private LinearLayout wakeTypeLayout;
    private TextView timeTv;
    private TextView totalPriceTv;
    private LinearLayout payGiveCouponLayout;
    private TextView payGiveCouponTv;
    private TextView remarkEt;
    private TextView useCouponTv;
    /**
     * Filled by loadCoupons and cleared at the very start of each load, before any response
     * arrives. It is handed to UseCouponActivity when the coupon row is tapped.
     */
    List<CouponBean> couponList = new ArrayList<>();
    /**
     * Set either by loadCoupons or by the CouponManager listener. An entry whose couponPrice is
     * "0" is treated as the "no coupon" choice: no discount, an empty coupon id on submit, and the
     * plain-colour label.
     */
    CouponBean selectedCoupon;
    OrderDisplayBean orderDisplay;
    /**
     * Read only when the fetched skill list is empty. True shows the busy prompt; false shows the
     * resting toast instead.
     */
    private boolean serviceAvailable = true;
    private LinearLayout useCouponLayout;
    /**
     * Measured once in the pre-draw callback. refreshOrderViews adds it to the remark box height
     * whenever the time row is hidden.
     */
    private int wakeTypeLayoutHeight;
    /**
     * Remark box height for 42dp, converted to pixels for the current screen density.
     */
    private int remarkBaseHeight;
    /**
     * Null until the user picks a time. It is then passed back to each new picker so the picker
     * reopens on the last chosen value.
     */
    private Calendar appointCalendar;
    /**
     * Server-format appointment time. It starts as half an hour from now, is replaced by the
     * picker's formatTime result, and is sent as appointTimeStr for every skill type except "1".
     */
    private String appointTimeText;
    /**
     * Becomes true as soon as the picker is opened, not when a time is confirmed. After one
     * opening, a second tap on the order button submits with whatever appointTimeText holds.
     */
    private boolean timePicked;
    /**
     * When true, a successful order skips the success toast and does not open the conversation
     * screen; the sheet is still dismissed.
     */
    private boolean silentOrder;
    private String voiceActorAlias;
    /**
     * Compared against each item's userSkillItemId to preselect a skill. If nothing matches, the
     * first skill is used.
     */
    String initialSkillItemId;

    /**
     * Stores the provider details and converts the remark base height. A new request holder is
     * created so loadOrderDisplay can run right away.
     */
    public PayOrderDialog(Activity activity, String alias, String voiceActorId, String nickname, String avatar, String initialSkillItemId) {
        this.activity = activity;
        this.voiceActorAlias = alias;
        this.voiceActorId = voiceActorId;
        this.voiceActorNickname = nickname;
        this.voiceActorAvatar = avatar;
        this.initialSkillItemId = initialSkillItemId;
        remarkBaseHeight = DensityUtils.dp2px(activity, 42.0F);
        httpRequester = new SubscriptionManager();
    }

    /**
     * Must be set before the order-display response arrives, because it is only read when the
     * skill list comes back empty.
     */
    public void setServiceAvailable(boolean available) {
        serviceAvailable = available;
    }

    public void setSilentOrder(boolean silent) {
        silentOrder = silent;
    }

    /**
     * Repeats the constructor's setup so one instance can be pointed at another provider. It also
     * creates a fresh request holder, replacing the one released when the previous sheet was
     * dismissed.
     */
    public void initialize(Activity activity, String alias, String voiceActorId, String nickname, String avatar, String initialSkillItemId) {
        this.activity = activity;
        this.voiceActorAlias = alias;
        this.voiceActorId = voiceActorId;
        this.voiceActorNickname = nickname;
        this.voiceActorAvatar = avatar;
        this.initialSkillItemId = initialSkillItemId;
        remarkBaseHeight = DensityUtils.dp2px(activity, 42.0F);
        httpRequester = new SubscriptionManager();

    }

    /**
     * Logged-out users are sent to login and no request is made. Otherwise the customer and
     * provider ids are posted as JSON. A non-null result is stored and the sheet is shown; a null
     * result shows nothing, and failures only toast the message.
     */
    public void loadOrderDisplay() {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.startLogin(activity);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("serviceId", voiceActorId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        httpRequester.subscribeUntilDestroy(RetrofitClient.getTertiaryApi().getOrderDisplay(body), new ApiSubscriber<OrderDisplayBean>() {
            @Override
            protected void onSuccess(OrderDisplayBean data) {
                if (data != null) {
                    orderDisplay = data;
                    showSkillOrderDialog();
                }
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                ToastHelper.showToast(message);
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    /**
     * Nothing happens without fetched data. An empty skill list shows a prompt or toast instead of
     * the sheet. Otherwise the sheet is built, shown, and its views are bound and wired.
     */
    private void showSkillOrderDialog() {
        if (orderDisplay == null)
            return;
        // With no skills to order there is no sheet: a dismissible prompt appears if the service
        // is marked available, and a short toast otherwise.
        if (orderDisplay.custSkillList == null || orderDisplay.custSkillList.size() == 0) {
            if (serviceAvailable) {
                PromptDialog.builder(activity).setHideTitle(true).setPadding(R.dimen.dimen_2dp, R.dimen.dimen_24dp, R.dimen.dimen_2dp, R.dimen.dimen_17dp).setMessage("声优正在为其他用户服务~",
                        R.color.color_262626, R.dimen.dimen_16sp).setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF2F31, R.color.color_FFFFFF).setPositiveButton("我知道了", (dialog, which) -> dismissDialog(dialog, which)).build().show();
            } else {
                ToastHelper.showToast("声优正在休息中");
            }
            return;

        }
        List<OrderDisplayItem> itemsList = orderDisplay.custSkillList;
        int selectedIndex = 0;
        // Linear search for the requested skill. TextUtils.equals also counts two nulls as equal,
        // so a null initialSkillItemId matches an item whose userSkillItemId is null.
        for (int i = 0; i < itemsList.size(); i++) {
            OrderDisplayItem item = itemsList.get(i);
            if (TextUtils.equals(initialSkillItemId, item.userSkillItemId)) {
                selectedItem = item;
                itemIndex = i + 1;
                selectedIndex = i;
                break;

            }
        }
        // Falls back to the first skill when no id matched; the list is known to be non-empty at
        // this point.
        if (selectedItem == null) {
            selectedIndex = 0;
            selectedItem = itemsList.get(0);
        }
        bottomDialog = new BaseBottomDialog(activity);
        final View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_order, null);
        RecyclerView recyclerView = layout.findViewById(R.id.skill_gridview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        SkillOrderAdapter adapter = new SkillOrderAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter's selected position is set before its data, so the first bind already
        // highlights the chosen skill.
        adapter.setSelectedPosition(selectedIndex);
        adapter.setData(orderDisplay.custSkillList);
        skillCount = 1;
        adapter.setOnItemClickListener((o, view, position) -> onSkillItemClick(o, view, position));
        layout.findViewById(R.id.iv_guanbi).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                bottomDialog.dismiss();
                DensityUtils.hideSoftInput(activity);
            }
        });
        // Start time of this visit, kept for the dismiss handler.
        showTimestamp = System.currentTimeMillis();
        bottomDialog.setContentView(layout);

        // Each time the sheet appears, its container slides in from the bottom and the page-view
        // statistic starts; the dismiss listener ends that statistic.
        bottomDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                if (activity != null) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pickerview_slide_in_bottom);
                    View container = bottomDialog.getContainer();
                    if (container != null) {
                        container.startAnimation(animation);
                    }
                }
                StatisticsUtils.pageStartWithTitle("service_order_voice_actor_view_page", "下单页面");
            }
        });
        bottomDialog.setOnDismissListener((dialog) -> onOrderDialogDismiss(dialog));


        bottomDialog.setAnimated(true);

        // Pins the window to the bottom edge at full screen width, with height following the
        // content.
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // A tap outside the sheet does not close it, but the back key does.
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setCancelable(true);
        bottomDialog.show();

        // These lookups run after show(). They work because the layout was already inflated, and
        // the pre-draw listener added below is still attached before the first frame is drawn.
        skillIconIv = layout.findViewById(R.id.iv_skill);
        skillNameTv = layout.findViewById(R.id.tv_skill);
        originalPriceTv = layout.findViewById(R.id.tv_sinprice);
        // Strike-through is added to the paint's existing flags.
        originalPriceTv.getPaint().setFlags(originalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountPriceTv = layout.findViewById(R.id.discount_tv);
        ViewUtils.applyPriceTypeface(discountPriceTv);
        countTv = layout.findViewById(R.id.count_tv);
        minusIv = layout.findViewById(R.id.jian_iv);
        plusIv = layout.findViewById(R.id.jia_iv);
        wakeTypeLayout = layout.findViewById(R.id.wake_type_ly);
        timeTv = layout.findViewById(R.id.time_tv);
        totalPriceTv = layout.findViewById(R.id.total_price_tv);
        ViewUtils.applyPriceTypeface(totalPriceTv);
        payGiveCouponLayout = layout.findViewById(R.id.pay_give_quan_ly);
        payGiveCouponTv = layout.findViewById(R.id.pay_give_quan_tv);
        ViewUtils.applyPriceTypeface(payGiveCouponTv);
        remarkEt = layout.findViewById(R.id.remark_et);
        useCouponTv = layout.findViewById(R.id.tv_usequan);
        useCouponLayout = layout.findViewById(R.id.line_usequan);
        // The custom filter drops an insertion whose whole text is a single newline; returning
        // null keeps any other input unchanged. The length filter then caps the remark at 50
        // characters.
        InputFilter filter = (InputFilter) (source, start, end, dest, dstart, dend) -> filterRemarkInput(source, start, end, dest, dstart, dend);
        remarkEt.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(50)});
        minusIv.setOnClickListener(v -> decreaseCount(v));
        plusIv.setOnClickListener(v -> increaseCount(v));
        // Opens the coupon picker with the current list. The user's choice comes back through the
        // CouponManager listener registered just below, not through an activity result.
        useCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UseCouponActivity.start(v.getContext(), couponList);
                StatisticsUtils.trackClickWithPages("coupons_service_order_click", "点击优惠券"
                        , "chat_voice_actor_page", "service_order_voice_actor_page");
            }
        });
        // The listener is stored on a shared singleton, so onOrderDialogDismiss clears it. A
        // chosen coupon only recomputes the price and does not reload the list.
        CouponManager.getInstance().setCouponSelectListener(new CouponManager.CouponSelectListener() {
            @Override
            public void onCouponSelected(CouponBean bean) {
                selectedCoupon = bean;
                refreshPriceDisplay();
            }
        });
        // Runs once: the listener removes itself first, then records the time row's height while
        // that row is still laid out. refreshOrderViews may then hide the row and add its height
        // to the remark box. Returning false cancels this frame so the next draw shows the
        // adjusted layout.
        wakeTypeLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                wakeTypeLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                wakeTypeLayoutHeight = wakeTypeLayout.getMeasuredHeight();
                refreshOrderViews(false);
                return false;
            }
        });

        //设置默认时间
        Calendar calendar = OrderDisplayUtils.getHalfHourLater();
        // The default appointment is the half-hour-later calendar, stored in the same server
        // format that submitOrder sends.
        Date date = calendar.getTime();
        appointTimeText = com.blankj.utilcode.util.TimeUtils.date2String(date);
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // Only the day of month is compared. For example, at 23:45 the default of 00:15 falls on
        // another day and gets the "tomorrow" label; at 10:00 the default of 10:30 gets "today".
        String preText = calendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)? "今天":"明天";
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Hour and minute are zero-padded to two digits, so 9:05 is shown as "09:05" after the day
        // label.
        timeTv.setText(preText + (hour < 10? "0" + hour: hour + "") + ":" + (minute < 10? "0" + minute: minute + ""));
        timeTv.setOnClickListener(v -> onTimeClick(v));

        layout.findViewById(R.id.do_order_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Skills of type "2" need an appointment time. The first tap opens the picker and
                // stops; later taps submit because timePicked is already true.
                if (TextUtils.equals("2", selectedItem.skillType)) {
                    if (!timePicked) {
                        showTimePicker(v);
                        return;
                    }
                }
                // The coupon id stays empty when no coupon is selected or when the "0"-priced
                // opt-out entry is selected.
                String customerCouponId = "";
                if (selectedCoupon != null) {
                    if (TextUtils.equals("0", selectedCoupon.couponPrice)) {
                        customerCouponId = "";
                    } else {
                        customerCouponId = selectedCoupon.customerCouponId;
                    }
                }
                // The click statistic is recorded as soon as the request is sent, whatever the
                // result. The opt-out entry still counts as a coupon here, because only a null
                // selectedCoupon records 0.
                submitOrder(customerCouponId);

                JSONObject object = new JSONObject();
                try {
                    object.put("voice_actor_id", voiceActorId);
                    object.put("voice_actor_nickname", voiceActorNickname);
                    object.put("number_skill_service_order", skillCount);
                    if (selectedCoupon == null)
                        object.put("coupons_service_order", String.valueOf(0));
                    else
                        object.put("coupons_service_order", String.valueOf(1));
                    object.put("value_coupons_service_order", selectedCoupon == null? "": selectedCoupon.couponPrice);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.trackClickWithPages("buy_now_button_service_order_click",
                        "立即下单", "chat_voice_actor_page", "service_order_voice_actor_page", object);
            }
        });
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Switching skills resets the quantity to 1. refreshOrderViews(false) then reloads coupons
     * without keeping the current choice, so the new list's first coupon is selected unless the
     * opt-out entry was chosen.
     */
    private void onSkillItemClick(Object o, View view, int position) {
        this.itemIndex = position;
        selectedItem = (OrderDisplayItem)o;
        this.skillCount = 1;
        refreshOrderViews(false);

        try {
            JSONObject object = new JSONObject();
            object.put("voice_actor_id", orderDisplay.serviceId);
            object.put("voice_actor_nickname", orderDisplay.nikeName);
            object.put("content_id", selectedItem.skillItemId);
            object.put("content_title", selectedItem.skillItemName);
            StatisticsUtils.trackClickWithPages("skill_service_order_click",
                    "技能选择", "chat_voice_actor_page", "service_order_voice_actor_page", object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels outstanding requests, detaches the coupon listener from the singleton, plays the
     * slide-out animation, and closes the page-view statistic with the provider's id and nickname.
     */
    private void onOrderDialogDismiss(DialogInterface dialogInterface) {
        if (httpRequester != null) {
            httpRequester.release();
        }
        CouponManager.getInstance().setCouponSelectListener(null);
        long endTimestamp = System.currentTimeMillis();
        long startTimestamp = showTimestamp;
        if (activity != null) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pickerview_slide_out_bottom);
            View container = bottomDialog.getContainer();
            if (container != null) {
                container.startAnimation(animation);
            }
        }
        JSONObject object = new JSONObject();
        try {
            object.put("voice_actor_nickname", voiceActorNickname);
            object.put("voice_actor_id", voiceActorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.pageEndWithPages("service_order_voice_actor_view_page", "下单页面"
                , "chat_voice_actor_page", "service_order_voice_actor_page", object);
    }

    /**
     * Returns an empty string to reject an insertion that is exactly one newline; null tells the
     * framework to accept the source text as it is.
     */
    private static CharSequence filterRemarkInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.toString().contentEquals("\n")) {
            return "";
        }
        return null;
    }


    /**
     * The count never drops below 1. The views still refresh, coupons still reload, and the
     * statistic is still sent even when the count was already 1.
     */
    private void decreaseCount(View v) {
        if (skillCount > 1) {
            skillCount -= 1;
        }
        // true keeps the current coupon if the reloaded list still contains it.
        refreshOrderViews(true);
        JSONObject object = new JSONObject();
        try {
            object.put("number_order", String.valueOf(skillCount));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages("number_service_order_click", "数量"
                , "chat_voice_actor_page", "service_order_voice_actor_page", object);

    }

    /**
     * Nothing happens at MAX_COUNT: no refresh, no reload, no statistic.
     */
    private void increaseCount(View v) {
        if (skillCount < MAX_COUNT) {
            skillCount += 1;
            refreshOrderViews(true);
            JSONObject object = new JSONObject();
            try {
                object.put("number_order", String.valueOf(skillCount));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsUtils.trackClickWithPages("number_service_order_click", "数量"
                    , "chat_voice_actor_page", "service_order_voice_actor_page", object);

        }
    }

    private void onTimeClick(View v) {
        showTimePicker(v);
    }

    /**
     * Posts the rounded subtotal, customer and skill item to the coupon list API, with a blocking
     * loading dialog while it runs. The new list decides selectedCoupon, and onRequestFinished
     * then recomputes the displayed total.
     */
    public void loadCoupons(boolean canRetainCheckedItem, String defaultPrice, String userId, String priceTag, String couponType) {
        couponList.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("price", defaultPrice);
        params.put("customerId", userId);
        params.put("skillItemId", priceTag);
        params.put("type", couponType);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        httpRequester.subscribeUntilDestroy(RetrofitClient.getSecondaryApi().getCouponList(body), new ApiSubscriber<List<CouponBean>>() {
            @Override
            public void onStartRequest() {
                LoadingDialogHelper.show(activity, false);
            }

            @Override
            protected void onSuccess(List<CouponBean> list) {
                if (list != null) {
                    couponList.addAll(list);
                }
                // Selection rules: an empty or missing list clears the selection; no prior choice
                // takes the first entry; an opt-out choice is kept. Any other choice is kept only
                // when canRetainCheckedItem is true and its couponId appears in the new list, and
                // otherwise it is replaced by the first entry.
                if (list == null || list.size() == 0) {
                    selectedCoupon = null;
                } else {
                    if (selectedCoupon == null) {
                        selectedCoupon = list.get(0);
                    } else if (!TextUtils.equals("0", selectedCoupon.couponPrice)) {
                        if (canRetainCheckedItem) {
                            boolean matched = false;
                            Iterator<CouponBean> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                CouponBean item = iterator.next();
                                if (TextUtils.equals(item.couponId, selectedCoupon.couponId)) {
                                    matched = true;
                                    break;
                                }
                            }

                            // When a match is found, the previously selected object is kept rather
                            // than the matching entry from the new list. The early return leaves
                            // the method without reaching the reset to the first entry below.
                            if (!matched) {
                                selectedCoupon = list.get(0);
                            }
                            return;
                        }

                        selectedCoupon = list.get(0);
                    }

                }
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onRequestFinished() {
                refreshPriceDisplay();
                LoadingDialogHelper.dismissCurrent();
            }
        });
    }

    /**
     * Total = discontPrice × count − coupon saving, floored at 0 and rounded half-up to a whole
     * number. For example, "30" × 2 = 60; a type-1 coupon of "8" saves (1 − 8/10) × 60 = 12,
     * giving 48. A type-2 deduction of "20" gives 40, and a deduction of 70 gives 0.
     */
    public void refreshPriceDisplay() {
        // discontPrice must parse as a number; a NumberFormatException here is not caught inside
        // this method.
        double salePrice = Double.parseDouble(selectedItem.discontPrice);
        double payPrice = salePrice * skillCount;
        double couponSaved = 0.f;
        if (selectedCoupon == null) {
            useCouponTv.setText("暂无优惠券");
            useCouponTv.setTextColor(activity.getResources().getColor(R.color.color_262626));
        } else {
            if (TextUtils.equals("0", selectedCoupon.couponPrice)) {
                useCouponTv.setText("不使用优惠券");
                useCouponTv.setTextColor(activity.getResources().getColor(R.color.color_262626));
            } else {
                // A coupon field that fails to parse is swallowed here. The saving then stays 0
                // and the label and colour keep their previous values.
                try {
                    if (selectedCoupon.couponType == 1) {
                        double discountRate = Double.parseDouble(selectedCoupon.couponPrice);
                        couponSaved = (1.f - discountRate / 10.f) * payPrice;
                        useCouponTv.setText(selectedCoupon.couponPrice + "折");
                    } else if (selectedCoupon.couponType == 2) {
                        couponSaved = Double.parseDouble(selectedCoupon.couponDeductPrice);
                        useCouponTv.setText("减" + selectedCoupon.couponDeductPrice + "音符");
                    } else {
                        couponSaved = Double.parseDouble(selectedCoupon.couponDeductPrice);
                        useCouponTv.setText("减" + selectedCoupon.couponDeductPrice + "音符");
                    }
                    useCouponTv.setTextColor(activity.getResources().getColor(R.color.color_FF2B26));

                } catch (Exception e) {
                }
            }
        }

        // The bonus-coupon tip appears only when the skill's showTip is "1" and the coupon saves
        // exactly nothing: no coupon, the opt-out entry, or a failed parse.
        boolean useCouponActivity = couponSaved == 0.f;
        boolean showPrayGiveCoupon = TextUtils.equals("1", selectedItem.showTip) && useCouponActivity;
        payGiveCouponLayout.setVisibility(showPrayGiveCoupon ? View.VISIBLE : View.GONE);

        payPrice = payPrice - couponSaved;
        BigDecimal decimal = BigDecimal.valueOf(payPrice > 0.f ? payPrice : 0);
        // Half-up to zero decimals: 37.5 becomes 38 and 37.4 becomes 37.
        BigDecimal roundValue = decimal.setScale(0, BigDecimal.ROUND_HALF_UP);

        totalPriceTv.setText(roundValue + "");
    }

    /**
     * Sends the order with the trimmed remark, quantity and coupon id. The appointment time is
     * left empty only for skill type "1"; every other type sends appointTimeText, which is the
     * default time when nothing was picked.
     */
    private void submitOrder(String customerCouponId) {
        String selectTime = "";
        if (!TextUtils.equals("1", selectedItem.skillType)) {
            selectTime = appointTimeText;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("serviceId", orderDisplay.serviceId);
        params.put("customerSkillId", selectedItem.userSkillItemId);
        params.put("remark", remarkEt.getText().toString().trim());
        params.put("orderNum", skillCount + "");
        params.put("appointTimeStr", selectTime);
        params.put("customerCouponId", customerCouponId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        httpRequester.subscribeUntilDestroy(RetrofitClient.getTertiaryApi().doOrder(body), new ApiSubscriber<DoOrderImBean>() {

            @Override
            public void onStartRequest() {
                LoadingDialogHelper.show(activity, false);
            }


            @Override
            protected void onSuccess(DoOrderImBean bean) {
                // retCode decides the outcome: "1" success, "2" opens the recharge screen, "3"
                // shows the busy dialog, "4" a fixed error toast, "5" a prompt whose confirm joins
                // the queue, and "6" the server's own message if it is non-empty. Any other code
                // does nothing.
                if (TextUtils.equals("1", bean.retCode)) {
                    // The new order is recorded against the provider both through addOrder and
                    // directly in the static order map.
                    ChatOrderCache.getInstance(activity).addOrder(bean.orderId, orderDisplay.serviceId, 120);
                    ChatOrderCache.getInstance(activity);
                    ChatOrderCache.getOrderMap().put(bean.orderId, orderDisplay.serviceId);

                    if (!silentOrder) {
                        ToastHelper.showToast("下单成功");
                        ConversationLauncher.startConversation(activity, voiceActorNickname, voiceActorId, voiceActorAvatar);
                    }
                    // Dismissing the sheet runs onOrderDialogDismiss, which releases the request
                    // holder. The notify message below does not go through that holder.
                    bottomDialog.dismiss();
                    DoOrderImBean.DvCustVOBean custVO = bean.dvCustVO;
                    if (custVO != null) {
                        ImMessageManager.sendTypedMessage(custVO.toId, custVO.orderId, custVO.status, MessageType.TYPE_NOTIFY, null);
                    }
                } else if (TextUtils.equals("2", bean.retCode)) {
                    activity.startActivity(new Intent(activity, RechargeCashActivity.class));
                } else if (TextUtils.equals("3", bean.retCode)) {
                    showServiceBusyDialog(activity,
                            orderDisplay.serviceId, selectedItem.skillItemName, skillCount + "",
                            selectedItem.discontPrice + "音符/" + selectedItem.serviceUnit, bean.downLoadStr);
                } else if (TextUtils.equals("4", bean.retCode)) {
                    ToastHelper.showToast("系统错误");
                } else if (TextUtils.equals("5", bean.retCode)) {
                    PromptDialog.builder(activity).setHideTitle(true).setPadding(R.dimen.dimen_2dp, R.dimen.dimen_24dp, R.dimen.dimen_2dp, R.dimen.dimen_17dp).setMessage("声优正在为其他用户服务~",
                            R.color.color_262626, R.dimen.dimen_16sp).setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF2F31, R.color.color_FFFFFF).setPositiveButton("我知道了", (dialog, which) -> retryQueue(dialog, which)).build().show();
                } else if (TextUtils.equals("6", bean.retCode)) {
                    if (!TextUtils.isEmpty(bean.msg)) {
                        ToastHelper.showToast(bean.msg);
                    }
                }
            }

            // Dismisses the prompt and joins the queue with the skill name, count and a price
            // label built from discontPrice plus the service unit.
            private void retryQueue(DialogInterface dialog, int which) {
                dialog.dismiss();
                queueForService(orderDisplay.serviceId, selectedItem.skillItemName, skillCount + "",
                        selectedItem.discontPrice + "音符/" + selectedItem.serviceUnit);
            }

            // Failures without a code are silent; only coded failures show their message.
            @Override
            protected void onFailure(String message) {
            }


            @Override
            protected void onFailureWithCode(String message, int code) {
                ToastHelper.showToast(message);
            }


            @Override
            protected void onRequestFinished() {
                LoadingDialogHelper.dismissCurrent();
            }
        });
    }

    /**
     * The dialog can only be closed by its button, which also joins the queue. The countdown row
     * appears only when downloadStr parses as a positive long; an empty, non-numeric or
     * non-positive value hides it.
     */
    private void showServiceBusyDialog(Activity activity, String serviceId, String skillItemName, String count, String price, String downloadStr) {

        BaseCenterDialog centerDialog = new BaseCenterDialog(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_service_busy, null);
        layout.findViewById(R.id.center_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                centerDialog.dismiss();
                queueForService(serviceId, skillItemName, count, price);
            }
        });

        Anticlockwise countDownTv = (Anticlockwise) layout.findViewById(R.id.count_down_tv);
        ViewGroup timeLayout = layout.findViewById(R.id.time_ly);

        if (TextUtils.isEmpty(downloadStr)) {
            timeLayout.setVisibility(View.GONE);
        } else {
            long downloadTime = 0;
            try {
                downloadTime = Long.parseLong(downloadStr);
            } catch (Exception e) {
            }
            if (downloadTime > 0) {
                timeLayout.setVisibility(View.VISIBLE);
                countDownTv.setCountdown(downloadTime);
                countDownTv.startCountdown();
            } else {
                timeLayout.setVisibility(View.GONE);
            }
        }

        countDownTv.setText(downloadStr);
        centerDialog.setContentView(layout);
        centerDialog.show();
        // Applied after show(); back presses and outside taps are ignored from then on.
        centerDialog.setCancelable(false);
        centerDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Sends the queue request with the customer id and the given order details. Every callback is
     * empty, so the result and any error are ignored.
     */
    private void queueForService(String serviceId, String skillItemName, String count, String price) {
        httpRequester.subscribeUntilDestroy(
                RetrofitClient.getDefaultApi().queueOrder(UserSession.getCustomerId(), serviceId, skillItemName, count, price), new ApiSubscriber<DoOrderResult>() {
                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onSuccess(DoOrderResult bean) {
                    }

                    @Override
                    protected void onFailure(String message) {

                    }

                    @Override
                    protected void onFailureWithCode(String message, int code) {

                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
    }

    /**
     * Redraws the selected skill's image, name, prices and quantity controls. It shows the time
     * row only for type "2" and resizes the remark box, then reloads coupons for the new subtotal.
     * Any exception is logged and skips the remaining steps, including the coupon reload.
     */
    private void refreshOrderViews(boolean resetCoupon) {
        try {
            ImageLoader.loadImage(skillIconIv, selectedItem.skillIcon, R.drawable.default_image);
            skillNameTv.setText(selectedItem.skillItemName);
            originalPriceTv.setText(selectedItem.price + "音符/" + selectedItem.serviceUnit);
            // Plain string comparison: "30" and "30" hide the struck-through price, but "30" and
            // "30.0" would both be shown.
            boolean hideOriginal = TextUtils.equals(selectedItem.price,selectedItem.discontPrice);
            originalPriceTv.setVisibility(hideOriginal ? View.GONE : View.VISIBLE);
            discountPriceTv.setText(selectedItem.discontPrice + "音符/" + selectedItem.serviceUnit);
            minusIv.setImageResource(skillCount == 1 ? R.drawable.jian_enable: R.drawable.jian);
            plusIv.setImageResource(skillCount < MAX_COUNT ? R.drawable.jia: R.drawable.jia_enable);
            countTv.setText(skillCount + "");
            // An empty couponPrice leaves the bonus text from the previously shown skill in place.
            if (!TextUtils.isEmpty(selectedItem.couponPrice)) {
                payGiveCouponTv.setText(selectedItem.couponPrice);
            }
            boolean needDoOrder = TextUtils.equals("2", selectedItem.skillType);
            wakeTypeLayout.setVisibility(needDoOrder ? View.VISIBLE : View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)remarkEt.getLayoutParams();
            // When the time row is hidden, the remark box takes over its height so the sheet keeps
            // its size. For example, a 126px base plus a 150px row gives 276px.
            if (needDoOrder) {
                layoutParams.height = remarkBaseHeight;
            } else {
                layoutParams.height = remarkBaseHeight + wakeTypeLayoutHeight;
            }

            remarkEt.setLayoutParams(layoutParams);

            // Subtotal rounded half-up to whole units and passed to the coupon API as a string;
            // for example, 12.5 × 3 = 37.5 is sent as "38".
            double counted = Double.parseDouble(selectedItem.discontPrice) * skillCount;
            counted = counted > 0.f ? counted: 0;
            BigDecimal decimal = BigDecimal.valueOf(counted);
            decimal= decimal.setScale(0, BigDecimal.ROUND_HALF_UP);
            loadCoupons(resetCoupon, decimal + "", UserSession.getCustomerId(), selectedItem.skillItemId, "");

        } catch (Exception e) {
            Log.e("777", e.getMessage());
        }
    }

    /**
     * A new picker is built on every call, seeded with the last chosen calendar, which is null the
     * first time. timePicked is set before the picker opens, so it is true even if the user closes
     * the picker without choosing.
     */
    private void showTimePicker(View v) {
        timePicked = true;
        OrderTimePickerDialog timePickerDialog = new OrderTimePickerDialog(v.getContext(), appointCalendar);
        timePickerDialog.setListener((calendar, dayItem, hourItem, minuteItem) -> onTimeSelected(timePickerDialog, calendar, dayItem, hourItem, minuteItem));
        if (!timePickerDialog.isShowing()) {
            timePickerDialog.showPicker();
        }
    }

    /**
     * The label shows "day hour", plus ":minute" only when the minute item has a name. The server
     * string comes from the picker's formatTime, and the calendar is kept so the next picker
     * reopens on this choice.
     */
    private void onTimeSelected(OrderTimePickerDialog pickerDialog, Calendar calendar, PickerViewOptionItem dayItem, PickerViewOptionItem hourItem, PickerViewOptionItem minuteItem) {
        // This local variable shadows the field, so the field is assigned explicitly through this
        // below.
        String appointTimeText = dayItem.getName() + " " + hourItem.getName() + (TextUtils.isEmpty(minuteItem.getName())?"":":" + minuteItem.getName());
        timeTv.setText(appointTimeText);
        this.appointTimeText = pickerDialog.formatTime(dayItem, hourItem, minuteItem);
        appointCalendar = calendar;
    }
}
