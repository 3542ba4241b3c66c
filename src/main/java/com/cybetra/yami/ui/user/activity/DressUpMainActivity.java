/*
 * Shows the dress-up store: a header with the cached user's avatar, head frame and balance, above
 * a five-tab ViewPager that holds one DressUpMainFragment per title. initData builds the header
 * and pager. loadData asks the presenter for the balance, the product list and the bubble list.
 * The presenter answers through showCatBalance, showProductList, showMyBubbleList and
 * setTaskStatus. Event-bus subscribers refresh the data after an exchange, open a prompt dialog
 * that leads to the task center, and preview a head frame over the avatar. taskStatus is shared
 * state: the presenter sets it, and both routes into UserTaskCenterActivity pass it on as
 * "task_status".
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ImageLoader;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserCache;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.mvp.user.contract.DressUpContract;
import com.cybetra.yami.mvp.user.presenter.DressUpPresenter;
import com.cybetra.yami.ui.user.bean.CatBalanceBean;
import com.cybetra.yami.ui.user.bean.MyDressListBean;
import com.cybetra.yami.ui.user.bean.ProductListBean;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.fragment.DressUpMainFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

/**
 * Views are injected by DressUpMainActivity_ViewBinding, so the annotated fields are null until
 * that binding has run and after unbind.
 */
public class DressUpMainActivity extends BaseActivity<DressUpPresenter> implements DressUpContract.DressUpView {

