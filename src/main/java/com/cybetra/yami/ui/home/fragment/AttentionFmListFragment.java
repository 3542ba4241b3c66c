package com.cybetra.yami.ui.home.fragment;

import com.cybetra.yami.mvp.home.presenter.AttentionCategoryPresenter;

/**
 * "FM电台" tab of AttentionCategoryActivity: the live rooms the user collected.
 */
public class AttentionFmListFragment extends AttentionLivingCategoryFragment {
    @Override
    protected int kind() {
        return AttentionCategoryPresenter.FM;
    }
}
