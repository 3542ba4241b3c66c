/*
 * Shows a bottom sheet grid of live categories, four per row, with the entry whose id matches the
 * given category id marked as selected. The constructor sets the selection flags on the caller's
 * beans, sizes every cell from the screen width, and binds the cells through an anonymous adapter.
 * Tapping a cell moves the selection flag to that entry, reports it to the listener, redraws the
 * grid and closes the dialog.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.garrolia.pick.core.widget.radius.RadiusViewDelegate;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseBottomDialog;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.live.model.LiveShowTypeBean;

import java.util.List;

public class CategorySelectDialog extends BaseBottomDialog {
    private RecyclerView recyclerView;
    private BaseQuickAdapter<LiveShowTypeBean, BaseViewHolder> adapter;
    private List<LiveShowTypeBean> liveTypes;
    private CategorySelectListener listener;

    public CategorySelectDialog(@NonNull Context context, String categoryId, List<LiveShowTypeBean> list, CategorySelectListener listener) {
        super(context);

        // Selection is marked on the passed beans themselves, so the flags stay changed in the
        // caller's list; a null categoryId matches only beans whose id is also null.
        for (LiveShowTypeBean bean : list) {
            bean.isSelect = TextUtils.equals(categoryId, bean.liveTypeId);
        }
        liveTypes = list;
        this.listener = listener;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_select_live_category, null);
        setContentView(v);
        recyclerView = v.findViewById(R.id.select_category_rv);

        int spanCount = 4;
        int verticalGap = 10;
        int horizontalGap = DensityUtils.dp2px(context, verticalGap);
        int rvHorizontalPadding = DensityUtils.dp2px(context, 24f);
        int screenWidth = DensityUtils.getScreenWidth(context);
        // Cell width fills the row: with a 1080 px screen at density 3, padding is 72 px and each
        // gap 30 px, so (1080 - 72 - 3 * 30) / 4 = 229 px, the half pixel being dropped by integer
        // division.
        final int itemWidth = (screenWidth - rvHorizontalPadding - (spanCount - 1) * horizontalGap) / spanCount;
        final int itemHeight = DensityUtils.dp2px(context, 32f);
        adapter = new BaseQuickAdapter<LiveShowTypeBean, BaseViewHolder>(R.layout.item_live_category) {
            @Override
            protected void convert(BaseViewHolder helper, LiveShowTypeBean data) {
                RadiusTextView radiusTextView = helper.getView(R.id.category_tv);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radiusTextView.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                // horizontalGap, which is 10 dp converted to pixels, serves both as the top margin
                // and as the right margin.
                layoutParams.topMargin = horizontalGap;
                // Positions 0, 4, 8 and so on, the first cell of each row, get no right margin;
                // every other cell gets the gap.
                if (helper.getLayoutPosition() % spanCount == 0) {
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.rightMargin = horizontalGap;
                }
                radiusTextView.setLayoutParams(layoutParams);
                radiusTextView.setText(data.liveTypeName);
                boolean select = data.isSelect;
                RadiusViewDelegate delegate = radiusTextView.getDelegate();
                delegate.setTextColor(select ? Color.parseColor("#FFFF2F31") : Color.parseColor("#FF262626"));
                delegate.setStrokeColor(select ? Color.parseColor("#FFFF2F31") : Color.parseColor("#FFD9DADD"));


                radiusTextView.setOnClickListener((v) -> onItemSelected(data, v));
            }

            private void onItemSelected(LiveShowTypeBean data, View v) {
                // Entries with an empty id cannot be chosen; the tap is ignored and the dialog
                // stays open.
                if (TextUtils.isEmpty(data.liveTypeId)) {
                    return;
                }
                // Selection is by id, so if two entries share an id both end up flagged.
                for (LiveShowTypeBean liveShowTypeBean : getData()) {
                    liveShowTypeBean.isSelect = TextUtils.equals(liveShowTypeBean.liveTypeId, data.liveTypeId);
                }
                // The listener hears of the choice before the redraw and the dismiss.
                if (CategorySelectDialog.this.listener != null) {
                    CategorySelectDialog.this.listener.onSelect(data);
                }
                notifyDataSetChanged();
                dismiss();
            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(liveTypes);

    }

    public interface CategorySelectListener {
        void onSelect(LiveShowTypeBean selectedCategory);
    }
}
