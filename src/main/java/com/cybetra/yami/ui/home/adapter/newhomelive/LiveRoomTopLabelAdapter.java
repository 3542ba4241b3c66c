/*
 * Shows a single-row vlayout section holding the selected live category name and an arrow, and
 * opens a category dropdown when the row is tapped. The dropdown lists
 * HomeDataCache.liveCategoryList. Picking an entry copies its display name into the row, passes
 * the bean to the OnCategoryClickListener, sends a statistics click event and closes the popup. If
 * the space below the row is smaller than the dropdown, the host RecyclerView given to the
 * constructor is scrolled first and the popup opens 400 ms later. Otherwise it opens at once.
 */
package com.cybetra.yami.ui.home.adapter.newhomelive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.config.HomeDataCache;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 直播间列表顶部的分类筛选标签
 */
public class LiveRoomTopLabelAdapter extends DelegateAdapter.Adapter {

    /**
     * The only view type this adapter reports. createTopLabelViewHolder inflates the label row
     * only for this value.
     */
    private static final int VIEW_TYPE_TOP_LABEL = 666662;
    /**
     * Room list adapter from setDependencies. Its item count picks the formula for how far to
     * scroll the host list before the dropdown opens.
     */
    private LiveRoomAdapter liveRoomAdapter;

    /**
     * Host list that gets scrolled and searched for room views when the dropdown would not fit
     * below the row. The popup's own RecyclerView is a local variable with the same name, which is
     * why this field is reached through LiveRoomTopLabelAdapter.this.
     */
    private RecyclerView recyclerView;
    private OnCategoryClickListener categoryListener;

    public LiveRoomTopLabelAdapter(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
    }
    //=======================================切换分类=========================================
    /**
     * 设置依赖
     *
     * @param roomAdapter      房间列表 Adapter
     * @param categoryListener 分类切换监听器
     */
    public void setDependencies(LiveRoomAdapter roomAdapter, OnCategoryClickListener categoryListener) {
        // The click handlers read both fields at click time, so a later call takes effect without
        // rebinding the row.
        this.liveRoomAdapter = roomAdapter;
        this.categoryListener = categoryListener;
    }

    /**
     * 切换分类监听器
     */
    public interface OnCategoryClickListener {
        /**
         * Called after the row text has already been changed to the chosen name, and before the
         * popup is dismissed.
         */
        void click(LiveCategoryBean liveCategoryBean);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // The section always holds exactly one item, the label bar.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_TOP_LABEL;
    }

    /**
     * 顶部标签绑定
     */
    public void bindTopLabel(@NonNull BaseVLayoutViewHolder holder, final int position) {
    }

