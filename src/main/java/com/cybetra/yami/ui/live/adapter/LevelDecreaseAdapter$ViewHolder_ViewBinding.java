/*
 * Generated ButterKnife binding for LevelDecreaseAdapter.ViewHolder. The constructor looks up
 * three required views by id and assigns them to the holder's fields, failing if one is absent or
 * of the wrong type. unbind sets those fields back to null.
 */
package com.cybetra.yami.ui.live.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.widget.MedalSignView;

public class LevelDecreaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LevelDecreaseAdapter.ViewHolder target;

  @UiThread
  public LevelDecreaseAdapter$ViewHolder_ViewBinding(LevelDecreaseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mMedalSignView = Utils.findRequiredViewAsType(source, R.id.medal_sign_view, "field 'mMedalSignView'", MedalSignView.class);
    target.mTextCurrentLevel = Utils.findRequiredViewAsType(source, R.id.text_current_level, "field 'mTextCurrentLevel'", TextView.class);
    target.mButtonGoToOther = Utils.findRequiredViewAsType(source, R.id.button_go_to_other, "field 'mButtonGoToOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelDecreaseAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMedalSignView = null;
    target.mTextCurrentLevel = null;
    target.mButtonGoToOther = null;
  }
}
