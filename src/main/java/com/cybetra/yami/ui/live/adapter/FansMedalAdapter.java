/*
 * Shows a list of fans medals, one row each, and tracks one selected row, which gets a frame and a
 * disabled root. Binding a row derives a user state from the item's wear flag and code, picks the
 * have-medal or not-have layout, and stores the state on the item. The first bind of the selected
 * row while pendingSelect is set also reports that state to the listener. A row tap moves the
 * selection, reports the stored state and rebinds every row, and updateWearState changes wear
 * flags, reports and rebinds. The help icon opens a popup listing up to three of the item's tasks
 * above the icon.
 */
package com.cybetra.yami.ui.live.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.live.model.MedalListBean;
import com.cybetra.yami.ui.live.widget.MedalSignView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans Medal Adapter
 */
public class FansMedalAdapter extends RecyclerView.Adapter {

    /**
     * Row index drawn as selected; setData resets it to 0 and a tap moves it.
     */
    private int selectedPosition = 0;
    /**
     * True until the selected row is first bound, so the listener gets one automatic report for
     * row 0 without a tap.
     */
    private boolean pendingSelect = true;
    private int displayMode = 1;
    /**
     * medalUnlocked, levelReached and userState are scratch values rewritten on every bind; only
     * userState leaves the bind, through item.setUserState.
     */
    private boolean medalUnlocked = true;
    private boolean levelReached = true;
    private int userState = 0;

    /**
     * Same values as item.getCode().
     */
    public static final int CODE_OTHER_ROOM = 1;
    public static final int CODE_CURRENT_ROOM = 2;
    public static final int CODE_NOT_GET = 3;
    public static final int CODE_NOT_OPENED = 4;
    /**
     * User states passed to the listener and stored on each item by the bind.
     */
    public static final int STATE_WORN = 1;
    public static final int STATE_NOT_WORN = 2;
    public static final int STATE_NOT_GET = 3;
    public static final int STATE_UNAVAILABLE = 4;

    private List<MedalListBean.ListBean> medalList = new ArrayList<>();
    public OnItemSelectListener listener;
    private View hostView;
    private int wornPosition = -1;

    public interface OnItemSelectListener {
        void onItemSelect(int position, int state);
    }

    public FansMedalAdapter(View hostView) {
        this.hostView = hostView;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The caller's list object is not kept, only its elements. Selection is reset so a new list
     * starts at row 0 with a fresh automatic report.
     */
    public void setData(List<MedalListBean.ListBean> list) {
        pendingSelect = true;
        selectedPosition = 0;
        medalList.clear();
        medalList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createMedalViewHolder(viewGroup, i);
    }

    @NonNull
    public ViewHolder createMedalViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.item_dialog_fans_medal, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMedalViewHolder((ViewHolder) holder, position);
    }

