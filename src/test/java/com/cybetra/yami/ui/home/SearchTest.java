/*
 * Types words into SearchActivity and HomeSearchActivity the way the keyboard's search key does,
 * and checks the results against users and rooms created on the backend beforehand. Every search
 * goes through type(), which takes the EditText as the first child of a container, taps it, sets
 * the text and fires IME_ACTION_SEARCH. The results are then awaited with UserJobs.await, since
 * they arrive asynchronously. The account signed in last is the one searching.
 */
package com.cybetra.yami.ui.home;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.PartyRoomJobsTest;
import com.cybetra.yami.ui.home.activity.HomeSearchActivity;
import com.cybetra.yami.ui.home.activity.SearchActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** H4: searching a nickname lists the user the backend holds, a word of an open room's title lists that room; a word nobody
 * has brings the recommendations back (the older search page shows its empty view). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @Test
    public void searchingANicknameOrARoomTitleListsItAndNoMatchClearsTheList() {
        User other = UserJobs.signIn("13870000012");
        // The two rooms have titles with no word in common, so a word from one title should list
        // only that room.
        PartyRoomJobsTest.openRoom("13837000001", "roomTitle", "星河夜谈");
        PartyRoomJobsTest.openRoom("13837000002", "roomTitle", "清晨读书");
        UserJobs.signIn("13870000013");
        Activity search = UserJobs.build(SearchActivity.class).setup().get();

        type(search, other.nickName);

        View results = search.findViewById(R.id.recycler_view);
        assertTrue(UserJobs.await(() -> UserJobs.shows(results, other.nickName)));
        // While results are listed, the recommendations view must be fully gone.
        assertEquals(View.GONE, search.findViewById(R.id.view_search_recommend).getVisibility());

        type(search, "星河");
        assertTrue(UserJobs.await(() -> HomeJobs.listed(results, "星河夜谈")));
        // Checked only after the matching room is listed, so the list has loaded and an absent row
        // really means it was filtered out.
        assertFalse(HomeJobs.listed(results, "清晨读书"));

        type(search, "无此人zz");
        assertTrue(UserJobs.await(() -> search.findViewById(R.id.view_search_recommend).getVisibility() == View.VISIBLE));
        // With no match, the recommendations come back and the adapter has been emptied to zero
        // rows, not left holding the previous results.
        assertEquals(0, ((RecyclerView) results).getAdapter().getItemCount());
    }

    @Test
    public void homeSearchListsTheUserAndNoMatchShowsTheEmptyView() {
        User other = UserJobs.signIn("13824000009");
        UserJobs.signIn("13824000010");
        Activity search = UserJobs.build(HomeSearchActivity.class).setup().get();

        // This page's input sits inside the toolbar container, not inside search_view, so the
        // container is passed in directly.
        type(search.findViewById(R.id.search_ll_toolbar), other.nickName);
        View results = search.findViewById(R.id.base_recycler_view);
        assertTrue(UserJobs.await(() -> HomeJobs.listed(results, other.nickName)));

        type(search.findViewById(R.id.search_ll_toolbar), "无此人zz");
        assertTrue(UserJobs.await(() -> search.findViewById(R.id.rel_search_empty).getVisibility() == View.VISIBLE));
    }

    /** After searching two nicknames and clearing the input, a tap on the older word in the history searches it again. */
    @Test
    public void aHistoryWordTappedAfterClearingTheInputSearchesIt() {
        User first = UserJobs.signIn("13824000061");
        User second = UserJobs.signIn("13824000062");
        UserJobs.signIn("13824000063");
        Activity search = UserJobs.build(SearchActivity.class).setup().get();
        View results = search.findViewById(R.id.recycler_view);
        type(search, first.nickName);
        assertTrue(UserJobs.await(() -> UserJobs.shows(results, first.nickName)));
        type(search, second.nickName);
        // The second search must replace the first one's rows, not add to them.
        assertTrue(UserJobs.await(() -> UserJobs.shows(results, second.nickName) && !UserJobs.shows(results, first.nickName)));

        // Emptying the input brings the history back into view instead of running a search.
        type(search, "");
        View history = search.findViewById(R.id.flow_view_history);
        assertTrue(history.isShown());
        // Tapping the older word must run its search again, replacing the second search's rows.
        UserJobs.tap(UserJobs.withText(history, first.nickName));
        assertTrue(UserJobs.await(() -> UserJobs.shows(results, first.nickName) && !UserJobs.shows(results, second.nickName)));
    }

    private static void type(Activity search, String word) {
        // SearchActivity keeps its input inside search_view.
        type(search.findViewById(R.id.search_view), word);
    }

    private static void type(View box, String word) {
        EditText input = findEdit(box);
        // The input is tapped first so it has focus, as it would after a user's tap.
        UserJobs.tap(input);
        input.setText(word);
        // Fires the same editor action the keyboard's search key sends, so the page's own search
        // listener runs. An empty word goes through this path too.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static EditText findEdit(View view) {
        // Assumes the container is a ViewGroup whose first child is the EditText; any other layout
        // fails here with a ClassCastException.
        return (EditText) ((android.view.ViewGroup) view).getChildAt(0);
    }
}
