/*
 * Shows one first-level comment with its paged replies, and lets the user reply to it or to a
 * reply, like, unlike, delete and report. initListener asks the presenter for a page; the
 * presenter answers through showCommentDetail, which puts the comment itself at index 0 (tag 0),
 * then the replies, then a footer item (tag -1) once no more pages are expected. Refresh and
 * load-more re-enter initListener with pageIndex reset to 0 or increased by one. replyTarget and
 * its opertion code decide what the send button answers: 2 replies to a first-level comment, 3 to
 * a reply. keyboardShown and lastClickTime drive the keyboard toggle and debounce. The emoji panel
 * is a fragment shown or hidden in layout_container, and emoji picked through the InputPlugin
 * callbacks go into the input box.
 */
package com.cybetra.yami.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.emoji.EmojiItem;
import com.garrolia.pick.im.emoji.EmojiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.SoftKeyboardWatcher;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.KeyboardUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.community.adapter.UserDynamicCommentLevelAdapter;
import com.cybetra.yami.ui.community.bean.UserDamicCommentBean;
import com.cybetra.yami.ui.community.bean.UserDamicCommentLevelBean;
import com.cybetra.yami.ui.community.contract.UserCommentContract;
import com.cybetra.yami.ui.community.presenter.DynamicCommentPresenter;
import com.cybetra.yami.ui.community.ui.InputCommentEmojiView;
import com.cybetra.yami.ui.msg.plugins.InputPlugin;
import com.cybetra.yami.ui.msg.plugins.emoji.EmojiFragment;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 详情页-二级新页面
 */
