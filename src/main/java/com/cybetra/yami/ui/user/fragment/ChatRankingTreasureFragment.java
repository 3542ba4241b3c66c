/*
 * Shows one tab of a room's treasure ranking. initPresenter reads the title, ranking type, room
 * id, login level and room type from the arguments and sets up the list. initLazy attaches the
 * presenter, and initListener asks it to load the ranking for those values; pull-to-refresh and
 * the reload button call initListener again. Results arrive in showRanking, which either shows the
 * empty page or reshapes the entries through buildRankList into a header, plain rows and a footer.
 * Tapping a row opens nothing directly; it posts event bus messages that carry the user and room
 * details.
 */
package com.cybetra.yami.ui.user.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.AltBundleHolder;
import com.cybetra.yami.common.bundle.SimpleBundleHolder;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.ui.user.adapter.UserRankingChatAdapter;
import com.cybetra.yami.ui.user.adapter.UserRankingListAdapter;
import com.cybetra.yami.ui.user.bean.UserRankListBean;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;
import com.cybetra.yami.ui.user.contract.RankingContract;
import com.cybetra.yami.ui.user.presenter.UserRankingPresenter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室派对排行榜
 */
public class ChatRankingTreasureFragment extends BaseFragment<UserRankingPresenter2> implements RankingContract.ChatRankingTreasureView {

    /**
     * Set in initPresenter and used by showDialog for the network check, so it is null until
     * initPresenter has run.
     */
    private Context context;

