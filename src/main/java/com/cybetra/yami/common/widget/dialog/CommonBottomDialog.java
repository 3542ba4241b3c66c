/*
 * Bottom sheet that lists plain strings above a cancel button. Callers fill a ListDialogBuilder
 * with items and an item click listener; build creates the dialog and hands it the builder, which
 * triggers inflation, view binding, list setup and adapter setup in that order. A tap on an item
 * calls the listener and then dismisses the sheet; the cancel button only dismisses it.
 */
package com.cybetra.yami.common.widget.dialog;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.base.BaseAdapter;
import com.garrolia.pick.core.base.ViewHolder;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.others.RecyclerViewLinearLayoutSpace;

import java.util.ArrayList;
import java.util.List;

/**
 * des：底部弹出dialog控件列表item，静态方法进行实现
 *
 */

public class CommonBottomDialog extends BottomSheetDialog {

    @BindView(R.id.common_rv_bottom)
    RecyclerView mRecyclerView;

    /**
     * Holds the context, items and listener; stored once by the builder before any view is
     * created.
     */
    private ListDialogBuilder builder;

    /**
     * Private, so instances come only from ListDialogBuilder.build.
     */
    private CommonBottomDialog(@NonNull Context context) {
        super(context);
    }

    private CommonBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    private void setBuilder(ListDialogBuilder builder) {
        this.builder = builder;
        // initView reads builder.context and builder.items, so the builder has to be stored first.
        initView();
    }

    @OnClick(R.id.common_tv_bottom_cancel)
    public void onCancel() {
        dismiss();
    }

    private void initView() {
        View contentView = View.inflate(builder.context, R.layout.common_dialog_bottom, null);
        // Binding runs CommonBottomDialog_ViewBinding, which assigns mRecyclerView and wires the
        // cancel button; it must come before initRecyclerView and initAdapter, which would
        // otherwise see a null field.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // Clears the bottom sheet container's own background so only the inflated layout's
        // background shows.
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        initRecyclerView();
        initAdapter();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(builder.context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The half-dp divider thickness is converted to whole pixels before it is handed to the
        // spacing decoration.
        int space = SizeUtils.dp2px(0.5f);
        RecyclerViewLinearLayoutSpace dividerSpace = new RecyclerViewLinearLayoutSpace(
                0, space, builder.context.getResources().getColor(R.color.color_E9EBEE));
        mRecyclerView.addItemDecoration(dividerSpace);
    }

    private class VerticalItemAdapter extends BaseAdapter {

        public VerticalItemAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The casts require BaseAdapter to hand out ViewHolder instances and every item to be
            // a String, which the String items list provides.
            bindItem((ViewHolder) helper, (String) item);
        }

        protected void bindItem(ViewHolder helper, String item) {
            TextView text = helper.getView(R.id.common_tv_vertical_item);
            text.setTextColor(text.getContext().getResources().getColor(R.color.color_text_666666));
            // With no unit given, this size is in sp.
            text.setTextSize(16);
            text.setText(item);
        }
    }

    private void initAdapter() {
        // builder.items may be null if setItems was never called; the adapter constructor accepts
        // a nullable list.
        VerticalItemAdapter adapter = new VerticalItemAdapter(R.layout.common_vertical_item, builder.items);
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> onItemClicked(clickedAdapter, view, position));
        mRecyclerView.setAdapter(adapter);
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // The listener runs before dismiss, so it still sees the sheet showing; with a null
        // listener the tap just closes the sheet.
        if (builder.itemClickListener != null)
            builder.itemClickListener.onItemClick(adapter, view, position);
        dismiss();
    }

    public static class ListDialogBuilder {
        private Context context;
        private ArrayList<String> items;
        private BaseQuickAdapter.OnItemClickListener itemClickListener;

        public ListDialogBuilder setItems(ArrayList<String> items) {
            this.items = items;
            return this;
        }

        public ListDialogBuilder setOnItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        /**
         * The context is taken here rather than in a constructor. Each call creates a new dialog,
         * and dialogs built from the same builder share its items list and listener.
         */
        public CommonBottomDialog build(Context context) {
            this.context = context;
            CommonBottomDialog listDialog = new CommonBottomDialog(this.context);
            listDialog.setBuilder(this);
            return listDialog;
        }
    }
}
