package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.activity.UserTaskCenterActivity;
import com.cybetra.yami.ui.user.activity.UserVoiceTaskDetailsActivity;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U9: the task center lists the signed-in user's tasks from the backend; the "Me" tab shows its row and the voice-companion tasks by their state. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {

    @Test
    public void taskCenterListsTheTasks() {
        taskCenter("13800000009");
    }

    @Test
    public void taskRowsSpanTheList() {
        View row = UserJobs.withText(taskCenter("13800000019"), "每日签到");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row.getLayoutParams().width);
    }

    /** Opens the task center as the user, once it lists the daily sign-in task; returns its screen. */
    private static View taskCenter(String phone) {
        UserJobs.signIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTaskCenterActivity.class).putExtra("task_status", 1);
        Activity activity = Robolectric.buildActivity(UserTaskCenterActivity.class, intent).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(activity.getWindow().getDecorView(), "每日签到")));
        return activity.getWindow().getDecorView();
    }

    @Test
    public void meTabShowsTheTaskRowAndTheVoiceTasks() {
        User user = UserJobs.signIn("13870000052");
        RetrofitClient.getDefaultApi().submitApplyBigv(user.customerId).toBlocking().first(); // the companion application, under review
        FragmentActivity me = MeTabTest.openMeTab().get();
        View row = me.findViewById(R.id.ll_task);
        // the tab has loaded the user's center (the voice tasks are asked for by its customer id) and shows the task row
        assertTrue(UserJobs.await(() -> UserSession.getCustomerCenter() != null && row.getVisibility() == View.VISIBLE));
        UserJobs.tap(row);
        assertEquals(UserTaskCenterActivity.class.getName(), Shadows.shadowOf(me).getNextStartedActivity().getComponent().getClassName());

        UserJobs.tap(me.findViewById(R.id.item_view_task));
        UserVoiceTaskDetailsActivity tasks = UserJobs.build(UserVoiceTaskDetailsActivity.class, Shadows.shadowOf(me).getNextStartedActivity()).setup().get();
        TextView avatar = tasks.findViewById(R.id.txt_reload_avatar);
        TextView skill = tasks.findViewById(R.id.txt_skill_apply);
        assertTrue(UserJobs.await(() -> "上传头像".contentEquals(avatar.getText()) && "重新申请".contentEquals(skill.getText())));
        UserJobs.closeAll();
    }
}
