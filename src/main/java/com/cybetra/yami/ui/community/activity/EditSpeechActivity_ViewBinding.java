/*
 * Binds the edit screen's views to its fields and routes clicks to onViewClicked, in the
 * ButterKnife style. The constructor looks up each view by id under the given root, failing if a
 * required one is absent or of the wrong type. It installs a debouncing click listener on the
 * seven clickable views. Those views are also kept in fields so unbind can detach the listeners
 * after clearing the target's references, and unbind may run only once.
 */
package com.cybetra.yami.ui.community.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.community.ui.AddPictureView;
import com.cybetra.yami.ui.community.ui.EmojiView;
import com.cybetra.yami.ui.community.ui.RecordView;
import com.cybetra.yami.ui.community.ui.SubmitVideoView;
import com.cybetra.yami.ui.community.ui.SubmitVoice;
import com.cybetra.yami.ui.community.ui.SwitchKeyboardView;

public class EditSpeechActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as released.
   */
  private EditSpeechActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View viewLlAddPicture;

  private View viewLlAddVoice;

  private View viewTvSubmit;

  private View viewImgBack;

  private View viewImageClose;

  private View viewLlAddVideo;

  private View viewLayoutSkill;

  @UiThread
  public EditSpeechActivity_ViewBinding(EditSpeechActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSpeechActivity_ViewBinding(final EditSpeechActivity target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_content_tip, "field 'tvTip'", TextView.class);
    target.viewAddPicture = Utils.findRequiredViewAsType(source, R.id.view_add_picture, "field 'viewAddPicture'", AddPictureView.class);
    // Lookup and cast are split so one view gets both a field and a listener; the description
    // string names both for the error raised when it is missing.
    view = Utils.findRequiredView(source, R.id.ll_add_picture, "field 'llAddPicture' and method 'onViewClicked'");
    target.llAddPicture = Utils.castView(view, R.id.ll_add_picture, "field 'llAddPicture'", LinearLayout.class);
    viewLlAddPicture = view;
    // Drops clicks that follow too closely, then forwards the clicked view to onViewClicked, whose
    // id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_voice, "field 'llAddVoice' and method 'onViewClicked'");
    target.llAddVoice = Utils.castView(view, R.id.ll_add_voice, "field 'llAddVoice'", LinearLayout.class);
    viewLlAddVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llChoseType = Utils.findRequiredViewAsType(source, R.id.ll_chose_type, "field 'llChoseType'", LinearLayout.class);
    target.viewRecord = Utils.findRequiredViewAsType(source, R.id.view_record, "field 'viewRecord'", RecordView.class);
    target.viewSubmitVoice = Utils.findRequiredViewAsType(source, R.id.view_submit_voice, "field 'viewSubmitVoice'", SubmitVoice.class);
    target.viewSubmitVideo = Utils.findRequiredViewAsType(source, R.id.view_submit_video, "field 'viewSubmitVideo'", SubmitVideoView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.imgChoseTip = Utils.findRequiredViewAsType(source, R.id.img_chose_tip, "field 'imgChoseTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", SwitchKeyboardView.class);
    target.viewEmoji = Utils.findRequiredViewAsType(source, R.id.view_emoji, "field 'viewEmoji'", EmojiView.class);
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mImageIcon'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "field 'mImageClose' and method 'onViewClicked'");
    target.mImageClose = Utils.castView(view, R.id.image_close, "field 'mImageClose'", ImageView.class);
    viewImageClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_skill, "field 'mCardView'", CardView.class);
    // ll_add_video and layout_skill get only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.ll_add_video, "method 'onViewClicked'");
    viewLlAddVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_skill, "method 'onViewClicked'");
    viewLayoutSkill = view;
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
    EditSpeechActivity target = this.target;
    // A second call fails instead of clearing the references again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled the activity no longer holds the views, so code running later must
    // check for null, as getContent and the lifecycle methods do.
    target.tvTip = null;
    target.viewAddPicture = null;
    target.llAddPicture = null;
    target.llAddVoice = null;
    target.llChoseType = null;
    target.viewRecord = null;
    target.viewSubmitVoice = null;
    target.viewSubmitVideo = null;
    target.tvSubmit = null;
    target.etContent = null;
    target.imgChoseTip = null;
    target.imgBack = null;
    target.viewKeyboard = null;
    target.viewEmoji = null;
    target.mImageIcon = null;
    target.mTextName = null;
    target.mImageClose = null;
    target.mCardView = null;

    // Removing the listeners stops the views from reaching the activity through the anonymous
    // listeners.
    viewLlAddPicture.setOnClickListener(null);
    viewLlAddPicture = null;
    viewLlAddVoice.setOnClickListener(null);
    viewLlAddVoice = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImageClose.setOnClickListener(null);
    viewImageClose = null;
    viewLlAddVideo.setOnClickListener(null);
    viewLlAddVideo = null;
    viewLayoutSkill.setOnClickListener(null);
    viewLayoutSkill = null;
  }
}
