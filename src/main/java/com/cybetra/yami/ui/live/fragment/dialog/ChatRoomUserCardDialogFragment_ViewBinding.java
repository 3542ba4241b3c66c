/*
 * Finds views of a user-card dialog layout and stores them, each cast to its field's type, into
 * fields of a ChatRoomUserCardDialogFragment. Eleven of these views also get a debounced click
 * listener, and every one of those listeners calls the same target.onViewClicked(View), so the
 * fragment must tell the clicks apart by the view it receives. The clickable views are also kept
 * in private fields of this class so that unbind can detach their listeners later. The constructor
 * runs on the UI thread against an already inflated layout, and unbind may be called only once.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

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

import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;
import com.kyleduo.switchbutton.SwitchButton;

import pl.droidsonroids.gif.GifImageView;

public class ChatRoomUserCardDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a second unbind call is detected.
   */
  private ChatRoomUserCardDialogFragment target;

  /**
   * Each of the eleven *ClickView fields holds a view that has a listener. The only purpose of
   * these fields is to let unbind call setOnClickListener(null) on that view.
   */
  private View txtChatClickView;

  private View txtReportClickView;

  private View llCloseClickView;

  private View imgAvatarClickView;

  private View txtUserPageClickView;

  private View txtLetterClickView;

  private View txtGiftClickView;

  private View txtManageClickView;

  private View txtLikeClickView;

  private View tvHeartClickView;

  private View ivNobilityFrameClickView;

  @UiThread
  public ChatRoomUserCardDialogFragment_ViewBinding(ChatRoomUserCardDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message if the id is missing from
    // source. findRequiredView throws rather than returning null, so a layout without this id
    // fails here, when the binding is built.
    view = Utils.findRequiredView(source, R.id.txt_chat, "field 'mTxtToChat' and method 'onViewClicked'");
    target.mTxtToChat = Utils.castView(view, R.id.txt_chat, "field 'mTxtToChat'", TextView.class);
    txtChatClickView = view;
    // The listener captures the constructor parameter target, not the this.target field. It
    // therefore keeps a reference to the fragment until unbind removes the listener, even after
    // this.target has been cleared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share this one handler. For example, a tap on txt_report reaches
        // onViewClicked with the txt_report view as p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_report, "field 'txtReport' and method 'onViewClicked'");
    target.txtReport = Utils.castView(view, R.id.txt_report, "field 'txtReport'", TextView.class);
    txtReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_close, "field 'llClose' and method 'onViewClicked'");
    target.llClose = Utils.castView(view, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    llCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    imgAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step for views that have no click
    // handler. It throws if the view is missing or is not an instance of the given class.
    target.img_dv = Utils.findRequiredViewAsType(source, R.id.img_dv, "field 'img_dv'", ImageView.class);
    target.mImgAnchor = Utils.findRequiredViewAsType(source, R.id.img_anchor, "field 'mImgAnchor'", ImageView.class);
    target.llLivingStatus = Utils.findRequiredViewAsType(source, R.id.ll_living_status, "field 'llLivingStatus'", LinearLayout.class);
    target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nickName, "field 'txtNickName'", TextView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.imgSex, "field 'mImgSex'", ImageView.class);
    target.mTxtAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTxtAge'", TextView.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    target.mTxtLevel = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'mTxtLevel'", TextView.class);
    target.mLLLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'mLLLevel'", LinearLayout.class);
    target.mTxtCollectNumber = Utils.findRequiredViewAsType(source, R.id.txt_collect_number, "field 'mTxtCollectNumber'", TextView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.mTxtId = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'mTxtId'", TextView.class);
    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mTxtDescription'", TextView.class);
    target.mAttentionNumber = Utils.findRequiredViewAsType(source, R.id.attention_tv, "field 'mAttentionNumber'", TextView.class);
    target.attentionLy = Utils.findRequiredViewAsType(source, R.id.attention_ly, "field 'attentionLy'", LinearLayout.class);
    target.mFansNumber = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'mFansNumber'", TextView.class);
    target.fansLy = Utils.findRequiredViewAsType(source, R.id.fans_ly, "field 'fansLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_user_page, "field 'txtUserPage' and method 'onViewClicked'");
    target.txtUserPage = Utils.castView(view, R.id.txt_user_page, "field 'txtUserPage'", TextView.class);
    txtUserPageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_letter, "field 'mTxtLetter' and method 'onViewClicked'");
    target.mTxtLetter = Utils.castView(view, R.id.txt_letter, "field 'mTxtLetter'", TextView.class);
    txtLetterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_gift, "field 'txtGift' and method 'onViewClicked'");
    target.txtGift = Utils.castView(view, R.id.txt_gift, "field 'txtGift'", TextView.class);
    txtGiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_manage, "field 'mTxtManage' and method 'onViewClicked'");
    // The cast here is to LinearLayout. The layout must therefore put a LinearLayout, or a
    // subclass of it, at R.id.txt_manage, or castView throws.
    target.mTxtManage = Utils.castView(view, R.id.txt_manage, "field 'mTxtManage'", LinearLayout.class);
    txtManageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgUserIdentity = Utils.findRequiredViewAsType(source, R.id.img_user_identity, "field 'mImgUserIdentity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_like, "field 'mTxtLike' and method 'onViewClicked'");
    target.mTxtLike = Utils.castView(view, R.id.txt_like, "field 'mTxtLike'", TextView.class);
    txtLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgLiveTag = Utils.findRequiredViewAsType(source, R.id.img_live_tag, "field 'mImgLiveTag'", ImageView.class);
    target.mLLSwicthButton = Utils.findRequiredViewAsType(source, R.id.ll_switch_button, "field 'mLLSwicthButton'", LinearLayout.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    target.mImgAvatarPendant = Utils.findRequiredViewAsType(source, R.id.img_avatar_pendant, "field 'mImgAvatarPendant'", GifImageView.class);
    // mViewLine and mViewHolder are bound as plain View, so no cast is checked and any view type
    // at these ids is accepted.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewHolder = Utils.findRequiredView(source, R.id.view_holder, "field 'mViewHolder'");
    view = Utils.findRequiredView(source, R.id.tv_heart, "field 'mTvHeart' and method 'onViewClicked'");
    target.mTvHeart = Utils.castView(view, R.id.tv_heart, "field 'mTvHeart'", TextView.class);
    tvHeartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlFans = Utils.findRequiredViewAsType(source, R.id.rl_fans, "field 'mRlFans'", RelativeLayout.class);
    target.mTvFansName = Utils.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'mTvFansName'", TextView.class);
    target.mImgFans = Utils.findRequiredViewAsType(source, R.id.img_fans, "field 'mImgFans'", ImageView.class);
    target.icon_nobility = Utils.findRequiredViewAsType(source, R.id.icon_nobility, "field 'icon_nobility'", ImageView.class);
    // ivNobilityFrame is the last clickable view bound. It goes to the same onViewClicked as the
    // other ten, so that handler must also handle this id.
    view = Utils.findRequiredView(source, R.id.ivNobilityFrame, "field 'ivNobilityFrame' and method 'onViewClicked'");
    target.ivNobilityFrame = Utils.castView(view, R.id.ivNobilityFrame, "field 'ivNobilityFrame'", ImageView.class);
    ivNobilityFrameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNobilityBg = Utils.findRequiredViewAsType(source, R.id.ivNobilityBg, "field 'ivNobilityBg'", ImageView.class);
    target.mImgNobleLevel = Utils.findRequiredViewAsType(source, R.id.img_noble_level, "field 'mImgNobleLevel'", ImageView.class);
    target.mImgSpecialNumber = Utils.findRequiredViewAsType(source, R.id.img_special_number, "field 'mImgSpecialNumber'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable and the field is set to null before any other work.
    // A repeated call then fails at the null check, instead of clearing the fields twice.
    ChatRoomUserCardDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's view fields to null lets the fragment stop holding views from a
    // layout that is being thrown away. Any later use of these fields will hit null.
    target.mTxtToChat = null;
    target.txtReport = null;
    target.llClose = null;
    target.imgAvatar = null;
    target.img_dv = null;
    target.mImgAnchor = null;
    target.llLivingStatus = null;
    target.txtNickName = null;
    target.mImgSex = null;
    target.mTxtAge = null;
    target.llGender = null;
    target.mTxtLevel = null;
    target.mLLLevel = null;
    target.mTxtCollectNumber = null;
    target.llCollect = null;
    target.mTxtId = null;
    target.mTxtDescription = null;
    target.mAttentionNumber = null;
    target.attentionLy = null;
    target.mFansNumber = null;
    target.fansLy = null;
    target.txtUserPage = null;
    target.mTxtLetter = null;
    target.txtGift = null;
    target.mTxtManage = null;
    target.mImgUserIdentity = null;
    target.mTxtLike = null;
    target.mImgLiveTag = null;
    target.mLLSwicthButton = null;
    target.mSwitchButton = null;
    target.mImgAvatarPendant = null;
    target.mViewLine = null;
    target.mViewHolder = null;
    target.mTvHeart = null;
    target.mRlFans = null;
    target.mTvFansName = null;
    target.mImgFans = null;
    target.icon_nobility = null;
    target.ivNobilityFrame = null;
    target.ivNobilityBg = null;
    target.mImgNobleLevel = null;
    target.mImgSpecialNumber = null;

    // Each listener holds the fragment through its captured target. Removing the listener breaks
    // that link from the view to the fragment, and setting the field to null releases the view
    // from this object.
    txtChatClickView.setOnClickListener(null);
    txtChatClickView = null;
    txtReportClickView.setOnClickListener(null);
    txtReportClickView = null;
    llCloseClickView.setOnClickListener(null);
    llCloseClickView = null;
    imgAvatarClickView.setOnClickListener(null);
    imgAvatarClickView = null;
    txtUserPageClickView.setOnClickListener(null);
    txtUserPageClickView = null;
    txtLetterClickView.setOnClickListener(null);
    txtLetterClickView = null;
    txtGiftClickView.setOnClickListener(null);
    txtGiftClickView = null;
    txtManageClickView.setOnClickListener(null);
    txtManageClickView = null;
    txtLikeClickView.setOnClickListener(null);
    txtLikeClickView = null;
    tvHeartClickView.setOnClickListener(null);
    tvHeartClickView = null;
    ivNobilityFrameClickView.setOnClickListener(null);
    ivNobilityFrameClickView = null;
  }
}
