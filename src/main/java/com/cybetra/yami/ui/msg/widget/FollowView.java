/*
 * A follow banner for a private conversation. setUp stores the presenter and target user, creates
 * the request manager and fetches the follow status. The banner is hidden when that status is "1"
 * and shown otherwise. Tapping the text sends a follow request, re-fetches the status and may send
 * a friend notice into the conversation, while tapping the close icon only hides the banner. setUp
 * must run before any request, because httpManager and targetUserId are set there.
 */
package com.cybetra.yami.ui.msg.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.SimpleSendCallback;
import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.dialog.LoadingDialogHelper;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.live.presenter.PrivateChatPresenter;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.bean.AttentionStatus;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.user.utils.UploadCallbacks;

import io.rong.imlib.model.Message;

public class FollowView extends FrameLayout {
    public String targetUserId;
    /**
     * Mirrors the last fetched status, where "1" means followed, and sendFollow uses it to choose
     * the notice command.
     */
    public boolean followed;
    TextView attentionText;
    ImageView closeButton;
    LinearLayout attentionLayout;
    private PrivateChatPresenter conversationHelper;
    private SubscriptionManager httpManager;

    public FollowView(Context context) {
        super(context);
        initView();
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_private_conversation_follow, this);
        attentionText = findViewById(R.id.attention_tv);
        closeButton = findViewById(R.id.close_attention_iv);
        attentionLayout = findViewById(R.id.attention_ly);
        // Hidden until the status fetch reports that the user is not yet followed.
        setVisibility(View.GONE);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });
        attentionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFollow();
            }
        });

    }

    public void setUp(PrivateChatPresenter conversationHelper, String targetUserId) {
        // A new manager is created on every setUp call, and cancelRequests releases only the
        // latest one.
        httpManager = new SubscriptionManager();
        httpManager.emitCreate();

        this.conversationHelper = conversationHelper;
        this.targetUserId = targetUserId;
        // 通过接口获取关注状态
        fetchAttentionStatus(true, null);
    }

    /**
     * 释放未完成的请求
     */
    public void cancelRequests() {
        // Does nothing before setUp.
        if (httpManager != null)
            httpManager.release();
    }

    /**
     * 获取关注状态
     */
    private void fetchAttentionStatus(boolean isNeedDisplayFollow, final UploadCallbacks.StringCallback callBack) {
        httpManager.subscribeUntilDestroy(
                RetrofitClient.getDefaultApi().getAttentionStatus(UserSession.getCustomerId(), targetUserId)
                , new ApiSubscriber<AttentionStatus>() {
                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onSuccess(AttentionStatus attentionStatus) {
                        // A null body changes nothing and skips the callback, so the caller's
                        // follow-up never runs.
                        if (attentionStatus != null) {
                            if (TextUtils.equals("1", attentionStatus.attentionStatus)) {
                                followed = true;
                                setVisibility(View.GONE);
                            } else {
                                followed = false;
                                setVisibility(View.VISIBLE);
                            }
                            if (callBack != null) {
                                // The "1" passed here is fixed; the follow-up reads followed, not
                                // this argument.
                                callBack.accept("1");
                            }
                        }
                    }

                    // A failure leaves both visibility and followed unchanged.
                    @Override
                    protected void onFailure(String message) {

                    }

                    @Override
                    protected void onRequestFinished() {

                    }

                });
    }

    public void sendFollow() {

        httpManager.subscribeUntilDestroy(
                RetrofitClient.getDefaultApi().follow("1", UserSession.getCustomerId(), targetUserId),
                new ApiSubscriber<FocusBean>() {

                    @Override
                    protected void onRequestFinished() {
                        // Dismisses the dialog shown in onStartRequest.
                        LoadingDialogHelper.dismissCurrent();
                    }

                    @Override
                    public void onStartRequest() {
                        LoadingDialogHelper.show(getContext(), false);
                    }

                    @Override
                    protected void onSuccess(final FocusBean focusBean) {
                        // The re-fetch refreshes followed before the notice is built. If the
                        // server still reports not followed, it may also show the banner again
                        // after the hide below.
                        fetchAttentionStatus(false, new UploadCallbacks.StringCallback() {
                            @Override
                            public void accept(String code) {
                                // A null bean still sends the notice; only a bean whose needPush
                                // is not 1, for example 0, stops here.
                                if (focusBean != null && focusBean.getNeedPush() != 1) {
                                    return;
                                }
                                // The command is "2" when the refreshed status says followed and
                                // "1" otherwise.
                                String command = followed ? "2" : "1";

                                ImMessageManager.sendFriendNotice(targetUserId, command, new SimpleSendCallback() {
                                    @Override
                                    public void onAttached(Message message) {
                                        super.onAttached(message);
                                        // The notice appears in the conversation as soon as it is
                                        // attached, and followed becomes true whatever the fetched
                                        // status was.
                                        conversationHelper.appendMessage(message, true);
                                        followed = true;
                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        super.onSuccess(message);
                                        if (conversationHelper.getView() != null) {
                                            // Once sent, the same message is removed from the
                                            // presenter's view, so it shows only while sending.
                                            conversationHelper.getView().removeMessage(new ConversationMessage(message));
                                        }
                                    }
                                });
                            }
                        });
                        // Runs right after the re-fetch starts, before its result arrives.
                        setVisibility(View.GONE);
                    }

                    @Override
                    protected void onFailure(String message) {

                    }

                    @Override
                    protected void onFailureWithCode(String message, int code) {
                        // Errors that carry a code are shown as a toast; plain onFailure shows
                        // nothing.
                        ToastHelper.showToast(message);
                    }
                });
    }

}
