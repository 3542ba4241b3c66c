/*
 * Runs two chains of home-screen prompts and the home page's background loading, passing results
 * to the view or to shared user caches. One chain starts with the live-state check, then goes
 * through the queue of server-sent home dialogs and the daily sign-in popup, and ends with the
 * juvenile-mode tip; each step calls the next on success, on empty data and on most failures. The
 * other chain is the permission explanation dialog, then the version check with a possible
 * UpdateAgent, and ends by posting the sign-guide event. SVGA gift files are prefetched by six
 * download chains that share and drain one URL list. Every request is tied to the presenter's
 * lifecycle through bindLifecycle.
 */
package com.cybetra.yami.ui.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.libalum.utils.PermissionUtils2;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quatatec.statistic.NiuDataAPI;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.update.UpdateAgent;
import com.cybetra.yami.common.update.callback.UpdateAction;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.UserCache;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.chatroom.view.im.SvgaResourceCache;
import com.cybetra.yami.ui.community.model.DynamicRedModel;
import com.cybetra.yami.ui.home.bean.AppVersion;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.home.bean.HomeDialogBean;
import com.cybetra.yami.ui.home.bean.SignInEntity;
import com.cybetra.yami.ui.home.contract.home.HomeContract;
import com.cybetra.yami.ui.home.contract.HomeView;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.LiveStateBean;
import com.cybetra.yami.ui.live.model.LiveToStartBean;
import com.cybetra.yami.ui.live.model.TkHeartBean;
import com.cybetra.yami.ui.live.utils.DownloadManager;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBaseBean;
import com.cybetra.yami.ui.user.bean.UserVcarBean;
import com.cybetra.yami.ui.user.module.juvenile.JuvenileTipFragment;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class HomePresenter2 extends BasePresenter<HomeView> implements HomeContract {
    /**
     * Host activity used for dialogs, permission requests, the device id and the cache directory;
     * it is set only through setActivity.
     */
    Activity hostActivity;
    /**
     * Created at most once per presenter by parseVersionInfo. While it is non-null, a later
     * qualifying version response neither builds a new agent nor calls startSign.
     */
    UpdateAgent updateAgent2;
    /**
     * The home dialog on screen or last shown. showDialog replaces it with a new Dialog each time
     * it finds the old one not showing.
     */
    private Dialog homeDialog;
    /**
     * Queue of pending home dialogs from the last successful queryDialogs, with the dialog on
     * screen at its head. The close button removes index 0, an image tap removes the shown bean,
     * and the next dialog is always read from index 0.
     */
    public List<HomeDialogBean> dialogList;
    //弹窗显示的时间，弹窗消失时归零
    private long dialogShowTime = 0L;

    /**
     * Must be called before queryDialogs, showDialog, showPermissionDialog, the svga loaders and
     * enterLiveRoom, because they use hostActivity directly.
     */
    public void setActivity(Activity hostActivity){
        this.hostActivity = hostActivity;
    }
    /*查询弹窗*/
    @Override
    public void queryDialogs(String queryType,String showAddress) {
        // The uid slot is filled with the device identifier, so this call reads no login state.
        String uid= DeviceUtils.getDeviceId(hostActivity);
        // The fixed "2" and queryType go to the server as given; showAddress is not sent and is
        // only passed on to showDialog.
        bindLifecycle(RetrofitClient
                .getTertiaryApi().queryHomeDialogs(uid, DeviceUtils.getVersionName(),"2",queryType)
               , new ApiSubscriber<List<HomeDialogBean>>() {
                    @Override
                    protected void onSuccess(List<HomeDialogBean> dialogsList) {
                        // A null or empty list counts as "no dialogs" and moves straight on to the
                        // sign-in check. Otherwise the whole list becomes the queue and its first
                        // entry is shown.
                        if (null != dialogsList && dialogsList.size() > 0) {
                        dialogList = dialogsList;
                            /*查询成功，展示第一个*/
                            showDialog(dialogList.get(0),showAddress);

                        } else {//查询成功但无弹窗数据
                            filteredSignIn();
                        }
                    }

                    //接口失败，走签到
                    @Override
                    protected void onFailureWithCode(String message, int code) {
                        // A failure with a code still continues to sign-in. The plain onFailure
                        // below does nothing, so on that path the chain ends here and no sign-in
                        // popup or juvenile tip follows.
                        filteredSignIn();
                    }

                    @Override
                    public void onStartRequest() {}

                    @Override
                    protected void onFailure(String message) {}

                    @Override
                    protected void onRequestFinished() {}
                });
    }

    /* 展示首页弹窗，关闭后依次展示列表中的下一个*/
    public void showDialog(HomeDialogBean showTarget,String showAddress) {
        // Only one home dialog shows at a time. A call made while one is visible is dropped
        // without adding its bean to the queue, so callers depend on the queue already holding it.
        if (homeDialog!=null && homeDialog.isShowing()){
            return;
        } else {
            homeDialog = new Dialog(hostActivity, R.style.custom_dialog);
        }
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_home, null);
        ImageView headPortraitUrlImg = (ImageView) view.findViewById(R.id.iv_dialog);
        ImageView headCloseImg = ((ImageView) view.findViewById(R.id.iv_cancel));
        ImageLoader.loadImage(headPortraitUrlImg, showTarget.headPortraitUrl, R.mipmap.icon_man);

        headCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The close button treats the dialog on screen as the queue head and removes
                    // index 0 without comparing it to showTarget. With the queue [A, B, C] and A
                    // showing, closing leaves [B, C], and B appears 250 ms later.
                    if (dialogList != null && dialogList.size() > 0) {
                        dialogList.remove(dialogList.get(0));
                    }

                    if (dialogList != null && dialogList.size() > 0) {
                        //延迟显示下一个弹窗
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(dialogList.get(0),showAddress);
                            }
                        }, 250);

                    } else {  //没有剩余的弹窗
                        filteredSignIn();
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        homeDialog.dismiss();
                    } catch (Exception ex) {
                        Log.e("111111", "3333");
                    }
                }
            }
        });
        // Captured when the dialog is built, so the stay time in the tap handler runs from that
        // moment until the image is tapped.
        final long start = System.currentTimeMillis();
        // A tap on the image opens sourceUrl when one is set, removes this bean from the queue and
        // dismisses. With a link, the next dialog follows when the main screen resumes from the
        // opened page (MainActivity.onResume shows the queue's head). Without one, it follows here.
        headPortraitUrlImg.setOnClickListener(v -> {
            // Only a non-empty sourceUrl is routed; an empty one still removes the bean and
            // advances the queue below.
            if (!TextUtils.isEmpty(showTarget.sourceUrl)) {
                //针对App内路由跳转
                SchemeRouter.open(v.getContext(), showTarget.sourceUrl);
                //计算停留时长
                long stayTime = (System.currentTimeMillis() - start) / 1000;
            }
            try {
                if (dialogList != null && dialogList.size() > 0) {
                    // Removal is by object, not by position, so it works even when showTarget is
                    // no longer at index 0. If the bean is absent, the list stays unchanged.
                    dialogList.remove(showTarget);
                }
            } catch (Exception e) {
            }
            // Dismissed before the next entry is scheduled, so the showDialog call 250 ms later
            // finds no visible dialog.
            homeDialog.dismiss();
            if (TextUtils.isEmpty(showTarget.sourceUrl)) {
                if (dialogList != null && dialogList.size() > 0) {
                    new Handler().postDelayed(() -> showDialog(dialogList.get(0), showAddress), 250);
                } else {
                    filteredSignIn();
                }
            }
        });

        homeDialog.setContentView(view);
        if (homeDialog.isShowing()) {
            return;
        }
        homeDialog.show();
        // Back presses and outside touches cannot close it. The two click handlers are the only
        // exits, and they are what advance the queue.
        homeDialog.setCancelable(false);
        homeDialog.setCanceledOnTouchOutside(false);
        // Any dismissal passes through this listener, which clears the display timestamp that is
        // set just below.
        homeDialog.setOnDismissListener(dialog -> {
            dialogShowTime = 0;
        });
        //弹窗显示的时候就记录时间
        dialogShowTime = System.currentTimeMillis();
    }

    /*权限用户操作过没*/
    private boolean permissionsDispose;
    public Dialog permissionDialog;         //权限弹框
    private boolean permissionCopy;//true表示权限弹框已点过取消或同意
    /**
     * Checks the same six permissions that the confirm button requests; it only reads the current
     * state and never prompts.
     */
    public boolean hasPermissions(){
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_PHONE_STATE
        };
        return PermissionUtils2.hasPermissions((Context) hostActivity,permissions);
    }
    /**
     * When set true from outside, showPermissionDialog skips its own dialog and runs only the
     * version check.
     */
    public void setPermissionsDispose(boolean permissionsDispose) {
        this.permissionsDispose = permissionsDispose;
    }
    /*获取权限弹框*/
    public void showPermissionDialog(){
        // If the permissions were already handled elsewhere, or this dialog was already answered,
        // only the version check runs. Otherwise the explanation dialog appears, and each of its
        // buttons leads to checkVersion; the confirm button does so only when hostActivity is
        // non-null.
        if (permissionsDispose){        //用户操作过就直接检查版本更新
            checkVersion("1","1");
        } else {
            if (permissionCopy){
                checkVersion("1","1");
            } else{
                // A second call while the dialog is visible is ignored, so it cannot queue a
                // second checkVersion.
                if (permissionDialog!=null && permissionDialog.isShowing()){
                    return;
                } else {
                    permissionDialog = new Dialog(hostActivity, R.style.custom_dialog);
                }
                View view = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_permissions_home, null);
                TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
                TextView okView = (TextView) view.findViewById(R.id.tv_confirm);
                // Cancel still continues the startup chain. Setting permissionCopy makes later
                // calls skip the dialog and go straight to the version check.
                cancelView.setOnClickListener(v -> {//点击取消
                    permissionDialog.dismiss();
                    checkVersion("1","1");
                    permissionCopy = true;
                });
                okView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击同意
                        permissionCopy = true;
                        // permissionCopy is set before the system request, so a repeat call during
                        // that request runs checkVersion instead of reopening this dialog.
                        permissionDialog.dismiss();

                        // The same six permissions that hasPermissions checks.
                        String[] permissions = new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                                Manifest.permission.READ_PHONE_STATE
                        };
                        if (hostActivity!=null){
                            // RxPermissions emits one combined boolean for the whole set. The
                            // subscriber never reads it, so the version check runs whether or not
                            // the user granted the permissions.
                            new RxPermissions(hostActivity)
                                    .request(permissions)
                                    .subscribe(granted -> {
                                        //首次拿到IMEI时上报给统计SDK
                                        if (!SharedPrefs.getBoolean(hostActivity,"REAL_IMEI",false) && !TextUtils.isEmpty(DeviceUtils.getImeiSafe(hostActivity))){
                                            SharedPrefs.putBoolean(hostActivity,"REAL_IMEI",true);
                                            NiuDataAPI.setIMEI(DeviceUtils.getImeiSafe(hostActivity));
                                        }
                                        //接口检查版本更新
                                        checkVersion("1","1");
                                    });
                        }
                    }
                });
                // Back and outside touches cannot close it, so the user must press one of the two
                // buttons. Only those buttons set permissionCopy.
                permissionDialog.setCancelable(false);
                permissionDialog.setCanceledOnTouchOutside(false);
                permissionDialog.setContentView(view);
                if (permissionDialog.isShowing()) {
                    return;
                }
                permissionDialog.show();
            }
        }
    }

    /*检查版本更新*/
    @Override
    public void checkVersion(String versionType, String processType){
        // A successful response goes to parseVersionInfo. A failure shows the server message and
        // continues with startSign, so a broken update check does not block the sign-in guide.
        bindLifecycle(RetrofitClient.getDefaultApi()
                        .checkAppVersion(versionType, processType)
                , new ApiSubscriber<AppVersion>() {
                    @Override
                    protected void onSuccess(final AppVersion appVersion) {
                        parseVersionInfo(appVersion);
                    }

                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastHelper.showToast(message);
                        startSign();
                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                }
        );
    }
    /**
     * An update is offered only when four things hold: a local version name exists, the server's
     * versionNumber differs from it, the local code is lower than the server code, and there is a
     * download URL. For example, a local code of 120 against a server code of "121", with a new
     * name and a URL, opens the UpdateAgent. A server code of "120", or an empty code, goes to
     * startSign instead.
     */
    public void parseVersionInfo(final AppVersion appVersionBean){
        if (appVersionBean!=null){
            final String versionName = DeviceUtils.getVersionName();
            int versionCode = DeviceUtils.getSdkVersionCode();
            // An empty code string becomes 0, which is not greater than any non-negative local
            // code, so no update is offered for it.
            final int newVersionCode = !TextUtils.isEmpty(appVersionBean.code) ?
                    Integer.parseInt(appVersionBean.code) : 0;
            if (!TextUtils.isEmpty(versionName)
                    && !TextUtils.equals(versionName, appVersionBean.versionNumber)
                    && versionCode < newVersionCode
                    && !TextUtils.isEmpty(appVersionBean.downloadUrl)) {

                final boolean isForce = TextUtils.equals(appVersionBean.forcedUpdate, "1");
                if (updateAgent2 ==null){
                    // The agent's UpdateAction continues the chain with startSign; when that
                    // action runs is decided inside UpdateAgent.
                    updateAgent2 = new UpdateAgent(hostActivity,appVersionBean,new UpdateAction() {
                        @Override
                        public void execute() {
                            startSign();
                        }
                    });
                    updateAgent2.check();
                }
            } else {
                // The app is up to date or the response lacks a field, so the chain continues
                // directly.
                startSign();
            }
        } else {
            startSign();
        }
    }
    public void startSign(){
        // The sign-in guide is started only through the event bus key "Sign_START_GUIDE"; this
        // presenter does nothing more for it.
        EventBusUtils.postEvent("Sign_START_GUIDE");
    }

    /*消失更新*/
    public void dismissUpdate() {
        // Does nothing when no update agent was ever created.
        if (updateAgent2 !=null){
            updateAgent2.dismiss();
        }
    }

    /*获取未读消息数*/
    @Override
    public void loadUnreadCount() {
        // The callback's model is cast to Integer, so the manager must deliver an Integer count.
        // Only a logged-in user's count reaches the view, while an error always resets the badge
        // to 0, even for a guest.
        ImMessageManager.getUnreadCount(new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Object model) {
                Integer count = (Integer) model;
                if (UserSession.isLoggedIn()) {
                    view.onUnreadCountChanged(count);
                }
            }
            @Override
            public void onError(Integer errorCode, RongIMClient.ErrorCode e1) {
                view.onUnreadCountChanged(0);
            }
        });
    }

    /*用户信息*/
    @Override
    public void loadCustomerDetail(String customerId) {
        bindLifecycle(RetrofitClient.getTertiaryApi().getCustomerDetail(customerId),
                new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(final String customerBean) {
                        // The raw response string goes to the view unparsed.
                        view.showHomeBottomView(customerBean);
                    }

                    @Override
                    public void onStartRequest() {}

                    @Override
                    protected void onFailure(String message) {}

                    @Override
                    protected void onRequestFinished() {}
                });
    }

    @Override
    public void loadNobleStatus(String customerId) {
        bindLifecycle(RetrofitClient.getTertiaryApi().getNobleInfo(customerId),
                new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String bean) {
                       // The noble-info response string is passed to view.onSignInFinished as it
                       // arrives; a failure only shows a toast.
                       view.onSignInFinished(bean);
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastHelper.showToast(message);
                    }

                    @Override
                    public void onStartRequest() {}

                    @Override
                    protected void onRequestFinished() {}
                });
    }

    @Override
    public void loadCustomerCenter() {
        if (UserSession.isLoggedIn()) {
            // The stored customer id string is converted with Long.parseLong before the call. The
            // result is not sent to the view; it lands only in UserSession.
            bindLifecycle(RetrofitClient.getDefaultApi()
                            .getCustomerCenter(Long.parseLong(UserSession.getCustomerId()))
                    ,new ApiSubscriber<CustomerCenterBean>() {
                        @Override
                        protected void onSuccess(CustomerCenterBean customerBean) {
                            //保存个人中心信息
                            UserSession.saveCustomerCenter(customerBean);
                            //更新自己的个人信息
                            UserSession.updateUserFromCenter(customerBean);
                        }

                        @Override
                        public void onStartRequest() {}

                        @Override
                        protected void onFailure(String message) { }

                        @Override
                        protected void onRequestFinished() {}
                    });
        }
    }
    /*按设备内存等级加载svga资源*/
    @Override
    public void loadSvgaByQuality() {
        // The device memory level goes as a string under "quality", so the server chooses the
        // resource list for this device level.
        HashMap map = new HashMap<>();
        map.put("quality", DeviceUtils.getMemoryLevel() + "");
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getSvgaListByQuality(body),
                new ApiSubscriber<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> resource) {
                        // Ensures the app cache directory exists before any download starts; the
                        // files themselves are written to SvgaResourceCache.getGiftCacheDir().
                        String path =  hostActivity.getCacheDir().getAbsolutePath() + "/";
                        if(!FileUtils.isFileExists(path)){
                            FileUtils.createOrExistsDir(path);
                        }
                        // A null list downloads nothing. An empty list reaches startSvgaDownload,
                        // finds nothing missing and returns.
                        if(resource!=null){
                            startSvgaDownload(resource);
                        }

                    }

                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onFailure(String message) {
                    }

                    @Override
                    protected void onFailureWithCode(String message, int code) {
                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                }
        );
    }
    public void loadSvgaResources() {
        // Same flow as loadSvgaByQuality, but the list is requested with no body and no quality
        // value.
        bindLifecycle(RetrofitClient.getQuaternaryApi().getSvgaList(),
                new ApiSubscriber<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> resource) {
                        String path =  hostActivity.getCacheDir().getAbsolutePath() + "/";
                        if(!FileUtils.isFileExists(path)){
                            FileUtils.createOrExistsDir(path);
                        }
                        if(resource!=null){
                            startSvgaDownload(resource);
                        }

                    }

                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onFailure(String message) {
                    }

                    @Override
                    protected void onFailureWithCode(String message, int code) {
                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                }
        );
    }
    /**
     * Downloading starts only if at least one svga entry is missing locally, and the scan stops at
     * the first missing file. For example, with ["g/x.svga", "g/y.png", "g/z.svga"] where x is
     * cached and z is not, y is skipped, z is found missing and all chains start.
     */
    private void startSvgaDownload(List<String> resource) {
        // 只要有一个svga本地不存在就开始下载，否则不下载
        boolean hasMissingSvga = false;          //false即已经全部下载了
        for (String path : resource) {
            if (!TextUtils.isEmpty(path) && path.endsWith("svga")) {//只下载以svga结尾的
                String giftName = path.substring(path.lastIndexOf("/"), path.length());
                String giftDir = SvgaResourceCache.getGiftCacheDir();
                //判断文件是否存在
                if (FileUtils.isFileExists(giftDir + giftName)) {
                    continue;
                } else{
                    hasMissingSvga = true;       //有一个没有下载
                    break;
                }
            }

        }
        if (!hasMissingSvga) {         //本地都已存在，不用下载
            Log.e("Main", "downLoadTask: 最新svga");
            return;
        }
        //同时开启6个下载链
        for (int i = 0; i <6 ; i++) {
            downloadNextSvga(resource);
        }
    }
    //从列表头取出一个svga下载，完成后继续下载下一个
    private void downloadNextSvga(List<String> resource) {
        // Any exception ends only this chain, silently; the other chains go on with whatever is
        // left in the list.
        try {
            if (resource.size() > 0) {
                // Removing the entry before downloading lets the six chains divide the work
                // without a shared index.
                String path = resource.remove(0);//取出即删除
                // Empty and non-svga entries are skipped by recursing at once. A long run of
                // these, or of already cached files below, is walked recursively on the same call
                // stack.
                if (TextUtils.isEmpty(path) || !path.endsWith("svga")) {//svga结尾的才下载
                    downloadNextSvga(resource);
                    return;
                }
                String giftName = path.substring(path.lastIndexOf("/"), path.length());
                if (!FileUtils.isFileExists(SvgaResourceCache.getGiftCacheDir() + giftName)) {//本地不存在，立刻下载
                    Log.d("Main", "downLoad: ");
                    DownloadManager.getInstance().download(path, SvgaResourceCache.getGiftCacheDir(), giftName
                            , new DownloadManager.DownloadListener() {
                                @Override
                                public void onProgress(int progress) {
                                }

                                @Override
                                public void onComplete(File file) {//一个下载完了，触发下一个
                                    if (resource.size() > 0) {
                                        downloadNextSvga(resource);
                                    }
                                }

                                @Override
                                public void onError(Exception ex) {
                                    if (resource.size() > 0) {
                                        downloadNextSvga(resource);
                                    }
                                }
                            });
                } else{                //已存在则直接下一个
                    if (resource.size() > 0) {
                        downloadNextSvga(resource);
                    }
                }
            }
        } catch (Exception exception) {
        }
    }

    /*更新主播等级*/
    @Override
    public void updateLiveGrade(String liveState, String cId) {
        // Without a customer id, no heartbeat is sent.
        if (TextUtils.isEmpty(cId)) {
            return;
        }
        HashMap<String, String> map = new HashMap();
        map.put("cid", cId);
        map.put("state", liveState);
        RequestBody body = RetrofitClient.toStringJsonBody(map);

        bindLifecycle(RetrofitClient.getQuaternaryApi().sendLiveHeart(body)
               , new ApiSubscriber<TkHeartBean>() {
                    @Override
                    protected void onSuccess(final TkHeartBean bean) {
                        try {
                            // The grade arrives as a string. Only a positive parsed grade replaces
                            // the cached user's grade; a null bean or an unparsable grade is
                            // absorbed by the catch.
                            int grade = Integer.parseInt(bean.getGrade());
                            if (grade > 0) {
                                UserInfoHolder.getCurrentUserBean().setGrade(grade);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onFailure(String message) {

                    }

                    @Override
                    protected void onRequestFinished() {
                    }
                });
    }

    /*用户进入直播间*/
    public void enterLiveRoom() {
        //进入直播间
        if (TextUtils.isEmpty(UserSession.getCustomerId())) {//游客状态
            // Guests, who have an empty customer id, return before any request is made.
            return;
        }

        HashMap map = new HashMap();
        map.put("loginUid", UserSession.getUid());
        map.put("loginCustomerId", UserSession.getCustomerId());
        RequestBody body = RetrofitClient.toStringJsonBody(map);

        bindLifecycle(RetrofitClient.getQuaternaryApi().startLive(body)
                , new ApiSubscriber<LiveToStartBean>() {
                    @Override
                    protected void onSuccess(final LiveToStartBean bean) {
                        if (bean == null) {
                            return;
                        }
                        // Posted before the permission request, so the event fires on every
                        // non-null response even if the user then denies audio access.
                        EventBusUtils.postObjectEvent("ON_USER_EXIT_ROOM", true);//退出直播间
                        String[] p = new String[]{Manifest.permission.RECORD_AUDIO};
                        // The microphone permission is asked only after the server answers. A
                        // grant opens LiveActivity with the returned bean, and a denial sends the
                        // prompt text through EventBusUtils with code 3.
                        new RxPermissions(hostActivity)
                                .request(p)
                                .subscribe(b -> {
                                    String content = "Yami需要获您的录音权限";
                                    if (b) {
                                        // context here is the presenter's inherited field, not
                                        // hostActivity.
                                        LiveActivity.start(context, bean);
                                    } else {
                                        EventBusUtils.sendMessageWithObject(3, content);
                                    }
                                });
                    }

                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onFailure(String message) {
                    }

                    @Override
                    protected void onRequestFinished() {
                    }
                });
    }

    /*查询用户的直播状态*/
    @Override
    public void loadLiveStatus() {
        //去查询用户的直播状态
        if (TextUtils.isEmpty(UserSession.getCustomerId())) {
            // Guests skip the live-state check and go straight to the home dialog queue.
            queryDialogs("1","1");
            return;
        }
        HashMap map = new HashMap();
        map.put("loginUid", UserSession.getUid());
        map.put("loginCustomerId", UserSession.getCustomerId());

        RequestBody body = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveState(body),
                new ApiSubscriber<LiveStateBean>() {

                    @Override
                    protected void onSuccess(final LiveStateBean b) {
                        if (b != null) {
                            // A non-null result hands the view a flag for whether liveState is 1,
                            // and queryDialogs is not called here. Continuing the prompt chain on
                            // this path is left to the view.
                            view.showLiveRecoverDialog(b.liveState == 1);
                        } else {
                            queryDialogs("1","1");
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        // A failed state check still moves on to the home dialogs.
                        queryDialogs("1","1");
                    }

                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onRequestFinished() {
                    }
                });
    }

    @Override
    public void loadMyLiveCollect() {
        // Requests page 0 with size 1, so at most the first entry ever becomes the tip. There is
        // no login check, so the customer id sent may be empty.
        HashMap map1 = new HashMap();
        map1.put("customerId", UserSession.getCustomerId());
        map1.put("pageIndex", "0");
        map1.put("pageSize", "1");
        RequestBody body = RetrofitClient.toStringJsonBody(map1);
        // Only onSuccess is overridden; failures and the other callbacks use ApiSubscriber's own
        // versions.
        bindLifecycle(RetrofitClient.getDefaultApi()
               .getMyLiveCollect(body),new ApiSubscriber<MyLiveCollectBaseBean>() {
                    @Override
                    protected void onSuccess(MyLiveCollectBaseBean b) {
                        if (b != null && b.list != null && b.list.size()>0) {
                            view.showAttentionTips(b.list.get(0));
                        }
                    }
                });
    }

    @Override
    public void loadDynamicRed() {
        if (UserSession.isLoggedIn()) {
            HashMap hashMap = new HashMap();
            // Uses the App instance as context, so this call does not depend on setActivity.
            hashMap.put("deviceNo", DeviceUtils.getDeviceId(App.getInstance()));
            hashMap.put("uid", UserSession.getUid());
            hashMap.put("customerId", UserSession.getCustomerId());
            RequestBody body = RetrofitClient.toStringJsonBody(hashMap);
            bindLifecycle(RetrofitClient.getQuaternaryApi()
                    .getDynamicRed(body), new ApiSubscriber<DynamicRedModel>() {
                @Override
                protected void onSuccess(DynamicRedModel base) {
                    if (base != null) {
                        view.onDynamicRedChanged(base);
                    }
                }
            });
        }
    }

    //查询签到弹窗，需要弹出时才显示
    public void filteredSignIn(){
        // Guests skip the sign-in query but still reach the juvenile tip step, which itself
        // returns for a user who is not logged in.
        if (TextUtils.isEmpty(UserSession.getCustomerId())){
            showJuvenileTip();
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("customerId", UserSession.getCustomerId());
        RequestBody body = RetrofitClient.toStringJsonBody(hashMap);
        bindLifecycle(RetrofitClient.getSecondaryApi()
                        .getSignIn(body), new ApiSubscriber<SignInEntity>() {
                    @Override
                    protected void onSuccess(SignInEntity b) {
                            if (b == null){
                                showJuvenileTip();
                                return;
                            }
                            // An isPop of 1 shows the sign-in dialog and passes showJuvenileTip as
                            // its callback, so the tip waits until the view runs it. Any other
                            // value, a null body or a failure shows the tip at once.
                            if (1 == b.getIsPop()) {
                                view.showSignInDialog(b, () -> showJuvenileTip());
                            }else {
                                showJuvenileTip();
                            }
                    }

                    @Override
                    protected void onFailure(String message) {
                        showJuvenileTip();
                    }

                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onRequestFinished() {
                    }
                });

    }
    public void loadUserVcar(){
        // Does nothing for guests; the result is stored only in UserCache, and only on success.
        if (TextUtils.isEmpty(UserSession.getCustomerId())){
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("customerId", UserSession.getCustomerId());
        RequestBody body = RetrofitClient.toStringJsonBody(hashMap);
        bindLifecycle(RetrofitClient.getDefaultApi()
                .getUserVcar(body),new ApiSubscriber<UserVcarBean>() {
                    @Override
                    protected void onSuccess(UserVcarBean userVcarBean) {
                        UserCache.getInstance().setUserVcar(userVcarBean);
                    }
                });

    }

    public void showJuvenileTip() {
        // Shown only to a logged-in user with no juvenile-mode password stored under
        // "JuvenileProtectionPWD_<customerId>", and at most once per calendar day per customer.
        if (UserSession.isLoggedIn()) {
            //未设置青少年模式密码时才提示
            String hasSetupED = (String) Hawk.get("JuvenileProtectionPWD" + "_" + UserSession.getCustomerId());
            if (TextUtils.isEmpty(hasSetupED)) {
                //一天只提示一次
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                // The day string uses the device's default time zone, so "one day" follows local
                // midnight.
                String format = formatter.format(new Date(System.currentTimeMillis()));
                // For customer 42 the flag key is "JuvenileProtectionTip_42_<day>", and a missing
                // key reads as false.
                Boolean juvenileTipFlag = Hawk.get("JuvenileProtectionTip_" + UserSession.getCustomerId() + "_" + format, false);
                if (!juvenileTipFlag) {
                    // The flag is written before the popup opens, so the day counts as prompted
                    // even if the popup fails or is closed at once.
                    Hawk.put("JuvenileProtectionTip_" + UserSession.getCustomerId() + "_" + format, true);
                    JuvenileTipFragment d = new JuvenileTipFragment(context);
                    d.setPopupGravity(Gravity.CENTER);
                    // Unlike the home dialogs, this popup closes on a touch outside it.
                    d.setOutSideDismiss(true);
                    d.showPopupWindow();
                }
            }
        }
    }

}
