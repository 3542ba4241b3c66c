/*
 * Shows two exchange cards and opens an exchange screen depending on the tapped card and on the
 * data it reads. Tapping the first card asks the presenter to load data, and the answer comes back
 * through showCustomerHome to choose between ExchangeYfActivity and SelectExchangeActivity. The
 * second card opens SelectExchangeActivity directly with the last argument set to 2. openExchange
 * makes its choice from the exchange switch preference and the fbNum extra. Each resume reloads
 * the balance and starts page tracking, and each pause ends it.
 */
package com.cybetra.yami.ui.user.activity;

import android.graphics.Color;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sxu.shadowdrawable.ShadowDrawable;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.contract.CustomerHomeContract;
import com.cybetra.yami.ui.user.presenter.UserHomePresenter;
import com.cybetra.yami.ui.user.utils.AppPrefs;

public class ExchangeActivity extends BaseActivity<UserHomePresenter> implements CustomerHomeContract.View2 {

    @BindView(R.id.line_exg_redyf)
    LinearLayout mLineExgRedyf;

    @BindView(R.id.line_lyf)
    LinearLayout line_lyf;

    @BindView(R.id.card_view2)
    CardView card_view2;

    @BindView(R.id.card_view)
    CardView card_view;

    /**
     * Read once in initView; openExchange only compares it against zero.
     */
    double fbNum = 0;

    @Override
    public void initView() {
        // Must run before any click can call presenter.loadData, so results have a view to return
        // to.
        presenter.attachView(this);
        applyCardShadow(card_view);
        applyCardShadow(card_view2);

        // A missing fbNum key reads as 0, which makes openExchange open ExchangeYfActivity even
        // when the exchange switch is on.
        fbNum = getIntent().getExtras().getDouble("fbNum");
        // The choice of screen is not made here; it waits for the presenter's answer in
        // showCustomerHome.
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否是主播
                presenter.loadData();
            }
        });
        card_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtils.trackClickWithPages("blue_notes_exchanges_click", "点击蓝音符兑换", "wallet_personal_page", "exchange_wallet_personal_page");
                // The last argument 2 sets this card apart from the calls with 1 made from
                // showCustomerHome and openExchange.
                SelectExchangeActivity.startForResult(ExchangeActivity.this, 0x4E6,  2);
            }
        });

    }

    /**
     * The radius and blur are converted from dp with dip2px for the screen density; the final two
     * offsets, 0 and 5, are passed without conversion.
     */
    private void applyCardShadow(CardView cardView) {
        ShadowDrawable.setShadowDrawable(cardView,
                Color.parseColor("#ffffff"),
                DensityUtils.dip2px(this, 6.0F), //dp
                Color.parseColor("#80D9DADD"), //阴影颜色
                DensityUtils.dip2px(this, 8.0F),
                0, 5);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the balance is refetched after returning
        // from an exchange screen.
        presenter.loadBalance(UserSession.getCustomerId());
        StatisticsUtils.pageStartWithTitle("exchange_wallet_personal_view_page", "浏览兑换页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page timing opened in onResume under the same page id, so the two calls must
        // stay paired.
        StatisticsUtils.pageEndWithPages("exchange_wallet_personal_view_page", "浏览兑换页面", "wallet_personal_page", "exchange_wallet_personal_page");
    }

    @Override
    public void initListener() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    public void showBalance(MyBalanceBean balance) {


    }

    @Override
    public void showCustomerHome(CustomerHomeBean data) {
        // Only anchorStatus 2 goes to ExchangeYfActivity; every other value, including 0, goes to
        // SelectExchangeActivity.
        if (data.anchorStatus==2) {
            ExchangeYfActivity.start(this, 5, 1);
        }else {

            SelectExchangeActivity.startForResult(this, 0x4E6,  1);
        }
    }

    @Override
    public void openExchange() {
        StatisticsUtils.trackClickWithPages("red_notes_exchanges_click", "点击红音符兑换", "wallet_personal_page", "exchange_wallet_personal_page");

        // SelectExchangeActivity opens only when both tests pass. For example, switch on with
        // fbNum 3.5 opens it, while switch on with fbNum 0, or switch off with any fbNum, opens
        // ExchangeYfActivity(5, 1).
        if (AppPrefs.isExchangeSwitch(this)) {
            if (fbNum > 0) {
                SelectExchangeActivity.startForResult(this, 0x4E6,  1);
            } else {
                ExchangeYfActivity.start(this, 5, 1);
            }
        } else {
            ExchangeYfActivity.start(this, 5, 1);
        }
    }


}
