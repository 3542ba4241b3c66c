/*
 * Shows the private-message conversation list with a rotating header of banners, and drives a
 * presenter that loads conversations and headline data and then calls back into the view methods
 * here. Arguments may name a target user. When the loaded list arrives, that user's conversation
 * is marked selected, or a placeholder is put in front if none exists, and the list scrolls to it.
 * Event-bus subscribers pass headline, removal, room-close, incoming-message, reconnect and logout
 * events to the banners, the presenter or the adapter. Inserting or replacing the top conversation
 * schedules a debounced message 1 on a main-looper handler, whose callbacks are cleared in
 * onDestroyView.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.pick.im.model.UserEntity;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.logic.chat.contract.PrivateChatContract;
import com.cybetra.yami.logic.chat.presenter.PrivateChatPresenter;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.emq.model.HotChatCloseMQBean;
import com.cybetra.yami.common.emq.model.HotChatNewMsgMQBean;
import com.cybetra.yami.common.emq.model.HotChatRemoveMQBean;
import com.cybetra.yami.common.emq.model.RicheHeadLineMQMessage;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;
import com.cybetra.yami.ui.live.model.PrivateConversation;
import com.cybetra.yami.ui.live.fragment.PrivateConversationFragment;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.widget.HotChatBannerItemView;
import com.cybetra.yami.ui.msg.widget.RicheRankBannerItemView;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Describe : 私聊消息
 */
public class PrivateChatFragment2 extends BaseFragment<PrivateChatPresenter> implements PrivateChatContract.View{

    /**
     * Keys read back in readArguments; newInstance writes the first three, newInstanceFromWolfGame
     * writes only the last.
     */
    public static final String TARGET_USER_ID_KEY = "params_target_user_id";
    public static final String TARGET_USER_PORTRAIT_KEY = "params_target_user_portrait";
    public static final String TARGET_USER_NICK_NAME_KEY = "params_target_user_nick_name";
    public static final String FROM_WOLF_GAME_KEY = "PARAMS_FROM_WOLF_GAME";

    @BindView(R.id.chart_user_rv)
    SwipeRecyclerView mChatRecycleView;
    @BindView(R.id.private_empty_ly)
    LinearLayout mPrivateEmptyLy;
    @BindView(R.id.rl_toutiao)
    RelativeLayout mRlToutiao;
    @BindView(R.id.view_flipper)
    ViewFlipper mViewFlipper;
    TextView mTvTitle;
    RelativeLayout mRlRoot;
    /**
     * The open conversation, shown over the list in mRlRoot.
     */
    private PrivateConversationFragment conversationFragment;
    /**
     * Assigned in initViews, so every method that touches it must run after initViews.
     */
    BaseQuickAdapter adapter;
    /**
     * Last headline given to updateHeadLineBanner; removal events compare its hid with their id.
     */
    private MessageHeadLineBean headLineBean;
    /**
     * Latest pushed headline from the event bus; removal events also match against its hid.
     */
    private HotChatNewMsgMQBean.ContentBean hotChatContent;
    private HotChatBannerItemView hotChatBanner;
    private RicheRankBannerItemView richeRankBanner;
    /**
     * Null or empty means no target conversation; it is set to "" once the list becomes empty in
     * removeConversationAt.
     */
    private String targetUserId;
    private String targetUserNickName;
    private String targetUserPortrait;

    /**
     * When true, updateHeadLineBanner hides the headline area and ignores its data.
     */
    private boolean fromWolfGame;

    /**
     * Bound to the main looper, so the delayed message 1 posted by replaceTopConversation and
     * addConversation is handled on the UI thread.
     */
    Handler handler = new ConversationUpdateHandler(this, Looper.getMainLooper());

