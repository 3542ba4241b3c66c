/*
 * Connects a ChatRoomHeadView to the child views of an inflated layout through ButterKnife. The
 * constructor looks up each resource id inside the given source view and stores the result in the
 * matching field of the target. unbind later nulls those same fields and drops the target. The two
 * must run in that order, and unbind may run only once per binding object, because a second call
 * finds the target already cleared and throws.
 */
package com.cybetra.yami.ui.chatroom.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.widget.ChangeTextView;
import com.cybetra.yami.ui.live.widget.NumberRunningTextView;

public class ChatRoomHeadView_ViewBinding implements Unbinder {
  /**
   * The head view being filled in. It stays set from construction until unbind, and null here
   * means the bindings were already cleared.
   */
  private ChatRoomHeadView target;

  /**
   * Runs on the UI thread because it reads the view tree. Each lookup is required: if an id is
   * absent from source, or the view found is not of the requested class, ButterKnife throws and
   * names the field from the quoted description. A layout change that drops or retypes any of
   * these ids therefore fails here, at bind time.
   */
  @UiThread
  public ChatRoomHeadView_ViewBinding(ChatRoomHeadView target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.vStatue = Utils.findRequiredViewAsType(source, R.id.v_statue, "field 'vStatue'", ImageView.class);
    // Ids bound with findRequiredView, such as this one, vLiveId and vTopicBg, are kept as plain
    // View with no type check.
    target.roomInfoView = Utils.findRequiredView(source, R.id.live_bg, "field 'roomInfoView'");
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.vLiveId = Utils.findRequiredView(source, R.id.v_liveId, "field 'vLiveId'");
    target.tvLiveId = Utils.findRequiredViewAsType(source, R.id.tv_liveId, "field 'tvLiveId'", TextView.class);
    target.tvHotNumber = Utils.findRequiredViewAsType(source, R.id.tv_hot_number, "field 'tvHotNumber'", TextView.class);
    target.follows = Utils.findRequiredViewAsType(source, R.id.follows, "field 'follows'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.followAnimation = Utils.findRequiredViewAsType(source, R.id.followAnimation, "field 'followAnimation'", ImageView.class);
    // RoomRankView, CRMicUserView and CRStepView are app view classes. The layout must declare
    // these ids with exactly those types for the cast check to pass.
    target.rrRank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'rrRank'", RoomRankView.class);
    target.mShimmerWavesView = Utils.findRequiredViewAsType(source, R.id.shimmer_waves_view, "field 'mShimmerWavesView'", FrameLayout.class);
    target.tvDyLhHint = Utils.findRequiredViewAsType(source, R.id.tv_dy_lh_hint, "field 'tvDyLhHint'", ChangeTextView.class);
    target.ivShimmer = Utils.findRequiredViewAsType(source, R.id.iv_shimmer, "field 'ivShimmer'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_chat_room_share, "field 'ivShare'", ImageView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.vTopicBg = Utils.findRequiredView(source, R.id.vTopicBg, "field 'vTopicBg'");
    target.tvTopicType = Utils.findRequiredViewAsType(source, R.id.tv_topic_type, "field 'tvTopicType'", TextView.class);
    target.clHeadView = Utils.findRequiredViewAsType(source, R.id.clHeadView, "field 'clHeadView'", ConstraintLayout.class);
    target.ivUserHeadFrameUrl = Utils.findRequiredViewAsType(source, R.id.iv_user_headFrameUrl, "field 'ivUserHeadFrameUrl'", ImageView.class);
    target.tvLhNumber = Utils.findRequiredViewAsType(source, R.id.tv_lh_number, "field 'tvLhNumber'", NumberRunningTextView.class);
    target.llWaves = Utils.findRequiredViewAsType(source, R.id.ll_waves, "field 'llWaves'", LinearLayout.class);
    target.micPresideUser = Utils.findRequiredViewAsType(source, R.id.micPresideUser, "field 'micPresideUser'", CRMicUserView.class);
    target.flUserListContainer = Utils.findRequiredViewAsType(source, R.id.fl_user_list_container, "field 'flUserListContainer'", FrameLayout.class);
    target.crStepView = Utils.findRequiredViewAsType(source, R.id.crStepView, "field 'crStepView'", CRStepView.class);
    target.mImgSpecialNumber = Utils.findRequiredViewAsType(source, R.id.img_special_number, "field 'mImgSpecialNumber'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomHeadView target = this.target;
    // Copies the target to a local so the field can be cleared before the views are released. A
    // second unbind finds null and throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the views even if the head view itself stays referenced.
    // The list mirrors the constructor, so a field added there must be added here too.
    target.ivCover = null;
    target.vStatue = null;
    target.roomInfoView = null;
    target.tvUserName = null;
    target.vLiveId = null;
    target.tvLiveId = null;
    target.tvHotNumber = null;
    target.follows = null;
    target.ivClose = null;
    target.followAnimation = null;
    target.rrRank = null;
    target.mShimmerWavesView = null;
    target.tvDyLhHint = null;
    target.ivShimmer = null;
    target.ivShare = null;
    target.tvTopic = null;
    target.vTopicBg = null;
    target.tvTopicType = null;
    target.clHeadView = null;
    target.ivUserHeadFrameUrl = null;
    target.tvLhNumber = null;
    target.llWaves = null;
    target.micPresideUser = null;
    target.flUserListContainer = null;
    target.crStepView = null;
    target.mImgSpecialNumber = null;
  }
}
