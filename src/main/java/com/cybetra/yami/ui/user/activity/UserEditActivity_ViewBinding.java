/*
 * Connects UserEditActivity to its layout: the constructor finds the nickname field and the three
 * clickable views by id, stores them on the activity and sends their clicks to onViewClicked
 * through debouncing listeners. unbind undoes this once, clearing the fields and listeners; a
 * second call throws IllegalStateException.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.widget.ClearEditText;

public class UserEditActivity_ViewBinding implements Unbinder {
  private UserEditActivity target;

  private View viewTvSave;

  private View viewImgBoy;

  private View viewImgGirl;

  @UiThread
  public UserEditActivity_ViewBinding(UserEditActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    View view;
    // The nickname field needs no click listener, so only the field is assigned.
    target.etUserNick = Utils.findRequiredViewAsType(source, R.id.et_user_nick, "field 'etUserNick'", ClearEditText.class);
    // tv_save serves as both the tvSave field and a click source; the description names both for
    // the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_boy, "field 'imgBoy' and method 'onViewClicked'");
    target.imgBoy = Utils.castView(view, R.id.img_boy, "field 'imgBoy'", ImageView.class);
    viewImgBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_girl, "field 'imgGirl' and method 'onViewClicked'");
    target.imgGirl = Utils.castView(view, R.id.img_girl, "field 'imgGirl'", ImageView.class);
    viewImgGirl = view;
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
    UserEditActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserNick = null;
    target.tvSave = null;
    target.imgBoy = null;
    target.imgGirl = null;

    // Removing the listeners drops the views' references back to the activity.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewImgBoy.setOnClickListener(null);
    viewImgBoy = null;
    viewImgGirl.setOnClickListener(null);
    viewImgGirl = null;
  }
}
