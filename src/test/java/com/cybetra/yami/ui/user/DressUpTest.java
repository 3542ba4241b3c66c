/*
 * Robolectric tests of the dress-up store. Each test credits cat claws at the backend and saves
 * the customer center into UserSession, then opens DressUpMainActivity; the first test reaches it
 * through the scheme route handled by SchemeJumpHandler. The tests exchange products with exchange
 * and check the balance text, the backend balance, the task-center prompt, the my-dress-up lists
 * with wearing toggled, and the gift dialog. Product cards are found by walking the view tree with
 * card, and dialog fragments with shownDialog. One-element arrays let the await lambdas hand out
 * the view they found.
 */
package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.scheme.handler.SchemeJumpHandler;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.activity.DressUpMainActivity;
import com.cybetra.yami.ui.user.activity.MyDressUpActivity;
import com.cybetra.yami.ui.user.activity.UserTaskCenterActivity;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import backend.PaidForTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * U13: the dress-up store (reached by its scheme route) shows the cat-claw balance; exchanging a product pays for it
 * at the backend and keeps the item by its type for "my dress-up", and too few claws offer the task center instead.
 */
@RunWith(RobolectricTestRunner.class)
public class DressUpTest {

    @Test
    public void exchangePaysAndTooFewClawsOfferTheTaskCenter() {
        User user = UserJobs.signIn("13800000130");
        // 150 claws let the first exchange of 100 succeed (150 − 100 = 50) and make the second one
        // fall short.
        PaidForTest.credit(user.customerId, 150);
        // the home and "Me" tabs have loaded the customer center before the store can open
        UserSession.saveCustomerCenter(RetrofitClient.getDefaultApi().getCustomerCenter(Long.parseLong(user.customerId)).toBlocking().first().getData());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Uri route = Uri.parse("yami://com.cybetra.yami/native_no_params?a_name=user.activity.DressUpMainActivity");
        // The route is handled on a bare FragmentActivity host; the intent it starts is then used
        // to build the store, so the store receives what the route produced.
        SchemeJumpHandler.getInstance().handleIntent(host, new Intent(Intent.ACTION_VIEW, route));
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DressUpMainActivity.class.getName(), started.getComponent().getClassName());
        FragmentActivity store = Robolectric.buildActivity(DressUpMainActivity.class, started).setup().get();
        TextView balance = store.findViewById(R.id.tv_cat_value);
        // The balance is filled in asynchronously, so it is polled rather than read once.
        assertTrue(UserJobs.await(() -> "150".contentEquals(balance.getText())));

        exchange(store, "星光头像框(7天)"); // 100 claws
        assertTrue(UserJobs.await(() -> "50".contentEquals(balance.getText())));
        // The backend balance is checked as well, so a change shown only on screen would not pass.
        assertEquals(50L, (long) catBalance(user));

        exchange(store, "星光头像框(7天)"); // 100 more than the 50 left: refused, the task center is offered
        // Requiring a showing dialog with a "去获取" button tells the refusal prompt apart from the
        // exchange dialog.
        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserJobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去获取") != null));
        Dialog prompt = ShadowDialog.getLatestDialog();
        UserJobs.tap(UserJobs.withText(prompt.getWindow().getDecorView(), "去获取"));
        assertEquals(UserTaskCenterActivity.class.getName(), Shadows.shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        // The refused exchange must charge nothing: the balance stays at 50.
        assertEquals(50L, (long) catBalance(user));
    }

