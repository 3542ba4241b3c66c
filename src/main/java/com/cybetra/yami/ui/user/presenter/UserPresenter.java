/*
 * Presenter with no members of its own; it binds the empty contract's view to BasePresenter so the
 * screen gets the shared presenter behavior.
 */
package com.cybetra.yami.ui.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.ui.user.contract.EmptyContract;

public class UserPresenter extends BasePresenter<EmptyContract.EmptyView> implements EmptyContract.EmptyPresenter {
}
