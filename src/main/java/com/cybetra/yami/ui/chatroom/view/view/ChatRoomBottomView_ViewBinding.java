/*
 * Binds a ChatRoomBottomView's fields and click handling to views in its inflated layout, in the
 * ButterKnife Unbinder style. The constructor looks each view up by id in the source view, casts
 * it where the field has a specific type and stores it in the target's field. For nine clickable
 * views it also attaches a debouncing listener that forwards every click to target.onViewClicked.
 * Those nine views are kept in this object's own fields so that unbind, which must run after the
 * constructor and only once, can null the target's sixteen view fields and detach each listener.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class ChatRoomBottomView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private ChatRoomBottomView target;

  /**
   * This and the other *View fields hold the views that got a click listener, kept only so unbind
   * can remove the listener; ivMoreView has no matching target field.
   */
  private View imgGiftView;

  private View ivUpMicView;

  private View ivMicView;

  private View ivVoiceView;

  private View imgPrivateMessageView;

  private View ivExpressionView;

  private View imgInputView;

  private View ivFirstRechargeRightView;

  private View ivMoreView;

  @UiThread
  public ChatRoomBottomView_ViewBinding(ChatRoomBottomView target) {
    // Uses the target itself as the root to search, so the layout must already be inflated into
    // it.
    this(target, target);
  }

  @UiThread
  public ChatRoomBottomView_ViewBinding(final ChatRoomBottomView target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the target field, remembered
    // for unbind and given its listener.
    View view;
    // A missing id makes findRequiredView throw IllegalStateException, with the quoted text naming
    // the field or method that needed it, so every id here has to exist in the target's layout.
    view = Utils.findRequiredView(source, R.id.img_gift, "field 'imgGift' and method 'onViewClicked'");
    target.imgGift = Utils.castView(view, R.id.img_gift, "field 'imgGift'", ImageView.class);
    imgGiftView = view;
    // The debouncing base class drops rapid repeat clicks before doClick runs; every bound click
    // lands in the single onViewClicked, which has to tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling go through findRequiredViewAsType, which looks up and casts in
    // one step; a view of another type fails the cast with IllegalStateException.
    target.rlDownInput = Utils.findRequiredViewAsType(source, R.id.rl_down_input, "field 'rlDownInput'", LinearLayout.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.imgCloseReminder = Utils.findRequiredViewAsType(source, R.id.img_close_reminder, "field 'imgCloseReminder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMicSwitch' and method 'onViewClicked'");
    target.ivMicSwitch = Utils.castView(view, R.id.iv_mic, "field 'ivMicSwitch'", ImageView.class);
    ivMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoiceSwitch' and method 'onViewClicked'");
    target.ivVoiceSwitch = Utils.castView(view, R.id.iv_voice, "field 'ivVoiceSwitch'", ImageView.class);
    ivVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCloseReminder = Utils.findRequiredViewAsType(source, R.id.rl_close_reminder, "field 'rlCloseReminder'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_up_mic, "field 'ivUpMic' and method 'onViewClicked'");
    target.ivUpMic = Utils.castView(view, R.id.iv_up_mic, "field 'ivUpMic'", ImageView.class);
    ivUpMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMicTotal = Utils.findRequiredViewAsType(source, R.id.tv_mic_total, "field 'tvMicTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_expression, "field 'ivExpression' and method 'onViewClicked'");
    target.ivExpression = Utils.castView(view, R.id.iv_expression, "field 'ivExpression'", ImageView.class);
    ivExpressionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_input, "field 'img_input' and method 'onViewClicked'");
    target.img_input = Utils.castView(view, R.id.img_input, "field 'img_input'", ImageView.class);
    imgInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No type is given, so the field receives a plain View.
    target.mLiveNewsMsgView = Utils.findRequiredView(source, R.id.live_news_msg_view, "field 'mLiveNewsMsgView'");
    view = Utils.findRequiredView(source, R.id.img_private_message, "field 'imgPrivateMessage' and method 'onViewClicked'");
    target.imgPrivateMessage = Utils.castView(view, R.id.img_private_message, "field 'imgPrivateMessage'", ImageView.class);
    imgPrivateMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_first_recharge_right, "field 'ivRightFirstRecharge' and method 'onViewClicked'");
    target.ivRightFirstRecharge = Utils.castView(view, R.id.iv_first_recharge_right, "field 'ivRightFirstRecharge'", ImageView.class);
    ivFirstRechargeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIVMoreMsgView = Utils.findRequiredView(source, R.id.iv_more_msg_view, "field 'mIVMoreMsgView'");
    // Bound only for its click; the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomBottomView target = this.target;
    // Calling unbind a second time reaches this check and throws, because the field is nulled
    // before any view is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGift = null;
    target.rlDownInput = null;
    target.viewRoot = null;
    target.mRecyclerView = null;
    target.imgCloseReminder = null;
    target.ivMicSwitch = null;
    target.ivVoiceSwitch = null;
    target.rlCloseReminder = null;
    target.ivUpMic = null;
    target.tvMicTotal = null;
    target.ivExpression = null;
    target.img_input = null;
    target.mLiveNewsMsgView = null;
    target.imgPrivateMessage = null;
    target.ivRightFirstRecharge = null;
    target.mIVMoreMsgView = null;

    // Removing the listeners drops the anonymous classes, each of which holds the target.
    imgGiftView.setOnClickListener(null);
    imgGiftView = null;
    ivMicView.setOnClickListener(null);
    ivMicView = null;
    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
    ivUpMicView.setOnClickListener(null);
    ivUpMicView = null;
    ivExpressionView.setOnClickListener(null);
    ivExpressionView = null;
    imgInputView.setOnClickListener(null);
    imgInputView = null;
    imgPrivateMessageView.setOnClickListener(null);
    imgPrivateMessageView = null;
    ivFirstRechargeRightView.setOnClickListener(null);
    ivFirstRechargeRightView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
