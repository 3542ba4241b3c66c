/*
 * Keeps its own copy of a user's posts and shows each one as a plain TextView holding the post's
 * url, with no layout file.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybetra.yami.ui.home.bean.CustomerHomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile page's posts; the page asks it whether the user has any.
 */
public class PersonalPageDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<CustomerHomeBean.UserDynamicBean> dynamics = new ArrayList<>();

    public PersonalPageDynamicAdapter(Context context) {
        this.context = context;
    }

    /** The user's posts as the page loads them (CustomerHomeBean.articleUrl). */
    public void setNewData(List<CustomerHomeBean.UserDynamicBean> data) {
        // Old posts are dropped first, so each call replaces the whole set rather than adding a
        // page.
        dynamics.clear();
        // A null list is treated like an empty one and leaves no rows.
        if (data != null) {
            dynamics.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(dynamics.get(position).url);
    }

    @Override
    public int getItemCount() {
        return dynamics.size();
    }
}