    /**
     * Sets only the flag, so the target-user fields stay null and onConversationsLoaded takes the
     * no-target path.
     */
    public static PrivateChatFragment2 newInstanceFromWolfGame(boolean fromWolfGame){
        Bundle b = new Bundle();
        b.putBoolean(FROM_WOLF_GAME_KEY, fromWolfGame);
        PrivateChatFragment2 activity  = new PrivateChatFragment2();
        activity.setArguments(b);
        return activity;
    }

    public static PrivateChatFragment2 newInstance(String targetUserId, String targetUserNickName, String targetUserPortrait) {
        Bundle b = new Bundle();
        b.putString(TARGET_USER_ID_KEY, targetUserId);
        b.putString(TARGET_USER_NICK_NAME_KEY, targetUserNickName);
        b.putString(TARGET_USER_PORTRAIT_KEY, targetUserPortrait);
        PrivateChatFragment2 activity = new PrivateChatFragment2();
        activity.setArguments(b);
        return activity;
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // With a null bundle the fields keep their defaults: null strings and false.
        if (bundle != null) {
            targetUserId = bundle.getString(TARGET_USER_ID_KEY);
            targetUserNickName = bundle.getString(TARGET_USER_NICK_NAME_KEY);
            targetUserPortrait = bundle.getString(TARGET_USER_PORTRAIT_KEY);
            fromWolfGame = bundle.getBoolean(FROM_WOLF_GAME_KEY);
        }
    }

    /**
     * Reloads the riche headline through the presenter, whose result comes back through
     * updateRicheHeadLineBanner.
     */
    @Subscriber(tag = "EVENT_RICHE_RANK_HIDER_PERMISSION_CHANGE")
    public void MessageGiftRankTopBean(boolean flag ){
        if(presenter != null){
          presenter.loadRicheHeadLine();
        }
    }

