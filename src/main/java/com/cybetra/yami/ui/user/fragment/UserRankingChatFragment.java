/*
 * Shows one ranking list in a pull-to-refresh RecyclerView, optionally scoped to a live room.
 * newInstance stores the ranking title, type, room id and login level in the arguments.
 * initPresenter reads them back, creates the adapter and shows the empty state. initListener asks
 * the presenter for the ranking, which comes back through showRanking. buildRankingItems turns the
 * flat list into a header item holding the top three, plain rows for the rest and a closing item.
 * Tapping a row posts two EventBus events carrying the chosen user's ids, the room id and the
 * login level.
 */
package com.cybetra.yami.ui.user.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.garrolia.pick.core.json.ImageLoader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.bundle.AltBundleHolder;
import com.cybetra.yami.common.bundle.SimpleBundleHolder;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.user.adapter.UserRankingChatAdapter;
import com.cybetra.yami.ui.user.adapter.UserRankingListAdapter;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserRankListBean;
import com.cybetra.yami.ui.user.contract.UserRankContract;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;
import com.cybetra.yami.ui.user.presenter.UserRankingPresenter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 用户排行榜列表
 *
 */

public class UserRankingChatFragment extends BaseFragment<UserRankingPresenter> implements UserRankContract.UserRankView {

    @BindView(R.id.base_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.img_avatar_user)
    CircleImageView mImgAvatar;
    @BindView(R.id.img_rank_kemp)
    ImageView mImgRankKemp;
    @BindView(R.id.txt_current_rank)
    TextView mTxtCurrentRank;
    @BindView(R.id.txt_rank_previous_number)
    TextView mTxtRankPrevious;
    @BindView(R.id.content_my_rank)
    ConstraintLayout mContentMyRank;
    private Context                    mContext;
    private UserRankingChatAdapter adapter;

    /**
     * Both come from the arguments and are passed unchanged to the adapter and to every load
     * request. A rankingTitle of 1 also governs the own-rank block.
     */
    private int rankingTitle;
    private int rankingType;
    /**
     * liveRoomId 直播间ID
     */
    private String liveRoomId = "";
    /**
     * Kept as a string and parsed only when a row is tapped; it defaults to "1" when absent.
     */
    private String loginLevel;
    /**
     * viewHolderHead 列表头部
     */
    public UserRankingListAdapter.ViewHolderHead viewHolderHead;

