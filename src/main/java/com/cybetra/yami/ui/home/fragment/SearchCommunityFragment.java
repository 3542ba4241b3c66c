/*
 * Search community tab page that binds a history flow view and a live-user layout from its layout
 * file. initListener gives the flow view an empty list, so no history entries come from this code,
 * and initView and initLazy do nothing.
 */
package com.cybetra.yami.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.framework.res.view.FlowSimpleView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseTabFragment;

import java.util.ArrayList;

public class SearchCommunityFragment extends BaseTabFragment {

    @BindView(R.id.flow_view_history)
    FlowSimpleView mFlowSimpleView;
    @BindView(R.id.ll_live_user)
    LinearLayout mLiveUser;

    public static SearchCommunityFragment newInstance() {
        return new SearchCommunityFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_community;
    }

    @Override
    public void initListener() {
        ArrayList<String> arrayList = new ArrayList<>();
        mFlowSimpleView.setData(arrayList);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void initLazy() {

    }
}
