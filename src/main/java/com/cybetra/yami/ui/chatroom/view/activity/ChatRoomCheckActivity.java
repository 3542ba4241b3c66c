/*
 * Screens room entry before the room screen opens. It runs without transition animations and with
 * a transparent status bar. onCreate asks the server about the room with an empty password. A
 * checkStatus of "1" finishes this activity and starts ChatRoomActivity. Any other status opens a
 * password dialog, whose submissions re-run the same check with the typed password. Request
 * failures show the message and finish. Calls made through requestManager are tied to this
 * activity's lifetime and released in onDestroy.
 */
package com.cybetra.yami.ui.chatroom.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jess.arms.integration.AppManager;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.RomUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.chatroom.model.CheckStatusBean;
import com.cybetra.yami.ui.live.view.RoomPasswordDialog;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeEditText;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import okhttp3.RequestBody;

public class ChatRoomCheckActivity extends AppCompatActivity {

    /**
     * Created in onCreate and released in onDestroy. checkRoomStatus relies on it existing.
     */
    private SubscriptionManager requestManager;
    /**
     * Read from the launch intent and passed on to ChatRoomActivity in enterRoom.
     */
    private String sourcePage;

    public static void start(Context mContext, String roomId, String sourcePage) {
        Intent intent = new Intent(mContext, ChatRoomCheckActivity.class);
        intent.putExtra("chat_room_id", roomId);
        intent.putExtra("source_page", sourcePage);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Cleared before super.onCreate, and finish clears the exit animation too, so this screen
        // never visibly animates.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        applyStatusBarStyle(true);

        requestManager = new SubscriptionManager();
        requestManager.emitCreate();

        if (null != getIntent()) {
            String roomId = getIntent().getStringExtra("chat_room_id");
            sourcePage = getIntent().getStringExtra("source_page");
            // An empty password marks the first check, which decides between entering directly and
            // asking for a password.
            checkRoomStatus(null, roomId, "");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestManager.release();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    protected void applyStatusBarStyle(boolean darkStatusIcon) {
        makeStatusBarTransparent();
        // Dark icons are requested on API 23 and above, and on MIUI or SmartBar devices for older
        // versions.
        if (darkStatusIcon && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                || RomUtils.isMiui() || RomUtils.isSmartBarDevice())) {
            setDarkStatusIcon(true);
        }
    }

    /**
     * Tries three mechanisms in turn: the MIUI extra window flag, the Meizu window flag, then the
     * platform light status bar flag. Each sits in its own try block, so a failing one is ignored
     * and the next still runs.
     */
    public void setDarkStatusIcon(boolean bDark){
        try{
            Window mWindow =  getWindow();
            Class clazz = getWindow().getClass();
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");//这里采用反射是因为miui中的一些字段和方法android里面并没有
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if(bDark){
                extraFlagField.invoke(mWindow,darkModeFlag,darkModeFlag);
            }else{
                extraFlagField.invoke(mWindow,0,darkModeFlag);
            }
        }catch (Exception e){
        }
        //通过魅族官方的方法，设置flag
        try{
            Window mWindow =  getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag bit is set or cleared in meizuFlags, then the changed attributes are
            // written back to the window.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if(bDark){
                value |= bit;
            }else{
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            mWindow.setAttributes(lp);
        }catch (Exception e){
        }
        // google的方法
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On the platform path only the dark case is applied. Passing false does not clear
                // the light status bar flag.
                if (bDark) {
                    //白色状态栏 字体(icon)黑色
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * 设置状态栏为透明样式
     */
    private void makeStatusBarTransparent() {
        try {
            // API 21 and above draws its own transparent status bar behind fullscreen layout. API
            // 19 and 20 fall back to the translucent flag, and older versions change nothing.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= 19) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Sends the login uid, customer id, room id and password as a JSON body. passwordDialog is
     * null for the first check and is the open dialog on resubmission.
     */
    public void checkRoomStatus(RoomPasswordDialog passwordDialog, String roomId, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginUid", UserSession.getUid());
        params.put("loginCustomerId", UserSession.getCustomerId());
        params.put("roomId", roomId);
        params.put("password", password);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        requestManager.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().checkRoomStatus(body), new ApiSubscriber<CheckStatusBean>() {
            @Override
            protected void onSuccess(CheckStatusBean bean) {
                if (bean != null) {
                    // Example: the first call sends "" and gets status "0", so the dialog opens.
                    // The user submits "1234" and gets "1", so enterRoom dismisses that dialog.
                    // Getting "0" again keeps the dialog open and marks the password wrong. A null
                    // bean does nothing.
                    if (TextUtils.isEmpty(password)) {
                        if (TextUtils.equals("1", bean.checkStatus)) {
                            enterRoom(null, roomId);
                        } else {
                            showPasswordDialog(ChatRoomCheckActivity.this, roomId);
                        }
                    } else {
                        if (bean != null) {
                            if (TextUtils.equals("1", bean.checkStatus)) {
                                enterRoom(passwordDialog, roomId);
                            } else {
                                if (ChatRoomCheckActivity.this != null && passwordDialog != null && passwordDialog.isShowing()) {
                                    passwordDialog.showWrongPassword();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(String s) {
                // Both failure paths show the server message and close the check screen, so the
                // room is not entered.
                ToastHelper.showToast(s);
                ChatRoomCheckActivity.this.finish();
            }

            @Override
            protected void onFailureWithCode(String s, int code) {
                ToastHelper.showToast(s);
                ChatRoomCheckActivity.this.finish();
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * Skipped when this activity is already finishing.
     */
    private void showPasswordDialog(Context context, String roomId) {
        if (!isFinishing()) {
            RoomPasswordDialog.show(context, "输入派对密码", new RoomPasswordDialog.RoomPasswordListener() {

                @Override
                public void onSubmit(RoomPasswordDialog dialog, String password) {
                    // Submissions after this activity starts finishing are dropped.
                    if (ChatRoomCheckActivity.this == null || ChatRoomCheckActivity.this.isFinishing()) {
                        return;
                    }
                    checkRoomStatus(dialog, roomId, password);
                }

                @Override
                public void onCancel() {
                    if (ChatRoomCheckActivity.this == null || ChatRoomCheckActivity.this.isFinishing()) {
                        return;
                    }
                    // Cancelling finishes this screen. After 200 ms, the keyboard is hidden on
                    // whichever activity AppManager reports as current, if that activity is not
                    // finishing.
                    ChatRoomCheckActivity.this.finish();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppManager appComponent = null;
                            if (App.getInstance() != null) {
                                appComponent = App.getInstance().getAppComponent().appManager();
                            }
                            Activity currentActivity = null;
                            if (appComponent != null) {
                                currentActivity = appComponent.getCurrentActivity();
                            }
                            if (currentActivity != null && !currentActivity.isFinishing()) {
                                KeyboardUtils.hideSoftInput(currentActivity.getWindow().getDecorView());
                            }
                        }
                    }, 200);
                }

            });
        }
    }

    private void enterRoom(RoomPasswordDialog dialog, String roomId) {
        // The isFinishing guard means a second successful check cannot start the room twice. This
        // screen finishes before ChatRoomActivity starts, then the keyboard fix is scheduled and
        // any open dialog is dismissed.
        if (!ChatRoomCheckActivity.this.isFinishing()) {
            ChatRoomCheckActivity.this.finish();
            ChatRoomActivity.start(ChatRoomCheckActivity.this, roomId, sourcePage);
            VerificationCodeEditText.scheduleKeyboardFix(ChatRoomCheckActivity.this);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
