/*
 * Drives the detail screen of one dynamic post: loading the post and pages of its comments,
 * posting comments and replies, likes, following, a report menu, sharing and deleting comments.
 * Each request builds a JSON body, either from a string map via toStringJsonBody or from a
 * fastjson object, and its subscriber pushes the result to the view or a toast. Writes chain back
 * into reads: a reply reloads the first comment page, and a new top-level comment reloads that
 * page and the post detail.
 */
package com.cybetra.yami.ui.community.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseBottomDialog;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.community.bean.DynamicComment;
import com.cybetra.yami.ui.community.bean.DynamicCommentResut;
import com.cybetra.yami.ui.community.bean.DynamicDetailResut;
import com.cybetra.yami.ui.community.bean.DynamicDetailVo;
import com.cybetra.yami.ui.community.bean.UserDamicCommentLevelBean;
import com.cybetra.yami.ui.community.contract.CommentDetailContract;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.bean.User;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DynamicDetailPresenter2 extends BasePresenter<CommentDetailContract.View2> implements CommentDetailContract.Presenter {


    @Override
    public void loadDynamicDetail(String uid, String customerId, String dyId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("uid", uid);
        maps.put("customerId", customerId);
        maps.put("dyId", dyId);

        RequestBody body = RetrofitClient.toStringJsonBody(maps);
        AppLogger.info("body=" + maps.toString());

        // Only success reaches the view; both failure callbacks are empty, so a failed load leaves
        // the screen as it was.
        bindLifecycle(RetrofitClient.getQuaternaryApi().getDynamicDetail(body), new ApiSubscriber<DynamicDetailResut>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(DynamicDetailResut dynamicDetailResult) {
                view.onDynamicDetailLoaded(dynamicDetailResult);
            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onFailureWithCode(String msg, int responseCode) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    /**
     * Looks up a live room id for the given customer, sent under the key loginCustomerId, and
     * passes it to the view.
     */
    public void loadRoomId(String customerId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("loginCustomerId", customerId);

        RequestBody body = RetrofitClient.toStringJsonBody(maps);
        AppLogger.info("body=" + maps.toString());

        // The raw ApiSubscriber delivers an Object, and the result must be a String or the cast in
        // onSuccess throws ClassCastException.
        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveRoomId(body), new ApiSubscriber() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(Object result) {
                handleResult((String) result);
            }

            protected void handleResult(String result) {
                view.onRoomIdLoaded(result);
            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onFailureWithCode(String msg, int responseCode) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void loadComments(String lastLoadTime, String dyId, String uid) {
        Map<String, String> maps = new HashMap<>();
        maps.put("dyId", dyId);
        maps.put("uid", uid);
        // pageIndex takes the lastLoadTime argument as is, and each page asks for 20 comments; the
        // reloads in this class pass "0".
        maps.put("pageIndex", lastLoadTime);
        maps.put("pageSize", Integer.toString(20));

        RequestBody body = RetrofitClient.toStringJsonBody(maps);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getMoreFirstComments(body), new ApiSubscriber<DynamicComment>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(DynamicComment dynamicComment) {
                view.onCommentsLoaded(dynamicComment);
            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onFailureWithCode(String msg, int responseCode) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    /**
     * Posts a reply whose fields go into a fastjson object; on success the first comment page is
     * reloaded with the same dyId and uid, and on failure the message is shown as a toast.
     */
    @Override
    public void replyComment(String commentId, final String uid, String commentBody, String type, final String dyId, String recalledUid) {

        JSONObject object = new JSONObject();
        object.put("commentId", commentId);
        object.put("uid", uid);
        object.put("commentBody", commentBody);
        object.put("type", type);
        object.put("dyId", dyId);
        object.put("recalledUid", recalledUid);
        // The body is created with an explicit JSON media type from the fastjson string instead of
        // through toStringJsonBody.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        AppLogger.info("body=" + object.toJSONString());

        bindLifecycle(RetrofitClient.getQuaternaryApi().addUserSubComment(body), new ApiSubscriber<UserDamicCommentLevelBean>() {
            @Override
            protected void onSuccess(UserDamicCommentLevelBean userDamicCommentLevelBean) {
                super.onSuccess(userDamicCommentLevelBean);
                // Passing "0" as pageIndex restarts comment paging; this is why dyId and uid are
                // declared final.
                loadComments("0", dyId, uid);
            }

            @Override
            protected void onFailure(String msg) {
                super.onFailure(msg);
                ToastHelper.showToast(msg);
            }
        });

    }



    /**
     * Here type and action go into the fastjson object as integers, unlike updateLikeState below,
     * which sends them as strings through a map.
     */
    @Override
    public void setCommentAction(final String id, String uid, final int type, final int action, String recalledUid) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("uid", uid);
        object.put("type", type);
        object.put("action", action);
        object.put("recalledUid", recalledUid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        AppLogger.info("body=" + object.toJSONString());

        bindLifecycle(RetrofitClient.getQuaternaryApi().setLikeAction(body), new ApiSubscriber() {

            @Override
            protected void onSuccess(Object result) {
                handleResult((String) result);
            }

            protected void handleResult(String result) {
                super.onSuccess(result);
                // The view gets the id, type and action that were sent, not values read from the
                // response, so its like state follows the request.
                view.updateLikeState(id, type, action);
            }

            @Override
            protected void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            protected void onFailureWithCode(String msg, int responseCode) {
                super.onFailureWithCode(msg, responseCode);
            }
        });
    }

    //评论提交
    public void publishComment(final String dyId, final String uid, final String commentBody) {

        // Posts a top-level comment; a non-null returned comment triggers a reload of comment page
        // "0" and of the post detail for the session customer, while a null one changes nothing.
        Map<String, String> maps = new HashMap<>();
        maps.put("dyId", dyId);
        maps.put("uid", uid);
        maps.put("commentBody", commentBody);

        RequestBody body = RetrofitClient.toStringJsonBody(maps);

        bindLifecycle(RetrofitClient.getQuaternaryApi().addCommentsBeanItem(body), new ApiSubscriber<DynamicCommentResut.CommentsBean>() {

            @Override
            protected void onSuccess(DynamicCommentResut.CommentsBean dc) {
                if (dc != null) {
                    loadComments("0", dyId, uid);
                    loadDynamicDetail(uid, UserSession.getCustomerId(), dyId);
                }
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onFailureWithCode(String msg, int responseCode) {
                ToastHelper.showToast(msg);
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }


    //更多
    public void showMoreMenu(final DynamicDetailVo dv) {

        // Report text joins the author id and content with a trailing bar: customerId 42 and
        // content "hi" give "42|hi|".
        final String reportContent = dv.customerId + "|" + dv.content + "|";
        final BaseBottomDialog dialog = new BaseBottomDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_person_menu, null);
        contentView.findViewById(R.id.jubao_tv).setOnClickListener(new DebouncedClickListener() {

            @Override
            protected void onViewClick(View v) {
                // The dialog is dismissed before ReportActivity starts with the author id as a
                // string and the joined report text.
                dialog.dismiss();
                ReportActivity.startWithContent(context, dv.customerId + "", reportContent);
            }
        });

        contentView.findViewById(R.id.cancel_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
    }


    /**
     * Follows userId as the session customer with type "1"; on success the given button is hidden,
     * and only the coded failure shows a toast.
     */
    public void followUser(final TextView btn, String userId) {
        bindLifecycle(RetrofitClient.getDefaultApi().follow("1", UserSession.getCustomerId(), userId), new ApiSubscriber<FocusBean>() {
            @Override
            protected void onSuccess(FocusBean result) {
                btn.setVisibility(View.GONE);
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onFailureWithCode(String msg, int responseCode) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }


    //喜欢行为处理
    public void updateLikeState(String dyId, int isLike, String recalledUid) {
        // Sends a like toggle with type "1", the session uid and isLike as the action, passing
        // recalledUid through; the response is ignored, so nothing on screen changes here.
        Map<String, String> maps = new HashMap<>();
        maps.put("id", "" + dyId);
        maps.put("uid", UserSession.getUid());
        maps.put("type", "1");
        maps.put("action", "" + isLike);
        maps.put("recalledUid", recalledUid);

        RequestBody body = RetrofitClient.toStringJsonBody(maps);
        bindLifecycle(RetrofitClient.getQuaternaryApi().setLikeAction(body), new ApiSubscriber() {
            @Override
            protected void onSuccess(Object result) {
                handleResult((String) result);
            }

            protected void handleResult(String result) {

            }
        });
    }


    /**
     * Requires login first: a logged-out user is sent to LoginActivity and nothing is shared.
     */
    public static void shareDynamic(Activity activity, DynamicDetailVo vo) {
        if (!UserSession.isLoggedIn()) {
            LoginActivity.startLogin(activity);
            return;
        }

        // The post id is appended with "&dyId=", so shareLinkUrl must already carry a query
        // string.
        String shareUrl = vo.shareLinkUrl + "&dyId=" + vo.dyId;
        String shareTitle = vo.nickName;
        String descContext = vo.content;
        String imRl = "";
        try {
            // The image is picked by dyType: 1 keeps the empty string, 2 takes the first entry of
            // the comma-separated url ("a.jpg,b.jpg" gives "a.jpg"), 3 uses thumbnailUrl, and
            // other types stay empty. An exception here is swallowed and keeps whatever imRl
            // already held.
            if (1 == vo.dyType) {
            } else if (2 == vo.dyType) {
                if (!TextUtils.isEmpty(vo.url)) {
                    String[] strList = null;
                    if (vo.url.contains(",")) {
                        strList = vo.url.split(",");
                        imRl = strList[0];
                    } else {
                        imRl = vo.url;
                    }
                }
            } else if (3 == vo.dyType) {
                imRl = vo.thumbnailUrl;
            }
        } catch (Exception e) {
        }

        // The drawable is the fallback share image; the page name, title text and the post id as a
        // string are handed to the share dialog along with the content.
        DialogHelper.showShareDialog(new DialogHelper.ShareParams(activity, null, false, "", shareUrl, shareTitle, descContext, imRl, R.drawable.dynamic_share_default_voice),
                "share_dynamic_page", "分享至", "", vo.dyId+"");

    }


    /**
     * Deletes a comment and removes it locally at position, which must be a valid index in the
     * adapter's list or List.remove throws.
     */
    public void deleteComment(final int position, String dyId, String commentId) {

        Map<String, String> maps = new HashMap<>();
        maps.put("dyId", dyId);
        maps.put("commentId", commentId);
        User user = UserSession.getUser();
        // Without a session user the uid is sent as an empty string instead of failing on null.
        maps.put("uid", user != null ? user.uid : "");
        RequestBody body = RetrofitClient.toStringJsonBody(maps);

        bindLifecycle(RetrofitClient.getQuaternaryApi().deleteComment(body), new ApiSubscriber() {

            // Overrides onNext directly rather than onSuccess, running super.onNext before the
            // local removal.
            @Override
            public void onNext(Object result) {
                handleResult((String) result);
            }

            public void handleResult(String result) {
                super.onNext(result);
                // The entry leaves the list before notifyItemRemoved, so the adapter already sees
                // the shorter list when notified; onCommentDeleted then lets the view react.
                view.getCommentAdapter().getComments().remove(position);
                view.getCommentAdapter().notifyItemRemoved(position);
                view.onCommentDeleted();
            }
        });
    }

}
