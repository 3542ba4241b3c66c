/*
 * Shows a hidden banner with a followed streamer's avatar and nickname, built from the
 * attention_tips_view layout. show() makes the banner visible and schedules an automatic hide
 * after 4 seconds. It also binds two click handlers: the close icon hides the banner and records a
 * statistics event, while a tap anywhere else opens the audience screen for the bean's room.
 */
package com.cybetra.yami.ui.home.widget;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.StatisticsUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;

public class AttentionTipsView extends ConstraintLayout {

  private CircleImageView logoView;
  private TextView        nicknameView;
  private ImageView closeView;

  public AttentionTipsView(Context context) {
    super(context);
    inflate(getContext(), R.layout.attention_tips_view,this);
    logoView = findViewById(R.id.user_logo_iv);
    nicknameView = findViewById(R.id.user_nick_name_tv);
    closeView = findViewById(R.id.iv_close);
    // Each constructor ends hidden, so the banner takes no layout space until show() supplies
    // data.
    setVisibility(GONE);
  }

  public AttentionTipsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(getContext(), R.layout.attention_tips_view,this);
    logoView = findViewById(R.id.user_logo_iv);
    nicknameView = findViewById(R.id.user_nick_name_tv);
    closeView = findViewById(R.id.iv_close);
    setVisibility(GONE);
  }

  public AttentionTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(getContext(), R.layout.attention_tips_view,this);
    logoView = findViewById(R.id.user_logo_iv);
    nicknameView = findViewById(R.id.user_nick_name_tv);
    closeView = findViewById(R.id.iv_close);
    setVisibility(GONE);
  }

  public void show(MyLiveCollectBean myLiveCollectBean) {
    setVisibility(VISIBLE);
    ImageLoader.loadImageWithOptions(logoView, myLiveCollectBean.headPortraitUrl, 0, 0, 50);
    // Appending an empty string makes a null nickname display as the text "null" instead of
    // passing null to setText.
    nicknameView.setText(myLiveCollectBean.nickName+"");
    // Every call posts a separate 4000 ms hide, and earlier posted hides still run, each timed
    // from its own show() call.
    postDelayed(() -> hide(),4000);
    // Both listeners are replaced on every show(), so a tap acts on the bean passed most recently.
    closeView.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onViewClick(View v) {
        AttentionTipsView.this.setVisibility(View.GONE);
        StatisticsUtils.trackClickWithPages("Live_remind_home_click","关注直播提醒", "", "home_page");
      }
    });

    setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onViewClick(View v) {
        // Concatenating with an empty string hands the room id to AudienceActivity.start as a
        // String.
        AudienceActivity.start(AttentionTipsView.this.getContext(), null, myLiveCollectBean.roomId + "");
      }
    });
  }

  private void hide(){
    setVisibility(GONE);
  }


}
