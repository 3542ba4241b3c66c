/*
 * Shows a vehicle entrance effect in a chat room. The layout starts hidden, is bound through
 * ButterKnife, and passes its SVGA view to a VoiceGiftUtil for playback. showCarInfo reveals the
 * view, fills the three labels and plays the URL once. isPlaying and clearDrawable work on that
 * same SVGA view, and neither one hides the layout again.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.utils.VoiceGiftUtil;

public class CarView extends FrameLayout {

    @BindView(R.id.svga_vcar)
    SVGAImageView svgaVcar;
    @BindView(R.id.tvVCarUser)
    TextView tvCarUser;
    @BindView(R.id.tvVCarName)
    TextView tvCarName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rel_vcar)
    ConstraintLayout relVcar;
    private VoiceGiftUtil voiceGiftUtil;

    public CarView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * GONE is set first so the view takes no space until showCarInfo runs. Binding has to come
     * before VoiceGiftUtil is built, because svgaVcar stays null until then.
     */
    private void initView() {
        setVisibility(GONE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_svg_vcar_chatroom, this);
        ButterKnife.bind(this, view);
        voiceGiftUtil = new VoiceGiftUtil(getContext(), svgaVcar);
    }

    public void setBigGiftListener(VoiceGiftUtil.AnimationListener listener) {
        if (voiceGiftUtil != null) {
            voiceGiftUtil.setListener(listener);
        }
    }

    /**
     * 显示对应的Svg 礼物,并在上方显示对应的消息
     *
     * @param url      svg链接
     * @param userName 用户名称
     * @param carName  载具名称
     */
    public void showCarInfo(String url, String userName, String carName, String carLevel) {
        setVisibility(VISIBLE);
        tvCarUser.setText(userName);
        tvCarName.setText(carName);
        // With carLevel "X" the label reads "光临本X", and a null carLevel gives "光临本null" through
        // string concatenation.
        tvType.setText("光临本"+carLevel);
        voiceGiftUtil.setLoops(1).showGiftUrl(null, null, url);
    }

    public boolean isPlaying() {
        return svgaVcar != null ? svgaVcar.isAnimating() : false;
    }

    public void stop() {
        clearDrawable();
    }

    public void clearDrawable() {
        if (svgaVcar != null) {
            // The animation is stopped first, then the drawable's callback is detached and the
            // image and background are cleared, so the last frame no longer shows.
            svgaVcar.stopAnimation(true);
            Drawable drawable = svgaVcar.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            svgaVcar.setImageDrawable(null);
            svgaVcar.setBackground(null);
        }
    }
}
