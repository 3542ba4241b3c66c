/*
 * initView wires the receive switch and asks the presenter for settings. showSkillInfo keeps the
 * loaded SkillInfoNewOuter and builds one OrderSettingItemView for each skill whose switchStatus
 * is "1". skillInfo is the shared state: the switch writes receiveStatus into it, and save builds
 * an OrderSetParams from it, overriding each skill's values with those of the row that shows it.
 * Nothing is saved until settings have loaded, and results come back through showUpdateResult.
 */
package com.cybetra.yami.ui.user.fragment;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.payorder.bean.OrderSetParams;
import com.cybetra.yami.ui.payorder.bean.OrderSkillCommitItem;
import com.cybetra.yami.ui.payorder.bean.SwitchStateBean;
import com.cybetra.yami.ui.payorder.bean.UpdateResult;
import com.cybetra.yami.ui.payorder.contract.SettingContract;
import com.cybetra.yami.ui.payorder.presenter.OrderSettingPresenter;
import com.cybetra.yami.ui.payorder.widget.OrderSettingItemView;
import com.cybetra.yami.ui.user.bean.CustomerSkillNewItem;
import com.cybetra.yami.ui.user.bean.SkillInfoNewOuter;
import com.garrolia.pick.core.json.ToastHelper;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The order-settings tab of the skill center: whether the user takes orders, and one row per enabled skill (unit,
 * price, discount). Changes are sent by the host's save button (or a row's own change, through updateSettingItem);
 * back closes the host.
 */
public class OrderSetFragment extends BaseFragment<OrderSettingPresenter> implements SettingContract.SettingView {

