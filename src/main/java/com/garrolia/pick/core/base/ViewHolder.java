package com.garrolia.pick.core.base;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;

/** The app's list row holder: the adapter library's holder plus image loading and grouped visibility. */
public class ViewHolder extends BaseViewHolder {

    public ViewHolder(View view) {
        super(view);
    }

    /** Shows (VISIBLE) or hides (GONE) every view given. */
    public ViewHolder setViewVisible(boolean visible, int... viewIds) {
        for (int id : viewIds) getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        ImageLoader.loadImage((ImageView) getView(viewId), url);
        return this;
    }
}
