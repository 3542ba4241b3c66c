/*
 * Shows the signed-in user's skills in two three-column grids: lockList in one adapter with
 * actions shown, unlockList in another without. initListener builds both adapters, onResume asks
 * the presenter for the skills each time the screen comes back while logged in, and showSkillInfo
 * fills the grids, swapping the second for an empty-state text when unlockList is null or empty.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.payorder.widget.SkillSpaceItemDecorationOrder;
import com.cybetra.yami.ui.user.adapter.DaVSkillAdapter;
import com.cybetra.yami.ui.user.bean.MySkillInfoBean;
import com.cybetra.yami.ui.user.contract.SkillContract;
import com.cybetra.yami.ui.user.presenter.SkillInfoPresenter;

public class BigVAuthActivity extends BaseActivity<SkillInfoPresenter> implements SkillContract.BigVAuthViewContract {


    @BindView(R.id.lock_rv)
    RecyclerView mLockRv;

    @BindView(R.id.un_lock_rv)
    RecyclerView mUnLockRv;

    @BindView(R.id.un_lock_empty_tv)
    TextView mUnLockEmptyTv;

    DaVSkillAdapter lockAdapter;
    DaVSkillAdapter unlockAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_v_auth;
    }

    @Override
    public void initView() {
        presenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the grids after returning from another screen; when not
        // logged in nothing is requested and the grids keep what they show.
        if (UserSession.isLoggedIn()) {
            presenter.loadMySkills();
        }
    }

    @Override
    public void initListener() {

        // The adapters are created here, so showSkillInfo depends on initListener having run
        // before any result arrives.
        lockAdapter = new DaVSkillAdapter();
        lockAdapter.setShowAction(true);
        GridLayoutManager lockEmptyLayoutManager = new GridLayoutManager(this, 3);
        // Both grids get the same 6dp spacing, converted to pixels for this screen's density.
        mLockRv.addItemDecoration(new SkillSpaceItemDecorationOrder(DensityUtils.dp2px(this, 6.0F)));
        mLockRv.setLayoutManager(lockEmptyLayoutManager);
        mLockRv.setAdapter(lockAdapter);


        unlockAdapter = new DaVSkillAdapter();
        unlockAdapter.setShowAction(false);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        mUnLockRv.addItemDecoration(new SkillSpaceItemDecorationOrder(DensityUtils.dp2px(this, 6.0F)));
        mUnLockRv.setLayoutManager(mGridLayoutManager);
        mUnLockRv.setAdapter(unlockAdapter);
    }

    @Override
    public void showSkillInfo(MySkillInfoBean mySkills) {
        // A null result leaves both grids and the empty text unchanged.
        if (mySkills != null) {
            // A null lockList leaves the lock grid's data as it was; an empty one clears it.
            if (mySkills.lockList != null) {
                lockAdapter.setData(mySkills.lockList);
            }

            if (mySkills.unlockList != null && mySkills.unlockList.size() > 0) {
                unlockAdapter.setData(mySkills.unlockList);
                mUnLockRv.setVisibility(View.VISIBLE);
                mUnLockEmptyTv.setVisibility(View.GONE);
            } else {
                mUnLockRv.setVisibility(View.GONE);
                mUnLockEmptyTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDuration(long durationMillis) {

    }
}
