/*
 * Shows the list of muted users in a popup. banList is also the adapter's data list, so setBanList
 * only has to clear it, refill it in place and call notifyDataSetChanged to refresh the rows.
 * Tapping a row posts message 1001, carrying that row's UserCardInfoBean, to the caller's Handler
 * and then closes the popup. An empty list shows a custom empty view instead of rows.
 * removeSelected drops whatever selectedBean refers to from the adapter's data.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomBanListPopupView extends BasePopupWindow {

    /**
     * This list is handed to BanChatAdapter as its data. It must be changed in place and never
     * reassigned, or the adapter would go on showing the old list.
     */
    List<UserCardInfoBean> banList = new ArrayList<>();
    private RecyclerView recyclerView;
    Handler handler;
    private BaseQuickAdapter adapter;
    UserCardInfoBean selectedBean;

    public RoomBanListPopupView(@NonNull Context context, Handler handler) {
        super(context);
        this.handler = handler;
        // findViewById works here because the content built by onCreateContentView is in place
        // once super(context) returns.
        recyclerView = findViewById(R.id.list);
        TextView tv_title = findViewById(com.android.framework.res.R.id.tv_title);
        tv_title.setText("禁言名单");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BanChatAdapter(this, R.layout.item_live_room_ban_chat, banList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            UserCardInfoBean userCardInfoBean = (UserCardInfoBean) adapter.getData().get(position);
            // The message is sent before dismiss(), so the handler still gets the bean even though
            // the popup closes right after. Message.obtain takes an instance from the shared pool.
            Message message = Message.obtain();
            message.what = 1001;
            message.obj = userCardInfoBean;
            this.handler.sendMessage(message);
            dismiss();
        });

        // BaseQuickAdapter shows this view whenever its data is empty, for example before
        // setBanList has been called.
        adapter.setEmptyView(createEmptyView());

        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @NonNull
    private View createEmptyView() {
        View emptyView = View.inflate(getContext(), R.layout.base_empty_view, null);
        TextView tv_title = (TextView) emptyView.findViewById(com.android.framework.res.R.id.tv_title);
        ImageView img_empty = (ImageView) emptyView.findViewById(R.id.img_empty);
        img_empty.setImageResource(R.drawable.ic_empty_no_fans);
        RadiusTextView btn_retry = (RadiusTextView) emptyView.findViewById(R.id.btn_retry);
        tv_title.setText("还没有人被禁言哟～");
        btn_retry.setVisibility(View.GONE);
        // The cast needs img_empty's parent in base_empty_view to be a ConstraintLayout. A bias of
        // 0.7 puts the image below the vertical centre, which is 0.5.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) img_empty.getLayoutParams();
        layoutParams.verticalBias = 0.7f;
        return emptyView;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_room_manage_list);
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public void removeSelected() {
        if (adapter != null) {
            // List.remove with a bean that isn't in the list, including a null selectedBean,
            // leaves the list unchanged.
            adapter.getData().remove(selectedBean);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadHeadPortrait(UserCardInfoBean userCardInfoBean, DynamicImageView imageView) {
        imageView.loadImageWithPlaceHolderAndError(userCardInfoBean.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
    }

    /**
     * Passing null throws from addAll. An empty list leaves banList empty and brings up the empty
     * view. The method returns this so calls can be chained.
     */
    public RoomBanListPopupView setBanList(List<UserCardInfoBean> list) {
        banList.clear();
        banList.addAll(list);
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        return this;
    }
}
