/*
 * Connects the chat room settings screen to its layout. It looks up each view by id and stores
 * fifteen of them in fields of the target activity. It gives ten clickable views a debouncing
 * listener that forwards every click to the activity's single onClick(View) method. It keeps its
 * own reference to each clickable view so unbind() can later detach those listeners. Construction
 * needs the layout already in place, and unbind() may run only once, because a second call throws.
 */
package com.cybetra.yami.ui.chatroom.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.garrolia.pick.im.emoji.EmojiIconEditText;
import com.cybetra.yami.R;
import com.kyleduo.switchbutton.SwitchButton;

public class ChatRoomSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private ChatRoomSettingActivity target;

  /**
   * Each view* field holds a view that received a click listener here, so unbind() can remove that
   * listener; the activity keeps only some of these views as its own fields.
   */
  private View viewCoverIv;

  private View viewWheatModelTv;

  private View viewFreeModelTv;

  private View viewNoticeTitleTv;

  private View viewSaveContentTv;

  private View viewModeNormal;

  private View viewModeFriends;

  private View viewBackIv;

  private View viewCoverFrame;

  private View viewModifyCoverTv;

  @UiThread
  public ChatRoomSettingActivity_ViewBinding(ChatRoomSettingActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomSettingActivity_ViewBinding(final ChatRoomSettingActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener: it is looked up once, cast
    // into the activity field, saved for unbind(), then given its listener.
    View view;
    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent or
    // the view has another type, so the layout and these field types must stay in step.
    target.mContainerLy = Utils.findRequiredViewAsType(source, R.id.constraint_ly, "field 'mContainerLy'", ConstraintLayout.class);
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'mTitleEt'", EmojiIconEditText.class);
    target.mTitleInputNumberTv = Utils.findRequiredViewAsType(source, R.id.title_input_number_tv, "field 'mTitleInputNumberTv'", TextView.class);
    // The description names both the field and onClick, so an error for a missing cover_iv names
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.cover_iv, "field 'mCoverIv' and method 'onClick'");
    target.mCoverIv = Utils.castView(view, R.id.cover_iv, "field 'mCoverIv'", RadiusImageView.class);
    viewCoverIv = view;
    // All ten listeners forward to the same target.onClick, which must tell views apart by their
    // id; the debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCheckStatusTv = Utils.findRequiredViewAsType(source, R.id.check_status_tv, "field 'mCheckStatusTv'", TextView.class);
    target.mChatRoomLockCb = Utils.findRequiredViewAsType(source, R.id.chat_room_lock_cb, "field 'mChatRoomLockCb'", SwitchButton.class);
    target.mRecommendShowCb = Utils.findRequiredViewAsType(source, R.id.recommend_show_cb, "field 'mRecommendShowCb'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.wheat_model_tv, "field 'mWheatModelTv' and method 'onClick'");
    target.mWheatModelTv = Utils.castView(view, R.id.wheat_model_tv, "field 'mWheatModelTv'", RadiusTextView.class);
    viewWheatModelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_model_tv, "field 'mFreeModelTv' and method 'onClick'");
    target.mFreeModelTv = Utils.castView(view, R.id.free_model_tv, "field 'mFreeModelTv'", RadiusTextView.class);
    viewFreeModelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPublicScreenCb = Utils.findRequiredViewAsType(source, R.id.public_screen_cb, "field 'mPublicScreenCb'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.notice_title_tv, "field 'mNoticeTitleTv' and method 'onClick'");
    target.mNoticeTitleTv = Utils.castView(view, R.id.notice_title_tv, "field 'mNoticeTitleTv'", TextView.class);
    viewNoticeTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_content_tv, "field 'mSaveContentTv' and method 'onClick'");
    target.mSaveContentTv = Utils.castView(view, R.id.save_content_tv, "field 'mSaveContentTv'", TextView.class);
    viewSaveContentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_normal, "field 'mTvModeNoraml' and method 'onClick'");
    target.mTvModeNoraml = Utils.castView(view, R.id.tv_mode_normal, "field 'mTvModeNoraml'", RadiusTextView.class);
    viewModeNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_friends, "field 'mTvModeFriends' and method 'onClick'");
    target.mTvModeFriends = Utils.castView(view, R.id.tv_mode_friends, "field 'mTvModeFriends'", RadiusTextView.class);
    viewModeFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mClMode = Utils.findRequiredViewAsType(source, R.id.cl_mode, "field 'mClMode'", ConstraintLayout.class);
    // The back button, the cover frame and the modify-cover view get only a click listener and are
    // not stored in the activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_frame_view, "method 'onClick'");
    viewCoverFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_cover_tv, "method 'onClick'");
    viewModifyCoverTv = view;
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
    ChatRoomSettingActivity target = this.target;
    // Reading target and clearing it first makes a second unbind fail fast instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the bound views.
    target.mContainerLy = null;
    target.mTitleEt = null;
    target.mTitleInputNumberTv = null;
    target.mCoverIv = null;
    target.mCheckStatusTv = null;
    target.mChatRoomLockCb = null;
    target.mRecommendShowCb = null;
    target.mWheatModelTv = null;
    target.mFreeModelTv = null;
    target.mPublicScreenCb = null;
    target.mNoticeTitleTv = null;
    target.mSaveContentTv = null;
    target.mTvModeNoraml = null;
    target.mTvModeFriends = null;
    target.mClMode = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, which captured target.
    viewCoverIv.setOnClickListener(null);
    viewCoverIv = null;
    viewWheatModelTv.setOnClickListener(null);
    viewWheatModelTv = null;
    viewFreeModelTv.setOnClickListener(null);
    viewFreeModelTv = null;
    viewNoticeTitleTv.setOnClickListener(null);
    viewNoticeTitleTv = null;
    viewSaveContentTv.setOnClickListener(null);
    viewSaveContentTv = null;
    viewModeNormal.setOnClickListener(null);
    viewModeNormal = null;
    viewModeFriends.setOnClickListener(null);
    viewModeFriends = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewCoverFrame.setOnClickListener(null);
    viewCoverFrame = null;
    viewModifyCoverTv.setOnClickListener(null);
    viewModifyCoverTv = null;
  }
}
