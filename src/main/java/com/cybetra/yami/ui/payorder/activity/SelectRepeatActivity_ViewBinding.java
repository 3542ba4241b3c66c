/*
 * Binds the views of SelectRepeatActivity's layout to its fields and sends clicks on seven day
 * rows to its OnClick method. unbind undoes all of it. The constructor fills fourteen day text and
 * image fields plus the title bar, then looks up seven row containers, keeps them and gives each a
 * click listener. unbind clears the activity's fields, detaches and drops the row listeners, and
 * may run only once per binding.
 */
package com.cybetra.yami.ui.payorder.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.titlebar.TitleBar;

public class SelectRepeatActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private SelectRepeatActivity target;

  /**
   * Monday row container, kept only so unbind can detach its click listener. The six fields below
   * do the same for the other days.
   */
  private View mondayView;

  private View tuesdayView;

  private View wednesdayView;

  private View thursdayView;

  private View fridayView;

  private View saturdayView;

  private View sundayView;

  @UiThread
  public SelectRepeatActivity_ViewBinding(SelectRepeatActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRepeatActivity_ViewBinding(final SelectRepeatActivity target, View source) {
    this.target = target;

    // Scratch holder reused for each row before it is copied into that row's own field.
    View view;
    // Each required lookup checks the view's type, and the description string names the field in
    // the error raised when the id is missing or the type does not match.
    target.mMondayTv = Utils.findRequiredViewAsType(source, R.id.monday_tv, "field 'mMondayTv'", TextView.class);
    target.mMondayIv = Utils.findRequiredViewAsType(source, R.id.monday_iv, "field 'mMondayIv'", ImageView.class);
    target.mTuesdayTv = Utils.findRequiredViewAsType(source, R.id.tuesday_tv, "field 'mTuesdayTv'", TextView.class);
    target.mTuesdayIv = Utils.findRequiredViewAsType(source, R.id.tuesday_iv, "field 'mTuesdayIv'", ImageView.class);
    target.mWednesdayTv = Utils.findRequiredViewAsType(source, R.id.wednesday_tv, "field 'mWednesdayTv'", TextView.class);
    target.mWednesdayIv = Utils.findRequiredViewAsType(source, R.id.wednesday_iv, "field 'mWednesdayIv'", ImageView.class);
    target.mThursdayTv = Utils.findRequiredViewAsType(source, R.id.thursday_tv, "field 'mThursdayTv'", TextView.class);
    target.mThursdayIv = Utils.findRequiredViewAsType(source, R.id.thursday_iv, "field 'mThursdayIv'", ImageView.class);
    target.mFridayTv = Utils.findRequiredViewAsType(source, R.id.friday_tv, "field 'mFridayTv'", TextView.class);
    target.mFridayIv = Utils.findRequiredViewAsType(source, R.id.friday_iv, "field 'mFridayIv'", ImageView.class);
    target.mSaturdayTv = Utils.findRequiredViewAsType(source, R.id.saturday_tv, "field 'mSaturdayTv'", TextView.class);
    target.mSaturdayIv = Utils.findRequiredViewAsType(source, R.id.saturday_iv, "field 'mSaturdayIv'", ImageView.class);
    target.mSundayTv = Utils.findRequiredViewAsType(source, R.id.sunday_tv, "field 'mSundayTv'", TextView.class);
    target.mSundayIv = Utils.findRequiredViewAsType(source, R.id.sunday_iv, "field 'mSundayIv'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // Row containers are bound as plain View because they are used only to receive clicks.
    view = Utils.findRequiredView(source, R.id.monday_ly, "method 'OnClick'");
    mondayView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it forwards to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven rows share one handler and pass the tapped row in, so the activity must tell
        // the days apart from that view.
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuesday_ly, "method 'OnClick'");
    tuesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wednesday_ly, "method 'OnClick'");
    wednesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.thursday_ly, "method 'OnClick'");
    thursdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.friday_ly, "method 'OnClick'");
    fridayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.saturday_ly, "method 'OnClick'");
    saturdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sunday_ly, "method 'OnClick'");
    sundayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  /**
   * Reverses the constructor's bindings so the activity's fields and the row listeners stop
   * referencing the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectRepeatActivity target = this.target;
    // A second call finds target already cleared by the first and fails here instead of touching
    // null row fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means code that runs after unbind sees null rather than views
    // from a torn-down layout.
    target.mMondayTv = null;
    target.mMondayIv = null;
    target.mTuesdayTv = null;
    target.mTuesdayIv = null;
    target.mWednesdayTv = null;
    target.mWednesdayIv = null;
    target.mThursdayTv = null;
    target.mThursdayIv = null;
    target.mFridayTv = null;
    target.mFridayIv = null;
    target.mSaturdayTv = null;
    target.mSaturdayIv = null;
    target.mSundayTv = null;
    target.mSundayIv = null;
    target.mTitleBar = null;

    // Each listener captures the activity, so it is detached before the reference is dropped,
    // which breaks the path from the view back to the activity.
    mondayView.setOnClickListener(null);
    mondayView = null;
    tuesdayView.setOnClickListener(null);
    tuesdayView = null;
    wednesdayView.setOnClickListener(null);
    wednesdayView = null;
    thursdayView.setOnClickListener(null);
    thursdayView = null;
    fridayView.setOnClickListener(null);
    fridayView = null;
    saturdayView.setOnClickListener(null);
    saturdayView = null;
    sundayView.setOnClickListener(null);
    sundayView = null;
  }
}
