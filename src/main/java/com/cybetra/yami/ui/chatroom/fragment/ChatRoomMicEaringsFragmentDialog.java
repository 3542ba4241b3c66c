/*
 * Shows a room's gift-income records in a bottom-anchored dialog, paged through a presenter into a
 * recycler view. The room id comes from the arguments. Pull-to-refresh sets pageIndex to 0 and
 * load-more raises it by one, and both then call initListener to request that page. The presenter
 * replies through showMicEarning, which replaces or appends rows, ends the matching spinner and
 * switches load-more on or off. pageIndex is shared by the listener and the reply, so each reply
 * is treated as belonging to the page most recently requested.
 */
package com.cybetra.yami.ui.chatroom.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.DensityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.chatroom.contract.MicEarningContract;
import com.cybetra.yami.ui.chatroom.adater.ChatRoomMicEarningsAdapter;
import com.cybetra.yami.ui.chatroom.presenter.MicEarningPresenter;
import com.cybetra.yami.ui.chatroom.model.ChatRoomMicEarningBean;

/**
 * desc 房间麦位礼物收益
 */
public class ChatRoomMicEaringsFragmentDialog extends BaseDialogFragment<MicEarningPresenter> implements MicEarningContract.MicEarningView {

    @BindView(R.id.ll_tab)
    LinearLayout mLLTab;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLLEmptyView;
    @BindView(R.id.base_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Rows requested per page. The constructor fixes it at 50, and showMicEarning also uses it as
     * the threshold for the last page.
     */
    private int pageSize;
    /**
     * Zero-based page sent with each request. It starts at 0 as the int default, refresh resets it
     * to 0, and load-more increments it.
     */
    private int pageIndex;
    private String roomId;
    private ChatRoomMicEarningsAdapter adapter;

    /**
     * Stores the room id under "roomId", the same key handleArguments reads back.
     */
    public static ChatRoomMicEaringsFragmentDialog newInstance(String roomId) {
        ChatRoomMicEaringsFragmentDialog dialog = new ChatRoomMicEaringsFragmentDialog();
        Bundle two = new Bundle();
        two.putString("roomId", roomId);
        dialog.setArguments(two);
        return dialog;
    }

    public ChatRoomMicEaringsFragmentDialog() {
        pageSize = 50;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The height is 375/544 of the screen, multiplied before dividing so integer division
        // loses less precision; a 1920 px screen gives 720000 / 544 = 1323 px.
        int height = DensityUtils.getScreenHeight(context) * 375 / 544;
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, height);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_room_mic_earnings;
    }

    @Override
    protected void initData() {
        // Registers this dialog as the view the presenter reports results to.
        presenter.attachView(this);
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // A missing key gives "" instead of null, so requests still carry a string room id.
        roomId = bundle.getString("roomId", "");
    }

    @Override
    protected void initView(View view) {
        adapter = new ChatRoomMicEarningsAdapter(context);
        mRecyclerView.setAdapter(adapter);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances to the next page, then reuses initListener as the call that fetches the
                // current page.
                pageIndex++;
                initListener();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 0 makes showMicEarning clear the adapter when the reply
                // arrives.
                pageIndex = 0;
                initListener();
            }
        });
    }

    @Override
    protected void initListener() {
        // Requests page pageIndex of pageSize rows for the current customer and room; the result
        // comes back through showMicEarning.
        presenter.loadMicEarning(UserSession.getCustomerId(), roomId, pageIndex, pageSize);
    }

    @Override
    public void showMicEarning(ChatRoomMicEarningBean micEarningBean) {
        // The empty view is hidden only when the first page has items; an empty first page leaves
        // it as it is.
        if (pageIndex == 0) {
            if (mLLEmptyView != null) {
                if (micEarningBean.giftIncomeList.size() > 0) {
                    mLLEmptyView.setVisibility(View.GONE);
                }
            }
        }
        // The first page replaces the adapter's rows and ends the refresh spinner; any later page
        // appends and ends the load-more spinner.
        if (pageIndex == 0) {
            adapter.clearGifts();
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }
        int size = micEarningBean.giftIncomeList.size();
        // Only a page with 1 to 49 items counts as the last page. A full page of 50 may have more
        // behind it, and an empty page gets no marker.
        if(size>0 && size<pageSize){
            // an item with id -1 marks the end of the list
            ChatRoomMicEarningBean.GiftBean giftBean = new ChatRoomMicEarningBean.GiftBean();
            giftBean.id = -1L;
            micEarningBean.giftIncomeList.add(giftBean);
        }
        adapter.addGifts(micEarningBean.giftIncomeList);
        // This count was taken before the end marker was added above. A page of 49 items therefore
        // stays at 49 here.
        if (size < pageSize) {
            // Any short page, including an empty one, turns load-more off. A full page turns it
            // back on, which also undoes an earlier switch-off once a refresh returns a full page.
            mSmartRefreshLayout.setEnableLoadmore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void showEarningEmpty() {

    }

    @OnClick({R.id.ll_close})
    public void onClick(View view) {
        // Closing hides the tab container and leaves the dialog open. The null check covers a
        // click that arrives after unbind has cleared the field.
        if (view.getId() == R.id.ll_close) {
            if (mLLTab != null) {
                mLLTab.setVisibility(View.GONE);
            }
        }
    }
}