    private SwitchButton receiveSwitch;
    private LinearLayout rowsLayout;
    /**
     * Stays null until showSkillInfo receives a non-null result; the switch listener and save both
     * check it.
     */
    private SkillInfoNewOuter skillInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_set_user;
    }

    @Override
    public void initView() {
        presenter.attachView(this);
        receiveSwitch = rootView.findViewById(R.id.order_set_sb);
        rowsLayout = rootView.findViewById(R.id.order_set_ly);
        // Only the in-memory receiveStatus changes here, and nothing is sent until a save.
        // Toggling before the settings load changes no data.
        receiveSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (skillInfo != null) {
                skillInfo.receiveStatus = checked ? "1" : "0";
            }
        });
        presenter.loadSettings();
    }

    @Override
    public void showSkillInfo(SkillInfoNewOuter info) {
        // A null result keeps the previous info and rows untouched.
        if (info == null) {
            return;
        }
        skillInfo = info;
        // setCheckedNoEvent sets the state without calling the listener above, so loading does not
        // pass through it.
        receiveSwitch.setCheckedNoEvent(TextUtils.equals("1", info.receiveStatus));
        // Old rows are dropped before rebuilding, so repeated loads do not stack duplicate rows.
        rowsLayout.removeAllViews();
        List<CustomerSkillNewItem> enabled = new ArrayList<>();
        if (info.customerSkillList != null) {
            for (CustomerSkillNewItem item : info.customerSkillList) {
                // Only an exact "1" counts as enabled. Skills without a row are still sent on save
                // with their loaded values.
                if (TextUtils.equals("1", item.switchStatus)) {
                    enabled.add(item);
                }
            }
        }
        // One timestamp is shared by every row built in this pass.
        long enterTime = System.currentTimeMillis();
        for (int i = 0; i < enabled.size(); i++) {
            OrderSettingItemView row = new OrderSettingItemView(getContext());
            // The third argument is true only for the final row; for example, with 3 enabled
            // skills only i=2 passes true.
            row.setUp(getActivity(), enterTime, i == enabled.size() - 1);
            row.bindSkillItem(enabled.get(i));
            rowsLayout.addView(row);
        }
    }

    /**
     * Applies to the switch and to each row present now; rows built by a later load keep their own
     * enabled state.
     */
    public void setSettingEnabled(boolean enabled) {
        receiveSwitch.setEnabled(enabled);
        for (int i = 0; i < rowsLayout.getChildCount(); i++) {
            rowsLayout.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * True once a non-null info has been shown.
     */
    public boolean isSettingValid() {
        return skillInfo != null;
    }

    public void updateSettingItem(OrderSettingItemView row, String buttonType) {
        save(row, buttonType);
    }

    /**
     * No changed row and an empty buttonType are passed for a whole-page save.
     */
    public void saveSettings() {
        save(null, "");
    }

    /** Every skill is sent: a shown row with its current choices, the others as loaded. */
    private void save(OrderSettingItemView changed, String buttonType) {
        if (skillInfo == null) {
            return;
        }
        OrderSetParams params = new OrderSetParams();
        params.customerId = UserSession.getCustomerId();
        params.receiveStatus = skillInfo.receiveStatus;
        params.autoReceiveStatus = skillInfo.autoReceiveStatus;
        // Colons are stripped from the service times, so "09:30" becomes "0930"; a null time is
        // sent as an empty string.
        params.startServiceTimeStr = skillInfo.startServiceTimeStr == null ? "" : skillInfo.startServiceTimeStr.replace(":", "");
        params.endServiceTimeStr = skillInfo.endServiceTimeStr == null ? "" : skillInfo.endServiceTimeStr.replace(":", "");
        // Without weekDataMap, the day fields of params keep their defaults.
        if (skillInfo.weekDataMap != null) {
            params.monday = skillInfo.weekDataMap.monday;
            params.tuesday = skillInfo.weekDataMap.tuesday;
            params.wednesday = skillInfo.weekDataMap.wednesday;
            params.thursday = skillInfo.weekDataMap.thursday;
            params.friday = skillInfo.weekDataMap.friday;
            params.saturday = skillInfo.weekDataMap.saturday;
            params.sunday = skillInfo.weekDataMap.sunday;
        }
        params.buttonType = buttonType;
        params.customerSkillList = new ArrayList<>();
        if (skillInfo.customerSkillList != null) {
            for (CustomerSkillNewItem skill : skillInfo.customerSkillList) {
                OrderSkillCommitItem item = new OrderSkillCommitItem();
                item.customerSkillId = skill.customerSkillId;
                // Starts from the loaded old values; a row showing this skill overrides them in
                // the loop below.
                item.discountRate = skill.oldDiscountRate;
                item.skillItemExtId = skill.oldSkillItemExtId;
                item.skillItemId = skill.skillItemId;
                item.switchStatus = skill.switchStatus;
                item.ifMajor = skill.isMajor ? "1" : "0";
                // Every child is cast to OrderSettingItemView, which holds only while rowsLayout
                // gets its children from showSkillInfo. If two rows shared a customerSkillId, the
                // later row would win.
                for (int i = 0; i < rowsLayout.getChildCount(); i++) {
                    OrderSettingItemView row = (OrderSettingItemView) rowsLayout.getChildAt(i);
                    if (TextUtils.equals(skill.customerSkillId, row.skillItem.customerSkillId)) {
                        item.discountRate = row.getDiscountRate();
                        item.skillItemExtId = row.getSkillItemExtId();
                        item.switchStatus = row.getSwitchStatus();
                        item.ifMajor = row.isMajor() ? "1" : "0";
                    }
                }
                params.customerSkillList.add(item);
            }
        }
        // changed is passed along with the params, and is null for a whole-page save.
        presenter.saveSetting(changed, params);
    }

    @Override
    public void showUpdateResult(OrderSettingItemView row, UpdateResult result) {
        // A non-empty dialogType shows the result's dialogDesc. Otherwise, including a null
        // result, the fixed success text is shown.
        if (result != null && !TextUtils.isEmpty(result.dialogType)) {
            ToastHelper.showToast(result.dialogDesc);
        } else {
            ToastHelper.showToast("保存成功");
        }
    }

    @Override
    public void showSwitchState(SwitchStateBean bean) {
    }

    @Override
    public void onLoginSuccess() {
    }

    /**
     * Both back paths just finish the host activity without saving.
     */
    public void handleBackPressed() {
        requireActivity().finish();
    }

    public void onBackClick() {
        requireActivity().finish();
    }
}
