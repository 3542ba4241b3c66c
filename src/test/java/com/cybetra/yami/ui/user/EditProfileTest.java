/*
 * Robolectric tests of profile editing. They sign in, open the sign, nickname or picture editors
 * from a bare host or from the profile editor, type values and save. They then check the profile
 * editor, the Me tab, a toast or the inline tip. One test signs out through the settings dialog
 * and checks that the next user's nickname replaces the last one. Another feeds a 400×400 album
 * picture to UpdateAvatarActivity and checks the crop it writes.
 */
package com.cybetra.yami.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.activity.EditUserInfoActivity;
import com.cybetra.yami.ui.user.activity.ModifySignActivity;
import com.cybetra.yami.ui.user.activity.ModifyUserNameActivity;
import com.cybetra.yami.ui.user.activity.SystemSettingActivity;
import com.cybetra.yami.ui.user.activity.UpdateAvatarActivity;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * U4: the sign and the nickname edited in their sub-screens are saved by the backend and shown by the profile editor (the
 * nickname also on the "Me" tab); an empty sign or name is refused; after signing out, the editors show the next user's values.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private static ModifySignActivity openSignEditor(String sign) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The sign editor is started from a bare Activity with an empty starting sign; the
        // recorded intent then builds the editor so it gets the same extras.
        ModifySignActivity.start(host, "");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        ModifySignActivity editor = Robolectric.buildActivity(ModifySignActivity.class, started).setup().get();
        ((TextView) editor.findViewById(R.id.sign_et)).setText(sign);
        // The editor is returned right after the save tap, so each caller decides whether
        // finishing is expected.
        UserJobs.tap(editor.findViewById(R.id.save_tv));
        return editor;
    }

    @Test
    public void editedSignIsShownByTheProfileEditor() {
        UserJobs.signIn("13800000004");
        ModifySignActivity editor = openSignEditor("今天也要开心");
        // The editor finishes only once the save has gone through, so this is polled.
        assertTrue(UserJobs.await(editor::isFinishing));
        Activity profile = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // Setup alone does not give the window focus, so focus is delivered by hand before the
        // sign is awaited.
        profile.onWindowFocusChanged(true);
        assertTrue(UserJobs.await(() -> "今天也要开心".contentEquals(((TextView) profile.findViewById(R.id.sign_tv)).getText())));
    }

    @Test
    public void emptySignIsRefused() {
        UserJobs.signIn("13870000001");
        // A sign of only spaces counts as empty.
        ModifySignActivity editor = openSignEditor("   ");
        // Checked at once, without await, so the refusal must come right on the tap and not after
        // a request.
        assertFalse(editor.isFinishing());
        assertEquals("请输入您的签名", ShadowToast.getTextOfLatestToast());
    }

    private static EditUserInfoActivity openProfile() {
        EditUserInfoActivity profile = UserJobs.build(EditUserInfoActivity.class).setup().get();
        // As with the sign test, window focus is delivered by hand on each profile opened here.
        profile.onWindowFocusChanged(true);
        return profile;
    }

    @Test
    public void editedNicknameIsSavedAndShownOnReopenAndOnTheMeTab() {
        User user = UserJobs.signIn("13870000045");
        EditUserInfoActivity profile = openProfile();
        // The current nickname is awaited first, so the profile has loaded before the editor is
        // opened from it.
        assertTrue(UserJobs.await(() -> user.nickName.contentEquals(((TextView) profile.findViewById(R.id.nick_name_tv)).getText())));
        UserJobs.tap(profile.findViewById(R.id.modify_nick_name_ly));
        ModifyUserNameActivity editor = UserJobs.build(ModifyUserNameActivity.class, Shadows.shadowOf(profile).getNextStartedActivity()).setup().get();
        TextView name = editor.findViewById(R.id.nick_name_et);
        name.setText("");
        UserJobs.tap(editor.findViewById(R.id.save_tv));
        // An empty nickname is refused with the inline tip and not a toast; the editor stays open
        // for the second try.
        assertEquals("昵称不符合规范", ((TextView) editor.findViewById(R.id.tv_tip)).getText().toString());
        name.setText("小鱼儿");
        UserJobs.tap(editor.findViewById(R.id.save_tv));
        assertTrue(UserJobs.await(editor::isFinishing));

        EditUserInfoActivity reopened = openProfile();
        assertTrue(UserJobs.await(() -> "小鱼儿".contentEquals(((TextView) reopened.findViewById(R.id.nick_name_tv)).getText())));
        // The Me tab built by MeTabTest must show the new nickname as well.
        FragmentActivity me = MeTabTest.openMeTab().get();
        assertTrue(UserJobs.await(() -> "小鱼儿".contentEquals(((TextView) me.findViewById(R.id.txt_nick_name)).getText())));
        UserJobs.closeAll();
    }

    @Test
    public void afterSigningOutTheEditorsShowTheNextUsersValues() {
        User first = UserJobs.signIn("13870000046");
        EditUserInfoActivity profile = openProfile();
        assertTrue(UserJobs.await(() -> first.nickName.contentEquals(((TextView) profile.findViewById(R.id.nick_name_tv)).getText())));
        SystemSettingActivity settings = UserJobs.build(SystemSettingActivity.class).setup().get();
        UserJobs.tap(settings.findViewById(R.id.tv_out));
        // Sign-out waits on the confirmation dialog; "确定" in the latest dialog confirms it.
        UserJobs.tap(UserJobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // UserSession is written out in full here because it is not imported in this file.
        assertTrue(UserJobs.await(() -> !com.cybetra.yami.common.utils.UserSession.isLoggedIn()));

        User next = UserJobs.signIn("13870000047");
        EditUserInfoActivity again = openProfile();
        TextView shown = again.findViewById(R.id.nick_name_tv);
        // Checked right on opening, before any load, so the first user's nickname must not appear
        // even briefly.
        assertFalse(first.nickName.contentEquals(shown.getText()));
        assertTrue(UserJobs.await(() -> next.nickName.contentEquals(shown.getText())));
        UserJobs.closeAll();
    }

    @Test
    public void voiceCardPictureIsCroppedToTheCardsFourByThreeShape() throws Exception {
        UserJobs.signIn("13870000048");
        // The device is given a camera feature and storage permissions before the picture sheet
        // opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditUserInfoActivity profile = openProfile();
        UserJobs.tap(profile.findViewById(R.id.img_user_voice_bg));
        UpdateAvatarActivity sheet = UserJobs.build(UpdateAvatarActivity.class, Shadows.shadowOf(profile).getNextStartedActivity()).setup().get();
        UserJobs.tap(sheet.findViewById(R.id.tv_album_choose));
        // The album pick is started for a result; its intent is then answered with a file Uri, as
        // the gallery would.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(sheet).getNextStartedActivityForResult();
        File square = new File(sheet.getCacheDir(), "square.png"); // a square photo from the album
        try (FileOutputStream out = new FileOutputStream(square)) {
            // A 400×400 picture stands for a square photo.
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(sheet).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(square)));
        assertTrue(UserJobs.await(sheet::isFinishing));
        // The crop is looked for as the only .jpg in the external cache directory.
        File[] crops = sheet.getExternalCacheDir().listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, crops.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size, so the test checks the shape without decoding
        // pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(crops[0].getPath(), bounds);
        assertEquals(400, bounds.outWidth); // as wide as the card shows it, 4 by 3
        // 400 wide at 4 by 3 gives 400 × 3 / 4 = 300 high.
        assertEquals(300, bounds.outHeight);
        UserJobs.closeAll();
    }
}
