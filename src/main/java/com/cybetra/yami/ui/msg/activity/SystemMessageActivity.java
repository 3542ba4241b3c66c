/*
 * Shows a paged list of one kind of message (system, activity or notice), chosen by an intent
 * extra that also sets the title. Pull-to-refresh and load-more both ask SysMessagePresenter for
 * that type, with a flag for first page or next page. The presenter answers through
 * showSysMessages, which fills or extends the adapter and ends both refresh animations. The resume
 * time is passed to the adapter on each resume. A statistics page view starts in onCreate and ends
 * in onDestroy.
 */
package com.cybetra.yami.ui.msg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.msg.adapter.SystemMessageAdapter;
import com.cybetra.yami.ui.msg.bean.SysMessage;
import com.cybetra.yami.ui.msg.presenter.SysMessagePresenter;
import com.cybetra.yami.ui.msg.view.SysMessageContract;

import java.util.List;

public class SystemMessageActivity extends BaseActivity<SysMessagePresenter> implements SysMessageContract.View2 {

    /**
     * Type codes sent as the intent extra and passed to the presenter and adapter; each maps to
     * one title in initView.
     */
    public final static String TYPE_SYSTEM = "0";
    public final static String TYPE_ACTIVITY = "1";
    public final static String TYPE_NOTICE= "2";

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    private SystemMessageAdapter adapter;

    private long lastResumeTime;
    /**
     * Replaced in initView by the intent extra; a missing extra makes it null, which matches no
     * title branch and leaves the title bar unchanged.
     */
    private String messageType = TYPE_SYSTEM;

    private String selectedTitle = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_message;
    }

    /**
     * Launches this screen for one message type, e.g. start(ctx, TYPE_NOTICE) opens the notice
     * list.
     */
    public static void start(Context context, String msgType) {
        Intent intent = new Intent();
        intent.putExtra("extra_message_type", msgType);
        intent.setClass(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtils.pageStartWithTitle("system_message_view_page", "系统消息浏览");
    }


    @Override
    protected void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
        // The adapter may not exist yet when onResume runs, so the time is only passed on once it
        // does.
        if (adapter != null) {
            adapter.setCurrentTime(lastResumeTime);
        }
    }

    @Override
    public void initView() {
        presenter.attachView(this);
        messageType = getIntent().getStringExtra("extra_message_type");
        if (TextUtils.equals(TYPE_SYSTEM, messageType)) {
            mTitleBar.setTitle("系统通知");
        } else if (TextUtils.equals(TYPE_ACTIVITY, messageType)) {
            mTitleBar.setTitle("活动通知");
        }  else if (TextUtils.equals(TYPE_NOTICE, messageType)) {
            mTitleBar.setTitle("通知消息");
        }

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SystemMessageAdapter();
        adapter.setTargetType(messageType);
        // Item taps only record the tapped item's title.
        adapter.setItemClickListener(this::setSelectedTitle);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                presenter.loadSysMessages(messageType, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The full-page loader appears only when nothing is listed, so a refresh over
                // existing rows keeps them on screen.
                if(adapter.getItemCount()==0)showLoadingPage(R.id.loading_page_ly);
                presenter.loadSysMessages(messageType, true);
            }
        });
    }

    private void setSelectedTitle(String title) {
        selectedTitle = title;
    }

    @Override
    public void initListener() {
        // First load of page one when the screen opens.
        if(adapter.getItemCount()==0)showLoadingPage(R.id.loading_page_ly);
        presenter.loadSysMessages(messageType, true);
    }

    @Override
    public void showSysMessages(boolean isRefresh, List<SysMessage> msgList) {
        // A non-empty result re-enables load-more and replaces (refresh) or extends (load-more)
        // the list. An empty one shows the empty page if nothing is listed, stops load-more if
        // rows exist, and leaves rows alone on an empty refresh.
        if (msgList != null&&msgList.size()>0) {
            mRefreshLayout.setEnableLoadmore(true);
            hideLoadingPage();
            if (isRefresh) {
                adapter.setData(msgList);
            } else {
                adapter.addData(msgList);
            }
        } else {
            //无数据显示空页面
            if (adapter.getItemCount()==0) {
                updateLoadingPage("暂时没有消息","",R.drawable.img_holder_fans_none_x3,true);
            }else if (!isRefresh){
                mRefreshLayout.setEnableLoadmore(false);
            }
        }
        // Both finish calls run on every result with no delay, so whichever of refresh or
        // load-more is active stops.
        mRefreshLayout.finishRefresh(0);
        mRefreshLayout.finishLoadmore(0);
    }

    @Override
    protected void onLoadingPageRetry(Context context) {
        super.onLoadingPageRetry(context);
        // Retry starts over from the first page, like a refresh.
        if(adapter.getItemCount()==0)showLoadingPage(R.id.loading_page_ly);
        presenter.loadSysMessages(messageType, true);
    }

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the statistics page view opened in onCreate and reports it under the message
        // pages.
        StatisticsUtils.pageEndWithPages(
                "system_message_view_page",
                "系统消息浏览", "message_page", "system_message_page");
    }
}