    @BindView(R.id.content_my_rank)
    ConstraintLayout mContentMyRank;
    @BindView(R.id.txt_rank_previous_number)
    TextView mTxtRankPrevious;
    @BindView(R.id.img_avatar_user)
    CircleImageView mImgAvatar;
    @BindView(R.id.img_rank_kemp)
    ImageView mImgRankKemp;
    @BindView(R.id.txt_current_rank)
    TextView mTxtCurrentRank;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.base_recycler_view)
    RecyclerView mRecyclerView;
    private UserRankingChatAdapter adapter;
    public UserRankingListAdapter.ViewHolderHead headHolder; //列表头部容器
    //排行榜显示标题
    private int rankingTitle;
    /**
     * Sent to the presenter with the room id and title on every load. The list fragment sets it to
     * the tab position plus one.
     */
    private int rankingType;

    private String roomId = "";
    private String loginLevel;
    private String roomType;

    public static ChatRankingTreasureFragment newInstance(int rankingTitle, int rankingType, String roomId, String... loginLevel) {
        Bundle bundle = new Bundle();
        ChatRankingTreasureFragment fragment = new ChatRankingTreasureFragment();
        bundle.putInt("params_user_ranking_title", rankingTitle);
        bundle.putInt("ranking_type", rankingType);
        bundle.putString("params_room_id", roomId);
        if (loginLevel.length > 0) {
            bundle.putString("paramrs_login_level", loginLevel[0]);
        }
        if (loginLevel.length > 1) {
            bundle.putString("paramrs_login_level", loginLevel[0]);
            bundle.putString("params_room_type", loginLevel[1]);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Attaches this fragment to the presenter as its view, so loads started by initListener have a
     * view to report back to.
     */
    @Override
    public void initLazy() {
        presenter.attachView(this);
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        ViewUtils.applyTextStyle(mTxtCurrentRank);
        headHolder = new UserRankingListAdapter.ViewHolderHead(rootView);
        Bundle arguments = getArguments();
        rankingTitle = arguments.getInt("params_user_ranking_title");
        rankingType = arguments.getInt("ranking_type");
        roomId = arguments.getString("params_room_id");
        // A missing level or room type defaults to "1". The level must stay numeric text, because
        // openUserDetail parses it with Integer.parseInt, which throws on anything else.
        loginLevel = arguments.getString("paramrs_login_level", "1");
        roomType = arguments.getString("params_room_type", "1");
        context = getContext();
        adapter = new UserRankingChatAdapter(context, 3, 3, 1);
        LinearLayoutManager layout = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setAdapter(adapter);
        // The adapter starts empty, so this puts up the empty-state page until showRanking fills
        // the list.
        showEmptyIfNoItems();
    }

    @Override
    public void initData() {
        super.initData();
        // A pull repeats the load through initListener, with the same room, type and title.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ChatRankingTreasureFragment.this.initListener();
            }
        });
        adapter.setOnItemClickListener(ChatRankingTreasureFragment.this::openUserDetail);
    }

    /**
     * Posts two event bus messages in order: first an empty SimpleBundleHolder, then an
     * AltBundleHolder whose bundle holds the row's uid, its customer id as decimal text, the room
     * id and the login level as an int. With loginLevel "3", the bundle holds login_manage_level
     * 3.
     */
    private void openUserDetail(UserRankListBean item) {
        org.simple.eventbus.EventBus.getDefault().post(new SimpleBundleHolder());

        String goToIdStr = item.uid;
        String customerId = String.valueOf(item.customerId);
        String roomId = ChatRankingTreasureFragment.this.roomId;
        int viewUserManageLevel = Integer.parseInt(ChatRankingTreasureFragment.this.loginLevel);

        Bundle bundle = new Bundle();
        bundle.putString("view_user_uid", goToIdStr);
        bundle.putString("view_customer_id", customerId);
        bundle.putString("room_id", roomId);
        bundle.putInt("login_manage_level", viewUserManageLevel);
        AltBundleHolder holder = new AltBundleHolder();
        holder.setBundle(bundle);
        org.simple.eventbus.EventBus.getDefault().post(holder);
    }

    @Override
    public void initListener() {
        presenter.loadRanking(roomId, rankingType, rankingTitle);
    }

    @Override
    public void showRanking(UserRankingDTO userRankingDTO) {
        //没有数据的时候需要切换一下页面状态
        if (userRankingDTO.rankingList.size() == 0) {
            showEmptyIfNoItems();
        } else {
            adapter.clearItems();
            if (null != mRefreshLayout) {
                mRefreshLayout.finishRefresh();
            }

            List<UserRankListBean> rankList = buildRankList(userRankingDTO);
            adapter.addItems(rankList);
            resetLoading();
        }

    }

    @Override
    public void finishRefresh() {
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * A retry on the loading page resets it and requests the ranking again.
     */
    @Override
    protected void onReloadPressed(Context context) {
        super.onReloadPressed(context);
        resetLoading();
        initListener();
    }

    @Override
    public void showDialog(String msg, String status) {
        // Covers the content area with the loading page. Without a network it shows the no-network
        // hint with the last flag set to true; otherwise it shows the given message with the flag
        // set to false.
        super.showDialog(msg, status);
        showLoadingPage(R.id.ll_content);
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            showLoadingStatus(getString(R.string.hint_not_network), getString(R.string.hint_plz_check_network), R.drawable.icon_network_none, true);
        } else {
            showLoadingStatus(msg, "", R.drawable.icon_network_none, false);
        }
    }

    public void showEmptyIfNoItems() {
        // Does nothing while the adapter holds any row, so a filled list is never covered by the
        // empty page.
        if (adapter.getItemCount() == 0) {
            showLoadingPage(R.id.ll_content);
            showLoadingStatus(getString(R.string.msg_rank_empty), "", R.mipmap.img_holder_common_no_data_up_mic, false);
        }
    }

    /**
     * 构建排行榜列表数据
     *
     * @param data 网络访问的数据
     */
    private List<UserRankListBean> buildRankList(UserRankingDTO data) {
        if (data == null) {
            return new ArrayList<>();
        }
        // Entries are split by position: the first three go inside a single header row and the
        // rest follow as plain rows. For five entries, the result is the header holding entries 1
        // to 3, then entries 4 and 5, then a footer of type 2, four rows in all. For two entries,
        // it is the header holding both plus a footer of type 3. An empty list yields only the
        // header, and null yields an empty list.
        List<UserRankListBean> result = new ArrayList<>();
        List<UserRankListBean> source = data.rankingList;
        List<UserRankListBean> topHeads = new ArrayList<>();
        List<UserRankListBean> heads = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            UserRankListBean b = source.get(i);
            if (i < 3) {
                topHeads.add(b);
            } else {
                heads.add(b);
            }
        }

        UserRankListBean rankHead = new UserRankListBean();
        // Type 0 marks the header row, which also carries the end date, current date and hisStr
        // from the response.
        rankHead.itemType = 0;
        //赋值真实的当前日期数据，和截止日期数据
        rankHead.endDate = data.endDate;
        rankHead.nowDate = data.nowDate;
        rankHead.hisStr = data.hisStr;
        rankHead.topHeadsRanking.addAll(topHeads);
        result.add(rankHead);
        result.addAll(heads);
        if (source.size() > 3) {
            UserRankListBean footer = new UserRankListBean();
            footer.itemType = 2;
            result.add(footer);
        } else if (source.size() > 0 && source.size() <= 3) {
            //区间人数前三个 显示特定尾部
            UserRankListBean footer = new UserRankListBean();
            footer.itemType = 3;
            result.add(footer);
        }
        return result;
    }

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);
        if (duration == 0) {
            return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_ranking_list_all;
    }

}