    /**
     * The first extra string becomes the room id and the second the login level; any further
     * strings are ignored. With no strings the room id key is not written at all.
     */
    public static UserRankingChatFragment newInstance(int rankingTitle, int rankingType, String... liveRoomId) {
        Bundle args = new Bundle();
        UserRankingChatFragment fragment = new UserRankingChatFragment();
        args.putInt("params_user_ranking_title", rankingTitle);
        args.putInt("ranking_type", rankingType);
        if (liveRoomId.length > 0) {
            args.putString("params_room_id", liveRoomId[0]);
        }
        if (liveRoomId.length > 1) {
            args.putString("paramrs_login_level", liveRoomId[1]);
        }


        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initLazy() {
        presenter.attachView(this);
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
    }

    @Override
    public void initData() {
        super.initData();
        // A pull-to-refresh just reruns the load; the indicator is stopped again in showRanking or
        // finishRefresh.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initListener();
            }
        });
        // Depends on the adapter created in initPresenter already existing.
        adapter.setOnItemClickListener(bean -> openUserProfile(bean));
    }

    private void openUserProfile(UserRankListBean bean) {
        // The plain SimpleBundleHolder is posted before the one carrying data, so listeners
        // receive the two events in this order.
        EventBus.getDefault().post(new SimpleBundleHolder());
        String remoteUserUid = bean.uid;
        String remoteUserCustId = String.valueOf(bean.customerId);
        String roomId = liveRoomId;
        // Parses the stored level; a non-numeric value throws NumberFormatException here.
        int level = Integer.parseInt(loginLevel);
        Bundle bundle = new Bundle();
        bundle.putString("view_user_uid", remoteUserUid);
        bundle.putString("view_customer_id", remoteUserCustId);
        bundle.putString("room_id", roomId);
        bundle.putInt("login_manage_level", level);
        AltBundleHolder holder = new AltBundleHolder();
        holder.setBundle(bundle);
        EventBus.getDefault().post(holder);

    }

    @Override
    protected void onReload(Context context) {
        super.onReload(context);
        // Clears the loading overlay before issuing a new request.
        resetLoading();
        initListener();
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        ViewUtils.applyNumberStyle(mTxtCurrentRank);
        viewHolderHead = new UserRankingListAdapter.ViewHolderHead(rootView);

        Bundle mBundle = getArguments();
        rankingTitle = mBundle.getInt("params_user_ranking_title");
        rankingType = mBundle.getInt("ranking_type");
        // Bundle.getString returns null when the key was not set, replacing the empty default, so
        // the room id passed to the presenter can be null.
        liveRoomId = mBundle.getString("params_room_id");
        loginLevel = mBundle.getString("paramrs_login_level", "1");
        // Title 1 hides the own-rank block with GONE so it takes no space; other titles use
        // INVISIBLE, which keeps its space.
        if (rankingTitle == 1) {
            mContentMyRank.setVisibility(View.GONE);
        } else {
            mContentMyRank.setVisibility(View.INVISIBLE);
        }

        mContext = getContext();
        adapter = new UserRankingChatAdapter(mContext, rankingTitle, rankingType, 3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The adapter is still empty here, so the empty-state page shows until data arrives.
        showEmptyState();
    }

    /**
     * 加载排行榜数据
     */
    @Override
    public void initListener() {
        String customerId = UserSession.getCustomerId();
        presenter.loadRanking(liveRoomId, customerId, rankingTitle, rankingType);
    }

    @Override
    public void showRanking(UserRankingDTO dto) {
        // An empty result leaves existing items in place, because showEmptyState shows its page
        // only when the adapter holds nothing. The refresh indicator is not stopped on this path.
        if (dto.rankingList.size() == 0) {
            showEmptyState();
        } else {
            // Old items are cleared before new ones are added, so each non-empty load replaces the
            // list instead of appending to it.
            adapter.clearItems();
            mRefreshLayout.finishRefresh();
            adapter.addItems(buildRankingItems(dto));
            resetLoading();
        }
    }

    @Override
    public void showDialog(String msg, String loadingTag) {
        super.showDialog(msg, loadingTag);
        showLoadingPage(R.id.ll_content);
        // Without a network the status shows the no-network texts with the true flag; otherwise it
        // shows the given message with the false flag.
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            showLoadingStatus(getString(R.string.hint_not_network), getString(R.string.hint_plz_check_network), R.drawable.icon_network_none, true);
        } else {
            showLoadingStatus(msg, "", R.drawable.icon_network_none, false);
        }
    }

    @Override
    public void showEmptyState() {
        // Guarded so that a list which already has items is not covered by the empty page.
        if (adapter.getItemCount() == 0) {
            showLoadingPage(R.id.ll_content);
            showLoadingStatus(getString(R.string.msg_rank_empty), "", R.mipmap.img_holder_common_no_data_up_mic, false);
        }
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_ranking_list_all;
    }

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);
        if (duration == 0) {
            return;
        }
    }

    /**
     * 更新我的排名
     */
    private void updateMyRank(UserRankingDTO ranking) {
        // Acts only for title 1 with a session user. myRank is zero-based, and -1 means no rank,
        // which hides the block.
        User user = UserSession.getUser();
        String headPortraitUrl;
        if (rankingTitle != 1 || user == null) {
            return;
        }
        if (!UserSession.isLoggedIn() || ranking.myRank == -1) {
            mContentMyRank.setVisibility(View.GONE);
            return;
        } else {
            mContentMyRank.setVisibility(View.VISIBLE);
        }
        //获取我的排名
        int mRank = ranking.myRank;
        // Converted to a one-based place: myRank 0 becomes 1, which shows the first-place icon and
        // text.
        mRank += 1;
        if (mRank == 1) {
            //是第一名的话
            mTxtRankPrevious.setVisibility(View.GONE);
            mImgRankKemp.setVisibility(View.VISIBLE);
            mTxtCurrentRank.setText(getString(R.string.msg_rank_current_first));
        } else if (mRank < 100 || (mRank > 100 && ranking.capacity > 10000)) {
            // Reached for places below 100, or above 100 when capacity exceeds 10000. Place 100
            // exactly, or a place above 100 with capacity up to 10000, leaves the texts as they
            // were. Here capacity fills the previous-rank text and the place fills the
            // current-rank text.
            mImgRankKemp.setVisibility(View.GONE);
            mTxtRankPrevious.setVisibility(View.VISIBLE);
            mTxtRankPrevious.setText(String.format(getString(R.string.msg_rank_before), String.valueOf(ranking.capacity)));
            mTxtCurrentRank.setText(String.format(getString(R.string.msg_rank_current_number), String.valueOf(mRank)));
        }
        headPortraitUrl = UserSession.getHeadPortraitUrl();
        int userSex = user.sex;
        // Sex 0 selects the female placeholder and any other value the male one.
        ImageLoader.loadImage(mImgAvatar, headPortraitUrl, userSex == 0 ? R.mipmap.icon_woman_nopadding : R.mipmap.icon_man_nopadding);
    }

    /**
     * 组装数据
     */
    private List<UserRankListBean> buildRankingItems(UserRankingDTO rankingBean) {
        // Null input yields an empty list. Otherwise the result is one header of itemType 0
        // carrying the dates, hisStr and the first three entries, then the entries from the fourth
        // on, then a closing item. The closing item is type 2 when there are more than three
        // entries and type 3 for one to three. Five entries give a header, two rows and a type 2
        // item; two entries give a header and a type 3 item; an empty list gives only the header.
        if (rankingBean == null) {
            return new ArrayList<>();
        }
        List<UserRankListBean> modelList = new ArrayList<>();
        List<UserRankListBean> mRankingList = rankingBean.rankingList;
        List<UserRankListBean> headTopList = new ArrayList<>();
        List<UserRankListBean> ranTopList = new ArrayList<>();
        for (int i = 0; i < mRankingList.size(); i++) {
            UserRankListBean item = mRankingList.get(i);
            if (i < 3) {
                headTopList.add(item);
            } else {
                ranTopList.add(item);
            }
        }
        //添加Top排行
        UserRankListBean bean = new UserRankListBean();
        bean.itemType = 0;
        bean.endDate = rankingBean.endDate;
        bean.nowDate = rankingBean.nowDate;
        bean.hisStr = rankingBean.hisStr;
        bean.topHeadsRanking.addAll(headTopList);

        //添加排行所有数据
        modelList.add(bean);
        modelList.addAll(ranTopList);
        //结尾类型区分
        if (mRankingList.size() > 3) {
            bean = new UserRankListBean();
            bean.itemType = 2;
            modelList.add(bean);
        } else if (mRankingList.size() > 0 && mRankingList.size() <= 3) {
            bean = new UserRankListBean();
            bean.itemType = 3;
            modelList.add(bean);
        }
        return modelList;
    }

}
