/*
 * Lists one tab of user tasks and lets the user claim a task's reward. newInstance stores the task
 * type and node type, and handleArguments copies them into fields. initPresenter builds the
 * adapter and connects the reward button to presenter.completeUserTask, and initLazy attaches this
 * view. The callbacks showTasks and onTaskCompleted update the adapter and then post an
 * OtherBundleHolder event.
 */
package com.cybetra.yami.ui.user.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.OtherBundleHolder;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.adapter.UserTaskTabAdapter;
import com.cybetra.yami.ui.user.bean.UserTaskBean;
import com.cybetra.yami.ui.user.contract.UserTaskContract;
import com.cybetra.yami.ui.user.presenter.UserTaskPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人任务 Tab Fragment
 *
 * @see UserTaskPresenter
 * @see UserTaskContract.UserTaskView
 */
public class UserTaskTabFragment extends BaseFragment<UserTaskPresenter> implements UserTaskContract.UserTaskView {
    /**
     * Tasks load only through loadTasks; initListener does nothing. Events go to the greenrobot
     * bus, not the org.simple bus used by the ranking fragment, so subscribers must register on
     * the matching bus.
     */
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    /**
     * Created in initPresenter. showTasks and onTaskCompleted use it without a null check, so they
     * depend on initPresenter having run.
     */
    private UserTaskTabAdapter adapter;

    //任务类型
    private int taskType;
    /**
     * Passed unchanged to both the load request and the complete request, alongside taskType.
     */
    private int nodeType;

    public static UserTaskTabFragment newInstance(int taskType, int nodeType) {
        UserTaskTabFragment fragment = new UserTaskTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("params_task_type", taskType);
        bundle.putInt("params_node_type", nodeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_task_tab_new;
    }

    @Override
    public void initLazy() {
        presenter.attachView(this);
    }

    @Override
    public void handleArguments(Bundle args) {
        super.handleArguments(args);
        taskType = args.getInt("params_task_type");
        nodeType = args.getInt("params_node_type");
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        adapter = new UserTaskTabAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // The listener reads taskType, nodeType and the customer id at click time, so it sends
        // whatever values the fields and session hold when the button is pressed.
        adapter.setOnCLickBtnListener(new UserTaskTabAdapter.RewardClickListener() {
            @Override
            public void onRewardClick(String taskId) {
                String customerId = UserSession.getCustomerId();
                presenter.completeUserTask(customerId, taskId, taskType, nodeType);
            }
        });
    }


    @Override
    public void initListener() {

    }

    public void loadTasks() {
        Log.i("test", "params_task_type" + taskType);
        // Returns without loading when there is no presenter yet, so an early call has no effect
        // and must be made again later.
        if (presenter == null) {
            return;
        }
        presenter.loadUserTasks(UserSession.getCustomerId(), taskType, nodeType);
    }

    @Override
    public void showTasks(List<UserTaskBean> list) {
        // Clearing before adding replaces the whole list. An empty result leaves the tab empty but
        // still posts the event.
        adapter.clearItems();
        adapter.addItems(list);

        OtherBundleHolder holder = new OtherBundleHolder();
        EventBus.getDefault().post(holder);
    }

    @Override
    public void onTaskCompleted(String taskId) {
        // Every item whose taskId matches is marked, so all items with a duplicated id change.
        // TextUtils.equals treats two nulls as equal. If nothing matches, the list stays the same,
        // but the event and toast still happen.
        for (UserTaskBean bean : adapter.getItems()) {
            if (TextUtils.equals(bean.taskId, taskId)) {
                bean.state = 2;//改变任务状态为已完成
            }
        }
        // The matching positions are not tracked, so every row is rebound.
        adapter.notifyDataSetChanged();

        OtherBundleHolder holder = new OtherBundleHolder();
        EventBus.getDefault().post(holder);
        // Shows a toast meaning that the reward was claimed.
        ToastHelper.showToast("领取成功");
    }

    @Override
    public void onTaskNoticeCleared(String taskId) {
    }

    @Override
    public void onTaskStateChanged(int oldState) {
    }

    @Override
    public void onNodeChanged(int targetNode) {
    }

}
