package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;

import com.cybetra.yami.ui.user.activity.UserTaskCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** U9: the task center lists the signed-in user's tasks from the backend. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {

    @Test
    public void taskCenterListsTheTasks() {
        UserJobs.signIn("13800000009");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTaskCenterActivity.class).putExtra("task_status", 1);
        Activity activity = Robolectric.buildActivity(UserTaskCenterActivity.class, intent).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(activity.getWindow().getDecorView(), "每日签到")));
    }
}
