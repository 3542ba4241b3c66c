package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.payorder.activity.OrderSettingNewActivity;
import com.cybetra.yami.ui.user.bean.CustomerSkillNewItem;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.login.LoginApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;

/** What the user-area tests share: a session signed in by SMS code through the app's login call, and waiting for replies. */
public final class UserJobs {

    /** The activities a test started, destroyed after it (closeAll) so none outlives it with its listeners. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    public static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPEN.add(controller);
        return controller;
    }

    public static <T extends Activity> ActivityController<T> build(Class<T> type) {
        return build(type, null);
    }

    public static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPEN.clear();
    }

    /**
     * Starts the backend stand-in and points the app's server settings at it (an earlier test may have read the
     * default setting before the stand-in chose its port), so the next client the app builds talks to it.
     */
    public static void backend() {
        String base = BackendServer.start();
        if (!base.equals(AppEnvironment.userServerUrl)) {
            AppEnvironment.userServerUrl = AppEnvironment.activityServerUrl = AppEnvironment.accountServerUrl = base;
            AppEnvironment.gatewayUrl = AppEnvironment.vcGatewayUrl = AppEnvironment.customerDeviceUrl = base;
            try {
                Field instance = RetrofitClient.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static User signIn(String phone) {
        backend();
        RetrofitClient.getDefaultApi().requestLogin(phone, "8").toBlocking().first();
        User user = LoginApi.loginByCode(RuntimeEnvironment.getApplication(), phone, BackendServer.lastCode(phone), "")
                .toBlocking().first().getData();
        UserSession.saveUser(user);
        return user;
    }

    /** The owner's party room, entered once so that it exists; returns its id. */
    public static String ownRoom(User owner) {
        String roomId = "1" + owner.customerId;
        HashMap<String, String> room = new HashMap<>();
        room.put("roomId", roomId);
        RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(room)).toBlocking().first();
        return roomId;
    }

    /** Runs the main looper, its clock moving on, until the condition holds (the replies arrive on other threads). */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return condition.getAsBoolean();
    }

    /** A tap as the user makes it: ButterKnife's click guard lets the next one through once the main looper has run. */
    public static void tap(View view) {
        // The quick-click guard keeps its last tap in a static field, which outlives a test while the clock restarts.
        // It is cleared after the tap too, so a later test's first click isn't taken for a double tap.
        try {
            Field last = com.cybetra.yami.common.utils.CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
            view.performClick();
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
    }

    public static boolean shows(View view, String text) {
        return withText(view, text) != null;
    }

    /** The first text view under view (itself included) that shows exactly text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row showing text in a list (the row is the text's parent), the list laid out as on screen first. */
    public static void tapRow(View list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        tap((View) withText(list, text).getParent());
    }

    /** The signed-in customer places an order of one of the companion's skills (the order sheet's call); returns its id. */
    public static String placeOrder(User companion, String skillId) {
        HashMap<String, String> order = new HashMap<>();
        order.put("serviceId", companion.customerId);
        order.put("customerSkillId", skillId);
        return RetrofitClient.getTertiaryApi().doOrder(RetrofitClient.toStringJsonBody(order)).toBlocking().first().getData().orderId;
    }

    /** The signed-in companion picks a skill's price and discount rate in the order settings, as the screen offers them; once saved. */
    public static void setPrice(String skill, String price, String rate) {
        ViewGroup skills = build(OrderSettingNewActivity.class).setup().get().findViewById(R.id.order_set_ly);
        View[] row = new View[1];
        assertTrue(await(() -> {
            for (int i = 0; i < skills.getChildCount(); i++) {
                row[0] = shows(skills.getChildAt(i), skill) ? skills.getChildAt(i) : row[0];
            }
            return row[0] != null;
        }));
        tap(row[0].findViewById(R.id.price_label_ly));
        tapRow(row[0].findViewById(R.id.price_rv), price + "音符");
        // each pick saves all the settings: the discount is picked once the price is saved, as a user's later tap is
        assertTrue(await(() -> saved(skill, s -> price.equals(s.oldSkillPrice))));
        tapRow(row[0].findViewById(R.id.discount_rv), rate + "折");
        assertTrue(await(() -> saved(skill, s -> price.equals(s.oldSkillPrice) && rate.equals(s.oldDiscountRate))));
    }

    /** Whether the signed-in companion's saved settings of the skill hold as asked. */
    private static boolean saved(String skill, Predicate<CustomerSkillNewItem> holds) {
        for (CustomerSkillNewItem s : RetrofitClient.getTertiaryApi().getSkillInfo(UserSession.getCustomerId()).toBlocking().first().getData().customerSkillList) {
            if (skill.equals(s.skillItemName) && holds.test(s)) {
                return true;
            }
        }
        return false;
    }
}
