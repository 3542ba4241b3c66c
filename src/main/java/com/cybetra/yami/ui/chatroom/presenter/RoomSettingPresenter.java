/*
 * Reads and saves a chat room's settings and changes its cover image over the quaternary API.
 * uploadRoomImage sends a local file through PictureUploader and reports the first uploaded URL
 * via onRoomImageUploaded. updateRoomImage stores a given URL on the room and shows it. The save
 * and image-update bodies carry the logged-in uid and customer id from UserSession, while loading
 * needs only the room id. Network failures show their message as a toast.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import android.text.TextUtils;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.contract.RoomSettingContract;
import com.cybetra.yami.ui.chatroom.model.ChatRoomSettingBean;
import com.cybetra.yami.ui.user.utils.PictureUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class RoomSettingPresenter extends BasePresenter<RoomSettingContract.RoomSettingView>
    implements RoomSettingContract.RoomSettingCallback {

  @Override public void loadRoomSetting(String roomId) {
    HashMap<String, String> map = new HashMap<>();
    map.put("roomId", roomId);
    RequestBody body = RetrofitClient.toStringJsonBody(map);

    bindLifecycle(RetrofitClient.getQuaternaryApi().queryRoomSetting(body),
        new ApiSubscriber<ChatRoomSettingBean>() {
          @Override protected void onSuccess(ChatRoomSettingBean chatRoomSettingBean) {
            view.showRoomSetting(chatRoomSettingBean);
          }

          @Override public void onStartRequest() {

          }

          @Override protected void onFailure(String msg) {
            ToastHelper.showToast(msg);
          }

          @Override protected void onFailureWithCode(String msg, int code) {
            ToastHelper.showToast(msg);
          }

          @Override protected void onRequestFinished() {

          }
        });
  }

  @Override public void saveRoomSetting(String roomId, String roomTitle, String lockState,
      String pwd, String recommendState, String micMode, String inputMode, String noticeTitle,
      String noticeContent, int linkVideoState) {
    HashMap<String, String> map = new HashMap<>();
    map.put("loginUid", UserSession.getUid());
    map.put("loginCustomerId", UserSession.getCustomerId());
    map.put("roomId", roomId);
    map.put("roomTitle", roomTitle);
    map.put("lockState", lockState);
    // The password is sent only when lockState is exactly "1"; any other value, including null,
    // sends "". For example, lockState "0" with pwd "1234" sends password "".
    map.put("password", TextUtils.equals("1", lockState) ? pwd : "");
    map.put("recommendState", recommendState);
    map.put("micMode", micMode);
    // View-side names differ from the wire keys: inputMode goes out as chatState, noticeTitle as
    // roomNoticeTitle, noticeContent as roomNotice and linkVideoState as linkMicMode text, so 1
    // becomes "1".
    map.put("chatState", inputMode);
    map.put("roomNoticeTitle", noticeTitle);
    map.put("roomNotice", noticeContent);
    map.put("linkMicMode", String.valueOf(linkVideoState));
    RequestBody body = RetrofitClient.toStringJsonBody(map);
    // the room password is left out of the log
    HashMap<String, String> logMap = new HashMap<>(map);
    // The removal happens on a copy, so map itself keeps its password entry.
    logMap.remove("password");
    AppLogger.info(logMap.toString());

    bindLifecycle(RetrofitClient.getQuaternaryApi().saveRoomSetting(body),
        new ApiSubscriber<Object>() {
      @Override protected void onSuccess(Object baseResponse) {
        // The view receives the caller's own arguments, including the raw pwd even when lockState
        // is not "1", and nothing from the response; linkVideoState is not passed back.
        view.onRoomSettingSaved(roomId, roomTitle, lockState, pwd, recommendState, micMode,
            inputMode, noticeTitle, noticeContent);
      }

      @Override public void onStartRequest() {

      }

      @Override protected void onFailure(String msg) {
        ToastHelper.showToast(msg);
      }

      @Override protected void onFailureWithCode(String msg, int code) {
        ToastHelper.showToast(msg);
      }

      @Override protected void onRequestFinished() {

      }
    });
  }

  @Override public void uploadRoomImage(final String filePath, String folder) {
    PictureUploader uploader = PictureUploader.newInstance();
    // Both outcomes call the presenter's hideProgress. Only a success with a non-empty list
    // reaches the view, which gets the first URL paired with the original filePath.
    uploader.setListener(new PictureUploader.UploadListener() {

      @Override public void onSuccess(List<String> imgUrls) {
        RoomSettingPresenter.this.hideProgress();
        // A null or empty URL list hides progress but leaves the view uninformed, the same as a
        // failure.
        if (imgUrls != null && imgUrls.size() > 0) {
          view.onRoomImageUploaded(filePath, imgUrls.get(0));
        }
      }

      @Override public void onFailure() {
        RoomSettingPresenter.this.hideProgress();
      }
    });
    // The single path is wrapped in a list because uploadPictures takes a list plus the target
    // folder.
    List<String> path = new ArrayList<>();
    path.add(filePath);
    uploader.uploadPictures(path, folder);
  }

  @Override public void updateRoomImage(String roomId, final String imgUrl) {
    HashMap<String, String> map = new HashMap<>();
    map.put("loginUid", UserSession.getUid());
    map.put("loginCustomerId", UserSession.getCustomerId());
    map.put("roomId", roomId);
    map.put("imgUrl", imgUrl);
    RequestBody body = RetrofitClient.toStringJsonBody(map);

    bindLifecycle(RetrofitClient.getQuaternaryApi().updateRoomImage(body),
        new ApiSubscriber<Object>() {
      @Override protected void onSuccess(Object baseResponse) {
        // The view is shown the imgUrl that was sent, not a value from the response.
        view.showRoomImage(imgUrl);
      }

      @Override public void onStartRequest() {

      }

      @Override protected void onFailure(String msg) {
        ToastHelper.showToast(msg);
      }

      @Override protected void onFailureWithCode(String msg, int code) {
        ToastHelper.showToast(msg);
      }

      @Override protected void onRequestFinished() {

      }
    });
  }
}
