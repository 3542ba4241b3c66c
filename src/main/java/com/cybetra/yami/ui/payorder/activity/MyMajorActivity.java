/*
 * Order-taking skill settings screen: start() passes a serialized SkillInfoNewOuter in the intent,
 * and initView adds one OrderSettingItemView per skill to mOrderSetLy, or shows the empty view
 * when there are none. Only one item's content stays expanded at a time. submitOrderSettings
 * builds an OrderSetParams from skillInfo plus the current state of every item view and hands it
 * to the presenter; showUpdateResult either shows a server-defined prompt dialog or marks the new
 * major skill and posts a refresh event. skillInfo is shared by all of these and is posted back
 * through EventBus when the screen finishes.
 */
package com.cybetra.yami.ui.payorder.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.payorder.contract.SettingContract;
import com.cybetra.yami.ui.payorder.presenter.OrderSettingPresenter;
import com.cybetra.yami.ui.payorder.bean.OrderSetParams;
import com.cybetra.yami.ui.payorder.bean.OrderSkillCommitItem;
import com.cybetra.yami.ui.payorder.bean.SwitchStateBean;
import com.cybetra.yami.ui.payorder.bean.UpdateResult;
import com.cybetra.yami.ui.payorder.widget.OrderSettingItemView;
import com.cybetra.yami.ui.user.bean.CustomerSkillNewItem;
import com.cybetra.yami.ui.user.bean.SkillInfoNewOuter;

import java.util.ArrayList;
import java.util.List;

public class MyMajorActivity extends BaseActivity<OrderSettingPresenter> implements SettingContract.SettingView{

    /**
     * Intent extra key shared by start() and initView.
     */
    private static final String EXTRA_SKILL_INFO = "extra_skill_info";

    @BindView(R.id.skill_empty_ly)
    LinearLayout mSkillEmpty;

    @BindView(R.id.order_set_ly)
    LinearLayout mOrderSetLy;

    /**
     * Taken when initView runs and passed to every item view.
     */
    private long startTime;

    /**
     * Skill data from the intent; submitOrderSettings reads it, updateMajorSkill writes its major
     * skill, and finish posts it.
     */
    public SkillInfoNewOuter skillInfo;

    /**
     * Set to false when the server answers with a dialog and true on plain success. It is read
     * through isUpdateSucceeded.
     */
    private boolean updateSucceeded = true;

    /**
     * Gives callers the container whose children, as added in initView, are all
     * OrderSettingItemView instances.
     */
    public LinearLayout getOrderSetLayout(){
        return mOrderSetLy;
    }

