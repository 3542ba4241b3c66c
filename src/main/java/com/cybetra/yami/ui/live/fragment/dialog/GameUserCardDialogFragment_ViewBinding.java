/*
 * Wires a GameUserCardDialogFragment to its inflated layout. The constructor looks up each
 * required child of the source view by id, casts it to the declared widget type, stores it in the
 * fragment's field, and attaches a click listener to the tappable ones. Those tappable views are
 * also kept in this object's own fields, because unbind later needs them to detach the listeners
 * after the fragment's fields are nulled. The constructor runs once before unbind, and unbind may
 * run only once, since a second call throws.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.lib_component_common.widget.CLevelImageView;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.widget.FloatCatButton;
import com.cybetra.yami.ui.user.widget.GenderView;

import pl.droidsonroids.gif.GifImageView;

/**
 * GameUserCardDialogFragment 用户卡
 *
 */
public class GameUserCardDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set in the constructor and cleared by unbind, which treats null
   * here as the sign that the bindings are already gone.
   */
  private GameUserCardDialogFragment target;

  /**
   * Views that received click listeners. They are held apart from the fragment's fields so unbind
   * can still reach them to remove the listeners after those fields are nulled.
   */
  private View chatView;
  private View reportView;
  private View closeView;
  private View muteSoundView;
  private View avatarView;
  private View letterView;
  private View giftView;
  private View manageView;
  private View likeView;

  /**
   * The two game action buttons, kept for the same listener cleanup as the views above.
   */
  private View gameAction01View;
  private View gameAction02View;

  /**
   * Annotated for the UI thread because it reads and modifies views. Every lookup is required:
   * Utils.findRequiredView throws IllegalStateException naming the field when the id is absent
   * from source, and castView throws when the found view is not of the requested class. A layout
   * missing any of these ids therefore fails here rather than later with a null field.
   */
  @UiThread
  public GameUserCardDialogFragment_ViewBinding(GameUserCardDialogFragment target, View source) {
    this.target = target;
    // Scratch reference reused for the report view and the two game action buttons, which have no
    // dedicated local of their own.
    View view;
    View chatView = Utils.findRequiredView(source, R.id.txt_chat, "field 'mTxtToChat' and method 'onViewClicked'");
    target.mTxtToChat = Utils.castView(chatView, R.id.txt_chat, "field 'mTxtToChat'", TextView.class);
    // The local chatView shadows the field of the same name, so the this. qualifier is what
    // actually stores it. Without it the field stays null and unbind throws a NullPointerException
    // when clearing the listener. The same holds for every this.xxxView assignment below.
    this.chatView = chatView;
    chatView.setOnClickListener(new GameUserCardChatClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.txt_report, "field 'txtReport' and method 'onViewClicked'");
    // No cast here: the report view is assigned as a plain View, so any widget type may carry this
    // id in the layout.
    target.txtReport = view;
    this.reportView = view;
    view.setOnClickListener(new GameUserCardReportClickListener(this, target));
    View closeView = Utils.findRequiredView(source, R.id.ll_close, "field 'llClose' and method 'onViewClicked'");
    target.llClose = Utils.castView(closeView, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    this.closeView = closeView;
    closeView.setOnClickListener(new GameUserCardCloseClickListener(this, target));
    View muteSoundView = Utils.findRequiredView(source, R.id.iv_mute_sound, "field 'iv_mute_sound' and method 'onViewClicked'");
    target.iv_mute_sound = Utils.castView(muteSoundView, R.id.iv_mute_sound, "field 'iv_mute_sound'", ImageView.class);
    this.muteSoundView = muteSoundView;
    muteSoundView.setOnClickListener(new GameUserCardMuteSoundClickListener(this, target));
    View avatarView = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
    target.imgAvatar = Utils.castView(avatarView, R.id.img_avatar, "field 'imgAvatar'", DynamicImageView.class);
    this.avatarView = avatarView;
    avatarView.setOnClickListener(new GameUserCardAvatarClickListener(this, target));
    // From here on, views that only display data use findRequiredViewAsType, which does the lookup
    // and the cast in one call and attaches no listener.
    target.img_dv = Utils.findRequiredViewAsType(source, R.id.img_dv, "field 'img_dv'", ImageView.class);
    target.mImgAnchor = Utils.findRequiredViewAsType(source, R.id.img_anchor, "field 'mImgAnchor'", ImageView.class);
    target.llLivingStatus = Utils.findRequiredViewAsType(source, R.id.ll_living_status, "field 'llLivingStatus'", LinearLayout.class);
    target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nickName, "field 'txtNickName'", TextView.class);
    // genderView and levelView are looked up by a raw integer id instead of an R constant. That
    // integer must match the id in the inflated layout, or the lookup throws.
    target.genderView = Utils.findRequiredViewAsType(source, 2131297049, "field 'genderView'", GenderView.class);
    target.levelView = Utils.findRequiredViewAsType(source, 2131298155, "field 'levelView'", CLevelImageView.class);
    target.mTxtCollectNumber = Utils.findRequiredViewAsType(source, R.id.txt_collect_number, "field 'mTxtCollectNumber'", TextView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.mTxtId = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'mTxtId'", TextView.class);
    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mTxtDescription'", TextView.class);
    target.mAttentionNumber = Utils.findRequiredViewAsType(source, R.id.attention_tv, "field 'mAttentionNumber'", TextView.class);
    target.attentionLy = Utils.findRequiredViewAsType(source, R.id.attention_ly, "field 'attentionLy'", LinearLayout.class);
    target.mFansNumber = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'mFansNumber'", TextView.class);
    target.fansLy = Utils.findRequiredViewAsType(source, R.id.fans_ly, "field 'fansLy'", LinearLayout.class);
    target.llGameInfo = Utils.findRequiredViewAsType(source, R.id.llGameInfo, "field 'llGameInfo'", LinearLayout.class);
    target.gameCountTv = Utils.findRequiredViewAsType(source, R.id.game_count_tv, "field 'gameCountTv'", TextView.class);
    target.gameRateTv = Utils.findRequiredViewAsType(source, R.id.game_rate_tv, "field 'gameRateTv'", TextView.class);
    target.tvGameCountHint = Utils.findRequiredViewAsType(source, R.id.tvGameCountHint, "field 'tvGameCountHint'", TextView.class);
    target.tvGameRateHint = Utils.findRequiredViewAsType(source, R.id.tvGameRateHint, "field 'tvGameRateHint'", TextView.class);
    View letterView = Utils.findRequiredView(source, R.id.txt_letter, "field 'mTxtLetter' and method 'onViewClicked'");
    target.mTxtLetter = Utils.castView(letterView, R.id.txt_letter, "field 'mTxtLetter'", TextView.class);
    this.letterView = letterView;
    letterView.setOnClickListener(new GameUserCardLetterClickListener(this, target));
    View giftView = Utils.findRequiredView(source, R.id.txt_gift, "field 'txtGift' and method 'onViewClicked'");
    target.txtGift = Utils.castView(giftView, R.id.txt_gift, "field 'txtGift'", TextView.class);
    this.giftView = giftView;
    giftView.setOnClickListener(new GameUserCardGiftClickListener(this, target));
    View manageView = Utils.findRequiredView(source, R.id.txt_manage, "field 'mTxtManage' and method 'onViewClicked'");
    // The view with id txt_manage is cast to LinearLayout, so the layout must declare it as a
    // LinearLayout or a subclass, or castView throws.
    target.mTxtManage = Utils.castView(manageView, R.id.txt_manage, "field 'mTxtManage'", LinearLayout.class);
    this.manageView = manageView;
    manageView.setOnClickListener(new GameUserCardManageClickListener(this, target));
    target.ivCatpart = Utils.findRequiredViewAsType(source, R.id.ivCatpart, "field 'ivCatpart'", FloatCatButton.class);
    // Bound without a type check, like llTargetPrivate and the divider and container views further
    // down, so these target fields hold plain View references.
    target.ivCardBg = Utils.findRequiredView(source, R.id.ivCardBg, "field 'ivCardBg'");
    target.mImgUserIdentity = Utils.findRequiredViewAsType(source, R.id.img_user_identity, "field 'mImgUserIdentity'", ImageView.class);
    target.mImgUserPP = Utils.findRequiredViewAsType(source, R.id.img_user_pp, "field 'mImgUserPP'", ImageView.class);
    // llLike is the surrounding RelativeLayout and only displays. The click listener goes on
    // txt_like, bound next.
    target.llLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'llLike'", RelativeLayout.class);
    View likeView = Utils.findRequiredView(source, R.id.txt_like, "field 'mTxtLike' and method 'onViewClicked'");
    target.mTxtLike = Utils.castView(likeView, R.id.txt_like, "field 'mTxtLike'", TextView.class);
    this.likeView = likeView;
    likeView.setOnClickListener(new GameUserCardLikeClickListener(this, target));
    target.mImgLiveTag = Utils.findRequiredViewAsType(source, R.id.img_live_tag, "field 'mImgLiveTag'", ImageView.class);
    target.mImgAvatarPendant = Utils.findRequiredViewAsType(source, R.id.img_avatar_pendant, "field 'mImgAvatarPendant'", GifImageView.class);
    target.mRlFans = Utils.findRequiredViewAsType(source, R.id.rl_fans, "field 'mRlFans'", RelativeLayout.class);
    target.mTvFansName = Utils.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'mTvFansName'", TextView.class);
    target.mImgFans = Utils.findRequiredViewAsType(source, R.id.img_fans, "field 'mImgFans'", ImageView.class);
    target.icon_nobility = Utils.findRequiredViewAsType(source, R.id.icon_nobility, "field 'icon_nobility'", ImageView.class);
    target.ivNobilityFrame = Utils.findRequiredViewAsType(source, R.id.ivNobilityFrame, "field 'ivNobilityFrame'", ImageView.class);
    target.ivNobilityBg = Utils.findRequiredViewAsType(source, R.id.ivNobilityBg, "field 'ivNobilityBg'", ImageView.class);
    target.vCarLayout = Utils.findRequiredViewAsType(source, R.id.vCarLayout, "field 'vCarLayout'", ConstraintLayout.class);
    target.tvVcarName = Utils.findRequiredViewAsType(source, R.id.tvVcarName, "field 'tvVcarName'", TextView.class);
    target.ivVcarImage = Utils.findRequiredViewAsType(source, R.id.ivVcarImage, "field 'ivVcarImage'", ImageView.class);
    target.mImgSpecialNumber = Utils.findRequiredViewAsType(source, R.id.img_special_number, "field 'mImgSpecialNumber'", ImageView.class);
    target.llTargetPrivate = Utils.findRequiredView(source, R.id.llTargetPrivate, "field 'llTargetPrivate'");

    target.gameBarLine = Utils.findRequiredView(source, R.id.game_bar_line, "field 'gameBarLine'");
    target.llGameBar = Utils.findRequiredView(source, R.id.ll_game_bar, "field 'llGameBar'");
    // Both game action buttons go through the shared view variable. Each one is stored in its own
    // field and given its listener before view is overwritten by the next lookup, so that ordering
    // must stay intact.
    view = Utils.findRequiredView(source, R.id.tvGameAction01, "field 'tvGameAction01' and method 'onViewClicked'");
    target.tvGameAction01 = Utils.castView(view, R.id.tvGameAction01, "field 'tvGameAction01'", TextView.class);
    this.gameAction01View = view;
    view.setOnClickListener(new GameUserCardGameAction01ClickListener(this, target));
    target.vActionLine = Utils.findRequiredView(source, R.id.vActionLine, "field 'vActionLine'");
    view = Utils.findRequiredView(source, R.id.tvGameAction02, "field 'tvGameAction02' and method 'onViewClicked'");
    target.tvGameAction02 = Utils.castView(view, R.id.tvGameAction02, "field 'tvGameAction02'", TextView.class);
    this.gameAction02View = view;
    view.setOnClickListener(new GameUserCardGameAction02ClickListener(this, target));
    target.vSendGiftLine = Utils.findRequiredView(source, R.id.vSendGiftLine, "field 'vSendGiftLine'");
    target.llFansAndFollow = Utils.findRequiredView(source, R.id.llFansAndFollow, "field 'llFansAndFollow'");
    target.vPrivateLine = Utils.findRequiredView(source, R.id.vPrivateLine, "field 'vPrivateLine'");
    target.vLikeLine = Utils.findRequiredView(source, R.id.vLikeLine, "field 'vLikeLine'");
    target.vCommonLine = Utils.findRequiredView(source, R.id.vCommonLine, "field 'vCommonLine'");
    target.mTvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'mTvFamilyName'", TextView.class);
    target.ivCanvasGameLevel = Utils.findRequiredViewAsType(source, R.id.iv_canvas_game_level, "field 'ivCanvasGameLevel'", ImageView.class);
    // The game level group is taken as a plain View; the level texts and the ProgressBar inside it
    // are bound individually with their concrete types.
    target.vgGameLevel = Utils.findRequiredView(source, R.id.ll_game_level, "field 'vgGameLevel'");
    target.tvNowGameLevel = Utils.findRequiredViewAsType(source, R.id.tv_now_game_level, "field 'tvNowGameLevel'", TextView.class);
    target.pbGameLevel = Utils.findRequiredViewAsType(source, R.id.pb_game_level, "field 'pbGameLevel'", ProgressBar.class);
    target.tvNextGameLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_game_level, "field 'tvNextGameLevel'", TextView.class);
    target.tvGameLevelDes = Utils.findRequiredViewAsType(source, R.id.tv_game_level_des, "field 'tvGameLevelDes'", TextView.class);
  }

  /**
   * CallSuper means a subclass overriding unbind must call this implementation. If it does not,
   * the fragment keeps its view references and the listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be cleared first. Clearing it before anything else
    // is what makes a repeated call reach the exception instead of running the cleanup twice.
    GameUserCardDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every view field on the fragment so it no longer references the destroyed layout. Any
    // fragment code that reads these fields after unbind sees null.
    target.mTxtToChat = null;
    target.txtReport = null;
    target.llClose = null;
    target.iv_mute_sound = null;
    target.imgAvatar = null;
    target.img_dv = null;
    target.mImgAnchor = null;
    target.llLivingStatus = null;
    target.txtNickName = null;
    target.genderView = null;
    target.levelView = null;
    target.mTxtCollectNumber = null;
    target.llCollect = null;
    target.mTxtId = null;
    target.mTxtDescription = null;
    target.mAttentionNumber = null;
    target.attentionLy = null;
    target.mFansNumber = null;
    target.fansLy = null;
    target.llGameInfo = null;
    target.gameCountTv = null;
    target.gameRateTv = null;
    target.tvGameCountHint = null;
    target.tvGameRateHint = null;
    target.mTxtLetter = null;
    target.txtGift = null;
    target.mTxtManage = null;
    target.ivCatpart = null;
    target.ivCardBg = null;
    target.mImgUserIdentity = null;
    target.mImgUserPP = null;
    target.llLike = null;
    target.mTxtLike = null;
    target.mImgLiveTag = null;
    target.mImgAvatarPendant = null;
    target.mRlFans = null;
    target.mTvFansName = null;
    target.mImgFans = null;
    target.icon_nobility = null;
    target.ivNobilityFrame = null;
    target.ivNobilityBg = null;
    target.vCarLayout = null;
    target.tvVcarName = null;
    target.ivVcarImage = null;
    target.mImgSpecialNumber = null;
    target.llTargetPrivate = null;

    target.gameBarLine = null;
    target.llGameBar = null;
    target.tvGameAction01 = null;
    target.vActionLine = null;
    target.tvGameAction02 = null;
    target.vSendGiftLine = null;
    target.llFansAndFollow = null;
    target.vPrivateLine = null;
    target.vLikeLine = null;
    target.vCommonLine = null;
    target.mTvFamilyName = null;
    target.ivCanvasGameLevel = null;
    target.vgGameLevel = null;
    target.tvNowGameLevel = null;
    target.pbGameLevel = null;
    target.tvNextGameLevel = null;
    target.tvGameLevelDes = null;
    // Unqualified names here refer to this object's fields, since unbind declares no locals with
    // these names. Listeners are removed through these fields because the fragment's own
    // references were already nulled above, and each view reference is then dropped.
    chatView.setOnClickListener(null);
    chatView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    muteSoundView.setOnClickListener(null);
    muteSoundView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    letterView.setOnClickListener(null);
    letterView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    manageView.setOnClickListener(null);
    manageView = null;
    likeView.setOnClickListener(null);
    likeView = null;

    // The game action buttons get the same treatment. They were bound through the shared view
    // variable, so these fields are the only remaining handle for removing their listeners.
    gameAction01View.setOnClickListener(null);
    gameAction01View = null;
    gameAction02View.setOnClickListener(null);
    gameAction02View = null;
  }
}
