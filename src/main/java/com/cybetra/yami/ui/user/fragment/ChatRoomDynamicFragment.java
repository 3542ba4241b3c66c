/*
 * Lists the party rooms the user has collected. initLazy attaches the presenter, wires
 * pull-to-refresh to loadAttentionList(true), and builds a quick adapter whose rows show each room
 * and open its check screen on tap, plus a count header and an empty view. initListener then
 * starts an automatic refresh. Results arrive in showChatCollects, which updates the count, the
 * rows and the footer. The fragment stays registered on the event bus from onCreate until
 * onDestroy.
 */
package com.cybetra.yami.ui.user.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.user.bean.MyChatCollectBean;
import com.cybetra.yami.ui.user.contract.ChatCollectContract;
import com.cybetra.yami.ui.user.presenter.AttentionPresenter;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomDynamicFragment extends BasePagerFragment<AttentionPresenter> implements ChatCollectContract.ChatRoomDynamicView {
    public static final String EXTRA_TYPE = "extra_type";

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading_page_ly)
    LinearLayout loadingPageLy;

    public static ChatRoomDynamicFragment newInstance(int attentionType, String sourcePage) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, attentionType);
        bundle.putString("source_page", sourcePage);
        ChatRoomDynamicFragment fragment = new ChatRoomDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A fixed source tag that is passed both to click tracking and to ChatRoomCheckActivity.start
     * when a row is opened.
     */
    private String pageSource = "follow_page";
    BaseQuickAdapter<MyChatCollectBean, BaseViewHolder> adapter;
    private View headerView;
    private TextView partyCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so the bus drops the
        // fragment once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initLazy() {
        presenter2.attachView(this);
        mRefreshLayout.setEnableLoadmore(false);// 禁用上拉加载更多
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull reloads with true and closes the indicator after 500 ms regardless of
                // how long the load takes, so the indicator does not wait for the data.
                presenter2.loadAttentionList(true);
                mRefreshLayout.finishRefresh(500);
            }
        });
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BaseQuickAdapter<MyChatCollectBean, BaseViewHolder>(R.layout.item_chatroom_dynamic) {
            @Override
            protected void convert(BaseViewHolder holder, MyChatCollectBean item) {
                bindItem(holder, item);
            }

            protected void bindItem(BaseViewHolder holder, MyChatCollectBean bean) {
                holder.setText(R.id.iv_party_name, bean.roomTitle);
                holder.setText(R.id.tvHotNumber, "" + bean.hotValue); //   热度
                holder.setText(R.id.tv_party_number, "ID: " + bean.roomName);
                holder.setText(R.id.tv_party_type, bean.chatTypeName);
                // The lock badge shows only when lockState is exactly "1".
                holder.setVisible(R.id.lock_ly, TextUtils.equals("1", bean.lockState));
                ImageLoader.loadImageWithOptions((ImageView) holder.getView(R.id.iv_party_logo), bean.imgUrl, R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, 88);
                TextView label = holder.getView(R.id.home_chat_rank_label_tv);
                // Both branches set visibility because rows are recycled, and a label shown for
                // one room must not linger on the next.
                if (TextUtils.isEmpty(bean.label)) {
                    label.setVisibility(View.GONE);
                } else {
                    label.setText(bean.label);
                    label.setVisibility(View.VISIBLE);
                }

                AnimationDrawable animationDrawable = null;
                ImageView hotIcon = holder.getView(R.id.ivHotIcon);
                // The cast requires the hot icon's drawable to be an AnimationDrawable. Starting
                // it only when it is not already running keeps a rebound row from restarting the
                // animation.
                animationDrawable = (AnimationDrawable) hotIcon.getDrawable();
                if (animationDrawable.isRunning() == false) {
                    animationDrawable.start();
                }


                TextView tvpartyType = holder.getView(R.id.tv_party_type);
                //根据后台的返回值进行赋值

                tvpartyType.setBackground(DrawableUtils.createGradientDrawable(mContext, bean.labelLeftColor, bean.labelRightColor));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tracking event is sent before the room screen opens, and both
                        // receive the room id as text.
                        StatisticsUtils.trackClickWithPages("living_party_collection_click", "派对内容点击", sourcePage, pageSource, NSMap.create().put("room_id", "" + bean.roomId).get());
                        ChatRoomCheckActivity.start(mContext, "" + bean.roomId, pageSource);
                    }
                });

            }
        };
        mRecyclerView.setAdapter(adapter);
        // initHeaderView must run first, because addHeaderView needs headerView and
        // showChatCollects later writes to partyCountView.
        initHeaderView();
        adapter.addHeaderView(headerView);
        adapter.setEmptyView(createEmptyView());
    }

    private View createEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.home_cat_empty_view, null, false);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_title);
        tvEmpty.setText("你还没有收藏过派对哦~");
        ImageView iv = emptyView.findViewById(R.id.img_empty);
        iv.setImageResource(R.drawable.following_none_icon);
        return emptyView;
    }

    private View createFooterView() {
        return View.inflate(getContext(), R.layout.item_foot_comm, null);
    }

    private void initHeaderView() {
        headerView = View.inflate(getContext(), R.layout.item_head_chatroomdynamic, null);
        partyCountView = headerView.findViewById(R.id.tv_party_count);
    }

    @Override
    public void initListener() {
        // Triggers the refresh listener after a 100 ms delay, which performs the first load
        // through loadAttentionList(true).
        mRefreshLayout.autoRefresh(100);
    }

    @Override
    public void showChatCollects(List<MyChatCollectBean> dataList) {
        if (adapter != null) {
            // For three rooms, the header reads 派对(3).
            partyCountView.setText("派对(" + dataList.size() + ")");
            adapter.setNewData(dataList);
        }
        // The count header is hidden for an empty list, so only the empty view shows.
        if (dataList == null || dataList.size() == 0) {
            headerView.setVisibility(View.GONE);

        } else {
            headerView.setVisibility(View.VISIBLE);

        }
        // Footers are removed before deciding, so repeated loads never stack them. One is added
        // only from ten rooms up: nine rooms get none and ten get one.
        adapter.removeAllFooterView();
        if (dataList.size() > 9) {
            adapter.addFooterView(createFooterView());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_dynamic_list;
    }
}
