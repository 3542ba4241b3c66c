/*
 * Shows one first-level comment with its replies, page by page, and lets the user reply, like,
 * report or delete them. The start methods put the comment id and an optional list position in the
 * intent, and initPresenter reads them. initListener asks the presenter for a page. Results come
 * back through the View2 callbacks: showCommentDetail fills the adapter list with the original
 * comment at index 0, then the replies, then an optional tail row. currentComment and its opertion
 * field hold the reply target, and the send button hands it to sendComment. replyMode and
 * lastClickTime keep item taps in step with the soft keyboard.
 */
package com.cybetra.yami.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.CustomToast;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.SoftKeyboardWatcher;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.KeyboardUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.UserSession;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.community.adapter.UserDynamicCommentLevelAdapter;
import com.cybetra.yami.ui.community.bean.UserDamicCommentBean;
import com.cybetra.yami.ui.community.bean.UserDamicCommentLevelBean;
import com.cybetra.yami.ui.community.contract.UserCommentContract;
import com.cybetra.yami.ui.community.presenter.DynamicCommentPresenter;
import com.cybetra.yami.ui.user.bean.User;

import java.util.LinkedList;
import java.util.List;

/**
 * Many methods here read and change the adapter's comment list in place, so they must call
 * notifyDataSetChanged themselves.
 */
