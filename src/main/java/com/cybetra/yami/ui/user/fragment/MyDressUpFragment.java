/*
 * The host activity pushes data in through the set methods and refreshBubbleList. Each of these
 * goes through show, which copies the list into the fragment's own items and redraws. items is
 * created once and shared with MyDressAdapter, so notifyDataSetChanged alone keeps the grid
 * current. Taps on a row's buttons are routed to MyDressUpActivity, and the update methods only
 * schedule a redraw. Data set before onCreateView waits in items until the view is built.
 */
package com.cybetra.yami.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.activity.MyDressUpActivity;
import com.cybetra.yami.ui.user.activity.PreviewDressUpActivity;
import com.cybetra.yami.ui.user.adapter.MyDressAdapter;
import com.cybetra.yami.ui.user.bean.MyDressListBean;
import com.orhanobut.hawk.Hawk;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of "my dress-up": the owned items of one kind (cars, head frames, tail lights, chat
 * bubbles or game props) in a three-column grid. "Use" hands the item to the activity, which wears
 * or takes it off; "preview" shows a car full screen or a head frame over the avatar.
 */
public class MyDressUpFragment extends Fragment {
    /**
     * Final and shared with the adapter. Change its contents in place and never reassign it, or
     * the adapter would keep showing the old list.
     */
    private final List<MyDressListBean.MultiDressBean> items = new ArrayList<>();
    private MyDressAdapter adapter;
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_dress_up, container, false);
        emptyView = root.findViewById(R.id.tv_my_dress_empty);
        RecyclerView recyclerView = root.findViewById(R.id.rv_my_dress);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new MyDressAdapter(items, getContext());
        // The position indexes items directly, which matches the adapter's rows because both use
        // the same list.
        adapter.setOnItemChildClickListener((a, view, position) -> onItemChildClick(view, items.get(position)));
        recyclerView.setAdapter(adapter);
        // Shows whatever was set before the view existed. emptyView is found above first because
        // refresh touches it.
        refresh();
        return root;
    }

    private void onItemChildClick(View view, MyDressListBean.MultiDressBean item) {
        // The cast assumes a MyDressUpActivity host and throws ClassCastException for any other
        // host. A null activity, as on a detached fragment, just drops the tap.
        MyDressUpActivity activity = (MyDressUpActivity) getActivity();
        if (activity == null) {
            return;
        }
        // A car opens PreviewDressUpActivity with its id. A head frame's URL is posted on the
        // EventBus under that tag for any subscriber registered to it. Other kinds ignore the
        // preview tap.
        if (view.getId() == R.id.tv_preview) {
            if (item instanceof MyDressListBean.MyCarBean) {
                Intent intent = new Intent(activity, PreviewDressUpActivity.class);
                intent.putExtra("carId", ((MyDressListBean.MyCarBean) item).getVcarId());
                startActivity(intent);
            } else if (item instanceof MyDressListBean.MyHeadBean) {
                EventBus.getDefault().post(((MyDressListBean.MyHeadBean) item).getHeadFrameUrl(), "SP_PREVIEW_MY_DRESS_UP_HEAD_FRAME");
            }
        } else if (view.getId() == R.id.tv_use) {
            if (item instanceof MyDressListBean.MyCarBean) {
                activity.applyCar((MyDressListBean.MyCarBean) item);
            } else if (item instanceof MyDressListBean.MyHeadBean) {
                activity.applyHead((MyDressListBean.MyHeadBean) item);
            } else if (item instanceof MyDressListBean.MyLightBean) {
                activity.applyLight((MyDressListBean.MyLightBean) item);
            } else if (item instanceof MyDressListBean.MyBubbleBean) {
                activity.applyBubble((MyDressListBean.MyBubbleBean) item);
            }
        }
    }

    /**
     * Accepts a list of any subtype. A null list empties the grid instead of throwing.
     */
    private void show(List<? extends MyDressListBean.MultiDressBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        refresh();
    }

    private void refresh() {
        // adapter is null until onCreateView, so calls made before then only update items.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // The empty notice shows exactly when items is empty; for example, a null list leads
            // to VISIBLE.
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void setCarList(List<MyDressListBean.MyCarBean> list) {
        show(list);
    }

    public void setHeadFrameList(List<MyDressListBean.MyHeadBean> list) {
        show(list);
    }

    public void setLightList(List<MyDressListBean.MyLightBean> list) {
        show(list);
    }

    public void setGamePropList(List<MyDressListBean.GamePropBean> list) {
        show(list);
    }

    /** The bubbles the activity saved in the user cache. */
    public void refreshBubbleList() {
        // The key includes the current customer id, so each user has a separate cache entry. A
        // missing entry returns null, which show treats as empty.
        List<MyDressListBean.MyBubbleBean> bubbles = Hawk.get("USER_BUBBLE_LIST_" + UserSession.getCustomerId());
        show(bubbles);
    }

    /** A worn or taken-off item: the presenter changes its state in place, so the grid is redrawn after it. */
    public void updateCar(MyDressListBean.MyCarBean bean) {
        refreshLater();
    }

    public void updateHeadFrame(MyDressListBean.MyHeadBean bean) {
        refreshLater();
    }

    public void updateLight(MyDressListBean.MyLightBean bean) {
        refreshLater();
    }

    public void updateBubble(MyDressListBean.MyBubbleBean bean) {
        refreshLater();
    }

    /**
     * Posting to the view's queue runs refresh later on the main thread. When there is no view,
     * before onCreateView or after onDestroyView, nothing is scheduled.
     */
    private void refreshLater() {
        if (getView() != null) {
            getView().post(this::refresh);
        }
    }
}