    /**
     * Builds fresh banner views but does not add them; updateHeadLineBanner and
     * updateRicheHeadLineBanner add each one to the flipper once data arrives.
     */
    private void initBanners() {
        mViewFlipper.stopFlipping();
        mViewFlipper.removeAllViews();
        hotChatBanner = new HotChatBannerItemView(getActivity());
        richeRankBanner = new RicheRankBannerItemView(getActivity());
        hotChatBanner.setOnClickListener(new HotChatBannerClickListener(this));
        richeRankBanner.setOnClickListener(new RicheRankBannerClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_private_chat2;
    }

    @Override
    public void injectPresenter() {
        presenter.attachView(this);
    }


    @Override
    public void initData() {
        // initViews (the base fragment's hook, run before this one) has made the adapter and banners
        // before any presenter callback arrives.
        presenter.loadHeadLine();
        presenter.loadRicheHeadLine();
    }

    /**
     * Opens the conversation with this user over the list.
     */
    public void showConversation(String userId) {
        if (!isAdded() || TextUtils.isEmpty(userId)) return;
        targetUserId = userId;
        conversationFragment = PrivateConversationFragment.newInstance(userId);
        getChildFragmentManager().beginTransaction().replace(R.id.rl_root, conversationFragment).commitAllowingStateLoss();
    }

    /**
     * The keyboard came or went: the open conversation keeps its last message in sight.
     */
    public void scrollConversationToBottom() {
        if (conversationFragment != null && conversationFragment.isAdded()) {
            conversationFragment.scrollToBottomDelayed();
        }
    }

    /**
     * Zeroes the unread count only on conversations whose target id equals targetUserId, changing
     * the adapter's own objects in place, then redraws every row.
     */
    public void markConversationsRead() {
        List<PrivateConversation> listData = adapter.getData();
        for (int i = 0; i < listData.size(); i++) {
            PrivateConversation item = listData.get(i);
            Conversation conversation = item.conversation;
            String targetId = conversation.getTargetId();
            if (TextUtils.equals(targetUserId, targetId)) {
                conversation.setUnreadMessageCount(0);
            }
        }
        adapter.notifyDataSetChanged();
    }


    public void initViews() {
        Context context = getContext();
        mPrivateEmptyLy.setVisibility(View.GONE);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        mChatRecycleView.setLayoutManager(layoutManager);
        mChatRecycleView.setSwipeMenuCreator(new ConversationSwipeMenuCreator(this));
        mChatRecycleView.setOnItemMenuClickListener(swipeMenuItemClickListener);

        // The adapter exists before loadConversations is requested, so onConversationsLoaded
        // always has a target for its data.
        adapter = new PrivateConversationAdapter(this, R.layout.private_recycler_item_msg);
        mChatRecycleView.setAdapter(adapter);
        presenter.loadConversations();

        initBanners();
    }

    @Override
    public void removeConversationAt(int position) {
        // Any exception, for example from a position outside the list, is swallowed and the list
        // is left as it was.
        try {
            adapter.remove(position);
            List<PrivateConversation> listData = adapter.getData();
            if (listData.size() > 0) {
                //私信列表不为空
                if (null != mPrivateEmptyLy) {
                    mPrivateEmptyLy.setVisibility(View.GONE);
                }
            } else{
                // Clearing the target after the last row is removed stops a later load from
                // prepending its placeholder again.
                targetUserId = "";
                //私信列表为空
                if (null != mPrivateEmptyLy) {
                    mPrivateEmptyLy.setVisibility(View.VISIBLE);
                }
            }
            // Hands the same list back so the whole list redraws after the removal.
            adapter.setNewData(listData);
            if (null != mChatRecycleView)
                mChatRecycleView.smoothScrollToPosition(0);
        } catch (Exception ignore) {

        }
    }

    @Override
    public void removeConversationSafely(int position) {
        // Only the upper bound is checked, so callers must pass a non-negative position.
        if (adapter.getData().size() > position) {
            adapter.remove(position);
        }
    }

    @Subscriber(tag = "MessageHeadLineBean")
    public void MessageHeadLineBean(HotChatNewMsgMQBean.ContentBean bean) {
        if (null == bean) return;

        // Kept so that a later removal event can match this headline by hid.
        hotChatContent = bean;
        //更新最新一条headline消息
        if (null != hotChatBanner) hotChatBanner.setMQData(hotChatContent);
    }

    @Subscriber(tag = "MessageGiftRankTopBean")
    public void MessageGiftRankTopBean(RicheHeadLineMQMessage mqMessage) {
        // Content goes through as is; a null content removes the riche banner in
        // updateRicheHeadLineBanner.
        updateRicheHeadLineBanner(mqMessage.getContent());
    }

    @Subscriber(tag = "MessageHeadLineRemoveBean")
    public void MessageHeadLineRemoveBean(HotChatRemoveMQBean.ContentBean bean) {
        if (null == bean) return;
        //被移除的是当前显示的消息时，取消本地显示
        boolean isTopHeadLine = !(null == headLineBean || headLineBean.getHid() != bean.getId());
        boolean isLastHeadLine = !(null == hotChatContent || hotChatContent.getHid() != bean.getId());

        if (!isTopHeadLine && !isLastHeadLine) return;

        // Either match clears the same banner's data.
        if (isTopHeadLine) {
            //清除数据
            if (null != hotChatBanner) hotChatBanner.setMQData(null);
        } else if (isLastHeadLine) {
            //清除数据
            if (null != hotChatBanner) hotChatBanner.setMQData(null);
        }
    }

    /**
     * 聊天热房间关闭
     */
    @Subscriber(tag = "MessageHotRoomCloseBean")
    public void MessageHotRoomCloseBean(HotChatCloseMQBean.ContentBean bean) {
        //更新UI
        if (null != mRlToutiao) mRlToutiao.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts two events carrying "update_tag" when the fragment is destroyed.
        EventBusUtils.postObjectEvent( "update_live_msg_red_view", "update_tag");
        EventBusUtils.postObjectEvent( "hide_live_msg_dialog", "update_tag");
    }

    @Override
    public void onDestroyView() {
        // Drops any pending debounced message so it cannot run after the view is gone.
        if (null != handler) handler.removeCallbacksAndMessages(null);
        // Ends the page timing begun in setUserVisibleHint, using pageStartTime from the base
        // class.
        StatisticsUtils.pageEndWithPages("chat_view_page","\u6d4f\u89c8\u79c1\u4fe1\u9875\u9762", "private_chat_page");
        super.onDestroyView();
    }

    @Override
    public void onConversationsLoaded(List<PrivateConversation> allConversations) {
        // Results that arrive while the fragment is detached or being removed are dropped.
        if (isDetached() || isRemoving()) return;

        //目标用户会话的位置
        int curPos = 0;
        //是否已经包含目标用户的会话
        boolean hasUnread = false;
        // Marks only matching entries as selected. curPos ends as the last matching index, or 0 if
        // none match. For example, target "42" found at index 3 gives curPos 3.
        for (int i = 0; i < allConversations.size(); i++) {
            PrivateConversation item = allConversations.get(i);
            Conversation conversation = item.conversation;
            String targetId = conversation.getTargetId();
            if (TextUtils.equals(targetUserId, targetId)) {
                item.isSelect = true;
                hasUnread = true;
                curPos = i;
            } else {
                item.isSelect = false;
            }
        }
        // Without a target, the empty view simply follows whether the list has any rows.
        if (TextUtils.isEmpty(targetUserId)) {
            //更新UI
            if (null != mPrivateEmptyLy) {
                if (allConversations != null && allConversations.size() > 0) {
                    mPrivateEmptyLy.setVisibility(View.GONE);
                } else {
                    mPrivateEmptyLy.setVisibility(View.VISIBLE);
                }
            }
        } else {
            //更新UI
            if (null != mPrivateEmptyLy) {
                mPrivateEmptyLy.setVisibility(View.GONE);
            }
            // Makes sure a user record for the target is saved, built from the argument fields
            // when the helper has none.
            UserEntity ur = ImMessageManager.getUserEntity(targetUserId);
            if (ur == null) {
                ur = new UserEntity(targetUserId, targetUserNickName, "", targetUserPortrait, "http://image.cdn.example/voice/user/headimg/a59010ff20814b21a6e90a6e7b2098aa.jpg", 0, 0);
            }
            ImMessageManager.saveUserEntity(ur);
            // With no existing conversation for the target, a placeholder stamped with the current
            // time goes to index 0, and curPos stays 0 so the scroll lands on it.
            if (!hasUnread) {
                PrivateConversation conversationNew = new PrivateConversation();
                Conversation item = new Conversation();
                item.setTargetId(targetUserId);
                item.setPortraitUrl(targetUserPortrait);
                item.setSenderUserName(targetUserNickName);
                item.setReceivedTime(System.currentTimeMillis());
                item.setSentTime(System.currentTimeMillis());
                conversationNew.conversation = item;
                conversationNew.isSelect = true;
                //前置
                allConversations.add(0, conversationNew);
            }
        }
        // The loaded list itself, including any prepended placeholder, becomes the adapter's data.
        adapter.setNewData(allConversations);
        if (null != mChatRecycleView) {
            mChatRecycleView.smoothScrollToPosition(curPos);
        }
    }

    @Override
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    OnItemMenuClickListener swipeMenuItemClickListener = new ConversationMenuItemClickListener(this);

    @Override
    public void replaceTopConversation(PrivateConversation conversation) {
        // Removing and resending message 1 with a 300 ms delay collapses bursts: calls at 0, 100
        // and 200 ms produce one message at 500 ms.
        adapter.setData(0, conversation);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 300);
    }

