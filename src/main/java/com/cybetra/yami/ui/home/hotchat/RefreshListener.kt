package com.cybetra.yami.ui.home.hotchat

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener

/**
 * Pull to refresh reloads the gift headlines; load more asks for the page after the last one
 * shown, continuing after its last record.
 */
class RefreshListener(private val fragment: GiftRankFragment) : SimpleMultiPurposeListener() {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.autoRefrush()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.mPresenter.queryRicheRankListByNew(fragment.mCurrentPage + 1, fragment.mTopRichHeadLineBean)
    }
}
