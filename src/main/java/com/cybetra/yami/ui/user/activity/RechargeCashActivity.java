/*
 * Runs a recharge screen where the user picks one of six preset amounts or types a whole-yuan
 * amount, chooses Alipay or WeChat, and pays. Each resume asks WalletPresenter for rule info, the
 * recharge total, the large-amount (TongLian) flag and the first-charge status, and the ChargeView
 * callbacks store what comes back in fields such as mTongLianShown and mFirstChargeStatus. The pay
 * button leads to submitRechargeByAmount for Alipay or submitRechargeByWay for WeChat. These set
 * mAmount and mMoney and check the per-way limits. When the first-charge status is "2" they
 * request the order at once; otherwise they ask for a luck count, and submitLuckCountRecharge then
 * requests the order. Alipay runs on a worker thread and reports through mHandler, WeChat reports
 * through an EventBus event, and on success both open RechargeSuccessActivity with mMoney and
 * mLuckCount.
 */
package com.cybetra.yami.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garrolia.pick.core.json.ToastHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.BaseCenterDialog;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.listener.ItemClickListener;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.UrlConstants;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.applog.AppLogHelper;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.home.bean.TongLianRule;
import com.cybetra.yami.ui.home.widget.SpaceItemDecorationHV;
import com.cybetra.yami.ui.live.view.fragment.FirstRechargeFragmentDialog;
import com.cybetra.yami.ui.payorder.bean.DictionaryBean;
import com.cybetra.yami.ui.user.pay.PayResult;
import com.cybetra.yami.ui.user.adapter.RecharCoinAdapter;
import com.cybetra.yami.ui.user.bean.ChargeConfigItem;
import com.cybetra.yami.ui.user.bean.ChargeLuckCount;
import com.cybetra.yami.ui.user.bean.DisplayFirstCharge;
import com.cybetra.yami.ui.user.bean.FirstChargeBonus;
import com.cybetra.yami.ui.user.bean.PayWxInfo;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.contract.ChargeContract;
import com.cybetra.yami.ui.user.presenter.WalletPresenter;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;
import com.cybetra.yami.ui.user.utils.WechatPayUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 充值页面
 */
public class RechargeCashActivity extends BaseActivity<WalletPresenter> implements ChargeContract.ChargeView {

    /**
     * Typed whole-yuan amount; whenever it is non-empty it overrides the grid selection in both
     * submit paths.
     */
    @BindView(R.id.et_money)
    EditText et_money;
    /**
     * Grid of the six preset items, laid out three per row by initListener.
     */
    @BindView(R.id.gcoin_gridview)
    RecyclerView mGCoinList;
    /**
     * Shows the coins for the typed amount, 100 per yuan, and is cleared whenever the input is
     * emptied or a preset is tapped.
     */
    @BindView(R.id.obtain_yf_tv)
    TextView mObtainYfTv;
    /**
     * The selected state of this layout and mWxWay is the only record of the chosen payment way,
     * and onClick and submitLuckCountRecharge read it.
     */
    @BindView(R.id.zfb_way)
    ConstraintLayout mZfbWay;
    @BindView(R.id.wx_way)
    ConstraintLayout mWxWay;
    /**
     * Notice line, shown only when the saved preference public_no is "1".
     */
    @BindView(R.id.tv_gzh)
    TextView tv_gzh;
    @BindView(R.id.line_content)
    LinearLayout line_content;
    /**
     * Shows the total already recharged as an integer, truncating any fraction.
     */
    @BindView(R.id.tv_rechargeamount)
    TextView tv_rechargeamount;

