package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BasePresenter;

/**
 * Presenter of screens that make no requests of their own; it only carries the base lifecycle.
 */
public class EmptyPresenter extends BasePresenter<EmptyContract.View> {
}
