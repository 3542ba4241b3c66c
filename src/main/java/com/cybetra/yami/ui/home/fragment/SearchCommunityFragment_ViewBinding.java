/*
 * Binds the search fragment's flow view and live-user layout by id, checking each view's type, and
 * sets both back to null on unbind. unbind clears its stored fragment before the fields, so
 * calling it a second time throws instead of running again.
 */
package com.cybetra.yami.ui.home.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.framework.res.view.FlowSimpleView;
import com.cybetra.yami.R;

public class SearchCommunityFragment_ViewBinding implements Unbinder {
	private SearchCommunityFragment target;

	@UiThread
	public SearchCommunityFragment_ViewBinding(SearchCommunityFragment target, View source) {
		this.target = target;

		target.mFlowSimpleView = Utils.findRequiredViewAsType(source, R.id.flow_view_history, "field 'mFlowSimpleView'", FlowSimpleView.class);
		target.mLiveUser = Utils.findRequiredViewAsType(source, R.id.ll_live_user, "field 'mLiveUser'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SearchCommunityFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mFlowSimpleView = null;
		target.mLiveUser = null;
	}
}
