/*
 * Generic popup that lists Item values in a RecyclerView. Tapping a row reports that item to the
 * listener and then calls a(); the cancel button calls a() too. The constructor binds views with
 * ButterKnife against c(), installs the adapter, the data and the click handlers. onDismiss clears
 * the context and the listener.
 */
package com.cybetra.yami.ui.user.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectPopupView<T extends SelectPopupView.Item> extends BasePopupWindow {

    private Context context;

    @BindView(R.id.rv_time_length)
    RecyclerView mRvTimeLength;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private OnItemSelectedListener<T> itemListener;
    /**
     * Created during field initialisation, before the constructor body runs, using the row layout;
     * it is bound to the RecyclerView later.
     */
    private BaseQuickAdapter<T, BaseViewHolder> adapter = new SelectPopupItemAdapter(this, R.layout.item_room_user_identity_manager);
    /**
     * -1 is the default; only a non-negative selected argument replaces it.
     */
    int selectedIndex = -1;


    public SelectPopupView(Context context, List<T> data, OnItemSelectedListener<T> l) {
        this(context, data, l, -1);
    }

    public SelectPopupView(Context context, List<T> dataList, OnItemSelectedListener<T> l, int selected) {
        super(context);
        // With null or empty data the constructor returns before binding, so the views, context,
        // listener and click handlers all stay unset.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        this.context = context;
        itemListener = l;
        if (selected >= 0) {
            selectedIndex = selected;
        }
        ButterKnife.bind(this, getContentView());
        mRvTimeLength.setLayoutManager(new LinearLayoutManager(context));
        mRvTimeLength.setAdapter(adapter);

        adapter.setNewData(dataList);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (itemListener != null) {
                // Reads from the list passed in rather than from the adapter, so position indexes
                // that list. For example, tapping row 2 reports dataList.get(2).
                itemListener.onItemSelected(dataList.get(position));
            }

            this.dismiss();

        });

        tvCancel.setOnClickListener(view -> this.dismiss());


    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_select_popuwindow_layout);
    }

    @Override
    public void onDismiss() {
        // Once the listener is cleared, a later row tap reports nothing, because the listener is
        // null-checked before use.
        super.onDismiss();
        context = null;
        itemListener = null;
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item);
    }

    /**
     * Row value holding a display name and an optional extra payload; extra stays null when the
     * one-argument constructor is used.
     */
    public static class Item {

        private String name;

        private Object extra;

        public Item(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public Object getExtra() {
            return extra;
        }

        public Item(String name, Object extra) {
            this.name = name;
            this.extra = extra;
        }
    }

}
