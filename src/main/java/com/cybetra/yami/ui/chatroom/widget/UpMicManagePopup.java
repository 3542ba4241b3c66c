/*
 * Shows a chat room's mic waiting queue in a popup and turns each user action into a Message for
 * the Handler passed to the constructor. It sends 1001 for a row tap, 2001 for the bottom operate
 * button, 2002 for a row's up-mic button, 2003 for a swipe removal and 2004 for clearing the
 * queue. setMicWaitBean fills waitList, which backs the adapter, and stores micWaitInfo.
 * micWaitInfo's manage level, mode and queue flags decide button text, colours and which controls
 * are visible. Local removals change micWaitInfo.count and inQueue and then call refreshViews and
 * refreshEmptyView, so the screen matches before the Handler's owner answers.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.UserSession;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.ui.chatroom.model.CRMicWaitBean;
import com.cybetra.yami.ui.chatroom.model.WaitListBean;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class UpMicManagePopup extends BasePopupWindow {
    private TextView titleView;
    private SwipeRecyclerView recyclerView;
    private TextView clearView;

    /**
     * Handed to the adapter at construction; setMicWaitBean clears and refills this same list
     * rather than replacing it, and then notifies the adapter.
     */
    List<WaitListBean> waitList = new ArrayList<>();
    private BaseQuickAdapter adapter;
    /**
     * Stays null until setMicWaitBean gets a non-null bean, and rows only exist after that. So
     * clear and swipe removal, which reach removeWaitItem only through a row, always find it set.
     */
    CRMicWaitBean micWaitInfo;
    private final TextView operateView;
    WaitListBean selectedBean;
    /**
     * 侧滑菜单点击监听
     */
    OnItemMenuClickListener swipeMenuItemClickListener = new OnItemMenuClickListener() {
        /**
         * Item的Menu点击。
         *
         * @param menuBridge 菜单条目。
         */
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The offline check comes first, so no 2003 is sent and the row is kept when there is
            // no network.
            if(NetworkUtils.getNetworkType().equals(NetworkUtils.NetworkType.NETWORK_NO)){
                ToastHelper.showToast("请连接网络");
                return;
            }
            menuBridge.closeMenu(); // 关闭被点击的菜单。
            // The entry is read by adapter position before removeWaitItem shifts the list.
            WaitListBean wli = (WaitListBean) adapter.getData().get(position);
            Message msg = Message.obtain();
            // The customer id goes into the Bundle as a string, for example 42 becomes "42"; the
            // Handler's owner does the removal, and the row is dropped locally at once.
            msg.what = 2003;
            Bundle bundle = new Bundle();
            bundle.putString("extra_user_id", wli.uid);
            bundle.putString("extra_customer_id", "" + wli.customerId);
            msg.setData(bundle);
            handler.sendMessage(msg);
            // false means only the first row whose customerId matches is removed.
            removeWaitItem(false, wli.customerId);
        }
    };
    Handler handler;

    /**
     * The views are looked up straight after super, so the layout from onCreateContentView must
     * already be inflated by then.
     */
    public UpMicManagePopup(@NonNull Context context, Handler handler) {
        super(context);
        this.handler = handler;
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.list);
        clearView = findViewById(R.id.tv_clear);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    // An empty queue ignores the tap, so no confirmation dialog or 2004 is shown
                    // for nothing.
                    if (adapter.getData().size() == 0) {
                        return;
                    }
                    if(NetworkUtils.getNetworkType().equals(NetworkUtils.NetworkType.NETWORK_NO)){
                        ToastHelper.showToast("请连接网络");
                        return ;
                    }
                    DialogHelper.showTwoButtonMessage(getContext(), "你确定要清除当前排麦列队吗?",
                            "再想想", "确定", new DialogHelper.OnDualActionListener() {
                                @Override
                                public void onPositive() {
                                    // On confirm, 2004 is sent without data and the whole local
                                    // list is emptied; the 0 passed as customerId is not used on
                                    // that path.
                                    Message msg = Message.obtain();
                                    msg.what = 2004;
                                    handler.sendMessage(msg);
                                    removeWaitItem(true, 0);
                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                }
            }
        });
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each row gets one right-side "移除" item, 110dp wide and as tall as the row.
                int width = DensityUtils.dp2px(getContext(), 110);
                SwipeMenuItem closeItem = new SwipeMenuItem(getContext()).setBackgroundColor(getContext().getResources().getColor(R.color.red))
                        .setText("移除")
                        .setTextColor(getContext().getResources().getColor(R.color.white)).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(closeItem); // 在Item右侧添加一个菜单。
            }
        });
        recyclerView.setOnItemMenuClickListener(swipeMenuItemClickListener); // 菜单点击监听。
        // 设置适配器
        adapter = new BaseQuickAdapter<WaitListBean, BaseViewHolder>(R.layout.item_chat_room_upmic, waitList) {
            @Override
            protected void convert(BaseViewHolder helper, WaitListBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, WaitListBean bean) {
                CircleImageView iconView = (CircleImageView) holder.getView(R.id.img_avatar);
                ImageView ivUserHeadFrameUrl = (ImageView) holder.getView(R.id.iv_user_headFrameUrl);
                holder.setText(R.id.txt_nickName, bean.nickName + "");
                // Level 0 or 5 hides the identity badge. Level 9 shows the big-admin icon, and
                // level 1 or any other level shows the admin icon.
                if (bean.manageLevel == 0 || bean.manageLevel == 5) {
                    holder.setGone(R.id.iv_iden, false);
                } else {
                    holder.setGone(R.id.iv_iden, true);
                    holder.setImageResource(R.id.iv_iden, bean.manageLevel==1?R.mipmap.icon_admin:bean.manageLevel == 9?R.mipmap.icon_big_admin:R.mipmap.icon_admin);
                }
                ImageLoader.loadImageWithSize(iconView, bean.headPortraitUrl, R.drawable.iv_default_user, R.drawable.iv_default_user);
                if (TextUtils.isEmpty(bean.headFrameUrl)) {
                    ivUserHeadFrameUrl.setVisibility(View.GONE);
                }else {
                    ivUserHeadFrameUrl.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithSize(ivUserHeadFrameUrl, bean.headFrameUrl, R.drawable.iv_default_user, R.drawable.iv_default_user);
                }
                holder.setText(R.id.tv_age, bean.age + "");
                holder.setText(R.id.txt_level, bean.customerLevel + "");
                holder.getView(R.id.ll_level).setBackgroundDrawable(LevelBackgroundUtils.getBackground(bean.customerLevel));
                // Only sex 1 gets the male label and icon; any other value gets the female ones.
                boolean isMan = bean.sex == 1;
                holder.getView(R.id.ll_sex).setBackgroundResource(isMan ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
                holder.setImageResource(R.id.img_sex, isMan ? R.drawable.man_icon : R.drawable.iv_woman_icon);
                TextView upMicView = holder.getView(R.id.tv_up_mic);
                // The up-mic button shows only when the viewer's loginManageLevel is 1 or 5. If
                // micWaitInfo is null, its visibility and style are left as the recycled view had
                // them.
                if(micWaitInfo!=null) {
                    if (!(micWaitInfo.loginManageLevel == 1 || micWaitInfo.loginManageLevel == 5)) {
                        upMicView.setVisibility(View.GONE);
                    }else {
                        upMicView.setVisibility(View.VISIBLE);
                        // The button is drawn red when, in linkMicMode 1 at step 1, a free seat
                        // exists for the entry's sex (micFreeWoMan for sex 0, micFreeMan for sex
                        // 1), or when micFree is 1; otherwise it is grey. Colour is the only
                        // change, and the click below still sends 2002.
                        if(micWaitInfo.linkMicMode==1&&micWaitInfo.step==1&& ((bean.sex==0&&micWaitInfo.micFreeWoMan==1)||
                                (bean.sex==1&&micWaitInfo.micFreeMan==1))){
                            upMicView.setTextColor(getContext().getResources().getColor(R.color.color_262626));
                            upMicView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_btn_line_red_16));
                        }else if(micWaitInfo!=null&&micWaitInfo.micFree==1){
                            upMicView.setTextColor(getContext().getResources().getColor(R.color.color_262626));
                            upMicView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_btn_line_red_16));
                        }else {
                            upMicView.setTextColor(getContext().getResources().getColor(R.color.udesk_color_text_gray));
                            upMicView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_btn_line_grey_16));
                        }
                    }
                }
                // A new listener is set on every bind because holders are recycled; it captures
                // the bean of this bind, not of the first one.
                upMicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handler == null) {
                            return;
                        }
                        if (bean != null&&micWaitInfo!=null) {
                            Message msg = Message.obtain();
                            msg.what = 2002;
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_user_id", bean.uid);
                            bundle.putString("extra_customer_id", "" + bean.customerId);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // A row tap sends 1001 with the entry's ids and then closes the popup. It closes even when
        // the position is past the end of the data, and any exception thrown here is swallowed.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (handler == null) {
                    return;
                }

                try {
                    // The check reads the outer adapter field, because the listener's own
                    // parameter shadows it.
                    if (position < UpMicManagePopup.this.adapter.getData().size()) {
                        //获取选中位置的条目
                        WaitListBean bean = (WaitListBean) UpMicManagePopup.this.adapter.getData().get(position);
                        if (bean == null) {
                            return;
                        }
                        Message msg = Message.obtain();
                        msg.what = 1001;
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_user_id", bean.uid);
                        bundle.putString("extra_customer_id", "" + bean.customerId);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                    dismiss();
                } catch (Exception e) {
                }
            }
        });
        // At this point waitList is still empty and micWaitInfo null, so the empty view shows with
        // the default "快上麦" text.
        refreshEmptyView();
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        operateView = findViewById(R.id.tv_operate);
        operateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped, and a logged-out user is sent to login before any
                // message is built.
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startLogin(getContext());
                    return;
                }
              if (handler == null) {
                    return;
                }
              if (micWaitInfo == null) {
                    return;
                }
              // arg2 encodes the action that matches the label refreshViews set. number 0 with
              // inQueue 1 sends 4 (leave the queue), number 0 otherwise sends 1 (join), and any
              // other number sends 2 (stop). arg1 is always 0.
              if(micWaitInfo.number==0) {
                  if (micWaitInfo.inQueue==1){
                      Message msg = Message.obtain();
                      msg.what = 2001;
                      msg.arg1 = 0;
                      msg.arg2 = 4;
                      handler.sendMessage(msg);
                  }else{
                      Message msg = Message.obtain();
                      msg.what = 2001;
                      msg.arg1 = 0;
                      msg.arg2 = 1;
                      handler.sendMessage(msg);
                  }
              }else{
                  Message msg = Message.obtain();
                  msg.what = 2001;
                  msg.arg1 = 0;
                  msg.arg2 = 2;
                  handler.sendMessage(msg);
              }
            }
        });
        refreshViews();
    }

    @Override
    public View onCreateContentView() {
        // BasePopupWindow calls this to build the content view that the constructor then searches.
        return createPopupById(R.layout.dialog_fragment_chat_room_up_mic_manage);
    }

    /**
     * Removes one entry by customerId, or all entries, and then brings micWaitInfo.count and
     * inQueue in line with the list.
     */
    private void removeWaitItem(boolean isRemoveALl, long customerId) {
        List<WaitListBean> waitLists = adapter.getData();
        if (!isRemoveALl) {
            for (WaitListBean wli : waitLists) {
                if (wli.customerId == customerId) {
                    // Removing inside the for-each is only allowed because the loop breaks right
                    // after; going on iterating would fail on the changed list.
                    waitLists.remove(wli);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // For example, after removing customer 42 while 3 rows remain: if the session's customer
        // id is "42", inQueue becomes 0, and count becomes 3. Emptying the list always zeroes both
        // and greys the clear label.
        if (adapter.getData().size() == 0) {
            micWaitInfo.count = 0;
            micWaitInfo.inQueue=0;
            clearView.setTextColor(getContext().getResources().getColor(R.color.color_AEB0B3));
        }else{
            if(TextUtils.equals(UserSession.getCustomerId(),""+customerId)){
              micWaitInfo.inQueue=0;
          }
            micWaitInfo.count = adapter.getData().size();
        }
        refreshViews();
        refreshEmptyView();
    }

    /**
     * Reuses the cl_root layout as the empty state. Its title is the shorter "没人排队" only when
     * number is 1 and linkMicMode is 1.
     */
    private void refreshEmptyView() {
        View emptyView = findViewById(R.id.cl_root);
        // 显示提示图
        ImageView imageView = emptyView.findViewById(R.id.img_empty);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        TextView tvDes = emptyView.findViewById(R.id.tv_des);
        RadiusTextView btnRetry = emptyView.findViewById(R.id.btn_retry);
        if(micWaitInfo!=null&&micWaitInfo.number==1&&micWaitInfo.linkMicMode==1){
           tvTitle.setText("没人排队");
        }else{
            tvTitle.setText("没人排队，你快上麦吧～");
        }
        imageView.setImageResource(R.mipmap.img_holder_common_no_data_up_mic);
        // Description and retry button are always hidden, since the empty queue has nothing to
        // retry.
        tvDes.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // A bias of 0.5 centres the image between its vertical constraints.
        params.verticalBias = 0.5F;

        if (waitList != null &&waitList.size() > 0) {
            // INVISIBLE rather than GONE, so the empty view keeps its layout space while rows are
            // shown.
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    /**
     * Removes selectedBean by equality and refreshes the list. It leaves micWaitInfo, the title
     * count and the empty view unchanged, unlike removeWaitItem.
     */
    public void removeSelectedWait() {
        if (adapter != null) {
            adapter.getData().remove(selectedBean);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 加载头像
     */
    private void loadIcon(String icon, ImageView iconLeftView) {
        ImageLoader.loadImageWithSize(iconLeftView, icon, R.mipmap.icon_man, R.mipmap.icon_man);
    }

    /**
     * A null bean is ignored, so the previous data stays. It returns this so calls can be chained
     * after the constructor.
     */
    public UpMicManagePopup setMicWaitBean(CRMicWaitBean bean) {
        if (bean == null) {
            return this;
        }
        this.micWaitInfo = bean;
        // waitList is cleared before copying, so entries from an earlier bean never stay when the
        // new one has an empty or null list.
        waitList.clear();
        if(bean!=null&&bean.getWaitList()!=null&&bean.getWaitList().size()!=0){
            waitList.addAll(bean.getWaitList());
        }
        if(recyclerView!=null) {
            refreshEmptyView();
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        refreshViews();
        return this;
    }

    /**
     * Rebuilds the title count and the clear label colour from waitList. When micWaitInfo is set,
     * it also rebuilds the operate label and the manager-only controls.
     */
    private void refreshViews() {
        if(titleView!=null&&waitList!=null) {
            titleView.setText("排麦人数" + waitList.size() + "人");
            if(waitList.size()>0){
                clearView.setTextColor(getContext().getResources().getColor(R.color.color_262626));
            }else{
                clearView.setTextColor(getContext().getResources().getColor(R.color.color_AEB0B3));
            }
        }
        if(operateView!=null&&micWaitInfo!=null) {
            if (micWaitInfo.number == 0) {
                // In the queue, the label shows the position from index; for example index 3 reads
                // "暂时不排了（当前排位3）". Not in the queue, linkMicMode 1 reads "我要参加" and any other mode
                // "我要上麦".
                if(micWaitInfo.inQueue==1) {
                    operateView.setText("暂时不排了（当前排位"+micWaitInfo.index+"）");
                    if(getContext()!=null) {
                        operateView.setTextColor(getContext().getResources().getColor(R.color.color_232323));
                        operateView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_btn_line_red_20));
                    }
                }else{
                    if(micWaitInfo.linkMicMode==1) {
                        operateView.setText("我要参加");
                    }else{
                        operateView.setText("我要上麦");
                    }
                    if(getContext()!=null) {
                        operateView.setTextColor(getContext().getResources().getColor(R.color.color_232323));
                        operateView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.red_btn_gradient_bg));
                    }
                }
            } else {
                // Any non-zero number shows "停止连麦", which matches arg2 2 in the operate click
                // handler.
                operateView.setText("停止连麦");
                if(getContext()!=null) {
                    operateView.setTextColor(getContext().getResources().getColor(R.color.color_232323));
                    operateView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.red_btn_gradient_bg));
                }
            }
            if(micWaitInfo!=null&&clearView!=null){
                // Only manage levels 1 and 5 get swipe removal and the clear button; every other
                // level has both turned off, matching the up-mic button rule in the row binding.
                if(!(micWaitInfo.loginManageLevel==1||micWaitInfo.loginManageLevel==5)){
                    recyclerView.setSwipeItemMenuEnabled(false);
                    clearView.setVisibility(View.GONE);
                }else{
                    recyclerView.setSwipeItemMenuEnabled(true);
                    clearView.setVisibility(View.VISIBLE);
                }
            }else{
                clearView.setVisibility(View.GONE);
            }
        }

    }
}
