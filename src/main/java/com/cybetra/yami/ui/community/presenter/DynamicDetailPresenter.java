/*
 * Drives the detail screen of one dynamic: each action builds a JSON body from screen and session
 * values, sends it through RetrofitClient under bindLifecycle, and hands the result to the view or
 * edits the view's adapter list directly. setActivity must run before any dialog, login redirect
 * or screen launch, and setDyId before deleteComment or sendComment, since those read stored
 * fields rather than parameters. The comment listener, showDynamicMenu and deleteDynamic share
 * commentPosition, and showDynamicMenu sets isSelfDynamic for its own click handler to read later.
 * The comment-posting calls report 1 to their callback on success or plain failure and 2 on a
 * coded failure.
 */
package com.cybetra.yami.ui.community.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseBottomDialog;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.community.adapter.CommentDetailsAdapter;
import com.cybetra.yami.ui.community.bean.DynamicCommentResut;
import com.cybetra.yami.ui.community.bean.DynamicDetailResut;
import com.cybetra.yami.ui.community.bean.DynamicDetailVo;
import com.cybetra.yami.ui.community.bean.SubCommentBean;
import com.cybetra.yami.ui.community.contract.DynamicDetailContract;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.utils.UploadCallbacks;
import com.garrolia.pick.core.json.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Likes, follows, shares and the live preview only send requests or open screens. Loading,
 * posting, replying and deleting change what the view shows.
 */
public class DynamicDetailPresenter extends BasePresenter<DynamicDetailContract.View2> implements DynamicDetailContract.Presenter {
    Activity hostActivity;
    private String dyId;
    /**
     * Written each time showDynamicMenu opens and read only when its first menu item is tapped.
     * The item therefore acts on the ownership found by the latest menu call.
     */
    boolean isSelfDynamic;
    private DynamicCommentResut.CommentsBean currentComment;
    public DynamicDetailPresenter(DynamicDetailContract.View2 view) {
        super(view);
    }

    /**
     * deleteComment and sendComment put this value into their requests unchanged. If it was never
     * set they send null under "dyId".
     */
    public void setDyId(String dyId) {
        this.dyId = dyId;
    }
    /**
     * Both fields take the same activity. context is used for dialogs and launching screens, and
     * hostActivity is used for the login redirect and the share dialog.
     */
    public void setActivity(Activity activity)
    {
        this.context=activity;
        this.hostActivity=activity;
    }

