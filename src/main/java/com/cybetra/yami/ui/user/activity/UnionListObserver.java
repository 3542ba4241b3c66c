/*
 * Handles the union-list request's result, writing straight into the activity's empty view, list
 * view and adapter.
 */
package com.cybetra.yami.ui.user.activity;

import android.view.View;

import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.ui.user.bean.MyUnionBean;

import java.util.List;

/** Shows the unions the user belongs to, or the empty view when there are none. */
class UnionListObserver extends ApiSubscriber<List<MyUnionBean.UnionBean>> {
    private final QuitUnionActivity activity;

    UnionListObserver(QuitUnionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<MyUnionBean.UnionBean> unions) {
        // A null list counts as empty too; e.g. an empty list shows mLlEmpty and hides
        // mRvUnionList.
        boolean empty = unions == null || unions.isEmpty();
        activity.mLlEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.mRvUnionList.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The list goes to the adapter even when empty, which clears rows from an earlier load.
        activity.adapter.setNewData(unions);
    }
}