    /**
     * Banner whose image and click target depend on mFirstChargeStatus.
     */
    @BindView(R.id.ivFirstRechargeBanner)
    ImageView ivFirstRechargeBanner;
    /**
     * Per-recharge cap in yuan: Alipay always checks it, and WeChat checks it only when
     * mTongLianShown is true; above it the contact-service dialog appears.
     */
    private static final int MAX_BIG_AMOUNT = 50000;
    /**
     * Applies only to WeChat while mTongLianShown is false; above it the dialog offers Alipay
     * instead.
     */
    private static final int MAX_WECHAT_AMOUNT = 3000;    //微信支付的限制额度
    /**
     * Message code posted by payByAlipay and handled by mHandler.
     */
    private static final int MSG_ALIPAY_RESULT = 1;
    private static final int MSG_FAILURE_CODE = 2;
    private RecharCoinAdapter mCoinAdapter;
    private PopupWindow mPopup;
    /**
     * Preset paid when et_money is empty; initListener points it at index 1, the 30-yuan item.
     */
    ChargeConfigItem mSelectedItem;
    /**
     * Coin count derived as yuan × 100, for example 30 yuan gives "3000"; also used for the upload
     * config after success.
     */
    String mMoney;//传递到结果页的数字金币数
    /**
     * Built in initListener from mPrices and mPriceCoins.
     */
    private List<ChargeConfigItem> mChargeItems;  //全部的充值项
    /**
     * Preset prices in yuan, paired by index with mPriceCoins; the build loop indexes both arrays
     * with this array's length, so the two must stay the same size.
     */
    String[] mPrices = {"1","30", "98", "298", "500", "1000"};
    /**
     * Coin counts for each preset, always 100 times the matching price.
     */
    String[] mPriceCoins = {"100", "3000", "9800", "29800", "50000", "100000"};
    /**
     * Set to false only when setPaymentEnabled receives "0".
     */
    boolean mPaymentEnabled = true;
    /**
     * Grid position of the last tapped preset.
     */
    int mSelectedPosition = 0;
    /**
     * Keyboard state from the previous layout pass, so the margin is changed only when the state
     * flips.
     */
    private boolean mKeyboardShown = false;
    /**
     * Set by setTongLianShown; changes which WeChat limit onCommentDelete applies.
     */
    private boolean mTongLianShown;     //是否显示大额充值
    /**
     * "1" and "0" pick the banner image and click action; "2" makes both submit paths skip the
     * luck-count request.
     */
    private String mFirstChargeStatus;  //首充福利条显示状态
    /**
     * Stays 0, or keeps its earlier value, when the luck-count callback delivers null.
     */
    private int mLuckCount;             //每笔充值对应的气运值
    /**
     * Whole-yuan amount as a string, set just before a presenter request and read again by
     * submitLuckCountRecharge.
     */
    private String mAmount;             //充值金额