    /**
     * Sends the given id under the key loginCustomerId and, on success, opens AudienceActivity in
     * the room id the server returns. Failures fall through to ApiSubscriber's own handling.
     */
    public void previewCustomerLive(String customerId) {
        Map<String,Object> params=new HashMap<>();

        params.put("loginCustomerId",customerId);
        RequestBody body=RetrofitClient.toObjectJsonBody(params);
        AppLogger.info("body="+params.toString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().previewLive(body), new ApiSubscriber<String> () {

            @Override
            protected void onSuccess(String  roomId) {
                AudienceActivity.start(context,null,roomId,"1","video_ preview_dynamic_page");
            }
        });

    }
    @Override
    public void loadDynamicDetail(String uid, String customerId, String dyId) {
        HashMap<String,Object> params = new HashMap<>();

        params.put("uid", uid);
        params.put("customerId", customerId);
        params.put("dyId", dyId);
        RequestBody body=RetrofitClient.toObjectJsonBody(params);
        AppLogger.info("body="+params.toString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getDynamicDetail(body), new ApiSubscriber<DynamicDetailResut> () {

            @Override
            public void onStartRequest() {

            }
            @Override
            protected void onSuccess(DynamicDetailResut resut) {
                view.showDetail(resut);

            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onFailureWithCode(String message, int code) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void loadComments(String dyId, String pageIndex) {
        HashMap<String,String> params = new HashMap<>();
        params.put("dyId", dyId);
        params.put("uid", UserSession.getUid());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", Integer.toString(20));
        RequestBody body=RetrofitClient.toStringJsonBody(params);

        bindLifecycle(RetrofitClient.getQuaternaryApi().getDynamicComments(body), new ApiSubscriber<DynamicCommentResut> () {

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(DynamicCommentResut bean) {
                if (bean != null && bean.comments != null) {
                    // The last argument flags the first page. For pageIndex "0" it is true, for
                    // "1" false. A value that is not an integer makes parseInt throw inside the
                    // success handler. A null result or null list shows nothing.
                    view.showComments(bean.comments,
                            bean.commentNum,
                            Integer.parseInt(pageIndex) == 0);
                }
            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onFailureWithCode(String message, int code) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    /**
     * Returns a new listener each time, but every instance writes the presenter's one shared
     * commentPosition.
     */
    public CommentDetailsAdapter.CommentActionListener getCommentAdapterListener() {
        return new CommentDetailsAdapter.CommentActionListener() {
            @Override
            public void onCommentClick(DynamicCommentResut.CommentsBean comment) {
                // indexOf gives -1 when the comment is not in the adapter list. The position is
                // stored in commentPosition.
                commentPosition = view.getAdapter().getData().indexOf(comment);
                view.replyTo(comment);
            }

            @Override
            public void onCommentDelete(DynamicCommentResut.CommentsBean comment) {
                // The stored position is not used for the removal here, because deleteComment
                // finds its row again by comment id when the response arrives.
                commentPosition = view.getAdapter().getData().indexOf(comment);
                deleteComment(comment.getId());
            }

            // Pinning and long press do nothing.
            @Override
            public void onCommentTop(DynamicCommentResut.CommentsBean comment) {

            }

            @Override
            public void onCommentReport(DynamicCommentResut.CommentsBean comment) {
                commentPosition = view.getAdapter().getData().indexOf(comment);

                // The report text is the comment id and its content, each followed by "|", e.g. id
                // "7" and content "hi" give "7|hi|". It goes to ReportActivity together with the
                // author's customerId.
                String reportInfo=comment.id+"|"+comment.content+"|";
                BaseBottomDialog dialog = new BaseBottomDialog(context);
                View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_person_menu, null);
                inflate.findViewById(R.id.jubao_tv).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onViewClick(View v) {
                        dialog.dismiss();

                        ReportActivity.startWithContent(context, comment.customerId + "",reportInfo);
                    }
                });
                inflate.findViewById(R.id.cancel_tv).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onViewClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(inflate);
                dialog.show();
            }

            @Override
            public void onCommentLongPress(DynamicCommentResut.CommentsBean comment) {

            }

            @Override
            public void onCommentLikeChanged(DynamicCommentResut.CommentsBean comment,boolean success) {

                // A true flag maps to action 1 (like) and false to action 2 (unlike). The request
                // is sent straight away and its result is not shown.
                praiseComment(comment, success?1:2);
            }
        };
    }

    /**
     * Shared by the comment listener, the dynamic menu and deleteDynamic. The most recent writer
     * wins, so each request uses whatever position was stored last.
     */
    int commentPosition;
    /**
     * Takes the uid from UserSession.getUser() rather than getUid() as the other requests do. The
     * dynamic id comes from the dyId field.
     */
    public void deleteComment(String commentId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("dyId", dyId);
        params.put("commentId", commentId);
        params.put("uid", UserSession.getUser().uid);
        RequestBody body=RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().deleteComment(body), new ApiSubscriber<String> () {
            @Override
            public void onNext(String aVoid) {
                // Removal runs after the superclass has handled the value. It uses the current
                // position of the comment with the deleted id.
                super.onNext(aVoid);

                // Looking the id up again, instead of using commentPosition, still hits the right
                // row if comments were added or removed while the request was in flight.
                int position = findCommentPosition(commentId);
                if (position >= 0) {
                    view.getAdapter().getData().remove(position);
                    view.getAdapter().notifyItemRemoved(position);
                }
                // Runs whether or not a matching row was found.
                view.onCommentDeleted();
            }
        });
    }

    /**
     * Scans the adapter list front to back and returns the index of the first comment whose id
     * matches, or -1. Items of other types are skipped. TextUtils.equals treats two null ids as
     * equal.
     */
    private int findCommentPosition(String commentId) {
        List<?> data = view.getAdapter().getData();
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            if (item instanceof DynamicCommentResut.CommentsBean
                    && TextUtils.equals(((DynamicCommentResut.CommentsBean) item).getId(), commentId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void praiseDynamic(DynamicDetailVo detailVo,boolean isLick) {
        // Logged-out users are sent to login and no request is made.
        if (!UserSession.isLoggedIn()) {
            LoginActivity.startLogin(hostActivity);

            return;
        }
        //点赞 拼接接参数
        HashMap<String,String> params = new HashMap<>();
        // Type 1 marks a dynamic like, and action follows isLick: 1 to like, 2 to unlike.
        // recalledUid carries the dynamic owner's customerId.
        params.put("id", detailVo.dyId+"");
        params.put("uid", UserSession.getUid());

        //动态点赞为1 评论点赞为2
        params.put("type", 1+"");
        //1为点赞 2取消赞
        params.put("action", (isLick?1:2)+"");
        params.put("recalledUid", detailVo.customerId+"");
        RequestBody body=RetrofitClient.toStringJsonBody(params);
        // The response is ignored, so the shown like state is whatever the caller already set.
        bindLifecycle(RetrofitClient.getQuaternaryApi().praise(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String aVoid) {

            }


        });
    }


    /**
     * i is the action code, 1 like or 2 unlike. There is no login check here, unlike
     * praiseDynamic, and recalledUid is the comment author's uid.
     */
    public void praiseComment(DynamicCommentResut.CommentsBean detailVo, int i) {
        HashMap<String,String> params = new HashMap<>();
        params.put("id", detailVo.getId());
        params.put("uid", UserSession.getUid());

        //动态点赞为1 评论点赞为2
        params.put("type", 2+"");
        //1为点赞 2取消赞
        params.put("action", "" + i);
        params.put("recalledUid", detailVo.getUid());
        RequestBody body=RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().praise(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String aVoid) {

            }


        });

    }

    /**
     * Posts to the dynamic stored by setDyId. It differs from postComment, which takes the dynamic
     * id as a parameter and edits the list itself.
     */
    public void sendComment(String comment, UploadCallbacks.IntCallback callback) {
        HashMap<String,String> params = new HashMap<>();
        params.put("dyId", dyId);
        params.put("uid", UserSession.getUid());
        params.put("commentBody", comment);
        RequestBody body=RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().postComment(body), new ApiSubscriber<DynamicCommentResut.CommentsBean> () {

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(DynamicCommentResut.CommentsBean bean) {
                if(bean!=null) {
                    // Inserts the new comment at the top through addData, then lets the view react
                    // through onCommentAdded.
                    view.getAdapter().addData(0, bean);
                    view.onCommentAdded();

                    // A null result skips the callback completely, so the caller hears nothing in
                    // that case.
                    if (callback != null) callback.callback(1);
                }
            }

            @Override
            protected void onFailure(String msg) {
                if (callback != null) callback.callback(1);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                if (callback != null) callback.callback(2);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    /**
     * Logged-out users are sent to login. Otherwise ownership is decided by comparing the
     * dynamic's customerId, as a string, with the session's customerId.
     */
    public void showDynamicMenu(final DynamicDetailVo vo) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.startLogin(hostActivity);

            return;
        }
        String loginCustomerId = UserSession.getCustomerId();
        isSelfDynamic = TextUtils.equals(vo.customerId + "", loginCustomerId);
        // indexOf matches by equals against the adapter items. If vo is not among them the result
        // is -1, and deleteDynamic then removes no row.
        commentPosition = this.view.getAdapter().getData().indexOf(vo);
        String summary;
        if(TextUtils.isEmpty(vo.content)) {
            summary="";
        }else{
            // Content longer than 200 characters is cut to its first 199: a 250-character text
            // becomes 199, while one of exactly 200 is kept whole. Empty or null content gives an
            // empty summary.
            summary = vo.content.length() > 200 ? vo.content.substring(0, 199) : vo.content;
        }
        String reportInfo=vo.dyId+"|"+summary+"|";
        //菜单按钮

        BaseBottomDialog dialog = new BaseBottomDialog(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_person_menu, null);
        TextView jubaoTv = (TextView) inflate.findViewById(R.id.jubao_tv);
        if (isSelfDynamic) {
            // The same menu row means delete on the user's own dynamic and report on anyone
            // else's.
            jubaoTv.setText("删除");
        } else {
            jubaoTv.setText("举报");
        }

        // isSelfDynamic is read from the field when the row is tapped, not captured when the menu
        // was built.
        inflate.findViewById(R.id.jubao_tv).setOnClickListener(new DebouncedClickListener() {

                              @Override
                              protected void onViewClick(View v) {
                                  dialog.dismiss();


                                  if (isSelfDynamic) {  // 动态自己的
                                      PromptDialog.Builder builder = PromptDialog.builder(context);
                                      // This local dialog hides the bottom sheet variable, which
                                      // was already dismissed above.
                                      PromptDialog dialog = builder.setTitle("", R.color.color_262626, R.dimen.dimen_18sp)
                                              .setCancelable(true)
                                              .setMessage("确定要删除这条动态吗", R.color.color_262626,
                                                      R.dimen.dimen_16sp)
                                              .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_16dp)
                                              .setMessageGravity(Gravity.CENTER)
                                              .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                                              .setPositiveButton("确定", (confirmDialog, which) -> {
                                                  confirmDialog.dismiss();
                                                  // The dynamic is deleted only after the user
                                                  // confirms. Cancel just closes the prompt.
                                                  deleteDynamic(vo);
                                              })
                                              .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_AEB0B3, R.color.color_FFFFFF)
                                              .setNegativeButton("取消", (confirmDialog, which) ->
                                                      confirmDialog.dismiss())
                                              .build();
                                      dialog.show();
                                  } else { //他人动态
                                      // The report screen is opened only while a context is set.
                                      if (context != null) {
                                          ReportActivity.startWithContent(context, vo.customerId + "",reportInfo);
                                      }
                                  }
                              }
                          }
        );
        inflate.findViewById(R.id.cancel_tv).

                setOnClickListener(new DebouncedClickListener() {
                                       @Override
                                       protected void onViewClick(View v) {
                                           dialog.dismiss();
                                       }
                                   }
                );
        dialog.setContentView(inflate);
        dialog.show();

    }

    @Override
    public void shareDynamic(DynamicDetailVo vo) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.startLogin(hostActivity);

            return;
        }
        String shareUrl = vo.shareLinkUrl + "&dyId=" + vo.getDyId();
        String title = vo.nickName;
        String desc = vo.content;
        String iconUrl = "";
        try {
            if (vo.dyType == 1) { //语音
                iconUrl = "";
            } else if (vo.dyType == 2) { //图片
                if (!TextUtils.isEmpty(vo.getUrl())) {

                    // For image dynamics the first comma-separated URL becomes the icon, e.g.
                    // "a.jpg,b.jpg" gives "a.jpg". A single URL is used as is.
                    iconUrl = vo.getUrl().contains(",") ? vo.getUrl().split(",")[0] : vo.getUrl();
                } else {
                    iconUrl = "";
                }
            } else if (vo.dyType == 3) { //视频
                // Video dynamics use their thumbnail. Voice and unknown types leave the icon
                // empty, and the default voice drawable is passed along below.
                iconUrl = vo.thumbnailUrl;
            }else {
                iconUrl="";
            }
        } catch (Exception e) {

        }
        // Any exception while picking the icon is swallowed, leaving iconUrl at its last assigned
        // value, "" at the start.
        DialogHelper.ShareParams shareParams = new DialogHelper.ShareParams(this.hostActivity, null,
                false, "",
                shareUrl,
                title,
                desc,
                iconUrl,
                R.drawable.dynamic_share_default_voice);
        // The view supplies the source page tag that goes with the share event.
        DialogHelper.showShareDialog(shareParams,"share_dynamic_page","分享至",view.getSourcePage());
    }

    private void deleteDynamic(DynamicDetailVo vo) {
        HashMap<String,String> params = new HashMap<>();
        params.put("dyId", vo.dyId + "");
        params.put("uid", UserSession.getUid());
        RequestBody body=RetrofitClient.toStringJsonBody(params);
        // A coded failure is handled exactly like success after the superclass has run: the row at
        // commentPosition is removed if it is non-negative, and the view exits with the dynamic
        // id. A plain failure is left to ApiSubscriber.
        bindLifecycle(RetrofitClient.getQuaternaryApi().deleteDynamic(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String aVoid) {
                // commentPosition is the value last written by any writer, which may be a comment
                // action rather than this menu.
                if (commentPosition >= 0) {
                    view.getAdapter().getData().remove(commentPosition);
                    view.getAdapter().notifyItemRemoved(commentPosition);
                }
                view.exit(vo.dyId + "");
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);

                if (commentPosition >= 0) {
                    view.getAdapter().getData().remove(commentPosition);
                    view.getAdapter().notifyItemRemoved(commentPosition);
                }

                view.exit(vo.dyId + "");
            }
        });
    }

    public void setCurrentComment(DynamicCommentResut.CommentsBean currentComment) {
        this.currentComment = currentComment;
    }
    public void followUser(final String customerId, final String uid) {

        // The follow request takes the target customerId, the session's customerId and the target
        // uid as separate arguments.
        bindLifecycle(RetrofitClient.getDefaultApi().follow(customerId, UserSession.getCustomerId(), uid), new ApiSubscriber<FocusBean>() {

            @Override
            public void onStartRequest() {
                // A progress indicator is shown for the whole request, and onRequestFinished hides
                // it.
                showProgress("", false);
            }

            @Override
            protected void onSuccess(FocusBean bean) {
                ToastHelper.showToast("关注成功");
                if (bean != null) {
                    // A friend-tip IM message is sent only when the server returns needPush 1. A
                    // null result only shows the toast.
                    if (bean.getNeedPush() == 1) { //需要推送时发送消息
                        ImMessageManager.sendFriendTip(customerId,uid);
                    }
                }

            }

            @Override
            protected void onFailure(String msg) {

                // Plain failures show the server message. Coded failures are silent.
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }

            @Override
            protected void onFailureWithCode(String message, int code) {

            }
        });
    }

    @Override
    public void postComment(String comment, String dyId, UploadCallbacks.IntCallback callback) {
        HashMap<String,String> params = new HashMap<>();
        params.put("dyId", dyId);
        params.put("uid", UserSession.getUid());
        params.put("commentBody", comment);
        RequestBody body=RetrofitClient.toStringJsonBody(params);
        //发表评论
        bindLifecycle(RetrofitClient.getQuaternaryApi().postComment(body), new ApiSubscriber<DynamicCommentResut.CommentsBean> () {

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(DynamicCommentResut.CommentsBean bean) {
                if (bean != null) {
                    bean.createTime = System.currentTimeMillis();
                    view.getAdapter().getData().add(0, bean);
                    view.getAdapter().notifyDataSetChanged();
                }
                // Unlike sendComment, the callback gets 1 here even when the result is null.
                if (callback != null) callback.callback(1);
            }

            @Override
            protected void onFailure(String msg) {
                if (callback != null) callback.callback(1);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                if (callback != null) callback.callback(2);
            }

            @Override
            protected void onRequestFinished() {

            }


        });
    }

    /**
     * 对评论进行评论
     */
    public void replySubComment(String content, String dyId, String commentId, String recalledUid, final UploadCallbacks.IntCallback callback) {
        // Type 2 marks a reply to a comment, and recalledUid is the user being replied to.
        HashMap<String,String> params = new HashMap<>();

        params.put("commentBody", content);
        params.put("dyId", dyId);
        params.put("commentId", commentId);
        params.put("type", 2+"");
        params.put("uid", UserSession.getUid());
        params.put("recalledUid", recalledUid);
        RequestBody body=RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().replyComment(body), new ApiSubscriber<SubCommentBean>() {


            @Override
            protected void onSuccess(SubCommentBean bean) {
                // The reply attaches to the comment with the replied commentId, found at its
                // current position.
                int position = findCommentPosition(commentId);
                if (position >= 0) {
                    DynamicCommentResut.CommentsBean commentsBean = view.getAdapter().getData().get(position);

                    List<SubCommentBean> list = commentsBean.getSubComments();
                    // The reply count grows by one even when the sub-comment list or the result is
                    // null. The reply is put at the front of the list only when both are present.
                    commentsBean.setSubCommentNum(commentsBean.subCommentNum+1);
                    if (list != null&&bean!=null) {
                        list.add(0, bean);

                    }
                    // Only the parent comment's row is redrawn. If the parent is no longer in the
                    // list, nothing changes but the callback still receives 1.
                    view.getAdapter().notifyItemChanged(position);
                }
                if (callback != null) callback.callback(1);
            }

            @Override
            protected void onFailure(String msg) {
                if (callback != null) callback.callback(1);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                if (callback != null) callback.callback(2);
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }
}
