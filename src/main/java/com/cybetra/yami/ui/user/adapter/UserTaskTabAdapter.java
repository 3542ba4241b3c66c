/*
 * Shows a list of tasks, each with an icon, a name, a bonus amount and a claim button whose look
 * depends on the task's state. With state 1 the button is enabled; a tap, once the network check
 * passes, sets the bean's state to 0, disables the button and hands the taskId to
 * RewardClickListener. State 0 shows a disabled claim button, and any other state shows a disabled
 * completed button. Rows with a taskDetail show a query area that opens a UserTaskHintPopup
 * anchored to the title.
 */
package com.cybetra.yami.ui.user.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.live.view.UserTaskHintPopup;
import com.cybetra.yami.ui.user.bean.UserTaskBean;
import com.cybetra.yami.ui.user.utils.DebouncedClickListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 描述: 任务 接口适配器
 */
public class UserTaskTabAdapter extends RecyclerView.Adapter {

    /**
     * Backing list in display order; getItems hands it out directly.
     */
    private List<UserTaskBean> items = new LinkedList<>();
    private LayoutInflater inflater;
    private Context context;

    public UserTaskTabAdapter(Context context) {
        // The inflater is built once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user_task_tab, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row uses the one task layout, so this cast always matches.
        final TaskViewHolder taskHolder = (TaskViewHolder) holder;
        final UserTaskBean task = getItems().get(position);

        // Shows default_image as the placeholder for the task icon.
        ImageLoader.loadImage(taskHolder.tagImg, task.iconUrl, R.drawable.default_image);
        taskHolder.bonusNameTv.setText(task.bonusName);
        // The bonus count gets a leading plus, so a count of 5 shows as +5.
        taskHolder.valueTv.setText("+" + task.bonusCount);
        taskHolder.titleTv.setText(task.taskName);
        // State 0: the claim button is shown but disabled.
        if (task.state == 0) {
            taskHolder.btn.setEnabled(false);
            taskHolder.btn.setTextColor(context.getResources().getColor(R.color.white));
            taskHolder.btn.setText("领取奖励");
        } else if (task.state == 1) {
            taskHolder.btn.setEnabled(true);
            taskHolder.btn.setText("领取奖励");
            taskHolder.btn.setTextColor(context.getResources().getColor(R.color.color_262626));
            taskHolder.btn.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // With no network the tap only shows a toast and leaves the task claimable.
                    if (!NetworkUtils2.isNetworkAvailable(App.getInstance())) {
                        ToastHelper.showToast("网络不可用");
                        return;
                    }
                    // The state changes on the bean itself before the callback, so a later rebind
                    // of this row keeps the button disabled and repeat taps find it disabled.
                    task.state = 0;
                    taskHolder.btn.setEnabled(false);
                    taskHolder.btn.setTextColor(context.getResources().getColor(R.color.white));
                    taskHolder.btn.setText("领取奖励");
                    // Only the taskId leaves the adapter; with no listener set, the state still
                    // drops to 0 locally.
                    if (rewardListener != null) {
                        rewardListener.onRewardClick(task.taskId);
                    }
                }
            });
        } else {
            // Any state other than 0 or 1 is shown as completed.
            taskHolder.btn.setTextColor(context.getResources().getColor(R.color.white));
            taskHolder.btn.setEnabled(false);
            taskHolder.btn.setText("已完成");
        }
        // Rows with no detail text hide the query area entirely.
        if (TextUtils.isEmpty(task.taskDetail)) {
            taskHolder.queryLayout.setVisibility(View.GONE);
        } else {
            taskHolder.queryLayout.setVisibility(View.VISIBLE);
            taskHolder.queryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("test", "width=" + taskHolder.titleTv.getMeasuredWidth());
                    // The popup width spans the title plus the query area, using sizes from the
                    // last layout pass, which has run by the time the row can be tapped.
                    int width = taskHolder.titleTv.getMeasuredWidth()+taskHolder.queryLayout.getMeasuredWidth();
                    int height = taskHolder.titleTv.getMeasuredHeight();
                    // 68dp, converted to pixels for the current screen density, is passed as the
                    // popup's text width.
                    int textWidth = DensityUtils.dp2px(68);
                    UserTaskHintPopup taskHintPopup = new UserTaskHintPopup(context, task.taskDetail);
                    taskHintPopup.showAtAnchor(taskHolder.titleTv, textWidth, width, height);

                }
            });
        }
    }

    public List<UserTaskBean> getItems() {
        return items;
    }

    /**
     * Clears without notifying; the refresh comes from the next addItems call.
     */
    public void clearItems() {
        items.clear();
    }

    public void addItems(List<UserTaskBean> datas) {
        // A null list adds nothing but still triggers a full refresh, which also shows any earlier
        // clearItems.
        if (datas != null) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView tagImg;
        private TextView titleTv;
        private TextView valueTv;
        private TextView bonusNameTv;
        private Button btn;
        private LinearLayout queryLayout;
        private RelativeLayout contentLayout;


        /**
         * Looks up each child view once; the ids must exist in item_user_task_tab.
         */
        public TaskViewHolder(View itemView) {
            super(itemView);
            tagImg = (CircleImageView) itemView.findViewById(R.id.img_tag);
            titleTv = (TextView) itemView.findViewById(R.id.txt_title);
            valueTv = (TextView) itemView.findViewById(R.id.txt_value);
            bonusNameTv = (TextView) itemView.findViewById(R.id.txt_bonus_name);
            btn = (Button) itemView.findViewById(R.id.btn);
            queryLayout = (LinearLayout) itemView.findViewById(R.id.ll_query);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);

        }
    }

    /**
     * Null until setOnCLickBtnListener is called.
     */
    private RewardClickListener rewardListener;

    public void setOnCLickBtnListener(RewardClickListener rewardClickListener) {
        this.rewardListener = rewardClickListener;
    }

    public interface RewardClickListener {
        /**
         * Receives the taskId of the task whose claim button was tapped.
         */
        void onRewardClick(String taskId);
    }
}
