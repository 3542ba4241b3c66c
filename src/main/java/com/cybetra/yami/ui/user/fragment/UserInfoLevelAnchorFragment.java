/*
 * Shows the current user's level and experience progress. initLazy records the host context,
 * attaches this fragment to the presenter and asks for the level of the session's customer. It
 * then styles the level card, places the experience label at its starting point and sizes the
 * description image. Results arrive through showCustomerLevel, which fills the name, level numbers
 * and backgrounds, scales the progress bar, and moves the progress marker and current-experience
 * label to the same fraction of the bar width.
 */
package com.cybetra.yami.ui.user.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrolia.pick.core.json.ImageLoader;
import com.sxu.shadowdrawable.ShadowDrawable;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.common.widget.others.CanListenerScrollView;
import com.cybetra.yami.ui.user.bean.CustomerLevelBean;
import com.cybetra.yami.ui.user.contract.CustomerLevelContract;
import com.cybetra.yami.ui.user.presenter.CustomerLevelJsonPresenter;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

public class UserInfoLevelAnchorFragment extends BaseFragment<CustomerLevelJsonPresenter> implements CustomerLevelContract.CustomerLevelView {


    /**
     * These fields are filled by ButterKnife from the layout that getLayoutId returns, and they
     * are usable only while that view exists.
     */
    @BindView(R.id.iv_leveldes)
    ImageView ivLeveldes;
    @BindView(R.id.scrollView)
    CanListenerScrollView scrollView;
    @BindView(R.id.tv_level_1)
    TextView tvLevel1;
    @BindView(R.id.tv_level_2)
    TextView tvLevel2;
    @BindView(R.id.tv_exp)
    TextView tvExp;
    @BindView(R.id.tv_exp_2)
    TextView tvExp2;
    @BindView(R.id.tv_exp_3)
    TextView tvExp3;
    @BindView(R.id.progress_exp)
    ProgressBar progressExp;
    @BindView(R.id.img_progress_point)
    ImageView imgProgressPoint;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rel_exp_2)
    RelativeLayout relExp2;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.user_icon_iv)
    CircleImageView userIconIv;
    @BindView(R.id.big_v_status_iv)
    CircleImageView bigVStatusIv;
    @BindView(R.id.ll_privilege)
    LinearLayout llPrivilege;
    /**
     * Null until initLazy runs; showCustomerLevel depends on it for resources and dp conversion.
     */
    private Context hostContext;


    /**
     * Takes no arguments; the customer id is read from UserSession when the level is loaded.
     */
    public static UserInfoLevelAnchorFragment newInstance() {

        return new UserInfoLevelAnchorFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_level_anchor;
    }

    @Override
    public void initLazy() {
        // Must be set before loadCustomerLevel. showCustomerLevel reads hostContext for resources
        // and dp conversion.
        hostContext = getContext();
        presenter.attachView(this);
        presenter.loadCustomerLevel(UserSession.getCustomerId());

        ShadowDrawable.setShadowDrawable(llLevel, Color.parseColor("#ffffff"), DensityUtils.dp2px(hostContext, 2.0F), Color.parseColor("#2078013D"), DensityUtils.dp2px(hostContext, 8.0F), 0, 5);
        // A zero size with UNSPECIFIED lets relExp2 report its natural width before the first
        // layout pass, which the centring below needs.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        relExp2.measure(w, h);
        int width = relExp2.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) relExp2.getLayoutParams();
        // Centres relExp2 over a point 42dp from the left edge. With a measured width of 60px and
        // 42dp = 126px, leftMargin is 126 - 30 = 96px. showCustomerLevel moves it from the same
        // base.
        layoutParams.leftMargin= DensityUtils.dp2px(hostContext,42.0F)-width/2;
        relExp2.setLayoutParams(layoutParams);

        // Keep the level description image at its 1125x357 aspect ratio across the screen width
        LinearLayout.LayoutParams levelDesParams = (LinearLayout.LayoutParams) ivLeveldes.getLayoutParams();
        levelDesParams.width = DensityUtils.getScreenWidth(hostContext);
        // Multiplying before dividing keeps precision: a 1080px screen gives 1080 * 357 / 1125 =
        // 342px, whereas 357 / 1125 in int arithmetic would be 0.
        levelDesParams.height = levelDesParams.width * 357 / 1125;
        ivLeveldes.setLayoutParams(levelDesParams);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void showCustomerLevel(CustomerLevelBean customerLevelBean) {
        tvName.setText(customerLevelBean.nickName);
        ViewUtils.setNumberFont(tvLevel1);
        ViewUtils.setNumberFont(tvLevel2);
        tvLevel1.setText("" + customerLevelBean.customerLevel);
        // Shows the next level number, customerLevel + 1, with its own level-dependent background.
        tvLevel2.setText("" + (customerLevelBean.customerLevel + 1));
        tvLevel1.setBackground(hostContext.getResources().getDrawable(LevelBackgroundUtils.getLevelBackgroundRes(customerLevelBean.customerLevel)));
        tvLevel2.setBackground(hostContext.getResources().getDrawable(LevelBackgroundUtils.getLevelBackgroundRes(customerLevelBean.customerLevel+1)));
        // The needed experience is shortened by NumberFormatUtils and shown in red inside the
        // HTML, with the rest of the sentence in dark grey.
        tvExp.setText(Html.fromHtml("还需要<font color=\"#FF2F31\">"+

                NumberFormatUtils.formatCompactLong(customerLevelBean.needExperienceNum)+"</font><font color=\"#262626\">经验值可以升级哦~</font>"));
        ImageLoader.loadImage(userIconIv, customerLevelBean.headPortraitUrl, R.drawable.iv_default_user);
        // The float casts avoid integer division: 350 of 1000 gives 0.35, so the bar below is set
        // to 3500 of 10000.
        float percent = (float) customerLevelBean.customerExperience / (float) customerLevelBean.nextLevelExperience;
        // A max of 10000 keeps two decimal places of the percentage in the bar.
        progressExp.setMax(10000);
        progressExp.setProgress((int) Math.abs(10000 * percent));
        tvExp3.setText("" + customerLevelBean.nextLevelExperience);
        tvExp2.setText("" + customerLevelBean.customerExperience);
        // When the current and next level thresholds are equal, the next level number and the
        // target value are hidden; otherwise both are made visible.
        if (customerLevelBean.currentLevelExperience == customerLevelBean.nextLevelExperience) {
            tvLevel2.setVisibility(View.INVISIBLE);
            tvExp3.setVisibility(View.INVISIBLE);
        } else {
            tvLevel2.setVisibility(View.VISIBLE);
            tvExp3.setVisibility(View.VISIBLE);
        }
        // The marker offset is the same fraction of the bar container's width, e.g. 600px * 0.35 =
        // 210px. Before rlProgress is laid out its width is 0, so the marker stays at the start.
        int left = (int) Math.abs(rlProgress.getWidth() * percent);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgProgressPoint.getLayoutParams();
        layoutParams.setMarginStart(left);
        imgProgressPoint.setLayoutParams(layoutParams);

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        relExp2.measure(w, h);
        int width = relExp2.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) relExp2.getLayoutParams();
        // Uses the same centring as initLazy plus the marker offset, so the current-experience
        // label sits centred over the marker. With the numbers above, that is 126 - 30 + 210 =
        // 306px.
        layoutParams1.leftMargin= DensityUtils.dp2px(hostContext,42.0F)-width/2+left;
        relExp2.setLayoutParams(layoutParams1);
        ViewUtils.setNumberFont(tvExp2);

        // Only the value 2 changes the badge, making it visible. Other values leave it as the
        // layout or an earlier call set it.
        if(customerLevelBean.vStatus==2){
            bigVStatusIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDuration(long duration) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
