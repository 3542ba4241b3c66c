/*
 * Shows the user's relationships as a paged list with pull-to-refresh and load-more, and lets the
 * user wear or remove one relationship, call a partner or open a profile. Each action goes to
 * RelationShipPresenter, whose results come back through showRelationList, onAdornChanged,
 * onCallNotified and onRoomStateResult. Call start times survive view destruction and refreshes:
 * saveCallList writes pending calls and a timestamp to Hawk, mergeStartTimes copies saved start
 * times onto freshly loaded items, and restoreCallState restarts the one-second countdown if the
 * save was less than 10 seconds earlier.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.core.base.callback.ClickCallback;
import com.cybetra.yami.core.game.launch.helper.GameLauncher;
import com.cybetra.yami.core.home.presenter.RelationShipPresenter;
import com.cybetra.yami.core.home.presenter.RelationShipContract;
import com.cybetra.yami.core.notice.RelationNoticeHelper;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.voice.ObservableSchedulerTransformer;
import com.cybetra.yami.ui.chatroom.model.RelationShipDownModel;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.adapter.RelationShipAdapter;
import com.cybetra.yami.ui.home.bean.UserFollowBean;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class ShipFragment extends BaseFragment<RelationShipPresenter> implements RelationShipContract.RelationShipView, OnRefreshLoadMoreListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private RelationShipAdapter adapter;
    /**
     * Pages are 1-based; page 1 replaces the list and later pages append to it.
     */
    private final int PAGE_SIZE = 20;
    private int page = 1;
    private List<RelationShipDownModel> relationList;
    private ClickCallback clickCallback;
    /**
     * How long after a save the countdown is resumed.
     */
    public static final Long DISMISS_WINDOW_MS = 10000L;
    /**
     * Only one countdown runs at a time, because startCountdown disposes the previous one.
     */
    private Disposable countdownDisposable;

    public static ShipFragment newInstance() {
        Bundle args = new Bundle();
        ShipFragment fragment = new ShipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only entries whose isCall() is false, together with the current time; a null or empty
     * list still overwrites the previous save with an empty one.
     */
    private void saveCallList() {
        List<RelationShipDownModel> call = new ArrayList<>();
        if (relationList != null && relationList.size() > 0) {
            for (RelationShipDownModel data : relationList) {
                if (!data.isCall()) {
                    call.add(data);
                }
            }
        }
        Hawk.put("call", call);
        Hawk.put("dismissTime", System.currentTimeMillis());
    }

    private void restoreCallState() {
        List<RelationShipDownModel> call = Hawk.get("call");
        if (call != null && call.size() > 0) {
            Long time = Hawk.get("dismissTime");
            if (time == null) time = 0L;
            // E.g. saved at T and reloaded at T+4000 ms: 4000 < 10000, so the countdown resumes; a
            // missing time counts as 0, which always falls outside the window.
            boolean isTimeoutWithinWindow = System.currentTimeMillis() - time < DISMISS_WINDOW_MS;
            if (isTimeoutWithinWindow) {
                startCountdown();
            }
        }
    }

    private void mergeStartTimes() {
        if (relationList == null || relationList.isEmpty()) {
            return;
        }
        // Ids are compared with ==, and if several saved items share an id the last one wins.
        List<RelationShipDownModel> call = Hawk.get("call");
        if (call == null || call.isEmpty()) {
            return;
        }
        for (RelationShipDownModel current : relationList) {
            for (RelationShipDownModel callItem : call) {
                if (current.getId() == callItem.getId()) {
                    current.setStartTime(callItem.getStartTime());
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ralation_ship;
    }


    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void loadData() {
        // Requests the current page with 20 rows; results arrive in showRelationList.
        mPresenter.loadRelationList(page, PAGE_SIZE);
    }

    @Override
    public void initView() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RelationShipAdapter(R.layout.recycler_item_ship);
        recyclerView.setAdapter(adapter);
        adapter.onAttachedToRecyclerView(recyclerView);
        // The adapter shows this view while the list is empty, with its error image forced
        // visible.
        View mainEmptyView = LayoutInflater.from(mContext).inflate(R.layout.main_live_empty, null);
        mainEmptyView.findViewById(R.id.error_image).setVisibility(View.VISIBLE);
        adapter.setEmptyView(mainEmptyView);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            RelationShipDownModel data = (RelationShipDownModel) baseQuickAdapter.getItem(i);
            if (view.getId() == R.id.tv_wear) {
                RelationShipDownModel current = null;
                // Finds the first relationship currently worn (adorned == 1), if any.
                for (RelationShipDownModel downModel : relationList) {
                    if (downModel.getAdorned() == 1) {
                        current = downModel;
                        break;
                    }
                }
                if (current != null) {
                    if (relationList.indexOf(current) != i) { //选择不是当前佩戴
                        // Switching to another item goes through a confirmation popup before the
                        // presenter is asked.
                        showAdornConfirm(data, i);
                    } else { //点击的是当前佩戴
                        // Tapping the worn item sends status 2, the value showAdornConfirm also
                        // uses for an item that is already worn.
                        boolean bidAngle = current.isBidAngle();
                        mPresenter.changeAdorn(data.getId(), bidAngle, 2, false, i);
                    }
                } else {//无当前佩戴状态
                    // With nothing worn, only adornable items can be worn (status 1); the others
                    // just get a toast.
                    if (data.isAdornable()) {
                        boolean bidAngle = data.isBidAngle();
                        mPresenter.changeAdorn(data.getId(), bidAngle, 1, false, i);
                    } else {
                        ToastHelper.showToast("此关系暂不支持佩戴");
                    }
                }
            } else if (view.getId() == R.id.tv_call) {
                mPresenter.callRelation(data);
            } else if (view.getId() == R.id.civ_header) {
                String customerId = data.getCustomerId();
                PersonalHomePageActivity.start(mContext, customerId, 20);
            }
        });
        // Set here so the click handler and onAdornChanged do not see null before the first page
        // loads.
        relationList = new ArrayList<>();
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public void showRelationList(List<RelationShipDownModel> data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // Page 1 replaces the list, reapplies saved start times, then resumes a countdown still
        // within its window; later pages append and only reapply start times.
        if (page == 1) {
            relationList = data;
            mergeStartTimes();
            adapter.setNewData(relationList);
            restoreCallState();
        } else {
            relationList.addAll(data);
            mergeStartTimes();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saved before the countdown is disposed, so reopening within 10 s resumes it through
        // restoreCallState.
        saveCallList();
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, so the next showRelationList appends.
        page++;
        loadData();
    }

    private void showAdornConfirm(RelationShipDownModel data, int index) {
        QuickPopupBuilder.with(this).contentView(R.layout.dialog_confirm_layout2)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.tvLeft, view -> {
                        }, true)
                        .withClick(R.id.tvRight, view -> {
                            // 2 when the chosen item is already worn, else 1; the left button's
                            // listener does nothing itself.
                            int wearStatus = data.getAdorned() == 1 ? 2 : 1;
                            boolean bidAngle = data.isBidAngle();
                            mPresenter.changeAdorn(data.getId(), bidAngle, wearStatus, true, index);
                        }, true)).show();
    }

        private void startCountdown() {
            // Any running countdown is disposed so ticks never overlap.
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }

            // The remaining-second value runs from 11 on the first tick down to 1 on the eleventh;
            // the value itself goes unused, since each tick just redraws every row and completion
            // redraws once more. Errors are ignored.
            countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                // 只需要取11次，从0到10
                .take(11)
                // 映射为剩余秒数
                .map(count -> 11L - count)
                .compose(new ObservableSchedulerTransformer<Long>())
                .subscribe(
                    remainingSeconds -> {
                        adapter.notifyDataSetChanged();
                    },
                    error -> {
                    },
                    () -> {
                        adapter.notifyDataSetChanged();
                    }
                );
        }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Saving first lets mergeStartTimes restore call start times after page 1 reloads.
        saveCallList();
        page = 1;
        loadData();
    }

    @Override
    public void onCallNotified(@org.jetbrains.annotations.Nullable Boolean aBoolean, @NotNull RelationShipDownModel item) {
        ToastUtils.showShort("已通知对方，请稍后");
        // The row is found by its position in the adapter data, stamped with the current time as
        // its call start and redrawn, and the countdown restarts from 11.
        int index = adapter.getData().indexOf(item);
        item.setStartTime(System.currentTimeMillis());
        adapter.notifyItemChanged(index);
        startCountdown();

        // A notice is sent to the partner only when the presenter reports true.
        if (aBoolean) {
            RelationNoticeHelper.sendNotice(item.getCustomerId(), item.getResIcon(), 1, new CallNoticeCallback(this));
        }
    }

    @Override
    @Deprecated
    public void onRoomStateResult(@org.jetbrains.annotations.Nullable String msg, @org.jetbrains.annotations.Nullable UserFollowBean bean) {
        if (getActivity() == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        // States map to destinations: 1 opens a live room, 2 a chat room check, and 3 to 10 a game
        // whose type is state minus 2 (3 gives 1, 10 gives 8). Each launch also fires
        // clickCallback, which RelationChatFragment uses to dismiss its dialog.
        if (bean.state == 1) {
            AudienceActivity.start(getActivity(), null, bean.roomId.toString(), "12");
            if (clickCallback != null) {
                clickCallback.onClick();
            }
        } else if (bean.state == 2) {
            ChatRoomCheckActivity.start(getActivity(), bean.roomId.toString(), "home_page");
            if (clickCallback != null) {
                clickCallback.onClick();
            }
        } else if (bean.state == 3 || bean.state == 4 || bean.state == 5 || bean.state == 6 || bean.state == 7 || bean.state == 8
                || bean.state == 9 || bean.state == 10) {
            GameLauncher.launch(getActivity(), String.valueOf(bean.state - 2), bean.roomId.toString(), "", "");
            if (clickCallback != null) {
                clickCallback.onClick();
            }
        } else {
            // States above 10 ask the user to update; any other state (0 or below) means the
            // partner left the room.
            if (bean.state > 10) {
                ToastHelper.showToast("当前版本不支持该游戏，请更新最新版本");
            } else {
                com.garrolia.pick.core.json.ToastHelper.showToast("Ta刚刚离开了房间");
            }
        }
    }

    @Override
    public void onAdornChanged(@Nullable Boolean aBoolean, int index, boolean isCancel) {
        // On success at most one item stays worn: every other worn item is cleared and the item at
        // index is toggled. E.g. item 2 worn and index 5 leaves item 2 at 0 and item 5 at 1, while
        // index 2 leaves nothing worn.
        if (aBoolean) {
            if (isCancel) {
                ToastHelper.showToast("更改成功");
            }
            for (int i = 0; i < relationList.size(); i++) {
                RelationShipDownModel current = relationList.get(i);
                if (i != index) {
                    if (current.getAdorned() == 1) {
                        current.setAdorned(0);
                    }
                } else {
                    if (current.getAdorned() == 1) {
                        current.setAdorned(0);
                    } else {
                        current.setAdorned(1);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            mPresenter.refreshAdornState();
        }
    }
}
