/*
 * Connects WealthExpeditionSendFragment to its layout. The constructor looks up each required view
 * in source and casts it into the matching fragment field. For the clickable views it attaches a
 * DebouncingOnClickListener that forwards to onViewClicked, and it keeps its own reference to each
 * of them. unbind nulls the fragment's fields and then uses those references to remove the
 * listeners; it must be called once, after binding, because a second call throws.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class WealthExpeditionSendFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private WealthExpeditionSendFragment target;

  /**
   * Clickable views are held apart from the fragment fields so their listeners can still be
   * cleared in unbind.
   */
  private View viewIvClose;

  private View viewFlRed1;

  private View viewFlRed2;

  private View viewFlRed3;

  private View viewTvTailCount1;

  private View viewTvTailCount2;

  private View viewTvSend;

  private View viewIvSendDetail;


  @UiThread
  public WealthExpeditionSendFragment_ViewBinding(final WealthExpeditionSendFragment target,
                                                  View source) {
    this.target = target;

    View view;
    // A required view whose id is absent from source raises an exception whose message includes
    // the description text, so every id here must exist in the inflated layout.
    target.ivExpeditionBg = Utils.findRequiredViewAsType(source, R.id.ivExpeditionBg, "field 'ivExpeditionBg'", ImageView.class);
    // Views that have both a field and a click method are found once, cast into the field, cached
    // here and given a listener.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap on a button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.expeditionCountTv = Utils.findRequiredViewAsType(source, R.id.expedition_count_tv, "field 'expeditionCountTv'", TextView.class);
    target.expeditionDescTitleTv = Utils.findRequiredViewAsType(source, R.id.expedition_desc_title_tv, "field 'expeditionDescTitleTv'", TextView.class);
    target.countHint = Utils.findRequiredViewAsType(source, R.id.countHint, "field 'countHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flRed1, "field 'flRed1' and method 'onViewClicked'");
    target.flRed1 = Utils.castView(view, R.id.flRed1, "field 'flRed1'", LinearLayout.class);
    viewFlRed1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flRed2, "field 'flRed2' and method 'onViewClicked'");
    target.flRed2 = Utils.castView(view, R.id.flRed2, "field 'flRed2'", LinearLayout.class);
    viewFlRed2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flRed3, "field 'flRed3' and method 'onViewClicked'");
    target.flRed3 = Utils.castView(view, R.id.flRed3, "field 'flRed3'", LinearLayout.class);
    viewFlRed3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.countContainer = Utils.findRequiredViewAsType(source, R.id.countContainer, "field 'countContainer'", ConstraintLayout.class);
    target.tailHint = Utils.findRequiredViewAsType(source, R.id.tailHint, "field 'tailHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTailCount1, "field 'tvTailCount1' and method 'onViewClicked'");
    target.tvTailCount1 = Utils.castView(view, R.id.tvTailCount1, "field 'tvTailCount1'", TextView.class);
    viewTvTailCount1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTailCount2, "field 'tvTailCount2' and method 'onViewClicked'");
    target.tvTailCount2 = Utils.castView(view, R.id.tvTailCount2, "field 'tvTailCount2'", TextView.class);
    viewTvTailCount2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tailNumberHint = Utils.findRequiredViewAsType(source, R.id.tailNumberHint, "field 'tailNumberHint'", TextView.class);
    target.tailNumberList = Utils.findRequiredViewAsType(source, R.id.tailNumberList, "field 'tailNumberList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivSendDetail has no fragment field; it is looked up only to route its clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivSendDetail, "method 'onViewClicked'");
    viewIvSendDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WealthExpeditionSendFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below so that any second call fails at the check above.
    this.target = null;

    // Drops the fragment's view references; after this, any use of these fields in the fragment
    // sees null.
    target.ivExpeditionBg = null;
    target.ivClose = null;
    target.expeditionCountTv = null;
    target.expeditionDescTitleTv = null;
    target.countHint = null;
    target.flRed1 = null;
    target.flRed2 = null;
    target.flRed3 = null;
    target.countContainer = null;
    target.tailHint = null;
    target.tvTailCount1 = null;
    target.tvTailCount2 = null;
    target.tailNumberHint = null;
    target.tailNumberList = null;
    target.tvSend = null;

    // Listeners are removed through the cached views, because the fragment fields are already null
    // and ivSendDetail never had a field.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewFlRed1.setOnClickListener(null);
    viewFlRed1 = null;
    viewFlRed2.setOnClickListener(null);
    viewFlRed2 = null;
    viewFlRed3.setOnClickListener(null);
    viewFlRed3 = null;
    viewTvTailCount1.setOnClickListener(null);
    viewTvTailCount1 = null;
    viewTvTailCount2.setOnClickListener(null);
    viewTvTailCount2 = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewIvSendDetail.setOnClickListener(null);
    viewIvSendDetail = null;
  }
}
