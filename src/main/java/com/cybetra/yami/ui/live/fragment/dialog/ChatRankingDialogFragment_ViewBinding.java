/*
 * Connects the ranking dialog's two tab labels and its pager to the fragment's fields, routes
 * clicks on both labels to onViewClick, and undoes all of it in unbind.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.framework.res.view.CommonNoTouchViewPager;
import com.cybetra.yami.R;

public class ChatRankingDialogFragment_ViewBinding implements Unbinder {
  private ChatRankingDialogFragment target;

  /**
   * The label views are kept here so unbind can remove their click listeners after the fragment's
   * own fields are cleared.
   */
  private View treasureView;

  private View charmView;

  @UiThread
  public ChatRankingDialogFragment_ViewBinding(final ChatRankingDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up once and serves both as the field and as the click source, so the
    // error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.txt_rank_treasure, "field 'mTxtTreasure' and method 'onViewClick'");
    target.mTxtTreasure = Utils.castView(view, R.id.txt_rank_treasure, "field 'mTxtTreasure'", TextView.class);
    treasureView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which ignores clicks that follow
    // too closely on one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_rank_charm, "field 'mTxtCharm' and method 'onViewClick'");
    target.mTxtCharm = Utils.castView(view, R.id.txt_rank_charm, "field 'mTxtCharm'", TextView.class);
    charmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mNoTouchViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_chat, "field 'mNoTouchViewPager'", CommonNoTouchViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRankingDialogFragment target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTreasure = null;
    target.mTxtCharm = null;
    target.mNoTouchViewPager = null;

    treasureView.setOnClickListener(null);
    treasureView = null;
    charmView.setOnClickListener(null);
    charmView = null;
  }
}
