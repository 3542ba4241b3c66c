/*
 * A matched one-to-one voice session tied to a single order, combining a chat list, a text and
 * emoji input bar and a voice call. The activity is opened with a MakeOrderBean. initView works
 * out which side the current user is on and who the peer is, builds the list and input bar, and
 * asks for call permissions; the voice-actor side then places the call. Call callbacks start the
 * on-screen timer, report order status and start or stop polling. Order-update IM messages can end
 * the match, show a top-up notice, or cancel it. Shared fields such as isCustomer, callConnected
 * and headsetConnected link these paths, and the presenter does the loading and sending.
 */
package com.cybetra.yami.ui.msg.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.android.framework.res.fragment.NormalDialogFragment;
import com.android.framework.res.view.DialogNormalView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.libalum.utils.PermissionUtils2;
import com.garrolia.pick.core.json.GsonUtil;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.garrolia.pick.im.PickMessage;
import com.garrolia.pick.im.emoji.EmojiItem;
import com.garrolia.pick.im.emoji.EmojiManager;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MessageType;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.extra.base.CustomLoadMoreView;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.AnalyticsUtils;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.InputMethodLeakFixer;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.home.bean.MatchingTopicBean;
import com.cybetra.yami.ui.home.bean.UserCardBean;
import com.cybetra.yami.ui.msg.ConversationLauncher;
import com.cybetra.yami.ui.msg.adapter.MatchConversationAdapter;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.msg.view.MatchConversationContract;
import com.cybetra.yami.ui.msg.dialog.MatchFinishFragment;
import com.cybetra.yami.ui.msg.dialog.MatchUserCardDialogFragment;
import com.cybetra.yami.ui.msg.plugins.InputPlugin;
import com.cybetra.yami.ui.msg.plugins.MatchInputComponent;
import com.cybetra.yami.ui.msg.plugins.media.callkit.CallKitUtils;
import com.cybetra.yami.ui.msg.plugins.media.callkit.CallListenerHub;
import com.cybetra.yami.ui.msg.plugins.media.callkit.RCNotification;
import com.cybetra.yami.ui.msg.presenter.ConversationPresenter2;
import com.cybetra.yami.ui.user.activity.RechargeCashActivity;
import com.cybetra.yami.ui.user.utils.MqttManager;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class MatchConversationActivity extends BaseActivity<ConversationPresenter2> implements
    MatchConversationContract.View2, InputPlugin, IRongCallListener {

  /**
   * Topic type used for the read-aloud prompt. loadReadingTopic and the read button request it,
   * and showTopic shows its lexicons in the prompt panel; type 1 is handled separately.
   */
  public static final int STATE_ONE = 2;
  public static final int STATE_TWO = 3;
  public static final int STATE_THREE = 4;

  /**
   * The other party in the order: the voice actor when the current user is the order's customer,
   * otherwise the customer. It is set in initView before the adapter or presenter use it for the
   * peer.
   */
  String peerUserId;
  MatchInputComponent inputComponent;

  /**
   * Acquired in onResume and released in onPause, so the screen stays awake only while this
   * activity is in the foreground. It stays null if no PowerManager was available.
   */
  PowerManager.WakeLock wakeLock;
  /**
   * Written by showStatus and returned by isInputReady.
   */
  boolean inputEnabled;

  private static final String WAKE_LOCK_TAG = "My:MatchConversationActivity";

  @BindView(R.id.layout_top)
  RelativeLayout layoutTop;
  @BindView(R.id.image_control_mike)
  ImageView mImageMike;
  @BindView(R.id.portrait_left)
  RadiusImageView mPortraitLeft;
  @BindView(R.id.portrait_right)
  RadiusImageView mPortraitRight;
  @BindView(R.id.ll_charge)
  LinearLayout mTextCharge;
  @BindView(R.id.text_left_name)
  TextView mTextLeftName;
  @BindView(R.id.text_right_name)
  TextView mTextRightName;
  @BindView(R.id.text_time)
  TextView mTextTime;
  @BindView(R.id.animation_view)
  LottieAnimationView animationView;

  @BindView(R.id.rl_1)
  RelativeLayout layoutCueHeader;
  @BindView(R.id.rl_2)
  RelativeLayout layoutCueBody;
  @BindView(R.id.tv_cueWords)
  TextView tvCueWords;
  @BindView(R.id.tv_read_btn)
  TextView tvReadBtn;
  @BindView(R.id.tv_read_content)
  TextView tvReadContent;
  @BindView(R.id.img_up)
  ImageView imgUp;
  ImageView buttonClose;
  RecyclerView baseRecyclerView;

  private MatchConversationAdapter adapter;
  private RecyclerView messageList;
  private View decorView;

  private MakeOrderBean makeOrder;
  private UserCardBean userCard;
  /**
   * Counts timer ticks, one per second. startTimer does not reset it, so a restarted timer
   * continues from the previous count.
   */
  private long elapsedSeconds = 0;
  /**
   * Created with the activity on the main thread, so the timer's text updates run on the UI
   * thread.
   */
  protected Handler handler = new Handler();
  private TimerRunnable timerRunnable;
  private static final int MAX_RETRY_COUNT = 546;
  /**
   * Stays true until initView compares the current user with the order's voice actor. Page
   * statistics and the panel layout read it.
   */
  private boolean isCustomer = true;
  /**
   * Updated by headsetReceiver. The speakerphone is enabled only while this is false.
   */
  boolean headsetConnected = false;
  /**
   * Set once the call connects. The leave dialog uses it to decide whether to mark the order as
   * left early and whether to finish right away.
   */
  private boolean callConnected = false;
  private MatchingTopicBean topicBean;
  private List<String> lexicons;
  /**
   * Index of the next lexicon to show. It starts at 1 because showTopic already puts index 0 in
   * the prompt.
   */
  private int topicIndex = 1;


  /**
   * FLAG_ACTIVITY_NEW_TASK lets callers without an activity context start this screen. The order
   * travels as a Serializable extra under "match_order", which initView reads back with a cast.
   */
  public static void start(Context context, MakeOrderBean makeOrder) {
    Intent intent = new Intent(context, MatchConversationActivity.class);
    intent.putExtra("match_order", makeOrder);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Marks the conversation read up to now each time the screen returns to the foreground.
    if (presenter != null) {
      presenter.markReadUntil(System.currentTimeMillis());
    }
    if (wakeLock != null) {
      wakeLock.acquire();
    }
    StatisticsUtils.pageStartWithTitle("detail_match_view_page", "进入一键速配详情页");
  }

  /**
   * Expects initRecyclerView to have run first, because it uses messageList, adapter and
   * presenter. It attaches the input bar, turns load-more off in favour of up-fetch for older
   * history, and starts headset monitoring.
   */
  public void initViews() {
    messageList.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Only the last item gets a 15dp bottom gap, so the newest message is not flush with the
        // input bar.
        if (pos == adapter.getItemCount() - 1) {
          outRect.bottom = SizeUtils.dp2px(15.0F);
        }
      }
    });

    inputComponent = new MatchInputComponent(this);
    inputComponent.setBackgroundColor(Color.WHITE);
    inputComponent.setOnSendClickListener(this::onSendClick);

    inputComponent.setInputListener(new MatchInputComponent.InputListener() {
      @Override
      public void onKeyboardStateChanged(boolean isShow, int keyHeight) {
        // Scrolls the list up by the keyboard height when the keyboard opens, so the latest
        // messages stay visible. On close it scrolls by 0, which is no movement.
        messageList.smoothScrollBy(0, isShow ? keyHeight : 0);
      }

      @Override
      public void onMikeStateChanged(boolean isChecked) {
        RongCallClient.getInstance().setEnableLocalAudio(isChecked);
      }
    });

    // The bar goes into the list's grandparent (see getContainer), not into the list itself.
    getContainer().addView(inputComponent);

    // initRecyclerView turned load-more on. Here it is switched off and older messages come
    // through the adapter's up-fetch instead.
    setLoadMoreEnabled(false);
    adapter.setUpFetchEnable(true);
    adapter.setActivity(this);
    adapter.setOnItemChildClickListener(presenter.getItemChildClickListener());
    messageList.setBackgroundResource(R.color.color_F4F6F9);
    // Returns false, so closing the emoji panel and dropping focus on finger lift does not stop
    // the list from scrolling.
    messageList.setOnTouchListener(this::onInputTouch);
    disableItemAnimations();
    registerHeadsetReceiver();
  }


  private void onSendClick(View view) {
    // The ban check runs before sending. When it blocks, the typed text is kept because clearInput
    // is skipped.
    if (canSendMessage()) {
      presenter.sendText(inputComponent.getContent());
      inputComponent.clearInput();
    }
  }

  private boolean onInputTouch(View view, MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_UP && inputComponent != null) {
      inputComponent.closeEmojiPanel();
      inputComponent.clearInputFocus();
    }
    return false;
  }


  void setLoadMoreEnabled(boolean enabled) {
    adapter.setEnableLoadMore(enabled);
  }

  /**
   * The adapter calls this when load-more fires. It only has an effect while load-more is enabled,
   * and initViews disables it.
   */
  private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = () -> onLoadMore();

  private void onLoadMore() {
    presenter.getUpFetchListener();
  }


  /**
   * 耳机广播接收器
   */
  private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // For Bluetooth, any profile state other than disconnected (including connecting) counts as
      // a connected headset.
      if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int a2dp = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        if (a2dp == BluetoothProfile.STATE_DISCONNECTED) {
          headsetConnected = false;
        } else {
          headsetConnected = true;
        }
      } else if (Intent.ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra("state")) {
        if (intent.getIntExtra("state", 0) == 0) {
          headsetConnected = false;
        } else if (intent.getIntExtra("state", 0) == 1) {
          headsetConnected = true;
        }
      }
      // Every broadcast re-applies the routing: the speaker is on only without a headset.
      if (RongCallClient.getInstance() != null) {
        RongCallClient.getInstance().setEnableSpeakerphone(!headsetConnected);
      }
    }
  };

  /**
   * One receiver instance is registered for both wired and Bluetooth events, and onDestroy
   * unregisters it once.
   */
  private void registerHeadsetReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
    registerReceiver(headsetReceiver, intentFilter);

    IntentFilter btIntentFilter = new IntentFilter(
        BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
    registerReceiver(headsetReceiver, btIntentFilter);
  }

  /**
   * Assumes the list's animator is a SimpleItemAnimator. Zero durations make inserts and
   * replacements appear instantly instead of fading or sliding.
   */
  public void disableItemAnimations() {
    RecyclerView.ItemAnimator itemAnimator = messageList.getItemAnimator();
    ((SimpleItemAnimator) itemAnimator).setAddDuration(0);
    ((SimpleItemAnimator) itemAnimator).setChangeDuration(0);
    ((SimpleItemAnimator) itemAnimator).setMoveDuration(0);
    ((SimpleItemAnimator) itemAnimator).setRemoveDuration(0);
    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
  }

  boolean globalBanned = false;

  @Override
  public boolean canSendMessage() {
    // The ban flag is re-read from preferences on every call, so a change takes effect on the next
    // send without reopening the screen.
    globalBanned = SharedPrefs.getInstance().getBoolean("LIVE_IS_GLOBE_BAN");
    if (globalBanned) {
      ToastHelper.showToast("你已被全平台禁言~");

    }
    return !globalBanned;
  }

  @Override
  public boolean isInputReady() {
    return inputEnabled;
  }


  @Override
  public void showMessages(List<ConversationMessage> messageList) {
    boolean changedData = adapter.getData().size() == 0;
    adapter.addData(0, messageList);
    if (changedData) {
      this.messageList.scrollToPosition(adapter.getData().size() - 1);
      this.messageList.removeCallbacks(scrollToBottomRunnable);
      this.messageList.postDelayed(scrollToBottomRunnable, 240);
    }
  }

  @Override
  public void refreshList() {
    adapter.notifyDataSetChanged();
  }

  public MatchConversationAdapter createAdapter() {
    return new MatchConversationAdapter(peerUserId);
  }

  @Override
  public void disableUpFetch() {
    adapter.setUpFetchEnable(false);
  }

  /**
   * New messages go at the end and the list animates to them.
   */
  @Override
  public void addMessage(ConversationMessage message) {
    adapter.addData(message);
    messageList.smoothScrollToPosition(adapter.getItemCount() - 1);
  }

  @Override
  public void removeMessageAt(int position) {
    adapter.remove(position);
  }

  /**
   * Replaces the item at the index by removing it and inserting the new one at the same spot.
   */
  @Override
  public void updateMessageAt(int index, ConversationMessage message) {
    adapter.remove(index);
    adapter.addData(index, message);
  }

  @Override
  public ConversationMessage getLastMessage() {
    return this.adapter.getData().size() > 0 ? (ConversationMessage) this.adapter
        .getItem(adapter.getData().size() - 1) : null;
  }

  @Override
  public void startUpFetching() {
    adapter.setUpFetching(true);
  }

  @Override
  public void stopUpFetching() {
    adapter.setUpFetching(false);
  }

  @Override
  public MatchConversationAdapter getAdapter() {
    return adapter;
  }

  /**
   * Ignores useAck and simply appends the message.
   */
  @Override
  public void showMessageStatus(boolean useAck, ConversationMessage message) {
    addMessage(message);
  }

  @Override
  public void addMessageAt(ConversationMessage message, int index) {
    adapter.addData(index, message);
  }

  @Override
  public void notifyRangeChanged(int startIndex, int range) {
    adapter.notifyDataSetChanged();
    messageList.scrollToPosition(adapter.getData().size());
  }

  @Override
  public void scrollToBottom() {
    LinearLayoutManager layoutManager = (LinearLayoutManager) messageList.getLayoutManager();
    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
    ConversationMessage msg = (ConversationMessage) adapter
        .getItem(lastVisibleItemPosition - adapter.getHeaderLayoutCount());
    if (msg != null) {
      if (System.currentTimeMillis() - msg.getSentTime() >= 2 * 60 * 1000) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onEmojiSelected(EmojiItem emoji) {
    EmojiManager.insertEmoji(inputComponent.getEditText(), emoji);
  }

  @Override
  public void onInputReset() {
    EmojiManager.deleteEmoji(inputComponent.getEditText());
  }

  @Override
  public void onVoiceRecorded(String path, int duration) {
    presenter.sendVoice(path, duration);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (inputComponent != null) {
      inputComponent.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    UserInfo userInfo = CallKitUtils.getUserInfo(this, intent);
    if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils
        .equals(peerUserId, userInfo.getUserId())) {
      finish();
      ConversationLauncher
          .startConversation(this, userInfo.getName(), userInfo.getUserId(),
              userInfo.getPortraitUri() != null ? userInfo.getPortraitUri().toString() : "");
    }
  }

  @Override
  public void removeMessage(ConversationMessage message) {
    adapter.removeMessage(message);
  }

  @Override
  public void replaceMessageAt(int index, ConversationMessage message) {
    adapter.setData(index, message);
  }

  @Override
  public void updateMessage(ConversationMessage message) {
    adapter.updateMessage(message);
  }

  @Override
  public void dismissMenu() {
    new Handler().postDelayed(scrollToBottomRunnable, 100);
  }

  /**
   * 滚到最后一个，最新
   */
  Runnable scrollToBottomRunnable = new Runnable() {
    @Override
    public void run() {
      if (messageList == null) {
        return;
      }
      if (adapter.getData() == null) {
        return;
      }
      if (adapter.getData().size() == 0) {
        return;
      }
      messageList.scrollToPosition(adapter.getData().size() - 1);
    }
  };

  @Override
  public void removeResentMessage(ConversationMessage message) {
    adapter.removeResentMessage(message);
  }

  @Override
  public void onCallSelected(int mediaType) {
    presenter.startCall(mediaType);
  }

  @Override
  public void hideKeyboard() {
    inputComponent.closeEmojiPanel();
  }

  @Override
  public MatchInputComponent getInputComponent() {
    return inputComponent;
  }


  @Override
  public void showStatus(boolean isEnabled, String... extra) {
    inputEnabled = isEnabled;
    if (adapter != null) {
      adapter.updateExtras(extra);
    }
  }

  @Override
  public ViewGroup getContainer() {
    return (ViewGroup) messageList.getParent().getParent();
  }

  @Override
  public void showUserCard(UserCardBean userCard) {
    this.userCard = userCard;
  }


  /**
   * The panel is always closed first. Normal back handling runs only while the keyboard is
   * visible, so with the keyboard hidden, back does not leave the screen.
   */
  @Override
  public void onBackPressed() {
    if (inputComponent != null) {
      inputComponent.closeEmojiPanel();
      if (inputComponent.isKeyboardVisible()) {
        super.onBackPressed();
      }
    }
  }

  public CharSequence getPeerId() {
    return peerUserId;
  }


  /**
   * Works in window coordinates. A touch counts as inside only when it is right of the field's
   * left edge and between its top and bottom; the right edge is not checked. Any view that is not
   * an EditText gives false.
   */
  @Override
  protected boolean isTouchOutsideEditText(View v, MotionEvent event) {
    if (v instanceof EditText) {
      int[] l = {0, 0};
      v.getLocationInWindow(l);
      int left = l[0];
      int top = l[1];
      int bottom = top + v.getHeight();
      if (event.getRawX() > left && event.getRawY() > top && event.getRawY() < bottom) {
        return false;
      } else {
        return true;
      }
    }
    return false;
  }

  @Override
  public void hideProgress() {

  }

  @Override
  public void setTitle(String title) {

  }

  @Override
  public boolean canShowEmoji() {
    return false;
  }

  /**
   * The previous page reported is the match page for the customer and the order lobby for the
   * voice actor.
   */
  @Override
  protected void onPause() {
    super.onPause();
    // Stops any voice message still playing so audio does not continue after the screen leaves the
    // foreground.
    presenter.stopVoicePlayback();
    if (wakeLock != null) {
      wakeLock.release();
    }
    StatisticsUtils
        .pageEndWithPages("detail_match_view_page", "进入一键速配详情页",
            (isCustomer ? "match_page" : "message_order_lobby"), "detail_match_page");

  }


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.a_to_b_of_in, R.anim.a_to_b_of_out);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.a_back_b_of_in, R.anim.a_back_b_of_out);
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_activity_match;
  }

  /**
   * Sticky, so a "CALL_RECEIVE" posted before this screen registered in initView is still
   * delivered and the call is accepted.
   */
  @Subscribe(sticky = true)
  public void receiveCall(String topic) {
    if ("CALL_RECEIVE".equals(topic)) {
      presenter.acceptCall();
    }
  }

  /**
   * 处理IM消息
   */
  @Subscriber(tag = "im_receive_message")
  public void receiveContentMessage(Message message) {
    ConversationMessage cMsg = new ConversationMessage(message);
    MessageEntity msg = cMsg.getEntity();


    if (TextUtils.equals("SNATH_HALL", msg.getSendUser().getRemarkName())) {
      MakeOrderBean make = GsonUtil.fromJsonToClass(msg.getContent(), MakeOrderBean.class);
      if (make != null && TextUtils.equals(makeOrder.getOrderId(), make.getOrderId())) {
        if (make.getType().intValue() == 3) {
          // Stops the timer before hanging up, so the shown duration freezes at the end of the
          // match.
          handler.removeCallbacks(timerRunnable);
          RongCallSession session = RongCallClient.getInstance().getCallSession();
          if (session != null && !isFinishing()) {
            RongCallClient.getInstance().hangUpCall(session.getCallId());
            handler.removeCallbacks(timerRunnable);
          }
          MatchFinishFragment fragment = MatchFinishFragment
              .newInstance(make, userCard, isCustomer);
          fragment.setOnClickListener(new MatchFinishFragment.MatchFinishListener() {
            @Override
            public void onQuit() {
              // Records the duration from the server message, not the local timer, then routes to
              // the home tab.
              JSONObject jsonObject = new JSONObject();
              try {
                jsonObject.put("anchor_user_id", UserSession.getCustomerId());
                jsonObject.put("duration_time", make.getCallDuration());
              } catch (JSONException e) {
                e.printStackTrace();
              }
              StatisticsUtils
                  .trackClickWithPages("cancel_end_detail_match_click", "点击匹配结束时的退出",
                      "detail_match_page", "end_detail_match_page", jsonObject);
              SchemeRouter
                  .open(MatchConversationActivity.this,
                      "yami://com.cybetra.yami/native?name=home&extra_jump_tab_home=0");
            }

            @Override
            public void onContinue() {
              // Closes this screen and posts restartMatching so whoever listens can begin a new
              // match.
              finish();
              JSONObject jsonObject = new JSONObject();
              try {
                jsonObject.put("anchor_user_id", UserSession.getCustomerId());
              } catch (JSONException e) {
                e.printStackTrace();
              }
              EventBusUtils.postObjectEvent("restartMatching", "1");
              StatisticsUtils.trackClickWithPages("continue_end_detail_match_click",
                  "点击匹配结束时的继续匹配", "detail_match_page",
                  "end_detail_match_page", jsonObject);
            }
          });
          if (!isFinishing()) {
            // fragmentShown keeps a repeated end-of-match message from stacking a second result
            // dialog.
            if (!fragmentShown) {
              fragment.show(getSupportFragmentManager(), "");
              fragmentShown = true;
            }
          }
          // Passes the message's notify request id to the presenter, for both the end and cancel
          // cases.
          presenter.notifyMatchRequest(make.getNotifyRequestId());
        } else if (make.getType().intValue() == 4) {

          // Only the customer sees the top-up bar, but both sides get the inline notice. Its extra
          // is "1" for the customer and "2" for the voice actor.
          if (isCustomer) {
            mTextCharge.setVisibility(View.VISIBLE);
          }
          MessageEntity entity = new MessageEntity();
          entity.setExtra(isCustomer ? "1" : "2");
          entity.setType(MessageType.TYPE_MATCH_CHARGE.getValue());
          PickMessage chargeContent = PickMessage.obtain(GsonUtil.toJson(entity));
          // Built as a local private message to the peer and handed to the presenter, so it
          // appears in the list like a received message.
          Message chargeMessage = Message
              .obtain(peerUserId, Conversation.ConversationType.PRIVATE, chargeContent);
          presenter.addMessage(chargeMessage, true);
        } else if (make.getType().intValue() == 2) {
          ToastUtils.showShort("订单被取消");
          handler.removeCallbacks(timerRunnable);
          RongCallSession session = RongCallClient.getInstance().getCallSession();
          if (session != null && !isFinishing()) {
            RongCallClient.getInstance().hangUpCall(session.getCallId());
            handler.removeCallbacks(timerRunnable);
          }
          presenter.notifyMatchRequest(make.getNotifyRequestId());
          finish();
        }
      }
    }
  }

  /**
   * 隐藏充值提示栏
   */
  @Subscriber(tag = "update_gift_money")
  public void updateGiftMoney(String topic) {
    // Hides the top-up bar once the gift balance is updated.
    mTextCharge.setVisibility(View.GONE);
  }

  /**
   * Set the first time the end-of-match dialog is shown, and never reset on this screen.
   */
  boolean fragmentShown;


  /**
   * Tears down in the reverse order of setup: read mark, timer, bus, headset receiver and call
   * listener, then the keyboard, all before super. inputComponent must already exist by now.
   */
  @Override
  protected void onDestroy() {
    presenter.markReadUntil(System.currentTimeMillis());
    handler.removeCallbacks(timerRunnable);
    InputMethodLeakFixer.clearLastServedView(this);
    EventBus.getDefault().unregister(this);
    if (headsetReceiver != null) {
      unregisterReceiver(headsetReceiver);
    }
    if (CallListenerHub.getInstance() != null) {
      CallListenerHub.getInstance().removeListener(this);
    }
    inputComponent.dismissKeyboard();

    super.onDestroy();
  }


  @Override
  public void onDuration(long duration) {
    super.onDuration(duration);

  }

  @Override
  public void initView() {
    setStatusBarPlaceVisibility(View.GONE);
    // The presenter needs the view attached before initRecyclerView and the loads below can reach
    // back into it.
    presenter.attachView(this);
    presenter.setActivity(this);
    initRecyclerView();
    // Registered before the order is read, so a pending sticky call event arrives as soon as
    // possible.
    EventBus.getDefault().register(this);
    makeOrder = (MakeOrderBean) getIntent().getSerializableExtra("match_order");
    // The peer is whichever order party the current user is not. For example, if the current user
    // is the order's customer, the voice actor becomes the peer.
    if (TextUtils.equals(UserSession.getCustomerId(), makeOrder.getCustomerId())) {
      peerUserId = makeOrder.getVoiceActorId();
    } else {
      peerUserId = makeOrder.getCustomerId();
    }

    // Clears any call notification for this peer now that the screen is open.
    RCNotification.cancel(this, peerUserId);
    presenter.loadTargetUser(peerUserId);
    presenter.registerReadReceiptListener();
    initViews();
    initWakeLock();
    // isCustomer is only correct from here on. requestCallPermissions and bindOrderInfo read it, so
    // they must stay below this line.
    if (TextUtils.equals(UserSession.getCustomerId(), makeOrder.getVoiceActorId())) {
      isCustomer = false;
    } else {
      isCustomer = true;
    }
    this.inputComponent.setUser(isCustomer);
    requestCallPermissions();
    bindOrderInfo(makeOrder);
    presenter.loadUserCard(peerUserId);
    // An order that is already cancelled on arrival gets the same toast, hang-up and finish as a
    // type 2 message, but without notifying the presenter.
    if (makeOrder.getType().intValue() == 2) {
      ToastUtils.showShort("订单被取消");
      handler.removeCallbacks(timerRunnable);
      RongCallSession session = RongCallClient.getInstance().getCallSession();
      if (session != null && !isFinishing()) {
        RongCallClient.getInstance().hangUpCall(session.getCallId());
        handler.removeCallbacks(timerRunnable);
      }
      finish();
    }
    // The mic icon starts selected so that its state matches local audio being on; toggleMic flips
    // both together.
    mImageMike.setSelected(true);
    mImageMike.setOnClickListener(this::toggleMic);
  }


  private void toggleMic(View view) {

    view.setSelected(!view.isSelected());
    // Local audio follows the icon's selected state, which starts as selected in initView.
    RongCallClient.getInstance().setEnableLocalAudio(view.isSelected());
    StatisticsUtils.trackClickWithPages("microphone_detail_match_click",
        "点击速配麦克风", (isCustomer ? "match_page" : "message_order_lobby"),
        "detail_match_page");
  }


  /**
   * Left is always the current user and right is always the peer, so the fields swap by role. For
   * a customer, the left shows the customer's name and avatar and the right shows the voice
   * actor's. Missing avatars fall back to the male icon on the left and the female icon on the
   * right.
   */
  private void bindOrderInfo(MakeOrderBean make) {

    mTextRightName.setText(isCustomer ? make.getVoiceActorNickname() : make.getCustomerNickname());
    ImageLoader
        .loadImageWithSize(mPortraitLeft, isCustomer ? make.getCustomerAvatar()
            : make.getVoiceActorAvatar(), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding);
    mTextLeftName.setText(isCustomer ? make.getCustomerNickname() : make.getVoiceActorNickname());
    ImageLoader
        .loadImageWithSize(mPortraitRight, isCustomer ? make.getVoiceActorAvatar()
            : make.getCustomerAvatar(), R.mipmap.icon_woman_nopadding,
            R.mipmap.icon_woman_nopadding);

    // Only the customer gets the read button. The cue text switches by role, and the customer's
    // wording also depends on the user's sex value.
    tvReadBtn.setVisibility(isCustomer ? View.VISIBLE : View.GONE);
    String callName = UserSession.getSex() == 1 ? "小哥哥" : "小姐姐";
    tvCueWords.setText(isCustomer ? callName + "我声音很甜哦～要不要我读这句话给你听"
        : "收到信息后，读这段话给小可爱听");


  }

  private void initWakeLock() {
    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    if (pm != null) {
      // The lock keeps the screen on, dimmed, and wakes it when it is acquired. This screen
      // registers as a call listener here and removes itself in onCallDisconnected or onDestroy.
      this.wakeLock = pm
          .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
              WAKE_LOCK_TAG);
    }
    if (CallListenerHub.getInstance() != null) {
      CallListenerHub.getInstance().addListener(this);
    }
  }

  /**
   * The close button records its setup time so onCloseClick can block taps in the first two
   * seconds. The adapter is created here, so anything using adapter must run after this.
   */
  private void initRecyclerView() {
    decorView = getWindow().getDecorView();
    messageList = decorView.findViewById(R.id.base_recycler_view);
    long ts = System.currentTimeMillis();
    findViewById(R.id.button_close).setOnClickListener(view -> {
      onCloseClick(ts, view);
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    messageList.setLayoutManager(layoutManager);
    messageList.setAdapter(adapter = createAdapter());
    adapter.setLoadMoreView(new CustomLoadMoreView());
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadMoreListener(loadMoreListener, messageList);
    adapter.setHeaderAndEmpty(true);
  }


  private void onCloseClick(long ts, View view) {
    // Example: a tap 1500ms after setup only shows a wait toast; a tap at 2500ms opens the leave
    // dialog and logs the click.
    if (System.currentTimeMillis() - ts > 2000) {
      showLeaveDialog();
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("anchor_user_id", UserSession.getCustomerId());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      StatisticsUtils.trackClickWithPages("close_detail_match_click", "点击挂断速配",
          (isCustomer ? "match_page" : "message_order_lobby"),
          "detail_match_page", jsonObject);
    } else {
      showToastIfNotEmpty("通话建立中，请稍后再试");

    }

  }


  @Override
  public void loadReadingTopic() {
    presenter.loadMatchingTopic(2, -1);
  }

  /**
   * The cancel button is the leave action and confirm just closes the dialog.
   */
  public void showLeaveDialog() {
    DialogNormalView.Builder builder = new DialogNormalView.Builder();
    builder.setTitle("确定要离开你的小可爱吗").setTitleCancel("狠心离开")
        .setTitleConfirm("我点错了").setTitleConfirmColor(R.color.color_262626);
    NormalDialogFragment dialogFragment = NormalDialogFragment.newInstance(builder);
    dialogFragment.show(getSupportFragmentManager(), "");

    dialogFragment.setOnDialogClickListener(new DialogNormalView.OnDialogClickListener() {
      @Override
      public void onCancel() {
        // Leaving before the call connects reports order status 3.
        if (!callConnected) {
          presenter.updateOrderStatus(makeOrder.getOrderId(), 3);
        }
        // With a live session, the screen hangs up and stops the timer. It finishes right away
        // only when the call never connected, so a connected call keeps the screen open here.
        // Without a session, or without a call client, it just finishes.
        if (RongCallClient.getInstance() == null) {
          finish();
        } else {
          RongCallSession session = RongCallClient.getInstance().getCallSession();
          if (!isFinishing() && session != null) {
            RongCallClient.getInstance().hangUpCall(session.getCallId());
            handler.removeCallbacks(timerRunnable);
            if (!callConnected) {
              finish();
            }
          } else {
            finish();
          }

        }
      }

      @Override
      public void onConfirm() {
        dialogFragment.dismissAllowingStateLoss();
      }
    });
  }

  @Override
  public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType callMediaType,
      SurfaceView surfaceView) {

  }

  @Override
  public void onCallOutgoing(RongCallSession rongCallSession, SurfaceView surfaceView) {

  }

  /**
   * Marks the call live, starts the timer, reports order status 1, sets speaker routing from the
   * headset state and starts MQTT polling for the order. On the voice-actor side it also requests
   * a type-1 topic, whose first lexicon showTopic sends as a chat message.
   */
  @Override
  public void onCallConnected(RongCallSession rongCallSession, SurfaceView surfaceView) {
    callConnected = true;
    startTimer(mTextTime);
    presenter.updateOrderStatus(makeOrder.getOrderId(), 1);
    RongCallClient.getInstance().setEnableSpeakerphone(!headsetConnected);
    MqttManager.getInstance().startPolling(UserSession.getCustomerId(), makeOrder.getOrderId());
    if (!isCustomer) {
      presenter.loadMatchingTopic(1, -1);
    }
    LottieCompositionFactory.fromAsset(context, "lottie/matching/gd/gd.json")
        .addListener(new LottieListener<LottieComposition>() {
          @Override
          public void onResult(LottieComposition composition) {
            if (animationView != null) {
              animationView.setComposition(composition);
              animationView.setImageAssetsFolder("lottie/matching/gd/images");
              // A repeat count of Integer.MAX_VALUE keeps the connected animation looping for the
              // whole call.
              animationView.setRepeatCount(Integer.MAX_VALUE);
              animationView.playAnimation();
            }
          }
        });
  }

  /**
   * Removes any earlier runnable first so that two runnables cannot tick together and double the
   * count speed. The first tick is posted immediately.
   */
  public void startTimer(TextView tvCallTimer) {

    if (timerRunnable != null) {
      handler.removeCallbacks(timerRunnable);
    }
    timerRunnable = new TimerRunnable(tvCallTimer);
    handler.post(timerRunnable);
  }

  /**
   * Stops listening to the bus and the call hub, stops the timer and polling, reports the
   * disconnect reason with the caller id, and sets order status 2. It does not close the screen.
   */
  @Override
  public void onCallDisconnected(RongCallSession rongCallSession,
      RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
    EventBus.getDefault().unregister(this);
    handler.removeCallbacks(timerRunnable);
    AnalyticsUtils.reportRongYunCallError(callDisconnectedReason.getValue(), "",
        "onCallDisconnected", rongCallSession.getCallerUserId());
    CallListenerHub.getInstance().removeListener(this);
    MqttManager.getInstance().stopPolling();
    presenter.updateOrderStatus(makeOrder.getOrderId(), 2);
  }

  @Override
  public void onRemoteUserRinging(String userId) {

  }

  @Override
  public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType callMediaType) {

  }

  @Override
  public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType callMediaType, int userType,
      SurfaceView surfaceView) {

  }

  @Override
  public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {

  }

  @Override
  public void onRemoteCameraDisabled(String userId, boolean disabled) {

  }

  @Override
  public void onRemoteMicrophoneDisabled(String userId, boolean disabled) {

  }

  @Override
  public void onNetworkReceiveLost(String userId, int lossRate) {
    // Reported with a fixed code and the callback name as its label; the loss rate is not sent.
    AnalyticsUtils.reportRongYunCallError(101, userId, "onNetworkReceiveLost", "");

  }

  @Override
  public void onError(RongCallCommon.CallErrorCode callErrorCode) {
    AnalyticsUtils.reportRongYunCallError(callErrorCode.getValue(), "", "onError", "");
  }

  @Override
  public void onFirstRemoteVideoFrame(String userId, int width, int height) {

  }

  @Override
  public void onNetworkSendLost(int callId, int lossRate) {
    // Reported with its own fixed code; callId and lossRate are not sent.
    AnalyticsUtils.reportRongYunCallError(102, "", "onNetworkSendLost", "");

  }


  @OnClick(R.id.ll_charge)
  public void onChargeViewClick() {
    startActivity(new Intent(this, RechargeCashActivity.class));
    StatisticsUtils.trackClickWithPages("recharge_detail_match_click",
        "点击速配去充值", isCustomer ? "match_page" : "message_order_lobby",
        "detail_match_page");
  }


  @Override
  public void showUserCardDialog() {
    // Does nothing until loadUserCard has delivered a card through showUserCard.
    if (userCard == null) {
      return;
    }
    MatchUserCardDialogFragment dialog = MatchUserCardDialogFragment.newInstance(userCard);
    dialog.setFollowListener(() -> {
      markAttentionFollowed();
    });
    dialog.show(getSupportFragmentManager(), "");
  }

  private void markAttentionFollowed() {
    // Updates only the cached card, so reopening the dialog shows the peer as followed without
    // reloading.
    userCard.attentionStatus = 1;
  }

  @Override
  public void showTopic(int topicType, MatchingTopicBean topicBean) {
    if (topicBean != null) {
      if (topicBean.getLexicons() == null || topicBean.getLexicons().isEmpty()) {
        return;
      }
      if (topicType == 1) {
        presenter.sendText(topicBean.getLexicons().get(0));
      } else if (topicType == STATE_ONE) {
        this.topicBean = topicBean;
        lexicons = topicBean.getLexicons();
        this.topicIndex = 1;
        tvReadContent.setText("“" + topicBean.getLexicons().get(0) + "”");

      }
    }

  }


  @OnClick({R.id.portrait_right, R.id.tv_read_btn, R.id.img_up})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.portrait_right:
        showUserCardDialog();
        break;
      case R.id.tv_read_btn:
        // Rapid repeat taps are dropped so the same prompt is not sent twice.
        if (CommonUtils.isQuickClick()) {
          return;
        }
        // The text currently shown is sent before the prompt advances.
        presenter.sendText("请读一下: " + tvReadContent.getText().toString() + " 这段话吧");
        if (lexicons == null || this.topicIndex >= lexicons.size()) {
          int questionGroupId = topicBean != null ? topicBean.getBaseline() : -1;
          presenter.loadMatchingTopic(STATE_ONE, questionGroupId);
        } else {
          tvReadContent.setText("“" + lexicons.get(topicIndex) + "”");
          topicIndex++;
        }

        break;
      case R.id.img_up:
        // Expands when the cue words are currently hidden, and collapses otherwise.
        boolean isExtend = tvCueWords.getVisibility() == View.GONE;
        tvCueWords.setVisibility(isExtend ? View.VISIBLE : View.GONE);
        layoutCueBody.setVisibility(isExtend ? View.VISIBLE : View.GONE);
        rotateArrow(imgUp, isExtend);

        break;
    }
  }


  /**
   * Expanding animates the arrow from 180 to 0 degrees and collapsing animates it from 0 to 180,
   * linearly.
   */
  private void rotateArrow(View view, boolean isExtend) {
    ObjectAnimator animator = ObjectAnimator
        .ofFloat(view, "rotation", isExtend ? 180 : 0, isExtend ? 0 : 180);
    animator.setInterpolator(new LinearInterpolator());
    animator.start();
  }

  @SuppressLint("CheckResult")
  @TargetApi(23)
  private void requestCallPermissions() {
    // Camera, microphone and phone-state access are needed before the call starts.
    String[] perList = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE};

    // Only the voice-actor side places the call, to the order's customer. The customer side waits
    // for the incoming call that receiveCall accepts.
    if (PermissionUtils2.hasPermissions(this, perList)) {
      if (!isCustomer) {
        presenter.startVoiceCall(makeOrder.getCustomerId());
      }

    } else {
      RxPermissions rxPermissions = new RxPermissions(this);
      // The RxPermissions request emits a single boolean that is true only when every permission
      // was granted.
      rxPermissions.request(perList).subscribe(this::handlePermissionResult);
    }
  }

  /**
   * If the call client is unavailable, nothing happens. A denial reports order status 2 instead of
   * placing the call.
   */
  public void handlePermissionResult(boolean granted) {
    if (RongCallClient.getInstance() != null) {
      if (granted) {
        if (!isCustomer) {
          presenter.startVoiceCall(makeOrder.getCustomerId());
        }
      } else {
        presenter.updateOrderStatus(makeOrder.getOrderId(), 2);
      }
    }
  }

  /**
   * Ticks once per second on the activity handler. Each run increments elapsedSeconds, shows it as
   * hours, minutes and seconds, and schedules itself again, so it runs until something removes it
   * from the handler.
   */
  private class TimerRunnable implements Runnable {

    private TextView timeView;

    public TimerRunnable(TextView tvTimer) {
      this.timeView = tvTimer;
    }

    @Override
    public void run() {
      elapsedSeconds++;
      if (timeView != null) {
        // Example: 3725 seconds gives 3725 / 3600 = 1, (3725 % 3600) / 60 = 2 and 3725 % 60 = 5,
        // shown as 01:02:05. Because the count is incremented first, the first display is
        // 00:00:01.
        timeView.setText(String.format("%02d:%02d:%02d", elapsedSeconds / 3600,
            (elapsedSeconds % 3600) / 60, elapsedSeconds % 60));
      }
      handler.postDelayed(this, 1000);
    }
  }
}
