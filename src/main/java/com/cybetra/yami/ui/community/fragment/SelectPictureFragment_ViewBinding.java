/*
 * Wires SelectPictureFragment's views from its inflated layout. Every listed id must exist, and
 * each found view is stored on the fragment. Four of them (the album row, back, send and ratio)
 * also get a debouncing click listener that forwards to target.onViewClicked. Those four views are
 * kept here so that unbind can detach their listeners after nulling the fragment's fields.
 */
package com.cybetra.yami.ui.community.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class SelectPictureFragment_ViewBinding implements Unbinder {
    private SelectPictureFragment target;

    /**
     * Kept apart from the target's fields because unbind nulls those fields before it removes the
     * listeners.
     */
    private View llAlbumView;
    private View imgBackView;
    private View tvSendView;
    private View imgRatioView;

    @UiThread
    public SelectPictureFragment_ViewBinding(final SelectPictureFragment target, View source) {
        this.target = target;

        View view;
        // A single lookup feeds both the typed field and the click listener, and the error text
        // names both the field and the method.
        view = Utils.findRequiredView(source, R.id.ll_album, "field 'llAlbum' and method 'onViewClicked'");
        target.llAlbum = Utils.castView(view, R.id.ll_album, "field 'llAlbum'", LinearLayout.class);
        llAlbumView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable post
        // runs, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tvAlbumName'", TextView.class);
        target.fragmentView = Utils.findRequiredViewAsType(source, R.id.fragment_view, "field 'fragmentView'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.img_ratio, "field 'imgRatio' and method 'onViewClicked'");
        target.imgRatio = Utils.castView(view, R.id.img_ratio, "field 'imgRatio'", ImageView.class);
        imgRatioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPictureFragment target = this.target;
        // The target is cleared first, so a second unbind throws here rather than touching the
        // fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAlbum = null;
        target.rlTop = null;
        target.imgArrow = null;
        target.imgBack = null;
        target.tvSend = null;
        target.recyclerView = null;
        target.tvAlbumName = null;
        target.fragmentView = null;
        target.imgRatio = null;
        target.toolbar = null;
        target.appbar = null;

        // Removing the listeners lets the views stop holding the anonymous listeners, which
        // capture the fragment.
        llAlbumView.setOnClickListener(null);
        llAlbumView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        tvSendView.setOnClickListener(null);
        tvSendView = null;
        imgRatioView.setOnClickListener(null);
        imgRatioView = null;
    }
}
