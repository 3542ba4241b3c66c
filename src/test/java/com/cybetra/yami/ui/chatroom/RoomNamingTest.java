/*
 * Robolectric tests that drive the room naming badge (MogulView) with its naming picker, and the
 * guild picker SelectGuildDialogFragment, against the backend reached through blocking
 * RetrofitClient calls. Each naming test signs in users through UserJobs and gives the owner a
 * room. It then saves a first naming straight through the API and builds a badge from what the
 * backend returns. It taps the badge's switch, finds the picker by its tag, and goes through
 * search, tap and alert confirmations. Finally it polls the backend until the room's naming holds
 * the expected customer. The guild tests show the picker for one side, search by guild id, and
 * read back the side stored for the room.
 */
package com.cybetra.yami.ui.chatroom;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.chatroom.model.UnionBean;
import com.cybetra.yami.ui.chatroom.view.view.MogulView;
import com.cybetra.yami.ui.chatroom.view.view.SelectGuildDialogFragment;
import com.cybetra.yami.ui.live.model.ChatRoomNamingBean;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.UnionForTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The party room's naming user, set through the naming badge's picker, and the guild picked for a side of a union match. */
@RunWith(RobolectricTestRunner.class)
public class RoomNamingTest {

    /**
     * Runs after each test, so screens opened through host() or the pickers do not carry over into
     * the next test.
     */
    @After
    public void closeScreens() {
        UserJobs.closeAll();
    }

    private AppCompatActivity host() {
        // Each call builds and sets up a new host activity, so the tests never share one.
        return UserJobs.build(AppCompatActivity.class).setup().get();
    }

    /**
     * Both the query and the save bodies start from this map keyed by "roomId", and the save adds
     * "customerId" to it.
     */
    private static HashMap<String, String> room(String roomId) {
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        return p;
    }

    private static ChatRoomNamingBean naming(String roomId) {
        // Blocks on the first emission and returns its data. It both feeds the badge and serves as
        // the truth the tests poll with await.
        return RetrofitClient.getQuaternaryApi().queryRoomNaming(RetrofitClient.toStringJsonBody(room(roomId))).toBlocking().first().getData();
    }

    /** Names the owner's room after the user given, then opens its naming picker as the owner does, from the room's badge. */
    private DialogFragment openPicker(String roomId, User named) {
        HashMap<String, String> save = room(roomId);
        save.put("customerId", named.customerId);
        RetrofitClient.getQuaternaryApi().saveRoomNaming(RetrofitClient.toStringJsonBody(save)).toBlocking().first();

        AppCompatActivity activity = host();
        // The badge attaches to a root view, so a ConstraintLayout is set as the activity's
        // content first.
        ConstraintLayout root = new ConstraintLayout(activity);
        activity.setContentView(root);
        MogulView badge = new MogulView(activity, false);
        badge.attachedToLiveRootView(root, activity);
        badge.setMRoomId(roomId);
        badge.setRoomNamingData(naming(roomId));
        // At level 0 the switch is INVISIBLE (see badgeWithoutNamingShowsOnlyToManagers), and
        // level 1 makes it visible so the tap can open the picker.
        badge.setLoginManageLevel(1);
        UserJobs.tap(badge.getIconSwitch());
        // The picker may not have its dialog yet, so callers wait for getDialog() before using it.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MogulSelectDialog");
    }

