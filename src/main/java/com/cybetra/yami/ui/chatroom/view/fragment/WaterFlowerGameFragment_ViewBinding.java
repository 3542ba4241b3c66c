/*
 * Connects a WaterFlowerGameFragment's layout to its view fields and gives every tappable view its
 * own click listener, then undoes all of it on unbind. The constructor looks up each id in the
 * source view and fails at once if an id is missing or its view has the wrong type. Each clickable
 * view is also kept in a private field, so unbind can remove its listener later. The binding must
 * be built on the main thread, and unbind may run only once; a second call throws.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.cybetra.yami.R;

public class WaterFlowerGameFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value here is how a repeated unbind is detected.
   */
  private WaterFlowerGameFragment target;

  /**
   * Clickable views are held here as well as on the fragment because several of them (settings,
   * tip, rank, record, buy, exchange, gift pool) have no fragment field, and unbind needs a
   * reference to each one to clear its listener.
   */
  private View playOneView;

  private View playTenView;

  private View playHandView;

  private View playAutoView;

  private View flowerView;

  private View settingView;

  private View tipView;

  private View rankView;

  private View recordView;

  private View buyView;

  private View exchangeYfView;

  private View giftPoolView;

  /**
   * Every lookup below throws, with its quoted description, if the id is absent from the source
   * view. A layout missing any of these ids therefore fails while binding, not later on first use.
   */
  @UiThread
  public WaterFlowerGameFragment_ViewBinding(final WaterFlowerGameFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. Each view is found once, cast into the fragment
    // field where there is one, remembered in a binding field, and then given its listener.
    View view;
    target.mTvSunshineNum = Utils.findRequiredViewAsType(source, R.id.tv_sunshine_num, "field 'mTvSunshineNum'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.flower_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lav_flower, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mLavYg = Utils.findRequiredViewAsType(source, R.id.lav_yg, "field 'mLavYg'", LottieAnimationView.class);
    target.mLavGx = Utils.findRequiredViewAsType(source, R.id.lav_gx, "field 'mLavGx'", LottieAnimationView.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
    target.mRlLucky = Utils.findRequiredViewAsType(source, R.id.rl_lucky, "field 'mRlLucky'", RelativeLayout.class);
    target.mIvOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mIvOne'", ImageView.class);
    target.mIvTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
    // One view serves both a field and the click handler, so the description names both. castView
    // then checks that the view is an ImageView and throws if the layout declares another type.
    view = Utils.findRequiredView(source, R.id.iv_play_one, "field 'mIvPlayOne' and method 'onClick'");
    target.mIvPlayOne = Utils.castView(view, R.id.iv_play_one, "field 'mIvPlayOne'", ImageView.class);
    playOneView = view;
    // Each view gets its own listener instance, built with this binding and the target fragment.
    view.setOnClickListener(new PlayOneClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_play_ten, "field 'mIvPlayTen' and method 'onClick'");
    target.mIvPlayTen = Utils.castView(view, R.id.iv_play_ten, "field 'mIvPlayTen'", ImageView.class);
    playTenView = view;
    view.setOnClickListener(new PlayTenClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_play_hand, "field 'mIvPlayHand' and method 'onClick'");
    target.mIvPlayHand = Utils.castView(view, R.id.iv_play_hand, "field 'mIvPlayHand'", ImageView.class);
    playHandView = view;
    view.setOnClickListener(new PlayHandClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_play_auto, "field 'mIvPlayAuto' and method 'onClick'");
    target.mIvPlayAuto = Utils.castView(view, R.id.iv_play_auto, "field 'mIvPlayAuto'", ImageView.class);
    playAutoView = view;
    view.setOnClickListener(new PlayAutoClickListener(this, target));
    target.mIvProgressLight = Utils.findRequiredViewAsType(source, R.id.iv_progress_light, "field 'mIvProgressLight'", ImageView.class);
    // The flower area is bound as a RelativeLayout and is itself tappable.
    view = Utils.findRequiredView(source, R.id.rl_flower, "field 'mRlFlower' and method 'onClick'");
    target.mRlFlower = Utils.castView(view, R.id.rl_flower, "field 'mRlFlower'", RelativeLayout.class);
    flowerView = view;
    view.setOnClickListener(new FlowerClickListener(this, target));
    // From here on the views are click-only. The fragment keeps no field for them, so the binding
    // fields are the only references held.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new SettingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_tip, "method 'onClick'");
    tipView = view;
    view.setOnClickListener(new TipClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_rank, "method 'onClick'");
    rankView = view;
    view.setOnClickListener(new RankClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_record, "method 'onClick'");
    recordView = view;
    view.setOnClickListener(new RecordClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_buy, "method 'onClick'");
    buyView = view;
    view.setOnClickListener(new BuyClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_exchange_yf, "method 'onClick'");
    exchangeYfView = view;
    view.setOnClickListener(new ExchangeYfClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_gfit_pool, "method 'onClick'");
    giftPoolView = view;
    view.setOnClickListener(new GiftPoolClickListener(this, target));
  }

  /**
   * Drops the fragment's view fields first, then detaches every listener so nothing can fire into
   * a fragment whose views are gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    WaterFlowerGameFragment target = this.target;
    // On a second call target is already null, so this throws before touching the click views that
    // were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as unbound even if a later step throws.
    this.target = null;

    target.mTvSunshineNum = null;
    target.mTvTime = null;
    target.mProgressBar = null;
    target.mTvProgress = null;
    target.mLottieAnimationView = null;
    target.mLavYg = null;
    target.mLavGx = null;
    target.mIvGift = null;
    target.mRlLucky = null;
    target.mIvOne = null;
    target.mIvTwo = null;
    target.mIvPlayOne = null;
    target.mIvPlayTen = null;
    target.mIvPlayHand = null;
    target.mIvPlayAuto = null;
    target.mIvProgressLight = null;
    target.mRlFlower = null;

    // The listener is removed before the reference is dropped. Otherwise the view would keep a
    // listener that holds both this binding and the fragment.
    playOneView.setOnClickListener(null);
    playOneView = null;
    playTenView.setOnClickListener(null);
    playTenView = null;
    playHandView.setOnClickListener(null);
    playHandView = null;
    playAutoView.setOnClickListener(null);
    playAutoView = null;
    flowerView.setOnClickListener(null);
    flowerView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    rankView.setOnClickListener(null);
    rankView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    exchangeYfView.setOnClickListener(null);
    exchangeYfView = null;
    giftPoolView.setOnClickListener(null);
    giftPoolView = null;
  }
}