    @Override
    public void initView() {
        // Registration lets rechargeWepaySuccess receive the WeChat result; onDestroy unregisters
        // to balance it.
        EventBus.getDefault().register(this);
        presenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These loads repeat on every resume, so the banner, flags and total refresh whenever the
        // screen returns to the foreground.
        presenter.loadRuleInfo(UserSession.getCustomerId());
        presenter.loadData();
        presenter.loadCustomerCenter(NumberFormatUtils.parseLongSafe(UserSession.getCustomerId()));
        presenter.loadTongLianRule();
        presenter.loadFirstChargeDisplay();
        // Starts the page-view timing under the same key that onPause ends.
        StatisticsUtils.pageStartWithTitle("select_the_number_of_notes", "充值页面浏览");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.pageEndWithPages("select_the_number_of_notes", "充值页面浏览", sourcePage, "recharge_page");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDuration(long l) {
        super.onDuration(l);
    }

    @Override
    public void initListener() {
        // Number input type; the submit methods still reject any text containing a dot.
        et_money.setInputType(InputType.TYPE_CLASS_NUMBER);
        mGCoinList.setLayoutManager(new GridLayoutManager(this, 3));
        // Alipay starts selected, so a pay press with no choice goes through
        // submitRechargeByAmount.
        mZfbWay.setSelected(true);//第一次进入页面的时候默认选择支付宝
        // The same 12dp gap is used horizontally and vertically between grid cells.
        int space = DensityUtils.dp2px(this, 12);

        mGCoinList.addItemDecoration(new SpaceItemDecorationHV(space, space));

        mCoinAdapter = new RecharCoinAdapter();
        mGCoinList.setAdapter(mCoinAdapter);
        String ifopen = SharedPrefs.getString(this, "public_no", "0");
        String content = SharedPrefs.getString(this, "public_content", "");
        // Only the value "1" shows the notice, prefixed with a label and the saved public_content
        // text.
        if (TextUtils.equals(ifopen, "1")) {
                tv_gzh.setVisibility(View.VISIBLE);//是否开启官方微信号
                tv_gzh.setText("说明：" + content);
           } else {
            tv_gzh.setVisibility(View.GONE);//是否开启官方微信号
        }
        addKeyboardListener(this);
        // A tap stores the preset and clears et_money; the cleared text fires afterTextChanged,
        // which re-enables the grid.
        mCoinAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object data, View view, int position) {
                selectItem((ChargeConfigItem) data, view, position);
            }

            public void selectItem(ChargeConfigItem data, View view, int position) {
                mSelectedItem = data;
                mObtainYfTv.setText("");
                et_money.setText("");
                mSelectedPosition = position;
                mCoinAdapter.setItemsEnabled(true);
            }
        });

        // Seeds the total from the cached customer center data, falling back to the cached user;
        // showRechargeAmount overwrites it once the presenter answers. For example "1234.9"
        // becomes 1234 through the int cast.
        if (UserSession.getCustomerCenter() != null) {

            int rechargeAmount = 0;
            if (!TextUtils.isEmpty(UserSession.getCustomerCenter().rechargeAmounts)) {

                rechargeAmount = (int) Double.parseDouble(UserSession.getCustomerCenter().rechargeAmounts);
            }
            tv_rechargeamount.setText(rechargeAmount + "");
        } else {
            User user = UserSession.getUser();
            if (user != null) {
                int rechargeAmount = 0;
                if (!TextUtils.isEmpty(user.rechargeAmounts)) {

                    rechargeAmount = (int) Double.parseDouble(user.rechargeAmounts);
                }
                tv_rechargeamount.setText(rechargeAmount + "");
            }
        }

        // Typing an amount disables the preset items, so the typed value is clearly what will be
        // paid.
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mObtainYfTv.setText("");
                    et_money.setTextSize(15);
                    mCoinAdapter.setItemsEnabled(true);
                                        mCoinAdapter.notifyDataSetChanged();
                } else {
                    try {
                        // For "30": 30.0 × 100 = 3000.0, so the string "3000.0" gives a BigDecimal
                        // whose integer part is 3000; if parsing fails the label keeps its
                        // previous text, but the grid is still disabled below.
                        double rmb = Double.parseDouble(s.toString());
                        BigDecimal sxphone = new BigDecimal("" + rmb * 100 + "");
                        mObtainYfTv.setText(sxphone.toBigInteger().toString());
                    } catch (Exception e) {
                    }
                    et_money.setTextSize(18);
                    mCoinAdapter.setItemsEnabled(false);
                    mCoinAdapter.notifyDataSetChanged();
                }
            }
        });
        // Builds one ChargeConfigItem per preset price and coin count.
        mChargeItems = new ArrayList<>();
        for (int position = 0; position < mPrices.length; position++) {
            ChargeConfigItem item = new ChargeConfigItem();
            item.setPrice(mPrices[position]);
            item.setPriceVb(mPriceCoins[position]);
            mChargeItems.add(item);
        }
        // Default preset is 30 yuan / 3000 coins.
        mSelectedItem = mChargeItems.get(1);
        mCoinAdapter.setData(mChargeItems);
    }


    @OnClick({R.id.recharge_btn
            , R.id.zfb_way
            , R.id.wx_way
            , R.id.recharge_argument_tv
            , R.id.ivFirstRechargeBanner
            , R.id.line_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wx_way://微信
                mZfbWay.setSelected(false);
                mWxWay.setSelected(true);
                break;
            case R.id.zfb_way://支付宝
                mZfbWay.setSelected(true);
                mWxWay.setSelected(false);
                break;
            case R.id.recharge_btn:
                // Drops rapid repeat presses so one tap cannot start two orders.
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                // The payment route follows whichever way layout is currently selected.
                if (mZfbWay.isSelected()) {
                    //支付宝支付
                    submitRechargeByAmount();
                } else {
                    //微信支付
                    submitRechargeByWay();
                }
                break;
            case R.id.recharge_argument_tv:
                SchemeRouter.open(view.getContext(), UrlConstants.PROTOCOL_RECHARGE);
                break;
            case R.id.ivFirstRechargeBanner://点击首充图片
                // Status "1" loads the first-charge bonus for its dialog, "0" opens the award
                // page, and any other status does nothing.
                if (TextUtils.equals(mFirstChargeStatus, "1")) {
                    //首充用户 开启首充弹窗
                    goFirstRechargePage();
                } else if (TextUtils.equals(mFirstChargeStatus, "0")) {
                    //老用户
                    SchemeRouter.open(this, UrlConstants.DRAW_AWARD);
                }
                break;
            case R.id.line_help://帮助
                SchemeRouter.open(view.getContext(), UrlConstants.HELP_RECHARGE);
                break;
        }
    }

    /**
     * 加载首充福利，随后弹出首充弹窗
     */
    private void goFirstRechargePage() {
        // The dialog is not shown here; it opens later in showFirstChargeDialog with the loaded
        // bonus.
        presenter.loadFirstChargeBonus();
    }

    @Override
    public void onOrderInfoReady(String orderInfo) { //给阿里支付用的接口
        // The order string goes straight to payByAlipay, which runs the SDK off the main thread.
        payByAlipay(orderInfo);
    }

    @Override
    public void launchWechatPay(PayWxInfo payInfo) {

        // Stops with a toast when the WeChat app is not installed, so no pay request is sent.
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastHelper.showToast("Yami提示:您未安装微信");
            return;
        }
        // Saves appId in shared preferences under "wx_appid" before the pay request starts.
        SharedPrefs.getInstance().putString("wx_appid", payInfo.appId);
        WechatPayUtil.getInstance(this).pay(payInfo);
    }

    @Override
    public void onDictionaryLoaded(DictionaryBean dictionaryBean) {

    }

    @Override
    public void setPaymentEnabled(String payType) {
        // Only "0" disables payment; any other value, null included, enables it.
        if (TextUtils.equals("0", payType)) {
            mPaymentEnabled = false;
        } else {
            mPaymentEnabled = true;
        }
    }

    @Override
    public void showRechargeAmount(CustomerCenterBean bean) {
        // A null bean leaves the current total unchanged; a missing or empty amount shows 0.
        if (bean != null) {
            int rechargeAmount = 0;
            if (!TextUtils.isEmpty(bean.rechargeAmounts)) {

                rechargeAmount = (int) Double.parseDouble(bean.rechargeAmounts);
            }
            tv_rechargeamount.setText(rechargeAmount + "");
        }
    }

    /**
     * 设置是否显示大额充值
     */
    @Override
    public void setTongLianShown(TongLianRule info) {
        // A null rule or any isShow other than "1" clears the flag, so WeChat falls back to the
        // 3000-yuan cap.
        if (info != null && TextUtils.equals("1", info.isShow)) {
            mTongLianShown = true;
        } else {
            mTongLianShown = false;
        }
    }

    @Override
    public void showFirstChargeBanner(DisplayFirstCharge display) {
        // The status is stored even when it is unknown. Any value other than "1" or "0", or a null
        // display, hides the banner.
        if (display != null) {
            mFirstChargeStatus = display.getStatus();
            if (TextUtils.equals(display.getStatus(), "1")) {
                //首充用户
                ivFirstRechargeBanner.setImageResource(R.mipmap.img_first_recharge_banner);
            } else if (TextUtils.equals(display.getStatus(), "0")) {
                //老用户
                ivFirstRechargeBanner.setImageResource(R.mipmap.img_old_user_recharge_banner);
            } else {
                ivFirstRechargeBanner.setVisibility(View.GONE);
            }
        } else {
            ivFirstRechargeBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFirstChargeDialog(FirstChargeBonus chargeBonus) {
        FirstRechargeFragmentDialog.newInstance(2, 1, chargeBonus).show(getSupportFragmentManager(), "first_recharge");
    }

    @Override
    public void submitLuckCountRecharge(ChargeLuckCount luckCount) {
        // A null result keeps the previous mLuckCount, and the order request still goes out.
        if (luckCount != null) {
            mLuckCount = luckCount.getCount();
        }
        // Reads the way selection at callback time and sends mAmount with code "1" for Alipay or
        // "2" for WeChat, the same codes the direct paths use.
        if (mZfbWay.isSelected()) {
            presenter.loadChargeInfo(UserSession.getCustomerId(), mAmount, "1");
        } else {
            presenter.loadWxPayInfo(UserSession.getCustomerId(), mAmount, "2");
        }

    }

    /**
     * PayTask.payV2 blocks while the Alipay flow runs, so it runs on a new thread and hands its
     * result map to mHandler.
     */
    public void payByAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(RechargeCashActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    Message msg = new Message();
                    msg.what = MSG_ALIPAY_RESULT;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {

                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Bound to the main looper, so the UI and navigation work in handleMessage runs on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALIPAY_RESULT:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 解析检查支付结果
                    String resultStatus = payResult.getResultStatus();
                    // "9000" is Alipay's success status; on success the user goes to the result
                    // page with the coin count and luck value, and this screen finishes.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        reportPaymentClick("支付宝支付", "支付成功");
                        Intent intent = new Intent(RechargeCashActivity.this, RechargeSuccessActivity.class);
                        intent.putExtra("money", mMoney);
                        intent.putExtra("LUCK_COUNT", mLuckCount);
                        startActivity(intent);
                        finish();
                        AppLogHelper.setUploadConfig(RechargeCashActivity.this, true, NumberFormatUtils.parseIntSafe(mMoney));
                    } else {
                        // 其他状态值则为支付失败
                        reportPaymentClick("支付宝支付", "支付失败");
                        Toast.makeText(RechargeCashActivity.this, "支付未能成功，请尝试打开支付宝", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 10:
                    showToastIfNotEmpty("000");
                    break;
            }
        }

    };


    /**
     * 微信支付结果回调，"-1" 表示支付失败
     */
    @Subscriber(tag = "recharge_wechat_success")
    public void rechargeWepaySuccess(String success) {
        // "-1" only reports the failure, with no message to the user; any other string counts as
        // success and opens the result page.
        if (TextUtils.equals("-1", success)) {
            //支付失败
            reportPaymentClick("微信支付", "支付失败");

        } else {
            reportPaymentClick("微信支付", "支付成功");
            Intent intent = new Intent(this, RechargeSuccessActivity.class);
            intent.putExtra("money", mMoney);
            intent.putExtra("LUCK_COUNT", mLuckCount);
            startActivity(intent);
            AppLogHelper.setUploadConfig(this, true, NumberFormatUtils.parseIntSafe(mMoney));
            finish();
        }
    }

    //键盘监听函数
    public void addKeyboardListener(final Activity activity) {
        // Detects the soft keyboard from the window's visible frame, because the activity gets no
        // direct keyboard callback.
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int visibleDecorViewHeight = r.bottom - r.top;
                // Full decor height; despite the name it is the denominator of the visible ratio.
                int diff = decorView.getHeight();
                //可见高度/窗口高度 小于0.8 视为键盘已弹出
                boolean visible = ((double) visibleDecorViewHeight / (double) diff) < 0.8;
                // Example: decor 2000px and visible 1200px gives 0.6, below 0.8, so the keyboard
                // counts as shown. If the input's top is at 1300 and it is 100 tall, 1400 exceeds
                // 1200, so the top margin becomes -200 and the content moves up 200px.
                if (visible != mKeyboardShown) {
                    FrameLayout.LayoutParams mm = (FrameLayout.LayoutParams) line_content.getLayoutParams();
                    //没有隐藏
                    if (visible) {
                        // 键盘弹出，输入框被遮挡时上移布局
                        int inputtop = getEditTextY();
                        int showBtn = getEditTextHeight();
                        int total = inputtop + showBtn;
                        if (total > visibleDecorViewHeight) {
                            mm.setMargins(0, -(inputtop + getEditTextHeight() - visibleDecorViewHeight), 0, 0);
                            line_content.setLayoutParams(mm);
                        }
                    } else {
                        // 键盘隐藏，恢复布局
                        mm.setMargins(0, 0, 0, 0);
                        line_content.setLayoutParams(mm);
                    }
                }
                // Saved on every pass, so the next pass acts only when visibility changes.
                mKeyboardShown = visible;
            }
        });
    }

    public int getEditTextY() {
        int[] location = new int[2];
        // Window coordinates are used so the y value matches the visible frame that the keyboard
        // listener measures.
        et_money.getLocationInWindow(location);
        System.out.println("getLocationInWindow:" + location[0] + "," + location[1]);
        //location[0]为输入框左上角坐标x，location[1]为输入框左上角坐标y
        return location[1];
    }

    public int getEditTextHeight() {
        return et_money.getHeight();
    }

    /**
     * Alipay path: with an empty input it pays the selected preset; a typed amount must contain no
     * dot and must not exceed MAX_BIG_AMOUNT. With first-charge status "2" it creates the order
     * directly; otherwise it first asks for the luck count.
     */
    private void submitRechargeByAmount() {
        if (TextUtils.isEmpty(et_money.getText().toString())) {
            // The preset's coin count, for example "3000" for 30 yuan, is carried to the result
            // page.
            mMoney = mSelectedItem.getPriceVb() + "";
            mAmount = mSelectedItem.getPrice();
            if (TextUtils.equals(mFirstChargeStatus, "2")) {
                presenter.loadChargeInfo(UserSession.getCustomerId(), mAmount + "", "1");
            } else {
                presenter.loadLuckCount(mAmount);
            }
        } else {
            String amount = et_money.getText().toString();
            if (amount.contains(".")) {
                showToastIfNotEmpty("请输入正确金额");
                return;
            }
            int rmb = NumberFormatUtils.parseIntSafe(amount);
            if (rmb > MAX_BIG_AMOUNT) {
                // Passing true makes the dialog's right button open the customer-service page, and
                // mAmount is not updated.
                showLimitDialog(true, "暂时不支持单笔超过50000元的充值服务，请联系客服充值", "大额充值步骤：\n1.联系客服获取Yami直充转账信息\n2.转账后与客服沟通，确认转账信息\n3.官方确认到账后，我们将为你的账户增加等值音符", "客服电话：000-00000000", "调整充值金额", "联系客服");
            } else {
                mAmount = rmb + "";
                if (TextUtils.equals(mFirstChargeStatus, "2")) {
                    presenter.loadChargeInfo(UserSession.getCustomerId(), mAmount, "1");
                } else {
                    presenter.loadLuckCount(mAmount);
                }
            }

            try {
                // Converts the typed yuan to coins, for example "500" gives 50000; this runs even
                // when the limit dialog was shown.
                double rmb2 = Double.parseDouble(et_money.getText().toString());
                BigDecimal xxphone = new BigDecimal("" + rmb2 * 100 + "");
                xxphone = new BigDecimal(xxphone.toBigInteger());
                mMoney = xxphone.toString();
            } catch (Exception e) {
            }
        }
    }

    /**
     * WeChat path: it validates the input the same way as the Alipay path, then hands the
     * whole-yuan value to onCommentDelete for the limit check and the request.
     */
    private void submitRechargeByWay() {
        if (TextUtils.isEmpty(et_money.getText().toString())) {
            mMoney = mSelectedItem.getPriceVb() + "";
            onCommentDelete(NumberFormatUtils.parseIntSafe(mSelectedItem.getPrice()));
        } else {
            String amount = et_money.getText().toString();
            if (amount.contains(".")) {
                showToastIfNotEmpty("请输入正确金额");
                return;
            }
            // The dot check above guarantees that only whole-number text reaches this parse.
            onCommentDelete(NumberFormatUtils.parseIntSafe(amount));
            try {
                double rmb = Double.parseDouble(et_money.getText().toString());
                BigDecimal sxphone = new BigDecimal("" + rmb * 100 + "");
                sxphone = new BigDecimal(sxphone.toBigInteger());
                mMoney = sxphone.toString();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Chooses the WeChat limit from mTongLianShown. When it is true, amounts above 50000 show the
     * contact dialog. When it is false, amounts above 3000 show a dialog that can switch to
     * Alipay; for example 5000 yuan shows it, and its right button resubmits the same input
     * through submitRechargeByAmount, which accepts 5000.
     */
    private void onCommentDelete(int rmb) {
        if (mTongLianShown) {
            if (rmb > MAX_BIG_AMOUNT) {
                showLimitDialog(true, "暂时不支持单笔超过50000元的充值服务，请联系客服充值", "大额充值步骤：\n1.联系客服获取Yami直充转账信息\n2.转账后与客服沟通，确认转账信息\n3.官方确认到账后，我们将为你的账户增加等值音符", "客服电话：000-00000000", "调整充值金额", "联系客服");
            } else {
                mAmount = rmb + "";
                if (TextUtils.equals(mFirstChargeStatus, "2")) {
                    // With first-charge status "2" the WeChat order is requested at once, skipping
                    // the luck count.
                    presenter.loadWxPayInfo(UserSession.getCustomerId(), mAmount, "2");
                } else {
                    presenter.loadLuckCount(mAmount);
                }
            }
        } else {
            if (rmb > MAX_WECHAT_AMOUNT) {
                showLimitDialog(false, "暂时不支持单笔超过3000元的微信充值服务，请使用支付宝支付", "支付宝充值说明：\n1.请选择付款方式：账户余额\n2.请确保你的支付宝账户余额大于：3000元", "支付宝余额充值步骤：财富-账户余额-充值", "调整充值金额", "使用支付宝支付");
            } else {
                mAmount = rmb + "";
                if (TextUtils.equals(mFirstChargeStatus, "2")) {
                    presenter.loadWxPayInfo(UserSession.getCustomerId(), mAmount, "2");
                } else {
                    presenter.loadLuckCount(mAmount);
                }
            }
        }
    }


    /**
     * 显示充值限额提示弹窗
     */
    private void showLimitDialog(final boolean isWx, String first, String second, String third, String btnLeft, String btnRight) {
        // 自定义弹窗
        final BaseCenterDialog dialog = new BaseCenterDialog(activity);
        // The dialog uses the same layout for both limits; only the three text lines and two
        // button labels differ.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_recharge_change, null);
        TextView first_desc_tv = (TextView) view.findViewById(R.id.first_desc_tv);
        // Only the first line gets the shared text style applied by ViewUtils.
        ViewUtils.applyTextStyle(first_desc_tv);
        TextView second_desc_tv = (TextView) view.findViewById(R.id.second_desc_tv);
        TextView third_desc_tv = (TextView) view.findViewById(R.id.third_desc_tv);
        //左边按钮
        TextView left_btn_tv = (TextView) view.findViewById(R.id.left_btn_tv);
        //右边按钮
        TextView right_btn_tv = (TextView) view.findViewById(R.id.right_btn_tv);
        first_desc_tv.setText(first);
        second_desc_tv.setText(second);
        third_desc_tv.setText(third);
        left_btn_tv.setText(btnLeft);
        right_btn_tv.setText(btnRight);
        // 取消
        left_btn_tv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (dialog != null) {
                    // The left button only closes the dialog, so the user can change the amount
                    // and press pay again.
                    dialog.dismiss();
                }
            }
        });
        // 联系客服或改用支付宝支付
        right_btn_tv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // When isWx is true, the right button opens KeFuActivity. When it is false, the
                // right button selects Alipay and resubmits the current amount through
                // submitRechargeByAmount. Both buttons dismiss the dialog.
                if (isWx) {
                    openActivity(KeFuActivity.class);
                } else {
                    mZfbWay.setSelected(true);
                    mWxWay.setSelected(false);
                    submitRechargeByAmount();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Content is set before show; cancel on back press and outside tap are enabled right
        // after.
        dialog.setContentView(view);
        dialog.show();
        // 可取消
        dialog.setCancelable(true);
        // 点击外部可取消
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public int getLayoutId() {
        // Layout whose ids the @BindView fields above must match.
        return R.layout.activity_recharge_cashnew;
    }

    /**
     * 充值点击支付上报
     *
     * @param paymentMethod 支付方式
     * @param status        支付状态
     */
    public void reportPaymentClick(String paymentMethod, String status) {
        // Packs the payment way and outcome into the extra JSON sent with the click event.
        JSONObject extra = new JSONObject();
        try {
            extra.put("payment_method", paymentMethod);
            extra.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both ways report under the same event key and are told apart by payment_method and
        // status.
        StatisticsUtils.trackClickWithPages("recharge_payment_click", "立即支付点击", sourcePage, "recharge_page", extra);
    }

    public void onPaymentStatusLoaded() {

    }
}
