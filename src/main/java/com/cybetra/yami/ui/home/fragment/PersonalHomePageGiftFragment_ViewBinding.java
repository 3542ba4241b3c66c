/*
 * Looks up the gift fragment's empty-state layout, gift list and empty-state title in the inflated
 * layout and assigns them to its fields. unbind nulls them again. No click listeners are bound, so
 * unbind only clears the fields and the stored target.
 */
package com.cybetra.yami.ui.home.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class PersonalHomePageGiftFragment_ViewBinding implements Unbinder {
  private PersonalHomePageGiftFragment target;

  @UiThread
  public PersonalHomePageGiftFragment_ViewBinding(PersonalHomePageGiftFragment target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view is not of the field's type.
    target.mLLViewEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLLViewEmpty'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_gift, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmptyTitle = Utils.findRequiredViewAsType(source, R.id.txt_empty_title, "field 'mTxtEmptyTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomePageGiftFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLViewEmpty = null;
    target.mRecyclerView = null;
    target.mTxtEmptyTitle = null;
  }
}