    @Override
    public void addConversation(PrivateConversation conversation) {
        // Uses the same debounce as replaceTopConversation after inserting at the top.
        adapter.addData(0, conversation);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 300);
    }

    @Override
    public void updateHeadLineBanner(MessageHeadLineBean headLineBean) {
        // Checked before the null test, so the area is hidden even when the bean is null.
        if(fromWolfGame){
            if (null != mRlToutiao) {
                mRlToutiao.setVisibility(View.GONE);
            }
            return;
        }

        if (headLineBean == null) return;
        this.headLineBean = headLineBean;
        //banner运营开关
        if (headLineBean.getHcSwitch() == 1) {
            //更新UI
            if (null != mRlToutiao) {
                mRlToutiao.setVisibility(View.VISIBLE);
            }

            if (null != mViewFlipper && null != hotChatBanner) {
                // indexOfChild returns -1 when the banner is absent, so it is added only once;
                // adding a view that already has a parent throws in Android.
                int index = mViewFlipper.indexOfChild(hotChatBanner);
                if (index < 0) {//如果viewFlipper当前没有播放 则添加进去
                    mViewFlipper.addView(hotChatBanner);
                }
                startOrStopFlipping();
            }
            //设置数据
            if (null != hotChatBanner) hotChatBanner.setData(headLineBean);
        } else if (headLineBean.getHcSwitch() == 0) {
            if (null != mRlToutiao) mRlToutiao.setVisibility(View.GONE);
        }
    }

    /**
     * Flips only while both banners are present, with an interval of 10 * 500 = 5000 ms; a single
     * child stays still.
     */
    private void startOrStopFlipping() {
        if (mViewFlipper == null) {
            return;
        }

        if (mViewFlipper.getChildCount() > 1) {
            mViewFlipper.setFlipInterval(10 * 500);
            mViewFlipper.startFlipping();
        } else {
            mViewFlipper.stopFlipping();
        }
    }

    @Override
    public void updateRicheHeadLineBanner(RicheHeadLineBean headLineBanner) {
        // Does nothing until initBanners has created the views.
        if (null == mViewFlipper || null == richeRankBanner) return;
        if(headLineBanner == null){
            // A null bean takes the riche banner out of the flipper.
            mViewFlipper.removeView(richeRankBanner);
            return;
        }
        int index = mViewFlipper.indexOfChild(richeRankBanner);
        if (index < 0) {//如果viewFlipper当前没有播放 则添加进去
            mViewFlipper.addView(richeRankBanner);
        }
        startOrStopFlipping();
        if (null != richeRankBanner) richeRankBanner.setData(headLineBanner);
    }

    @Subscriber(tag = "im_receive_message")
    public void receiveMessage(Message message) {
        // Any received IM message hides the empty view before the presenter handles it.
        LinearLayout layout = mPrivateEmptyLy;
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        if(presenter != null){
            presenter.handleReceivedMessage(message);
        }
    }

    @Subscriber(tag = "rc_connect_success")
    public void onRCConnectSuccess(String tag) {
        // Reloads the list after the IM connection succeeds.
        if(presenter != null){
           presenter.loadConversations();
        }
    }

    /**
     * 退出登录，清除对应界面数据
     */
    @Subscriber(tag = "login_out_refresh")
    public void loginOutRefresh(String str) {
        // Clears the rows at once and shows the empty view whatever the reload later returns.
        adapter.setNewData(new ArrayList<PrivateConversation>());
        if (presenter != null) {
            presenter.loadConversations();
        }
        if (null != mPrivateEmptyLy) {
            mPrivateEmptyLy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts page statistics when the page becomes visible and ends them when it is hidden,
        // using the same page keys as onDestroyView.
        if (isVisibleToUser) {
            StatisticsUtils.pageStartWithTitle("chat_view_page","\u6d4f\u89c8\u79c1\u4fe1\u9875\u9762","private_chat_page");
        } else {
            StatisticsUtils.pageEndWithPages("chat_view_page","\u6d4f\u89c8\u79c1\u4fe1\u9875\u9762", "private_chat_page");
        }

    }
}
