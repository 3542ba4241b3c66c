package com.cybetra.yami.common.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the home page's VLayout adapters; rows look their views up through itemView.
 */
public class BaseVLayoutViewHolder extends RecyclerView.ViewHolder {

    public BaseVLayoutViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