    @Test
    public void exchangedFrameAndBubbleAreListedInMyDressUp() {
        User user = UserJobs.signIn("13870000056");
        // 450 = 300 + 100 + 50, so the three exchanges end at 0, and each balance step is awaited
        // before the next exchange.
        PaidForTest.credit(user.customerId, 450);
        UserSession.saveCustomerCenter(RetrofitClient.getDefaultApi().getCustomerCenter(Long.parseLong(user.customerId)).toBlocking().first().getData());
        FragmentActivity store = UserJobs.build(DressUpMainActivity.class).setup().get();
        exchange(store, "跑车座驾(7天)"); // 300 claws
        TextView balance = store.findViewById(R.id.tv_cat_value);
        assertTrue(UserJobs.await(() -> "150".contentEquals(balance.getText())));
        exchange(store, "星光头像框(7天)"); // 100 claws
        assertTrue(UserJobs.await(() -> "50".contentEquals(balance.getText())));
        exchange(store, "粉色气泡(7天)"); // 50 claws
        assertTrue(UserJobs.await(() -> "0".contentEquals(balance.getText())));

        UserJobs.tap(store.findViewById(R.id.iv_my_dress_up));
        Intent myDressUp = Shadows.shadowOf(store).getNextStartedActivity();
        Activity mine = UserJobs.build(MyDressUpActivity.class, myDressUp).setup().get();
        // Each type's tab label counts one item, one product bought of each type.
        assertTrue(UserJobs.await(() -> UserJobs.shows(mine.getWindow().getDecorView(), "头像框(1)")));
        assertTrue(UserJobs.shows(mine.getWindow().getDecorView(), "聊天气泡(1)"));
        assertTrue(UserJobs.shows(mine.getWindow().getDecorView(), "座驾(1)"));
        // the mount's days count from its purchase, as the frame's and the bubble's do
        assertTrue(UserJobs.await(() -> card(mine.getWindow().getDecorView(), "跑车座驾", R.id.tv_product_days) != null));
        assertEquals("(6天)", ((TextView) card(mine.getWindow().getDecorView(), "跑车座驾", R.id.tv_product_days)).getText().toString());
        // the frame's page lists it; wearing it marks it worn, at the backend too
        TextView[] use = new TextView[1];
        assertTrue(UserJobs.await(() -> (use[0] = (TextView) card(mine.getWindow().getDecorView(), "星光头像框", R.id.tv_use)) != null));
        assertEquals("设为使用", use[0].getText().toString());
        UserJobs.tap(use[0]);
        assertTrue(UserJobs.await(() -> "取消使用".contentEquals(((TextView) card(mine.getWindow().getDecorView(), "星光头像框", R.id.tv_use)).getText())));
        HashMap<String, String> me = new HashMap<>();
        me.put("customerId", user.customerId);
        // Only one frame was bought, so get(0) is that frame; a use flag of 1 is the backend's
        // worn state.
        assertEquals(1, RetrofitClient.getDefaultApi().getMyDressList(RetrofitClient.toStringJsonBody(me)).toBlocking().first().getData().getHeadFrameList().get(0).getUseFlag());
        // taken off again
        UserJobs.tap(card(mine.getWindow().getDecorView(), "星光头像框", R.id.tv_use));
        assertTrue(UserJobs.await(() -> "设为使用".contentEquals(((TextView) card(mine.getWindow().getDecorView(), "星光头像框", R.id.tv_use)).getText())));
        assertEquals(0, RetrofitClient.getDefaultApi().getMyDressList(RetrofitClient.toStringJsonBody(me)).toBlocking().first().getData().getHeadFrameList().get(0).getUseFlag());
        // the bubble worn, taken off by a second tap by mistake, and worn again
        for (String after : new String[]{"取消使用", "设为使用", "取消使用"}) {
            UserJobs.tap(card(mine.getWindow().getDecorView(), "粉色气泡", R.id.tv_use));
            assertTrue(UserJobs.await(() -> after.contentEquals(((TextView) card(mine.getWindow().getDecorView(), "粉色气泡", R.id.tv_use)).getText())));
        }
        // The screens are closed before the same intent builds a new one, so the reopened list
        // comes from a fresh load.
        UserJobs.closeAll();
        // reopened, the bubble is still worn, as the backend keeps it
        Activity again = UserJobs.build(MyDressUpActivity.class, myDressUp).setup().get();
        assertTrue(UserJobs.await(() -> card(again.getWindow().getDecorView(), "粉色气泡", R.id.tv_use) != null
                && "取消使用".contentEquals(((TextView) card(again.getWindow().getDecorView(), "粉色气泡", R.id.tv_use)).getText())));
        assertEquals(1, RetrofitClient.getDefaultApi().getMyDressList(RetrofitClient.toStringJsonBody(me)).toBlocking().first().getData().getBubbleList().get(0).getUseFlag());
        UserJobs.closeAll();
    }

