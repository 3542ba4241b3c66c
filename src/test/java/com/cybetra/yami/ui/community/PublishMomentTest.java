/*
 * Drives the moment editor from start to finish under Robolectric. One test types text, picks a
 * skill through a screen started for result, feeds two generated PNGs from a fake MediaStore
 * provider through the album picker, and submits. The other test sends a small file through the
 * video preview back into the editor. Both then read the user's feed from the server API to check
 * what was published. The editor's ActivityController is kept for the whole test because picked
 * media reach the existing editor through newIntent, not through a new instance. Gallery.photos is
 * static and shared between tests, so close() empties it.
 */
package com.cybetra.yami.ui.community;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.community.activity.EditSpeechActivity;
import com.cybetra.yami.ui.community.activity.MultimediaActivity;
import com.cybetra.yami.ui.community.activity.RelativeSkillActivity;
import com.cybetra.yami.ui.community.activity.ShowCameraVideoActivity;
import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.cybetra.yami.ui.community.ui.AddPictureView;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K3: a moment with text and two photos from the album, or a video from its preview, is uploaded and published, and the feed then holds it. */
@RunWith(RobolectricTestRunner.class)
public class PublishMomentTest {

    /**
     * Runs after each test. Gallery.photos is a static list, so without clearing it the next
     * test's album would also list this test's photos.
     */
    @After
    public void close() {
        Gallery.photos.clear();
        UserJobs.closeAll();
    }

