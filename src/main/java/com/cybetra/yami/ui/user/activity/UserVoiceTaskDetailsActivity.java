/*
 * Shows the user's progress on two tasks: item id 1 drives the avatar button and status icon, and
 * item id 2 drives the skill apply button and status icon. initListener asks the presenter for the
 * customer's tasks, and showVoiceTasks first sets the two step indicators from how many tasks have
 * state 1, then sets each task's button and icon. The same load runs again on pull to refresh, on
 * a StringHolder event from the simple EventBus, and on a loading page retry. showDialog covers
 * the content with a loading page whose message depends on network state.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.StringHolder;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.user.bean.UserVoiceTask;
import com.cybetra.yami.ui.user.contract.VoiceTaskContract;
import com.cybetra.yami.ui.user.presenter.UserVoiceTaskPresenter;

import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 声音任务 详情
 */
public class UserVoiceTaskDetailsActivity extends BaseActivity<UserVoiceTaskPresenter> implements VoiceTaskContract.VoiceTaskView {

    @BindView(R.id.txt_reload_avatar)
    TextView mBtnLoadAvatar;
    @BindView(R.id.txt_skill_apply)
    TextView mBtnSkillAppley;
    @BindView(R.id.img_task1)
    ImageView mImgTagTaskAvatar;
    @BindView(R.id.img_task2)
    ImageView mImgTagTaskSkill;
    @BindView(R.id.txt_tag_task1)
    TextView mTxtTagTaskAvatar;
    @BindView(R.id.txt_tag_task2)
    TextView mTxtTagTaskSkill;
    @BindView(R.id.img_task_avatar_check_status)
    ImageView mImgTaskStatusAvatar;
    @BindView(R.id.img_task_skill_apply_check_status)
    ImageView mImgTaskStatusSkill;
    @BindView(R.id.view_line_task1)
    View mViewProgressAvatar;
    @BindView(R.id.view_line_task2)
    View mViewProgressSkill;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_task_details;
    }

    @Override
    public void initView() {
        super.mPresent.attachView(this);
    }

    /**
     * Loads the voice tasks, skipped when UserSession has no customer center. This is also the
     * reload path for pull to refresh, notifyTask and onLoadingPageRetry.
     */
    @Override
    public void initListener() {
        CustomerCenterBean customerCenterBean = UserSession.getCustomerCenter();
        if (customerCenterBean != null) {
            mPresent.loadVoiceTasks(customerCenterBean.customerId);
        }
        // Ends the refresh animation right after the request is issued, not when the result
        // arrives, and also when no customer centre exists.
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void initData() {
        // Pull to refresh calls back into initListener through refreshListener.
        mSmartRefreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public void showVoiceTasks(List<UserVoiceTask> datas) {
        // Indicators are set from the whole list before the per-item loop, because they depend on
        // a count over all items.
        updateTaskIndicators(datas);
        for (UserVoiceTask item : datas) {
            bindTaskItem(item);
        }
    }

    /**
     * Colours the two steps from the number of items whose taskState is 1, whatever their item id.
     * Example: states [1, 3] give a count of 1, so the first step takes the color_FF2B26 look and
     * the second the grey no-start look. An empty list gives both steps the color_FF2B26 look, the
     * same as a count of 2. A count above 2 matches no case and leaves the views as they were.
     */
    public void updateTaskIndicators(List<UserVoiceTask> userVoiceTasks) {
        if (userVoiceTasks.size() == 0) {
            mImgTagTaskAvatar.setImageResource(R.drawable.bg_dot_user_voice_task);
            mTxtTagTaskAvatar.setTextColor(getResources().getColor(R.color.color_FF2B26));
            mImgTagTaskSkill.setImageResource(R.drawable.bg_dot_user_voice_task);
            mTxtTagTaskSkill.setTextColor(getResources().getColor(R.color.color_FF2B26));
            mViewProgressAvatar.setBackgroundColor(getResources().getColor(R.color.color_FF2B26));
            mViewProgressSkill.setBackgroundColor(getResources().getColor(R.color.color_FF2B26));
            return;
        }
        int status = 0;
        for (UserVoiceTask item : userVoiceTasks) {
            if (item.taskState == 1) {
                status++;
            }
        }
        switch (status) {
            case 0:
                mImgTagTaskAvatar.setImageResource(R.drawable.bg_dot_user_voice_task_no_start);
                mImgTagTaskSkill.setImageResource(R.drawable.bg_dot_user_voice_task_no_start);
                mTxtTagTaskAvatar.setTextColor(getResources().getColor(R.color.color_D9DADD));
                mTxtTagTaskSkill.setTextColor(getResources().getColor(R.color.color_D9DADD));
                mViewProgressAvatar.setBackgroundColor(getResources().getColor(R.color.color_E9EBEE));
                mViewProgressSkill.setBackgroundColor(getResources().getColor(R.color.color_E9EBEE));
                break;
            case 1:
                mImgTagTaskAvatar.setImageResource(R.drawable.bg_dot_user_voice_task);
                mTxtTagTaskAvatar.setTextColor(getResources().getColor(R.color.color_FF2B26));
                mImgTagTaskSkill.setImageResource(R.drawable.bg_dot_user_voice_task_no_start);
                mTxtTagTaskSkill.setTextColor(getResources().getColor(R.color.color_D9DADD));
                mViewProgressAvatar.setBackgroundColor(getResources().getColor(R.color.color_FF2B26));
                mViewProgressSkill.setBackgroundColor(getResources().getColor(R.color.color_E9EBEE));
                break;
            case 2:
                mImgTagTaskAvatar.setImageResource(R.drawable.bg_dot_user_voice_task);
                mTxtTagTaskAvatar.setTextColor(getResources().getColor(R.color.color_FF2B26));
                mImgTagTaskSkill.setImageResource(R.drawable.bg_dot_user_voice_task);
                mTxtTagTaskSkill.setTextColor(getResources().getColor(R.color.color_FF2B26));
                mViewProgressAvatar.setBackgroundColor(getResources().getColor(R.color.color_FF2B26));
                mViewProgressSkill.setBackgroundColor(getResources().getColor(R.color.color_FF2B26));
                break;
        }
    }

    @OnClick({R.id.iv_left_action_img, R.id.txt_reload_avatar, R.id.txt_skill_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_action_img:
                finish();
                break;
            case R.id.txt_skill_apply:
                openActivity(BigVAuthActivity.class);
                break;
            case R.id.txt_reload_avatar:
                // Opens the personal home page for the current customer, passing 7 as the second
                // argument.
                PersonalHomePageActivity.start(context, UserSession.getCustomerId(), 7);
                break;

        }
    }

    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            initListener();
        }
    };

    /**
     * Sets one task's button and status icon from taskState. State 3 shows the retry text with the
     * icon_task_ing icon. State 0 shows the retry text with the icon_task_faile icon. State 1
     * hides the button and shows the icon_task_ok icon. State 2 shows the first-time text and
     * hides the icon. Other states or item ids leave the views unchanged.
     */
    public void bindTaskItem(UserVoiceTask item) {
        int taskState = item.taskState;
        switch (item.customerTaskItemId) {
            case 1:
                if (taskState == 3) {
                    mBtnLoadAvatar.setVisibility(View.VISIBLE);
                    mBtnLoadAvatar.setText(getString(R.string.txt_task_reload_avatar));
                    mImgTaskStatusAvatar.setVisibility(View.VISIBLE);
                    mImgTaskStatusAvatar.setImageResource(R.drawable.icon_task_ing);
                } else
                    if (taskState == 0) {
                        mBtnLoadAvatar.setVisibility(View.VISIBLE);
                        mImgTaskStatusAvatar.setVisibility(View.VISIBLE);
                        mBtnLoadAvatar.setText(getString(R.string.txt_task_reload_avatar));
                        mImgTaskStatusAvatar.setImageResource(R.drawable.icon_task_faile);
                } else if (taskState == 1) {
                    // INVISIBLE rather than GONE keeps the button's space, so the row layout does
                    // not shift.
                    mBtnLoadAvatar.setVisibility(View.INVISIBLE);
                    mImgTaskStatusAvatar.setVisibility(View.VISIBLE);
                    mImgTaskStatusAvatar.setImageResource(R.drawable.icon_task_ok);
                } else if (taskState == 2) {
                    mBtnLoadAvatar.setVisibility(View.VISIBLE);
                    mImgTaskStatusAvatar.setVisibility(View.INVISIBLE);
                    mBtnLoadAvatar.setText(getString(R.string.txt_task_load_avatar));
                }
                break;
            case 2:
                if (taskState == 3) {
                    mBtnSkillAppley.setVisibility(View.VISIBLE);
                    mBtnSkillAppley.setText(getString(R.string.txt_skill_apply_again));
                    mImgTaskStatusSkill.setVisibility(View.VISIBLE);
                    mImgTaskStatusSkill.setImageResource(R.drawable.icon_task_ing);
                } else
                    if (taskState == 0) {
                        mBtnSkillAppley.setVisibility(View.VISIBLE);
                        mImgTaskStatusSkill.setVisibility(View.VISIBLE);
                        mBtnSkillAppley.setText(getString(R.string.txt_skill_apply_again));
                        mImgTaskStatusSkill.setImageResource(R.drawable.icon_task_faile);
                } else if (taskState == 1) {
                    mImgTaskStatusSkill.setVisibility(View.VISIBLE);
                    mBtnSkillAppley.setVisibility(View.INVISIBLE);
                    mImgTaskStatusSkill.setImageResource(R.drawable.icon_task_ok);
                } else if (taskState == 2) {
                    mImgTaskStatusSkill.setVisibility(View.INVISIBLE);
                    mBtnSkillAppley.setVisibility(View.VISIBLE);
                    mBtnSkillAppley.setText(getString(R.string.txt_skill_apply));
                }
                break;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void notifyTask(StringHolder holder) {
        // Any StringHolder posted on the simple EventBus reloads the tasks on the main thread.
        AppLogger.info("load");
        initListener();
    }

    @Override
    public void showDialog(String msg, String action) {
        super.showDialog(msg, action);
        showLoadingPage(R.id.ll_content);
        // When offline, the loading page shows the no-network hint instead of msg and passes true
        // as the final argument. Online, it shows msg with an empty subtitle and passes false.
        if(!NetworkUtils2.isConnected(context)){
            updateLoadingPage(getString(R.string.hint_not_network),getString(R.string.hint_plz_check_network),R.drawable.icon_network_none,true);
        }else{
            updateLoadingPage(msg,"",R.drawable.icon_network_none,false);
        }
    }

    @Override
    public void dismissLoading() {
        hideLoadingPage();
    }

    @Override
    protected void onLoadingPageRetry(Context mContext){
        super.onLoadingPageRetry(mContext);
        // A retry on the loading page loads the tasks again.
        initListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onDuration(long playTotal) {
    }
}
