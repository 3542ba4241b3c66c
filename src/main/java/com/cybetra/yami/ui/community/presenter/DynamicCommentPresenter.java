/*
 * Sends comment requests for a post as JSON bodies through the quaternary API and passes each
 * server reply to the attached view: loading a page, adding a top-level comment, replying,
 * deleting, and liking. Every request is handed to bindLifecycle with an ApiSubscriber, whose
 * callbacks call the inherited view, so calls are only useful while a view is attached. Failures
 * of add, reply and delete end in view.onCommentFail. Failures of loading and liking only run the
 * base handling. A separate helper opens a bottom menu for reporting a comment.
 */
package com.cybetra.yami.ui.community.presenter;

import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseBottomDialog;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.community.bean.UserDamicCommentBean;
import com.cybetra.yami.ui.community.bean.UserDamicCommentLevelBean;
import com.cybetra.yami.ui.community.contract.UserCommentContract;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DynamicCommentPresenter extends BasePresenter<UserCommentContract.View2> implements UserCommentContract.Presenter {
    @Override
    public void loadComments(String dyId,String uid,int pageNum,int pageSize,long lastCreated) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("commentId", dyId);
        jsonObject.put("uid", uid);
        jsonObject.put("pageIndex", pageNum);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("loadTime", lastCreated);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info("body=" + jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getCommentList(body), new ApiSubscriber<UserDamicCommentBean>() {
            @Override
            protected void onSuccess(UserDamicCommentBean result) {
                // The base onSuccess runs first, then the whole page bean goes to
                // showCommentDetail.
                super.onSuccess(result);
                view.showCommentDetail(result);
            }

            @Override
            protected void onFailure(String errorMessage) {
                // Load failures reach only the base handler, so the view is not told and keeps its
                // current list.
                super.onFailure(errorMessage);
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int code) {
                super.onFailureWithCode(errorMessage, code);
            }
        });
    }

    @Override
    public void replyComment(String cmtId,String uid,String cmtBody,String cmtDtilType,String cmtDetailId,String recalledUid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("commentId", cmtId);
        jsonObject.put("uid", uid);
        jsonObject.put("commentBody", cmtBody);
        jsonObject.put("type", cmtDtilType);
        jsonObject.put("dyId", cmtDetailId);
        jsonObject.put("recalledUid", recalledUid);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info("body=" + jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().addUserSubComment(body), new ApiSubscriber<UserDamicCommentLevelBean>() {
            @Override
            protected void onSuccess(UserDamicCommentLevelBean result) {
                super.onSuccess(result);
                // The returned sub-comment bean goes to the same view method that addComment feeds
                // with a full comment bean.
                view.addComment(result);
            }

            @Override
            protected void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                view.onCommentFail();
            }

        });
    }

    @Override
    public void addComment(String dyId,String uid,String cmtBody) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("dyId", dyId);
        jsonObject.put("commentBody", cmtBody);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info("body=" + jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().addComment(body), new ApiSubscriber<UserDamicCommentBean>() {
            @Override
            protected void onSuccess(UserDamicCommentBean result) {
                super.onSuccess(result);
                view.addComment(result);
            }

            @Override
            protected void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                view.onCommentFail();
            }

        });
    }

    @Override
    public void removeCommentDetail(final String cmtId,final String dyId,final String cmtDetailId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmtDetailId", cmtId);
        jsonObject.put("commentId", dyId);
        jsonObject.put("uid", cmtDetailId);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info("body=" + jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().deleteCommentDetail(body), new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object result) {
                handleResult((String)result);
            }

            public void handleResult(String result) {
                // The base onNext still runs before the view is changed, so the shared subscriber
                // logic sees the result.
                super.onNext(result);
                view.removeComment(cmtId);
            }

            @Override
            protected void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                view.onCommentFail();
            }

        });
    }

    @Override
    public void removeComment(final String cmtId,String uid,String dyId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("dyId", dyId);
        map.put("commentId", cmtId);
        // The uid that is sent always comes from the logged-in session user.
        map.put("uid", UserSession.getUser().uid);
        // RetrofitClient.toStringJsonBody builds this body from a string map, unlike the
        // JSONObject bodies in the other methods.
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        // Success and failure are handled like removeCommentDetail, but the view is told through
        // onDeleteSuccess.
        bindLifecycle(RetrofitClient.getQuaternaryApi().deleteComment(body), new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object result) {
                handleResult((String)result);
            }

            public void handleResult(String result) {
                super.onNext(result);
                view.onDeleteSuccess(cmtId);
            }

            @Override
            protected void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                view.onCommentFail();
            }

        });
    }

    @Override
    public void likeComment(final String id,final String commentId,final int isLike,final int action,String uid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("uid", commentId);
        jsonObject.put("type", isLike);
        jsonObject.put("action", action);
        jsonObject.put("recalledUid", uid);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info("body=" + jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().toggleLike(body), new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object result) {
                handleResult((String)result);
            }

            protected void handleResult(String result) {
                super.onSuccess((Object) result);
                // The view is updated from the id, isLike and action passed to this call, not from
                // anything in the server reply.
                view.updateLikeState(id, isLike, action);
            }

            @Override
            protected void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int code) {
                super.onFailureWithCode(errorMessage, code);
            }
        });
    }

    public void showCommentMenu(final String cmtId, final String nickName, final String nameHeadUrl) {
        // Joins nickname and avatar URL with a trailing separator. For example, "nick" and
        // "head.png" give "nick|head.png|", which is passed to the report screen.
        final String content = nickName + "|" + nameHeadUrl + "|";
        final BaseBottomDialog dialog = new BaseBottomDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_person_menu, null);
        // The debounced listener ignores rapid repeat taps. The dialog is dismissed before the
        // report screen starts, and "" + cmtId turns the id into a string even when it is null.
        contentView.findViewById(R.id.jubao_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                dialog.dismiss();
                ReportActivity.startWithContent(context, "" + cmtId, content);
            }
        });
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }
}