    /**
     * Creates or overwrites a three-byte file in the app's cache directory and returns it. The
     * video test uses it only for its path, since the bytes are not a decodable image or video.
     */
    private static File file(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    /** The preview's "next" returns to the editor; its launch mode hands the media to the open editor (onNewIntent). */
    private static void next(Activity preview, ActivityController<EditSpeechActivity> editor) throws PackageManager.NameNotFoundException {
        // Replays the return trip from preview to editor by hand: it takes the intent the preview
        // started and delivers it to the already-built editor.
        UserJobs.tap(preview.findViewById(R.id.tv_next));
        Intent back = shadowOf(preview).getNextStartedActivity();
        // Reads the target's declared launch mode from the manifest. The test delivers through
        // newIntent because the target is singleTask; if the mode changed, a device would handle
        // the intent differently and this shortcut would stop matching it.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, preview.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        editor.newIntent(back);
    }

    /** A picture file as a camera writes it. */
    private static File photo(String name) throws IOException {
        // Unlike file(), this writes a real 300x400 PNG at quality 100, so anything that decodes
        // or crops the picture gets a valid image.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The device's gallery: the MediaStore answers the photos given, in one album. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider. query reads it
         * on every call, so photos added before a query are always seen.
         */
        static final List<File> photos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns follow the caller's projection. If the projection is null, the cursor falls
            // back to the single _ID column, so it always has at least one column.
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{MediaStore.MediaColumns._ID});
            // The URI check sits in the loop condition. Any URI other than the external images URI
            // gets zero rows but keeps the same columns.
            for (int i = 0; uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && i < photos.size(); i++) {
                Object[] row = new Object[cursor.getColumnCount()];
                for (int c = 0; c < row.length; c++) {
                    String column = cursor.getColumnName(c);
                    // Each cell is chosen by column name. _ID is 1-based, so photo 0 gets 1 and
                    // photo 1 gets 2. DATA is the file path and SIZE the length in bytes.
                    // BUCKET_ID is always "1", which puts every photo in one album. Any other
                    // column, such as a bucket name, gets "相机".
                    row[c] = column.equals(MediaStore.MediaColumns._ID) ? i + 1 : column.equals(MediaStore.MediaColumns.DATA) ? photos.get(i).getPath()
                            : column.equals(MediaStore.MediaColumns.SIZE) ? photos.get(i).length() : column.equals(MediaStore.Images.Media.BUCKET_ID) ? "1" : "相机";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Returning true reports the provider as loaded. getType, insert, delete and update below
         * do nothing and return null or 0; only query is backed by data.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    /**
     * Blocks on the first emission of the dynamic-list call, keyed by the user's customerId, and
     * returns the post list the server holds for that user.
     */
    private static List<DynamicItemModel> feedOf(User user) {
        return RetrofitClient.getQuaternaryApi().getDynamicList(RetrofitClient.toStringJsonBody(
                Collections.singletonMap("viewCustomerId", user.customerId))).toBlocking().first().getData().list;
    }

    @Test
    public void momentWithPictureAndSkillIsPublished() throws Exception {
        User user = UserJobs.signIn("13870000035");
        ActivityController<EditSpeechActivity> controller = UserJobs.build(EditSpeechActivity.class).setup();
        EditSpeechActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("今天的第一条动态");

        // the related-skill row opens the user's skills; the first one's select button answers
        UserJobs.tap(activity.findViewById(R.id.layout_skill));
        // The skill screen is started for result. Its intent is kept so the result can later be
        // matched back to this request through receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        RelativeSkillActivity skills = UserJobs.build(RelativeSkillActivity.class, pick.intent).setup().get();
        RecyclerView rows = skills.findViewById(R.id.recycle_view);
        assertTrue(UserJobs.await(() -> rows.getAdapter().getItemCount() > 0));
        // A measure and a 1080x1920 layout make the RecyclerView create child views. Without them
        // getChildAt(0) would return null even when the adapter holds items.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("20", ((TextView) rows.getChildAt(0).findViewById(R.id.text_profit)).getText().toString()); // the price set (the first by default)
        UserJobs.tap(rows.getChildAt(0).findViewById(R.id.text_select));
        // Delivers the skill screen's result code and data to the editor as onActivityResult
        // would. Robolectric finds the request code by matching pick.intent.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(skills).getResultCode(), shadowOf(skills).getResultIntent());
        assertEquals("声音恋人", ((TextView) activity.findViewById(R.id.text_name)).getText().toString());

        // two photos picked in the album: the picker crops each and hands the crops to the open editor (singleTask)
        Gallery.photos.add(photo("album1.png"));
        Gallery.photos.add(photo("album2.png"));
        // Registers Gallery under MediaStore's authority, so resolver queries on MediaStore URIs
        // in this test reach query above.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Grants both storage permissions, so a permission check made while opening the album
        // finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserJobs.tap(activity.findViewById(R.id.ll_add_picture));
        MultimediaActivity album = UserJobs.build(MultimediaActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // The adapter may be attached after setup, hence the null check. The expected 2 is the
        // size of Gallery.photos.
        assertTrue(UserJobs.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2));
        for (int i = 0; i < 2; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // taps apart in time: each crop's file is named by the clock
            // The grid is laid out again before each tap so the child at index i exists.
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 1920);
            UserJobs.tap(grid.getChildAt(i).findViewById(R.id.rl_selected));
        }
        UserJobs.tap(album.findViewById(R.id.tv_send));
        // the crops run in the background; the editor is started once they are done (the skill pick's intent stays listed below it)
        assertTrue(UserJobs.await(() -> shadowOf(album).peekNextStartedActivity() != null
                && EditSpeechActivity.class.getName().equals(shadowOf(album).peekNextStartedActivity().getComponent().getClassName())));
        // Consuming the intent with getNextStartedActivity, not peek, leaves only the skill pick's
        // earlier intent queued.
        Intent picked = shadowOf(album).getNextStartedActivity();
        controller.newIntent(picked);
        AddPictureView pictures = activity.findViewById(R.id.view_add_picture);
        // A size of 2 means both crops reached the editor's picture view after newIntent.
        assertTrue(UserJobs.await(() -> pictures.getSize() == 2));
        TextView submit = activity.findViewById(R.id.tv_submit);
        assertTrue(submit.isEnabled());

        submit.performClick();

        // The editor finishing is the signal that publishing completed. The toast and the feed are
        // checked only after it.
        assertTrue(UserJobs.await(activity::isFinishing));
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), "发布成功"));
        List<DynamicItemModel> feed = feedOf(user);
        assertEquals(1, feed.size());
        assertEquals("今天的第一条动态", feed.get(0).content);
        assertEquals(2, feed.get(0).cmrResourceList.size());
        // The string concatenation happens before parsing, so a customerId of "42" expects the
        // skill id 4211L.
        assertEquals(Long.valueOf(user.customerId + "11"), feed.get(0).customerSkillId);
    }

    @Test
    public void momentWithVideoFromTheAlbumIsPublished() throws Exception {
        User user = UserJobs.signIn("13870000036");
        ActivityController<EditSpeechActivity> controller = UserJobs.build(EditSpeechActivity.class).setup();
        EditSpeechActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("一段视频");

        // a video picked in the album opens its preview, as the album's grid starts it
        File video = file("moment.mp4");
        // Starts the preview as the album's grid would, passing the same file path for both path
        // arguments.
        ShowCameraVideoActivity.start(activity, video.getPath(), video.getPath(), 5);
        next(UserJobs.build(ShowCameraVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get(), controller);
        TextView submit = activity.findViewById(R.id.tv_submit);
        // Waits, because the submit button is not asserted to be enabled straight after newIntent.
        assertTrue(UserJobs.await(submit::isEnabled));

        submit.performClick();

        assertTrue(UserJobs.await(activity::isFinishing));
        List<DynamicItemModel> feed = feedOf(user);
        assertEquals(1, feed.size());
        // The same dyType value that PostDetailTest uses when it publishes posts with a video url.
        assertEquals(3, feed.get(0).dyType);
        assertEquals("一段视频", feed.get(0).content);
    }
}
