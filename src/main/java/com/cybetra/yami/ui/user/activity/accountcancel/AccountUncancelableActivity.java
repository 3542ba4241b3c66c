/*
 * Shows the notice that the account cannot be cancelled; its only action is the close button,
 * which finishes the activity.
 */
package com.cybetra.yami.ui.user.activity.accountcancel;

import android.view.View;

import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;

/**
 * Declared with raw BaseActivity, so no presenter type is bound here.
 */
public class AccountUncancelableActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_uncancelable_layout;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
