/*
 * Drives the screen where a host sets up a live broadcast before going on air: cover, title,
 * category, topic, music, fan notification and an optional scheduled start time. showLiveShow
 * receives the room settings, fills the views and seeds the shared liveShowInfo, selectedTypeId,
 * topic and startTime fields that later steps read. Changes to category, topic, time or title (on
 * keyboard close) are pushed back to the presenter through refreshLiveInfo. Starting runs a risk
 * check on the title, a record-audio permission request, cover-status prompts and an optional
 * early-start confirmation before presenter.scheduleLive; showLiveToStart then opens the live room
 * and closes this screen.
 */
package com.cybetra.yami.ui.live.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusViewDelegate;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.garrolia.pick.im.emoji.EmojiIconEditText;
import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.manager.RiskManager;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.cybetra.yami.ui.community.utils.KeyboardWatcher;
import com.cybetra.yami.ui.live.contract.StartLiveContract;
import com.cybetra.yami.ui.live.model.LiveShowTypeBean;
import com.cybetra.yami.ui.live.model.LiveToStartBean;
import com.cybetra.yami.ui.live.model.StartToLiveShowBean;
import com.cybetra.yami.ui.live.presenter.LiveStartPresenter;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.live.widget.OrderTimePicker;
import com.cybetra.yami.ui.live.widget.StartLiveClock;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.payorder.bean.PickerViewOptionItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 开始直播页
 */
public class StartLiveActivity extends BaseActivity<LiveStartPresenter> implements StartLiveContract.StartLiveView {

    /**
     * The views below are bound from activity_start_live; updateTopicText and refreshLiveInfo
     * guard against mTopicTv and mTitleEt being null.
     */
    @BindView(R.id.constraint_ly)
    ConstraintLayout mContainerLy;
    @BindView(R.id.cover_iv)
    RadiusImageView mCoverIv;
    @BindView(R.id.live_prepare_ly)
    LinearLayout mLivePrepareLy;
    @BindView(R.id.live_prepare_tv)
    TextView mPrepareTimeTv;
    @BindView(R.id.delete_prepare_tv)
    TextView mDeletePrepareTv;
    @BindView(R.id.clock_ly)
    LinearLayout mClockLy;
    @BindView(R.id.chronometer_view)
    StartLiveClock mClockView;
    /**
     * Hidden while a cooldown runs; prepareStartLive reads both its visibility and its checked
     * state.
     */
    @BindView(R.id.notify_fans_sb)
    SwitchButton mNotifyFansSb;
    @BindView(R.id.title_et)
    EmojiIconEditText mTitleEt;
    @BindView(R.id.category_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.add_music_tv)
    TextView mAddMusicTv;
    @BindView(R.id.add_topic_tv)
    TextView mTopicTv;
    /**
     * Its label is read back as mode state: "预告" means no schedule is set and a tap opens the time
     * picker, while "分享" means a preview is active, so a tap opens sharing and tryStartLive checks
     * the planned time.
     */
    @BindView(R.id.prepare_tv)
    TextView mActionLeftTv;
    @BindView(R.id.start_live_tv)
    TextView mStartLiveTv;

