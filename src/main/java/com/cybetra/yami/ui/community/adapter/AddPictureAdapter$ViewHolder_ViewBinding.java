/*
 * Fills the picture, delete and body fields of a thumbnail item from its item view, and clears all
 * three on unbind. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.cybetra.yami.ui.community.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

public class AddPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddPictureAdapter.ViewHolder target;

  @UiThread
  public AddPictureAdapter$ViewHolder_ViewBinding(AddPictureAdapter.ViewHolder target, View source) {
    this.target = target;

    // The cast requires the layout's img_picture to be a RadiusImageView, even though the "add
    // more" item uses a plain ImageView under the same id.
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'imgPicture'", RadiusImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.rlBody = Utils.findRequiredViewAsType(source, R.id.rl_body, "field 'rlBody'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPictureAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast rather than null the holder's fields
    // twice.
    this.target = null;

    target.imgPicture = null;
    target.imgDelete = null;
    target.rlBody = null;
  }
}