public class CommentDetailsNewActivity extends BaseActivity<DynamicCommentPresenter> implements UserCommentContract.View2, UserDynamicCommentLevelAdapter.CommentItemClickListener, InputPlugin {
    /**
     * These four view fields are filled by CommentDetailsNewActivity_ViewBinding from the layout
     * ids, and set back to null when it unbinds.
     */
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.icv_input)
    InputCommentEmojiView inputCommentEmojiView;
    private Context activityContext = this;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private UserDynamicCommentLevelAdapter commentAdapter;
    /**
     * Zero-based page number. Page 0 makes showCommentDetail clear the list and add the header
     * comment again.
     */
    private int pageIndex;
    private int pageSize = 20;
    private EmojiFragment emojiFragment;
    /**
     * Id of the first-level comment whose replies are shown, read from the intent extras in
     * initPresenter.
     */
    private String levelOneCommentId = "";
    private boolean keyboardShown;
    /**
     * Item the next send answers; set from each detail page, from reply taps and by the keyboard
     * watcher. Its opertion field picks the request: 2 or 3 on send, 4 on delete, 5 on reply
     * delete.
     */
    private UserDamicCommentBean replyTarget;
    /**
     * List position passed by the caller; -1 when absent. It is echoed back in the delete-success
     * event.
     */
    private int commentPosition = -1;
    /**
     * Count shown in the title. It is seeded from subCommentNum on each page, then adjusted
     * locally as comments are added or deleted.
     */
    private int commentCount;
    /**
     * Time the keyboard last hid. Reply taps within 500 ms after it are ignored.
     */
    private long lastClickTime;
    EditText commentEdit;

    /**
     * @param context
     * @param dynamicId
     * @param commentIdLevelOne
     * @desc 从一级详情进入二级
     */
    public static void startLevel2Details(Context context, String dynamicId, String commentIdLevelOne) {
        // Opens CommentDetailsLevel2Activity, not this screen, with the same two extras and no
        // position.
        Intent intent = new Intent(context, CommentDetailsLevel2Activity.class);
        intent.putExtra("dynamic_id", dynamicId);
        intent.putExtra("COMMENT_ID_LEVEL_1", commentIdLevelOne);
        context.startActivity(intent);
    }

    /**
     * Opens this screen. commentPosition comes back in the ON_DY_COMM_2_SUCCESS event when a
     * delete succeeds.
     */
    public static void startDetails(Context context, String dynamicId, String commentIdLevelOne, int commentPosition) {
        Intent intent = new Intent(context, CommentDetailsNewActivity.class);
        intent.putExtra("dynamic_id", dynamicId);
        intent.putExtra("COMMENT_ID_LEVEL_1", commentIdLevelOne);
        intent.putExtra("COMMENT_POSITION", commentPosition);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_comment_levelnew;
    }

    @Override
    public void initView() {
        // Lets presenter callbacks such as showCommentDetail reach this activity.
        presenter.attachView(this);
        setStatusBarPlaceVisibility(View.GONE);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // A missing extra gives null here, replacing the empty default.
        levelOneCommentId = getIntent().getStringExtra("COMMENT_ID_LEVEL_1");
        commentPosition = getIntent().getIntExtra("COMMENT_POSITION", -1);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new UserDynamicCommentLevelAdapter(activityContext);
        LinearLayoutManager recylerViewLayoutManager = new LinearLayoutManager(activityContext);
        mRecycleView.setLayoutManager(recylerViewLayoutManager);
        mRecycleView.setAdapter(commentAdapter);
        emojiFragment = new EmojiFragment();
        UserSession.getUser();
        // Cached input box that the send, hint and keyboard code all use.
        commentEdit = inputCommentEmojiView.getEditText();
        touchHideKeyboard = false;
    }

    @Override
    public void initData() {
        super.initData();
        //设置下拉刷新监听事件
        mRefreshLayout.setOnRefreshLoadmoreListener(refreshListener);
        commentAdapter.setOnCommentItemClickListener(this);
        SoftKeyboardWatcher.attach(this, new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardSize) {
            }

            @Override
            public void onKeyboardHidden(int keyboardSize) {
                // Keeps the show/hide toggle in onReplyToComment and onReplyToReply in step with
                // the real keyboard state.
                keyboardShown = false;
                // Starts the 500 ms window in which onReplyToComment and onReplyToReply do
                // nothing.
                lastClickTime = System.currentTimeMillis();
                // The guard avoids get(0) before the first page arrives. After that, index 0 is
                // always the header comment added on page 0, so closing the keyboard turns replies
                // back to it.
                if (commentAdapter.getComments().size() > 0) {
                    UserDamicCommentBean data = commentAdapter.getComments().get(0);
                    replyTarget = data;
                    replyTarget.opertion = 2;
                    commentEdit.setHint(String.format(getString(R.string.msg_hint_comment_reply), data.nickName));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.pageStartWithTitle("more_comment_detail_dynamic_page", "浏览更多动态详情中的共X条评论页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.pageEndWithPages("more_comment_detail_dynamic_view_page", "浏览更多动态详情中的共X条评论页面", "detail_dynamic_page", "more_comment_detail_dynamic_page");
    }

    /**
     * 下拉刷新/上拉加载更多监听
     */
    OnRefreshLoadmoreListener refreshListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Back to page 0 so the next result replaces the list. The refresh spinner closes at
            // once; load-more is closed in showCommentDetail when data arrives.
            pageIndex = 0;
            initListener();
            mRefreshLayout.finishRefresh();
        }

        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            pageIndex++;
            initListener();
        }
    };

    @Override
    public void initListener() {
        // Not logged in sends an empty uid.
        String uid = (UserSession.getUser() == null ? "" : UserSession.getUser().uid);
        // Paging cursor is the loadTime of the last item in the adapter, or 0 when empty. On
        // refresh the old items are still in the list at this point, so the cursor comes from the
        // old last item.
        final long time = (commentAdapter.getComments().size() > 0 ? commentAdapter.getComments().get(commentAdapter.getComments().size() - 1).loadTime : 0);
        presenter.loadComments(levelOneCommentId, uid, pageIndex, pageSize, time);
        // The input listener and touch listener are set again on every load, each replacing the
        // previous one.
        inputCommentEmojiView.setListener(new InputCommentEmojiView.CommentEmojiListener() {
            @Override
            public void onEmojiClicked() {
                showEmojiPanel();
                trackEventWithParam("content_title", "" + inputCommentEmojiView.getEditText().getText().toString(), "emoji_more_comment_detail_dynamic_click", "点击更多动态详情中的emoji表情按钮");
            }

            @Override
            public void onSendClicked() {
                // Nothing is sent until replyTarget exists, which is after the first detail page
                // arrives.
                if (replyTarget != null) {
                    // A stored platform-wide ban flag stops the send before any request is made.
                    boolean isGlobeBan = SharedPrefs.getInstance().getBoolean("LIVE_IS_GLOBE_BAN");
                    if (isGlobeBan) {
                        ToastHelper.showToast("你已被全平台禁言~");
                        return;
                    }
                    sendComment(replyTarget);
                    hideEmojiPanel();
                    hideSoftInput(commentEdit.getWindowToken());
                    StatisticsUtils.trackClickWithPages("send_button_more_comment_detail_dynamic_click", "点击更多动态详情中的消息发送按钮", "detail_dynamic_page", "more_comment_detail_dynamic_page");
                }
            }

            @Override
            public void onEditClicked() {
                trackEventWithParam("content_title", "" + inputCommentEmojiView.getEditText().getText().toString(), "input_more_comment_detail_dynamic_click", "点击更多动态详情中的输入框");
                hideEmojiPanel();
            }
        });
        mRecycleView.setOnTouchListener((v, event) -> onCommentListTouch(v, event));
    }

    private boolean onCommentListTouch(View view, MotionEvent event) {
        // Only the end of a touch hides the emoji panel. Returning false leaves scrolling and item
        // clicks to the RecyclerView.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            hideEmojiPanel();
        }
        return false;
    }

    public void showEmojiPanel() {
        // Hides the soft keyboard first so it and the emoji panel are not open together.
        hideSoftInput(commentEdit.getWindowToken());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses the fragment if it is already added. Otherwise it removes and then adds it into
        // layout_container; a commit that throws is ignored and leaves the panel unshown.
        if (emojiFragment.isAdded()) {
            fragmentManager.beginTransaction().show(emojiFragment).commit();
        } else {
            try {
                fragmentManager.beginTransaction().remove(emojiFragment).commit();
            } catch (Exception e) {

            }
            try {
                fragmentManager.beginTransaction().add(R.id.layout_container, emojiFragment).commit();
            } catch (Exception e) {

            }
        }
    }

    public void hideEmojiPanel() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().hide(emojiFragment).commit();
    }

    @Override
    public void showCommentDetail(UserDamicCommentBean data) {
        if (data == null) {
            return;
        }
        // Each page points the reply target back at the first-level comment, as a reply of kind 2.
        replyTarget = data;
        commentCount = data.subCommentNum;
        replyTarget.opertion = 2;
        List items = new LinkedList<>();
        mTitleBar.setTitle(String.format(getString(R.string.msg_comment_num), data.subCommentNum + ""));
        // Example: page 0 with 7 replies gives header, 7 replies and footer (9 items) with
        // load-more off; page 0 with 20 replies gives 21 items with load-more on.
        if (pageIndex == 0) {
            commentAdapter.clearComments();
            data.tag = 0;
            items.add(data);
        }
        List<UserDamicCommentLevelBean> lists = data.subComments;
        items.addAll(lists);
        // The list is treated as finished when a later page is empty or the first page has fewer
        // than 10 replies. The footer bean is blank apart from tag -1.
        if ((pageIndex > 0 && lists.size() == 0) || (pageIndex == 0 && lists.size() < 10)) {
            UserDamicCommentBean mUserDamicCommentBean = new UserDamicCommentBean();
            mUserDamicCommentBean.tag = -1;
            items.add(mUserDamicCommentBean);
            mRefreshLayout.setEnableLoadmore(false);
        } else {
            mRefreshLayout.setEnableLoadmore(true);
        }
        commentAdapter.addComments(items);
        // Page 0's spinner was already closed in onRefresh, so only later pages close load-more
        // here.
        if (pageIndex > 0) {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void addComment(UserDamicCommentBean data) {
        // Inserts just below the header at index 0. On an empty list this index throws
        // IndexOutOfBoundsException.
        commentAdapter.getComments().add(1, data);
        commentAdapter.notifyDataSetChanged();
        commentCount++;
        mTitleBar.setTitle(String.format(getString(R.string.msg_comment_num), commentCount + ""));
    }

    @Override
    public void onCommentFail() {
        Toast.makeText(activityContext, getString(R.string.msg_comment_faile), Toast.LENGTH_SHORT).show();
    }

    /**
     * 发表评论
     *
     * @param replyTarget
     */
    public void sendComment(UserDamicCommentBean replyTarget) {
        // Empty or whitespace-only text gets a toast and no request.
        if (commentEdit.getText() == null || TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
            ToastHelper.showToast("请输入有效内容");
            return;
        }
        String customerId = UserSession.getUser() == null ? "" : UserSession.getUser().uid;
        String comment = commentEdit.getText().toString();
        // Any other code, such as 4 or 5 left by a delete, falls back to the header at index 0.
        // Only the parameter is repointed; the replyTarget field keeps its old object.
        if (replyTarget.opertion != 2 && replyTarget.opertion != 3) {
            replyTarget = commentAdapter.getComments().get(0);
            replyTarget.opertion = 2;
        }
        if (replyTarget.opertion == 2) {
            String commentId = String.valueOf(replyTarget.id);
            String dynamicId = replyTarget.dyId;
            String uid = String.valueOf(replyTarget.uid);
            // Kind "2" sends the first-level comment's own id together with its author's uid.
            presenter.replyComment(commentId, customerId, comment, "2", dynamicId, uid);
        } else if (replyTarget.opertion == 3) {
            // The cast holds because opertion 3 is only set in onReplyToReply, on items it has
            // already cast to this type.
            UserDamicCommentLevelBean replyTarget2 = (UserDamicCommentLevelBean) replyTarget;
            // Kind "3" sends the parent comment id stored on the reply and the uid of the reply's
            // author.
            String commentId = replyTarget2.commentId;
            String dynamicId = replyTarget2.dyId;
            String uid = String.valueOf(replyTarget2.uid);
            presenter.replyComment(commentId, customerId, comment, "3", dynamicId, uid);
        }
        // Resets to 2 so the next send answers the first-level comment unless a reply is tapped
        // again.
        replyTarget.opertion = 2;
        commentEdit.setText("");
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void insertComment(UserDamicCommentBean data) {
        // Same insert as addComment but leaves commentCount and the title as they are.
        commentAdapter.getComments().add(1, data);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeComment(String commentId) {
        List<UserDamicCommentBean> datas = commentAdapter.getComments();
        // Removes the first item whose id matches, then breaks at once, so the for-each never
        // continues over the changed list. A null commentId throws.
        for (UserDamicCommentBean commentBean : datas) {
            if (commentId.equals(String.valueOf(commentBean.id))) {
                datas.remove(commentBean);
                commentAdapter.notifyDataSetChanged();
                break;
            }
        }
        // The count drops even when no item matched.
        commentCount--;
        mTitleBar.setTitle(String.format(getString(R.string.msg_comment_num), commentCount + ""));
    }

    @Override
    public void onDeleteSuccess(String commentId) {
        Toast.makeText(activityContext, getString(R.string.msg_delete_successful), Toast.LENGTH_SHORT).show();
        // The position travels as a string, for example 3 becomes "3" and a missing position "-1".
        // The screen closes after posting.
        EventBusUtils.postObjectEvent("ON_DY_COMM_2_SUCCESS", commentPosition + "");
        finish();
    }

    @Override
    public void onDeleteFailed() {
        Toast.makeText(activityContext, getString(R.string.msg_delete_faile), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateLikeState(String commentId, int likeNum, int suk) {
        List<UserDamicCommentBean> datas = commentAdapter.getComments();
        for (int i = 0; i < datas.size(); i++) {
            UserDamicCommentBean commentBean = datas.get(i);
            // suk 1 marks the first matching item liked and adds one to goodNum; suk 2 unlikes and
            // subtracts one. Any other suk changes nothing.
            if ((String.valueOf(commentBean.id)).equals(commentId) && suk == 1) {
                commentBean.isGood = 1;
                commentBean.goodNum = commentBean.goodNum + 1;
                commentAdapter.notifyDataSetChanged();
                break;
            } else if ((String.valueOf(commentBean.id)).equals(commentId) && suk == 2) {
                commentBean.isGood = 0;
                commentBean.goodNum = commentBean.goodNum - 1;
                commentAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onCommentDelete(int position) {
        UserDamicCommentBean commentBean = commentAdapter.getComments().get(position);
        // Marks the item for deletion and lowers the title count at once, before the presenter
        // reports the result.
        commentBean.opertion = 4;
        String customerId = UserSession.getUser() == null ? "" : UserSession.getUser().uid;
        String commentId = String.valueOf(commentBean.id);
        String dynamicId = commentBean.dyId;
        presenter.removeComment(commentId, customerId, dynamicId);
        commentCount--;
        mTitleBar.setTitle(String.format(getString(R.string.msg_comment_num), commentCount + ""));
    }

    @Override
    public void onDeleteReply(int position) {
        // Does nothing until a detail page has set replyTarget. The item at position must be a
        // reply, or the cast throws.
        if (replyTarget != null) {
            replyTarget = commentAdapter.getComments().get(position);
            replyTarget.opertion = 5;
            UserDamicCommentLevelBean commentBean = (UserDamicCommentLevelBean) replyTarget;
            // Sends the reply's own id with its parent comment id.
            String commentId = String.valueOf(commentBean.commentId);
            String replyid = String.valueOf(commentBean.id);
            String customerId = UserSession.getUser() == null ? "" : UserSession.getUser().uid;
            presenter.removeCommentDetail(replyid, commentId, customerId);
        }
    }

    @Override
    public void onReplyComment(int position) {
        // Only moves the target; its opertion code is left as it was.
        replyTarget = commentAdapter.getComments().get(position);
    }

    @Override
    public void onReplyToComment(int position) {
        // Ignores taps within 500 ms of the keyboard hiding.
        if ((System.currentTimeMillis() - lastClickTime) < 500) {
            return;
        }
        // Each tap toggles the keyboard, and keyboardShown records the new state. Either way the
        // target becomes the tapped item as a reply of kind 2.
        if (!keyboardShown) {
            commentEdit.requestFocus();
            KeyboardUtils.showKeyboard(activity);
            keyboardShown = true;
        } else {
            KeyboardUtils.hideKeyboard(activity);
            keyboardShown = false;
        }
        replyTarget = commentAdapter.getComments().get(position);
        replyTarget.opertion = 2;
        commentEdit.setHint(String.format(getString(R.string.msg_hint_comment_reply), replyTarget.nickName));
    }

    @Override
    public void onReplyToReply(int position) {
        if (!((System.currentTimeMillis() - lastClickTime) < 500)) {
            UserDamicCommentLevelBean data = (UserDamicCommentLevelBean) commentAdapter.getComments().get(position);
            replyTarget = data;
            hideEmojiPanel();
            commentEdit.setHint(String.format(getString(R.string.msg_hint_comment_reply), data.nickName));
            // Opening the keyboard arms a reply of kind 3 to this reply. Closing it sets kind 2,
            // so a later send goes to the parent comment instead.
            if (!keyboardShown) {
                commentEdit.requestFocus();
                KeyboardUtils.showKeyboard(activity);
                replyTarget.opertion = 3;
                keyboardShown = true;
            } else {
                KeyboardUtils.hideKeyboard(activity);
                keyboardShown = false;
                replyTarget.opertion = 2;
            }
        }
    }

    @Override
    public void onReportComment(int position) {
        UserDamicCommentBean data = commentAdapter.getComments().get(position);
        // Passes author id, comment id and text to the presenter's comment menu.
        presenter.showCommentMenu(data.customerId + "", data.id + "", data.content);
    }

    /**
     * 点赞评论
     *
     * @param position
     */
    @Override
    public void onLikeComment(int position) {
        UserDamicCommentBean data = commentAdapter.getComments().get(position);
        String commentId = String.valueOf(data.id);
        String customerId = UserSession.getUser() != null ? UserSession.getUser().uid : "";
        String uid = "";
        int commentType = 0;
        // The header comment (tag 0) is liked as type 2 and every other item as type 3. The final
        // argument is the action: 1 likes here, 2 cancels in onCancelLike.
        if (data.tag == 0) {
            uid = String.valueOf(data.uid);
            commentType = 2;
        } else {
            uid = String.valueOf(data.uid);
            commentType = 3;
        }
        presenter.likeComment(commentId, customerId, commentType, 1, uid);
    }

    /**
     * 取消点赞
     *
     * @param position
     */
    @Override
    public void onCancelLike(int position) {
        UserDamicCommentBean data = commentAdapter.getComments().get(position);
        String commentId = String.valueOf(data.id);
        String customerId = UserSession.getUser() != null ? UserSession.getUser().uid : "";
        String uid = "";
        int commentType = 0;
        if (data.tag == 0) {
            uid = String.valueOf(data.uid);
            commentType = 2;
        } else {
            uid = String.valueOf(data.uid);
            commentType = 3;
        }
        presenter.likeComment(commentId, customerId, commentType, 2, uid);
    }

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEmojiSelected(EmojiItem key) {
        // Puts the emoji picked in the emoji panel into the comment input box.
        EmojiManager.insertEmoji(inputCommentEmojiView.getEditText(), key);
    }

    @Override
    public void onVoiceRecorded(String path, int duration) {

    }

    @Override
    public void onCallSelected(int mediaType) {

    }

    /**
     * InputPlugin answers: only emoji input is supported here. Voice and call callbacks do
     * nothing, and input readiness and sending through the plugin are reported as false.
     */
    @Override
    public boolean isInputReady() {
        return false;
    }

    @Override
    public boolean canShowEmoji() {
        return true;
    }

    @Override
    public boolean canSendMessage() {
        return false;
    }

    @Override
    public void onInputReset() {
        // Clears emoji input state held for the comment box.
        EmojiManager.resetInput(inputCommentEmojiView.getEditText());
    }

    private void hideSoftInput(IBinder inputToken) {
        // A null token, which getWindowToken returns while the view is not attached, skips hiding.
        if (inputToken != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(inputToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void trackEventWithParam(String key, String value, String eventId, String eventName) {
        // If put fails, the stack trace is printed and the click is still tracked with the
        // property missing.
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages(eventId, eventName, "detail_dynamic_page", "more_comment_detail_dynamic_page", properties);
    }

    /**
     * Like trackEventWithParam, but with two properties on the same tracked click.
     */
    public void trackEventWithParams(String key, String value, String key2, String value2, String eventId, String eventName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
            properties.put(key2, value2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages(eventId, eventName, "detail_dynamic_page", "more_comment_detail_dynamic_page", properties);
    }
}
