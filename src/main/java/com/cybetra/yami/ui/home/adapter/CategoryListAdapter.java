/*
 * Renders user cards sized to half the screen width, plus a footer row that spans the full grid
 * width. Each card shows a cover, tags, name, age, price and a voice clip that can be played from
 * the card. Playback display state lives in two lists parallel to dataList, playingFlags and
 * durationTexts, which resetStates rebuilds to all idle with each clip's full length. A tap on a
 * card's play area calls playVoice. When the player reports completion, a one-second countdown
 * marks playingPosition as playing and writes the remaining seconds into durationTexts, rebinding
 * every row on each tick. Tapping the same card again clears firstPlay, and the next bind of a
 * playing row then pauses the audio and stops the countdown.
 */
package com.cybetra.yami.ui.home.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.pili.pldroid.player.PLMediaPlayer;
import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.utils.voice.ObservableSchedulerTransformer;
import com.cybetra.yami.common.utils.voice.VoicePlayAnimator;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.home.bean.DavListInfoBean;
import com.cybetra.yami.ui.user.widget.HomeSkillView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed to the constructor itself; setData and appendData change it in place.
     */
    List<DavListInfoBean> dataList;
    Activity activity;
    private OnUserClickListener itemClickListener;
    /**
     * Index of the card whose clip was tapped last, set to -1 when a playing row is bound with
     * firstPlay false; updateCountdown writes state at this index.
     */
    int playingPosition;
    VoicePlayAnimator voicePlayer;
    /**
     * Both lists need one entry per dataList item because onBindViewHolder reads them by position,
     * so every change to dataList is followed by resetStates.
     */
    List<Boolean> playingFlags = new ArrayList<Boolean>();
    List<String> durationTexts = new ArrayList<String>();
    /**
     * When true, a playing row shows the running animation and the countdown; when false, the next
     * bind of a playing row pauses playback.
     */
    boolean firstPlay = true;

    public void setFirstPlay(boolean flag) {
        firstPlay = flag;
        notifyDataSetChanged();
    }

    public void setData(List<DavListInfoBean> list) {
        dataList.clear();
        dataList.addAll(list);
        resetStates();
        notifyDataSetChanged();
    }

    public void appendData(List<DavListInfoBean> list) {
        dataList.addAll(list);
        resetStates();
        notifyDataSetChanged();
    }

    public void resetStates() {
        playingFlags.clear();
        durationTexts.clear();
        for (int i = 0; i < dataList.size(); i++) {
            playingFlags.add(false);
            // The clip length is truncated to whole seconds, e.g. a voiceTime of 12.8 becomes
            // "12".
            durationTexts.add("" + (int)(dataList.get(i).voiceTime));
        }
    }

    public interface OnUserClickListener {
        void onUserClick(int position, String customerId);
    }


    public void setOnItemClickListener(OnUserClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CategoryListAdapter(Activity act, List<DavListInfoBean> list) {
        activity = act;
        dataList = list;
        voicePlayer = new VoicePlayAnimator(act,"", 2);
        voicePlayer.setShowTimer(true);
        // Sizes the state lists to the initial data before any bind reads them.
        resetStates();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the footer ordinal gets a user card.
        if (viewType == ITEM_TYPE.ITEM_TYPE_FOOTER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homefoot, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homelist_user, parent, false);
            return new VideoViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Scans the whole list on every call. The footer is the last item whose customerId is
        // "-1", and earlier "-1" items render as cards. With no such item, footerPosition stays -1
        // and matches no position.
        int footerPosition = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (!TextUtils.isEmpty(dataList.get(i).customerId) && TextUtils.equals(dataList.get(i).customerId, "-1")) {
                footerPosition = i;
            }
        }

        if (position == footerPosition) {
            return ITEM_TYPE.ITEM_TYPE_FOOTER.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            ImageLoader.loadImageWithOptions(videoViewHolder.userIcon, dataList.get(position).coverUrl, R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, 346);
            ImageLoader.loadImage(videoViewHolder.tagIcon, dataList.get(position).bussTagUrl, R.drawable.iv_yujiazai_home);//商业标签
            // Only positions 0 and 1 get an 8dp top margin; every other card gets none.
            if (position == 0 || position == 1) {
                ((LinearLayout.LayoutParams) videoViewHolder.cardView.getLayoutParams()).topMargin = DensityUtils.dp2px(App.getInstance(),  8);
            } else {
                ((LinearLayout.LayoutParams) videoViewHolder.cardView.getLayoutParams()).topMargin = DensityUtils.dp2px(App.getInstance(), 0);
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoViewHolder.userIcon.getLayoutParams();
            // Square cover, half of the screen width after 24dp of gaps: on a 1080px screen at
            // density 3, (1080 - 72) / 2 = 504px.
            lp.width = (DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 8 * 3)) / 2;
            lp.height = lp.width;
            videoViewHolder.userIcon.setLayoutParams(lp);

            videoViewHolder.skillView.setData(dataList.get(position).skillItemName, dataList.get(position).skillBackColor);

            videoViewHolder.nameText.setText(dataList.get(position).nickName);
            videoViewHolder.ageText.setText("" + dataList.get(position).age);

            // Price is truncated to an integer, e.g. 30.5 shows as 30, followed by the currency
            // label, a slash and the unit name.
            videoViewHolder.priceText.setText("" + (int)dataList.get(position).price + "音符" + "/" + dataList.get(position).unitName);
            if (playingFlags.get(position)) {
                AnimationDrawable animationDrawable = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.anim_voice_play);
                videoViewHolder.durationText.setCompoundDrawablesWithIntrinsicBounds(animationDrawable, null, null, null);
                // First play: shows the playing icon, starts the animation and displays the
                // countdown value held in durationTexts.
                if (firstPlay) {
                    videoViewHolder.playIcon.setImageResource(R.drawable.icon_voice_playing);
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                    videoViewHolder.durationText.setText("" + durationTexts.get(position) + "''");
                } else {
                    // Reached after a second tap on the same card. It clears playingPosition,
                    // pauses the audio and stops the countdown, then shows the clip's full length.
                    playingPosition = -1;
                    AudioPlayer.getInstance().pause();
                    if (countdownDisposable != null) {
                        countdownDisposable.dispose();
                    }
                    videoViewHolder.playIcon.setImageResource(R.drawable.icon_voice_play);
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                    videoViewHolder.durationText.setText("" + (int)(dataList.get(position).voiceTime) + "''");
                }
            } else {
                videoViewHolder.playIcon.setImageResource(R.drawable.icon_voice_play);
                AnimationDrawable animationDrawable = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.anim_voice_play);
                videoViewHolder.durationText.setCompoundDrawablesWithIntrinsicBounds(animationDrawable, null, null, null);
                if (!animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                videoViewHolder.durationText.setText("" + durationTexts.get(position) + "''");
            }

            // The handler captures this bind's position and plays the clip first. It then compares
            // that position with the previous playingPosition to set firstPlay for later binds.
            videoViewHolder.playView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onViewClick(View view) {
                    playVoice(dataList.get(position).voiceUrl, (int) dataList.get(position).voiceTime);
                    if (playingPosition == position) {
                        firstPlay = false;
                    } else {
                        firstPlay = true;
                    }
                    playingPosition = position;
                }
            });
            // sex "1" selects the male icon; any other value, including null, selects the female
            // icon.
            boolean isBoy = TextUtils.equals("1", dataList.get(position).sex);
            videoViewHolder.saleLabel.setImageResource(isBoy ? R.drawable.man_icon : R.drawable.iv_woman_icon);
            videoViewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserClick(position, dataList.get(position).customerId);
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid layouts get this lookup, which makes the footer span every column while each
        // card takes one.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == ITEM_TYPE.ITEM_TYPE_FOOTER.ordinal()) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    Disposable countdownDisposable;

    private void startCountdown(int seconds) {
        // Emits 0, 1, ... seconds at one-second intervals, mapped to the seconds remaining; for 5
        // seconds the values are 5, 4, 3, 2, 1, 0.
        countdownDisposable = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(seconds+1)
                .map( l -> remainingSeconds(seconds, l) )
                .compose(new ObservableSchedulerTransformer<>())
                .subscribe( l -> updateCountdown(l) ,
                        e -> onCountdownError(e) ,
                        () -> onCountdownFinished() );
    }

    private static Long remainingSeconds(int seconds, Long l) throws Exception {
        return seconds - l;
    }

    private void updateCountdown(Long l) throws Exception {
        // At 0 the countdown disposes itself and returns every row to idle.
        if (l <= 0) {
            countdownDisposable.dispose();
            resetStates();
            notifyDataSetChanged();
        } else {
            Log.e("", "" + l);
            // State is rebuilt on each tick, so only playingPosition is marked playing, with the
            // remaining seconds as its label.
            resetStates();
            playingFlags.set(playingPosition, true);
            durationTexts.set(playingPosition, ""+l);
            notifyDataSetChanged();
        }
    }

    private static void onCountdownError(Throwable t) throws Exception {
    }

    private static void onCountdownFinished() throws Exception {
        Log.e("","");
    }

    public void playVoice(String voiceUrl, int duration) {
        // Nothing plays while the device is busy in a call.
        if (DeviceUtils.isBusyInCall()) {
            return;
        }
        // Stops any countdown left from a previous clip before starting a new one.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // An empty URL plays nothing, but the click handler still updates playingPosition and
        // firstPlay afterwards.
        if (!TextUtils.isEmpty(voiceUrl)) {
            AudioPlayer.getInstance().playAudio(voiceUrl, () -> {
                onPlayStop();
            }, new AudioPlayer.PlaybackListener() {
                @Override
                public void onPrepared(PLMediaPlayer plMediaPlayer) {
                    // Once the clip is prepared, every row is reset to idle and rebound.
                    resetStates();
                    notifyDataSetChanged();
                }

                @Override
                public void onCompletion(PLMediaPlayer plMediaPlayer) {
                    // The countdown starts only from the completion callback, using the duration
                    // the click handler passed in.
                    startCountdown(duration);
                }
            });
        }
    }

    private static void onPlayStop() {
        Log.e("","");
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Card holder; its views are looked up once here and reused on every bind.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView userIcon;
        public CardView cardView;
        public ImageView tagIcon;
        public HomeSkillView skillView;

        public TextView nameText;
        public TextView durationText;
        public TextView priceText;

        public TextView ageText;
        public ImageView saleLabel;
        public ImageView playIcon;

        public FrameLayout itemContainer;
        public LinearLayout playView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(R.id.user_icon_iv);
            playIcon = itemView.findViewById(R.id.img_play);
            playView = itemView.findViewById(R.id.line_playview);
            cardView = itemView.findViewById(R.id.card_view);
            tagIcon = itemView.findViewById(R.id.iv_tag1);
            skillView = itemView.findViewById(R.id.iv_tag2);
            nameText = itemView.findViewById(R.id.da_v_name_tv);
            durationText = itemView.findViewById(R.id.tv_seconds);
            priceText = itemView.findViewById(R.id.price_tv);
            ageText = itemView.findViewById(R.id.age_tv);
            itemContainer = itemView.findViewById(R.id.item_view);
            saleLabel = itemView.findViewById(R.id.sale_label_iv);
        }
    }

    /**
     * The ordinals serve as view type values: content is 0 and footer is 1.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_FOOTER,
    }
}
