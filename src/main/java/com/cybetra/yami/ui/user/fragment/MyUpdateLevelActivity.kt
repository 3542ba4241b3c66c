/*
 * Shows a static level-up layout with no presenter work; the title bar's left icon closes the
 * screen.
 */
package com.cybetra.yami.ui.user.fragment

import com.cybetra.yami.R
import com.cybetra.yami.ui.live.contract.EmptyPresenter
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.common.widget.titlebar.TitleBar

/**
 * 等级提升
 */
class MyUpdateLevelActivity : BaseActivity<EmptyPresenter?>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_update_level_skills
    }

    override fun initPresenter() {}

    override fun loadData() {
        // If the title bar or its left icon is missing, no back handler is set.
        findViewById<TitleBar?>(R.id.title_bar)?.leftImageView
            ?.setOnClickListener { finish() }
    }
}
