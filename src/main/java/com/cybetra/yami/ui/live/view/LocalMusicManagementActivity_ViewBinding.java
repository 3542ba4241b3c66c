/*
 * Butter Knife binding for the music management screen: it finds each annotated view in a source
 * view, assigns it to the activity's field, and sends clicks on the select-all row and the submit
 * button to onViewClicked. The one-argument constructor uses the window's decor view as the
 * source. unbind reverses all of this and may be called only once.
 */
package com.cybetra.yami.ui.live.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.titlebar.TitleBar;

public class LocalMusicManagementActivity_ViewBinding implements Unbinder {
  private LocalMusicManagementActivity target;

  private View selectAllView;

  private View submitView;

  @UiThread
  public LocalMusicManagementActivity_ViewBinding(LocalMusicManagementActivity target) {
    // The decor view holds the whole content, so every bound id is searched in it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalMusicManagementActivity_ViewBinding(final LocalMusicManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the source or the view has another
    // type, so the layout must contain every bound id.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etAnchorSearchTv = Utils.findRequiredViewAsType(source, R.id.et_anchor_search_tv, "field 'etAnchorSearchTv'", EditText.class);
    target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    // The view is kept in a field so unbind can detach its click listener later.
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll' and method 'onViewClicked'");
    target.llSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'llSelectAll'", LinearLayout.class);
    selectAllView = view;
    // The debouncing listener drops a click that follows another before its posted re-enable has
    // run, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMusicList = Utils.findRequiredViewAsType(source, R.id.mMusicList, "field 'mMusicList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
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
    LocalMusicManagementActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etAnchorSearchTv = null;
    target.llSearchBar = null;
    target.ivSelectAll = null;
    target.llSelectAll = null;
    target.mMusicList = null;
    target.submit = null;

    // Listeners are removed so the detached views no longer hold the activity.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
