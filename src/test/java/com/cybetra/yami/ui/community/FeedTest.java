package com.cybetra.yami.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenterLifecycleTest;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.app.ShellTest;
import com.cybetra.yami.ui.community.activity.DynamicDetailsFromVideoActivity;
import com.cybetra.yami.ui.community.fragment.PersonalHomeDynamicFragment;
import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** K1: the community feed shows others' posts; a like and a follow from it reach the backend, an avatar opens its profile; the author deletes his own. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    static String post(String text) {
        Map<String, String> p = new HashMap<>();
        p.put("content", text);
        p.put("dyType", "1");
        RetrofitClient.getQuaternaryApi().addDynamic(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        return RetrofitClient.getQuaternaryApi().getDynamicList(RetrofitClient.toStringJsonBody(p)).toBlocking().first().getData().list.get(0).dyId + "";
    }

    /** The author's posts as the viewer sees them. */
    static List<DynamicItemModel> feedOf(User author, User viewer) {
        Map<String, String> p = new HashMap<>();
        p.put("viewCustomerId", author.customerId);
        p.put("loginCustomerId", viewer.customerId);
        return RetrofitClient.getQuaternaryApi().getDynamicList(RetrofitClient.toStringJsonBody(p)).toBlocking().first().getData().list;
    }

    /** MainActivity, the signed-in user's main screen, with its 动态 tab (HomeDynamicFragment) tapped open and then its 推荐 title; that page's list once it shows the text. */
    private static RecyclerView openFeed(String text) {
        ShellTest.bindMqtt();
        MainActivity main = UserJobs.build(MainActivity.class).setup().get();
        UserJobs.tap(main.getMainBottomTabBar().findViewWithTag(MainActivity.TAB_DYNAMIC)); // the bar tags each tab's view with its position
        View tab = main.getMainBottomTabBar().getTabFragment(MainActivity.TAB_DYNAMIC).getView();
        UserJobs.tap((View) UserJobs.withText(tab.findViewById(R.id.dynamic_stl), "推荐").getParent());
        ViewPager pages = tab.findViewById(R.id.dynamic_vp);
        RecyclerView list = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView().findViewById(R.id.recycler_view);
        assertTrue(UserJobs.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return UserJobs.shows(list, text);
        }));
        return list;
    }

    private static View row(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (UserJobs.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    private static DialogFragment more(RecyclerView list, String text) {
        UserJobs.tap(row(list, text).findViewById(R.id.ll_more));
        Fragment page = androidx.fragment.app.FragmentManager.findFragment(list);
        return (DialogFragment) page.getChildFragmentManager().getFragments().get(page.getChildFragmentManager().getFragments().size() - 1);
    }

    @Test
    public void likeAndFollowFromTheFeed() {
        User author = UserJobs.signIn("13800000521");
        String dyId = post("周末一起开黑");
        UserJobs.ownRoom(author); // he has his party room open
        User me = UserJobs.signIn("13800000522");
        RecyclerView list = openFeed("周末一起开黑");

        UserJobs.tap(row(list, "周末一起开黑").findViewById(R.id.cb_dy_like));
        assertTrue(UserJobs.await(() -> feedOf(author, me).get(0).isgood == 1));
        assertEquals(1, (int) feedOf(author, me).get(0).goodNum);

        UserJobs.tap(more(list, "周末一起开黑").getView().findViewById(R.id.txt_attention));
        assertTrue(UserJobs.await(() -> feedOf(author, me).get(0).isAttention == 1));
        assertEquals(dyId, feedOf(author, me).get(0).dyId + "");

        // the author's avatar opens his profile: his open party room is no broadcast to watch
        UserJobs.tap(row(list, "周末一起开黑").findViewById(R.id.img_avatar));
        android.content.Intent started = shadowOf(androidx.fragment.app.FragmentManager.findFragment(list).getActivity()).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(author.customerId, started.getStringExtra("extra_user_id"));
    }

    @Test
    public void authorDeletesHisPost() {
        User author = UserJobs.signIn("13800000523");
        post("这条要删掉");
        RecyclerView list = openFeed("这条要删掉");

        UserJobs.tap(more(list, "这条要删掉").getView().findViewById(R.id.txt_del));
        assertTrue(UserJobs.await(() -> feedOf(author, author).isEmpty()));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertFalse(UserJobs.shows(list, "这条要删掉"));
    }

    /** K1/K2: a video post shows in the feed with its cover; a tap on it opens the video post screen with its text and its menu. */
    @Test
    public void videoPostOpensFromTheFeed() {
        UserJobs.signIn("13800000526");
        Map<String, String> p = new HashMap<>();
        p.put("content", "看我的视频");
        p.put("dyType", "3");
        p.put("url", "http://127.0.0.1/v.mp4");
        p.put("thumbnailUrl", "http://127.0.0.1/v.png");
        RetrofitClient.getQuaternaryApi().publishDynamic(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        UserJobs.signIn("13800000527");
        RecyclerView list = openFeed("看我的视频");

        UserJobs.tap(row(list, "看我的视频").findViewById(R.id.videoLayout));
        android.app.Activity feed = androidx.fragment.app.FragmentManager.findFragment(list).getActivity();
        android.content.Intent started = shadowOf(feed).getNextStartedActivity();
        DynamicDetailsFromVideoActivity video = UserJobs.build(DynamicDetailsFromVideoActivity.class, started).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(video.getWindow().getDecorView(), "看我的视频")));
        // its more menu offers to report another's post
        UserJobs.tap(video.findViewById(R.id.ivMore));
        assertTrue(UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报"));
    }

    /** K4: the profile posts page (PersonalHomeDynamicFragment) lists that user's posts alone (the profile page's posts tab: ProfilePageTest). */
    @Test
    public void profileListsOnlyThatUsersPosts() {
        UserJobs.signIn("13800000524");
        post("别人的动态");
        User author = UserJobs.signIn("13800000525");
        post("我的主页动态");

        // the profile's own posts list, under its head row (no screen of the app hosts this page)
        PersonalHomeDynamicFragment page = PersonalHomeDynamicFragment.newInstance(author.customerId);
        BasePresenterLifecycleTest.ProbeActivity host = Robolectric.buildActivity(BasePresenterLifecycleTest.ProbeActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView posts = page.getView().findViewById(R.id.rv_personal_dynamic);
        assertTrue(UserJobs.await(() -> {
            posts.measure(0, 0);
            posts.layout(0, 0, 1080, 4000);
            return UserJobs.shows(posts, "我的主页动态");
        }));
        assertFalse(UserJobs.shows(posts, "别人的动态"));
    }
}
