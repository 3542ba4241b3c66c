/*
 * Binds three views of a MyTrackActivity layout (the title bar, the refresh layout and the swipe
 * recycler view) into the activity's fields, and clears them on unbind. The one-argument
 * constructor searches the window's decor view. unbind may run only once: it nulls its target and
 * throws on a second call.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MyTrackActivity_ViewBinding implements Unbinder {
  private MyTrackActivity target;

  @UiThread
  public MyTrackActivity_ViewBinding(MyTrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTrackActivity_ViewBinding(MyTrackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another class, and the
    // quoted field name goes into that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mSwipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mSwipeMenuRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor sets is nulled here, so a view added above needs its own line
    // here too.
    target.mTitleBar = null;
    target.mSmartRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;
  }
}
