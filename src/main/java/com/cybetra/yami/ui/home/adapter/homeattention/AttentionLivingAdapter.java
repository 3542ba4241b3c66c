/*
 * Supplies a single row holding a horizontal list of followed live rooms. onCreateViewHolder
 * inflates the row, sets up its inner RecyclerView and creates livingAdapter. setLivingList and
 * clearLivingList then drive that inner adapter, so both rely on the row having been created
 * first. onCreateLayoutHelper also computes itemWidth and itemSpacing.
 */
package com.cybetra.yami.ui.home.adapter.homeattention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;

import java.util.List;

public class AttentionLivingAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {

    private static final int VIEW_TYPE_LIVING = 100002;
    /**
     * Assigned in onCreateViewHolder, and null until then.
     */
    private BaseQuickAdapter livingAdapter;
    int itemSpacing;
    float itemWidth;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // 40% of the screen width, so 432 px on a 1080 px screen. The spacing is 5dp in pixels.
        itemWidth = DensityUtils.getScreenWidth(App.getContext()) * 0.40f;
        itemSpacing = DensityUtils.dp2px(App.getContext(), 5);
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    public void clearLivingList() {
        // Empties the inner list. setLivingList can't do this, because it ignores empty input.
        livingAdapter.setNewData(null);
    }



    @NonNull
    @Override
    public BaseVLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case VIEW_TYPE_LIVING:
                View tupleView = LayoutInflater.from(context).inflate(R.layout.attention_living_list, parent, false);
                RecyclerView rv_livinging = tupleView.findViewById(R.id.rv_living);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                rv_livinging.setLayoutManager(layoutManager);
                rv_livinging.setNestedScrollingEnabled(false);
                rv_livinging.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // Each newly created row replaces livingAdapter, so the setters drive the most
                // recently created row.
                livingAdapter = new AttentionLivingCardAdapter(this, R.layout.adapter_home_new_live);
                rv_livinging.setAdapter(livingAdapter);
                return new BaseVLayoutViewHolder(tupleView);
            default:
                break;
        }
        return null;
    }

    public void setLivingList(List<MyLiveCollectBean> dataBeans) {
        // Null or empty data is ignored, leaving the current list shown.
        if (dataBeans!=null&&dataBeans.size() > 0) {
            livingAdapter.setNewData(dataBeans);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_LIVING;
    }

}