    public void bindMedalViewHolder(@NonNull ViewHolder viewHolder, int position) {
        MedalListBean.ListBean item = medalList.get(position);

        // The selected row's root is disabled so tapping it again fires no click; other rows are
        // re-enabled because holders are reused.
        if (position == selectedPosition) {
            viewHolder.mLayoutRoot.setEnabled(false);
            viewHolder.mViewFrame.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLayoutRoot.setEnabled(true);
            viewHolder.mViewFrame.setVisibility(View.GONE);
        }
        int stateId = item.getCode();
        // A worn medal's label is enabled and reads the combined text when its code is
        // CODE_CURRENT_ROOM, and the bind records this row as wornPosition.
        if (item.isIsWear()) {
            wornPosition = position;
            viewHolder.mTextShowMedal.setEnabled(true);
            if (stateId == CODE_CURRENT_ROOM) {
                viewHolder.mTextShowMedal.setText(R.string.medal_sign_show_and_current);
            } else {
                viewHolder.mTextShowMedal.setText(R.string.medal_sign_show);
            }
            userState = STATE_WORN;
        } else {
            viewHolder.mTextShowMedal.setEnabled(false);
            // CODE_OTHER_ROOM keeps whatever text the reused row had; the label is hidden for that
            // case further down.
            if (stateId != CODE_OTHER_ROOM) {
                viewHolder.mTextShowMedal.setText(R.string.medal_sign_current_room);
            }
            userState = STATE_NOT_WORN;
        }
        // CODE_NOT_OPENED and CODE_NOT_GET together choose which of the two layouts shows.
        if (stateId == CODE_NOT_OPENED) {
            medalUnlocked = false;
        } else {
            medalUnlocked = true;
        }
        if (stateId == CODE_NOT_GET) {
            levelReached = false;
        } else {
            levelReached = true;
        }
        bindMedalInfo(viewHolder, item);
        // Example: code 3 gives medalUnlocked true and levelReached false, so the not-have layout
        // shows the item name with text_medal_not_get and state STATE_NOT_GET. Code 4 shows the
        // fixed literal with text_medal_not_have and STATE_UNAVAILABLE. Codes 1 and 2 show the
        // have-medal layout and keep the worn or not-worn state set above.
        if (medalUnlocked && levelReached) {
            viewHolder.mLayoutHaveMedal.setVisibility(View.VISIBLE);
            viewHolder.mLayoutNotHaveMedal.setVisibility(View.GONE);
        } else {
            viewHolder.mTextMedalNameNotHave.setNickName(medalUnlocked ? item.getName() : "未开通");
            viewHolder.mTextMedalNotHaveSign.setText(medalUnlocked ? R.string.text_medal_not_get : R.string.text_medal_not_have);
            viewHolder.mLayoutNotHaveMedal.setVisibility(View.VISIBLE);
            viewHolder.mLayoutHaveMedal.setVisibility(View.GONE);

            userState = medalUnlocked ? STATE_NOT_GET : STATE_UNAVAILABLE;
        }
        // Storing the state on the item lets a later tap report it without recomputing.
        item.setUserState(userState);

        // Only the first bind of the selected row after setData reports; later rebinds, which
        // follow every tap, do not.
        if (pendingSelect && position == selectedPosition) {
            pendingSelect = false;
            if (listener != null) {
                listener.onItemSelect(position, item.getUserState());
            }
        }
        // The wear label is hidden only for an unworn CODE_OTHER_ROOM medal.
        if ((!item.isIsWear()) && stateId == CODE_OTHER_ROOM) {
            viewHolder.mTextShowMedal.setVisibility(View.GONE);
        } else {
            viewHolder.mTextShowMedal.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on each bind and capture this bind's position. Every change goes
        // through notifyDataSetChanged, so rows are rebound and the captured position stays
        // current.
        viewHolder.mIconMedalHelp.setOnClickListener(v -> onHelpIconClick(viewHolder, item, v));
        viewHolder.mLayoutRoot.setOnClickListener(v -> onMedalItemClick(position, item, v));
    }

    private void onHelpIconClick(ViewHolder viewHolder, MedalListBean.ListBean item, View v) {
        showTaskPopup(viewHolder.mIconMedalHelp, item);
    }

    private void onMedalItemClick(int position, MedalListBean.ListBean item, View v) {
        // Reports before the rebind, so the listener sees the state stored by the row's last bind.
        selectedPosition = position;
        if (listener != null) {
            listener.onItemSelect(position, item.getUserState());
        }
        notifyDataSetChanged();
    }

    private void bindMedalInfo(ViewHolder viewHolder, MedalListBean.ListBean item) {
        // The medal background loads into the badge view and shows bg_medal_level1 until it
        // arrives. Success or failure both set the background, and a cleared request leaves it as
        // it is.
        viewHolder.mViewMedalSign.setNickName(item.getName());
        ImageLoader.loadImageIntoTarget(
                viewHolder.mViewMedalSign.getContext(),
                item.getMedalUrl(),
                R.mipmap.bg_medal_level1,
                new CustomViewTarget<MedalSignView, Drawable>(viewHolder.mViewMedalSign) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        viewHolder.mViewMedalSign.setMedalBg(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        viewHolder.mViewMedalSign.setMedalBg(errorDrawable);
                    }
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) { }
                });
        // The today value is appended to a fixed literal prefix.
        viewHolder.mTextTodayLevel.setText("今日" + item.getTodayIntimacyValue());
        viewHolder.mTextLevelCurrent.setText(item.getIntimacyValue());
        viewHolder.mTextLevelTotal.setText(item.getCurrentLevelIntimacyValue());
    }

    @Override
    public int getItemCount() {
        return medalList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_root)
        ConstraintLayout mLayoutRoot;
        @BindView(R.id.view_medal)
        MedalSignView mViewMedalSign;  // 展示的徽章
        @BindView(R.id.view_frame)
        View mViewFrame;   // 选中项显示的边框
        @BindView(R.id.text_today_level)
        TextView mTextTodayLevel;
        @BindView(R.id.icon_medal_help)
        ImageView mIconMedalHelp;
        @BindView(R.id.text_level_current)
        TextView mTextLevelCurrent;
        @BindView(R.id.text_divider)
        TextView mTextDivider; // 分隔线
        @BindView(R.id.text_level_total)
        TextView mTextLevelTotal;
        @BindView(R.id.layout_have_medal)
        ConstraintLayout mLayoutHaveMedal;
        @BindView(R.id.text_medal_name_not_have)
        MedalSignView mTextMedalNameNotHave;
        @BindView(R.id.text_medal_not_have_sign)
        TextView mTextMedalNotHaveSign;
        @BindView(R.id.text_show_medal)
        TextView mTextShowMedal;
        @BindView(R.id.layout_not_have_medal)
        ConstraintLayout mLayoutNotHaveMedal;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 更新列表中指定位置的配戴状态
     *
     * @param action   1 取消配戴，2 配戴
     * @param position 要更新的项的位置
     */
    public void updateWearState(int action, int position) {
        // Action 1 unwears the medal. Action 2 wears it and unwears every other row.
        // Any other action only triggers a rebind.
        if (action == 1) {
            // position must be a valid index into the current list, or get throws.
            medalList.get(position).setIsWear(false);
            wornPosition = -1;
            if (listener != null) {
                // STATE_NOT_WORN is reported whatever the item's code; the rebind then recomputes
                // the stored state.
                listener.onItemSelect(position, STATE_NOT_WORN);
            }
        } else if (action == 2) {
            // wornPosition is not set here; it is refreshed when the worn row is next bound.
            medalList.get(position).setIsWear(true);
            // Clearing every other row keeps at most one medal worn in the list.
            for (int i = 0; i < medalList.size(); i++) {
                if (i != position) {
                    medalList.get(i).setIsWear(false);
                }
            }
            if (listener != null) {
                listener.onItemSelect(position, STATE_WORN);
            }
        }
        // Runs for any action, so rows redraw with the new wear flags and stored states.
        notifyDataSetChanged();
    }

    /**
     * 在指定视图上方显示任务弹出窗口
     *
     * @param anchor 弹出窗口所依附的视图
     * @param item   MedalListBean.ListBean，包含任务弹出窗口的数据
     */
    public void showTaskPopup(View anchor, MedalListBean.ListBean item) {
        // Inflated with no parent, so the root's layout params are dropped and the PopupWindow
        // size below governs.
        View popupView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.pop_medal_task, null);
        TextView taskTitleFirst = popupView.findViewById(R.id.task_title_first);
        TextView firstTaskTotal = popupView.findViewById(R.id.task_first_total);
        TextView firstTaskCurrent = popupView.findViewById(R.id.task_first_current);
        TextView taskTitleSecond = popupView.findViewById(R.id.task_title_second);
        TextView secondTaskTotal = popupView.findViewById(R.id.task_second_total);
        TextView secondTaskCurrent = popupView.findViewById(R.id.task_second_current);
        TextView taskTitleThird = popupView.findViewById(R.id.task_title_third);
        TextView thirdTaskTotal = popupView.findViewById(R.id.task_third_total);
        TextView thirdTaskCurrent = popupView.findViewById(R.id.task_third_current);

        List<MedalListBean.ListBean.TaskBean> tasks = item.getTask();
        // Up to three tasks fill the fixed slots in order; extra tasks are ignored and empty slots
        // keep the layout's own text. For a max value of 100 the total reads /100, placed after
        // the current value.
        if (tasks.size() > 0) {
            MedalListBean.ListBean.TaskBean firstItem = tasks.get(0);
            taskTitleFirst.setText(firstItem.getName());
            firstTaskCurrent.setText(firstItem.getValue());
            firstTaskTotal.setText(String.format("/%s", firstItem.getMaxValue()));
        }
        if (tasks.size() > 1) {
            MedalListBean.ListBean.TaskBean secondItem = tasks.get(1);
            taskTitleSecond.setText(secondItem.getName());
            secondTaskCurrent.setText(secondItem.getValue());
            secondTaskTotal.setText(String.format("/%s", secondItem.getMaxValue()));
        }
        if (tasks.size() > 2) {
            MedalListBean.ListBean.TaskBean thirdItem = tasks.get(2);
            taskTitleThird.setText(thirdItem.getName());
            thirdTaskCurrent.setText(thirdItem.getValue());
            thirdTaskTotal.setText(String.format("/%s", thirdItem.getMaxValue()));
        }
        // Fixed size in dp converted to pixels; the popup is not measured from its content.
        int popupWidth = DensityUtils.dpToPx(142);  // 宽度
        int popupHeight = DensityUtils.dpToPx(131); // 高度
        // Focusable and given a background, so the popup takes touches and a tap outside dismisses
        // it.
        PopupWindow popupWindow = new PopupWindow(popupView, popupWidth, popupHeight, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable()); // 透明背景
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = DensityUtils.getScreenHeight(App.getInstance());
        // With BOTTOM gravity, y counts up from the screen bottom, so screenHeight minus the
        // anchor's top puts the popup's lower edge on the anchor's top. x centres it over the
        // anchor: an anchor at 200 px, 40 px wide, with a 284 px popup gives 200 + 20 - 142 = 78.
        popupWindow.showAtLocation(
                anchor,
                Gravity.LEFT | Gravity.BOTTOM,
                location[0] + anchor.getWidth() / 2 - popupWidth / 2,
                screenHeight - location[1]
        );
    }

    /**
     * 计算弹出窗口相对于指定视图的偏移量
     *
     * @param anchor      指定视图
     * @param popupView   弹出窗口视图
     * @return 距离指示视图的偏移量
     */
    private static int[] calculatePopupOffset(View anchor, View popupView) {
        int[] offset = new int[2];
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        anchor.getHeight();
        anchor.getWidth();
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        int popupHeight = popupView.getMeasuredHeight();
        int popupWidth = popupView.getMeasuredWidth();
        // x is the anchor's left edge less half the measured width, and y is the anchor's top less
        // the measured height, both in screen pixels.
        offset[0] = location[0] - popupWidth / 2;
        offset[1] = location[1] - popupHeight;
        return offset;
    }
}
