package com.cybetra.yami.ui.user.view;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.R;

/** The rows of a select popup: each item's name, the selected one in the dark text colour, the others greyed. */
class SelectPopupItemAdapter<T extends SelectPopupView.Item> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final SelectPopupView<T> popup;

    SelectPopupItemAdapter(SelectPopupView<T> popup, int layoutResId) {
        super(layoutResId);
        this.popup = popup;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        TextView name = helper.getView(R.id.tv_name);
        name.setText(item.getName());
        boolean selected = helper.getLayoutPosition() == popup.selectedIndex;
        name.setTextColor(mContext.getResources().getColor(selected ? R.color.color_262626 : R.color.color_AEB0B3));
    }
}