public class CommentDetailsLevel2Activity extends BaseActivity<DynamicCommentPresenter> implements UserCommentContract.View2 ,
        UserDynamicCommentLevelAdapter.CommentItemClickListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_content)
    EditText mTxtContent;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    /**
     * On the first page its list holds the original comment (tag 0) at index 0, then the replies,
     * then a tail row (tag -1) when there are no more pages.
     */
    private UserDynamicCommentLevelAdapter commentAdapter;

    private Context activityContext = this;

    /**
     * Read from the "COMMENT_ID_LEVEL_1" extra and sent with every page request.
     */
    private String levelOneCommentId = "";

    private int pageSize = 20;
    /**
     * Zero-based page counter: 0 means the first page. It is raised before a load-more request and
     * lowered again when the response is null.
     */
    private int pageIndex ;
    /**键盘是否处于弹起状态 */
    private boolean replyMode;
    /**
     * Set when the keyboard hides; onReplyToComment and onReplyToReply ignore taps that come
     * within 500 ms of it.
     */
    private long lastClickTime;
    /**
     * The reply target; sendComment picks the request from its opertion field: 2 replies to a
     * first-level comment, 3 replies to a reply.
     */
    private UserDamicCommentBean currentComment;
    /**
     * Set from subCommentNum on every load, then raised or lowered here on add and delete, so the
     * title follows without a reload.
     */
    private int commentCount;
    /**
     * Taken from the "COMMENT_POSITION" extra, or -1 when it is missing, and sent back in the
     * delete event.
     */
    private int commentPosition = -1;

    @OnClick({R.id.iv_send})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_send:
                if(currentComment != null){
                    //全平台禁言
                    if (SharedPrefs.getInstance().getBoolean("LIVE_IS_GLOBE_BAN")) {
                        ToastHelper.showToast("你已被全平台禁言~");
                        return;
                    }
                    sendComment(currentComment);
                }

                break;
        }
    }

    /**
     * Passes no position, so commentPosition stays -1 and the delete event carries "-1".
     */
    public static void start(Context context, String dynamicId, String commentId){
        Intent intent = new Intent(context, CommentDetailsLevel2Activity.class)
                .putExtra("dynamic_id", dynamicId)
                .putExtra("COMMENT_ID_LEVEL_1", commentId);
        context.startActivity(intent);
    }

    public static void startWithPosition(Context context, String dynamicId, String commentId, int position) {
        Intent intent = new Intent(context, CommentDetailsLevel2Activity.class)
                .putExtra("dynamic_id", dynamicId)
                .putExtra("COMMENT_ID_LEVEL_1", commentId)
        .putExtra("COMMENT_POSITION", position);
        context.startActivity(intent);
    }


    /**
     * Both paths go through initListener to request data. onRefresh finishes the refresh animation
     * straight away; the load-more animation is finished in showCommentDetail once the response
     * arrives.
     */
    OnRefreshLoadmoreListener refreshListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            ++pageIndex;
            initListener();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            pageIndex = 0;
            initListener();
            mRefreshLayout.finishRefresh();
        }
    };
    @Override
    public void initView() {
        // Attaches this view to the presenter before any request can go out.
        presenter.attachView(this);
        setStatusBarPlaceVisibility(View.GONE);
    }

    /**
     * Reads the intent extras and sets up the adapter, which initData and initListener rely on.
     * The avatar is loaded only when a user is logged in; otherwise the view shows whatever the
     * layout sets.
     */
    @Override
    public void initPresenter() {
        super.initPresenter();
        levelOneCommentId = getIntent().getStringExtra("COMMENT_ID_LEVEL_1");
        commentPosition = getIntent().getIntExtra("COMMENT_POSITION", -1);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));

        commentAdapter = new UserDynamicCommentLevelAdapter(activityContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(commentAdapter);

        User user = UserSession.getUser();
        if (user != null) {
            ImageLoader.loadImage(mImgAvatar, user.headPortraitUrl, R.drawable.iv_default_user);
        }

    }

    /**
     * Installs the refresh and item listeners. When the keyboard hides, the reply target goes back
     * to list index 0 (the original comment on page 0) with opertion 2, the hint is reset, and
     * lastClickTime is recorded.
     */
    @Override
    public void initData() {
        super.initData();
        mRefreshLayout.setOnRefreshLoadmoreListener(refreshListener);
        commentAdapter.setOnCommentItemClickListener(this);
        //监听键盘弹出
        SoftKeyboardWatcher.attach(this, new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                //键盘收起
                replyMode = false;
                lastClickTime = System.currentTimeMillis();
                if (commentAdapter.getComments().size() > 0) {
                    UserDamicCommentBean one = commentAdapter.getComments().get(0);
                    currentComment = one;
                    currentComment.opertion = 2;
                    mTxtContent.setHint(String.format(getString(R.string.msg_hint_comment_reply), one.nickName));
                }
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                //键盘弹出

            }
        });

    }

    @Override
    public void initListener() {
        // Turns a missing user into an empty uid, so the request is still sent.
        String uid = UserSession.getUser() == null ? "" : UserSession.getUser().uid;
        int pageSize2 = pageSize;
        List<UserDamicCommentBean> olds = commentAdapter.getComments();
        //上次加载的最后一条数据的时间戳
        long loadTime = 0;
        if (olds.size() > 0) {
            loadTime = olds.get(olds.size() - 1).loadTime;
        }
        presenter.loadComments(levelOneCommentId, uid, pageIndex, pageSize2, loadTime);
    }

    @Override
    public void showCommentDetail(UserDamicCommentBean info) {
        // A null result rolls the page back, so the next load-more asks for the same page again.
        // On page 0 there is no load-more animation to finish.
        if(info == null){
            if (pageIndex > 0) {
                pageIndex--;
                mRefreshLayout.finishLoadmore();
            }
            return;
        }
        currentComment = info;
        commentCount = info.subCommentNum;
        currentComment.opertion = 2;
        List<UserDamicCommentBean> datas = new LinkedList<>();
        mTitleBar.setTitle(String.format(getString(R.string.msg_comment_num), "" + info.subCommentNum));
        //第一页时把原始评论放在最前面
        if (pageIndex == 0) {
            commentAdapter.clearComments();
            info.tag = 0;
            datas.add(info);
        }
        List<UserDamicCommentLevelBean> list = info.subComments;
        datas.addAll(list);
        //添加一条尾部数据，标识底部
        if ((pageIndex > 0 && list.size() == 0) || (pageIndex == 0 && list.size() < 10)) {
            UserDamicCommentBean tail = new UserDamicCommentBean();
            // Tag -1 marks the bottom row for the adapter.
            tail.tag = -1;
            datas.add(tail);
            mRefreshLayout.setEnableLoadmore(false);
        } else {
            mRefreshLayout.setEnableLoadmore(true);
        }
        commentAdapter.addComments(datas);

        // Only load-more needs finishing here, because onRefresh already finished the refresh.
        if (pageIndex > 0) {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void addComment(UserDamicCommentBean comment) {
        //添加评论
        commentAdapter.getComments().add(1, comment);
        commentAdapter.notifyDataSetChanged();
        commentCount++;
        mTitleBar.setTitle(String.format(getString(R.string.msg_comment_num), "" +commentCount));
    }

    @Override
    public void onCommentFail() {
        //评论失败
        Toast.makeText(activityContext, getString(R.string.msg_comment_faile), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opertion 2 sends the target's own id with type "2". Opertion 3 sends the parent commentId of
     * the reply with type "3". Any other value sends nothing but still clears the input. The new
     * reply shows up only when the presenter calls addComment or insertComment.
     */
    public void sendComment(UserDamicCommentBean levelOne){
        String content = mTxtContent.getText().toString().trim();
        if(content.length() == 0){
            CustomToast.show(getString(R.string.msg_comment_empty_hint));
            return;
        }
        String uid = UserSession.getCustomerId() == null ? "" : UserSession.getUser().uid;
        content = mTxtContent.getText().toString().trim();
        if(levelOne.opertion == 2){
            String commentId = String.valueOf(levelOne.id);//1级id
            String dyId = levelOne.dyId;
            String fromUid = String.valueOf(levelOne.uid);
            presenter.replyComment(commentId, uid, content, "2", dyId, fromUid);
        }else if(levelOne.opertion == 3){
            // The cast holds because opertion 3 is set only in onReplyToReply, on an item that was
            // already cast to UserDamicCommentLevelBean.
            UserDamicCommentLevelBean parent = (UserDamicCommentLevelBean) levelOne;
            String commentId = parent.commentId;
            String dyId = parent.dyId;
            String fromUid = String.valueOf(parent.uid);
            presenter.replyComment(commentId, uid, content, "3", dyId, fromUid);

        }
        // After sending, the target goes back to the original comment at index 0 with opertion 2.
        levelOne.opertion = 2;
        if (commentAdapter.getComments().size() > 0) {
            currentComment = commentAdapter.getComments().get(0);
            currentComment.opertion = 2;
        }
        mTxtContent.setText("");
        // Hiding the keyboard also fires onKeyboardHidden, which resets the same target again.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void insertComment(UserDamicCommentBean comment) {
        //在原始评论之后插入评论
        commentAdapter.getComments().add(1, comment);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeComment(String commentId) {
        //移除对应的评论
        List<UserDamicCommentBean> data = commentAdapter.getComments();
        for (UserDamicCommentBean temp : data) {
            // Ids are compared as strings. The break after the first match stops the for-each
            // before it steps over the changed list, which would throw
            // ConcurrentModificationException.
            if (commentId.equals(String.valueOf(temp.id))) {
                data.remove(temp);
                commentAdapter.notifyDataSetChanged();
                break;
            }
        }
        // The count drops even when no row matched.
        commentCount--;
        mTitleBar.setTitle(String.format(getString(R.string.msg_comment_num), "" + commentCount));
    }

    @Override
    public void onDeleteSuccess(String deleteId) {
        Toast.makeText(activityContext, getString(R.string.msg_delete_successful), Toast.LENGTH_SHORT).show();
        // The list position goes out as a string, "-1" when none was given, and then the screen
        // closes.
        EventBusUtils.postObjectEvent("ON_DY_COMM_2_SUCCESS", "" + commentPosition);
        finish();
    }

    @Override
    public void onDeleteFailed() {
        Toast.makeText(activityContext, getString(R.string.msg_delete_faile), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateLikeState(String commentId, int likeState, int opertion) {
        // Updates only the first row whose id matches. Opertion 1 sets isGood to 1 and adds one to
        // goodNum; 2 reverses that; any other value changes nothing.
        List<UserDamicCommentBean> data = commentAdapter.getComments();
        UserDamicCommentBean temp;
        for (int i = 0; i < data.size(); i++) {
            temp = data.get(i);
            if (String.valueOf(temp.id).equals(commentId)) {
                //1  喜欢
                if (opertion == 1) {
                    temp.isGood = 1;
                    temp.goodNum++;
                    commentAdapter.notifyDataSetChanged();
                    break;
                } else if (opertion == 2) {
                    temp.isGood = 0;
                    temp.goodNum--;
                    commentAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onCommentDelete(int position) {
        // Opertion 4 marks the comment as being deleted. The count and title drop at once, before
        // the result; success then closes the screen through onDeleteSuccess.
        UserDamicCommentBean comment = commentAdapter.getComments().get(position);
        comment.opertion = 4;
        String uid = UserSession.getCustomerId() == null ? "" : UserSession.getUser().uid;
        String deleteId = String.valueOf(comment.id);//1级评论id
        String dyId = comment.dyId;
        presenter.removeComment(deleteId, uid, dyId);
        commentCount--;
        mTitleBar.setTitle(String.format(getString(R.string.msg_comment_num), "" + commentCount));
    }

    @Override
    public void onReplyToComment(int position) {
        // A tap within 500 ms after the keyboard hid is ignored.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        // Each tap flips the keyboard. The target is always set to the tapped row with opertion 2,
        // whether the keyboard opens or closes.
        if (!replyMode) {
            mTxtContent.requestFocus();
            KeyboardUtils.showKeyboard(activity);
            replyMode = true;
        } else {
            //键盘收起的时候给当前评论设置为默认的
            KeyboardUtils.hideKeyboard(activity);
            replyMode = false;
        }
        UserDamicCommentBean item = commentAdapter.getComments().get(position);
        currentComment = item;
        currentComment.opertion = 2;
        mTxtContent.setHint(String.format(getString(R.string.msg_hint_comment_reply),  item.nickName));
    }

    @Override
    public void onReplyToReply(int position) {
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        // The cast means this callback is meant for reply rows only. Opening the keyboard sets
        // opertion 3 (reply to this reply); closing it sets 2.
        UserDamicCommentLevelBean item = (UserDamicCommentLevelBean) commentAdapter.getComments().get(position);
        currentComment = item;
        mTxtContent.setHint(String.format(getString(R.string.msg_hint_comment_reply),  item.nickName));
        if (!replyMode) {
            mTxtContent.requestFocus();
            KeyboardUtils.showKeyboard(activity);
            currentComment.opertion = 3;
            replyMode = true;
        } else {
            KeyboardUtils.hideKeyboard(activity);
            replyMode = false;
            currentComment.opertion = 2;
        }
    }

    @Override
    public void onDeleteReply(int position) {
        currentComment = commentAdapter.getComments().get(position);
        // Opertion 5 marks a reply being deleted. The request carries the reply's own id and the
        // id of its parent comment.
        currentComment.opertion = 5;

        UserDamicCommentLevelBean item = (UserDamicCommentLevelBean) currentComment;
        String commentId = String.valueOf(item.commentId);
        String replyId = String.valueOf(item.id);
        String uid = UserSession.getCustomerId() == null ? "" : UserSession.getUser().uid;
        presenter.removeCommentDetail(replyId, commentId, uid);
    }

    @Override
    public void onReplyComment(int position) {
        // Changes only the target; opertion, hint and keyboard stay as they are.
        currentComment = commentAdapter.getComments().get(position);
    }

    @Override
    public void onReportComment(int position) {
        UserDamicCommentBean report = commentAdapter.getComments().get(position);
        // Ids go out as strings, built with "" + value.
        presenter.showCommentMenu("" + report.customerId, "" + report.id, report.content);
    }

    @Override
    public void onLikeComment(int position) {
        UserDamicCommentBean item = commentAdapter.getComments().get(position);
        String uid = UserSession.getUser() != null ? UserSession.getUser().uid : "";
        String commentId = String.valueOf(item.id);
        String commentType;
        String fromUid;
        // The original comment (tag 0) is liked as type 2 and every other row as type 3. The like
        // kind is 1 here and 2 in onCancelLike.
        if (item.tag == 0) {
            commentType = "2";
            fromUid = String.valueOf(item.uid);
        } else {
            commentType = "3";
            fromUid = String.valueOf(item.uid);
        }
        presenter.likeComment(commentId, uid, Integer.parseInt(commentType), 1, fromUid);
    }

    @Override
    public void onCancelLike(int position) {
        UserDamicCommentBean item = commentAdapter.getComments().get(position);
        String uid = UserSession.getUser() != null ? UserSession.getUser().uid : "";
        String commentId = String.valueOf(item.id);
        String commentType;
        String fromUid;
        if (item.tag == 0) {
            commentType = "2";
            fromUid = String.valueOf(item.uid);
        } else {
            commentType = "3";
            fromUid = String.valueOf(item.uid);
        }
        presenter.likeComment(commentId, uid, Integer.parseInt(commentType), 2, fromUid);
    }


    @Override
    public void onDuration(long millis) {
        super.onDuration(millis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // Its views are looked up by id in CommentDetailsLevel2Activity_ViewBinding.
        return R.layout.activity_user_comment_level;
    }

}
