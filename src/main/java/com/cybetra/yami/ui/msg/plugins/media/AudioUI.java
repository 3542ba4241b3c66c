/*
 * Builds the full-screen voice call screen. It inflates its layout, binds its child views, and
 * shows the peer's name and portrait with a blurred copy of the portrait as the backdrop. It then
 * swaps the row of call buttons as the call moves from inviting to calling to connected. Every
 * button click and the minimize icon are forwarded to one CallButtonListener, which must be set
 * before any show method builds buttons. Mute and speaker state live in two flags that setStates
 * updates and showCallingButtons reapplies to the cached buttons, and the bound view fields are
 * cleared on detach and bound again on attach.
 */
package com.cybetra.yami.ui.msg.plugins.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.garrolia.pick.im.model.UserEntity;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.BlurUtils;
import com.cybetra.yami.common.utils.ImageFadeHelper;
import com.cybetra.yami.ui.msg.plugins.media.callkit.CallButtonListener;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

public class AudioUI extends LinearLayout {
    private static final String TAG = "AudioUI";
    @BindView(R.id.chat_iv_avatar)
    ImageView mAvatar;
    @BindView(R.id.msg_chat_btn_layout)
    FrameLayout mBtnLayout;
    @BindView(R.id.msg_tv_time)
    TextView mConnectTime;
    @BindView(R.id.chat_tv_name)
    TextView mTvName;
    @BindView(R.id.chat_tv_connecting)
    TextView mChatTip;
    @BindView(R.id.chat_iv_scale)
    ImageView mIvScale;
    @BindView(R.id.imgBg)
    ImageView mImgBg;
    /**
     * Receives every button and minimize click; the call buttons capture it through method
     * references when they are created, so it must be non-null by then.
     */
    private CallButtonListener listener;
    /**
     * Last mute and speaker states passed to setStates, kept so that buttons built later start
     * with the right selected state.
     */
    private boolean handFree, muted;
    private boolean connected;
    private boolean disconnected;

    /**
     * Holds the most recently created plain button; each createButton call replaces it.
     */
    private TextView button;
    /**
     * Each of these is created once and reused, so its click target is the listener that was set
     * when it was first created.
     */
    private TextView muteButton, handFreeButton, answerButton;

    private UserEntity userEntity;

    /**
     * Handle from the current ButterKnife binding; it is null between a detach and the next
     * attach.
     */
    private Unbinder unbinder;

    public AudioUI(Context context) {
        super(context);
        // The layout must be inflated into this view before binding, because ButterKnife looks up
        // the ids among these children and throws if one is missing.
        View.inflate(getContext(), R.layout.activity_msg_voice_chat_new, this);
        setBackgroundColor(Color.BLACK);
        unbinder = ButterKnife.bind(this);

        // Only the minimize icon gets its listener here; the call buttons get theirs when they are
        // built.
        mIvScale.setOnClickListener(v -> onMinimize(v));
    }