    @BindView(R.id.dress_up_main_stl)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.vp_dress_up_main)
    ViewPager mViewPager;

    @BindView(R.id.iv_avatar)
    DynamicImageView mIvAvatar;

    @BindView(R.id.tv_cat_value)
    TextView mTvCatValue;

    @BindView(R.id.img_avatar_pendant)
    GifImageView mImgMyPendant;

    @BindView(R.id.iv_red_my_dress)
    ImageView mRedPointMyDress;

    //tab的标题
    private String[] mTabTitles = {"座驾", "头像框", "尾灯", "特殊礼物","聊天气泡"};

    //tab所对应的Fragment
    private ArrayList<Fragment> fragments;
    //任务完成状态
    private int taskStatus;
    //当前预览的头像框链接
    private String headFrameUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_dress_up_main_layout;
    }

    @Override
    public void initData() {
        super.initData();
        // 8 is the value of View.GONE, so the base title bar is hidden and the layout supplies its
        // own back button.
        setTitleBarVisibility(View.GONE);
        initViews();
    }

    //页面初始化
    private void initViews() {
        //设置头像
        initAvatar();

        //初始化ViewPager
        fragments = new ArrayList<Fragment>();
        // The fragment at each index belongs to the title at the same index of mTabTitles, and
        // showProductList depends on this order. The count 5 is a literal, so adding a tab means
        // changing both this loop and mTabTitles.
        for (int i = 0; i < 5; i++) {
            DressUpMainFragment mianFragment = new DressUpMainFragment();
            fragments.add(mianFragment);
        }
        //设置ViewPager的缓存页面数量
        mViewPager.setOffscreenPageLimit(mTabTitles.length - 1);
        // The offscreen limit set above is the title count minus one (4), so all five pages stay
        // created at once, not just the neighbours of the current page.
        mViewPager.setCurrentItem(0);

        mSlidingTabLayout.setViewPager(mViewPager, mTabTitles, DressUpMainActivity.this, fragments);
        mSlidingTabLayout.setOnTabSelectListener(new TabSelectListener(this,mTabTitles));

    }

    /**
     * With no cached user, the header is left as the layout defines it. Sex 1 picks the male
     * placeholder, and any other value picks the female one. The pendant is made visible only when
     * the user has a non-empty frame URL.
     */
    private void initAvatar() {
        User user = UserSession.getUser();
        if (user != null) {
            int corner = user.sex == 1 ? R.mipmap.icon_man_nopadding : R.mipmap.icon_woman_nopadding;
            mIvAvatar.loadImageWithPlaceHolder(user.headPortraitUrl, corner);
            if (!TextUtils.isEmpty(user.headFrameUrl)){
                mImgMyPendant.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mImgMyPendant,user.headFrameUrl);
            }
        }
    }

    /**
     * Sends each product bean to a tab by its ptype: 1 goes to index 3 (特殊礼物), 2 to 0 (座驾), 3 to 1
     * (头像框), 5 to 2 (尾灯) and 6 to 4 (聊天气泡). Type 4 and any other value are dropped. For example, a
     * list of types [2, 6, 4] updates tabs 0 and 4 and ignores the third bean. Several beans of
     * one type each reach the same fragment.
     */
    @Override
    public void showProductList(List<ProductListBean> listData) {

        if (listData != null && listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                int type = listData.get(i).getPtype();
                switch (type) {
                    case 1:
                        ((DressUpMainFragment) fragments.get(3)).updateProductList(listData.get(i));
                        break;
                    case 2:
                        ((DressUpMainFragment) fragments.get(0)).updateProductList(listData.get(i));
                        break;
                    case 3:
                        ((DressUpMainFragment) fragments.get(1)).updateProductList(listData.get(i));
                        break;
                    case 5:
                        ((DressUpMainFragment) fragments.get(2)).updateProductList(listData.get(i));
                        break;
                    case 6:
                        ((DressUpMainFragment) fragments.get(4)).updateProductList(listData.get(i));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void showCatBalance(CatBalanceBean bean) {
        // Concatenating with "" makes sure the String overload of setText is used.
        mTvCatValue.setText(bean.getBalance() + "");
    }

    @Override
    public void showMyBubbleList(List<MyDressListBean.MyBubbleBean> data) {
        // A response that arrives while the activity is finishing is discarded.
        if (isFinishing()) {
            return;
        }
        // A null or empty result leaves the previously cached bubble list in place instead of
        // overwriting it.
        if (data != null && !data.isEmpty()) {
            UserCache.getInstance().saveBubbleList(this, data);
        }
    }

    @Subscriber(tag = "SP_EXCHANGE_PRODUCT_SUCCESS")
    public void exchangeProductSuccess(String success) {
        // After an exchange succeeds, both the balance and the owned-dress list are requested
        // again. The event's string argument is not used.
        presenter.requestCatBalance();
        presenter.refreshDressList();
    }

    @Override
    public void setTaskStatus(int taskStatus) {
        // The value is only read when building the intent for UserTaskCenterActivity.
        this.taskStatus = taskStatus;
    }

    @Subscriber(tag = "SP_DRESS_UP_JUMP_TASK_CENTER")
    public void jumpToTaskCenter(String type) {
        // The event's string becomes the dialog body text. Page-view tracking starts here, and
        // each button's handler ends it.
        StatisticsUtils.pageStartWithTitle("cat_claw_not_enough_pop_page_view_page", "猫爪不足弹窗页面浏览",
                "cat_claw_not_enough_pop_page");
        PromptDialog.builder(this)
                .setMessage(type, R.color.color_262626, R.dimen.dimen_15sp)
                .setPadding(R.dimen.dimen_20dp, R.dimen.dimen_8dp, R.dimen.dimen_20dp, R.dimen.dimen_20dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("去获取", (dialog, which) -> {

                    StatisticsUtils.trackClickWithPages("to_get_button_click", "去获取按钮点击",
                            "cat_claw_not_enough_pop_page", "cat_claw_not_enough_pop_page");

                    // Opens the task center with the last status the presenter reported, and only
                    // then dismisses the dialog.
                    Intent intent = new Intent(DressUpMainActivity.this, UserTaskCenterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("task_status", taskStatus);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    dialog.dismiss();

                    StatisticsUtils.pageEndWithPages("cat_claw_not_enough_pop_page_view_page",
                            "猫爪不足弹窗页面浏览", "cat_claw_not_enough_pop_page",
                            "cat_claw_not_enough_pop_page");
                })
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog, which) -> {

                    dialog.dismiss();

                    StatisticsUtils.pageEndWithPages("cat_claw_not_enough_pop_page_view_page",
                            "猫爪不足弹窗页面浏览", "cat_claw_not_enough_pop_page",
                            "cat_claw_not_enough_pop_page");

                }).build().show();
    }


    @OnClick({R.id.iv_back, R.id.iv_my_dress_up, R.id.cl_remain_value})
    public void onClick(View view) {

        // One shared debounce covers all three clickable views, so a rapid second tap on any of
        // them is ignored.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_my_dress_up: //我的装扮
                openActivity(MyDressUpActivity.class);

                StatisticsUtils.trackClickWithPages("my_dress_up_button_click", "我的装扮按钮点击",
                        "personalized_dress_up_page", "personalized_dress_up_page");
                break;

            case R.id.cl_remain_value: //获取猫爪

                Intent intent = new Intent(DressUpMainActivity.this, UserTaskCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("task_status", taskStatus);
                intent.putExtras(bundle);
                startActivity(intent);

                StatisticsUtils.trackClickWithPages("cat_claw_button_click", "获取猫爪按钮点击",
                        "personalized_dress_up_page", "personalized_dress_up_page");

                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 个性装扮页面浏览统计
        StatisticsUtils.pageEndWithPages("personalized_dress_up_page_view_page", "个性装扮页面浏览",
                "personalized_dress_up_page", "personalized_dress_up_page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts on every resume and ends in onPause, so each visible stretch is
        // counted as one view.
        StatisticsUtils.pageStartWithTitle("personalized_dress_up_page_view_page", "个性装扮页面浏览",
                "personalized_dress_up_page");

        //我的装扮红点
        boolean hasRedPoint = UserSession.getCustomerCenter().dressRedPoint == 1;
        mRedPointMyDress.setVisibility(hasRedPoint ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Works as a toggle against headFrameUrl. Sending link A shows A; sending A again clears the
     * pendant; sending B then shows B. An empty link always clears it. headFrameUrl starts empty
     * and initAvatar does not set it, so the first preview of the user's own frame loads it again
     * rather than clearing it.
     */
    @Subscriber(tag = "SP_PREVIEW_DRESS_UP_HEAD_FRAME")
    public void previewDressUpHeadFrame(String headFrameLink) {
        if (!TextUtils.isEmpty(headFrameLink) && !headFrameLink.equals(headFrameUrl)) {
            ImageLoader.loadImage(mImgMyPendant, headFrameLink);
            headFrameUrl = headFrameLink;
        }else {
            ImageLoader.loadImage(mImgMyPendant,"");
            headFrameUrl = "";
        }
    }

    @Override
    public void initView() {
        // Attaching the view lets the presenter's callbacks reach this activity.
        presenter.attachView(this);
    }

    @Override
    public void loadData() {
        //查询猫爪余额
        presenter.requestCatBalance();
        //商品及我的拥有装扮列表
        presenter.requestProductList(UserSession.getCustomerId(),3);
        //查询用户气泡列表
        presenter.requestMyBubbleList();
    }

}
