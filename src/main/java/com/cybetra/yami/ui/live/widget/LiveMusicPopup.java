/*
 * Manages the background-music list that is mixed into the live stream through the MediaEngine
 * singleton. Rows are LiveMusicCacheEntity items in a draggable adapter. Each bind writes the
 * row's current index back through ImMessageManager.saveLiveMusic, so a drag followed by a rebind
 * persists the new order. currentPath holds the selected track and is shared by playAt,
 * removeItem, the progress handler and the finish listener. The main-thread handler polls the
 * engine for position and duration while a track is set. The finish listener is registered in
 * showPopupWindow and removed in dismiss, which also stops polling. Edit mode turns on drag
 * handles and delete buttons.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.bean.MediaMusicInfo;
import com.quatatec.mediaEngine.adapter.NoOpListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.live.view.LocalMusicSelectActivity;
import com.cybetra.yami.ui.msg.ImMessageManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class LiveMusicPopup extends BasePopupWindow {
    /**
     * The loop modes are consecutive codes, so the loop button cycles them by adding one.
     */
    public static final int LOOP_LIST = 101;
    public static final int LOOP_SINGLE = 102;
    public static final int LOOP_RANDOM = 103;
    private static final String TAG = "CustomMusicPopupView";
    /**
     * The field is static, so the chosen loop mode is shared by every instance and survives
     * closing the popup.
     */
    public static int loopMode = LOOP_LIST;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.iv_add_music)
    ImageView ivAddMusic;
    @BindView(R.id.cl_music_control)
    ConstraintLayout clMusicControl;
    @BindView(R.id.iv_musicPlay)
    ImageView ivMusicPlay;
    @BindView(R.id.tv_start_time)
    TextView mStartTime;
    @BindView(R.id.pb_progressbar)
    ProgressBar pbProgressbar;
    @BindView(R.id.tv_end_time)
    TextView mEndTime;
    @BindView(R.id.iv_setLoopMode)
    ImageView ivSetLoopMode;
    /**
     * Starts empty; setMusicList replaces this reference and hands the new list to the adapter
     * with setNewData.
     */
    List<LiveMusicCacheEntity> musicList = new ArrayList<>();
    @BindView(R.id.iv_setVocMin)
    ImageView ivSetVocMin;
    @BindView(R.id.iv_setVocMax)
    ImageView ivSetVocMax;
    @BindView(R.id.sb_live_music_volume)
    RangeSeekBarView sbLiveMusicVolume;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * This uses the same view id as the bound list field. The adapter is set on this reference,
     * and the touch helper is attached through the other.
     */
    private RecyclerView recyclerView;
    private BaseItemDraggableAdapter adapter;
    private ItemTouchHelper touchHelper;
    /**
     * Message codes for the handler: MSG_PROGRESS drives progress polling and MSG_REFRESH triggers
     * a row rebind.
     */
    private int MSG_PROGRESS = 606;
    private int MSG_REFRESH = 607;
    private boolean editMode = false;
    /**
     * Path of the selected track. Null or empty means nothing is selected, which also stops the
     * progress polling chain.
     */
    String currentPath;
    public LiveMusicPopup(Context context) {
        super(context);
        // Binding has to happen before any of the injected views below are touched.
        ButterKnife.bind(this, getContentView());
        recyclerView = (RecyclerView) findViewById(R.id.list);
        // An engine play status of 1 shows the play button as selected, and onViewClicked reads
        // the selected state as "currently playing".
        if(MediaEngine.getInstance().getMediaInfo().getMediaMusicInfo().getPlayStatus() == 1){
            ivMusicPlay.setSelected(true);
        }

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        adapter = new BaseItemDraggableAdapter<LiveMusicCacheEntity, BaseViewHolder>(R.layout.item_bgm_music, musicList) {
            @Override
            protected void convert(BaseViewHolder helper, LiveMusicCacheEntity item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, LiveMusicCacheEntity entity) {
                // The index is taken from the list's current order on every bind and saved, so
                // after a drag and a full refresh each stored index matches the new position.
                int index = getData().indexOf(entity);
                entity.setIndex(index);

                ImMessageManager.saveLiveMusic(entity);

                // The position label is 1-based.
                holder.setText(R.id.tv_position, (getData().indexOf(entity) + 1) + "");
                holder.setText(R.id.tv_bgm_name, entity.getDisplayName());
                holder.setText(R.id.tv_time, formatTime((int) entity.getDuration()));


                // The selected row gets a red name and a play icon in place of its number. In edit
                // mode every row hides its play icon and duration to make room for the delete and
                // drag controls.
                if (entity.isSelect) {
                    holder.setTextColor(R.id.tv_bgm_name, mContext.getResources().getColor(R.color.color_FF2F31));
                    holder.setVisible(R.id.tv_position, false);
                    if (editMode) {
                        holder.setVisible(R.id.iv_position_play, false);
                        holder.setVisible(R.id.tv_time, false);
                    } else {
                        holder.setVisible(R.id.iv_position_play, true);
                        holder.setVisible(R.id.tv_time, true);
                    }

                } else {
                    holder.setTextColor(R.id.tv_bgm_name, mContext.getResources().getColor(R.color.color_333333));
                    holder.setVisible(R.id.tv_position, true);
                    if (editMode) {
                        holder.setVisible(R.id.iv_position_play, false);
                        holder.setVisible(R.id.tv_time, false);
                    } else {
                        holder.setVisible(R.id.iv_position_play, false);
                        holder.setVisible(R.id.tv_time, true);
                    }
                }

                if (editMode) {
                    holder.setVisible(R.id.iv_del, true);
                    holder.setVisible(R.id.iv_drag, true);
                } else {
                    holder.setVisible(R.id.iv_del, false);
                    holder.setVisible(R.id.iv_drag, false);
                }

                holder.getView(R.id.iv_del).setOnClickListener(view -> {
                    // The index passed in is the one captured when this row was last bound, and
                    // removeItem compares it against the playing row.
                    removeItem(entity, index, view);
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long press on any row switches the whole list into edit mode.
                        setEditMode(true);
                        return true;
                    }
                });
            }

            // Looks up the playing entity before removing the row so its index is measured in the
            // old order. For example, with [A,B,C] and B playing, deleting B (index 1) stops
            // mixing, stops polling and resets the labels and the bar to zero. Deleting C (index
            // 2) leaves playback running.
            private void removeItem(LiveMusicCacheEntity entity, int index, View view) {
                ImMessageManager.deleteLiveMusic(entity);
                LiveMusicCacheEntity playingEntity = findByPath(currentPath);
                int playingIndex = LiveMusicPopup.this.getAdapter().getData().indexOf(playingEntity);

                LiveMusicPopup.this.getAdapter().getData().remove(entity);
                if(playingIndex == index){
                    LiveMusicPopup.this.currentPath = null;
                    ivMusicPlay.setSelected(false);
                    MediaEngine.getInstance().stopAudioMixing();
                    handler.removeMessages(MSG_PROGRESS);

                    mStartTime.setTextColor(getContext().getResources().getColor(R.color.color_AEB0B3));
                    mStartTime.setText("00:00");
                    mEndTime.setTextColor(getContext().getResources().getColor(R.color.color_AEB0B3));
                    mEndTime.setText("00:00");
                    pbProgressbar.setProgress(0);
                }
                LiveMusicPopup.this.getAdapter().notifyDataSetChanged();
            }

            private LiveMusicCacheEntity findByPath(String currentPath) {
                // Linear scan that returns the first entity whose path equals the given one, or
                // null if none does.
                for(LiveMusicCacheEntity entity : (List<LiveMusicCacheEntity>) LiveMusicPopup.this.getAdapter().getData()){
                    if(entity != null && TextUtils.equals(entity.getPath(), currentPath)){
                        return entity;
                    }
                }
                return null;
            }
        };

        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Posting the refresh defers it past the end of the drag callback. The rebind then
                // re-saves every index in the dropped order.
                Handler handler1 = new Handler();
                handler1.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        touchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        touchHelper.attachToRecyclerView(list);
        // Only vertical dragging is allowed, and the callback only moves items while drag has been
        // enabled by edit mode.
        itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            onItemClick(baseAdapter, view, position);
        });
        recyclerView.setAdapter(adapter);
        sbLiveMusicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Volume is applied only when the thumb is released. A value of 0 shows the mute
            // button as selected, and any other value clears it.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sbLiveMusicVolume.getValue();
                if (sbLiveMusicVolume.getProgress() > 0) {
                    ivSetVocMin.setSelected(false);
                } else {
                    ivSetVocMin.setSelected(true);
                }
                MediaEngine.getInstance().adjustAudioMixingVolume(sbLiveMusicVolume.getProgress());
            }
        });
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        // Passing true sets the icon for the stored loop mode without showing a toast.
        updateLoopIcon(true);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_music);
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // In edit mode a tap only leaves edit mode. Otherwise it marks the play button selected
        // and plays the tapped row.
        if (editMode) {
            setEditMode(false);
        } else {
            ivMusicPlay.setSelected(true);
            playAt(position);
        }
    }

    private void setEditMode(boolean edit) {
        editMode = edit;

        if (editMode) {
            adapter.enableDragItem(touchHelper);

        } else {
            adapter.enableDragItem(null);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * @param position -1 时若无当前曲目则选中第一首, 否则选中当前position
     */
    private void playAt(int position) {
        List<LiveMusicCacheEntity> dataList = adapter.getData();
        if (dataList == null || dataList.size() == 0) {
            return;
        }


        if (position == -1) {
            if (TextUtils.isEmpty(currentPath)) {
                selectItem(0, dataList);
            }
        } else {
            selectItem(position, dataList);
        }

        MediaMusicInfo playingInfo = getPlayingInfo();
        if (playingInfo != null && TextUtils.equals(currentPath, playingInfo.getPath())) {
            if (isPlaying()) {
                MediaEngine.getInstance().resumeAudioMixing();
            } else {
                MediaEngine.getInstance().startAudioMixing(currentPath, 0);
            }
        } else {
            MediaEngine.getInstance().startAudioMixing(currentPath, 0);
        }
        MediaEngine.getInstance().adjustAudioMixingVolume(sbLiveMusicVolume.getProgress());

        if (playingInfo != null)
            playingInfo.setPath(currentPath);

        handler.removeMessages(MSG_PROGRESS);
        handler.sendEmptyMessageDelayed(MSG_PROGRESS, 500);

    }

    /**
     * Returns music info only while the stream is open. A null result makes playAt always start
     * mixing from 0.
     */
    private MediaMusicInfo getPlayingInfo() {
        if (MediaEngine.getInstance().getMediaInfo().isOpenStream()) {
            MediaMusicInfo mediaMusicInfo = MediaEngine.getInstance().getMediaInfo().getMediaMusicInfo();
            if (mediaMusicInfo != null) {
                return mediaMusicInfo;
            }
        }
        return null;
    }

    private void selectItem(int position, List<LiveMusicCacheEntity> dataList) {
        // position must be a valid index into dataList. The loop leaves exactly one item marked
        // isSelect.
        currentPath = dataList.get(position).getPath();
        for (int i = 0; i < dataList.size(); i++) {
            LiveMusicCacheEntity item = dataList.get(i);
            if (i == position) {
                item.isSelect = true;
            } else {
                if (item.isSelect)
                    item.isSelect = false;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main looper because it updates views. MSG_PROGRESS reschedules itself every 100
     * ms only while currentPath is non-empty and the engine reports a nonzero duration, so the
     * chain ends once a track is cleared.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int duration = MediaEngine.getInstance().getAudioMixingDuration();
            if (msg.what == MSG_PROGRESS && !TextUtils.isEmpty(currentPath) && duration != 0) {

                // The bar advances only while the track has not reached its end, but the time
                // labels are refreshed on every tick.
                if (isPlaying()) {
                    //时长和位置会有一点,只要下面判断是否放完

                    pbProgressbar.setMax(duration);
                    pbProgressbar.setProgress(MediaEngine.getInstance().getAudioMixingCurrentPosition());
                }

                mStartTime.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                mStartTime.setText(formatTime(MediaEngine.getInstance().getAudioMixingCurrentPosition()));

                mEndTime.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                mEndTime.setText(formatTime(duration));

                sendEmptyMessageDelayed(MSG_PROGRESS, 100);
            } else if (msg.what == MSG_REFRESH) {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Compares whole seconds, so a track counts as finished once its position reaches the
     * duration's second. For example, duration 183400 ms and position 183050 ms both give 183, so
     * this returns false. At position 90000 ms it returns true. A negative position returns false.
     */
    private boolean isPlaying() {

        int duration = MediaEngine.getInstance().getAudioMixingDuration() / 1000;
        int position = MediaEngine.getInstance().getAudioMixingCurrentPosition() / 1000;
        return position >= 0 && duration != position;
    }


    /**
     * When mixing finishes, this records the finished path and schedules a row refresh after 100
     * ms.
     */
    private NoOpListener playerListener = new NoOpListener() {
        @Override
        public void onAudioMixingFinished(String path) {
            currentPath = path;
            handler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
        }
    };

    /**
     * Adding the listener here is paired with removing it in dismiss, so the listener is attached
     * only while the popup is showing.
     */
    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        MediaEngine.getInstance().addListener(playerListener);
    }

    @Override
    public void dismiss() {
        // Stopping polling before dismissing keeps the handler from updating views of a closed
        // popup.
        handler.removeMessages(MSG_PROGRESS);
        MediaEngine.getInstance().removeListener(playerListener);
        super.dismiss();
    }

    /**
     * When initLoop is true, only the icon changes. A loopMode outside the three codes leaves the
     * icon unchanged and shows no toast.
     */
    private void updateLoopIcon(boolean initLoop) {
        switch (loopMode) {
            case LOOP_LIST:
                ivSetLoopMode.setImageResource(R.mipmap.icon_live_music_list_loop);
                if (initLoop) return;
                ToastHelper.showToast("列表循环");
                break;
            case LOOP_SINGLE:
                ivSetLoopMode.setImageResource(R.mipmap.icon_live_music_single_loop);
                if (initLoop) return;
                ToastHelper.showToast("单曲循环");
                break;
            case LOOP_RANDOM:
                ivSetLoopMode.setImageResource(R.mipmap.icon_live_music_random_loop);
                if (initLoop) return;
                ToastHelper.showToast("随机播放");
                break;
        }
    }

    /**
     * Converts milliseconds to m:ss, with the seconds zero-padded and the minutes neither padded
     * nor capped. For example, 125000 gives "2:05" and 3725000 gives "62:05".
     */
    public String formatTime(int time) {
        time /= 1000;
        int minute = time / 60;
        int second = time % 60;
        if (second < 10) {
            return minute + ":0" + second;
        }
        return minute + ":" + second;
    }

    @OnClick({R.id.iv_more, R.id.iv_add_music, R.id.iv_musicPlay, R.id.iv_setLoopMode, R.id.iv_setVocMin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                setEditMode(!editMode);
                break;
            case R.id.iv_add_music:
                LocalMusicSelectActivity.start(getContext());
                break;
            case R.id.iv_musicPlay:
                // With nothing to play, the button is forced back to unselected and no playback
                // call is made.
                if (musicList == null || musicList.size() == 0) {
                    ivMusicPlay.setSelected(false);
                    return;
                }
                // Selected means playing, so this branch pauses and stops polling. Otherwise it
                // plays the current track, or the first one, and leaves edit mode. The toggle at
                // the end then flips the button's state.
                if (ivMusicPlay.isSelected()) {
                    MediaEngine.getInstance().pauseAudioMixing();
                    handler.removeMessages(MSG_PROGRESS);
                } else {
                    playAt(-1);
                    setEditMode(false);
                }
                ivMusicPlay.setSelected(!ivMusicPlay.isSelected());
                break;
            case R.id.iv_setLoopMode:
                // Cycles 101 to 102, 102 to 103, and 103 back to 100 + 1 = 101.
                int i = loopMode;
                if (i == LOOP_RANDOM)
                    i = 100;
                loopMode = i + 1;
                updateLoopIcon(false);
                break;
            case R.id.iv_setVocMin:
                // Muting saves the current progress in the seek bar's tag and sets the volume to
                // 0. Unmuting restores the saved value only if the tag holds an Integer; otherwise
                // it just clears the button.
                if (ivSetVocMin.isSelected()) {
                    ivSetVocMin.setSelected(false);
                    if (sbLiveMusicVolume.getTag() instanceof Integer) {
                        int vol = (int) sbLiveMusicVolume.getTag();
                        sbLiveMusicVolume.setProgress((int) sbLiveMusicVolume.getTag());
                        MediaEngine.getInstance().adjustAudioMixingVolume(vol);
                    }
                } else {
                    ivSetVocMin.setSelected(true);
                    sbLiveMusicVolume.setTag(sbLiveMusicVolume.getProgress());//保存当前数值
                    sbLiveMusicVolume.setProgress(0);
                    MediaEngine.getInstance().adjustAudioMixingVolume(0);
                }
                break;
        }
    }

    /**
     * Syncs the play button with the engine status, replaces the list and takes currentPath from
     * the engine. It then marks the first entity with that path as selected, leaving other flags
     * as they are. Finally it pushes the list into the adapter and restarts polling after 500 ms.
     * Returns this so calls can be chained.
     */
    public LiveMusicPopup setMusicList(List<LiveMusicCacheEntity> musicList) {
        if(ivMusicPlay != null){
            if(MediaEngine.getInstance().getMediaInfo().getMediaMusicInfo().getPlayStatus() == 1){
                ivMusicPlay.setSelected(true);
            }else{
                ivMusicPlay.setSelected(false);
            }
        }
        this.musicList = musicList;

        MediaInfo mediaInfo = MediaEngine.getInstance().getMediaInfo();
        if (mediaInfo != null && mediaInfo.getMediaMusicInfo() != null) {
            currentPath = mediaInfo.getMediaMusicInfo().getPath();
        }

        if (this.musicList != null && currentPath != null) {
            for (LiveMusicCacheEntity musicCacheEntity : this.musicList) {
                if (TextUtils.equals(currentPath, musicCacheEntity.getPath())) {
                    musicCacheEntity.isSelect = true;
                    break;
                }
            }
        }

        if (adapter != null) {
            adapter.setNewData(this.musicList);
            adapter.notifyDataSetChanged();
        }

        handler.removeMessages(MSG_PROGRESS);
        handler.sendEmptyMessageDelayed(MSG_PROGRESS, 500);

        return this;
    }

    /**
     * removeItem reads and changes the row data through this accessor.
     */
    public BaseItemDraggableAdapter getAdapter() {
        return adapter;
    }

    public void startProgressUpdate() {
        if(handler == null){
            return;
        }
        // Removing pending messages first keeps only one polling chain running, even if this is
        // called repeatedly.
        handler.removeMessages(MSG_PROGRESS);
        handler.sendEmptyMessageDelayed(MSG_PROGRESS, 500);

    }

    public void stopProgressUpdate() {
        // Cancels only the pending progress tick; a queued MSG_REFRESH still runs.
        handler.removeMessages(MSG_PROGRESS);
    }
}
