/*
 * Shows the user's wallet balances, which WalletPresenter2 fetches and hands back through
 * showBalance as the RechargeContract.View2. initView attaches the presenter, then styles the
 * amount texts, shadows the two cards and wires the click handlers before the first loadBalance.
 * onResume asks for the balance again. Four status ints from the launching intent decide whether
 * each withdrawal row opens a help page or a prompt dialog, and that dialog leads to real-name
 * verification or to the anchor application. The latest decibelAmountsSum is kept in decibelAmount
 * and passed on to ExchangeActivity.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import androidx.cardview.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sxu.shadowdrawable.ShadowDrawable;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.UrlConstants;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.contract.RechargeContract;
import com.cybetra.yami.ui.user.presenter.WalletPresenter2;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

public class MyWalletActivity extends BaseActivity<WalletPresenter2> implements RechargeContract.View2{
    /**
     * Read by the linehz handler; only 2 opens the withdrawal help page.
     */
    int vState=0;
    /**
     * Read by the linefb handler and again in onRealNameConfirm, where 0 selects the card-based
     * verification screen.
     */
    int state = 0;
    /**
     * Not read in this class except as the value handed to showApplyAnchorDialog.
     */
    int applyBigvStatus=0;
    /**
     * Checked before state in the linefb handler; 2 opens the help page.
     */
    int anchorStatus=0;
    @BindView(R.id.exchange_btn)
    Button btExchange;
    @BindView(R.id.recharge_btn)
    TextView recharge_btn;
    @BindView(R.id.iv_left_action_img)
    ImageView iv_left_action_img;
    @BindView(R.id.iv_right_action_img)
    ImageView iv_right_action_img;
    @BindView(R.id.my_balance)
    TextView tvBalance;
    @BindView(R.id.tv_fb)
    TextView tv_fb;
    @BindView(R.id.tv_hz)
    TextView tv_hz;
    @BindView(R.id.linefb)
    LinearLayout linefb;
    @BindView(R.id.linehz)
    LinearLayout linehz;
    @BindView(R.id.card_view)
    CardView card_view;
    @BindView(R.id.card_view2)
    CardView card_view2;
    @BindView(R.id.tv_blueyf)
    TextView tvBlueYf;
    @BindView(R.id.tv_redyf)
    TextView tvRedYf;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mywallet;
    }

    @Override
    public void initView() {
        // Set before the recharge handler reads it as the source_page extra.
        defaultSourcePage="wallet_personal_page";
        setStatusBarPlaceVisibility(View.GONE);
        // Attach before the first balance request below so its result can reach
        // showBalance.
        presenter.attachView(this);
        // All five texts styled here are the ones showBalance later fills.
        ViewUtils.styleAmountText(tvBalance);
        ViewUtils.styleAmountText(tvRedYf);
        ViewUtils.styleAmountText(tvBlueYf);
        ViewUtils.styleAmountText(tv_fb);
        ViewUtils.styleAmountText(tv_hz);
        applyShadow(card_view);
        applyShadow(card_view2);
        btExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtils.trackClickWithPages("exchange_wallet_personal_click","点击我要兑换", "personal_page", "wallet_personal_page");
                Intent intent = new Intent(MyWalletActivity.this,ExchangeActivity.class);
                // decibelAmount is the unfloored sum from the last showBalance, or 0 if no balance
                // has arrived yet.
                intent.putExtra("fbNum",decibelAmount);
                startActivity(intent);
            }
        });
        iv_left_action_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtils.trackClickWithPages("top_up_wallet_personal_click","点击我要充值", "personal_page", "wallet_personal_page");
                startActivity(new Intent(MyWalletActivity.this, RechargeCashActivity.class).putExtra("source_page", defaultSourcePage));
            }
        });

        // getInt returns 0 for an absent key, so without these extras every status stays 0 and
        // both rows fall through to their dialogs.
        if (getIntent() !=null && getIntent().getExtras() != null){
            vState = getIntent().getExtras().getInt("vState");
            state = getIntent().getExtras().getInt("state");
            applyBigvStatus = getIntent().getExtras().getInt("applyBigvStatus");
            anchorStatus = getIntent().getExtras().getInt("anchorStatus");
        }
        // The presenter was attached above, so this result can reach showBalance.
        presenter.loadBalance(UserSession.getCustomerId());
        linehz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any value but 2, including the default 0, shows the anchor prompt with
                // applyBigvStatus instead.
                if (vState == 2) {
                    SchemeRouter.open(
                            MyWalletActivity.this,
                            AppEnvironment.h5Url + "/help/decibelwithdrawals"
                    );
                }else {
                    showApplyAnchorDialog(applyBigvStatus);
                }

            }
        });
        linefb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // anchorStatus 2 or state 2 opens the same help page, with anchorStatus tested
                // first. Any other pair shows the real-name prompt, so state reaches that dialog
                // as something other than 2.
                if (anchorStatus == 2) {
                    SchemeRouter.open(
                            MyWalletActivity.this,
                            AppEnvironment.h5Url + "/help/decibelwithdrawals"
                    );
                }else if (state == 2) {
                    SchemeRouter.open(
                            MyWalletActivity.this,
                            AppEnvironment.h5Url + "/help/decibelwithdrawals"
                    );
                }else {
                    showRealNameDialog();
                }
            }
        });
        iv_right_action_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeRouter.open(MyWalletActivity.this,UrlConstants.HELP_WALLET);
            }
        });


    }

    @Override
    public void initListener() {
    }
    /**
     * Sets a white card background and a grey shadow with alpha 0x80, about half opaque. The 6 and
     * 8 sizes go through dp2px, while the last two arguments, 0 and 5, are passed as raw numbers.
     */
    private void applyShadow(CardView view) {
        ShadowDrawable.setShadowDrawable(
                view,
                Color.parseColor("#ffffff"),
                DensityUtils.dp2px(this, 6.0F),
                Color.parseColor("#80D9DADD"),
                DensityUtils.dp2px(this, 8.0F),
                0,
                5
        );
    }
    /**
     * The positive button goes through onRealNameConfirm, which reads state at click time. The
     * negative button only dismisses.
     */
    public void showRealNameDialog() {
        PromptDialog.builder(context)
                .setTitle("提示", R.color.color_111111, R.dimen.dimen_18sp)
                .setMessage("你还没有实名认证，认证后去提现", R.color.color_262626, R.dimen.dimen_15sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_5dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setPositiveStyle(R.dimen.dimen_18sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("去认证", this::onRealNameConfirm)
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", MyWalletActivity::dismissRealNameDialog)
                .build()
                .show();
    }

    private void onRealNameConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // state 0 opens UserAuthenticationCardActivity2 with params_type 2. Any other value opens
        // UserAuthenticationActivity with params_refer_url 1.
        if (state == 0) {
            Intent intent = new Intent(this, UserAuthenticationCardActivity2.class);
            intent.putExtra("params_type", 2);
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, UserAuthenticationActivity.class);
            intent.putExtra("params_refer_url", 1);
            startActivity(intent);
        }

    }


    /**
     * Static because dismissing needs nothing from the activity.
     */
    private static void dismissRealNameDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * This parameter hides the anchorStatus field. The linehz handler passes applyBigvStatus, and
     * the lambda below captures that value, not the field, for JoinAnchorActivity.
     */
    public void showApplyAnchorDialog(int anchorStatus) {
        PromptDialog.builder(context)
                .setHideTitle(true)
                .setMessage("快去申请成为声优使用提现功能吧!", R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_6dp, R.dimen.dimen_25dp, R.dimen.dimen_6dp, R.dimen.dimen_25dp)
                .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("去申请", (dialog, which) -> onAnchorApplyConfirm(anchorStatus, dialog, which))
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_AEB0B3, R.color.color_FFFFFF)
                .setNegativeButton("取消", MyWalletActivity::dismissAnchorDialog)
                .build()
                .show();
    }

    private void onAnchorApplyConfirm(int anchorStatus, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The status captured by the dialog is passed along with the constant 2.
        JoinAnchorActivity.start(context,anchorStatus,2);
    }

    private static void dismissAnchorDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so balances changed on the recharge or exchange
        // screens are shown again.
        presenter.loadBalance(UserSession.getCustomerId());
        // Paired with pageEndWithPages in onPause under the same page key.
        StatisticsUtils.pageStartWithTitle("wallet_personal_view_page","浏览我的钱包页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.pageEndWithPages("wallet_personal_view_page","浏览我的钱包页面","personal_page", "wallet_personal_page");
    }

    /**
     * Updated only by showBalance and read by the exchange click handler.
     */
    double decibelAmount=0;
    @Override
    public void showBalance(MyBalanceBean myBalanceBean) {
        // A null bean leaves the previous texts and decibelAmount unchanged.
        if (myBalanceBean == null){
            return;
        }
        // For blueAmounts 1234.56, Math.floor gives 1234.0. The text "1234.0" passes through
        // parseRoundedDouble, becomes a string again and then goes to formatWithThousands.
        tvBlueYf.setText(NumberFormatUtils.formatWithThousands(NumberFormatUtils.parseRoundedDouble(Math.floor(myBalanceBean.blueAmounts) + "") + ""));
        tvRedYf.setText(NumberFormatUtils.formatWithThousands(NumberFormatUtils.parseRoundedDouble(Math.floor(myBalanceBean.redAmounts) + "") + ""));
        tvBalance.setText(NumberFormatUtils.formatWithThousands(NumberFormatUtils.parseRoundedDouble(Math.floor(myBalanceBean.rechargeAmounts) + "") + ""));
        // Unlike the four other amounts, remainderAmounts skips Math.floor, so any fraction
        // reaches parseRoundedDouble.
        tv_hz.setText(NumberFormatUtils.formatWithThousands(NumberFormatUtils.parseRoundedDouble(myBalanceBean.remainderAmounts + "") + ""));
        tv_fb.setText(NumberFormatUtils.formatWithThousands(NumberFormatUtils.parseRoundedDouble(Math.floor(myBalanceBean.decibelAmountsSum) + "") + ""));
        // The unfloored sum is stored, so ExchangeActivity gets the fraction that tv_fb does not
        // show.
        decibelAmount=myBalanceBean.decibelAmountsSum;
    }
}
