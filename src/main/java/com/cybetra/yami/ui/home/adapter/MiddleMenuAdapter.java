/*
 * Runs a vlayout section of one row bound by MiddleMenuView.bindMenus from modules, with each
 * card's click wired to its module's URL. setModules replaces the list and notifies, retrying 100
 * ms later while the RecyclerView computes a layout, as the top module section does. Every bind
 * also posts a HomeGuideEvent on the on_guide_home channel.
 */
package com.cybetra.yami.ui.home.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.home.bean.HomeConfigBean;
import com.cybetra.yami.ui.home.utils.HomeGuideEvent;
import com.cybetra.yami.ui.home.viewholder.MiddleMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home section 2: the three middle cards. The first card is reported to the home guide as its
 * "find" step (step 1, index 1); a tap opens the card's link.
 */
public class MiddleMenuAdapter extends DelegateAdapter.Adapter<MiddleMenuView> {
    private static final int TYPE_MIDDLE_MENU = 666662;
    private final List<HomeConfigBean.MiddlesBean> modules = new ArrayList<>();

    public void setModules(RecyclerView recyclerView, List<HomeConfigBean.MiddlesBean> modules) {
        // Notifying during layout would throw, so the update is put off and retried.
        if (recyclerView.isComputingLayout()) {
            recyclerView.postDelayed(() -> setModules(recyclerView, modules), 100);
            return;
        }
        this.modules.clear();
        this.modules.addAll(modules);
        notifyDataSetChanged();
    }

    /**
     * An empty list makes getItemCount return 0.
     */
    public void hide(RecyclerView recyclerView) {
        setModules(recyclerView, new ArrayList<>());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public MiddleMenuView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MiddleMenuView(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_middle_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MiddleMenuView holder, int position) {
        holder.bindMenus(holder.itemView.getContext(), modules);
        int[] ids = {R.id.view_1, R.id.view_2, R.id.view_3};
        // Both bounds are checked, so a short list can't index past the views. Only a list of 3 is
        // bound, so all three cards get a listener.
        for (int i = 0; i < ids.length && i < modules.size(); i++) {
            // Each lambda keeps its own URL, read at bind time.
            String url = modules.get(i).getUrl();
            holder.itemView.findViewById(ids[i]).setOnClickListener(v -> SchemeRouter.open(v.getContext(), url));
        }
        // This runs on every bind, so the guide can get the same event more than once.
        EventBusUtils.postObjectEvent("on_guide_home", new HomeGuideEvent(1, 1, holder.getFirstMenu()));
    }

    @Override
    public int getItemCount() {
        // Only exactly three modules show the row. With 2 or 4 modules, the section is hidden.
        return modules.size() == 3 ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_MIDDLE_MENU;
    }
}
