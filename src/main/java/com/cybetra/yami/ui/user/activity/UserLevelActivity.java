/*
 * Shows the signed-in customer's level: name, avatar, current and next level badges, the
 * experience still needed, and a progress bar with a marker and a floating label. initView
 * attaches this view to the presenter and asks it to load the level for the session's customer id.
 * The presenter then calls showCustomerLevelDetail, which fills the views and positions the marker
 * and label from the progress ratio. initView also does the layout work that does not depend on
 * loaded data.
 */
package com.cybetra.yami.ui.user.activity;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ImageLoader;
import com.sxu.shadowdrawable.ShadowDrawable;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.common.widget.others.CanListenerScrollView;
import com.cybetra.yami.ui.user.bean.CustomerLevelBean;
import com.cybetra.yami.ui.user.contract.CustomerLevelDetailContract;
import com.cybetra.yami.ui.user.presenter.CustomerLevelPresenter;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

public class UserLevelActivity extends BaseActivity<CustomerLevelPresenter>
        implements CustomerLevelDetailContract.CustomerLevelDetailView {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_exp)
    TextView tvExp;
    @BindView(R.id.progress_exp)
    ProgressBar progressExp;
    @BindView(R.id.tv_level_1)
    TextView tvLevel1;
    @BindView(R.id.tv_level_2)
    TextView tvLevel2;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.big_v_status_iv)
    CircleImageView bigVStatusIv;
    @BindView(R.id.scrollView)
    CanListenerScrollView scrollView;
    @BindView(R.id.tv_exp_2)
    TextView tvExp2;
    @BindView(R.id.tv_exp_3)
    TextView tvExp3;
    @BindView(R.id.user_icon_iv)
    CircleImageView userIconIv;

    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.ll_privilege)
    LinearLayout llPrivilege;
    @BindView(R.id.rel_exp_2)
    RelativeLayout relExp2;
    @BindView(R.id.img_progress_point)
    ImageView imgProgressPoint;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_leveldes)
    ImageView ivLeveldes;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;

    @Override
    public void onDuration(long duration) {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        setStatusBarPlaceVisibility(View.GONE);
        // Attaching before the load request ensures the result has a view to be delivered to.
        mPresenter.attachView(this);
        mPresenter.loadLevelByCustomerId(UserSession.getCustomerId());
        ShadowDrawable.setShadowDrawable(llLevel, Color.parseColor("#ffffff"), DensityUtils.dp2px(UserLevelActivity.this, 2), Color.parseColor("#2078013D"), DensityUtils.dp2px(UserLevelActivity.this, 8), 0, 5);
        // Zero-sized UNSPECIFIED specs measure the label at its natural width before any layout
        // pass. This lets it be centred on a point 42dp from the left: with a 60 px label and 42dp
        // at 126 px, leftMargin becomes 96.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        relExp2.measure(w, h);
        int width = relExp2.getMeasuredWidth();
        RelativeLayout.LayoutParams circleParams = (RelativeLayout.LayoutParams) relExp2.getLayoutParams();
        circleParams.leftMargin = DensityUtils.dp2px(UserLevelActivity.this, 42.0f) - width / 2;
        relExp2.setLayoutParams(circleParams);

        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) ivLeveldes.getLayoutParams());
        int dx = DensityUtils.getScreenWidth(this);
        layoutParams.width = dx;
        // Height follows a 1125:357 width-to-height ratio. Multiplying before the integer division
        // keeps precision, so a 1080 px screen gives 357*1080/1125 = 342 px.
        layoutParams.height = 357 * dx / 1125;
        ivLeveldes.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.title_back_iv, R.id.ll_privilege})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.ll_privilege:
                // Clicks on the privilege row are accepted but do nothing.
                break;
            default:
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_level;
    }

    @Override
    public void showCustomerLevelDetail(CustomerLevelBean customerLevelBean) {
        tvName.setText(customerLevelBean.nickName);
        ViewUtils.applyTextStyle(tvLevel1);
        ViewUtils.applyTextStyle(tvLevel2);
        // The badges show the current level and the one after it, each with the background that
        // LevelBackgroundUtils picks for that level.
        tvLevel1.setText(customerLevelBean.customerLevel + "");
        tvLevel2.setText((customerLevelBean.customerLevel + 1) + "");
        tvLevel1.setBackground(LevelBackgroundUtils.getLevelBackground(customerLevelBean.customerLevel));
        tvLevel2.setBackground(LevelBackgroundUtils.getLevelBackground(customerLevelBean.customerLevel + 1));

        tvExp.setText(Html.fromHtml("还需要<font color=\"#FF834B\">" + NumberFormatUtils.formatCompactLong(customerLevelBean.needExperienceNum) + "</font><font color=\"#262626\">经验值可以升级哦~</font>"));
        ImageLoader.loadImage(userIconIv, customerLevelBean.headPortraitUrl, R.drawable.iv_default_user);

        // The ratio is the share of the current level's span already earned. With thresholds of
        // 1000 and 2000 and 1500 experience, it is 0.5.
        float ratio = (float) (customerLevelBean.customerExperience - customerLevelBean.currentLevelExperience)
                / (float) (customerLevelBean.nextLevelExperience - customerLevelBean.currentLevelExperience);
        // A maximum of 10000 gives the bar steps of a hundredth of a percent; the 0.5 example sets
        // progress to 5000.
        progressExp.setMax(10000);
        progressExp.setProgress((int) (ratio * 10000));

        tvExp3.setText(customerLevelBean.nextLevelExperience + "");
        tvExp2.setText(customerLevelBean.customerExperience + "");

        // Equal thresholds mean there is no next span, so the next-level badge and the target
        // value are hidden.
        if (customerLevelBean.currentLevelExperience == customerLevelBean.nextLevelExperience) {
            tvLevel2.setVisibility(View.INVISIBLE);
            tvExp3.setVisibility(View.INVISIBLE);
        } else {
            tvLevel2.setVisibility(View.VISIBLE);
            tvExp3.setVisibility(View.VISIBLE);
        }

        // The marker offset scales the container's current width by the ratio; for example, 0.5 of
        // 600 px is 300. A container that has not been laid out yet has width 0, which leaves the
        // marker at the start.
        int pointOffset = (int) (ratio * rlProgress.getWidth());
        RelativeLayout.LayoutParams circleParams = (RelativeLayout.LayoutParams) imgProgressPoint.getLayoutParams();
        circleParams.setMarginStart(pointOffset);
        imgProgressPoint.setLayoutParams(circleParams);


        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measured again here so the centring uses the label's size after the new experience text
        // is set. The label is then shifted by the marker offset so it stays above the marker.
        relExp2.measure(w, h);
        int width = relExp2.getMeasuredWidth();
        RelativeLayout.LayoutParams circleParams2 = (RelativeLayout.LayoutParams) relExp2.getLayoutParams();
        circleParams2.leftMargin = DensityUtils.dp2px(UserLevelActivity.this, 42.0f) - width / 2 + pointOffset;
        relExp2.setLayoutParams(circleParams2);

        ViewUtils.applyTextStyle(tvExp2);


        // Only status 2 shows the badge, and this method never hides it again.
        if (customerLevelBean.vStatus == 2) {
            bigVStatusIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
