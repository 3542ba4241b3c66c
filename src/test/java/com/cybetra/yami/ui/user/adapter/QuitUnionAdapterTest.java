/*
 * Puts a real RecyclerView with a linear layout manager into a bare activity and feeds the adapter
 * two unions parsed from JSON. It lets the main looper lay the rows out, then reads the bound
 * cards by position and clicks one card's quit button. Config swaps in the plain Application, so
 * the test runs without the app's own application class.
 */
package com.cybetra.yami.ui.user.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.bean.MyUnionBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The union list binds one card per union and tells its listener which card's quit button was tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuitUnionAdapterTest {
    @Test
    public void bindsUnionsAndReportsQuitClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        QuitUnionAdapter adapter = new QuitUnionAdapter(activity);
        list.setAdapter(adapter);
        Gson gson = new Gson();
        // The beans are built with Gson from JSON, so only unionName and identity are set and
        // every other field keeps its default.
        adapter.setNewData(new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"unionName\":\"North\",\"identity\":1}", MyUnionBean.UnionBean.class),
                gson.fromJson("{\"unionName\":\"South\",\"identity\":3}", MyUnionBean.UnionBean.class))));
        List<Integer> quits = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, view, position) -> quits.add(position));
        // Until the main looper runs the layout pass, no rows exist and findViewByPosition would
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("North", ((TextView) first.findViewById(R.id.tv_union_name)).getText().toString());

        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("South", ((TextView) second.findViewById(R.id.tv_union_name)).getText().toString());
        // Identity 3 is expected to show the role label "声优" (voice actor).
        assertEquals("声优", ((TextView) second.findViewById(R.id.tv_role)).getText().toString());
        second.findViewById(R.id.tv_quit).performClick();
        // The listener receives the adapter position, 1 for the second card, and the single click
        // is recorded once.
        assertEquals(Arrays.asList(1), quits);
    }
}
