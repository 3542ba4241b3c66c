/*
 * Lets the user trade one balance (notes, decibels or hertz, chosen by the "use" extra) for red or
 * blue notes (chosen by the "to" extra). initView retitles and re-lays out the screen for that
 * pair, and onResume asks the presenter for the balance, which comes back through showBalance and
 * is cached in balance. The amount is either one of six preset grid items or a typed number; while
 * text is present the grid selection is disabled. The confirm dialog checks the amount against the
 * cached balance and then calls submitBind or shows the insufficient-balance dialog;
 * onExchangeSuccess reloads the balance. Page-view and click statistics use keys picked by the
 * same type pair.
 */
package com.cybetra.yami.ui.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.ItemClickListener;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.home.widget.SpaceItemDecorationHV;
import com.cybetra.yami.ui.user.adapter.ExchangeCoinAdapter;
import com.cybetra.yami.ui.user.bean.ChargeConfigItem;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.contract.BalanceContract;
import com.cybetra.yami.ui.user.presenter.BalancePresenter;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * As BalanceContract.View2, the screen receives balance results in showBalance and exchange
 * results in onExchangeSuccess from the attached BalancePresenter.
 */
public class ExchangeYfActivity extends BaseActivity<BalancePresenter> implements BalanceContract.View2 {
    private ExchangeCoinAdapter coinAdapter;
    private List<ChargeConfigItem> chargeItems;
    /**
     * Last balance from showBalance. It stays null until the first response, so until then the
     * confirm dialog compares against a limit of 0 and any positive amount goes to the
     * insufficient dialog.
     */
    MyBalanceBean balance;

