/*
 * Shows one skill card from a DynamicDetailVo: name, score, unit, price, icon and a voice sample
 * that plays on tap. The constructors inflate the layout into this view and ButterKnife fills the
 * annotated fields, which must be done before setSkillInfo runs. Each tap starts a new player,
 * swaps the play icon through SkillPlayCallback and records a statistics event.
 */
package com.cybetra.yami.ui.community.widget;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.utils.voice.VoicePlayAnimator;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.ui.community.bean.DynamicDetailVo;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicSkillView extends ConstraintLayout {

    @BindView(R.id.skill_name_tv)
    TextView skillNameTv;
    @BindView(R.id.tv_skillVolume)
    TextView tvSkillVolume;
    @BindView(R.id.txt_unit)
    TextView txtUnit;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.img_skill)
    CircleImageView imgAvatar;

    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    @BindView(R.id.txt_duration)
    RadiusTextView txtDuration;
    /**
     * Replaced on every call to setSkillInfo and again on every tap, so only the latest player is
     * referenced.
     */
    VoicePlayAnimator voicePlayer;

    Context context;

    public DynamicSkillView(Context context) {
        super(context);

        this.context = context;
        initViews();
    }

    public DynamicSkillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    /**
     * Inflating with this as root puts the layout's views directly under this ConstraintLayout;
     * binding has to follow so the fields are set before setSkillInfo.
     */
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.item_personal_page_skill_dynamicdetail, this);

        ButterKnife.bind(this, view);
    }

    public void setSkillInfo(DynamicDetailVo skillListBean){
        voicePlayer = new VoicePlayAnimator(getContext(), "",2);
        voicePlayer.setShowTimer(true);
        skillNameTv.setText(skillListBean.getSkillName());
        tvSkillVolume.setText(skillListBean.getScoreTotal() + "");
        txtUnit.setText(String.format(getResources().getString(R.string.msg_skill_unit), skillListBean.getServiceUnit()));
        ViewUtils.applyPriceStyle(priceTv);
        priceTv.setText(skillListBean.getSkillPrice() + "");
        ImageLoader.loadWithPlaceholder(imgAvatar, skillListBean.getIcon(), R.drawable.icon_voice_skill);

        final int playTime = skillListBean.getSkillVoiceTime();
        // Duration shows the seconds followed by two apostrophes, so 12 gives 12''.
        txtDuration.setText(playTime + "''");

        llPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a fresh player with the white animation drawables, replacing
                // voicePlayer. It then plays the voice URL for playTime seconds with txtDuration
                // as its timer view.
                voicePlayer = new VoicePlayAnimator(getContext(),R.drawable.anim_voice_play_white, R.drawable.icon_voice_anim_white_0001);
                voicePlayer.setShowTimer(true);
                voicePlayer.playWithCallback(skillListBean.getSkillVoiceUrl(), playTime, txtDuration, new SkillPlayCallback(imgPlay));

                // In the click payload, both voice_actor_id and content_id carry the customer
                // skill id, one read through the getter and one from the field.
                JSONObject extra = new JSONObject();
                try {
                    extra.put("voice_actor_id", skillListBean.getCustomerSkillId());
                    extra.put("content_title", skillListBean.getSkillName());
                    extra.put("voice_actor_nickname", skillListBean!= null ? skillListBean.nickName : "");
                    extra.put("content_id", skillListBean.customerSkillId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Logged after playback starts; a JSONException only drops the fields not yet
                // added, and the event is still sent.
                StatisticsUtils.trackClickWithPages("voice_voice_actor_details_click","声音试听","voice_actor_details_page","voice_actor_details_page",extra);
           }
        });
    }

    /**
     * Swaps the play button icon as playback starts and stops; it reads the icon through a weak
     * reference and takes the drawables from the enclosing view's resources.
     */
    class SkillPlayCallback implements AudioPlayer.PlayStateCallback{
        WeakReference<ImageView> iconRef;
        WeakReference<ImageView> pendingIconRef;

        public SkillPlayCallback(ImageView imgPlay) {
            if(null == iconRef) {
                iconRef = new WeakReference<>(imgPlay);
            }
        }

        @Override
        public void onStop() {
            // onStop skips the update once the icon has been collected.
            ImageView icon = iconRef.get();
            if (icon == null) {
                return;
            }
            icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_white_pause));
        }

        @Override
        public void onStart() {
            iconRef.get().setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_white_play));
        }
    }
}
