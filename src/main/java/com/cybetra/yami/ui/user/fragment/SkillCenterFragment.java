/*
 * Shows the user's locked and unlocked skills in two three-column grids. parseArguments reads
 * three status values, and loadData copies them into a new adapter for each grid. showSkillInfo
 * fills the grids after the presenter loads data requested in onResume. The fragment registers on
 * the default EventBus when the presenter is attached and unregisters in onDestroy.
 */
package com.cybetra.yami.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.contract.SkillContract;
import com.cybetra.yami.ui.user.presenter.SkillInfoPresenter;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.payorder.widget.SkillSpaceItemDecorationOrder;
import com.cybetra.yami.ui.user.adapter.DaVSkillAdapter;
import com.cybetra.yami.ui.user.bean.MySkillInfoBean;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;

public class SkillCenterFragment extends BaseFragment<SkillInfoPresenter> implements SkillContract.BigVAuthViewContract {
    @BindView(R.id.lock_rv)
    RecyclerView mLockRv;
    @BindView(R.id.un_lock_rv)
    RecyclerView mUnLockRv;
    @BindView(R.id.un_lock_empty_tv)
    TextView mUnLockEmptyTv;
    DaVSkillAdapter lockAdapter;
    DaVSkillAdapter unlockAdapter;
    /**
     * 申请结果
     */
    private int applyVStatus = 0;
    /**
     * 认证状态
     */
    private int vStatus = 0;

    /**
     * Like the two statuses above, it defaults to 0 and only parseArguments changes it; loadData
     * copies it into both adapters.
     */
    private int identityStatus = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_big_v_auth_fragment;
    }

    @Override
    public void attachPresenter() {
        EventBus.getDefault().register(this);
        mPresenter.attachView(this);
    }

    @Override
    public void loadData() {
        // The statuses are copied by value when the adapters are built, so a parseArguments call
        // after loadData does not reach them.
        lockAdapter = new DaVSkillAdapter();
        lockAdapter.setShowAction(true);
        lockAdapter.vStatus = vStatus;
        lockAdapter.identityStatus = identityStatus;
        lockAdapter.applyVStatus = applyVStatus;

        // Each grid gets its own layout manager, since a RecyclerView cannot share one with
        // another.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // A spacing of 6dp, converted to pixels for the screen's density.
        mLockRv.addItemDecoration(new SkillSpaceItemDecorationOrder(DensityUtils.dp2px(getContext(), 6.0F)));
        mLockRv.setLayoutManager(gridLayoutManager);
        mLockRv.setAdapter(lockAdapter);

        unlockAdapter = new DaVSkillAdapter();
        unlockAdapter.setShowAction(false);
        unlockAdapter.vStatus = vStatus;
        unlockAdapter.identityStatus = identityStatus;
        unlockAdapter.applyVStatus = applyVStatus;


        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 3);
        mUnLockRv.addItemDecoration(new SkillSpaceItemDecorationOrder(DensityUtils.dp2px(getContext(), 6.0F)));
        mUnLockRv.setLayoutManager(gridLayoutManager1);
        mUnLockRv.setAdapter(unlockAdapter);
    }

    @Override
    public void showSkillInfo(MySkillInfoBean mySkillInfoBean) {
        if (mySkillInfoBean != null) {
            // A null or empty locked list leaves that adapter unchanged, so earlier items stay
            // shown.
            if (mySkillInfoBean.lockList != null && mySkillInfoBean.lockList.size() > 0)
                lockAdapter.setData(mySkillInfoBean.lockList);
            // Only the unlocked grid has an empty label: it is hidden when items arrive and shown
            // otherwise, while a null bean changes nothing.
            if (mySkillInfoBean.unlockList != null && mySkillInfoBean.unlockList.size() > 0) {
                unlockAdapter.setData(mySkillInfoBean.unlockList);
                mUnLockEmptyTv.setVisibility(View.GONE);
            }else {
                unlockAdapter.setData(new ArrayList<>());
                mUnLockEmptyTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void parseArguments(Bundle arguments) {
        // Missing keys fall back to 0, the same as the field defaults.
        vStatus = arguments.getInt("v_status", 0);
        identityStatus = arguments.getInt("identity_status", 0);
        applyVStatus = arguments.getInt("apply_v_Status", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh data on every resume, but only for a logged-in user; otherwise the grids
        // keep what they had.
        if (UserSession.isLoggedIn())
            mPresenter.loadMySkills();
    }
}
