/*
 * Drives the real-name screens under Robolectric against the backend that UserJobs.signIn starts,
 * each test signing in with a phone number of its own. Screens are built directly with the intent
 * extras the app passes and filled by setting text on their fields. They are submitted through
 * UserJobs.tap, and outcomes that depend on a server reply are polled with UserJobs.await. Moves
 * between screens are checked through the shadow's queue of started intents, which next() also
 * turns into the following live screen.
 */
package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.activity.UserAuthCardImgActivity;
import com.cybetra.yami.ui.user.activity.UserAuthenticationActivity;
import com.cybetra.yami.ui.user.activity.UserAuthenticationCardActivity;
import com.cybetra.yami.ui.user.activity.UserAuthenticationCardActivity2;
import com.cybetra.yami.ui.user.activity.UserRealNameProtocolActivity;
import com.cybetra.yami.ui.user.bean.User;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** U6: real-name verification by name, ID number and SMS code reaches the backend and shows as under review; the other path goes through the agreement to the ID-card pictures. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /** The form as the Me tab opens it for an unverified user. */
    private static UserAuthenticationCardActivity2 openForm(String name, String idCard) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAuthenticationCardActivity2.class).putExtra("params_type", 2);
        // setup() runs create, start and resume, so the form's views are inflated and findViewById
        // works as soon as it returns.
        UserAuthenticationCardActivity2 form = Robolectric.buildActivity(UserAuthenticationCardActivity2.class, intent).setup().get();
        ((TextView) form.findViewById(R.id.txt_name)).setText(name);
        ((TextView) form.findViewById(R.id.txt_identification_card)).setText(idCard);
        // Only the name and ID fields are filled; callers still enter the SMS code and tap
        // btn_next themselves.
        return form;
    }

    /**
     * Takes the intent that from started last off the shadow's queue, fails the test if it targets
     * another class, and builds that class from the same intent so its extras arrive; with nothing
     * started, started is null and getComponent throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void verificationIsSubmittedAndShownUnderReview() {
        User user = UserJobs.signIn("13800000037");
        UserAuthenticationCardActivity2 form = openForm("张三", "110101199003074512");
        UserJobs.tap(form.findViewById(R.id.txt_code_get));
        assertTrue(UserJobs.await(() -> BackendServer.lastCode(user.phone) != null));
        ((TextView) form.findViewById(R.id.txt_msg_code)).setText(BackendServer.lastCode(user.phone));
        UserJobs.tap(form.findViewById(R.id.btn_next));
        // Waiting for the form to finish lets the submission's reply land before the status screen
        // asks the backend for the state.
        assertTrue(UserJobs.await(form::isFinishing));

        // A fresh status screen is built so the text checked below comes from what it loads, not
        // from anything the form held.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAuthenticationActivity.class).putExtra("params_refer_url", 1);
        Activity status = Robolectric.buildActivity(UserAuthenticationActivity.class, intent).setup().get();
        TextView shown = status.findViewById(R.id.txt_check_status);
        // contentEquals compares the resource string with whatever CharSequence the view holds;
        // await retries until the loaded status is set.
        assertTrue(UserJobs.await(() -> status.getString(R.string.msg_check_ing).contentEquals(shown.getText())));
    }

    @Test
    public void aShortIdNumberIsRefusedOnTheSpot() {
        UserJobs.signIn("13800000038");
        // This ID number has 14 characters against the 18 of the valid one, so the form's length
        // check should refuse it.
        UserAuthenticationCardActivity2 form = openForm("张三", "11010119900307");
        ((TextView) form.findViewById(R.id.txt_msg_code)).setText("1234");
        UserJobs.tap(form.findViewById(R.id.btn_next));
        // No await: the refusal is expected without a server round trip, so the form must still be
        // open right after the tap's looper run.
        assertFalse(form.isFinishing());
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), form.getString(R.string.msg_id_card_lenth_error)));
    }

    @Test
    public void otherPathGoesThroughTheAgreementToTheCardPictures() {
        UserJobs.signIn("13800000039");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAuthenticationActivity.class).putExtra("params_refer_url", 1);
        Activity choice = Robolectric.buildActivity(UserAuthenticationActivity.class, intent).setup().get();
        UserJobs.tap(choice.findViewById(R.id.txt_auth_other));
        UserRealNameProtocolActivity protocol = next(choice, UserRealNameProtocolActivity.class);
        UserJobs.tap(protocol.findViewById(R.id.btn_protocol_next));
        UserAuthenticationCardActivity card = next(protocol, UserAuthenticationCardActivity.class);
        ((TextView) card.findViewById(R.id.txt_name)).setText("张三");
        ((TextView) card.findViewById(R.id.txt_identification_card)).setText("110101199003074512");
        UserJobs.tap(card.findViewById(R.id.btn_next));
        // peekNextStartedActivity leaves the intent queued while polling; getNextStartedActivity
        // on the next line then removes it.
        assertTrue(UserJobs.await(() -> Shadows.shadowOf(card).peekNextStartedActivity() != null));
        Intent pictures = Shadows.shadowOf(card).getNextStartedActivity();
        assertEquals(UserAuthCardImgActivity.class.getName(), pictures.getComponent().getClassName());
        // The number typed on the card form travels as an extra under
        // UserAuthenticationCardActivity2's key, so the pictures screen receives it.
        assertEquals("110101199003074512", pictures.getStringExtra(UserAuthenticationCardActivity2.PARAM_CARD_NUMBER));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        User user = UserJobs.signIn("13870000049");
        UserAuthenticationCardActivity2 form = openForm("张三", "110101199003074512");
        UserJobs.tap(form.findViewById(R.id.txt_code_get));
        assertTrue(UserJobs.await(() -> BackendServer.lastCode(user.phone) != null));
        ((TextView) form.findViewById(R.id.txt_msg_code)).setText(BackendServer.lastCode(user.phone).equals("1111") ? "2222" : "1111");
        UserJobs.tap(form.findViewById(R.id.btn_next));
        // The null check matters because the refusal comes with a server reply, so early polls may
        // find no toast yet.
        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), "验证码错误")));
        assertFalse(form.isFinishing());
    }

    /** The card-photo row showing title, the list laid out as on screen first. */
    private static View photoRow(View list, String title) {
        // Measuring at most 1080 by 1920 and laying out makes the list create and bind its rows;
        // without that pass it has no children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return (View) UserJobs.withText(list, title).getParent();
    }

    @Test
    public void aTakenCardPhotoHidesItsRowsCameraArea() {
        UserJobs.signIn("13870000051");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAuthCardImgActivity.class).putExtra(UserAuthenticationCardActivity2.PARAM_CARD_NUMBER, "110101199003074512");
        UserAuthCardImgActivity pictures = Robolectric.buildActivity(UserAuthCardImgActivity.class, intent).setup().get();
        View list = pictures.findViewById(R.id.base_recycler_view);
        UserJobs.tap(photoRow(list, "上传身份证人像面").findViewById(R.id.fl_default_img));
        UserJobs.tap(UserJobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(pictures).getNextStartedActivityForResult();
        // Replays the camera's result to the screen with result code 0x12 and an image path under
        // CameraActivity.IMAGE_PATH.
        Shadows.shadowOf(pictures).receiveResult(camera.intent, 0x12, new Intent().putExtra(CameraActivity.IMAGE_PATH, "/sdcard/front.jpg"));
        // photoRow lays the list out again so the row is searched as rebound after the result.
        assertEquals(View.INVISIBLE, photoRow(list, "上传身份证人像面").findViewById(R.id.fl_default_img).getVisibility());
    }
}
