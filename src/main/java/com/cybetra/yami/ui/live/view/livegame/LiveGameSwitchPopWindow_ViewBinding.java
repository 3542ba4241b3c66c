/*
 * Binds the popup's single switch field by id and clears it on unbind. A missing view or a view of
 * the wrong type throws during binding, and calling unbind a second time throws because the target
 * reference has already been cleared.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LiveGameSwitchPopWindow_ViewBinding implements Unbinder {
  private LiveGameSwitchPopWindow target;

  @UiThread
  public LiveGameSwitchPopWindow_ViewBinding(LiveGameSwitchPopWindow target, View source) {
    this.target = target;

    target.mGameSwitch = Utils.findRequiredViewAsType(source, R.id.game_switch, "field 'mGameSwitch'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveGameSwitchPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameSwitch = null;
  }
}
