/*
 * Shows the order-grabbing lobby list and keeps it fresh by polling while the room is open.
 * loadOrderRoomOpen's answer reaches showOrderLoading. When the room is open, it starts a
 * RefreshHandler loop that calls loadOrderLobby every 1.5 seconds, and each result replaces the
 * list in showLobby. When it is closed, polling is stopped and an "unavailable" empty state is
 * shown. Scrolling pauses the loop, and going idle resumes it only while pollingEnabled is set. A
 * grab click stores the order id and asks for an identity check. onIdentityChecked then either
 * prompts for authentication or requests camera, audio and phone-state permissions before
 * makeOrder, and showOrder opens the match conversation.
 */
package com.cybetra.yami.ui.msg.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.framework.res.fragment.NormalDialogFragment;
import com.android.framework.res.view.DialogNormalView;
import com.garrolia.pick.core.json.ToastHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.FlagHolder;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.msg.view.MakeOrderContract;
import com.cybetra.yami.ui.msg.activity.MatchConversationActivity;
import com.cybetra.yami.ui.msg.adapter.MsgLobbyAdapter;
import com.cybetra.yami.ui.msg.presenter.OrderPresenter;
import com.cybetra.yami.ui.msg.bean.MsgOrderLobbyBean;
import com.cybetra.yami.ui.msg.fragment.dialog.MatchSettingDialogFragment;
import com.cybetra.yami.ui.payorder.activity.OrderSettingNewActivity;
import com.cybetra.yami.ui.user.activity.UserAuthenticationActivity;
import com.cybetra.yami.ui.user.activity.UserAuthenticationCardActivity2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 抢单大厅界面
 */
public class MessageOrderLobby extends BaseFragment<OrderPresenter> implements MakeOrderContract.View2 {
    private static final String TAG = "MessageOrderLobby.class";
    @BindView(R.id.recycle_view)
    RecyclerView mRecyleView;

    private MsgLobbyAdapter adapter;
    /**
     * This is the text shown by hideLoading. showOrderLoading(false) writes a different text,
     * which is why hideLoading compares before setting it.
     */
    private String emptyHint = "暂时还没有单子可抢哦～";

    @BindView(R.id.ll_empty_view)
    LinearLayout mLLEmptyView;
    @BindView(R.id.txt_empty_title)
    TextView mTxtEmptyView;

    private int page;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set on each grab click; onIdentityChecked reads it once the identity check answers.
     */
    private String selectedOrderId = "";

