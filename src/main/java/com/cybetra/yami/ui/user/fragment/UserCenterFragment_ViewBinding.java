/*
 * Connects a UserCenterFragment to the views of its inflated layout and routes their clicks back
 * to it. The constructor looks up each view by resource id, checks its type and stores it in the
 * fragment's matching field. For clickable views it also installs a debouncing listener that calls
 * the fragment's single onClick with the clicked view. Every view that gets a listener is also
 * kept in a field of this class, because unbind needs it later to detach that listener. unbind
 * clears the fragment's fields and the listeners, and it may be called only once; a second call
 * throws.
 */
package com.cybetra.yami.ui.user.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.flyco.tablayout.widget.MsgView;
import com.cybetra.yami.ui.user.widget.ItemMenuView;
import com.cybetra.yami.ui.user.widget.UserAccessRecordView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ButterKnife's Unbinder; unbind is the counterpart of the constructor and undoes
 * everything the constructor set up.
 */
public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set in the constructor and set to null by unbind, which uses that
   * null to detect a repeated call.
   */
  private UserCenterFragment target;

  /**
   * This and each following view field hold one view that got a click listener, so unbind can
   * remove it later. Views that are bound only into fragment fields, without a click, get no field
   * here.
   */
  private View viewEditorUserLy;

  private View viewAttentionLy;

  private View viewFansLy;

  private View viewOrderCenterLy;

  private View viewOrderSetLy;

  private View viewLevelLy;

  private View viewLlSetting;

  private View viewLlFeedBack;

  private View viewCpLy;

  private View viewLlFansMedal;

  private View viewLlUserAccessView;

  private View viewItemViewTask;

  private View viewTxtUserStartOrder;

  private View viewTxtUserLivePlayer;

  private View viewLlMyRoom;

  private View viewImageSignIn;

  private View viewLlTask;

  private View viewLlMyWallet;

  private View viewLlTrack;

  private View viewTvIdCopy;

  private View viewLlNoble;

  /**
   * Must run on the main thread, since it touches views. source is the root whose subtree is
   * searched for every id. If an id is absent or its view has the wrong class, the required-view
   * helpers throw at once, so a layout edit that drops or retypes a view fails here instead of
   * leaving a null field.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the checked cast. The quoted string appears
    // only in the error message, where it names the field that failed.
    target.mUserIconIv = Utils.findRequiredViewAsType(source, R.id.icon_avatar, "field 'mUserIconIv'", RadiusImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'mNickNameTv'", TextView.class);
    target.mTxtId = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'mTxtId'", TextView.class);
    // Scratch variable reused for each clickable view, so the same object can be cast into the
    // fragment field, remembered in this class and given a listener.
    View view;
    // Clickable views are looked up and cast in two steps because the uncast view is needed both
    // for the listener and for the field kept for unbind.
    view = Utils.findRequiredView(source, R.id.editor_user_ly, "field 'mEditorUserLy' and method 'onClick'");
    target.mEditorUserLy = Utils.castView(view, R.id.editor_user_ly, "field 'mEditorUserLy'", LinearLayout.class);
    viewEditorUserLy = view;
    // DebouncingOnClickListener drops rapid repeat clicks and calls doClick otherwise. Each
    // listener captures the final target, so the view keeps the fragment reachable until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this same onClick, so the fragment has to tell the
        // views apart by the view passed in.
        target.onClick(v);
      }
    });
    target.mAttentionTv = Utils.findRequiredViewAsType(source, R.id.attention_tv, "field 'mAttentionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attention_ly, "field 'mAttentionLy' and method 'onClick'");
    target.mAttentionLy = Utils.castView(view, R.id.attention_ly, "field 'mAttentionLy'", LinearLayout.class);
    viewAttentionLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFansTv = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'mFansTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fans_ly, "field 'mFansLy' and method 'onClick'");
    target.mFansLy = Utils.castView(view, R.id.fans_ly, "field 'mFansLy'", LinearLayout.class);
    viewFansLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOrderMsgView = Utils.findRequiredViewAsType(source, R.id.order_msg_view, "field 'mOrderMsgView'", MsgView.class);
    view = Utils.findRequiredView(source, R.id.order_center_ly, "field 'mOrderCenterLy' and method 'onClick'");
    target.mOrderCenterLy = Utils.castView(view, R.id.order_center_ly, "field 'mOrderCenterLy'", LinearLayout.class);
    viewOrderCenterLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvGrade and llLevel only become fragment fields. Since no listener is set on them, they have
    // no field in this class, unlike orderSetLy below.
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_set_ly, "field 'orderSetLy' and method 'onClick'");
    target.orderSetLy = Utils.castView(view, R.id.order_set_ly, "field 'orderSetLy'", LinearLayout.class);
    viewOrderSetLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.level_ly, "field 'levelLy' and method 'onClick'");
    target.levelLy = Utils.castView(view, R.id.level_ly, "field 'levelLy'", LinearLayout.class);
    viewLevelLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClick'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    viewLlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feed_back, "field 'llFeedBack' and method 'onClick'");
    target.llFeedBack = Utils.castView(view, R.id.ll_feed_back, "field 'llFeedBack'", LinearLayout.class);
    viewLlFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.big_v_status_iv = Utils.findRequiredViewAsType(source, R.id.big_v_status_iv, "field 'big_v_status_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cp_ly, "field 'cp_ly' and method 'onClick'");
    target.cp_ly = Utils.castView(view, R.id.cp_ly, "field 'cp_ly'", LinearLayout.class);
    viewCpLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans_medal, "field 'mLLFansMedal' and method 'onClick'");
    target.mLLFansMedal = Utils.castView(view, R.id.ll_fans_medal, "field 'mLLFansMedal'", LinearLayout.class);
    viewLlFansMedal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view with id ll_user_access_view must be a UserAccessRecordView, or castView throws; it
    // is both a fragment field and a click target.
    view = Utils.findRequiredView(source, R.id.ll_user_access_view, "field 'mUserAccessRecordView' and method 'onClick'");
    target.mUserAccessRecordView = Utils.castView(view, R.id.ll_user_access_view, "field 'mUserAccessRecordView'", UserAccessRecordView.class);
    viewLlUserAccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id item_view_task fills the field mItemMenuView. Field and id names differ, so search by
    // the id when editing the layout.
    view = Utils.findRequiredView(source, R.id.item_view_task, "field 'mItemMenuView' and method 'onClick'");
    target.mItemMenuView = Utils.castView(view, R.id.item_view_task, "field 'mItemMenuView'", ItemMenuView.class);
    viewItemViewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCouponNumberTv = Utils.findRequiredViewAsType(source, R.id.coupon_number_tv, "field 'mCouponNumberTv'", TextView.class);
    target.mCouponLabelIv = Utils.findRequiredViewAsType(source, R.id.coupon_label_iv, "field 'mCouponLabelIv'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // Field and id names differ here too: txt_user_start_order becomes mTxtOrderSkill, just as
    // txt_user_live_player becomes mTxtStartLive below.
    view = Utils.findRequiredView(source, R.id.txt_user_start_order, "field 'mTxtOrderSkill' and method 'onClick'");
    target.mTxtOrderSkill = Utils.castView(view, R.id.txt_user_start_order, "field 'mTxtOrderSkill'", TextView.class);
    viewTxtUserStartOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtLevel = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'mTxtLevel'", TextView.class);
    target.iconNobility = Utils.findRequiredViewAsType(source, R.id.icon_nobility, "field 'iconNobility'", ImageView.class);
    target.itemMyNobelIv = Utils.findRequiredViewAsType(source, R.id.item_my_nobel_iv, "field 'itemMyNobelIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_user_live_player, "field 'mTxtStartLive' and method 'onClick'");
    target.mTxtStartLive = Utils.castView(view, R.id.txt_user_live_player, "field 'mTxtStartLive'", TextView.class);
    viewTxtUserLivePlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtWalletNumber = Utils.findRequiredViewAsType(source, R.id.txt_wallet_number, "field 'mTxtWalletNumber'", TextView.class);
    // Bound as a plain View, so no cast or type check is applied and any view type with this id is
    // accepted.
    target.mViewLineFirst = Utils.findRequiredView(source, R.id.view_live_first, "field 'mViewLineFirst'");
    view = Utils.findRequiredView(source, R.id.ll_my_room, "field 'mLLMyRoom' and method 'onClick'");
    target.mLLMyRoom = Utils.castView(view, R.id.ll_my_room, "field 'mLLMyRoom'", LinearLayout.class);
    viewLlMyRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgAvatarPendant = Utils.findRequiredViewAsType(source, R.id.img_avatar_pendant, "field 'mImgAvatarPendant'", GifImageView.class);
    target.mLLGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'mLLGender'", LinearLayout.class);
    // The id sale_label_iv is what fills mImgSex.
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.sale_label_iv, "field 'mImgSex'", ImageView.class);
    target.mTxtAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTxtAge'", TextView.class);
    target.fansMedalTips = Utils.findRequiredViewAsType(source, R.id.fans_medal_tips, "field 'fansMedalTips'", TextView.class);
    target.mImgUserAnchor = Utils.findRequiredViewAsType(source, R.id.img_user_label_anchor, "field 'mImgUserAnchor'", ImageView.class);
    target.mTxtCollectNumber = Utils.findRequiredViewAsType(source, R.id.txt_collect_number, "field 'mTxtCollectNumber'", TextView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    // The field is spelled mImageSingIn. Renaming it means changing this line, its counterpart in
    // unbind and the fragment together.
    view = Utils.findRequiredView(source, R.id.image_sign_in, "field 'mImageSingIn' and method 'onClick'");
    target.mImageSingIn = Utils.castView(view, R.id.image_sign_in, "field 'mImageSingIn'", ImageView.class);
    viewImageSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgTaskMsgTag = Utils.findRequiredViewAsType(source, R.id.img_task_msg_tag, "field 'mImgTaskMsgTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_task, "field 'mLLTask' and method 'onClick'");
    target.mLLTask = Utils.castView(view, R.id.ll_task, "field 'mLLTask'", LinearLayout.class);
    viewLlTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgSpecialNumber = Utils.findRequiredViewAsType(source, R.id.img_special_number, "field 'mImgSpecialNumber'", ImageView.class);
    // From here on, views are bound only for clicks. The description names just the method, no
    // fragment field is set, and the field in this class is the only reference kept to each view.
    view = Utils.findRequiredView(source, R.id.ll_my_wallet, "method 'onClick'");
    viewLlMyWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_track, "method 'onClick'");
    viewLlTrack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id_copy, "method 'onClick'");
    viewTvIdCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_noble, "method 'onClick'");
    viewLlNoble = view;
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
    UserCenterFragment target = this.target;
    // A second call finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even if that work throws partway, a later call still
    // reports the binding as cleared.
    this.target = null;

    // Drops the fragment's references to the old views, so they can be collected while the
    // fragment object lives on. Each field bound in the constructor is cleared here, and a field
    // added there must be added here too.
    target.mUserIconIv = null;
    target.mNickNameTv = null;
    target.mTxtId = null;
    target.mEditorUserLy = null;
    target.mAttentionTv = null;
    target.mAttentionLy = null;
    target.mFansTv = null;
    target.mFansLy = null;
    target.mOrderMsgView = null;
    target.mOrderCenterLy = null;
    target.tvGrade = null;
    target.llLevel = null;
    target.orderSetLy = null;
    target.levelLy = null;
    target.llSetting = null;
    target.llFeedBack = null;
    target.big_v_status_iv = null;
    target.cp_ly = null;
    target.mLLFansMedal = null;
    target.mUserAccessRecordView = null;
    target.mItemMenuView = null;
    target.mCouponNumberTv = null;
    target.mCouponLabelIv = null;
    target.mScrollView = null;
    target.mTxtOrderSkill = null;
    target.mTxtLevel = null;
    target.iconNobility = null;
    target.itemMyNobelIv = null;
    target.mTxtStartLive = null;
    target.mTxtWalletNumber = null;
    target.mViewLineFirst = null;
    target.mLLMyRoom = null;
    target.mImgAvatarPendant = null;
    target.mLLGender = null;
    target.mImgSex = null;
    target.mTxtAge = null;
    target.fansMedalTips = null;
    target.mImgUserAnchor = null;
    target.mTxtCollectNumber = null;
    target.llCollect = null;
    target.mImageSingIn = null;
    target.mImgTaskMsgTag = null;
    target.mLLTask = null;
    target.mImgSpecialNumber = null;

    // Each view first gives up the listener that captured the fragment, and then this class drops
    // its own reference. The order matters because this field is the only way left to reach the
    // view.
    viewEditorUserLy.setOnClickListener(null);
    viewEditorUserLy = null;
    viewAttentionLy.setOnClickListener(null);
    viewAttentionLy = null;
    viewFansLy.setOnClickListener(null);
    viewFansLy = null;
    viewOrderCenterLy.setOnClickListener(null);
    viewOrderCenterLy = null;
    viewOrderSetLy.setOnClickListener(null);
    viewOrderSetLy = null;
    viewLevelLy.setOnClickListener(null);
    viewLevelLy = null;
    viewLlSetting.setOnClickListener(null);
    viewLlSetting = null;
    viewLlFeedBack.setOnClickListener(null);
    viewLlFeedBack = null;
    viewCpLy.setOnClickListener(null);
    viewCpLy = null;
    viewLlFansMedal.setOnClickListener(null);
    viewLlFansMedal = null;
    viewLlUserAccessView.setOnClickListener(null);
    viewLlUserAccessView = null;
    viewItemViewTask.setOnClickListener(null);
    viewItemViewTask = null;
    viewTxtUserStartOrder.setOnClickListener(null);
    viewTxtUserStartOrder = null;
    viewTxtUserLivePlayer.setOnClickListener(null);
    viewTxtUserLivePlayer = null;
    viewLlMyRoom.setOnClickListener(null);
    viewLlMyRoom = null;
    viewImageSignIn.setOnClickListener(null);
    viewImageSignIn = null;
    viewLlTask.setOnClickListener(null);
    viewLlTask = null;
    // The click-only views are reached only through these fields, since the fragment holds no
    // field for them.
    viewLlMyWallet.setOnClickListener(null);
    viewLlMyWallet = null;
    viewLlTrack.setOnClickListener(null);
    viewLlTrack = null;
    viewTvIdCopy.setOnClickListener(null);
    viewTvIdCopy = null;
    viewLlNoble.setOnClickListener(null);
    viewLlNoble = null;
  }
}
