package com.cybetra.yami.ui.live;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.live.model.LiveToStartBean;
import com.cybetra.yami.ui.live.view.StartLiveActivity;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** L2/L3/L11: a host prepares a broadcast and starts it, hosts the room it opens (sound effects) and ends it with a summary. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobsTest {
    private ActivityController<LiveActivity> room;

    @After
    public void leave() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        LiveActivity.isLiving = false;
    }

    @Test
    public void startingABroadcastOpensTheHostRoomWithTheTitle() {
        User me = UserJobs.signIn("13800000101");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StartLiveActivity start = Robolectric.buildActivity(StartLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartLiveActivity.class)).setup().visible().get();
        EditText title = start.findViewById(R.id.title_et);
        assertTrue(UserJobs.await(() -> title.length() > 0));
        title.setText("夜谈");
        UserJobs.tap(start.findViewById(R.id.start_live_tv));
        // no cover uploaded yet: the screen suggests one, the host goes on without
        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative) != null));
        UserJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative));
        assertTrue(UserJobs.await(() -> Shadows.shadowOf(start).peekNextStartedActivity() != null));

        Intent live = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1" + me.customerId, ((LiveToStartBean) live.getSerializableExtra("extra_start_live_bean")).roomId);
        assertTrue(start.isFinishing());
    }

    @Test
    public void endingTheBroadcastShowsItsSummary() {
        UserJobs.signIn("13800000102");
        room = Robolectric.buildActivity(LiveActivity.class, hostIntent()).setup().visible();
        LiveActivity host = room.get();
        View summary = host.findViewById(R.id.id_layout_live_finish);

        UserJobs.tap(host.findViewById(R.id.iv_close_live));
        UserJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        assertTrue(UserJobs.await(() -> host.findViewById(R.id.id_layout_live_head).getVisibility() == View.INVISIBLE));
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("0", ((TextView) host.findViewById(R.id.tv_finish_audience_count)).getText().toString());
    }

    /** The host room as StartLiveActivity opens it, on a broadcast the backend started. */
    private static Intent hostIntent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomTitle", "晚安");
        LiveToStartBean bean = RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(params)).toBlocking().first().getData();
        return new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("extra_start_live_bean", bean);
    }

    @Test
    public void hostPlaysASoundEffectFromTheEffectBar() {
        UserJobs.signIn("13800000117");
        room = Robolectric.buildActivity(LiveActivity.class, hostIntent()).setup().visible();
        LiveActivity host = room.get();
        UserJobs.tap(host.findViewById(R.id.ll_yinxiao));
        assertEquals(View.VISIBLE, host.findViewById(R.id.layout_bottom_effect).getVisibility());
        RecyclerView effects = host.findViewById(R.id.rv_effectList);
        // the backend's effects, the first 掌声 of 3 seconds, then the item that edits the list
        assertTrue(UserJobs.await(() -> effects.getAdapter() != null && effects.getAdapter().getItemCount() > 1));
        effects.measure(0, 0);
        effects.layout(0, 0, 1080, 200);
        View first = effects.getChildAt(0);
        assertTrue(UserJobs.shows(first, "掌声"));
        View ring = first.findViewById(R.id.ccp_progress);
        // a tap starts the effect: its progress ring shows
        first.performClick();
        assertEquals(View.VISIBLE, ring.getVisibility());
    }
}
