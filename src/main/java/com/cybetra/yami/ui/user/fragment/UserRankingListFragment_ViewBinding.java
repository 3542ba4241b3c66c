/*
 * Connects the seven view fields of UserRankingListFragment to views found inside a given root
 * view, and later clears them. The constructor looks up each field by resource id and casts it to
 * the field's type. If a view is missing or has the wrong type, the lookup fails immediately, and
 * the quoted field name appears in the error text. The binding keeps the target so that unbind can
 * null the same fields, and unbind succeeds only once.
 */
package com.cybetra.yami.ui.user.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;

public class UserRankingListFragment_ViewBinding implements Unbinder {
  private UserRankingListFragment target;

  @UiThread
  public UserRankingListFragment_ViewBinding(UserRankingListFragment target, View source) {
    this.target = target;

    // Every id here must exist in the inflated layout, or creating the fragment's binding fails.
    target.mContentMyRank = Utils.findRequiredViewAsType(source, R.id.content_my_rank, "field 'mContentMyRank'", ConstraintLayout.class);
    target.mTxtRankPrevious = Utils.findRequiredViewAsType(source, R.id.txt_rank_previous_number, "field 'mTxtRankPrevious'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar_user, "field 'mImgAvatar'", CircleImageView.class);
    target.mImgRankKemp = Utils.findRequiredViewAsType(source, R.id.img_rank_kemp, "field 'mImgRankKemp'", ImageView.class);
    target.mTxtCurrentRank = Utils.findRequiredViewAsType(source, R.id.txt_current_rank, "field 'mTxtCurrentRank'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRankingListFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentMyRank = null;
    target.mTxtRankPrevious = null;
    target.mImgAvatar = null;
    target.mImgRankKemp = null;
    target.mTxtCurrentRank = null;
    // Setting this to null is why the fragment's finishRefresh checks mRefreshLayout before using
    // it. The other fields are used without such checks.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
