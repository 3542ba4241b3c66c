/*
 * Checks how two seat views lay out a CRMicListBean outside any room: the talent seat's name,
 * guild, tags and skills, and the activity seat's countdown. The countdown timers live in the
 * static ChatRoomHeadView.countDownTimers map, keyed by seat number. For that reason cancelTimers
 * cancels and clears them after each test, so one test's timers don't run into the next.
 */
package com.cybetra.yami.ui.chatroom;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.widget.CRMicActivityUserView;
import com.cybetra.yami.ui.chatroom.widget.CRMicTalentUserView;
import com.cybetra.yami.ui.chatroom.widget.ChatRoomHeadView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C6: the seats of a talent room and of a guild-PK (activity) room. */
@RunWith(RobolectricTestRunner.class)
public class ModeSeatsTest {

    @After
    public void cancelTimers() {
        for (CountDownTimer t : ChatRoomHeadView.countDownTimers.values()) {
            t.cancel();
        }
        ChatRoomHeadView.countDownTimers.clear();
    }

    private static CRMicListBean seat(int number, String nick) {
        // Builds an occupied seat whose customer id is 9 followed by the seat number; for example,
        // seat 3 gets 93.
        CRMicListBean mic = new CRMicListBean(number, 1);
        mic.customerId = "9" + number;
        mic.nickName = nick;
        return mic;
    }

    private static String text(View seat, int id) {
        return ((TextView) seat.findViewById(id)).getText().toString();
    }

    /** A performer's seat shows the guild (cut to six characters), the tags in their fixed order and the skills. */
    @Test
    public void talentSeatShowsGuildTagsAndSkills() {
        CRMicTalentUserView view = new CRMicTalentUserView(RuntimeEnvironment.getApplication(), null);
        CRMicListBean mic = seat(3, "小桃");
        mic.familyName = "星河漫游者联盟";
        mic.serveSymbols = Arrays.asList(3, 2);
        view.setMicData(mic, 2, false);

        assertEquals("小桃", text(view, R.id.iv_mic_nickname));
        // The seven-character guild name is expected as its first six characters followed by a
        // two-character suffix.
        assertEquals("星河漫游者联公会", text(view, R.id.tv_union_name));
        LinearLayout tags = view.findViewById(R.id.fl_identity);
        assertEquals("主播", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("大神", ((TextView) tags.getChildAt(1)).getText().toString());
        // With no skills set, the status text shows in their place.
        assertEquals("未设置", text(view, R.id.tv_set_status));

        mic.skillEvent = 2;
        mic.skills = Arrays.asList("唱歌", "脱口秀表演");
        // The same bean is bound again after skills are added, so the view must redraw from the
        // new data.
        view.setMicData(mic, 2, false);
        LinearLayout skills = view.findViewById(R.id.fl_skill);
        // The second skill is expected cut to its first two characters, and the status text is
        // hidden once skills exist.
        assertEquals("脱口", ((TextView) skills.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.tv_set_status).getVisibility());
    }

    /** An activity seat's countdown shows the seconds left and is dropped when the seat empties. */
    @Test
    public void activitySeatCountdownEndsWhenSeatEmpties() {
        CRMicActivityUserView view = new CRMicActivityUserView(RuntimeEnvironment.getApplication(), null);
        CRMicListBean mic = seat(2, "阿木");
        // The countdown started 5.4 s ago on a 30 s seat, so 24.6 s remain and the view shows 25s.
        mic.countdown = System.currentTimeMillis() - 5400;
        mic.seconds = 30;
        view.setMicData(mic, 1, false);

        assertEquals("阿木", text(view, R.id.iv_mic_nickname));
        assertEquals("25s", text(view, R.id.tv_timer));
        // The running timer is registered under the seat's number, 2.
        assertTrue(ChatRoomHeadView.countDownTimers.containsKey(2));

        // An empty seat bean with the same number must remove that timer and show the empty-seat
        // label in place of the nickname.
        view.setMicData(new CRMicListBean(2, 0), 1, false);
        assertFalse(ChatRoomHeadView.countDownTimers.containsKey(2));
        assertEquals("1号麦位", text(view, R.id.iv_mic_nickname));
    }
}
