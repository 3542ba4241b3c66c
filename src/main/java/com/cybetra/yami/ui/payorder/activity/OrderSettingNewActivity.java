/*
 * Shows and edits the user's order-taking settings: a receive switch, an auto-receive switch with
 * a start time, end time and repeat days, one expandable OrderSettingItemView per enabled skill,
 * and a grid for choosing a major skill. The presenter loads the settings and hands them to
 * showSkillInfo. That method keeps the SkillInfoNewOuter in skillInfo, builds the item views in
 * mOrderSetLy and fills the controls. Each edit on this screen writes into skillInfo first and
 * then calls saveOrderSettings with an action code, which rebuilds a full OrderSetParams from
 * skillInfo and the item views. The presenter answers through showUpdateResult. EventBus
 * subscribers take in updated repeat days, a major skill or a whole skill list, and the
 * skipSwitchEvent flag keeps a switch that was reverted after a server prompt from being saved
 * again.
 */
package com.cybetra.yami.ui.payorder.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.cybetra.yami.ui.payorder.contract.SettingContract;
import com.cybetra.yami.ui.payorder.adapter.OrderMajorAdapter;
import com.cybetra.yami.ui.payorder.presenter.OrderSettingPresenter;
import com.cybetra.yami.ui.payorder.bean.OrderSetParams;
import com.cybetra.yami.ui.payorder.bean.OrderSkillCommitItem;
import com.cybetra.yami.ui.payorder.bean.SwitchStateBean;
import com.cybetra.yami.ui.payorder.bean.UpdateResult;
import com.cybetra.yami.ui.payorder.widget.OrderSettingItemView;
import com.cybetra.yami.ui.payorder.widget.SpaceItemDecorationOrder;
import com.cybetra.yami.ui.user.bean.CustomerSkillNewItem;
import com.cybetra.yami.ui.user.bean.SkillInfoNewOuter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 接单设置
 */
