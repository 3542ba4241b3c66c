/*
 * Shows the result screen after a recharge: the user's nickname with the credited amount and, when
 * the launching intent carries a positive lucky-draw count, a hint and a button that opens the
 * prize-draw page and closes this screen. All displayed values come from intent extras. The
 * presenter is attached in initView, but no method here calls it.
 */
package com.cybetra.yami.ui.user.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.scheme.constants.UrlConstants;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.ChargeLuckCount;
import com.cybetra.yami.ui.user.contract.LuckCountContract;
import com.cybetra.yami.ui.user.presenter.ChargeLuckPresenter;

public class RechargeSuccessActivity extends BaseActivity<ChargeLuckPresenter> implements LuckCountContract.LuckCountView {

    @BindView(R.id.tv_yf)
    TextView tv_yf;

    @BindView(R.id.tv_luckyDrawHint)
    TextView tv_luckyDrawHint;

    @BindView(R.id.tv_luckyDraw)
    TextView tv_luckyDraw;

    private int luckCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    public void initView() {
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        // The amount line is set only when a user session exists; otherwise tv_yf keeps its layout
        // text.
        if (UserSession.getUser() != null) {
            String Money = getIntent().getStringExtra("money");
            // Builds one styled text from two spans: the nickname and its label in grey, then the
            // amount and its unit in orange.
            tv_yf.setText(new SpanUtils()
                    .append((CharSequence) (UserSession.getNickName() + "获得"))
                    .setForegroundColor(Color.parseColor("#767676"))
                    .append((CharSequence) (Money + "音符"))
                    .setForegroundColor(Color.parseColor("#FA6400"))
                    .create());
        }
        // A missing LUCK_COUNT extra defaults to 0, which hides both draw views; zero and negative
        // counts are handled the same way.
        luckCount = getIntent().getIntExtra("LUCK_COUNT", 0);
        if (luckCount > 0) {
            tv_luckyDrawHint.setText("额外获得" + luckCount + "次抽奖机会");
            tv_luckyDrawHint.setVisibility(View.VISIBLE);
            tv_luckyDraw.setVisibility(View.VISIBLE);
        } else {
            tv_luckyDrawHint.setVisibility(View.GONE);
            tv_luckyDraw.setVisibility(View.GONE);
        }

        tv_luckyDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the draw page by its URL constant, then finishes so that Back does not
                // return to this screen.
                SchemeRouter.open(context, UrlConstants.DRAW_AWARD);
                finish();
            }
        });
        // Posted with an empty payload on every initListener call, so subscribers listening for
        // this key are notified.
        EventBusUtils.postObjectEvent("update_gift_money", "");
    }

    @Override
    public void showLuckCount(ChargeLuckCount data) {
    }
}
