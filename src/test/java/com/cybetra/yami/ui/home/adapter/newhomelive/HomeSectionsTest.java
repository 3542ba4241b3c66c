/*
 * Checks, under Robolectric on a bare activity, that two section adapters inside one vlayout
 * DelegateAdapter add and remove their rows in the shared RecyclerView as their visibility is
 * toggled. The main looper is idled after each change so pending main-thread work, such as layout,
 * runs before the children are counted.
 */
package com.cybetra.yami.ui.home.adapter.newhomelive;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home list is one RecyclerView of sections; showing or hiding a section's rows shows in the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeSectionsTest {
    @Test
    public void sectionsShowTheirRowsInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        list.setAdapter(delegateAdapter);
        activity.setContentView(list);
        HomeLiveEmptyAdapter empty = new HomeLiveEmptyAdapter();
        HomeFooterAdapter footer = new HomeFooterAdapter();
        // The empty section is listed before the footer, so when both show, its row is child 0 and
        // the footer's row is child 1.
        delegateAdapter.setAdapters(Arrays.asList(empty, footer));
        shadowOf(Looper.getMainLooper()).idle();
        // Both sections start hidden, so no rows are laid out.
        assertEquals(0, list.getChildCount());

        footer.updateVisibility(list, true);
        empty.updateVisibility(list, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        // The footer's view type is kept to identify the row left after the empty section hides.
        int footerType = list.getChildViewHolder(list.getChildAt(1)).getItemViewType();

        empty.updateVisibility(list, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        // With the empty row gone, the footer's row moves from index 1 to 0.
        assertEquals(footerType, list.getChildViewHolder(list.getChildAt(0)).getItemViewType());
    }
}
