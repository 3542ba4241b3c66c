/*
 * Shows a chooser panel over a dimmed background for exchanging into red or blue notes; it
 * launches ExchangeYfActivity with the matching pair of codes and then closes. The mode comes from
 * the int extra "yf" written by startForResult: 1 selects red and any other value selects blue.
 * The window opens and closes with no animation while the panel slides up in code. Page-view
 * tracking starts in onResume and ends in onPause, under names chosen by the same mode.
 */
package com.cybetra.yami.ui.user.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.user.contract.ContractAlpha;
import com.cybetra.yami.ui.user.presenter.ChargeHistoryPresenter;

public class SelectExchangeActivity extends BaseActivity<ChargeHistoryPresenter> implements ContractAlpha.ContractAlphaView {


    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_useyf)
    TextView tvUseyf;
    @BindView(R.id.tv_usefb)
    TextView tvUsefb;


    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * True when the launching intent's "yf" extra equals 1; the lifecycle tracking methods read
     * it.
     */
    private boolean redNotesMode;

    /**
     * The zero-duration transition stops the window from animating, so the only motion seen is the
     * panel slide in initView.
     */
    public static void startForResult(Activity activity, int request, int yf) {
        Intent intent = new Intent(activity, SelectExchangeActivity.class);
        intent.putExtra("yf", yf);
        activity.startActivityForResult(intent, request);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void initView() {
        presenter.attachView(this);
        viewBg.setAlpha(0.5f);
        llContent.setAlpha(1f);
        // The panel starts 300 pixels below its resting place and slides to 0 over 300 ms.
        ObjectAnimator.ofFloat(llContent, "translationY", 300, 0f).setDuration(300).start();

        // getExtras() is dereferenced directly, so the activity must be launched with extras, as
        // startForResult does. A missing "yf" key reads as 0 and selects blue mode.
        redNotesMode = getIntent().getExtras().getInt("yf") == 1;

        if (redNotesMode) {
            tvUsefb.setText("使用分贝兑换");
        } else {
            tvUsefb.setText("使用赫兹兑换");
        }
    }

    @Override
    public void initListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the dimmed background view dismisses the chooser, the same as the cancel button.
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvUseyf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the extra instead of redNotesMode, which gives the same mode. The first
                // argument is 5 in both modes; the second is 1 for red and 3 for blue, the same
                // second argument tvUsefb passes.
                if (getIntent().getExtras().getInt("yf") == 1) {
                    StatisticsUtils.trackClickWithPages("user_notes_option_red_notes_exchange_click", "点击使用音符兑换红音符", "exchange_wallet_personal_page", "option_red_notes_exchange_page");
                    ExchangeYfActivity.start(SelectExchangeActivity.this, 5, 1);
                } else {
                    StatisticsUtils.trackClickWithPages("user_notes_option_blue_notes_exchange_click", "点击使用音符兑换蓝音符", "exchange_wallet_personal_page", "option_blue_notes_exchange_page");
                    ExchangeYfActivity.start(SelectExchangeActivity.this, 5, 3);
                }
                finish();
            }
        });
        tvUsefb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike tvUseyf, the first argument here depends on the mode: 2 for red and 4 for
                // blue, matching the label chosen in initView.
                if (getIntent().getExtras().getInt("yf") == 1) {
                    StatisticsUtils.trackClickWithPages("user_db_option_red_notes_exchange_click", "点击使用分贝兑换红音符", "exchange_wallet_personal_page", "option_red_notes_exchange_page");
                    ExchangeYfActivity.start(SelectExchangeActivity.this, 2, 1);
                } else {
                    StatisticsUtils.trackClickWithPages("user_hz_option_blue_notes_exchange_click", "点击使用赫兹兑换蓝音符", "exchange_wallet_personal_page", "option_blue_notes_exchange_page");
                    ExchangeYfActivity.start(SelectExchangeActivity.this, 4, 3);
                }
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking names follow the mode, so each start in onResume pairs with an end in onPause
        // under the same page id.
        if (redNotesMode) {
            StatisticsUtils.pageStartWithTitle("option_red_notes_exchange_view_page", "浏览点击红音符兑换页面");
        } else {
            StatisticsUtils.pageStartWithTitle("option_blue_notes_exchange_view_page", "浏览点击蓝音符兑换页面");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (redNotesMode) {
            StatisticsUtils.pageEndWithPages("option_red_notes_exchange_view_page", "浏览点击红音符兑换页面", "exchange_wallet_personal_page", "option_red_notes_exchange_page");
        } else {
            StatisticsUtils.pageEndWithPages("option_blue_notes_exchange_view_page", "浏览点击蓝音符兑换页面", "exchange_wallet_personal_page", "option_blue_notes_exchange_page");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isStatusBarCompat() {
        return false;
    }

    @Override
    public boolean useTransitionAnimation() {
        return false;
    }

    @Override
    public void finish() {
        // Runs after super.finish() so that the exit, like the entry, has no window animation;
        // every dismiss path here goes through finish.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_exchange;
    }

    @Override
    public void showContent() {

    }
}
