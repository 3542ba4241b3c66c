package com.cybetra.yami.ui.community;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.community.activity.EditSpeechActivity;
import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.cybetra.yami.ui.community.ui.AddPictureView;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** K3: a moment with text and a picture from the album is uploaded and published, and the feed then holds it. */
@RunWith(RobolectricTestRunner.class)
public class PublishMomentTest {

    @Test
    public void momentWithPictureIsPublished() throws IOException {
        User user = UserJobs.signIn("13800000301");
        ActivityController<EditSpeechActivity> controller = Robolectric.buildActivity(EditSpeechActivity.class).setup();
        EditSpeechActivity activity = controller.get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "moment.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        ((EditText) activity.findViewById(R.id.et_content)).setText("今天的第一条动态");
        controller.newIntent(new Intent().putStringArrayListExtra("photosPath", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        AddPictureView pictures = activity.findViewById(R.id.view_add_picture);
        assertTrue(UserJobs.await(() -> pictures.getSize() == 1));
        TextView submit = activity.findViewById(R.id.tv_submit);
        assertTrue(submit.isEnabled());

        submit.performClick();

        assertTrue(UserJobs.await(activity::isFinishing));
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), "发布成功"));
        List<DynamicItemModel> feed = RetrofitClient.getQuaternaryApi().getDynamicList(RetrofitClient.toStringJsonBody(
                Collections.singletonMap("viewCustomerId", user.customerId))).toBlocking().first().getData().list;
        assertEquals(1, feed.size());
        assertEquals("今天的第一条动态", feed.get(0).content);
    }
}
