/*
 * Fills the seven annotated view fields of the treasure ranking page from the inflated view tree.
 * On unbind it clears them, along with its own reference to the fragment.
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

public class ChatRankingTreasureFragment_ViewBinding implements Unbinder {
  private ChatRankingTreasureFragment target;

  @UiThread
  public ChatRankingTreasureFragment_ViewBinding(ChatRankingTreasureFragment target,
      View source) {
    this.target = target;

    // Each lookup requires the id to be present with the named type; otherwise it fails and names
    // the quoted field, so the layout and the field declarations must stay in step.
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
    // Reading target into a local before nulling it lets the rest of the method reset the fields,
    // while a second call finds null and throws.
    ChatRankingTreasureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any code that touches them after unbind
    // must check for null, as finishRefresh does for the refresh layout.
    target.mContentMyRank = null;
    target.mTxtRankPrevious = null;
    target.mImgAvatar = null;
    target.mImgRankKemp = null;
    target.mTxtCurrentRank = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