    /**
     * Holds at most four entries for one row of the four-column grid: up to three real categories,
     * plus the "更多" entry when there are more than three.
     */
    private BaseQuickAdapter categoryAdapter;
    /**
     * Set by showLiveShow; the click handlers, the cover event, the schedule callbacks and
     * prepareStartLive all dereference it. Its cover and schedule fields are also rewritten here
     * by onReceiverCoverUrl, showSchedule and onScheduleCanceled.
     */
    private StartToLiveShowBean liveShowInfo;
    private List<LiveMusicCacheEntity> musicList;
    private String topic;//话题
    /**
     * Id of the highlighted category; prepareStartLive refuses to start while it is empty.
     */
    private String selectedTypeId;
    /**
     * Kept so onDestroy can remove the same listener instance that onCreate added.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Previous keyboard state, so only a change from shown to hidden triggers checkTitle.
     */
    private boolean keyboardVisible = false;
    private int keyboardHeight = 0;
    private boolean titleIllegal;

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_live;
    }

    @Override
    public void initData() {
    }

    /**
     * Registers for the EventBus tags handled by onReceiverMusic and onReceiverCoverUrl and starts
     * watching decor-view layout for keyboard changes; onDestroy undoes both.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        OnSoftKeyBoardVisibleListener(getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        // Removing the layout listener keeps onGlobalLayout from running checkTitle for a screen
        // that is being destroyed.
        if (globalLayoutListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // The view is attached before presenter.startLive is called further down.
        presenter.attachView(this);
        setStatusBarPlaceVisibility(View.GONE);
        // The status-bar placeholder is hidden and its height is added as top padding instead, so
        // content starts below the status bar.
        int statusBarHeight = DensityUtils.getStatusBarHeight((Context) this);
        mContainerLy.setPadding(0, statusBarHeight, 0, 0);

        // 设置分类显示的内容
        int horizontalSpace = DensityUtils.dp2px(this, 10.0F);
        // Width left for four tiles: screen width minus 24dp of side margin minus three 10dp gaps.
        // On a 1080px screen at density 3 this is 1080 − 72 − 90 = 918, so each tile is 918 / 4 =
        // 229px wide and 96px tall.
        int itemContentWidth = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 24.0F) - horizontalSpace * 3;
        int categoryWidth = itemContentWidth / 4;
        int categoryHeight = DensityUtils.dp2px(this, 32.0F);
        categoryAdapter = new BaseQuickAdapter(R.layout.item_live_category) {

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindCategoryItem(helper, (LiveShowTypeBean) item);
            }

            protected void bindCategoryItem(BaseViewHolder helper, LiveShowTypeBean item) {
                RadiusTextView categoryTv = helper.getView(R.id.category_tv);
                LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) categoryTv.getLayoutParams();
                textLayoutParams.width = categoryWidth;
                textLayoutParams.height = categoryHeight;
                // Every tile except the last gets the 10dp right margin, matching the three gaps
                // subtracted from the width above.
                if (helper.getLayoutPosition() != categoryAdapter.getData().size() - 1) {
                    textLayoutParams.rightMargin = horizontalSpace;
                } else {
                    textLayoutParams.rightMargin = 0;
                }
                categoryTv.setLayoutParams(textLayoutParams);
                categoryTv.setText(item.liveTypeName);
                boolean isSelected = item.isSelect;
                RadiusViewDelegate radiusDelegate = categoryTv.getDelegate();
                // Selected tiles get opaque white fill and stroke; unselected ones use translucent
                // white.
                radiusDelegate.setSolidColor(isSelected ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#99FFFFFF"));
                radiusDelegate.setStrokeColor(isSelected ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#26FFFFFF"));
                // The listener is set again on each bind, so it always refers to the item
                // currently shown in this row.
                categoryTv.setOnClickListener(v -> onCategoryClick(item, v));
            }

            /**
             * 分类点击选择
             *
             * @param item
             * @param v
             */
            private void onCategoryClick(LiveShowTypeBean item, View v) {
                // An empty liveTypeId marks the "更多" entry from createMoreCategory, so tapping it
                // opens the full-list dialog instead of selecting it.
                if (TextUtils.isEmpty(item.liveTypeId)) {
                    new CategorySelectDialog(v.getContext(), selectedTypeId, liveShowInfo.liveTypeList, categoryBean -> onCategorySelected(categoryBean)).show();
                } else {
                    // Marks every visible item whose id equals the tapped one as selected and the
                    // rest as not, records the id, pushes the change to the presenter and redraws.
                    List<LiveShowTypeBean> list = categoryAdapter.getData();
                    for (LiveShowTypeBean temp : list) {
                        temp.isSelect = TextUtils.equals(temp.liveTypeId, item.liveTypeId);
                        if (temp.isSelect) {
                            selectedTypeId = temp.liveTypeId;
                        }
                    }
                    refreshLiveInfo();
                    notifyDataSetChanged();
                }
            }

            /**
             * 选择其他分类
             *
             * @param categoryBean
             */
            private void onCategorySelected(LiveShowTypeBean categoryBean) {
                // A category picked from the full list that is not already visible replaces the
                // first tile, so the row keeps its size and "更多" stays last. For example, visible
                // [A, B, C, 更多] and a pick of E gives [E, B, C, 更多] with E highlighted; picking B
                // only moves the highlight.
                List<LiveShowTypeBean> list = categoryAdapter.getData();
                boolean categoryInList = false;
                for (LiveShowTypeBean temp : list) {
                    if (TextUtils.equals(categoryBean.liveTypeId, temp.liveTypeId)) {
                        categoryInList = true;
                        break;
                    }
                }
                if (!categoryInList) {
                    list.set(0, categoryBean);
                }
                for (LiveShowTypeBean temp : list) {
                    temp.isSelect = TextUtils.equals(temp.liveTypeId, categoryBean.liveTypeId);
                }
                // 刷新列表
                selectedTypeId = categoryBean.liveTypeId;
                // The same list instance is handed back so the adapter redraws with the new
                // selection flags.
                categoryAdapter.setNewData(list);
                refreshLiveInfo();
            }
        };
        // Four columns match the four-tile width computed above.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(categoryAdapter);

        // Requests the room settings; the same call runs again when the cooldown clock finishes.
        presenter.startLive();

        // 倒计时结束
        mClockView.setOnTimeCompleteListener(() -> onCountdownComplete());

        // On hide, refreshLiveInfo sends the edited title to the presenter; the layout listener
        // from onCreate runs the risk check on the same transition.
        KeyboardWatcher.attach(this, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                refreshLiveInfo();
            }
        });
        // With the keyboard open on the title, the first hide fires both refreshLiveInfo and
        // checkTitle.
        ViewUtils.showKeyboard(mTitleEt);
    }

    /**
     * 监听软键盘的状态
     *
     * @param root
     */
    public void OnSoftKeyBoardVisibleListener(final View root) {
        // Infers keyboard state on each layout pass: a visible frame shorter than 0.8 of the root
        // height counts as shown. For a 2340px root and a 1400px visible frame, 1400 / 2340 ≈
        // 0.60, so the keyboard counts as shown and keyboardHeight becomes 940.
        root.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int heightDiff = r.bottom - r.top;
                int height = root.getHeight();
                keyboardHeight = height - heightDiff;
                boolean isVisible = heightDiff / (double) height < 0.8;

                // Only the shown-to-hidden change runs checkTitle; repeated layouts in the same
                // state do nothing.
                if (isVisible != keyboardVisible && !isVisible) {
                    checkTitle();
                }
                keyboardVisible = isVisible;
            }
        });
    }

    /**
     * 键盘收起后校验标题是否合法
     */
    private void checkTitle() {
        String content=mTitleEt.getText().toString();
        // Sends the current, untrimmed title to RiskManager under the ROOM_NAME scene; the
        // callbacks only set titleIllegal and toast on rejection, without blocking any later
        // action.
        RiskManager.getInstance().checkUser(UserSession.getCustomerId(), content, "ROOM_NAME", new ResultCallback() {
            @Override
            public void onSuccess() {
               titleIllegal=false;
            }

            @Override
            public void onError(int i, String s, String customerId) {
                titleIllegal=true;
                ToastHelper.showToast("标题不合法~");
            }
        });
    }


    /**
     * 倒计时完成
     */
    private void onCountdownComplete() {
        presenter.startLive();
    }

    @OnClick({R.id.back_iv, R.id.cover_iv, R.id.modify_cover_tv, R.id.cover_frame_view, R.id.live_prepare_ly, R.id.delete_prepare_tv, R.id.add_topic_tv, R.id.add_music_tv, R.id.prepare_tv, R.id.start_live_tv})
    public void onClick(View v) {
        // Taps that CommonUtils.isQuickClick reports as too quick are dropped, so a double tap
        // does not run an action twice.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.cover_iv:
            case R.id.modify_cover_tv:
            case R.id.cover_frame_view:
                // The cover screen receives the current liveShowInfo.
                LiveToSetCoverActivity.start(this, liveShowInfo);
                break;

            //准备直播时间
            case R.id.live_prepare_ly:
                showPrepareTimePicker(v);
                break;

            case R.id.delete_prepare_tv:
                // onScheduleCanceled is the view callback that resets the preview views.
                presenter.cancel();
                break;

            case R.id.add_topic_tv:
                String content;
                // The placeholder label means no topic, so the dialog opens empty; otherwise it
                // gets the full stored topic rather than the truncated label text.
                if (TextUtils.equals("添加话题", mTopicTv.getText().toString())) {
                    content = "";
                } else {
                    content = topic;
                }
                new AddTopicDialog(this, content, topic -> onTopicChanged(topic));
                break;

            case R.id.add_music_tv:
                LocalMusicSelectActivity.start(this);
                break;

            case R.id.prepare_tv:// 预告 || 分享
                if (TextUtils.equals("预告", mActionLeftTv.getText().toString())) {
                    showPrepareTimePicker(v);
                } else {
                    // Share content comes from the share fields of liveShowInfo.
                    DialogHelper.ShareParams shareParams = new DialogHelper.ShareParams(this, null, false, "", liveShowInfo.shareLinkUrl,
                            liveShowInfo.shareTitle, liveShowInfo.shareContent, liveShowInfo.shareIcon, R.mipmap.iv_launcher);
                    DialogHelper.showShareDialog(shareParams, "1", "分享至", sourcePage);
                }
                break;

            case R.id.start_live_tv://开始直播
                // The raw title is checked first; only a passing check leads to the exit-room
                // event and the permission request, and only a granted permission reaches
                // prepareStartLive.
                String title = mTitleEt.getText().toString();
                RiskManager.getInstance().checkUser(UserSession.getCustomerId(), title, "ROOM_NAME", new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        // 先通知退出房间
                        EventBusUtils.postObjectEvent("ON_USER_EXIT_ROOM", true);
                        new RxPermissions(activity)
                                .request(Manifest.permission.RECORD_AUDIO)
                                .subscribe(granted -> onRecordPermissionResult("Yami需要获您的录音权限", granted));
                    }

                    @Override
                    public void onError(int actionType, String msg, String customerId) {
                        ToastHelper.showToast("标题不合法~");

                    }
                });
                break;
        }
    }


    /**
     * 添加话题回调
     *
     * @param topic
     */
    private void onTopicChanged(String topic) {
        // The topic is stored in full; only the label is truncated, by updateTopicText.
        this.topic = topic;
        refreshLiveInfo();
        updateTopicText(this.topic);
    }

    /**
     * 录音权限申请回调
     *
     * @param message
     * @param granted
     * @throws Exception
     */
    private void onRecordPermissionResult(String message, Boolean granted) throws Exception {
        // A denied permission sends the message through EventBusUtils with code 3 instead of
        // starting.
        if (granted) {
            prepareStartLive();
        } else {
            EventBusUtils.sendMessageWithObject(3, message);
        }
    }

    /**
     * 申请录音权限成功
     */
    private void prepareStartLive() {
        // The title is trimmed here; an empty one becomes the nickname followed by "的直播", so a
        // nickname N gives "N的直播".
        String title = mTitleEt.getText().toString().trim();
        // A cooldown hides the switch, so notifyFans is false then even if the switch was checked.
        boolean notifyFans = (mNotifyFansSb.getVisibility() == View.VISIBLE && mNotifyFansSb.isChecked());
        if (TextUtils.isEmpty(selectedTypeId)) {
            ToastHelper.showToast("暂无选择的直播分类哦~");
            return;
        }

        if (TextUtils.isEmpty(title)) {
            title = UserSession.getNickName() + "的直播";
        }
        // 根据封面状态决定是否提示上传封面
        if (TextUtils.equals("1", liveShowInfo.defaultCover)) {
            // With defaultCover "1", only checkStatus "2" shows a prompt (the not-passed text) and
            // any other value starts directly; after onReceiverCoverUrl sets checkStatus "0" this
            // branch always goes straight to tryStartLive.
            if (TextUtils.equals("2", liveShowInfo.checkStatus)) {
                showCoverTipDialog(false, title, notifyFans);
            } else {
                tryStartLive(title, notifyFans);
            }
        } else {
            // With any other defaultCover, checkStatus "1" shows the upload prompt, "2" the
            // not-passed prompt, and other values start directly.
            if (TextUtils.equals("1", liveShowInfo.checkStatus)) {
                showCoverTipDialog(true, title, notifyFans);
            } else if (TextUtils.equals("2", liveShowInfo.checkStatus)) {
                showCoverTipDialog(false, title, notifyFans);
            } else {
                tryStartLive(title, notifyFans);
            }
        }
    }

    /**
     * 展示内容
     *
     * @param bean
     */
    @Override
    public void showLiveShow(StartToLiveShowBean bean) {
        // Fills every view from bean and seeds the shared fields. All steps share one try block,
        // so an exception part-way, such as a non-numeric coolDown, skips the remaining steps.
        try {
            liveShowInfo = bean;
            String url = !TextUtils.isEmpty(liveShowInfo.imgUrl) ? liveShowInfo.imgUrl : UserSession.getUid();
            ImageLoader.loadImage(mCoverIv, url, R.drawable.person_home_header);
            String title = !TextUtils.isEmpty(bean.roomTitle) ? bean.roomTitle : (UserSession.getNickName() + "的直播");
            mTitleEt.setText(title);
            // Puts the cursor at the end of the prefilled title.
            mTitleEt.setSelection(title.length());
            List<LiveShowTypeBean> categoryList = bean.liveTypeList;
            // 展示直播分类
            if (categoryList != null) {
                List<LiveShowTypeBean> list = new ArrayList<>();
                // The first category is preselected so that selectedTypeId is set before the user
                // taps anything. An empty list leaves it unset, and prepareStartLive then refuses to
                // start.
                if (categoryList.size() > 0) {
                    LiveShowTypeBean item = categoryList.get(0);
                    item.isSelect = true;
                    selectedTypeId = item.liveTypeId;
                }
                // More than three categories show the first three plus "更多"; five categories give
                // [c0, c1, c2, 更多], while three or fewer are shown as they are. The preselected
                // first category is therefore always visible.
                if (categoryList.size() > 3) {
                    list.add(categoryList.get(0));
                    list.add(categoryList.get(1));
                    list.add(categoryList.get(2));
                    list.add(createMoreCategory());
                } else {
                    for (LiveShowTypeBean item : categoryList) {
                        list.add(item);
                    }
                }
                categoryAdapter.setNewData(list);
            }
            // 展示话题
            topic = bean.roomTopic;
            updateTopicText(topic);
            // 开播冷却时间
            int interval = TextUtils.isEmpty(bean.coolDown) ? 0 : Integer.parseInt(bean.coolDown);
            // While the cooldown runs, the fans switch is hidden, and prepareStartLive then always
            // sends notifyFans as false.
            if (interval > 0) {// 显示倒计时
                // A positive coolDown such as "30" is passed to the clock as its duration; when
                // the clock completes, onCountdownComplete calls presenter.startLive again.
                mClockLy.setVisibility(View.VISIBLE);
                mClockView.setDuration(interval);
                mClockView.start();
                mNotifyFansSb.setVisibility(View.GONE);
            } else {
                // No cooldown stops any running clock and shows the fans switch.
                mClockView.stop();
                mClockLy.setVisibility(View.GONE);
                mNotifyFansSb.setVisibility(View.VISIBLE);
                mNotifyFansSb.setChecked(true);// 默认提醒
            }
            // noticeState "1" marks an active preview; the labels switch so the prepare_tv tap and
            // tryStartLive take the preview path.
            boolean isPrepare = TextUtils.equals("1", bean.noticeState);
            mDeletePrepareTv.setVisibility(isPrepare ? View.VISIBLE : View.GONE);
            if (isPrepare) {// 预告
                mStartLiveTv.setText("马上开始");
                mLivePrepareLy.setVisibility(View.VISIBLE);
                mActionLeftTv.setText("分享");
                String startLiveTime = bean.startLiveTime;
                if (!TextUtils.isEmpty(startLiveTime)) {
                    try {
                        // startLiveTime is epoch milliseconds. It is formatted into the yyyy-MM-dd
                        // HH:mm:ss text that updatePrepareTime parses back, and stored in
                        // startTime for the picker and tryStartLive; mLivePrepareLy was made
                        // visible just above, so updatePrepareTime renders it.
                        long time = Long.parseLong(startLiveTime);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(time);
                        updatePrepareTime(simpleDateFormat.format(date));
                        startTime = Calendar.getInstance();
                        startTime.setTime(date);
                    } catch (Exception e) {
                    }
                } else {
                    mPrepareTimeTv.setText("");
                }
            } else {//直播
                mStartLiveTv.setText("开始直播");
                mLivePrepareLy.setVisibility(View.GONE);
                mActionLeftTv.setText("预告");
                mPrepareTimeTv.setText("");
            }
            // The cached music list goes through the same handler as the ON_SYNCHRONIZATION_MUSIC
            // event.
            musicList = ImMessageManager.getLiveMusicList();
            onReceiverMusic(musicList);
        } catch (Exception e) {
        }
    }

    @Subscriber(tag = "ON_SYNCHRONIZATION_MUSIC")
    public void onReceiverMusic(List<LiveMusicCacheEntity> list) {
        // A null or empty list leaves both musicList and the label unchanged.
        if (list != null && list.size() > 0) {
            musicList = list;
            StringBuilder contentBuilder = new StringBuilder();
            for (LiveMusicCacheEntity entity : musicList) {
                // Each replace removes every occurrence of an extension anywhere in the name, not
                // only a trailing one; ".aac" is removed before ".aa", so "song.aac" becomes
                // "song" rather than "songc".
                String title = entity.getDisplayName().replace(".flac", "").replace(".ape", "").replace(".wav", "")
                        .replace(".mp3", "").replace(".aac", "").replace(".ogg", "").replace(".wma", "")
                        .replace(".amr", "").replace(".aa", "");
                if (!TextUtils.isEmpty(title)) {
                    // Names are joined with "、": "a.mp3" and "b.wav" give "a、b、".
                    contentBuilder.append(title.trim()).append("、");
                }
            }
            String content = contentBuilder.toString();
            if (!TextUtils.isEmpty(content) && content.contains("、")) {
                // Drops the final separator, so "a、b、" becomes "a、b".
                content = content.substring(0, content.length() - 1);
            }

            if (TextUtils.isEmpty(content)) {
                mAddMusicTv.setTextColor(Color.parseColor("#66FFFFFF"));
                mAddMusicTv.setText("添加音乐");
            } else {
                mAddMusicTv.setTextColor(Color.parseColor("#FFFFFFFF"));
                // Text longer than 13 characters shows its first 13 followed by "...".
                if (content.length() > 13) {
                    String substring = content.substring(0, 13);
                    mAddMusicTv.setText(substring + "...");
                } else {
                    mAddMusicTv.setText(content);
                }
            }
            for (LiveMusicCacheEntity entity : musicList) {
                // Each entry of the shown list is written back through
                // ImMessageManager.saveLiveMusic.
                ImMessageManager.saveLiveMusic(entity);
            }
        }
    }

    /**
     * 更新话题文本
     */
    private void updateTopicText(String topic) {
        if (mTopicTv == null) {
            return;
        }
        if (TextUtils.isEmpty(topic)) {
            mTopicTv.setTextColor(Color.parseColor("#66FFFFFF"));
            mTopicTv.setText("添加话题");
        } else {
            mTopicTv.setTextColor(Color.parseColor("#FFFFFF"));
            // A topic longer than 12 characters shows its first 12 followed by "..."; the
            // placeholder branch above uses a dimmer color.
            if (topic.length() > 12) {
                String substring = topic.substring(0, 12);
                mTopicTv.setText(substring + "...");
            } else {
                mTopicTv.setText(topic);
            }
        }
    }

    @Subscriber(tag = "LIVE_COVER_URL_EVENT")
    public void onReceiverCoverUrl(String url) {
        // Updating liveShowInfo makes prepareStartLive skip both cover prompts, because
        // defaultCover "1" with checkStatus "0" leads straight to tryStartLive.
        liveShowInfo.imgUrl = url;
        liveShowInfo.defaultCover = "1";
        liveShowInfo.checkStatus = "0";
        ImageLoader.loadImage(mCoverIv, url, R.drawable.person_home_header);
    }

    /**
     * 创建“更多”分类项
     *
     * @return
     */
    private LiveShowTypeBean createMoreCategory() {
        // The id stays unset, which is what makes onCategoryClick open the full-list dialog for
        // this entry.
        LiveShowTypeBean categoryBean = new LiveShowTypeBean();
        categoryBean.liveTypeName = "更多";
        return categoryBean;
    }

    /**
     * 准备进入直播间
     *
     * @param liveBean
     */
    @Override
    public void showLiveToStart(LiveToStartBean liveBean) {
        // Finishing here removes this setup screen from the back stack once the live room opens.
        LiveActivity.start(this, liveBean);
        finish();
    }

    /**
     * 设置预约开播
     *
     * @param startTime
     */
    @Override
    public void showSchedule(Calendar startTime, String message) {
        // A non-null time is stored as epoch-millisecond text with noticeState "1"; null sets
        // noticeState "0". message must be in yyyy-MM-dd HH:mm:ss form for updatePrepareTime to
        // parse it, and the label only changes while the prepare layout is visible.
        if (startTime != null) {
            liveShowInfo.startLiveTime = String.valueOf(startTime.getTimeInMillis());
            liveShowInfo.noticeState = "1";
        } else {
            liveShowInfo.noticeState = "0";
        }
        updatePrepareTime(message);
    }

    /**
     * 取消预约
     */
    @Override
    public void onScheduleCanceled() {
        // Puts the labels back to non-preview mode, which tryStartLive and the prepare_tv tap
        // read.
        mDeletePrepareTv.setVisibility(View.GONE);
        mStartLiveTv.setText("开始直播");
        mActionLeftTv.setText("预告");
        mLivePrepareLy.setVisibility(View.GONE);
        mPrepareTimeTv.setText("");
        // With startTime null and noticeState "0", the next picker opens without a preset time.
        startTime = null;
        liveShowInfo.noticeState = "0";
    }

    /**
     * In preview mode (left label "分享") with a planned time, starting before that time asks for
     * confirmation; once the time has passed, with no planned time, or outside preview mode,
     * presenter.scheduleLive runs at once. notifyFans is sent as "1" or "0".
     */
    private void tryStartLive(String title, boolean notifyFans) {
        if (TextUtils.equals("分享", mActionLeftTv.getText().toString())) {
            if (startTime != null) {
                long current = new Date().getTime();
                long plan = startTime.getTime().getTime();
                // Compares epoch milliseconds; starting exactly at the planned millisecond still
                // shows the confirmation.
                boolean exceed = current > plan;
                if (exceed) {// 超过了预约的时间 直接开始直播
                    presenter.scheduleLive(title, selectedTypeId, topic, notifyFans ? "1" : "0");
                } else {
                    // 提示开始直播
                    PromptDialog.builder(context).setTitle("是否马上开播", R.color.color_262626, R.dimen.dimen_18sp).setMessage("还没到开播时间，确定现在开播？", R.color.color_727375, R.dimen.dimen_15sp)
                            .setPadding(R.dimen.dimen_4dp, R.dimen.dimen_13dp, R.dimen.dimen_4dp, R.dimen.dimen_21dp).setMessageGravity(Gravity.CENTER).setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                            .setPositiveButton("确定", (dialog, which) -> confirmStartLive(title, notifyFans, dialog, which)).setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                            .setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which)).build().show();
                }
            } else {
                presenter.scheduleLive(title, selectedTypeId, topic, notifyFans ? "1" : "0");
            }
        } else {
            presenter.scheduleLive(title, selectedTypeId, topic, notifyFans ? "1" : "0");
        }
    }

    private void confirmStartLive(String title, boolean notifyFans, DialogInterface dialog, int which) {
        // Confirming runs the same scheduleLive call as the direct paths, then closes the dialog.
        presenter.scheduleLive(title, selectedTypeId, topic, notifyFans ? "1" : "0");
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 直播封面提示
     *
     * @param contain true 提示上传封面，false 提示封面未通过审核
     */
    private void showCoverTipDialog(boolean contain, String title, boolean notifyFans) {
        String content = contain ? "上传封面可提高人气哦！" : "封面未通过审核，上传新封面才能提高人气哦！";
        // The longer not-passed text uses wider side padding than the upload prompt.
        int paddingRes = contain ? R.dimen.dimen_4dp : R.dimen.dimen_36dp;
        // "立即上传" opens the cover screen without continuing the start; "不了" continues through
        // retryStartLive.
        PromptDialog.builder(context).setTitle("提示", R.color.color_262626, R.dimen.dimen_18sp).setMessage(content, R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(paddingRes, R.dimen.dimen_13dp, paddingRes, R.dimen.dimen_21dp).setMessageGravity(Gravity.CENTER).setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("立即上传", (dialog, which) -> openCoverEditor(dialog, which)).setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("不了", (dialog, which) -> retryStartLive(title, notifyFans, dialog, which)).build().show();
    }

    private void openCoverEditor(DialogInterface dialog, int which) {
        LiveToSetCoverActivity.start(StartLiveActivity.this, liveShowInfo);
        dialog.dismiss();
    }

    private void retryStartLive(String title, boolean notifyFans, DialogInterface dialog, int which) {
        // Skipping the upload continues to tryStartLive, which may show the early-start
        // confirmation next.
        tryStartLive(title, notifyFans);
        dialog.dismiss();
    }

    /**
     * 显示准备直播时间
     *
     * @param v
     */
    private void showPrepareTimePicker(View v) {
        // startTime is filled lazily from liveShowInfo only when a preview is active; a missing or
        // unparsable time leaves it null and the picker opens without a preset.
        if (startTime == null) {
            try {
                boolean isAppoint = TextUtils.equals("1", liveShowInfo.noticeState);
                if (isAppoint) {
                    String startLiveTime = liveShowInfo.startLiveTime;
                    if (!TextUtils.isEmpty(startLiveTime)) {
                        long time = Long.parseLong(startLiveTime);
                        startTime = Calendar.getInstance();
                        startTime.setTime(new Date(time));
                    }
                }
            } catch (Exception e) {

            }
        }
        // A new picker is built on each call with the current startTime as its preset.
        OrderTimePicker pickerView = new OrderTimePicker(v.getContext(), startTime);
        pickerView.setOnTimeSelectedListener((date, option1, option2) -> onTimeSelected(date, option1, option2));
        if (!pickerView.isShowing()) {
            pickerView.show();
        }
    }

    /**
     * Planned start time: set by showLiveShow, showPrepareTimePicker and onTimeSelected, cleared
     * by onScheduleCanceled; null means no time is chosen.
     */
    private Calendar startTime;

    private void onTimeSelected(Calendar date, PickerViewOptionItem option1, PickerViewOptionItem option2) {
        startTime = date;
        // Showing the prepare layout first matters because updatePrepareTime does nothing while it
        // is hidden.
        mLivePrepareLy.setVisibility(View.VISIBLE);
        refreshLiveInfo();
    }

    private void refreshLiveInfo() {
        // Sends the current draft to presenter.scheduleLiveAt: startTime (possibly null), the
        // trimmed title, selectedTypeId, topic, and startTime formatted as yyyy-MM-dd HH:mm:ss, or
        // "" when no time is chosen.
        String startLiveTime = "";
        if (startTime != null) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                startLiveTime = simpleDateFormat.format(startTime.getTime());
            } catch (Exception e) {

            }
        }

        // The title guard also skips the call entirely when the view is unbound.
        if (mTitleEt != null) {
            String title = mTitleEt.getText().toString().trim();
            String topic = this.topic;
            presenter.scheduleLiveAt(startTime, title, selectedTypeId, topic, startLiveTime);
        }
    }


    /**
     * 更新预告时间
     *
     * @param prepareTime
     */
    private void updatePrepareTime(String prepareTime) {
        try {
            // Acts only while mLivePrepareLy is visible: it switches the labels to preview mode,
            // then parses prepareTime as yyyy-MM-dd HH:mm:ss; text that fails to parse lands in
            // the catch, leaving the time label unchanged after the other labels have switched.
            boolean prepareState = mLivePrepareLy.getVisibility() == View.VISIBLE;
            if (prepareState) {
                mStartLiveTv.setText("马上开始");
                mActionLeftTv.setText("分享");
                mDeletePrepareTv.setVisibility(View.VISIBLE);
                Calendar currentCalender = Calendar.getInstance();
                currentCalender.setTime(new Date());

                Calendar tomorrowCalendar = Calendar.getInstance();
                tomorrowCalendar.setTime(new Date());
                tomorrowCalendar.add(Calendar.DAY_OF_MONTH, 1);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = simpleDateFormat.parse(prepareTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.get(Calendar.DAY_OF_MONTH);
                int currentMonth = currentCalender.get(Calendar.MONTH) + 1;
                int themeMonth = calendar.get(Calendar.MONTH) + 1;
                int currentDay = currentCalender.get(Calendar.DAY_OF_MONTH);
                int tomorrowDay = tomorrowCalendar.get(Calendar.DAY_OF_MONTH);
                int themeDay = calendar.get(Calendar.DAY_OF_MONTH);
                String monthText = themeMonth < 10 ? String.valueOf("0" + themeMonth) : String.valueOf(themeMonth);
                String theDayText = themeDay < 10 ? String.valueOf("0" + themeDay) : String.valueOf(themeDay);
                boolean sameYear = currentCalender.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
                // Tomorrow is matched field by field against a calendar moved forward one day, so
                // month-end and year-end rollovers still match.
                boolean isTomorrow = tomorrowCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                        && tomorrowCalendar.get(Calendar.MONTH) + 1 == themeMonth && tomorrowDay == themeDay;
                //判断预告日期是否是当天
                if (sameYear && currentMonth == themeMonth && themeDay == currentDay) {
                    // The same day shows "今天" plus the time, so 09:05 gives "今天 09:05"; tomorrow
                    // gives "明天 HH:mm"; any other day gives the two-digit month and day joined by
                    // "-", then the time.
                    monthText = "今天";
                    theDayText = "";
                    //判断预告日期是不是明天
                } else if (isTomorrow) {
                    monthText = "明天";
                    theDayText = "";
                } else {
                    monthText += "-";
                }

                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                int currentMinute = calendar.get(Calendar.MINUTE);
                // Hour and minute are padded to two digits, so 9 and 5 become "09:05".
                String h = currentHour < 10 ? String.valueOf("0" + currentHour) : String.valueOf(currentHour);
                String m = currentMinute < 10 ? String.valueOf("0" + currentMinute) : String.valueOf(currentMinute);
                String time = h + ":" + m;
                String theTime = monthText + theDayText + " " + time;
                mPrepareTimeTv.setText(theTime);
            }
        } catch (Exception e) {
        }
    }

}