    public AudioUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.activity_msg_voice_chat_new, this);
        setBackgroundColor(Color.BLACK);
        unbinder = ButterKnife.bind(this);

        mIvScale.setOnClickListener(v -> onMinimize(v));
    }

    public AudioUI(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(getContext(), R.layout.activity_msg_voice_chat_new, this);
        setBackgroundColor(Color.BLACK);
        unbinder = ButterKnife.bind(this);

        mIvScale.setOnClickListener(v -> onMinimize(v));
    }

    /**
     * Unlike the call buttons, a minimize click made before a listener is set is simply dropped.
     */
    private void onMinimize(View v) {
        if (listener != null) {
            listener.onMinimizeClick(v);
        }
    }

    /**
     * userEntity must be non-null. The portrait load starts asynchronously, while the name is set
     * straight away at the end of loadAvatar.
     */
    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
        loadAvatar();
    }

    private void loadAvatar() {
        // Glide loads the portrait into mAvatar, and the listener also paints the blurred backdrop
        // on both success and failure.
        GlideArms.with(getContext())
                .load(userEntity.getPortrait())
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // On failure the bundled default icon replaces the portrait; returning
                        // true below keeps Glide from applying its own failure handling to the
                        // target.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_man);
                        if (bitmap != null && bitmap.getWidth() != 0) {
                            mAvatar.setImageBitmap(bitmap);
                            //缩小图片
                            Bitmap smallbitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5, false);
                            if (smallbitmap != null && smallbitmap.getWidth() != 0) {
                                //高斯模糊
                                Bitmap blur = BlurUtils.stackBlur(smallbitmap, 10, true);
                                if (blur != null && blur.getWidth() != 0) {
                                    mImgBg.setImageBitmap(blur);
                                }
                            }
                        }

                        // True tells Glide the failure was handled here.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The raw listener type delivers the resource as Object, so it is cast to
                        // Drawable before use.
                        return showAvatar((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean showAvatar(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, final boolean isFirstResource) {
                        if (resource != null) {
                            try {

                                mAvatar.setImageDrawable(resource);
                                // Only a BitmapDrawable yields a bitmap here. Any other drawable
                                // throws, and the catch leaves the avatar shown without a new
                                // backdrop.
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                if (bitmap != null && bitmap.getWidth() != 0) {
                                    // The success path blurs at full size with radius 8, unlike
                                    // the scaled-down radius 10 blur used for the fallback icon.
                                    Bitmap blur = BlurUtils.stackBlur(Bitmap.createBitmap(bitmap), 8, true);
                                    if (blur != null && blur.getWidth() != 0) {
                                        mImgBg.setImageBitmap(blur);
                                        ImageFadeHelper.crossFadeBitmap(mImgBg, blur);
                                    }
                                }

                            } catch (Exception e) {

                            }
                        }
                        // False lets Glide still deliver the resource to mAvatar through into()
                        // below, even though the avatar was already set here.
                        return false;
                    }
                })
                .into(mAvatar);

        mTvName.setText(userEntity.getName());
    }


    public void setOnMediaButtonClickListener(CallButtonListener listener) {
        this.listener = listener;
    }

    public void reset() {
    }


    /**
     * Switches to the in-call layout by rebuilding the button row as mute, hang up and speaker,
     * then shows the timer and the minimize icon. The caller gets the timer view back so it can
     * write the elapsed time into it.
     */
    public TextView showConnectTime() {
        showCallingButtons();
        mConnectTime.setVisibility(VISIBLE);
        mIvScale.setVisibility(VISIBLE);
        return mConnectTime;
    }


    public void onDisconnected(RongCallSession session, RongCallCommon.CallDisconnectedReason reason) {
        disconnected = true;
    }


    //显示挂断按钮
    public void showHangupButton() {
        // Leaves a single centred button; like every createButton button, it reports
        // onHangupBtnClick.
        mChatTip.setText(getContext().getString(R.string.rc_voip_call_calling));
        // Each show method clears the row first so the layouts never stack; cached buttons
        // detached here can be added again later.
        mBtnLayout.removeAllViews();
        mBtnLayout.addView(createButton(R.drawable.msg_chat_voice_hang_up_new, "挂断"), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showInvitingButtons() {
        mChatTip.setText(getContext().getString(R.string.rc_voip_audio_call_inviting));
        mBtnLayout.removeAllViews();
        // The refuse button sits at the start edge and the answer button at the end edge, each
        // inset by 25 dp; at a density of 2 that is 50 px on each side.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START);
        layoutParams.setMarginStart(SizeUtils.dp2px(25.0F));
        // The refuse button is a plain createButton button, so declining also goes to
        // onHangupBtnClick.
        mBtnLayout.addView(createButton(R.drawable.iv_refused, "拒绝"), layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END);
        // Reuses the already converted pixel margin so both sides match exactly.
        layoutParams2.setMarginEnd(layoutParams.getMarginStart());
        mBtnLayout.addView(createAnswerButton(), layoutParams2);
    }

    /**
     * 静音、挂断、扬声器
     */
    private void showCallingButtons() {

        mChatTip.setText("");
        mBtnLayout.removeAllViews();
        TextView muteBtn = createMuteButton();
        mBtnLayout.addView(muteBtn, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mBtnLayout.addView(createButton(R.drawable.msg_chat_voice_hang_up_new, "挂断"), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView uploudSpeakerBtn = createHandFreeButton(); //语音状态的
        mBtnLayout.addView(uploudSpeakerBtn, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        // Reapplying the stored flags covers states that setStates saved before these buttons
        // existed.
        uploudSpeakerBtn.setSelected(handFree);
        muteBtn.setSelected(muted);

    }

    private TextView createButton(int drawableId, String text) {
        // Inflated with the row as parent so it gets the row's layout params, but not attached;
        // the caller adds it with its own gravity.
        button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.msg_include_chat_btn, mBtnLayout, false);
        button.setText(text);
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableId, 0, 0);
        // listener::onHangupBtnClick reads listener now, so a null listener throws
        // NullPointerException here rather than on click.
        button.setOnClickListener(listener::onHangupBtnClick);
        return button;
    }

    private TextView createMuteButton() {
        // Built only on first use; later calls return the same view, which showCallingButtons adds
        // again after clearing the row.
        if (muteButton == null) {
            muteButton = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.msg_include_chat_btn, mBtnLayout, false);
            muteButton.setText(getContext().getString(R.string.rc_voip_mute));
            muteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.msg_chat_mute_selector, 0, 0);
            muteButton.setOnClickListener(listener::onMuteButtonClick);
        }
        return muteButton;
    }

    //只有语音通话才显示的扬声器
    private TextView createHandFreeButton() {
        if (handFreeButton == null) {
            handFreeButton = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.msg_include_chat_btn, mBtnLayout, false);
            handFreeButton.setText(getContext().getString(R.string.rc_voip_handfree));
            handFreeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.msg_chat_hand_free_selector, 0, 0);
            handFreeButton.setOnClickListener(listener::onHandFreeButtonClick);
        }
        return handFreeButton;
    }

    private TextView createAnswerButton() {
        if (answerButton == null) {
            answerButton = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.msg_include_chat_btn, mBtnLayout, false);
            answerButton.setText(getContext().getString(R.string.rc_voip_answer));
            answerButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.msg_chat_voice_accept, 0, 0);
            answerButton.setOnClickListener(listener::onReceiveBtnClick);
        }
        return answerButton;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again after a detach cleared the fields; the first attach keeps the constructor's
        // binding.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this the bound view fields are null until the view is attached again.
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * Can be called before the buttons exist. The flags are stored and applied when
     * showCallingButtons builds the buttons, and buttons that already exist update at once.
     */
    public void setStates(boolean muted, boolean handFree) {
        this.muted = muted;
        this.handFree = handFree;
        if (muteButton != null) {
            muteButton.setSelected(muted);
        }

        if (handFreeButton != null) {
            handFreeButton.setSelected(handFree);
        }
    }

}
