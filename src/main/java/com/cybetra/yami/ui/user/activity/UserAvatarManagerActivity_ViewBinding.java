/*
 * Binds UserAvatarManagerActivity's list, refresh layout, avatar, count text, pendant image, empty
 * view and save text to its fields. Clicks on save, cancel and the edit area go to onViewClick
 * through debouncing listeners. unbind reverses this once, and a second call throws.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

import pl.droidsonroids.gif.GifImageView;

public class UserAvatarManagerActivity_ViewBinding implements Unbinder {
  private UserAvatarManagerActivity target;

  /**
   * The three clickable views are held here so unbind can remove their listeners. Cancel and edit
   * have no field on the activity.
   */
  private View viewSave;

  private View viewCancel;

  private View viewEdit;

  @UiThread
  public UserAvatarManagerActivity_ViewBinding(UserAvatarManagerActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAvatarManagerActivity_ViewBinding(final UserAvatarManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerViewAvatar = Utils.findRequiredViewAsType(source, R.id.recycler_view_avatar, "field 'mRecyclerViewAvatar'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTxtAvatarNumber = Utils.findRequiredViewAsType(source, R.id.txt_avatar_number, "field 'mTxtAvatarNumber'", TextView.class);
    // A missing ID, or a view that is not a GifImageView, makes this throw IllegalStateException
    // naming the quoted field.
    target.mImgMyPendant = Utils.findRequiredViewAsType(source, R.id.img_avatar_pendant, "field 'mImgMyPendant'", GifImageView.class);
    target.mLayoutEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_empty_view, "field 'mLayoutEmptyView'", ConstraintLayout.class);
    // Save is both a field and a click source: it is found once and cast to TextView, and the same
    // view gets the listener.
    view = Utils.findRequiredView(source, R.id.txt_save, "field 'mTxtSave' and method 'onViewClick'");
    target.mTxtSave = Utils.castView(view, R.id.txt_save, "field 'mTxtSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Cancel and edit are bound only for clicks. onViewClick switches on the view ID, so these IDs
    // must match its cases.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onViewClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout_edit, "method 'onViewClick'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAvatarManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeat call fails at the check above instead of touching fields that are
    // already cleared.
    this.target = null;

    target.mRecyclerViewAvatar = null;
    target.mSmartRefreshLayout = null;
    target.mImgAvatar = null;
    target.mTxtAvatarNumber = null;
    // After this, updateHeadFrame finds a null pendant view and skips its work.
    target.mImgMyPendant = null;
    target.mLayoutEmptyView = null;
    target.mTxtSave = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}
