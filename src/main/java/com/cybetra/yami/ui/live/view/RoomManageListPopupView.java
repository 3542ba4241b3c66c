/*
 * Lists the room's managers in a popup built the same way as the ban list. manageList is shared
 * with RoomManageAdapter, setManageList refills it in place and notifies the adapter, and an empty
 * list shows a custom empty view. Row taps go to RoomManageItemClickListener, which is given this
 * popup. No title is set here, although the layout is the same one the ban list uses.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomManageListPopupView extends BasePopupWindow {

    BaseQuickAdapter adapter;
    /**
     * This is the adapter's data list, so it is only cleared and refilled, never replaced.
     */
    List<UserCardInfoBean> manageList = new ArrayList<>();
    UserCardInfoBean selectedBean;
    private RecyclerView recyclerView;
    Handler handler;

    public RoomManageListPopupView(@NonNull Context context, Handler handler) {
        super(context);
        this.handler = handler;
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RoomManageAdapter(this, R.layout.item_live_room_manage, manageList);
        recyclerView.setAdapter(adapter);
        // Passing this lets the listener reach the popup's package-visible handler and
        // selectedBean fields.
        adapter.setOnItemClickListener(new RoomManageItemClickListener(this));

        View emptyView = createEmptyView();
        adapter.setEmptyView(emptyView);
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
        tv_title.setText("还没设置管理员哟～");
        btn_retry.setVisibility(View.GONE);
        // The cast needs the image's parent to be a ConstraintLayout. A bias of 0.7 moves the
        // image below the centre.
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
            // Removes selectedBean from the adapter's data, which is manageList. A bean that isn't
            // in the list, or null, changes nothing.
            adapter.getData().remove(selectedBean);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadHeadPortrait(UserCardInfoBean userCardInfoBean, ImageView imageView) {
        // icon_man is both the placeholder shown while the image loads and the fallback when
        // loading fails.
        ImageLoader.displayImage(imageView, userCardInfoBean.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
    }

    /**
     * A null argument throws from addAll. The method returns this so calls can be chained.
     */
    public RoomManageListPopupView setManageList(List<UserCardInfoBean> list) {
        manageList.clear();
        manageList.addAll(list);
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        return this;
    }
}
