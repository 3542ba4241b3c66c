package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.HomeJobs;
import com.cybetra.yami.ui.user.activity.MyTrackActivity;
import com.cybetra.yami.ui.user.activity.UserAccessListActivity;
import com.cybetra.yami.ui.user.adapter.MyTrackAdapter;
import com.cybetra.yami.ui.user.bean.MyTrackBean;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U12: a profile visit shows in the visited user's visitor list (one row a visitor, with their count of visits) and in the visitor's footprints. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {

    @Test
    public void visitShowsOnBothSides() {
        User visited = UserJobs.signIn("13870000031");
        User visitor = UserJobs.signIn("13870000032");
        RetrofitClient.getDefaultApi().getCustomerHome(visited.customerId, visitor.customerId, 0).toBlocking().first();
        RetrofitClient.getDefaultApi().getCustomerHome(visited.customerId, visitor.customerId, 0).toBlocking().first();
        User once = UserJobs.signIn("13870000055");
        RetrofitClient.getDefaultApi().getCustomerHome(visited.customerId, once.customerId, 0).toBlocking().first();

        Intent track = new Intent(RuntimeEnvironment.getApplication(), MyTrackActivity.class); // the "Me" tab's footprints entry
        Activity footprints = Robolectric.buildActivity(MyTrackActivity.class, track).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(footprints.getWindow().getDecorView(), visited.nickName)));

        UserJobs.signIn("13870000031");
        // the "Me" tab has loaded the customer center before its visitors entry can be tapped
        UserSession.saveCustomerCenter(RetrofitClient.getDefaultApi().getCustomerCenter(Long.parseLong(visited.customerId)).toBlocking().first().getData());
        Activity visitors = Robolectric.buildActivity(UserAccessListActivity.class).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(visitors.getWindow().getDecorView(), visitor.nickName)));
        // one row a visitor, with how often they came
        assertTrue(UserJobs.shows(visitors.getWindow().getDecorView(), "来访2次"));
        assertTrue(UserJobs.shows(visitors.getWindow().getDecorView(), "来访1次"));
    }

    /** A short first page ends the footprints; once a refresh brings a full page, pulling up loads the next one. */
    @Test
    public void refreshedFullPageLoadsMore() {
        User visited = UserJobs.signIn("13851000120");
        User visitor = UserJobs.signIn("13851000121");
        RetrofitClient.getDefaultApi().getCustomerHome(visited.customerId, visitor.customerId, 0).toBlocking().first();
        Activity footprints = Robolectric.buildActivity(MyTrackActivity.class).setup().get();
        RecyclerView list = footprints.findViewById(R.id.recycler_view);
        assertTrue(UserJobs.await(() -> list.getAdapter().getItemCount() == 2)); // one footprint and the end row

        for (int i = 0; i < 50; i++) {
            RetrofitClient.getDefaultApi().getCustomerHome(visited.customerId, visitor.customerId, 0).toBlocking().first();
        }
        HomeJobs.drag((View) list.getParent(), 100, 900);
        assertTrue(UserJobs.await(() -> list.getAdapter().getItemCount() == 50));
        list.scrollToPosition(49);
        ShadowLooper.idleMainLooper();
        HomeJobs.drag((View) list.getParent(), 900, 100);
        assertTrue(UserJobs.await(() -> list.getAdapter().getItemCount() > 50));
    }

    /** A footprint row that showed a user offline, shown again for a user who is live, shows the live mark. */
    @Test
    public void reusedRowShowsALiveUser() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyTrackAdapter adapter = new MyTrackAdapter(host);
        MyTrackBean offline = new MyTrackBean();
        offline.objectSign = 1;
        MyTrackBean live = new MyTrackBean();
        live.objectSign = 1;
        live.liveState = 1;
        adapter.addTracks(Arrays.asList(offline, live));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), MyTrackAdapter.ItemType.TYPE_USER);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.ll_living_status).getVisibility());
    }
}
