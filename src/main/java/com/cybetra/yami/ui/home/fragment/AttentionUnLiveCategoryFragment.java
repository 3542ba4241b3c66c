package com.cybetra.yami.ui.home.fragment;

import com.cybetra.yami.mvp.home.presenter.AttentionCategoryPresenter;

/**
 * "未开播" tab of AttentionCategoryActivity: the followed anchors who are not live now.
 */
public class AttentionUnLiveCategoryFragment extends AttentionLivingCategoryFragment {
    @Override
    protected int kind() {
        return AttentionCategoryPresenter.UN_LIVE;
    }
}