    /** Confirms the alert on screen, waiting for it: the next one may come only with a reply. */
    private static void confirmLatestAlert() {
        // Requiring isShowing matters: once an alert is dismissed it can still be the latest one,
        // so this waits for a new alert rather than the old one.
        assertTrue(UserJobs.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        UserJobs.await(() -> !alert.isShowing());
    }

    /** Searches the picker for the user by his app id and taps 设置 on the row found. */
    private static void setFoundUser(View sheet, User next) {
        ((EditText) sheet.findViewById(R.id.et_search)).setText(next.uid);
        // Tapping the search icon sends the query, and the user's nickname showing confirms that
        // his row has loaded before 设置 is tapped.
        UserJobs.tap(sheet.findViewById(R.id.img_search));
        assertTrue(UserJobs.await(() -> UserJobs.shows(sheet, next.nickName)));
        UserJobs.tap(UserJobs.withText(sheet, "设置"));
    }

    @Test
    public void ownerReplacesTheRoomsNamingUserFoundByAppId() {
        // Three distinct numbers give three separate users, and the owner is signed in last, after
        // the two who get named.
        User first = UserJobs.signIn("13800000911");
        User next = UserJobs.signIn("13800000912");
        User owner = UserJobs.signIn("13800000913");
        String roomId = UserJobs.ownRoom(owner);
        DialogFragment picker = openPicker(roomId, first);
        // Seeing the first user's nickname proves that the picker loaded the naming saved in
        // openPicker.
        assertTrue(UserJobs.await(() -> picker.getDialog() != null && UserJobs.shows(picker.getDialog().getWindow().getDecorView(), first.nickName)));
        View sheet = picker.getDialog().getWindow().getDecorView();
        setFoundUser(sheet, next);
        // Replacing a naming someone already holds raises two alerts, one after the other, and
        // each is confirmed in turn.
        confirmLatestAlert();
        confirmLatestAlert();

        // Polls the backend until the room's namingCustomerId changes from the first user to the
        // next.
        assertTrue(UserJobs.await(() -> next.customerId.equals(naming(roomId).namingCustomerId)));
    }

    /** With the naming cleared nobody holds it: setting another user takes one confirmation and is saved. */
    @Test
    public void ownerClearsTheNamingUserThenSetsAnother() {
        User first = UserJobs.signIn("13800000914");
        User next = UserJobs.signIn("13800000915");
        User owner = UserJobs.signIn("13800000916");
        String roomId = UserJobs.ownRoom(owner);
        DialogFragment picker = openPicker(roomId, first);
        // 取消设置 is offered because a naming is held, and the test waits for it before reading the
        // sheet.
        assertTrue(UserJobs.await(() -> picker.getDialog() != null && UserJobs.shows(picker.getDialog().getWindow().getDecorView(), "取消设置")));
        View sheet = picker.getDialog().getWindow().getDecorView();
        UserJobs.tap(UserJobs.withText(sheet, "取消设置"));
        confirmLatestAlert();
        // The same sheet is searched again, so the picker stays open after clearing.
        setFoundUser(sheet, next);
        confirmLatestAlert();

        assertTrue(UserJobs.await(() -> next.customerId.equals(naming(roomId).namingCustomerId)));
    }

    @Test
    public void badgeWithoutNamingShowsOnlyToManagers() {
        AppCompatActivity activity = host();
        MogulView badge = new MogulView(activity, false);
        // The empty bean means no naming, and the badge is never attached to a root here.
        badge.setRoomNamingData(new ChatRoomNamingBean());
        badge.setLoginManageLevel(0);
        // INVISIBLE rather than GONE: the head and the switch keep their space while hidden from
        // non-managers.
        assertEquals(View.INVISIBLE, badge.getHeadView().getVisibility());
        assertEquals(View.INVISIBLE, badge.getIconSwitch().getVisibility());

        badge.setLoginManageLevel(1);
        assertEquals(View.VISIBLE, badge.getHeadView().getVisibility());
        assertEquals(View.VISIBLE, badge.getIconSwitch().getVisibility());
        // With no naming held, a manager sees the 暂无冠名 placeholder text.
        assertTrue(UserJobs.shows(badge, "暂无冠名"));
    }

    /**
     * side is 1 in one test and 2 in the other. otherSide is the guild already held by the
     * opposing side, and null means none is held.
     */
    private SelectGuildDialogFragment pickGuild(AppCompatActivity activity, int side, UnionBean otherSide, String unionId) {
        SelectGuildDialogFragment picker = SelectGuildDialogFragment.newInstance(side);
        picker.setSelectedUnion(otherSide);
        picker.show(activity.getSupportFragmentManager(), "");
        // The dialog must be showing before its decor view is read for the id field.
        assertTrue(UserJobs.await(() -> picker.getDialog() != null && picker.getDialog().isShowing()));
        View sheet = picker.getDialog().getWindow().getDecorView();
        ((EditText) sheet.findViewById(R.id.et_guild_id)).setText(unionId);
        UserJobs.tap(sheet.findViewById(R.id.tv_confirm_id));
        return picker;
    }

    @Test
    public void ownerPicksTheRedSidesGuildById() {
        User chief = UserJobs.signIn("13800000921");
        User owner = UserJobs.signIn("13800000922");
        String roomId = UserJobs.ownRoom(owner);
        // Sets up guild 70921 named 星河 with the chief's customerId, which is what the search then
        // finds along with the chief's nickname.
        UnionForTest.found("70921", "星河", chief.customerId);
        AppCompatActivity activity = host();

        SelectGuildDialogFragment picker = pickGuild(activity, 1, null, "70921");
        View sheet = picker.getDialog().getWindow().getDecorView();
        assertTrue(UserJobs.shows(sheet, "为左侧红队选择公会"));
        assertTrue(UserJobs.await(() -> UserJobs.shows(sheet, "星河") && UserJobs.shows(sheet, chief.nickName)));
        // Tapping the result row picks the guild. The room's leftUnion is then polled until it
        // holds 70921, and the picker closes.
        UserJobs.tap(sheet.findViewById(R.id.ll_union_info));

        assertTrue(UserJobs.await(() -> "70921".equals(UnionForTest.side(roomId, "leftUnion"))));
        assertTrue(UserJobs.await(() -> picker.getDialog() == null));
    }

    @Test
    public void guildOfTheOtherSideOrAnUnknownIdIsNotPicked() {
        User chief = UserJobs.signIn("13800000931");
        User owner = UserJobs.signIn("13800000932");
        String roomId = UserJobs.ownRoom(owner);
        UnionForTest.found("70931", "青柠", chief.customerId);
        AppCompatActivity activity = host();

        // 70939 was never set up, so the search ends on the tv_no_result view.
        View unknown = pickGuild(activity, 2, null, "70939").getDialog().getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> unknown.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE));

        UnionBean red = new UnionBean();
        red.setUnionId("70931");
        // Here the red side already holds 70931, and side 2 searches for the same id.
        View sheet = pickGuild(activity, 2, red, "70931").getDialog().getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(sheet, "青柠")));
        UserJobs.tap(sheet.findViewById(R.id.ll_union_info));
        // The toast is read right after the tap, without waiting, and rightUnion stays null.
        assertEquals("该公会已被对方选择", ShadowToast.getTextOfLatestToast());
        assertNull(UnionForTest.side(roomId, "rightUnion"));
    }
}
