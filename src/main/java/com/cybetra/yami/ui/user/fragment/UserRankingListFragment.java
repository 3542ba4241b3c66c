/*
 * Shows a room ranking in a pull-to-refresh list and, for rankingTitle 1, a strip with the user's
 * own rank. initPresenter reads the arguments stored by newInstance, sets up the adapter and shows
 * the empty placeholder. initLazy attaches this view to the presenter. initListener, called from
 * pull-to-refresh and from onRetry, requests the ranking. showRankingDetail handles results by
 * filling the strip through updateMyRank and rebuilding the rows through buildRankItems, and
 * showDialog handles errors. Tapping a row posts events on the org.simple EventBus that carry the
 * tapped user's ids.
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
import com.cybetra.yami.common.bundle.SimpleBundleHolder;
import com.cybetra.yami.common.bundle.AltBundleHolder;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.ui.user.adapter.UserRankingListAdapter;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserRankListBean;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;
import com.cybetra.yami.ui.user.contract.UserRankDetailContract;
import com.cybetra.yami.ui.user.presenter.RoomRankingPresenter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class UserRankingListFragment extends BaseFragment<RoomRankingPresenter> implements UserRankDetailContract.UserRankingView {

    @BindView(R.id.base_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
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

    /**
     * A value of 1 selects the ranking that can show the user's own rank strip; any other value
     * keeps the strip INVISIBLE. Both rankingTitle and rankingType go unchanged to the adapter and
     * to the presenter request.
     */
    private int rankingTitle;
    private int rankingType;
    /**
     * initPresenter overwrites this with the argument, which is null when newInstance got no
     * varargs, so the "" initializer does not survive.
     */
    private String liveRoomId = "";//直播间id
    /**
     * Kept as a string and parsed with Integer.parseInt only when a row is tapped. It defaults to
     * "1" when newInstance got fewer than two varargs.
     */
    private String loginLevel; // 身份
    public com.cybetra.yami.ui.user.adapter.UserRankingListAdapter.ViewHolderHead headHolder;
    private com.cybetra.yami.ui.user.adapter.UserRankingListAdapter adapter;
    private Context mContext;

    /**
     * The varargs are positional: params[0] is the live room id and params[1] is the login level.
     * Keys for missing entries are not written, so newInstance(1, 2, "room") leaves out the login
     * level. Entries after params[1] are ignored.
     */
    public static UserRankingListFragment newInstance(int rankingTitle, int rankingType, String... params) {
        Bundle mBundle = new Bundle();
        UserRankingListFragment mFragment = new UserRankingListFragment();
        mBundle.putInt("params_user_ranking_title", rankingTitle);
        mBundle.putInt("ranking_type", rankingType);
        if (params.length > 0) {
            mBundle.putString("params_live_room_id", params[0]);
        }
        if (params.length > 1) {
            mBundle.putString("paramrs_login_level", params[1]);
        }
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_ranking_list_all;
    }

    @Override
    public void initLazy() {
        presenter.attachView(this);
    }

    @Override
    public void handleArguments(Bundle args) {
        // Arguments are not read here; initPresenter reads them from getArguments() instead.
        super.handleArguments(args);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        ViewUtils.applyTextStyle(mTxtCurrentRank);
        headHolder = new com.cybetra.yami.ui.user.adapter.UserRankingListAdapter.ViewHolderHead(rootView);
        Bundle mBundle = getArguments();
        rankingTitle = mBundle.getInt("params_user_ranking_title");
        rankingType = mBundle.getInt("ranking_type");
        liveRoomId = mBundle.getString("params_live_room_id");
        loginLevel = mBundle.getString("paramrs_login_level", "1");

        // GONE removes the strip's space, while INVISIBLE keeps it. Only title 1 can later become
        // VISIBLE in updateMyRank, so for other titles the strip stays blank but still takes up
        // room.
        if (rankingTitle == 1) {//不需要显示
            mContentMyRank.setVisibility(View.GONE);
        } else {
            mContentMyRank.setVisibility(View.INVISIBLE);
        }

        // Stored so that showDialog can check the network with it.
        mContext = getContext();
        adapter = new com.cybetra.yami.ui.user.adapter.UserRankingListAdapter(mContext, rankingTitle, rankingType, 3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Shows the no-data placeholder if the new adapter holds no rows, so the page is not blank
        // before the first ranking arrives.
        showEmptyState();
    }

    @Override
    public void initData() {
        super.initData();
        // Pull-to-refresh reissues the same request as initListener. The spinner is stopped in
        // showRankingDetail or finishRefresh.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initListener();
            }
        });
        adapter.setOnItemClickListener((bean) -> openUserProfile(bean));
    }

    /**
     * Posts an empty SimpleBundleHolder first, then an AltBundleHolder. Its bundle holds the
     * tapped user's uid and customer id, this fragment's room id and the parsed login level. Both
     * events go to the org.simple default bus, so receivers must subscribe there. The customer id
     * is sent as a string, so 42 becomes "42".
     */
    private void openUserProfile(UserRankListBean bean) {
        EventBus.getDefault().post(new SimpleBundleHolder());
        String viewUid = bean.uid;
        String viewCustomerId = String.valueOf(bean.customerId);
        String roomId = liveRoomId;
        int mLoginLevel = Integer.parseInt(loginLevel);
        //打开心聊资料卡片
        Bundle bundle = new Bundle();
        bundle.putString("view_user_uid", viewUid);
        bundle.putString("view_customer_id", viewCustomerId);
        bundle.putString("room_id", roomId);
        bundle.putInt("login_manage_level", mLoginLevel);
        AltBundleHolder holder2 = new AltBundleHolder();
        holder2.setBundle(bundle);
        EventBus.getDefault().post(holder2);
    }

    //请求排行数据
    @Override
    public void initListener() {
        // The customer id is read on every call, so a refresh uses whichever session is current at
        // that moment.
        String userId = UserSession.getCustomerId();
        presenter.loadRoomRanking(liveRoomId, userId, rankingTitle, rankingType);
    }

    //展示排行数据
    @Override
    public void showRankingDetail(UserRankingDTO data) {
        // An empty ranking keeps any rows already shown, because showEmptyState shows the
        // placeholder only when the adapter holds nothing; the strip is also left as it was.
        if (data.rankingList.size() == 0) {
            showEmptyState();
            return;
        }
        // The strip is updated before the rows are replaced. clearData followed by addData swaps
        // the whole list, so each response replaces the previous one instead of appending to it.
        updateMyRank(data);
        adapter.clearData();
        mRefreshLayout.finishRefresh();
        List<UserRankListBean> list = buildRankItems(data);
        adapter.addData(list);
        resetLoading();
    }

    @Override
    protected void onRetry(Context context) {
        // Clears the status page and requests the ranking again through the same path as
        // pull-to-refresh.
        super.onRetry(context);
        resetLoading();
        initListener();
    }

    @Override
    public void showDialog(String tip, String msgError) {
        // Switches the ll_content area to a status page. With no network it shows the no-network
        // hint and subtitle and passes true as the last argument. Otherwise it shows the given tip
        // with no subtitle and passes false. msgError is passed only to super.
        super.showDialog(tip, msgError);
        showLoadingPage(R.id.ll_content);
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            showLoadingStatus(getString(R.string.hint_not_network), getString(R.string.hint_plz_check_network), R.drawable.icon_network_none, true);
        } else {
            showLoadingStatus(tip, "", R.drawable.icon_network_none, false);
        }
    }

    @Override
    public void showEmptyState() {
        // The placeholder appears only while the list is empty, so an empty response never hides
        // rows that are already shown.
        if (adapter.getItemCount() == 0) {
            showLoadingPage(R.id.ll_content);
            showLoadingStatus(getString(R.string.msg_rank_empty), "", R.mipmap.img_holder_common_no_data_up_mic, false);
        }
    }

    @Override
    public void finishRefresh() {
        // The view binding's unbind sets mRefreshLayout to null, so this check stops a late call
        // from throwing after the views are released.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * 更新心聊我的排名
     *
     * @param data
     */
    private void updateMyRank(UserRankingDTO data) {
        // Acts only for rankingTitle 1 with a non-null session user. In every other case the strip
        // stays as initPresenter set it.
        User user = UserSession.getUser();
        //只更新总排行
        if (rankingTitle == 1 && user != null) {
            // A myRank of -1, or a logged-out session, hides the strip and skips the avatar load.
            if (!UserSession.isLoggedIn() || data.myRank == -1) {
                mContentMyRank.setVisibility(View.GONE);
                return;
            }
            mContentMyRank.setVisibility(View.VISIBLE);
            // myRank is zero-based. myRank 0 gives currentRank 1, which shows the first-place text
            // and icon. myRank 49 gives 50, which shows msg_rank_before formatted with capacity.
            // myRank 150 gives 151, which shows msg_up_rank when capacity is at most 10000; with a
            // capacity of 20000 the strip is hidden.
            int currentRank = data.myRank + 1;
            if (currentRank == 1) {//第一名
                mContentMyRank.setVisibility(View.VISIBLE);
                mTxtRankPrevious.setVisibility(View.GONE);
                mImgRankKemp.setVisibility(View.VISIBLE);
                mTxtCurrentRank.setText(getString(R.string.msg_rank_current_first));
            } else if (currentRank <= 100) {
                mContentMyRank.setVisibility(View.VISIBLE);
                mImgRankKemp.setVisibility(View.GONE);
                mTxtRankPrevious.setVisibility(View.VISIBLE);
                mTxtRankPrevious.setText(String.format(getString(R.string.msg_rank_before), String.valueOf(data.capacity)));
                mTxtCurrentRank.setText(String.format(getString(R.string.msg_rank_current_number), String.valueOf(currentRank)));
            } else if (currentRank > 100 && data.capacity <= 10000) {
                mContentMyRank.setVisibility(View.VISIBLE);
                mImgRankKemp.setVisibility(View.GONE);
                mTxtRankPrevious.setVisibility(View.VISIBLE);
                mTxtRankPrevious.setText(String.format(getString(R.string.msg_up_rank), String.valueOf(data.capacity)));
                mTxtCurrentRank.setText(String.format(getString(R.string.msg_rank_current_number), String.valueOf(currentRank)));
            } else {
                mContentMyRank.setVisibility(View.GONE);
            }
            String url = UserSession.getHeadPortraitUrl();
            // The avatar loads whenever this branch is reached, including when the last case has
            // just hidden the strip. A sex of 0 picks the woman placeholder, and any other value
            // picks the man placeholder.
            ImageLoader.loadImage(mImgAvatar, url, user.sex == 0 ? R.mipmap.icon_woman_nopadding : R.mipmap.icon_man_nopadding);
        }
    }

    /**
     * Turns the flat ranking into adapter rows. The first three entries go into one header item of
     * itemType 0, which also carries the dates and hisStr. Each later entry becomes its own row.
     * The list ends with either a footer of type 2 or an item of type 3. A null model gives an
     * empty list.
     */
    private List<UserRankListBean> buildRankItems(UserRankingDTO model) {
        if (model == null) {
            return new ArrayList<UserRankListBean>();
        }
        List<UserRankListBean> destList = new ArrayList<>();
        List<UserRankListBean> srcList = model.rankingList;
        List<UserRankListBean> rangRankList = new ArrayList<>();
        List<UserRankListBean> listData = new ArrayList<>();
        for (int i = 0; i < srcList.size(); i++) {
            UserRankListBean bean = srcList.get(i);
            // Source order is kept, so the first three positions in rankingList become the
            // header's top entries.
            if (i < 3) {
                rangRankList.add(bean);
            } else {
                listData.add(bean);
            }
        }
        UserRankListBean headerItem = new UserRankListBean();
        headerItem.itemType = 0;
        headerItem.endDate = model.endDate;
        headerItem.nowDate = model.nowDate;
        headerItem.hisStr = model.hisStr;
        headerItem.topHeadsRanking.addAll(rangRankList);
        destList.add(headerItem);
        destList.addAll(listData);
        // Five entries give a header with three tops, two rows and a type-2 footer, four items in
        // all. Two entries give a header with two tops plus a type-3 item. An empty source gives
        // the header alone.
        if (srcList.size() > 3) {
            UserRankListBean footeritem = new UserRankListBean();
            footeritem.itemType = 2;
            destList.add(footeritem);
        } else if (srcList.size() > 0 && srcList.size() <= 3) {
            UserRankListBean emptyItem = new UserRankListBean();
            emptyItem.itemType = 3;
            destList.add(emptyItem);
        }
        return destList;
    }

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);
        if (duration == 0) {
            return;
        }
    }
}
