/*
 * Hands off to UDeskHelper.startChat and finishes at once; getLayoutId returns 0 because the
 * screen has no layout of its own.
 */
package com.cybetra.yami.ui.user.activity;

import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.UDeskHelper;

/**
 * 客服专门处理界面(作用:打开客服, 然后会自动销毁自己)
 */
public class KeFuActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        UDeskHelper.startChat(this);
        finish();
    }

    @Override
    public void initListener() {

    }
}