    @BindView(R.id.recharge_btn)
    TextView recharge_btn;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_rechargeamount)
    TextView tv_rechargeamount;
    @BindView(R.id.gcoin_gridview)
    RecyclerView mGCoinList;

    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.line_content)
    LinearLayout line_content;
    @BindView(R.id.line_ze)
    LinearLayout line_ze;
    @BindView(R.id.tv_totalm)
    TextView tv_totalm;
    @BindView(R.id.tvexs)
    TextView tvexs;
    @BindView(R.id.viewc)
    View viewc;
    @BindView(R.id.tv_withdrawhb1)
    TextView tv_withdrawhb1;
    @BindView(R.id.tv_withdrawfbnum)
    TextView tv_withdrawfbnum;
    @BindView(R.id.iv_yf)
    ImageView iv_yf;


    /**
     * Type codes carried in the start extras: exchangeType is compared with 2, 4 and 5, targetType
     * only with 1, so any other target is handled as blue.
     */
    public static final int TYPE_RED_NOTE = 1;//红音符
    public static final int TYPE_DECIBEL = 2;
    public static final int TYPE_BLUE_NOTE = 3;//蓝音符
    public static final int TYPE_HERTZ = 4;
    public static final int TYPE_MUSIC = 5;
    /**
     * Each preset becomes a ChargeConfigItem whose price and priceVb are the same string; the
     * confirm path does not run the multiple-of-100 check on these.
     */
    String[] presetPrices = { "100", "500", "1000", "5000", "10000", "50000" };
    int exchangeType;
    int targetType;
    /**
     * Set to the first preset in initListener and replaced on each grid click; the confirm dialog
     * reads its price whenever the text field is empty.
     */
    ChargeConfigItem selectedItem;
    int selectedPosition=0;

    /**
     * Puts the exchange type under "use" and the target type under "to"; initView reads both keys
     * back from the extras.
     */
    public static void start(Context mContext,int useType,int toTYpe) {
        Intent intent = new Intent(mContext, ExchangeYfActivity.class);
        intent.putExtra("use",useType);
        intent.putExtra("to",toTYpe);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchangeyfnew;
    }

    public void onEmpty() {

    }

    @Override
    public void initView() {
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mPresenter.attachView(this);
        // getExtras() is dereferenced directly, so the screen expects to be opened with both
        // extras present, as start does.
        exchangeType=getIntent().getExtras().getInt("use");
        targetType=getIntent().getExtras().getInt("to");
        // Notes mode hides viewc and re-anchors three views; assigning -1 clears a constraint
        // (ConstraintLayout's UNSET), so tv_rechargeamount moves from below line_ze to its right,
        // centred vertically on it.
        if (exchangeType==TYPE_MUSIC){
            if (targetType==TYPE_RED_NOTE){
                titlebar.setTitle("音符兑换红音符");
                iv_yf.setImageResource(R.mipmap.red_music_icon);
            }else {
                titlebar.setTitle("音符兑换蓝音符");
                iv_yf.setImageResource(R.mipmap.bule_music_icon);
            }

            iv_icon.setImageResource(R.mipmap.yinfu_icon);
            tv_totalm.setText("音符总额：");
            viewc.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) tvexs.getLayoutParams();
            params2.leftMargin= DensityUtils.dip2px(this,23);
            params2.rightToRight=-1;
            params2.leftToLeft=R.id.line_ze;
            params2.topToBottom=R.id.line_ze;
            tvexs.setLayoutParams(params2);


            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) line_ze.getLayoutParams();
            params1.rightToRight=-1;
            params1.leftMargin= DensityUtils.dip2px(this,12);
            line_ze.setLayoutParams(params1);


            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tv_rechargeamount.getLayoutParams();
            params.rightToRight=-1;
            params.leftToLeft=-1;
            params.leftToRight=R.id.line_ze;
            params.topToBottom=-1;
            params.rightToRight=-1;
            params.topToTop=R.id.line_ze;
            params.bottomToBottom=R.id.line_ze;
            params.leftMargin=DensityUtils.dip2px(this,2);
            params.topMargin=0;
            tv_rechargeamount.setLayoutParams(params);

        }else  if (exchangeType==TYPE_DECIBEL){
            titlebar.setTitle("分贝兑换红音符");
            iv_icon.setImageResource(R.mipmap.fenbei_icon);
            tv_totalm.setText("分贝总额");
            tv_withdrawhb1.setText("可兑换分贝");
            iv_yf.setImageResource(R.mipmap.red_music_icon);
            viewc.setVisibility(View.VISIBLE);
        }else  if (exchangeType==TYPE_HERTZ){
            titlebar.setTitle("赫兹兑换蓝音符");
            iv_icon.setImageResource(R.mipmap.hezi_icon);
            tv_totalm.setText("赫兹总额");
            tv_withdrawhb1.setText("可兑换赫兹");
            iv_yf.setImageResource(R.mipmap.bule_music_icon);
            viewc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the limit after returning from the recharge screen
        // opened by the insufficient dialog.
        mPresenter.getBalance(UserSession.getUid());


        // The page-start keys here must pair with the page-end keys in onPause for the same type
        // pair.
        if (exchangeType==TYPE_MUSIC){
            if (targetType==TYPE_RED_NOTE){
                StatisticsUtils.pageStartWithTitle("red_notes_exchanges_view_page", "浏览音符兑换红音符页面");
            }else {
                StatisticsUtils.pageStartWithTitle("blue_notes_exchanges_view_page", "浏览音符兑换蓝音符页面");
            }
        }else  if (exchangeType==TYPE_DECIBEL){
            StatisticsUtils.pageStartWithTitle("db_notes_exchanges_view_page", "浏览分贝兑换红音符页面");
        }else  if (exchangeType==TYPE_HERTZ){
            StatisticsUtils.pageStartWithTitle("hz_notes_exchanges_view_page", "浏览赫兹兑换蓝音符页面");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (exchangeType==TYPE_MUSIC){
            if (targetType==TYPE_RED_NOTE){
                StatisticsUtils.pageEndWithPages("red_notes_exchanges_view_page", "浏览音符兑换红音符页面", "option_red_notes_exchange_page", "red_notes_exchanges_page");
            }else {
                StatisticsUtils.pageEndWithPages("blue_notes_exchanges_view_page", "浏览音符兑换蓝音符页面", "option_blue_notes_exchange_page", "blue_notes_exchanges_page");
            }
        }else  if (exchangeType==TYPE_DECIBEL){
            StatisticsUtils.pageEndWithPages("db_notes_exchanges_view_page", "浏览分贝兑换红音符页面", "option_red_notes_exchange_page", "db_notes_exchanges_page");
        }else  if (exchangeType==TYPE_HERTZ){
            StatisticsUtils.pageEndWithPages("hz_notes_exchanges_view_page", "浏览赫兹兑换蓝音符页面", "option_blue_notes_exchange_page", "hz_notes_exchanges_page");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDuration(long time) {
        super.onDuration(time);
    }

    @Override
    public void initListener() {
        int spacing = DensityUtils.dip2px(this, 12);
        // Number-only input keeps signs out of the field; the confirm dialog still rejects any
        // text containing a dot.
        et_money.setInputType(InputType.TYPE_CLASS_NUMBER);
        mGCoinList.setLayoutManager(new GridLayoutManager(this, 2));

        mGCoinList.addItemDecoration(new SpaceItemDecorationHV(spacing, spacing));
        coinAdapter = new ExchangeCoinAdapter();
        mGCoinList.setAdapter(coinAdapter);

        // The adapter gets coin type 2 for a red-note target and 1 for any other.
        if (targetType==TYPE_RED_NOTE){
            coinAdapter.setCoinType(2);
        }else {
            coinAdapter.setCoinType(1);
        }

        listenKeyboard(this);
        coinAdapter.setOnItemClickListener(new ItemClickListener<ChargeConfigItem>() {
            @Override
            public void onItemClick(ChargeConfigItem o, View v, int position) {

                // Clearing the text fires afterTextChanged with an empty value, which hides iv_yf
                // again and re-enables grid selection, so a preset pick always replaces a typed
                // amount.
                selectedItem = o;
                iv_yf.setVisibility(View.GONE);
                et_money.setText("");
                selectedPosition=position;

                coinAdapter.setSelectionEnabled(true);

                if (exchangeType==TYPE_MUSIC){
                    if (targetType==TYPE_RED_NOTE){
                        StatisticsUtils.trackClickWithPages("choose_number_red_notes_exchanges_click",
                                "选择音符兑换红音符数量", "option_red_notes_exchange_page", "red_notes_exchanges_page", NSMap.create().put("content_title",o.getPrice()).get());
                    }else {
                        StatisticsUtils.trackClickWithPages("choose_number_blue_notes_exchanges_click",
                                "选择音符兑换蓝音符数量", "option_blue_notes_exchange_page", "blue_notes_exchanges_page", NSMap.create().put("content_title",o.getPrice()).get());
                    }
                }else  if (exchangeType==TYPE_DECIBEL){
                    StatisticsUtils.trackClickWithPages("choose_number_db_notes_exchanges_click",
                            "选择分贝兑换红音符数量", "option_red_notes_exchange_page", "db_notes_exchanges_page", NSMap.create().put("content_title",o.getPrice()).get());

                }else  if (exchangeType==TYPE_HERTZ){
                    StatisticsUtils.trackClickWithPages("choose_number_hz_notes_exchanges_click",
                            "选择赫兹兑换蓝音符数量", "option_blue_notes_exchange_page", "hz_notes_exchanges_page", NSMap.create().put("content_title",o.getPrice()).get());

                }
            }
        });

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A typed amount takes precedence over the preset in both the confirm dialog and
                // the click statistics, so grid selection is shown disabled while text exists and
                // restored once the field is empty.
                if (TextUtils.isEmpty(editable.toString())) {
                    iv_yf.setVisibility(View.GONE);
                    et_money.setTextSize(15);
                    coinAdapter.setSelectionEnabled(true);
                    coinAdapter.notifyDataSetChanged();

                } else {
                    iv_yf.setVisibility(View.VISIBLE);
                    et_money.setTextSize(18);
                    coinAdapter.setSelectionEnabled(false);
                    coinAdapter.notifyDataSetChanged();
                }
            }
        });

        chargeItems = new ArrayList<>();
        for (String m:presetPrices){
            ChargeConfigItem chargeConfigItem=new ChargeConfigItem();
            chargeConfigItem.setPrice(m);
            chargeConfigItem.setPriceVb(m);
            chargeItems.add(chargeConfigItem);
        }
        // With nothing picked, confirming uses this first preset, so the default exchange amount
        // is "100".
        selectedItem =chargeItems.get(0);
        coinAdapter.setData(chargeItems);


        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The dialog opens first; value below is used only for the click event, and the
                // dialog reads the field again when its positive button is pressed.
                showExchangeConfirmDialog();

                String value="";
                if(TextUtils.isEmpty(et_money.getText().toString())){
                    if (selectedItem!=null) {
                        value = selectedItem.getPrice();
                    }
                }else {
                    value = et_money.getText().toString();
                }

                if (exchangeType==TYPE_MUSIC){
                    if (targetType==TYPE_RED_NOTE){
                        StatisticsUtils.trackClickWithPages("confirm_exchanges_red_notes_exchanges_click",
                                "点击确认音符兑换兑换红音符", "option_red_notes_exchange_page", "red_notes_exchanges_page", NSMap.create().put("content_title",value).get());
                    }else {
                        StatisticsUtils.trackClickWithPages("confirm_exchanges_blue_notes_exchanges_click",
                                "点击确认音符兑换蓝音符", "option_blue_notes_exchange_page", "blue_notes_exchanges_page", NSMap.create().put("content_title",value).get());
                    }
                }else  if (exchangeType==TYPE_DECIBEL){
                    StatisticsUtils.trackClickWithPages("confirm_exchanges_db_notes_exchanges_click",
                            "点击确认分贝兑换红音符", "option_red_notes_exchange_page", "db_notes_exchanges_page", NSMap.create().put("content_title",value).get());

                }else  if (exchangeType==TYPE_HERTZ){
                    StatisticsUtils.trackClickWithPages("confirm_exchanges_hz_notes_exchanges_click",
                            "点击确认赫兹兑换蓝音符", "option_blue_notes_exchange_page", "hz_notes_exchanges_page", NSMap.create().put("content_title",value).get());

                }
            }
        });
    }

    /**
     * Builds a confirm prompt whose positive button picks a price code and balance limit from the
     * type pair, takes the amount from the field or selectedItem, validates a typed amount as a
     * whole multiple of 100, then either submits through the presenter or shows the insufficient
     * dialog; the negative button only dismisses.
     */
    public void showExchangeConfirmDialog() {
        PromptDialog.builder(this)
                .setTitle("", R.color.color_262626, R.dimen.dimen_18sp)
                .setCancelable(true)
                .setMessage("确定要兑换吗？", R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();

                    // Codes by pair: notes→red "64", notes→blue "63", decibel "66", hertz "65";
                    // "63" stays when exchangeType matches no branch. The code is passed as
                    // submitBind's second argument.
                    String price="63";
                    double totalV =0;
                    if (exchangeType==TYPE_MUSIC) {
                        if (targetType == TYPE_RED_NOTE) {
                            price = "64";
                        } else {
                            price = "63";
                        }
                        // The limit is rechargeAmounts in notes mode and the parsed withdrawable
                        // string in the other modes; a null balance, or null hertz string, leaves
                        // it at 0.
                        if (balance != null)
                            totalV = balance.rechargeAmounts;
                    }else  if (exchangeType==TYPE_DECIBEL){
                        if (balance != null)
                            totalV = NumberFormatUtils.parseRoundedDouble(balance.decibeWithDrawAmounts);
                        price="66";
                    }else  if (exchangeType==TYPE_HERTZ){
                        if (balance != null&&balance.hertzWithDrawAmounts!=null)
                            totalV = NumberFormatUtils.parseRoundedDouble(balance.hertzWithDrawAmounts);
                        price="65";
                    }


                    String select = "";
                    // The dialog has already been dismissed, so each validation failure just
                    // toasts and returns without submitting. Example: "250" gives c=50 and is
                    // rejected, "50" fails a<100, and "300" gives c=0 with a>=100 and is accepted.
                    if (TextUtils.isEmpty(et_money.getText().toString())) {
                        select = selectedItem.getPrice() ;
                    } else {
                        String newPrice=et_money.getText().toString();
                        if (newPrice.contains(".")){
                            showToast("请输入100整数倍");

                            return;
                        }
                        int  a=NumberFormatUtils.parseIntSafe(newPrice);

                        int c=a%100;
                        if(c>0|| a <100){
                            showToast("请输入100整数倍");
                            return;
                        }
                        select = et_money.getText().toString() ;
                    }

                    // Equal values pass: selecting "500" with a limit of 500 submits, while a
                    // limit of 300 opens the insufficient dialog.
                    if (NumberFormatUtils.parseRoundedDouble(select) > totalV) {
                        showInsufficientDialog();

                    } else {
                        mPresenter.submitBind(UserSession.getUid(), price, select);
                    }
                })
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

    /**
     * Holds the keyboard state from the previous layout pass, so margins change only when the
     * state flips, not on every layout.
     */
    private boolean keyboardVisible;//记录键盘是否被打开
    public void listenKeyboard(Activity a) {
        final View decorView = a.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取视图的可视区域
                decorView.getWindowVisibleDisplayFrame(rect);
                // heightDiff is the visible frame height, not a difference. Example: decor height
                // 2000 and visible height 1200 give 0.6 < 0.8, which counts as the keyboard being
                // shown.
                int heightDiff = rect.bottom-rect.top;
                int allHeight = decorView.getHeight();
                boolean keyboardVisible = 1.0 * heightDiff / allHeight < 0.8;

                //当前状态与记录状态不等时
                if (keyboardVisible != ExchangeYfActivity.this.keyboardVisible) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) line_content.getLayoutParams();

                    if (keyboardVisible){
                        System.out.println("11111");

                        // Shifts the content up by the amount the field overflows the visible
                        // area. Example: field y 1100 plus height 100 is 1200; with 1100 visible,
                        // p=100 and the top margin becomes -100. If the field already fits,
                        // nothing moves.
                        int h=getEditTextY();
                        if ((h+getEditTextHeight())>heightDiff){
                            int p=(h+getEditTextHeight())-heightDiff;
                            params.setMargins(0, -p, 0, 0);
                            line_content.setLayoutParams(params);
                        }

                    }else {
                        // When the keyboard hides, the top margin goes back to 0, undoing any
                        // shift.
                        params.setMargins(0, 0, 0, 0);
                        line_content.setLayoutParams(params);
                    }

                }

                //把本次操作的状态改变并保存
                ExchangeYfActivity.this.keyboardVisible = keyboardVisible;
            }

        });
    }



    /**
     * Returns the field's top in window coordinates (index 1 of getLocationInWindow), which is
     * compared with the visible frame height in the keyboard listener.
     */
    public int getEditTextY() {

        //内容区域y坐标
        int contentY = 0;
        int[] viewLocation = new int[2];
        //获取控件在窗口中的位置
        et_money.getLocationInWindow(viewLocation);
        System.out.println("getLocationInWindow:"+viewLocation[0]+","+viewLocation[1] );
        contentY = viewLocation[1];
        return contentY;
    }



    public int getEditTextHeight() {
        return et_money.getHeight();
    }




    @Override
    public void showBalance(MyBalanceBean balance) {
        // The balance is cached before formatting, so the confirm limits are updated even if a
        // later step throws; an exception leaves the remaining labels as they were.
        this.balance = balance;
        try {
            if (exchangeType==TYPE_MUSIC){
                // In notes mode the total and the maximum shown both come from rechargeAmounts
                // printed as a long, and the withdrawable rows are hidden.
                tv_rechargeamount.setText("" + NumberFormatUtils.parseLongSafe(""+balance.rechargeAmounts));
                tv_withdrawhb1.setVisibility(View.GONE);
                tv_withdrawfbnum.setVisibility(View.GONE);

                tvexs.setText("最高可兑换"+NumberFormatUtils.parseLongSafe(""+balance.rechargeAmounts)+""+(targetType==TYPE_RED_NOTE?"红音符":"蓝音符"));
            }else {

                // Decibel mode shows decibelAmountsSum and hertz mode shows remainderAmounts as
                // the total. The maximum text shows the withdrawable string unparsed, with a null
                // hertz value shown as "0".
                tv_rechargeamount.setText((exchangeType==TYPE_DECIBEL?NumberFormatUtils.parseLongSafe(""+balance.decibelAmountsSum)
                        :NumberFormatUtils.parseLongSafe(""+balance.remainderAmounts)) + "");
                tvexs.setText("最高可兑换"+(exchangeType==TYPE_DECIBEL?balance.decibeWithDrawAmounts:(balance.hertzWithDrawAmounts==null?"0":balance.hertzWithDrawAmounts))+(exchangeType==TYPE_DECIBEL?"红音符":"蓝音符"));
                tv_withdrawhb1.setVisibility(View.VISIBLE);
                tv_withdrawfbnum.setVisibility(View.VISIBLE);
                // The withdrawable count is filled only while UserSession has a user; a null
                // remainderWithDrawAmountSum shows an empty label.
                if (UserSession.getUser()!=null){
                    if (exchangeType==TYPE_DECIBEL) {
                        tv_withdrawfbnum.setText("" + NumberFormatUtils.parseLongSafe(""+balance.decibeWithDrawAmountSum));
                    }else {
                        tv_withdrawfbnum.setText(balance.remainderWithDrawAmountSum==null?"":("" + NumberFormatUtils.parseLongSafe(balance.remainderWithDrawAmountSum)));
                    }
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * Notes mode offers a button that opens RechargeCashActivity, and resuming afterwards
     * refetches the balance. Decibel and hertz modes show only a dismiss button, with a message
     * chosen by exchangeType.
     */
    public void showInsufficientDialog() {


        if (exchangeType==TYPE_MUSIC){
            PromptDialog.builder(context)

                    .setCancelable(true)
                    .setMessage("\n您的音符余额不足,\n请先充值音符再进行兑换～", R.color.color_262626, R.dimen.dimen_15sp)
                    .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_5dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveStyle(R.dimen.dimen_18sp, R.color.color_FF5D00, R.color.white)
                    .setPositiveButton("前往充值", (dialog, which) -> {
                        dialog.dismiss();
                        startActivity(new Intent(ExchangeYfActivity.this, RechargeCashActivity.class));

                    })
                    .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                    .setNegativeButton("我再想想", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .build()
                    .show();
        }else {
            String msg=exchangeType==TYPE_DECIBEL?"你的分贝不足,请确认兑换额度～":"你的赫兹不足,请确认兑换额度～";
            PromptDialog.builder(context)

                    .setCancelable(true)
                    .setMessage(msg, R.color.color_262626, R.dimen.dimen_15sp)
                    .setPadding(R.dimen.dimen_12dp, R.dimen.dimen_27dp, R.dimen.dimen_12dp, R.dimen.dimen_27dp)
                    .setMessageGravity(Gravity.CENTER)
                    .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                    .setNegativeButton("知道了", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .build()
                    .show();
        }



    }

    /**
     * Reloading the balance updates the labels and the cached limit used by the next confirm.
     */
    @Override
    public void onExchangeSuccess(String error) {
        showToast("兑换成功");
        mPresenter.getBalance(UserSession.getUid());
    }
}