public class OrderSettingNewActivity extends BaseActivity<OrderSettingPresenter> implements
        SettingContract.SettingView {

    /**
     * Separate switch whose state comes from presenter.loadSwitchState and is sent through
     * presenter.updateSkillPrice, never through saveOrderSettings.
     */
    @BindView(R.id.btn_order_matching) SwitchButton mBtnOrderMatching;
    @BindView(R.id.order_set_sb) SwitchButton mOrderSetSb;
    /**
     * Holds only OrderSettingItemView children, one per entry of enabledSkills; onResume,
     * setMajorSkill, saveOrderSettings and the expand listeners cast every child without a type
     * check.
     */
    @BindView(R.id.order_set_ly) LinearLayout mOrderSetLy;
    /**
     * Time and repeat rows, visible only while the auto-receive switch is on.
     */
    @BindView(R.id.order_set_ext_ly) LinearLayout mOrderSetExtLy;
    @BindView(R.id.start_time_tv) TextView mStartTimeTv;
    @BindView(R.id.end_time_tv) TextView mEndTimeTv;
    @BindView(R.id.repeat_cycle_tv) TextView mRepeatCycleTv;
    @BindView(R.id.auto_receive_order_time_cb) SwitchButton mAutoReceiveTimeCb;
    @BindView(R.id.auto_receive_order_time_line) View mAutoReceiveOrderTimeLine;
    @BindView(R.id.old_main_category_tv) TextView mOldMainCategoryTv;
    @BindView(R.id.category_ly) LinearLayout mCategoryContentLy;
    @BindView(R.id.category_rv) RecyclerView mCategoryRv;
    @BindView(R.id.major_ly) LinearLayout mMajorLy;

    /**
     * Set once in initView and passed to every item view's setUp.
     */
    private long enterTime;

    /**
     * Settings currently shown; pickers, switches and the major grid edit it in place, and
     * saveOrderSettings reads it back to build the request.
     */
    public SkillInfoNewOuter skillInfo;
    /**
     * Skills whose switchStatus is "1", in list order; each index i matches child i of mOrderSetLy
     * after a rebuild.
     */
    private List<CustomerSkillNewItem> enabledSkills = new ArrayList<>();
    private OrderMajorAdapter majorAdapter;

    /**
     * When true, a change of the receive or auto-receive switch is saved. showUpdateResult sets it
     * false before showing a server prompt, so the revert done from that prompt is not saved; the
     * next switch change or the dialog button sets it back to true.
     */
    private boolean skipSwitchEvent = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_setting_new;
    }

    @Override
    public void initView() {
        // Needed for the @Subscriber methods below; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        enterTime = System.currentTimeMillis();
        presenter.attachView(this);
        presenter.initTimeOptions();
        // The category content starts expanded, with the up arrow.
        toggleCategoryVisibility(true);
        // The major grid gets a fixed width of 246dp, three columns and 12dp spacing, whatever the
        // screen width.
        int w246px = DensityUtils.dp2px(this, 246.0F);
        LinearLayout.LayoutParams lp123 = new LinearLayout.LayoutParams(w246px, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        mCategoryRv.setLayoutParams(lp123);
        int space12px = DensityUtils.dp2px(this, 12.0F);
        mCategoryRv.addItemDecoration(new SpaceItemDecorationOrder(space12px));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mCategoryRv.setLayoutManager(layoutManager);
        mCategoryRv.setHasFixedSize(true);
        majorAdapter = new OrderMajorAdapter();
        mCategoryRv.setAdapter(majorAdapter);
        majorAdapter.setListener(new OrderMajorAdapter.OnMajorSelectListener() {
            @Override
            public void select(CustomerSkillNewItem item) {
                // Before settings are loaded, or without a majorSkill, a pick in the grid does
                // nothing and nothing is saved.
                if(skillInfo != null && skillInfo.majorSkill != null){
                    skillInfo.majorSkill.skillName = item.skillItemName;
                    skillInfo.majorSkill.skillItemId = item.skillItemId;
                    skillInfo.majorSkill.customerSkillId = item.customerSkillId;
                    // Re-marks the item views and refills the grid with the new major before
                    // saving, so saveOrderSettings reads the updated isMajor flags.
                    setMajorSkill(!TextUtils.isEmpty(skillInfo.majorSkill.skillItemId)?skillInfo.majorSkill.skillItemId:"",
                            !TextUtils.isEmpty(skillInfo.majorSkill.skillName)?skillInfo.majorSkill.skillName:"");
                    saveOrderSettings((OrderSettingItemView) null, "3001");
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        mBtnOrderMatching.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppLogger.debug("isChecked=" + isChecked);
                // Sends 1 for on and 0 for off. setChecked in showSwitchState also reaches this
                // listener when the state changes.
                presenter.updateSkillPrice(UserSession.getCustomerId(), isChecked ? 1 : 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initListener() {
        // Starts both loads; their results arrive in showSkillInfo and showSwitchState.
        presenter.loadSettings();
        presenter.loadSwitchState(UserSession.getCustomerId());
    }

    @OnClick(value = {R.id.order_start_time_ly, R.id.order_end_time_ly, R.id.select_repeat_ly, R.id
            .look_all_tv, R.id.old_main_category_tv, R.id.iv_left_action_img})
    public void onClick(View v) {
        // Taps that come too close to the previous one are ignored for every button here.
        if (CommonUtils.isQuickClick()) {
            return;
        }

        String[] mTimes;
        switch (v.getId()) {
            case R.id.iv_left_action_img:
                finish();
                break;
            case R.id.look_all_tv:
                MyMajorActivity.start(v.getContext(), skillInfo);
                break;
            case R.id.old_main_category_tv: //接单分类显示隐藏
                // Toggles the category content from its current visibility.
                boolean isShow = mCategoryContentLy.getVisibility() == View.VISIBLE;
                toggleCategoryVisibility(!isShow);
                break;
            case R.id.select_repeat_ly: //选择重复星期
                Bundle weekDataMapBundle = new Bundle();
                // The target screen gets the whole current skillInfo; its edited repeat days come
                // back through refreshWeekDataMap.
                weekDataMapBundle.putSerializable("extra_order_out", skillInfo);
                openActivityWithBundle(SelectRepeatActivity.class, weekDataMapBundle);
                break;
            case R.id.order_end_time_ly:
                // The stored "HH:mm" strings are split on the colon, so "09:30" gives hours "09"
                // and minutes "30"; without a colon both stay empty.
                String endServiceTime = skillInfo == null ? "" : skillInfo.endServiceTimeStr;
                String thours = "";
                String tminutes = "";
                if (!TextUtils.isEmpty(endServiceTime) && endServiceTime.contains(":")) {
                    mTimes = endServiceTime.split(":");
                    thours = mTimes[0].trim();
                    tminutes = mTimes[1].trim();
                }

                String startHours = "";
                String startMinutes = "";
                String startServiceTime = skillInfo == null ? "" : skillInfo.startServiceTimeStr;
                if (!TextUtils.isEmpty(startServiceTime) && startServiceTime.contains(":")) {
                    mTimes = startServiceTime.split(":");
                    startHours = mTimes[0].trim();
                    startMinutes = mTimes[1].trim();
                }

                // The current end time gives the picker's initial values, and the start time goes
                // in without its colon, "09:30" becoming "0930", as the other value the picker
                // receives.
                DialogHelper.showDoublePicker(this, "请选择结束时间",
                        "", thours, tminutes, presenter.hours, presenter.minutes, startHours +
                                startMinutes, new DialogHelper.OnTwoItemSelectListener() {
                            @Override
                            public void select(String hour, String minute) {
                                // The label updates even when skillInfo is null, but only a loaded
                                // skillInfo is changed and saved with code "4003".
                                mEndTimeTv.setText(hour.trim() + ":" + minute.trim());
                                if (skillInfo != null) {
                                    skillInfo.endServiceTimeStr = hour.trim() + ":" + minute.trim();
                                    saveOrderSettings((OrderSettingItemView) null, "4003");
                                }
                            }
                        });
                break;
            case R.id.order_start_time_ly:
                String startServiceTime2 = skillInfo == null ? "" : skillInfo.startServiceTimeStr;
                String shours = "";
                String sminutes = "";
                if (!TextUtils.isEmpty(startServiceTime2) && startServiceTime2.contains(":")) {
                    mTimes = startServiceTime2.split(":");
                    shours = mTimes[0].trim();
                    sminutes = mTimes[1].trim();
                }

                String endHours = "";
                String endMinutes = "";
                String endServiceTime2 = skillInfo == null ? "" : skillInfo.endServiceTimeStr;
                if (!TextUtils.isEmpty(endServiceTime2) && endServiceTime2.contains(":")) {
                    mTimes = endServiceTime2.split(":");
                    endHours = mTimes[0].trim();
                    endMinutes = mTimes[1].trim();
                }

                // Mirror of the end-time case: the start time gives the initial values, and the
                // end time, joined as "HHmm", is the other value passed.
                DialogHelper.showDoublePicker(this, "请选择开始时间",
                        "", shours, sminutes, presenter.hours, presenter.minutes, endHours +
                                endMinutes, (hour, minute) ->
                        OrderSettingNewActivity.this.setStartTime(hour, minute));
                break;
        }
    }

    /**
     * Stores the picked time as "HH:mm" after trimming each part, then saves with code "4002".
     */
    private void setStartTime(String hour, String minute) {
        mStartTimeTv.setText(hour.trim() + ":" + minute.trim());
        if (skillInfo != null) {
            skillInfo.startServiceTimeStr = hour.trim() + ":" + minute.trim();
            saveOrderSettings((OrderSettingItemView) null, "4002");
        }
    }

    /**
     * Arrow points up while the category content is shown and down while it is gone.
     */
    public void toggleCategoryVisibility(boolean isShow) {
        int Drawable = isShow ? R.drawable.return_up_iv : R.drawable.return_down_iv;
        Drawable drawable = getResources().getDrawable(Drawable);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // here or the icon would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mOldMainCategoryTv.setCompoundDrawables(null, null, drawable, null);
        mCategoryContentLy.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back to the front, every skill item is collapsed.
        int count = mOrderSetLy.getChildCount();
        for (int i = 0; i < count; i++) {
            OrderSettingItemView view = (OrderSettingItemView) mOrderSetLy.getChildAt(i);
            if (view != null) {
                view.setIsShowContent(false);
            }
        }
    }

    @Override
    public void showSkillInfo(SkillInfoNewOuter skillInfo) {
        // A null argument leaves the display unchanged, but the switch listeners at the end are
        // still attached.
        if (skillInfo != null) {
            this.skillInfo = skillInfo;
            // Clearing the list and the layout first lets a repeated load rebuild from scratch
            // instead of appending duplicates.
            enabledSkills.clear();
            mOrderSetLy.removeAllViews();
            if (OrderSettingNewActivity.this.skillInfo == null) return;
            String mainCategory = "";
            if (OrderSettingNewActivity.this.skillInfo != null && OrderSettingNewActivity.this.skillInfo.majorSkill != null) {
                mainCategory = TextUtils.isEmpty(OrderSettingNewActivity.this.skillInfo.majorSkill.skillName) ? "" : OrderSettingNewActivity.this.skillInfo.majorSkill.skillName;
            }
            mOldMainCategoryTv.setText(mainCategory);
            List<CustomerSkillNewItem> skills = skillInfo.customerSkillList;
            if (skills != null) {
                for (CustomerSkillNewItem skillItem : skills) {
                    // Only the exact string "1" counts as enabled; any other value, null included,
                    // leaves the skill out.
                    if (TextUtils.equals("1", skillItem.switchStatus)) {
                        enabledSkills.add(skillItem);
                    }
                }
            }

            for (int i = 0; i < enabledSkills.size(); i++) {
                final CustomerSkillNewItem item = enabledSkills.get(i);
                OrderSettingItemView view = new OrderSettingItemView(this);
                // The third argument is true only for the last view, e.g. index 2 of three enabled
                // skills.
                view.setUp(this, enterTime, i == enabledSkills.size() - 1);
                view.bindSkillItem(item);
                // Accordion behaviour: when one item expands, every other item, matched by
                // skillItemId, is collapsed.
                view.setContentShowListener(new OrderSettingItemView.ContentShowListener() {
                    @Override
                    public void onContentExpand(CustomerSkillNewItem item) {
                        int count = mOrderSetLy.getChildCount();
                        for (int i = 0; i < count; i++) {
                            OrderSettingItemView view = (OrderSettingItemView) mOrderSetLy.getChildAt(i);
                            if (view != null) {
                                if (!TextUtils.equals(item.skillItemId, view.skillItem.skillItemId)) {
                                    view.setIsShowContent(false);
                                }
                            }
                        }
                    }
                });
                mOrderSetLy.addView(view);
            }
            // Runs after the views are added, because setMajorSkill reads mOrderSetLy's children.
            setMajorSkill(skillInfo.majorSkill != null && !TextUtils.isEmpty(skillInfo.majorSkill.skillItemId)?skillInfo.majorSkill.skillItemId:"",
                    skillInfo.majorSkill != null && !TextUtils.isEmpty(skillInfo.majorSkill.skillName)?skillInfo.majorSkill.skillName:"");

            //接单开关
            boolean receiveStatus = TextUtils.equals("1", skillInfo.receiveStatus);
            // The first time this runs the listeners are not attached yet, so loading the states
            // does not trigger a save.
            mOrderSetSb.setChecked(receiveStatus);
            //自动接单时间段
            boolean autoReceiveStatus = TextUtils.equals("1", skillInfo.autoReceiveStatus);
            mAutoReceiveTimeCb.setChecked(autoReceiveStatus);
            // The time rows and their divider follow the loaded auto-receive state, as they do
            // later in onAutoReceiveSwitchChanged.
            mOrderSetExtLy.setVisibility(autoReceiveStatus ? View.VISIBLE : View.GONE);
            mAutoReceiveOrderTimeLine.setVisibility(autoReceiveStatus ? View.VISIBLE : View.GONE);
            //开始时间
            mStartTimeTv.setText(skillInfo.startServiceTimeStr);
            //结束时间
            mEndTimeTv.setText(skillInfo.endServiceTimeStr);
            //重复周期
            String repeatCycle = skillInfo.weekDataMap.getSelectRepeatCycleContent();

            boolean _isRepeatCycle = false;
            if (!TextUtils.isEmpty(repeatCycle)) {
                _isRepeatCycle = true;
                // Removes one trailing space at most, e.g. "Mon Tue " becomes "Mon Tue".
                String typeStyle = repeatCycle.substring(repeatCycle.length() - 1, repeatCycle
                        .length());
                if (TextUtils.equals(" ", typeStyle)) {
                    repeatCycle = repeatCycle.substring(0, repeatCycle.length() - 1);
                }
                mRepeatCycleTv.setText(repeatCycle);
            } else {
                mRepeatCycleTv.setText("选择重复时间");
            }
            // Dark text for a chosen cycle, grey for the placeholder.
            mRepeatCycleTv.setTextColor(_isRepeatCycle ? Color.parseColor("#262626") : Color
                    .parseColor("#AEB0B3"));
        }

        // Attached after the setChecked calls above, so each later user toggle goes through the
        // handlers below.
        mOrderSetSb.setOnCheckedChangeListener((buttonView, isChecked) -> onReceiveSwitchChanged
                (buttonView, isChecked));

        mAutoReceiveTimeCb.setOnCheckedChangeListener((buttonView, isChecked) ->
                onAutoReceiveSwitchChanged(buttonView, isChecked));
    }

    /**
     * 接单开关切换
     */
    private void onReceiveSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // The new state is stored even when the save is skipped, so skillInfo always matches the
        // switch.
        if (skillInfo != null) {
            skillInfo.receiveStatus = isChecked ? "1" : "0";
        }
        // When the flag is false, this change came from reverting after a prompt: nothing is sent
        // and the flag is re-armed.
        if (skipSwitchEvent) {
            saveOrderSettings((OrderSettingItemView) null, "1001");
        } else {
            skipSwitchEvent = true;
        }
    }

    /**
     * 自动接单开关切换
     */
    private void onAutoReceiveSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Shows or hides the time rows right away, whether or not a save follows.
        mOrderSetExtLy.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        mAutoReceiveOrderTimeLine.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (skillInfo != null) {
            skillInfo.autoReceiveStatus = isChecked ? "1" : "0";
        }
        if (skipSwitchEvent) {
            saveOrderSettings((OrderSettingItemView) null, "4001");
        } else {
            skipSwitchEvent = true;
        }
    }

    @Override
    public void onLoginSuccess() {

    }

    /**
     * Replaces skillInfo with the received object, refreshes the repeat label the same way
     * showSkillInfo does, then saves with code "4004".
     */
    @Subscriber(tag = "refresh_weekDataMap")
    public void refreshWeekDataMap(SkillInfoNewOuter skillInfo) {
        if (skillInfo != null) {
            this.skillInfo = skillInfo;
            String repeatCycle = skillInfo.weekDataMap.getSelectRepeatCycleContent();
            boolean _isRepeatCycle = false;
            if (!TextUtils.isEmpty(repeatCycle)) {
                _isRepeatCycle = true;
                String typeStyle = repeatCycle.substring(repeatCycle.length() - 1, repeatCycle
                        .length());
                if (TextUtils.equals(" ", typeStyle)) {
                    repeatCycle = repeatCycle.substring(0, repeatCycle.length() - 1);
                }
                mRepeatCycleTv.setText(repeatCycle);
            } else {
                mRepeatCycleTv.setText("选择重复时间");
            }
            mRepeatCycleTv.setTextColor(_isRepeatCycle ? Color.parseColor("#262626") : Color
                    .parseColor("#AEB0B3"));

            saveOrderSettings((OrderSettingItemView) null, "4004");
        }
    }

    @Subscriber(tag = "refresh_skill_major")
    public void refreshSkillMajor(UpdateResult updateResuls) {
        setMajorSkill(updateResuls != null && !TextUtils.isEmpty(updateResuls.skillItemId)?updateResuls.skillItemId:"",
                updateResuls != null && !TextUtils.isEmpty(updateResuls.skillName)?updateResuls.skillName:"");
    }

    @Subscriber(tag = "call_back_skill_info")
    public void callbackValueSkillInfo(SkillInfoNewOuter skillInfo) {
        if (skillInfo != null) {
            // result stays true only when no skill in the incoming list has switchStatus "1"; an
            // empty list also leaves it true.
            boolean result = true;
            for (CustomerSkillNewItem customerSkillNewItem : skillInfo.customerSkillList) {
                if (TextUtils.equals("1", customerSkillNewItem.switchStatus)) {
                    result = false;
                    break;
                }
            }
            // Views are removed before either branch, and both branches rebuild them from
            // enabledSkills below.
            mOrderSetLy.removeAllViews();
            if (result) {
                // No incoming skill is enabled: the previous enabledSkills and skillInfo are kept,
                // and each kept item takes the fields of the incoming item with the same
                // skillItemId, its switchStatus included. For example, kept A and B with incoming
                // A, B, C: A and B are updated and C is ignored.
                for (int i = 0; i < skillInfo.customerSkillList.size(); i++) {
                    for (int j = 0; j < enabledSkills.size(); j++) {
                        CustomerSkillNewItem updateItem = skillInfo.customerSkillList.get(i);
                        CustomerSkillNewItem item = enabledSkills.get(j);
                        if (TextUtils.equals(updateItem.skillItemId, item.skillItemId)) {
                            item.customerSkillId = updateItem.customerSkillId;
                            item.icon = updateItem.icon;
                            item.oldDiscountRate = updateItem.oldDiscountRate;
                            item.oldServiceUnit = updateItem.oldServiceUnit;
                            item.oldSkillItemExtId = updateItem.oldSkillItemExtId;
                            item.oldSkillPrice = updateItem.oldSkillPrice;
                            item.oldSkillRange = updateItem.oldSkillRange;
                            item.switchStatus = updateItem.switchStatus;
                            item.skillItemName = updateItem.skillItemName;
                            item.skillItemId = updateItem.skillItemId;
                            item.discontRateList = updateItem.discontRateList;
                            item.skillPrice = updateItem.skillPrice;
                            item.skillType = updateItem.skillType;
                            item.skillExtList = updateItem.skillExtList;
                            item.isMajor = updateItem.isMajor;
                        }
                    }
                }
            } else {
                // At least one incoming skill is enabled: the incoming object replaces skillInfo
                // and its enabled skills become the new list.
                enabledSkills.clear();
                this.skillInfo = skillInfo;
                for (CustomerSkillNewItem customerSkillNewItem : this.skillInfo.customerSkillList) {
                    if (TextUtils.equals("1", customerSkillNewItem.switchStatus)) {
                        enabledSkills.add(customerSkillNewItem);
                    }
                }
            }
            // Same view building and accordion listener as in showSkillInfo.
            for (int i = 0; i < enabledSkills.size(); i++) {
                CustomerSkillNewItem skillItem = enabledSkills.get(i);
                OrderSettingItemView view = new OrderSettingItemView(OrderSettingNewActivity.this);
                view.setUp(OrderSettingNewActivity.this, enterTime, i == enabledSkills.size() - 1);
                view.bindSkillItem(skillItem);
                view.setContentShowListener(new OrderSettingItemView.ContentShowListener() {
                    @Override
                    public void onContentExpand(CustomerSkillNewItem item) {
                        int count = mOrderSetLy.getChildCount();
                        for (int i = 0; i < count; i++) {
                            OrderSettingItemView view = (OrderSettingItemView) mOrderSetLy.getChildAt(i);
                            if (view != null) {
                                if (!TextUtils.equals(item.skillItemId, view.skillItem.skillItemId)) {
                                    view.setIsShowContent(false);
                                }
                            }
                        }

                    }
                });
                mOrderSetLy.addView(view);
            }
            // Reads this.skillInfo, which in the first branch is still the previously loaded
            // object.
            setMajorSkill(this.skillInfo.majorSkill != null && !TextUtils.isEmpty(this.skillInfo.majorSkill.skillItemId)?this.skillInfo.majorSkill.skillItemId:"",
                    this.skillInfo.majorSkill != null && !TextUtils.isEmpty(this.skillInfo.majorSkill.skillName)?this.skillInfo.majorSkill.skillName:"");
        }
    }


    /**
     * Rebuilds the whole request on every change; buttonType names the action, and view is passed
     * through so showUpdateResult can act on that item.
     */
    public void saveOrderSettings(OrderSettingItemView view, String buttonType) {
        OrderSetParams orderSetParams = new OrderSetParams();
        orderSetParams.customerId = UserSession.getCustomerId();
        if (skillInfo != null) {
            orderSetParams.receiveStatus = skillInfo.receiveStatus;
            orderSetParams.autoReceiveStatus = skillInfo.autoReceiveStatus;
            String startServiceTimeStr = "";
            // The colon is stripped, so "09:30" is sent as "0930"; a value without a colon is sent
            // as "".
            if (!TextUtils.isEmpty(skillInfo.startServiceTimeStr) && skillInfo.startServiceTimeStr.contains(":")) {
                startServiceTimeStr = skillInfo.startServiceTimeStr.replace(":", "");
            }
            String endServiceTimeStr = "";
            if (!TextUtils.isEmpty(skillInfo.endServiceTimeStr) && skillInfo.endServiceTimeStr.contains(":")) {
                endServiceTimeStr = skillInfo.endServiceTimeStr.replace(":", "");
            }

            // Without weekDataMap the day fields are left as OrderSetParams creates them.
            if (skillInfo.weekDataMap != null) {
                orderSetParams.monday = skillInfo.weekDataMap.monday;
                orderSetParams.tuesday = skillInfo.weekDataMap.tuesday;
                orderSetParams.wednesday = skillInfo.weekDataMap.wednesday;
                orderSetParams.thursday = skillInfo.weekDataMap.thursday;
                orderSetParams.friday = skillInfo.weekDataMap.friday;
                orderSetParams.saturday = skillInfo.weekDataMap.saturday;
                orderSetParams.sunday = skillInfo.weekDataMap.sunday;
            }
            orderSetParams.buttonType = buttonType;
            List<OrderSkillCommitItem> oItems = new ArrayList<>();
            // With no layout the count is 0, so each skill keeps its stored values.
            int count = mOrderSetLy == null ? 0 : mOrderSetLy.getChildCount();
            if (skillInfo != null && skillInfo.customerSkillList != null) {
                // For each skill in the full list, the matching item view is looked up by
                // customerSkillId. Views passed before the match clear isMajor, and the match then
                // copies the view's current values and stops. A skill with no view, for example
                // one that is switched off, ends with isMajor false as long as any view exists.
                for (CustomerSkillNewItem ssItem : skillInfo.customerSkillList) {
                    for (int i = 0; i < count; i++) {
                        OrderSettingItemView itemView = (OrderSettingItemView) mOrderSetLy.getChildAt(i);
                        CustomerSkillNewItem ttItem = itemView.skillItem;
                        if (!TextUtils.equals(ssItem.customerSkillId, ttItem.customerSkillId)) {
                            ssItem.isMajor = false;
                            continue;
                        }
                        ssItem.customerSkillId = itemView.getCustomerSkillId();
                        ssItem.oldDiscountRate = itemView.getDiscountRate();
                        ssItem.oldSkillItemExtId = itemView.getSkillItemExtId();
                        ssItem.skillItemId = itemView.getSkillItemId();
                        ssItem.switchStatus = itemView.getSwitchStatus();
                        ssItem.isMajor = itemView.isMajor();
                        break;
                    }

                    // One commit item is added for every skill in customerSkillList, not only the
                    // displayed ones; isMajor goes out as "1" or "0".
                    OrderSkillCommitItem item = new OrderSkillCommitItem();
                    item.customerSkillId = ssItem.customerSkillId;
                    item.discountRate = ssItem.oldDiscountRate;
                    item.skillItemExtId = ssItem.oldSkillItemExtId;
                    item.skillItemId = ssItem.skillItemId;
                    item.switchStatus = ssItem.switchStatus;
                    item.ifMajor = ssItem.isMajor?"1":"0";
                    oItems.add(item);
                }
            }

            orderSetParams.customerSkillList = oItems;
            orderSetParams.startServiceTimeStr = startServiceTimeStr;
            orderSetParams.endServiceTimeStr = endServiceTimeStr;
        }
        // Still sent when skillInfo is null, with only customerId set.
        presenter.saveSetting(view, orderSetParams);
    }

    @Override
    public void showUpdateResult(OrderSettingItemView view, UpdateResult updateResult) {
        if (updateResult != null) {
            String dialogType = updateResult.dialogType;
            // An empty dialogType means the save went through: the flag is re-armed and the major
            // skill from the response is applied.
            if (TextUtils.isEmpty(dialogType)) {
                skipSwitchEvent = true;
                setMajorSkill(updateResult != null && !TextUtils.isEmpty(updateResult.skillItemId)?updateResult.skillItemId:"",
                        updateResult != null && !TextUtils.isEmpty(updateResult.skillName)?updateResult.skillName:"");
            } else {
                // Cleared before the prompt, so the switch revert done from its button is not
                // saved again.
                skipSwitchEvent = false;
                String buttonType = updateResult.buttonType;
                // The response's buttonType, not the local one, decides what the dialog button
                // reverts.
                showPromptDialog(view, updateResult.dialogDesc, updateResult.dialogName,buttonType);
                checkIntegerFormat(dialogType);
            }
        }
    }

    @Override
    public void showSwitchState(SwitchStateBean bean) {
        // Does nothing before view binding or for a null result.
        if (mBtnOrderMatching != null && bean != null) {
            mBtnOrderMatching.setChecked(bean.switchResult);
        }
    }

    /**
     * Public accessors let other classes read and set the flag.
     */
    public void setSkipSwitchEvent(boolean skipSwitchEvent) {
        this.skipSwitchEvent = skipSwitchEvent;
    }

    public boolean isSkipSwitchEvent() {
        return this.skipSwitchEvent;
    }

    /**
     * Single-button dialog that can't be cancelled, so closing it always goes through
     * onDialogButtonClick.
     */
    private void showPromptDialog(OrderSettingItemView view, String dialogDesc, String dialogBtnName, String buttonType) {
        PromptDialog.builder(OrderSettingNewActivity.this)
                .setTitle("提示", R.color.color_262626, R.dimen.dimen_18sp)
                .setMessage(dialogDesc, R.color.color_262626, R.dimen.dimen_15sp)
                .setPadding(R.dimen.dimen_6dp, R.dimen.dimen_8dp, R.dimen.dimen_6dp, R.dimen.dimen_24dp)
                .setMessageGravity(Gravity.CENTER).setSingleButton(true)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(dialogBtnName, (dialog, which) -> {
                    onDialogButtonClick(buttonType, view, dialog, which);
                })
                .build().show();
    }


    private void onDialogButtonClick(String buttonType, OrderSettingItemView view, DialogInterface dialog, int which) {
        // Turning a switch off here reaches its handler while the flag is false, so no save is
        // sent.
        if (TextUtils.equals("1001", buttonType)) {
            mOrderSetSb.setChecked(false);
        } else if (TextUtils.equals("4001", buttonType)) {
            mAutoReceiveTimeCb.setChecked(false);
        } else if(TextUtils.equals("2001", buttonType) && view != null){
            // Sets the item's switch to the opposite of its current status, e.g. status "1" turns
            // the switch off.
            view.setOrderSkillSbCheck(!TextUtils.equals("1", view.getSwitchStatus()));
        }
        // Re-armed here as well, because setChecked with an unchanged state does not call the
        // handler that would reset it.
        skipSwitchEvent = true;
        dialog.dismiss();
    }

    public LinearLayout getOrderSetLayout() {
        return mOrderSetLy;
    }

    /**
     * Marks as major the enabled item view whose skillItemId equals the argument and unmarks the
     * other enabled views; the enabled items, in view order, become the grid's data.
     */
    public void setMajorSkill(String skillItemId, String skillName){
        List<CustomerSkillNewItem> majorItems = new ArrayList<>();
        boolean result = false;
        for(int i=0; i<mOrderSetLy.getChildCount(); i++){
            OrderSettingItemView itemView = (OrderSettingItemView)mOrderSetLy.getChildAt(i);
            // Views that are not switched on ("1") are neither changed nor shown in the grid.
            if(itemView != null && TextUtils.equals("1", itemView.getSwitchStatus())){
                if(TextUtils.equals(skillItemId, itemView.skillItem.skillItemId)){
                    itemView.skillItem.isMajor = true;
                    itemView.setMajor(true);
                    result = true;
                }else{
                    itemView.skillItem.isMajor = false;
                    itemView.setMajor(false);
                }
                majorItems.add(itemView.skillItem);
            }
        }

        // With enabled items the major section is shown; with none it is hidden and the label
        // cleared.
        if(majorItems.size() > 0){
            mMajorLy.setVisibility(View.VISIBLE);
            // With no match, e.g. an empty id, the first item becomes major in its data only; that
            // view's setMajor is not called.
            if(!result){
                majorItems.get(0).isMajor = true;
            }
            // The label shows the given name even when no item matched it.
            if(!TextUtils.isEmpty(skillName)){
                mOldMainCategoryTv.setText(skillName);
            }else{
                mOldMainCategoryTv.setText("");
            }
        }else{
            mMajorLy.setVisibility(View.GONE);
            mOldMainCategoryTv.setText("");
        }

        // The adapter gets the same item objects, so a pick in the grid works on the skills the
        // item views hold.
        majorAdapter.setData(majorItems);
    }

    private void checkIntegerFormat(String dialogType){
        try{
            if(TextUtils.isEmpty(dialogType))return;
            Integer.parseInt(dialogType);
        }catch (Exception e){

        }
    }
}
