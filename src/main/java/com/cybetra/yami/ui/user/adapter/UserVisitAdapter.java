/*
 * Supplies a RecyclerView with rows inflated from item_user_visit and holds no data list of its
 * own. onCreateViewHolder and onBindViewHolder hand off to createItemHolder and bindItemHolder,
 * and each ViewHolder has its views injected by ButterKnife through the generated binding class.
 */
package com.cybetra.yami.ui.user.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

public class UserVisitAdapter extends RecyclerView.Adapter {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast holds because createItemHolder is the only source of holders.
        bindItemHolder((ViewHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public UserVisitAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_visit, parent, false));
    }

    public void bindItemHolder(@NonNull  ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, whatever data is around.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon_iv)
        RadiusImageView userIconIv;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_grade)
        TextView tvGrade;

        @BindView(R.id.ll_level)
        LinearLayout llLevel;
        @BindView(R.id.sale_label_iv)
        ImageView saleLabelIv;
        @BindView(R.id.age_tv)
        TextView ageTv;
        @BindView(R.id.sale_ly)
        LinearLayout saleLy;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from view; the ids must exist in item_user_visit or
            // construction fails.
            ButterKnife.bind(this, view);
        }
    }
}
