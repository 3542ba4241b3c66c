/*
 * Shows a prompt dialog, with the message passed as an intent extra, on top of an activity that
 * opens and closes without transition animations. Dismissing the dialog in any way finishes the
 * activity. Before that, the status bar is made transparent and asked for dark icons, through the
 * platform flag and through reflection on vendor-specific window fields.
 */
package com.cybetra.yami.ui.live.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.RomUtils;
import com.cybetra.yami.common.widget.dialog.PromptDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GlobalProhibitInChatTipsActivity extends AppCompatActivity {
    private static final String TIPS_MSG_EXTRA = "EXTRA_TIPS_MSG";

    /**
     * Any exception while building or starting the intent is swallowed, so the caller gets no
     * signal that the prompt did not open.
     */
    public static void start(Context context, String str) {
        try {
            Intent intent = new Intent(context, GlobalProhibitInChatTipsActivity.class);
            intent.putExtra(TIPS_MSG_EXTRA, str);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // This runs before super.onCreate so the opening has no animation. finish below does the
        // same for closing.
        overridePendingTransition(0, 0);
        super.onCreate(bundle);
        setStatusBarStyle(true);
        // The button only dismisses the dialog. The dismiss listener does the finishing, so every
        // way of closing the dialog also closes this activity.
        PromptDialog.builder(this).setTitle("提示", R.color.color_262626, R.dimen.dimen_18sp).setMessage(getIntent().getStringExtra(TIPS_MSG_EXTRA), R.color.color_262626, R.dimen.dimen_15sp).setPadding(R.dimen.dimen_12dp, R.dimen.dimen_22dp, R.dimen.dimen_12dp, R.dimen.dimen_22dp).setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF2F31, R.color.color_FFFFFF).setPositiveButton("知道了", (dialogInterface, i) -> dismissPrompt(dialogInterface, i)).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                GlobalProhibitInChatTipsActivity.this.onPromptDismissed(dialogInterface);
            }
        }).build().show();
    }

    private static void dismissPrompt(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void onPromptDismissed(DialogInterface dialogInterface) {
        finish();
    }

    @Override
    public void finish() {
        // The transition override has to come after super.finish for the exit animation to be
        // suppressed.
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * false leaves only the transparent bar. true also requests dark icons on Android M and later,
     * on MIUI, and on SmartBar devices.
     */
    protected void setStatusBarStyle(boolean darkIcons) {
        setTransparentStatusBar();
        if (!darkIcons) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || RomUtils.isMiui() || RomUtils.isSmartBarDevice()) {
            setDarkStatusIcon(true);
        }
    }

    /**
     * Tries three independent ways of setting dark icons, each in its own try block, so a failure
     * in one does not stop the others.
     */
    public void setDarkStatusIcon(boolean dark) {
        Window window;
        WindowManager.LayoutParams attributes;
        Field darkIconField;
        Field meizuFlagsField;
        int darkIconFlag;
        int meizuFlags;
        // MIUI: dark status bar icons via the hidden extra flags
        try {
            window = getWindow();
            Class<?> windowClass = getWindow().getClass();
            Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
            Method method = windowClass.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
            if (dark) {
                // setExtraFlags takes (value, mask). Passing the flag as both sets the bit;
                // passing 0 with the flag as mask clears it.
                method.invoke(window, new Object[]{Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag)});
            } else {
                method.invoke(window, new Object[]{0, Integer.valueOf(darkModeFlag)});
            }
        } catch (Exception ignored) {
        }
        // Flyme: dark status bar icons via the private meizuFlags field
        try {
            window = getWindow();
            attributes = window.getAttributes();
            darkIconField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkIconField.setAccessible(true);
            meizuFlagsField.setAccessible(true);
            // Reading a static field needs no instance, hence null.
            darkIconFlag = darkIconField.getInt((Object) null);
            meizuFlags = meizuFlagsField.getInt(attributes);
            // XOR with -1 is bitwise NOT, so this clears only the dark-icon bit when dark is false.
            meizuFlagsField.setInt(attributes, dark ? meizuFlags | darkIconFlag : meizuFlags & (darkIconFlag ^ -1));
            window.setAttributes(attributes);
        } catch (Exception ignored) {
        }
        try {
            // This replaces the flags set earlier, so LAYOUT_STABLE is dropped while fullscreen
            // layout stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && dark) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (Exception ignored) {
        }
    }

    private void setTransparentStatusBar() {
        try {
            // On Lollipop and later the bar is drawn by the window and coloured transparent. On
            // KitKat only the translucent flag is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // Translucent status is cleared so the status bar colour set below takes effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Content is laid out behind the status bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } catch (Exception ignored) {
        }
    }
}
