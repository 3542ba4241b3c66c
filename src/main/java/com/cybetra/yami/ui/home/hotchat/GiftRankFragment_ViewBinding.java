/*
 * Binds GiftRankFragment's refresh layout, list and top-ranked header views from a layout, and
 * releases them. Four views forward clicks to onViewClick through debouncing listeners: the large
 * and small avatars, the follow text and the "more" text. Each clickable view is also kept in a
 * binding field so unbind can detach its listener. Plain display views such as the name,
 * description, gift icon and count are only assigned. The binding may be unbound once, after which
 * the fragment's bound fields are null.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;

public final class GiftRankFragment_ViewBinding implements Unbinder {
  private GiftRankFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment also receives the same view as
   * ivRicheFristBig.
   */
  private View viewRicheFristBig;

  private View viewRicheFristSmall;

  private View viewFollow;

  private View viewMore;

  @UiThread
  public GiftRankFragment_ViewBinding(final GiftRankFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing or
    // the view has the wrong type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The big and small first-place avatars share one handler, so onViewClick must tell them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.iv_riche_frist_big, "field 'ivRicheFristBig' and method 'onViewClick'");
    target.ivRicheFristBig = Utils.castView(view, R.id.iv_riche_frist_big, "field 'ivRicheFristBig'", DynamicImageView.class);
    viewRicheFristBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_riche_frist_small, "field 'ivRicheFristSmall' and method 'onViewClick'");
    target.ivRicheFristSmall = Utils.castView(view, R.id.iv_riche_frist_small, "field 'ivRicheFristSmall'", DynamicImageView.class);
    viewRicheFristSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvRicheFristName = Utils.findRequiredViewAsType(source, R.id.tv_riche_frist_name, "field 'tvRicheFristName'", TextView.class);
    target.tvRicheFristDes = Utils.findRequiredViewAsType(source, R.id.tv_riche_frist_des, "field 'tvRicheFristDes'", TextView.class);
    target.ivRicheFristGift = Utils.findRequiredViewAsType(source, R.id.iv_riche_gift_icon, "field 'ivRicheFristGift'", ImageView.class);
    target.tvRicheFristNum = Utils.findRequiredViewAsType(source, R.id.tv_riche_frist_num, "field 'tvRicheFristNum'", TextView.class);
    // The field is named tvRicheFristFollow, but it is bound to the tv_follow id.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvRicheFristFollow' and method 'onViewClick'");
    target.tvRicheFristFollow = Utils.castView(view, R.id.tv_follow, "field 'tvRicheFristFollow'", TextView.class);
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // tv_more gets a click listener but no field on the fragment, so viewMore is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClick'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GiftRankFragment target = this.target;
    // Calling unbind twice throws because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ivRicheFristBig = null;
    target.ivRicheFristSmall = null;
    target.tvRicheFristName = null;
    target.tvRicheFristDes = null;
    target.ivRicheFristGift = null;
    target.tvRicheFristNum = null;
    target.tvRicheFristFollow = null;

    // Detaching the listeners stops the views from holding the captured fragment.
    viewRicheFristBig.setOnClickListener(null);
    viewRicheFristBig = null;
    viewRicheFristSmall.setOnClickListener(null);
    viewRicheFristSmall = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
