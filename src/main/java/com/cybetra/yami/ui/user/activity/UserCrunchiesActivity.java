/*
 * Empty activity shell: layout id 0, with no view setup and no listeners.
 */
package com.cybetra.yami.ui.user.activity;

import com.cybetra.yami.common.base.BaseActivity;

public class UserCrunchiesActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {

    }

}
