/*
 * Connects an EditUserInfoActivity to the views of its layout and clears those links again. The
 * constructor finds each view by id, assigns it to the activity's matching field and, for the
 * clickable ones, installs a listener that forwards the click to the activity's single onClick
 * method. The binder keeps the raw clickable views in its own fields, so unbind can detach those
 * listeners after the activity's fields are nulled. Calls must run in order: construct once after
 * the layout is inflated, then unbind once.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.common.widget.titlebar.TitleBar;

import pl.droidsonroids.gif.GifImageView;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which uses null here to mean the bindings are already
   * cleared.
   */
  private EditUserInfoActivity target;

  /**
   * Each of these thirteen fields holds one of the thirteen views that got a click listener, kept
   * apart from the activity's typed fields so unbind can still reach them to remove the listener.
   */
  private View viewConstellationTv;

  private View viewLlHead;

  private View viewModifyNickNameLy;

  private View viewImgAdd;

  private View viewSignLy;

  private View viewModifyBirthdayLy;

  private View viewHobbyLy;

  private View viewImgDelete1;

  private View viewImgDelete2;

  private View viewImgUserHead2Add;

  private View viewImgUserVoice;

  private View viewImgUserVoiceBg;

  private View viewTvVoiceState;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise every required lookup fails.
   */
  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds thirty activity fields from source, and on thirteen of them also sets a click listener.
   * Any missing id or mismatched view type stops construction with an exception, leaving later
   * fields unbound.
   */
  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which must be found as a plain View first so it can be both
    // cast into the activity field and remembered here for unbind.
    View view;
    // ButterKnife's required lookup throws if the id is absent from source; the quoted string
    // names the field in that error message.
    target.mUserIconIv = Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'mUserIconIv'", CircleImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.user_birthday_tv, "field 'mTvBirthday'", TextView.class);
    target.mSaleTv = Utils.findRequiredViewAsType(source, R.id.sale_tv, "field 'mSaleTv'", TextView.class);
    target.mSignTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'mSignTv'", TextView.class);
    // The description mentions both the field and the method, so a lookup failure shows that the
    // click handler was also affected.
    view = Utils.findRequiredView(source, R.id.constellation_tv, "field 'mConstellationTv' and method 'onClick'");
    target.mConstellationTv = Utils.castView(view, R.id.constellation_tv, "field 'mConstellationTv'", TextView.class);
    // Remembered so unbind can remove this listener.
    viewConstellationTv = view;
    // ButterKnife's debouncing listener lets one click through and ignores more until the main
    // thread re-enables it, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen listeners call the same target.onClick, so the activity must branch on the
        // clicked view's id; adding a clickable view here means adding a case there.
        target.onClick(v);
      }
    });
    target.mHobbyTv = Utils.findRequiredViewAsType(source, R.id.hobby_tv, "field 'mHobbyTv'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onClick'");
    target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    viewLlHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_nick_name_ly, "field 'modifyNickNameLy' and method 'onClick'");
    target.modifyNickNameLy = Utils.castView(view, R.id.modify_nick_name_ly, "field 'modifyNickNameLy'", LinearLayout.class);
    viewModifyNickNameLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_ly, "field 'signLy' and method 'onClick'");
    target.signLy = Utils.castView(view, R.id.sign_ly, "field 'signLy'", LinearLayout.class);
    viewSignLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_birthday_ly, "field 'modifyBirthdayLy' and method 'onClick'");
    target.modifyBirthdayLy = Utils.castView(view, R.id.modify_birthday_ly, "field 'modifyBirthdayLy'", LinearLayout.class);
    viewModifyBirthdayLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hobby_ly, "field 'hobbyLy' and method 'onClick'");
    target.hobbyLy = Utils.castView(view, R.id.hobby_ly, "field 'hobbyLy'", LinearLayout.class);
    viewHobbyLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.llPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'llPicture'", LinearLayout.class);
    // The two delete icons and the add icons below are clickable, while the picture holders and
    // state labels around them are only bound, not listened to.
    view = Utils.findRequiredView(source, R.id.img_delete1, "field 'imgDelete1' and method 'onClick'");
    target.imgDelete1 = Utils.castView(view, R.id.img_delete1, "field 'imgDelete1'", ImageView.class);
    viewImgDelete1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgUserHead1 = Utils.findRequiredViewAsType(source, R.id.img_user_head1, "field 'imgUserHead1'", RadiusImageView.class);
    target.rlUserImg1 = Utils.findRequiredViewAsType(source, R.id.rl_user_img1, "field 'rlUserImg1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_delete2, "field 'imgDelete2' and method 'onClick'");
    target.imgDelete2 = Utils.castView(view, R.id.img_delete2, "field 'imgDelete2'", ImageView.class);
    viewImgDelete2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgUserHead2 = Utils.findRequiredViewAsType(source, R.id.img_user_head2, "field 'imgUserHead2'", RadiusImageView.class);
    target.rlUserImg2 = Utils.findRequiredViewAsType(source, R.id.rl_user_img2, "field 'rlUserImg2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'img_add' and method 'onClick'");
    target.img_add = Utils.castView(view, R.id.img_add, "field 'img_add'", ImageView.class);
    viewImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user_head2_add, "field 'img_user_head2_add' and method 'onClick'");
    target.img_user_head2_add = Utils.castView(view, R.id.img_user_head2_add, "field 'img_user_head2_add'", ImageView.class);
    viewImgUserHead2Add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both the voice image and its background forward clicks, so either area triggers the same
    // onClick with a different view id.
    view = Utils.findRequiredView(source, R.id.img_user_voice, "field 'mImgUserVoice' and method 'onClick'");
    target.mImgUserVoice = Utils.castView(view, R.id.img_user_voice, "field 'mImgUserVoice'", RadiusImageView.class);
    viewImgUserVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user_voice_bg, "field 'mImgUserVoiceBg' and method 'onClick'");
    target.mImgUserVoiceBg = Utils.castView(view, R.id.img_user_voice_bg, "field 'mImgUserVoiceBg'", RadiusImageView.class);
    viewImgUserVoiceBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_state, "field 'tv_voice_state' and method 'onClick'");
    target.tv_voice_state = Utils.castView(view, R.id.tv_voice_state, "field 'tv_voice_state'", TextView.class);
    viewTvVoiceState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_appearance = Utils.findRequiredViewAsType(source, R.id.ll_appearance, "field 'll_appearance'", LinearLayout.class);
    target.tvImgState1 = Utils.findRequiredViewAsType(source, R.id.tv_img_state_1, "field 'tvImgState1'", TextView.class);
    target.tvImgState2 = Utils.findRequiredViewAsType(source, R.id.tv_img_state_2, "field 'tvImgState2'", TextView.class);
    // The field name and the id differ here, so a search for one will not find the other.
    target.mImgAvatarPendant = Utils.findRequiredViewAsType(source, R.id.img_avatar_border, "field 'mImgAvatarPendant'", GifImageView.class);
  }

  /**
   * The required order of steps is to read target, reject a second call, then null target before
   * clearing anything. A second unbind therefore throws instead of touching nulled views.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding the view tree after unbind.
    target.mUserIconIv = null;
    target.mNickNameTv = null;
    target.mTvBirthday = null;
    target.mSaleTv = null;
    target.mSignTv = null;
    target.mConstellationTv = null;
    target.mHobbyTv = null;
    target.titleBar = null;
    target.llHead = null;
    target.modifyNickNameLy = null;
    target.signLy = null;
    target.modifyBirthdayLy = null;
    target.hobbyLy = null;
    target.tvNumber = null;
    target.llPicture = null;
    target.imgDelete1 = null;
    target.imgUserHead1 = null;
    target.rlUserImg1 = null;
    target.imgDelete2 = null;
    target.imgUserHead2 = null;
    target.rlUserImg2 = null;
    target.img_add = null;
    target.img_user_head2_add = null;
    target.mImgUserVoice = null;
    target.mImgUserVoiceBg = null;
    target.tv_voice_state = null;
    target.ll_appearance = null;
    target.tvImgState1 = null;
    target.tvImgState2 = null;
    target.mImgAvatarPendant = null;

    // Each listener's anonymous class captures the activity, so removing the listener cuts that
    // reference from the view; the view field is then nulled as well.
    viewConstellationTv.setOnClickListener(null);
    viewConstellationTv = null;
    viewLlHead.setOnClickListener(null);
    viewLlHead = null;
    viewModifyNickNameLy.setOnClickListener(null);
    viewModifyNickNameLy = null;
    viewSignLy.setOnClickListener(null);
    viewSignLy = null;
    viewModifyBirthdayLy.setOnClickListener(null);
    viewModifyBirthdayLy = null;
    viewHobbyLy.setOnClickListener(null);
    viewHobbyLy = null;
    viewImgDelete1.setOnClickListener(null);
    viewImgDelete1 = null;
    viewImgDelete2.setOnClickListener(null);
    viewImgDelete2 = null;
    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;
    viewImgUserHead2Add.setOnClickListener(null);
    viewImgUserHead2Add = null;
    viewImgUserVoice.setOnClickListener(null);
    viewImgUserVoice = null;
    viewImgUserVoiceBg.setOnClickListener(null);
    viewImgUserVoiceBg = null;
    viewTvVoiceState.setOnClickListener(null);
    viewTvVoiceState = null;
  }
}
