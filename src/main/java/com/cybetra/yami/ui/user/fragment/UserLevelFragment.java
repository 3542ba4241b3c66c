/*
 * Shows the signed-in user's level page: name, avatar, current and next level badges, the
 * experience still needed, and a progress bar with a moving marker and value label. initLazy
 * attaches this fragment to the presenter, requests level data for the session's customer id and
 * sets up sizes. The presenter then calls showCustomerLevelDetail, which fills the views and
 * places the marker and label from the fraction of experience reached. The view fields are
 * assigned by UserLevelFragment_ViewBinding before these methods use them.
 */
package com.cybetra.yami.ui.user.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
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
import com.cybetra.yami.ui.user.contract.CustomerLevelDetailContract;
import com.cybetra.yami.ui.user.presenter.CustomerLevelPresenter;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

/**
 * UserLevelFragment
 * 用户等级页面/计算经验条百分比
 */
public class UserLevelFragment extends BaseFragment<CustomerLevelPresenter> implements CustomerLevelDetailContract.CustomerLevelDetailView {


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
    @BindView(R.id.user_icon_iv)
    CircleImageView userIconIv;
    @BindView(R.id.ll_privilege)
    LinearLayout llPrivilege;
    @BindView(R.id.tv_exp_2)
    TextView tvExp2;
    @BindView(R.id.rel_exp_2)
    RelativeLayout relExp2;
    @BindView(R.id.tv_exp_3)
    TextView tvExp3;
    @BindView(R.id.img_progress_point)
    ImageView imgProgressPoint;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.big_v_status_iv)
    CircleImageView bigVStatusIv;
    @BindView(R.id.iv_leveldes)
    ImageView ivLeveldes;
    @BindView(R.id.scrollView)
    CanListenerScrollView scrollView;

    /**
     * Set in initLazy; showCustomerLevelDetail uses it for dp conversion, so the data callback has
     * to come after initLazy.
     */
    private Context     mContext;


    public static UserLevelFragment newInstance() {
        return new UserLevelFragment();
    }

    /**
     * The view is attached before the load request so the presenter has somewhere to deliver the
     * result.
     */
    @Override
    public void initLazy() {
        mContext = getContext();
        presenter.attachView(this);

        //开始获取用户等级数据

        presenter.loadLevelByCustomerId(UserSession.getCustomerId());

        //设置带阴影的背景
        ShadowDrawable.setShadowDrawable(llLevel,
                Color.parseColor("#ffffff"),
                DensityUtils.dp2px(mContext, 2.0f),
                Color.parseColor("#2078013D"),
                DensityUtils.dp2px(mContext, 8.0f),
                0,
                5);

        //测量 rel_exp_2 的宽度
        int measureWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measureHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the label's natural width before the layout pass,
        // when getWidth would still be zero.
        relExp2.measure(measureWidth, measureHeight);
        int measure2 = relExp2.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relExp2.getLayoutParams();
        // Centers the experience label on a point 42 dp from the left. At 3x density 42 dp is 126
        // px, so a 60 px wide label gets a margin of 126 - 30 = 96 px.
        layoutParams.leftMargin=DensityUtils.dp2px(mContext,42f)-measure2/2;//始终在中间位置
        relExp2.setLayoutParams(layoutParams);


        //按屏幕宽度设置等级图片尺寸
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) ivLeveldes.getLayoutParams();
        llParams.width = DensityUtils.getScreenWidth(mContext);
        // Keeps the image at a 1125:357 aspect ratio across the full screen width. Multiplying
        // before dividing keeps integer precision: a 1080 px screen gives 1080 * 357 / 1125 = 342
        // px.
        llParams.height = llParams.width * 357 / 1125;
        ivLeveldes.setLayoutParams(llParams);


    }

    @Override
    public void initListener() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_level;
    }

    @Override
    public void onDuration(long duration) {

    }

    /**
     * Called with the loaded level data. It fills the texts first, then derives the progress
     * fraction and places the marker and label from it.
     */
    @Override
    public void showCustomerLevelDetail(CustomerLevelBean customerLevelBean) {

        tvName.setText(customerLevelBean.nickName);

        ViewUtils.applyNumberStyle(tvLevel1);
        ViewUtils.applyNumberStyle(tvLevel2);

        tvLevel1.setText(customerLevelBean.customerLevel + "");
        // Integer addition runs before string concatenation here, so level 5 shows "6", not "51".
        tvLevel2.setText(customerLevelBean.customerLevel + 1 + "");

        tvLevel1.setBackground(LevelBackgroundUtils.getLevelBackground(customerLevelBean.customerLevel));
        tvLevel2.setBackground(LevelBackgroundUtils.getLevelBackground(customerLevelBean.customerLevel+1));

        // Builds HTML with the compact-formatted amount in red and the suffix in dark grey after a
        // fixed prefix; Html.fromHtml turns it into styled spans.
        String expStr1 = "<font color=\"#FF2F31\">" + NumberFormatUtils.formatCompactLong(customerLevelBean.needExperienceNum) + "</font>";
        String expStr2 = "<font color=\"#262626\">" + "经验值可以升级哦~" + "</font>";
        expStr1 += expStr2;
        Spanned fromHtml = Html.fromHtml("还需要" + expStr1);
        tvExp.setText(fromHtml);

        ImageLoader.loadImage(userIconIv, customerLevelBean.headPortraitUrl, R.drawable.iv_default_user);

        // Cast to float first so this is not integer division: 3500 of 5000 gives 0.7.
        float percent = (float) customerLevelBean.customerExperience / customerLevelBean.nextLevelExperience;

        // A max of 10000 gives the bar a resolution of 0.01 percent, so 0.7 becomes progress 7000.
        progressExp.setMax(10000);//进度
        progressExp.setProgress((int) (10000 * percent));//进度

        tvExp3.setText(customerLevelBean.nextLevelExperience + "");

        tvExp2.setText(customerLevelBean.customerExperience + "");

        //处理如果已经满级
        if (customerLevelBean.currentLevelExperience == customerLevelBean.nextLevelExperience) {
            // Equal current and next thresholds mark the top level. The next badge and target
            // value are hidden with INVISIBLE, which keeps their space in the layout. Both are
            // made visible again otherwise, because the same views may still show data from an
            // earlier call.
            tvLevel2.setVisibility(View.INVISIBLE);

            tvExp3.setVisibility(View.INVISIBLE);
        } else {
            tvLevel2.setVisibility(View.VISIBLE);

            tvExp3.setVisibility(View.VISIBLE);

        }


        //进度条
        int width = (int) Math.abs(rlProgress.getWidth() * percent);

        // The marker's start margin is that fraction of the track width: a 600 px track at 0.7
        // puts it at 420 px. If the track has not been laid out yet its width is 0, which leaves
        // the marker at the start.
        RelativeLayout.LayoutParams imgProgressPointParams = (RelativeLayout.LayoutParams) imgProgressPoint.getLayoutParams();
        imgProgressPointParams.setMarginStart(width);
        imgProgressPoint.setLayoutParams(imgProgressPointParams);


        //测量 rel_exp_2 的宽度
        int measureWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measureHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        relExp2.measure(measureWidth, measureHeight);
        int measure2 = relExp2.getMeasuredWidth();
        // Uses the same centering as initLazy, shifted by the marker offset so the label follows
        // the marker: 126 - 30 + 420 = 516 px in the example above.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relExp2.getLayoutParams();
        layoutParams.leftMargin=DensityUtils.dp2px(mContext,42f)-measure2/2+width;//始终在经验点位置
        relExp2.setLayoutParams(layoutParams);

        ViewUtils.applyNumberStyle(tvExp2);

        // 判断vStatus是就否显示官V标识。
        if (customerLevelBean.vStatus == 2) {
            // Shown only for status 2. Nothing here hides it again, so once shown it stays
            // visible.
            bigVStatusIv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
