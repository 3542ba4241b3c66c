/*
 * Runs a vlayout DelegateAdapter section with at most one row: a horizontal RecyclerView of menu
 * items, all read from modules. setModules replaces that list and notifies. The inner adapter
 * built on each bind reads the same list, so it shows the new entries after the rebind that
 * follows. RecyclerView forbids change notices while it computes a layout, so an update that
 * arrives then is retried 100 ms later.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.ui.home.bean.HomeConfigBean;
import com.cybetra.yami.ui.home.viewholder.HeadMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home section 0: the horizontally scrolling top menu. Shown only while it has modules; a tap
 * opens the module's link.
 */
public class HomeTopModuleAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {
    /**
     * This differs from MiddleMenuAdapter's 666662, so the two sections' view types don't collide.
     */
    private static final int TYPE_TOP_MODULE = 666661;
    private final List<HomeConfigBean.TopsBean> modules = new ArrayList<>();

    public void setModules(RecyclerView recyclerView, List<HomeConfigBean.TopsBean> modules) {
        if (recyclerView.isComputingLayout()) {
            // The retry repeats every 100 ms until layout is over, and it uses the list it was
            // first given.
            recyclerView.postDelayed(() -> setModules(recyclerView, modules), 100);
            return;
        }
        // The entries are copied, so the caller may change its own list afterwards.
        this.modules.clear();
        this.modules.addAll(modules);
        notifyDataSetChanged();
    }

    public void hide(RecyclerView recyclerView) {
        // An empty list drops the item count to 0, which removes the section.
        setModules(recyclerView, new ArrayList<>());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public BaseVLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_top_module, parent, false);
        RecyclerView list = view.findViewById(R.id.top_module_rv);
        // The layout manager is set once per holder. The adapter is replaced on every bind below.
        list.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        return new BaseVLayoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, int position) {
        RecyclerView list = holder.itemView.findViewById(R.id.top_module_rv);
        // A fresh inner adapter is made on each bind, so it always draws the current modules.
        list.setAdapter(new RecyclerView.Adapter<HeadMenuView>() {
            @NonNull
            @Override
            public HeadMenuView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new HeadMenuView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_head_menu, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull HeadMenuView menuView, int index) {
                HomeConfigBean.TopsBean bean = modules.get(index);
                Context context = menuView.itemView.getContext();
                menuView.bindTopItem(context, bean);
                // A tap routes the item's URL through SchemeRouter.
                menuView.itemView.setOnClickListener(v -> SchemeRouter.open(context, bean.getUrl()));
            }

            @Override
            public int getItemCount() {
                return modules.size();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Any number of modules makes one row. For example, 5 modules give 1 row holding 5 menu
        // items.
        return modules.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_TOP_MODULE;
    }
}