    /**启动当前界面*/
    public static void start(Context context, SkillInfoNewOuter skillInfo){
        // skillInfo travels as a Serializable extra and is read back with getSerializableExtra.
        Intent intent = new Intent(context, MyMajorActivity.class);
        intent.putExtra(EXTRA_SKILL_INFO, skillInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_major;
    }

    @Override
    public void initView() {
        startTime = System.currentTimeMillis();
        presenter.attachView(this);
        // The settings request goes out before the intent extra is read; its answers arrive
        // through the view callbacks.
        presenter.loadSettings();
        skillInfo = (SkillInfoNewOuter) getIntent().getSerializableExtra(EXTRA_SKILL_INFO);
        // Item views are built only for a non-null skillInfo with a non-empty skill list; every
        // other case shows the empty view.
        if (skillInfo != null && skillInfo.customerSkillList != null
                && skillInfo.customerSkillList != null && skillInfo.customerSkillList.size() > 0){
            mSkillEmpty.setVisibility(View.GONE);
            List<CustomerSkillNewItem> skillItems = skillInfo.customerSkillList;
            for (int i = 0; i < skillItems.size(); i++) {
                CustomerSkillNewItem item = skillItems.get(i);
                //填充技能选项 Item
                OrderSettingItemView settingItemView = new OrderSettingItemView(this);
                // The last argument is true only for the final item.
                settingItemView.setUp(this, startTime, i == skillItems.size() - 1);
                settingItemView.bindSkillItem(item);
                //注册浮层展开，关闭动作监听，接收展开事件
                settingItemView.setContentShowListener(new OrderSettingItemView.ContentShowListener() {
                    @Override
                    public void onContentExpand(CustomerSkillNewItem skillItem) {
                        // Collapses every item whose skillItemId differs from the expanded one, so
                        // at most one stays open; the cast relies on this container holding only
                        // OrderSettingItemView children.
                        int childCount = mOrderSetLy.getChildCount();
                        //遍历所有 View 子项, 除当前展开的 Item View 外，让其他View自动隐藏浮层
                        for (int i = 0; i < childCount; i++) {
                            OrderSettingItemView view = (OrderSettingItemView) mOrderSetLy.getChildAt(i);
                            if(view != null ){
                                //其他非当前 Item View
                                if(!TextUtils.equals(skillItem.skillItemId, view.skillItem.skillItemId)){
                                    view.setIsShowContent(false);
                                }
                            }
                        }
                    }
                });
                //添加子项
                mOrderSetLy.addView(settingItemView);
            }
        }else {
            mSkillEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void showSkillInfo(SkillInfoNewOuter data) {
        //我的技能信息回调
    }

    @Override
    public void showSwitchState(SwitchStateBean data) {
        //更新开关控件后回调
    }

    /**
     * 技能设置提交结果回调
     */
    @Override
    public void showUpdateResult(OrderSettingItemView currentSetView, UpdateResult data) {
        // A null result changes nothing, not even updateSucceeded.
        if(data == null){
            return;
        }
        // Any non-empty dialogType means the server wants a prompt: the flag goes false and the
        // dialog text, button label and button type all come from the result.
        if(!TextUtils.isEmpty(data.dialogType)){
            //回调浮窗信息，弹窗
            //标记更新失败
            updateSucceeded = false;
            //后端业务定义，重定义弹窗按钮功能
            String dialogType = data.dialogType;
            String buttonType = data.buttonType;
            //弹框
            showPromptDialog(currentSetView, data.dialogDesc, data.dialogName, buttonType);
            //解析弹窗类型
            validateNumber(dialogType);

        }else {
            updateSucceeded = true;
            //标记更新成功
            String skillItemId = null;
            String skillName = null;
            // Missing ids and names become empty strings before updateMajorSkill and the
            // refresh_skill_major event.
            if(data!= null && !TextUtils.isEmpty(data.skillItemId)){
                skillItemId = data.skillItemId;
            }else {
                skillItemId = "";
            }

            if(data!= null && !TextUtils.isEmpty(data.skillName)){
                skillName = data.skillName;
            }else {
                skillName = "";
            }
            //后台更新成功后刷新主技能
            updateMajorSkill(skillItemId, skillName);

            //触发EventBus消息
            EventBusUtils.postObjectEvent("refresh_skill_major", data);
        }

    }

    /**
     * Overrides the flag that showUpdateResult otherwise sets.
     */
    public void setUpdateSucceeded(boolean isSucceeded){
        this.updateSucceeded = isSucceeded;
    }

    public boolean isUpdateSucceeded(){
        return this.updateSucceeded;
    }

    /**
     * 显示浮层对话框
     * @param currrentSetView 用于恢复开关控件
     * @param dialogDesc 对话框内容
     * @param dialogName 按钮文案
     * @param buttonType 按钮类型
     */
    private void showPromptDialog(final OrderSettingItemView currrentSetView, String dialogDesc, String dialogName, final String buttonType) {
        // The dialog cannot be closed by back press or outside touch, so its single positive
        // button is the only way out.
        PromptDialog.builder(this)
                .setTitle("提示", R.color.color_262626, R.dimen.dimen_18sp)
                .setMessage(dialogDesc, R.color.color_262626, R.dimen.dimen_15sp)
                .setPadding(R.dimen.dimen_1dp, R.dimen.dimen_8dp, R.dimen.dimen_1dp, R.dimen.dimen_24dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(dialogName, (dialog, which) -> {
                    //弹窗选项回调, 区分是否恢复状态控件, 业务定义
                    onDialogConfirm(buttonType, currrentSetView, dialog, which);
                })
                .build()
                .show();
    }

    /**
     * 弹窗选项回调, 区分是否恢复状态控件, 业务定义
     * @param type
     * @param currentSetView
     * @param dialog
     * @param which
     */
    private static void onDialogConfirm(String type, OrderSettingItemView currentSetView, DialogInterface dialog, int which) {

        // Button type "2001" puts the switch back: a status of "1" sets it unchecked and any other
        // status sets it checked; other types leave the switch alone, and the dialog is dismissed
        // in every case.
        if(TextUtils.equals("2001", type)){
            //保持原有状态
            if(currentSetView != null){
                boolean isChecked = !TextUtils.equals("1", currentSetView.getSwitchStatus());
                currentSetView.setOrderSkillSbCheck(isChecked);
            }
        }
        dialog.dismiss();
    }

    /**
     * 提交我的接单技能设置
     */
    public void submitOrderSettings(OrderSettingItemView currrentSetView, String buttonType) {
        // With a null skillInfo only customerId is set, and the request is still sent.
        OrderSetParams params = new OrderSetParams();
        params.customerId = UserSession.getCustomerId();

        if(skillInfo != null){
            params.receiveStatus = skillInfo.receiveStatus;
            params.autoReceiveStatus = skillInfo.autoReceiveStatus;

            String startTime = "";
            // Colons are stripped from the times, so "09:30" becomes "0930"; a time that is null,
            // empty or has no colon is sent as "".
            if(!TextUtils.isEmpty(skillInfo.startServiceTimeStr) && skillInfo.startServiceTimeStr.contains(":")){
                startTime = skillInfo.startServiceTimeStr.replace(":", "");
            }
            String endTime = "";
            if(!TextUtils.isEmpty(skillInfo.endServiceTimeStr) && skillInfo.endServiceTimeStr.contains(":")){
                endTime = skillInfo.endServiceTimeStr.replace(":", "");
            }
            // Day fields are copied only when weekDataMap exists; otherwise they keep their
            // OrderSetParams defaults.
            if(skillInfo.weekDataMap != null){
                //周一至周日
                params.monday = skillInfo.weekDataMap.monday;
                params.tuesday = skillInfo.weekDataMap.tuesday;
                params.wednesday = skillInfo.weekDataMap.wednesday;
                params.thursday = skillInfo.weekDataMap.thursday;
                params.friday = skillInfo.weekDataMap.friday;
                params.saturday = skillInfo.weekDataMap.saturday;
                params.sunday = skillInfo.weekDataMap.sunday;
            }
            params.buttonType = buttonType;

            List<OrderSkillCommitItem> customerSkillList = new ArrayList<>();

            //根据各个子项 View 生成保存条目
            int childCount = mOrderSetLy.getChildCount();
            // One entry per item view in on-screen order, each carrying the view's current switch
            // status and its major flag as "1" or "0".
            for (int i = 0; i < childCount; i++) {
                OrderSettingItemView skillView = (OrderSettingItemView) mOrderSetLy.getChildAt(i);
                if(skillView != null ){
                    OrderSkillCommitItem obj = new OrderSkillCommitItem();
                    obj.customerSkillId = skillView.getCustomerSkillId();
                    obj.discountRate = skillView.getDiscountRate();
                    obj.skillItemExtId = skillView.getSkillItemExtId();
                    obj.skillItemId = skillView.getSkillItemId();
                    obj.switchStatus = skillView.getSwitchStatus();
                    obj.ifMajor = skillView.isMajor()? "1": "0";
                    customerSkillList.add(obj);
                }
            }

            params.customerSkillList = customerSkillList;
            //开始时间
            params.startServiceTimeStr = startTime;
            //结束时间
            params.endServiceTimeStr = endTime;
        }
        presenter.saveSetting(currrentSetView, params);
    }

    /** 更新主技能*/
    public void updateMajorSkill(String skillItemId, String skillName) {
        // Only items with switch status "1" are considered: the one whose skillItemId matches
        // becomes major and every other enabled item is cleared, so with enabled items A and B and
        // B's id given, B is major and A is not.
        List<CustomerSkillNewItem> customerSkillNewItemList = new ArrayList<>();
        //检索接单管理列表, 是否包含当前skillItemId
        boolean haveSkillItem = false;
        for (int i = 0; i < mOrderSetLy.getChildCount(); i++) {
            OrderSettingItemView itemView = (OrderSettingItemView) mOrderSetLy.getChildAt(i);
            if(itemView != null){
                //只处理开关打开的技能
                if(!TextUtils.equals("1", itemView.getSwitchStatus())){
                    continue;
                }
                if(TextUtils.equals(skillItemId, itemView.skillItem.skillItemId)){
                    itemView.skillItem.isMajor = true;
                    itemView.setMajor(true);
                    //找到当前主技能
                    haveSkillItem = true;
                }else {
                    itemView.skillItem.isMajor = false;
                    itemView.setMajor(false);
                }
                customerSkillNewItemList.add(itemView.skillItem);
            }
        }
        //未找到时默认第一个为主技能
        if(customerSkillNewItemList.size() > 0 && !haveSkillItem){
            customerSkillNewItemList.get(0).isMajor = true;
        }

        // majorSkill takes the given id and name even when they are empty strings.
        if(skillInfo != null && skillInfo.majorSkill != null){
            skillInfo.majorSkill.skillItemId = skillItemId;
            skillInfo.majorSkill.skillName = skillName;
        }

    }

    /*-------------------------- 事件响应方法 --------------------------*/

    @OnClick({ R.id.iv_left_action_img })
    public void onClick(View view) {
        // Taps judged too quick by CommonUtils.isQuickClick are ignored.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left_action_img :
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // skillInfo is posted on every close where it exists, carrying any major skill change made
        // while the screen was open.
        super.finish();
        //页面返回时通知技能信息变更
        if(skillInfo != null ){
            EventBusUtils.postObjectEvent("call_back_skill_info", skillInfo);
        }
    }

    private void validateNumber(String source){
        try {
            if(!TextUtils.isEmpty(source)){
                Integer.parseInt(source);
            }
        }catch (Exception e){
        }
    }

}