    @Test
    public void giftDialogListsTheFollowedAndAnEmptyFansPage() {
        User friend = UserJobs.signIn("13870000057");
        User user = UserJobs.signIn("13870000058");
        // The user follows the friend, so the gift dialog's first tab is expected to list the
        // friend's nickname.
        RetrofitClient.getDefaultApi().follow("1", user.customerId, friend.customerId).toBlocking().first();
        UserSession.saveCustomerCenter(RetrofitClient.getDefaultApi().getCustomerCenter(Long.parseLong(user.customerId)).toBlocking().first().getData());
        FragmentActivity store = UserJobs.build(DressUpMainActivity.class).setup().get();
        View[] card = new View[1];
        // The card's send button opens the gift dialog, unlike tv_exchange.
        assertTrue(UserJobs.await(() -> (card[0] = card(store.getWindow().getDecorView(), "星光头像框(7天)", R.id.tv_send)) != null));
        UserJobs.tap(card[0]);
        DialogFragment[] dialog = new DialogFragment[1];
        assertTrue(UserJobs.await(() -> (dialog[0] = shownDialog(store)) != null && dialog[0].getView() != null
                && UserJobs.shows(dialog[0].getView(), friend.nickName)));
        // Nobody follows this user, so the fans tab must show its empty page.
        UserJobs.tap(dialog[0].getView().findViewById(R.id.tv_tab_fans));
        assertTrue(UserJobs.await(() -> UserJobs.shows(dialog[0].getView(), "你还没有粉丝哦~")));
        UserJobs.closeAll();
    }

    private static long catBalance(User user) {
        HashMap<String, String> me = new HashMap<>();
        me.put("customerId", user.customerId);
        // Reads the balance straight from the backend, apart from anything the screen shows.
        return RetrofitClient.getDefaultApi().queryCatBalance(RetrofitClient.toStringJsonBody(me)).toBlocking().first().getData().getBalance();
    }

    /** Taps the exchange button of the product card showing name, then confirms in the exchange dialog. */
    private static void exchange(FragmentActivity store, String name) {
        View[] button = new View[1];
        // The lookup is retried until the product's card has been laid out in the list.
        assertTrue(UserJobs.await(() -> (button[0] = exchangeButton(store.getWindow().getDecorView(), name)) != null));
        UserJobs.tap(button[0]);
        DialogFragment[] dialog = new DialogFragment[1];
        // The dialog must be added and have its view before tv_confirm can be found in it.
        assertTrue(UserJobs.await(() -> (dialog[0] = shownDialog(store)) != null && dialog[0].getView() != null));
        UserJobs.tap(dialog[0].getView().findViewById(R.id.tv_confirm));
    }

    private static DialogFragment shownDialog(FragmentActivity store) {
        // Only the child fragment managers of the activity's own fragments are searched, and the
        // first added DialogFragment found is returned.
        for (Fragment page : store.getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.isAdded()) {
                    return (DialogFragment) f;
                }
            }
        }
        return null;
    }

    private static View exchangeButton(View view, String name) {
        return card(view, name, R.id.tv_exchange);
    }

    /** The button of the list card showing name. */
    private static View card(View view, String name, int button) {
        // A view matches only if it is a direct child of a RecyclerView, shows the name somewhere
        // in its subtree and holds the button, so the button of that row is returned and not some
        // other text match.
        if (view.getParent() instanceof RecyclerView && UserJobs.shows(view, name) && view.findViewById(button) != null) {
            return view.findViewById(button);
        }
        // The search goes depth first and returns the first match, so when two rows show the same
        // name the earlier one in view order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = card(((ViewGroup) view).getChildAt(i), name, button);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
