/*
 * Binds a profile's skill rows for a BaseRecycleAdapter: name, volume, unit, price, icon, a
 * main-skill marker, joined labels and a voice sample with its duration. A tap on the play area
 * builds a new VoicePlayAnimator, which plays the sample against the row's duration view and swaps
 * the row's play icon through PlayIconCallback. The same tap then sends a click statistics event
 * built from the item and the optional customerHome. Taps elsewhere on the row go to the
 * OnSkillClickListener.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.utils.voice.VoicePlayAnimator;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertSkillAdapter extends BaseRecycleAdapter<CustomerHomeBean.ExpertSkillBean> {

    private Context context;

    VoicePlayAnimator voicePlayer;

    /**
     * Read only for the statistics payload; while it is null, the actor fields are sent empty.
     */
    CustomerHomeBean customerHome;

    public CustomerHomeBean getCustomerHome() {
        return customerHome;
    }

    public void setCustomerHome(CustomerHomeBean customerHome) {
        this.customerHome = customerHome;
    }

    RadiusTextView durationView;

    private boolean showLabel;

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public ExpertSkillAdapter(Context context) {
        this.context = context;
        voicePlayer = new VoicePlayAnimator(context,"", 2);
        voicePlayer.setShowTimer(true);
    }

    @Override
    protected void bindItemView(final int position, View itemView, final CustomerHomeBean.ExpertSkillBean item) {
        CircleImageView img_avatar = itemView.findViewById(R.id.img_avatar);
        ImageView img_voice_main = itemView.findViewById(R.id.img_voice_main);
        LinearLayout ll_play = itemView.findViewById(R.id.ll_play);
        ImageView img_play = itemView.findViewById(R.id.img_play);
        View view_line = itemView.findViewById(R.id.view_line);
        TextView tv_skillvolume = itemView.findViewById(R.id.tv_skillVolume);
        RadiusTextView txt_duration = itemView.findViewById(R.id.txt_duration);
        TextView skill_name_tv = itemView.findViewById(R.id.skill_name_tv);
        TextView txt_unit = itemView.findViewById(R.id.txt_unit);
        tv_skillvolume.setText("声量 " + item.skillVolume);
        skill_name_tv.setText(item.skillName);
        txt_unit.setText(String.format(context.getString(R.string.msg_skill_unit), item.serviceUnit));
        ImageView img_skill = itemView.findViewById(R.id.img_skill);

        ImageLoader.loadImageWithOptions(img_skill, item.icon, R.drawable.icon_voice_skill, R.drawable.icon_voice_skill, 120);
        // Only the last row hides its divider.
        if (position == getData().size()-1) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        TextView textView = itemView.findViewById(R.id.txt_duration);
        textView.setText(NumberFormatUtils.clampLevel(item.skillVoiceTime) + "''");

        // skillVoiceTime is parsed as a number and truncated, e.g. "7.9" gives 7. This value
        // replaces the text set just above and is the length handed to the player; parseDouble
        // throws on null or non-numeric text.
        int duration = (int) Double.parseDouble(item.skillVoiceTime);
        txt_duration.setText(duration + "''");

        ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates a new animator with white icons and replaces the field's
                // instance; the clip length and the duration view come from this bind.
                voicePlayer = new VoicePlayAnimator(context, R.drawable.anim_voice_play_white, R.drawable.icon_voice_anim_white_0001);
                voicePlayer.setShowTimer(true);
                // PlayIconCallback holds the play icon only through a WeakReference, so playback
                // does not keep the row's view reachable.
                voicePlayer.playWithCallback(item.skillVoiceUrl, duration, txt_duration, new PlayIconCallback(img_play));

                JSONObject jsonObject = new JSONObject();
                try {
                    // Without customerHome, the actor id and nickname are sent as empty strings.
                    jsonObject.put("voice_actor_id", customerHome != null ? customerHome.viewCustomerId + "" : "" );
                    jsonObject.put("voice_actor_nickname", customerHome != null ? customerHome.nickName : "" );
                    jsonObject.put("content_title", item.skillName );
                    jsonObject.put("content_id", item.customerSkillId );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.trackClickWithPages("voice_voice_actor_details_click",
                        "声音试听",
                        "voice_actor_details_page",
                        "voice_actor_details_page", jsonObject);
            }
        });
        TextView priceTv = itemView.findViewById(R.id.price_tv);
        ViewUtils.applyNumberFont(priceTv);
        // Price is truncated to an integer, e.g. 19.9 shows as 19.
        priceTv.setText(""+(int)item.skillPrice);
        // ifMajor 1 shows the main-skill marker; other values use INVISIBLE, which keeps the
        // marker's space in the layout.
        if (item.ifMajor == 1) {
            img_voice_main.setVisibility(View.VISIBLE);
        } else {
            img_voice_main.setVisibility(View.INVISIBLE);
        }
        ImageLoader.loadImage(img_avatar, item.icon, R.drawable.icon_voice_skill);
        TextView labelTextView = (TextView) itemView.findViewById(R.id.label_ly);
        StringBuilder builder = new StringBuilder();
        List<String> customerLabel = item.customerLabel;
        // Labels are joined with " · ", e.g. [A, B, C] becomes "A · B · C"; an empty list hides
        // the label view.
        for (int i = 0; i < customerLabel.size(); i++) {
            builder.append(customerLabel.get(i));
            if (i != customerLabel.size() - 1) {
                builder.append(" · ");
            }
        }
        if (customerLabel.size() == 0) {
            labelTextView.setVisibility(View.GONE);
        } else {
            labelTextView.setVisibility(View.VISIBLE);
        }
        labelTextView.setText(builder.toString());
        // Row taps go through a debounced listener to clickListener, which is the only item click
        // handler because isItemClickDisabled returns true.
        itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(item);
                }
            }
        });
    }
    private TextView createLabelView(Context context) {
        TextView labelView = new TextView(context);
        labelView.setBackgroundResource(R.drawable.skill_label_bg);
        labelView.setTextSize(10);
        labelView.setTextColor(Color.parseColor("#262626"));
        return labelView;
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_personal_page_skill;
    }

    /**
     * Receives playback start and stop and swaps the row's play icon between the play and pause
     * drawables.
     */
    class PlayIconCallback implements AudioPlayer.PlayStateCallback {
        WeakReference<ImageView> iconRef;
        WeakReference<ImageView> altIconRef;

        public PlayIconCallback(ImageView img) {
            if (iconRef == null) {
                iconRef = new WeakReference<>(img);
            }
        }

        @Override
        public void onStop() {
            // onStop does nothing if the icon view has already been collected.
            ImageView icon = iconRef.get();
            if (icon == null) {
                return;
            }
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_white_pause));
        }

        @Override
        public void onStart() {
            iconRef.get().setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_white_play));
        }
    }

    public interface OnSkillClickListener {
        void onClick(CustomerHomeBean.ExpertSkillBean expertSkillBean);
    }

    private OnSkillClickListener clickListener;

    public void setOnSkillClickListener(OnSkillClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //是否禁用BaseRecycleAdapter的点击事件
    @Override
    protected boolean isItemClickDisabled() {
        return true;
    }
}
