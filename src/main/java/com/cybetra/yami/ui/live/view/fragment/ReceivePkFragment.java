/*
 * Page listing received link-mic (连麦) requests. init attaches the view to the presenter and builds
 * the list. lazyLoad asks the presenter for data, and the presenter answers through
 * showReceiveList, showEmpty or onRequestFailed, which switch between the list container and the
 * empty view. Row actions return through onPkOperate, which either updates one row in place or
 * hands the result to the host LiveActivity. The count from newInstance travels in the fragment
 * arguments and is read back in initRecyclerView.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.framework.res.R;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.mvp.live.contract.ReceivePkContract;
import com.cybetra.yami.mvp.live.presenter.ReceivePkPresenter;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.ui.live.adapter.ReceivePkAdapter;
import com.cybetra.yami.ui.live.model.PkOperateBean;
import com.cybetra.yami.ui.live.model.PkReceiveBean;
import com.cybetra.yami.ui.live.model.PkReceiveBean.PkReceiveItemBean;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;

/**
 * <pre>
 *     desc   ：收到连麦
 * </pre>
 */
public class ReceivePkFragment extends BasePagerFragment<ReceivePkPresenter> implements ReceivePkContract.ReceivePkView{
    @BindView(com.cybetra.yami.R.id.tv_times)
    TextView mTvTimes;//连麦次数

    @BindView(com.cybetra.yami.R.id.rv_receive)
    RecyclerView mRvReceive;//连麦列表

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    @BindView(com.cybetra.yami.R.id.ll_no_receive)
    LinearLayout mLlNoReceive;//无连麦

    /**
     * Stays 0 when there are no arguments, and then the times label is never written.
     */
    private int mCount;//接收到的连麦次数

    private int mPkId;

    private ReceivePkAdapter mAdapter;

    /**
     * @param count 接收到的连麦次数
     */
    public static ReceivePkFragment newInstance(int count) {
        // The count goes into the arguments bundle, not a field, so it survives the fragment being
        // recreated by the system.
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        ReceivePkFragment fragment = new ReceivePkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initRecyclerView() {
        if (getArguments() != null) {
            mCount = getArguments().getInt("count", 0);
        }

        mRvReceive.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; it must exist before showReceiveList or onPkOperate
        // run, since both use it without a null check.
        mAdapter = new ReceivePkAdapter(new ReceivePkItemListener(this));
        mRvReceive.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return com.cybetra.yami.R.layout.fragment_receive_pk_fragment;
    }

    @Override
    public void init() {
        // attachView comes before initRecyclerView and before any lazyLoad request, so presenter
        // callbacks always have a view to call.
        mPresenter.attachView(this);
        initRecyclerView();
    }

    @Override
    protected void lazyLoad() {
        loadReceiveList();
    }

    /**
     * pk收到列表
     */
    public void loadReceiveList() {
        mPresenter.getReceivePkList(mPkId);
    }

    @Override
    public void showReceiveList(PkReceiveBean result) {
        // A null result, null data and an empty list all count as empty: the adapter is cleared
        // with null and only the no-receive view stays visible.
        if (result == null || result.getData() == null || result.getData().size() <= 0) {
            mAdapter.setNewData(null);
            mLlNoReceive.setVisibility(View.VISIBLE);
            mLlContent.setVisibility(View.GONE);
            return;
        } else {
            mLlNoReceive.setVisibility(View.GONE);
            mLlContent.setVisibility(View.VISIBLE);
        }

        // Only a positive count replaces the label text, e.g. 3 shows "3"; 0 leaves the label as
        // the layout set it.
        if (mCount > 0){
            mTvTimes.setText(String.valueOf(mCount));
        }

        mAdapter.setNewData(result.getData());
    }

    @Override
    public void onRequestFailed(String message) {
        // After the toast the same list request is sent again right away, and each further failure
        // repeats this.
        ToastHelper.showToast(message);
        loadReceiveList();
    }

    @Override
    public void showEmpty(String message) {
        // Unlike the empty branch of showReceiveList, the adapter's current items are left in
        // place here, only hidden.
        mLlNoReceive.setVisibility(View.VISIBLE);
        mLlContent.setVisibility(View.GONE);
    }

    @Override
    public void onPkOperate(PkOperateBean bean, int position, int flag, PkReceiveItemBean item) {
        // Flag 2 is handled locally by setting the item's state to 4 and redrawing only that row,
        // e.g. position 2 redraws row 2. Any other flag passes the bean to the host LiveActivity,
        // and it is dropped if the fragment is detached.
        if (flag == 2){
            item.setPkState(4);
            mAdapter.notifyItemChanged(position);
        }else {
            if (getActivity() != null){
                ((LiveActivity)getActivity()).handlePkOperate(bean);
            }
        }

    }

    /**
     * 收到连麦列表项的操作回调
     */
    public interface OnPkItemActionListener {

        /**
         * Receives the row position, its item and an int action code.
         */
        void onItemAction(int position, PkReceiveItemBean item, int action);
    }
}
