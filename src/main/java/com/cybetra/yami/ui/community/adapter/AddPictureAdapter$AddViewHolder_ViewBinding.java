/*
 * Fills the single image field of the "add more" item from its item view and clears it again on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.cybetra.yami.ui.community.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class AddPictureAdapter$AddViewHolder_ViewBinding implements Unbinder {
  private AddPictureAdapter.AddViewHolder target;

  @UiThread
  public AddPictureAdapter$AddViewHolder_ViewBinding(AddPictureAdapter.AddViewHolder target,
      View source) {
    this.target = target;

    // The search root is the item view passed in, not a window, so each holder binds to its own
    // row. A missing id throws.
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'imgPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPictureAdapter.AddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPicture = null;
  }
}