    /**
     * 创建顶部标签 ViewHolder
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        return createTopLabelViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createTopLabelViewHolder is the only creator and returns a
        // BaseVLayoutViewHolder for this section's view type.
        bindTopLabel((BaseVLayoutViewHolder) holder, position);
    }
    @NonNull
    public BaseVLayoutViewHolder createTopLabelViewHolder(@NonNull ViewGroup parent, final int viewType) {
        Context context = parent.getContext();
        if (viewType == VIEW_TYPE_TOP_LABEL) {
            View topLabelView = LayoutInflater.from(context).inflate(R.layout.live_room_top_label, parent, false);
            final ImageView arrowImage = topLabelView.findViewById(R.id.arrow_iv);
            final TextView nameText = topLabelView.findViewById(R.id.select_category_name_tv);
            // Matches the name shown for the "热门" entry, so before anything is chosen that entry
            // is the one drawn highlighted in the dropdown.
            nameText.setText("全部");
            final View clickView = topLabelView.findViewById(R.id.click_view);
            clickView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onViewClick(View clicked) {
                    // With an empty category cache a tap does nothing, and the arrow stays
                    // pointing down.
                    if(HomeDataCache.liveCategoryList.size() <= 0) return;
                    arrowImage.setImageResource(R.drawable.arrow_home_live_up_iv);
                    // Snapshot of the row text, compared with each entry's display name to pick
                    // the darker text colour.
                    final String currentName = nameText.getText().toString();
                    // A new popup is built on every tap, anchored below and to the right of
                    // clickView, and closed by an outside touch.
                    final razerdp.basepopup.QuickPopup popup = razerdp.basepopup.QuickPopupBuilder.with(context)
                            .contentView(R.layout.popup_live_category)
                            .config(new QuickPopupConfig()
                                    .gravity(Gravity.BOTTOM | Gravity.RIGHT)
                                    .outSideDismiss(true)
                            )
                            .build();
                    //整体背景颜色
                    popup.setBackground(new ColorDrawable(Color.TRANSPARENT));
                    popup.setOutSideDismiss(true);
                    // Runs on every dismissal, whether from an item pick or an outside touch, so
                    // the arrow always returns to pointing down.
                    popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            arrowImage.setImageResource(R.drawable.arrow_down_home_live_iv);
                        }
                    });

                    // A fresh list adapter is made per popup, and its rows capture that popup's
                    // nameText, currentName and popup.
                    final BaseQuickAdapter<LiveCategoryBean, BaseViewHolder> adapter = new BaseQuickAdapter<LiveCategoryBean, BaseViewHolder>(R.layout.pop_item_live_category) {
                        @Override
                        protected void convert(BaseViewHolder holder, LiveCategoryBean item) {
                            bindCategory(holder, item);
                        }

                        protected void bindCategory(BaseViewHolder holder, final LiveCategoryBean bean) {
                            final TextView nameView = holder.getView(R.id.category_name_tv);
                            // Display name: an empty or null typeName shows "", "热门" shows "全部",
                            // and any other value shows as is.
                            String categoryName = "";
                            if(!TextUtils.isEmpty(bean.typeName)){
                                if(bean.typeName.equals("热门")){
                                    categoryName = "全部";
                                }else{
                                    categoryName = bean.typeName;
                                }
                            }
                            nameView.setText(categoryName);
                            // For example, when the row reads "全部", the "热门" entry is drawn in
                            // #FF232323 and every other entry in #FF838383.
                            nameView.setTextColor(Color.parseColor(TextUtils.equals(currentName, categoryName) ? "#FF232323" : "#FF838383"));
                            nameView.setOnClickListener(new DebouncedClickListener() {
                                @Override
                                protected void onViewClick(View clicked) {
                                    // The row gets the display text, not typeName, so choosing
                                    // "热门" makes it read "全部".
                                    nameText.setText(nameView.getText().toString());
                                    if(categoryListener != null){
                                        categoryListener.click(bean);
                                    }
                                    // The event payload carries the raw typeName, for example "热门"
                                    // rather than "全部". If put throws, the event is still sent
                                    // with an empty object.
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("content_title",bean.typeName);     //内容
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    StatisticsUtils.trackClickWithPages("type_live_room_recommended_home_click", "点击分类筛选",
                                            "home_page", "home_page", jsonObject);
                                    // Dismissing triggers the dismiss listener, which resets the
                                    // arrow.
                                    popup.dismiss();
                                }
                            });
                            // The divider is hidden on the last row. Comparing with the cache size
                            // works because the adapter's data is that same cache list.
                            holder.setVisible(R.id.v_bottom_line, holder.getLayoutPosition() != HomeDataCache.liveCategoryList.size() - 1);
                        }
                    };
                    WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    RecyclerView recyclerView = (RecyclerView) popup.findViewById(R.id.live_category_rv);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(adapter);
                    // The cache list itself becomes the adapter's data.
                    adapter.setNewData(HomeDataCache.liveCategoryList);

                    int[] pos = new int[2];
                    clickView.getLocationOnScreen(pos);        //获取控件左上角在屏幕上的坐标
                    int yTop = pos[1];                          //控件顶部的Y坐标
                    // Free space below the row: screen height minus the row's bottom edge minus
                    // 48dp. Example at density 3 with a 2000px screen, row top 1500 and height
                    // 100: 2000 − 1500 − 100 − 144 = 256.
                    int dis = DensityUtils.getScreenHeight(App.getInstance()) - yTop - clickView.getHeight()- DensityUtils.dp2px(48);
                    int popHeight = 0;
                    // The dropdown height is 36dp per entry, capped at five entries. With 8
                    // categories it is 180dp, and with 3 it is 108dp.
                    if(HomeDataCache.liveCategoryList.size() >= 5){
                        popHeight = DensityUtils.dp2px(36) * 5;
                    }else{
                        popHeight = HomeDataCache.liveCategoryList.size() * DensityUtils.dp2px(36);
                    }
                    //设置弹框宽高
                    ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(84), popHeight);
                    // The 84dp-wide list is pinned to all four sides of its ConstraintLayout
                    // parent, which centres it.
                    layoutParams1.leftToLeft = ConstraintSet.PARENT_ID;
                    layoutParams1.rightToRight = ConstraintSet.PARENT_ID;
                    layoutParams1.topToTop = ConstraintSet.PARENT_ID;
                    layoutParams1.bottomToBottom = ConstraintSet.PARENT_ID;
                    recyclerView.setLayoutParams(layoutParams1);

                    ConstraintLayout constraintLayout = (ConstraintLayout) popup.findViewById(R.id.live_category_cs);
                    // The container is 6dp wider than the list and has the same height.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(90), popHeight);
                    constraintLayout.setLayoutParams(layoutParams);

                    //如果底部剩余高度小于下拉框高度，则先滚动列表再弹下拉框
                    if (dis < popHeight) {
                        // Any exception in this block, such as liveRoomAdapter being null because
                        // setDependencies was never called, falls to the catch block, which shows
                        // the popup without scrolling.
                        try {
                            int scrollHeight;
                            // With two or more room items and both item views found, the scroll is
                            // the room item height plus half the card height, minus dis. Otherwise
                            // it is 1.88 × popHeight − dis, or 1.50 × popHeight − dis with fewer
                            // items. Example: popHeight 540 and dis 256 with fewer items gives 810
                            // − 256 = 554px.
                            if(liveRoomAdapter.getItemCount() >= 2){
                                // findViewById returns the first matching descendant currently
                                // attached to the host list.
                                View roomItem = LiveRoomTopLabelAdapter.this.recyclerView.findViewById(R.id.home_live_room_item);
                                View liveCard = LiveRoomTopLabelAdapter.this.recyclerView.findViewById(R.id.home_new_live_card_view);
                                if (roomItem != null && liveCard != null) {
                                    scrollHeight = roomItem.getHeight() + liveCard.getHeight() / 2 - dis;
                                } else {
                                    scrollHeight = (int) (popHeight * 1.88f - dis);
                                }
                            }else{
                                scrollHeight = (int) (popHeight * 1.50f - dis);
                            }
                            LiveRoomTopLabelAdapter.this.recyclerView.smoothScrollBy(0, scrollHeight);
                            // The 400 ms delay lets the smooth scroll move the row before the
                            // popup is anchored to its new position.
                            LiveRoomTopLabelAdapter.this.recyclerView.postDelayed(() -> showPopup(popup, clickView), 400);
                        } catch (Exception e) {
                            Log.e("777", e.getMessage());
                            popup.showPopupWindow(clickView);
                        }
                    } else {
                        popup.showPopupWindow(clickView);
                    }
                }
                private void showPopup(razerdp.basepopup.QuickPopup popup, View clickView) {
                    popup.showPopupWindow(clickView);
                }
            });

            return new BaseVLayoutViewHolder(topLabelView);
        }
        // Reached only for a view type this adapter never reports from getItemViewType.
        return null;
    }

}
