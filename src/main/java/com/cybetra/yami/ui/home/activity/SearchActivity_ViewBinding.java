/*
 * Wires a SearchActivity to its inflated layout. The constructor looks up fifteen views by id and
 * stores them in the activity's fields. It then attaches click handlers to the history-delete and
 * back buttons, and both forward to the activity's onClick. Those two views are kept in fields so
 * unbind can detach their listeners later. unbind undoes all of this and may run only once per
 * binding.
 */
package com.cybetra.yami.ui.home.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.framework.res.view.CommonSearchView;
import com.android.framework.res.view.FlowSimpleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SearchActivity target;

  /**
   * Held only so unbind can remove the click listener installed on it.
   */
  private View historyDelView;

  private View backView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's window, and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.content_history, "field 'mLayoutHistory'", ConstraintLayout.class);
    target.mFlowHistory = Utils.findRequiredViewAsType(source, R.id.flow_view_history, "field 'mFlowHistory'", FlowSimpleView.class);
    target.mContentHistoryEmpty = Utils.findRequiredViewAsType(source, R.id.content_history_empty, "field 'mContentHistoryEmpty'", ConstraintLayout.class);
    target.mLayoutSearchHot = Utils.findRequiredViewAsType(source, R.id.content_search_hot, "field 'mLayoutSearchHot'", ConstraintLayout.class);
    target.mFlowSimpleViewHot = Utils.findRequiredViewAsType(source, R.id.flow_view_hot, "field 'mFlowSimpleViewHot'", FlowSimpleView.class);
    target.mHotLiveUser = Utils.findRequiredViewAsType(source, R.id.content_hot_live_user, "field 'mHotLiveUser'", ConstraintLayout.class);
    target.mLLLiveUsers = Utils.findRequiredViewAsType(source, R.id.ll_live_user, "field 'mLLLiveUsers'", LinearLayout.class);
    target.mHotVoiceUser = Utils.findRequiredViewAsType(source, R.id.content_hot_voice_user, "field 'mHotVoiceUser'", ConstraintLayout.class);
    target.mLLVoiceUser = Utils.findRequiredViewAsType(source, R.id.ll_voice_user, "field 'mLLVoiceUser'", LinearLayout.class);
    target.mCommonSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mCommonSearchView'", CommonSearchView.class);
    target.mTxtSearchHint = Utils.findRequiredViewAsType(source, R.id.txt_search_hint, "field 'mTxtSearchHint'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mViewSearch = Utils.findRequiredViewAsType(source, R.id.view_search, "field 'mViewSearch'", ConstraintLayout.class);
    target.mViewSearchRecommend = Utils.findRequiredViewAsType(source, R.id.view_search_recommend, "field 'mViewSearchRecommend'", LinearLayout.class);
    // The local view variable is reused for each clickable view and saved to its field before the
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.ib_history_del, "method 'onClick'");
    historyDelView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread runs its queued re-enable, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons share target.onClick, which receives v so it can tell them apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails fast here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the activity afterwards.
    this.target = null;

    target.mLayoutHistory = null;
    target.mFlowHistory = null;
    target.mContentHistoryEmpty = null;
    target.mLayoutSearchHot = null;
    target.mFlowSimpleViewHot = null;
    target.mHotLiveUser = null;
    target.mLLLiveUsers = null;
    target.mHotVoiceUser = null;
    target.mLLVoiceUser = null;
    target.mCommonSearchView = null;
    target.mTxtSearchHint = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mViewSearch = null;
    target.mViewSearchRecommend = null;

    // Removing the listeners drops the anonymous classes' references to target, so these views no
    // longer keep the activity reachable.
    historyDelView.setOnClickListener(null);
    historyDelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