    public static MessageOrderLobby newInstance() {
        return new MessageOrderLobby();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_order_lobby;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initLazy() {
        // Registered here and unregistered in onDestroyView.
        presenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        //1.初始化接单界面
        adapter = new MsgLobbyAdapter(context);
        mRecyleView.setAdapter(adapter);
        //2.监听接单操作
        adapter.setOnBtnClickListener(new MsgLobbyAdapter.OnOrderButtonClickListener() {
            @Override
            public void onOrderClick(int position, String orderId, String btnText) {
                // Clicks within 500 ms of the previous one are dropped. The order id is kept in a
                // field because the identity answer arrives later in a separate callback that does
                // not carry it.
                if (CommonUtils.isQuickClickWithin(500L)) return;
                selectedOrderId = orderId;
                UserSession.getUser();
                presenter.checkIdentity(UserSession.getUid(), UserSession.getCustomerId());
            }
        });
        //3.监听滚动状态
        mRecyleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滑动时重新开始轮询，滑动中暂停
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Idle restarts the loop only when the room was last reported open. Sending
                    // message 1 right away loads once and schedules the next tick.
                    if (pollingEnabled) {
                        autoRefresh = true;
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    // Clearing autoRefresh as well as removing the queued tick keeps a tick that
                    // is already running from scheduling another one.
                    autoRefresh = false;
                    handler.removeMessages(1);
                }
            }
        });
    }
    @Subscriber(tag = "message_order_lobby")
    public void onUpdateList(FlagHolder flag) {
        if (handler == null)
            handler = new RefreshHandler();
        if (flag.enabled) {
            handler.removeMessages(1);
            presenter.loadOrderRoomOpen();
        } else {
            pollingEnabled = false;
            autoRefresh = false;
            handler.removeMessages(1);
        }
    }

    /**
     * Created on first need; message what 1 is the only message used, one per polling tick.
     */
    private RefreshHandler handler;
    /**
     * Decides whether a tick schedules the next one; cleared while scrolling, on pause and when
     * polling is turned off by the event.
     */
    private boolean autoRefresh;
    /**
     * Set while the room is reported open; it gates the restart after a scroll ends.
     */
    private boolean pollingEnabled;
    /**
     * Posted on each tick; onPause removes it so that a posted load does not run after the pause.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.loadOrderLobby(UserSession.getCustomerId());
        }
    };

    /**
     * Each message posts the load and, while autoRefresh holds, queues the next message 1500 ms
     * later. Clearing autoRefresh ends the chain after the current tick.
     */
    class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            post(refreshRunnable);
            if (autoRefresh) {
                sendEmptyMessageDelayed(1, 1500L);
            }
        }
    }

    @Override
    public void showLobby(List<MsgOrderLobbyBean.Lobby> lobbies) {
        if (null != mLLEmptyView && mLLEmptyView.getVisibility() == View.VISIBLE)
            mLLEmptyView.setVisibility(View.GONE);
        adapter.clear();
        adapter.addLobbies(lobbies);
    }

    @Override
    public void showOrder(MakeOrderBean makeOrderBean) {
        EventBusUtils.postObjectEvent("ON_USER_EXIT_ROOM", true);
        ToastHelper.showToast("抢单成功");
        makeOrderBean.setType(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("match_order", makeOrderBean);
        openActivity(MatchConversationActivity.class, bundle);
    }

    public void onStateRefresh() {
        // Skipped when no presenter is set.
        if (null != presenter)
            presenter.loadOrderRoomOpen();
    }

    @Override
    public void showOrderLoading(boolean loading) {
        // Open room: removing any queued tick before sending a new one keeps two tick chains from
        // running at the same time.
        if (loading) {
            if (null != mLLEmptyView)
                mLLEmptyView.setVisibility(View.GONE);
            if (handler == null)
                handler = new RefreshHandler();
            pollingEnabled = true;
            autoRefresh = true;
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        } else {
            pollingEnabled = false;
            // The list is emptied and the unavailable text is shown only when the views are bound.
            if (null != mLLEmptyView) {
                if (null != adapter && adapter.getLobbies().size() > 0) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                if (null != mLLEmptyView && mLLEmptyView.getVisibility() != View.VISIBLE)
                    mLLEmptyView.setVisibility(View.VISIBLE);
                mTxtEmptyView.setText("暂不能使用该功能哦～");
            }
        }
    }

    @Override
    protected void onReload(Context context) {
        super.onReload(context);
        // Re-queries the room state whenever the base class reloads.
        presenter.loadOrderRoomOpen();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-queries the room state, which restarts polling through showOrderLoading
        // if the room is open.
        presenter.loadOrderRoomOpen();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes a posted load and clears autoRefresh so the next tick does not reschedule; a
        // message 1 that is already queued still runs once more.
        if (handler == null)
            handler = new RefreshHandler();
        handler.removeCallbacks(refreshRunnable);
        autoRefresh = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示异常状态
     */
    @Override
    public void showDialog(String message, String errorCode) {
        // Swaps ll_content for the base loading page. With no network it shows the no-network
        // texts with a true flag; otherwise it shows the given message with an empty subtitle and
        // false.
        super.showDialog(message, errorCode);
        showLoadingPage(R.id.ll_content);
        if (!NetworkUtils2.isNetworkConnected(context)) {
            showLoadingStatus(getString(R.string.hint_not_network), getString(R.string.hint_plz_check_network),
                    R.drawable.icon_network_none, true);
        } else {
            showLoadingStatus(message, "", R.drawable.icon_network_none, false);
        }
    }

    /**
     * 异常dialog消失
     */
    @Override
    public void dismissLoading() {
        resetLoading();
    }

    @Override
    public void hideLoading() {
        // Posted to the empty view's queue so it runs on the main thread after pending view work.
        // It clears the list and shows emptyHint, touching the view and the text only when they
        // differ from the wanted state.
        mLLEmptyView.post(new Runnable() {
            @Override
            public void run() {
                adapter.clear();
                adapter.notifyDataSetChanged();
                if (null != mLLEmptyView && mLLEmptyView.getVisibility() != View.VISIBLE) {
                    Log.i(TAG, "view_show");
                    mLLEmptyView.setVisibility(View.VISIBLE);
                }
                if (null != mTxtEmptyView && !emptyHint.equals(mTxtEmptyView.getText().toString())) {
                    mTxtEmptyView.setText(emptyHint);
                    Log.i(TAG, "text_show");
                }
            }
        });
    }

    @Override
    public void onIdentityChecked(final int type) {
        // Only type 2 goes on to grab the order. Any other type shows a confirm dialog: confirming
        // with type 0 opens the card authentication screen with params_type 2, and any other type
        // opens the authentication screen with params_refer_url 1.
        if (type != 2) {
            DialogNormalView.Builder builder = new DialogNormalView.Builder();
            builder.setTitle(getString(R.string.msg_order_grab)).setTitleCancel("取消").setTitleConfirm("确定").setTitleConfirmColor(R.color.color_FF5D00);
            NormalDialogFragment fragment = NormalDialogFragment.newInstance(builder);
            fragment.show(getChildFragmentManager(), "");
            fragment.setOnDialogClickListener(new DialogNormalView.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    if (type == 0) {
                        Intent intent = new Intent(getContext(), UserAuthenticationCardActivity2.class);
                        intent.putExtra("params_type", 2);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), UserAuthenticationActivity.class);
                        intent.putExtra("params_refer_url", 1);
                        startActivity(intent);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            return;
        }
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
        // Copied to a final local so the permission callback grabs the order that was clicked,
        // even if a later click changes selectedOrderId in the meantime.
        final String orderId = selectedOrderId;
        // Runtime permission requests exist only from Android M on; below that the order is made
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(getActivity())
                    .request(perms)
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleResult((Boolean) o);
                        }

                        public void handleResult(Boolean o) throws Exception {
                            if (o) {
                                presenter.makeOrder(orderId, UserSession.getCustomerId());
                            } else {
                                ToastHelper.showToast("麦克风权限未开启，功能暂时无法使用");
                            }
                        }
                    });
        } else {
            presenter.makeOrder(orderId, UserSession.getCustomerId());
        }
    }

    @Override
    public void showMatchSettingDialog() {
        // Confirming dismisses the dialog with state loss allowed and opens the order settings
        // screen; cancelling does nothing.
        final MatchSettingDialogFragment dialog = MatchSettingDialogFragment.newInstance();
        dialog.show(getChildFragmentManager(), "");
        dialog.setListener(new DialogNormalView.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismissAllowingStateLoss();
                openActivity(OrderSettingNewActivity.class);
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
