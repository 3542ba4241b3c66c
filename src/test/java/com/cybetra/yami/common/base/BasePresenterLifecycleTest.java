/*
 * Builds a probe screen through Robolectric's full setup and checks three things: its presenter
 * exists, both presenter fields hold that same object, and the presenter's context is the screen.
 * It also checks that the hooks ran in the order initView, initPresenter, loadData. It then binds
 * a request that never replies to that presenter and takes the screen through pause, stop and
 * destroy. The subscriber must end up unsubscribed with nothing delivered.
 */
package com.cybetra.yami.common.base;

import com.cybetra.yami.common.http.ApiSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A screen's presenter is made from the screen's generic type, and the screen's end stops the
 * requests the presenter started.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterLifecycleTest {

    /**
     * Adds nothing to BasePresenter, so any behaviour seen in the test comes from the base classes
     * alone.
     */
    public static class ProbePresenter extends BasePresenter<BaseView> {
    }

    public static class ProbeActivity extends BaseActivity<ProbePresenter> {
        /**
         * Filled by the hooks in the order they are called, so the assertion below can check the
         * sequence.
         */
        final List<String> hooks = new ArrayList<>();

        @Override
        public int getLayoutId() {
            // The test reads no views, so the probe supplies no layout resource.
            return 0;
        }

        @Override
        public void initView() {
            hooks.add("initView");
            // The presenter must already exist here, and initView runs before initPresenter, so
            // the presenter cannot come from that later hook.
            presenter.attachView(this);
        }

        @Override
        public void initPresenter() {
            hooks.add("initPresenter");
        }

        @Override
        public void loadData() {
            hooks.add("loadData");
        }
    }

    @Test
    public void presenterComesFromTheGenericTypeAndStopsWithTheScreen() {
        ActivityController<ProbeActivity> controller = Robolectric.buildActivity(ProbeActivity.class).setup();
        ProbeActivity activity = controller.get();
        ProbePresenter presenter = activity.presenter;
        assertNotNull(presenter);
        assertSame(presenter, activity.mPresenter);
        assertSame(activity, presenter.context);
        assertEquals(List.of("initView", "initPresenter", "loadData"), activity.hooks);

        // A subject that never emits keeps the request pending, so an empty delivery list
        // afterwards shows the screen's end cut it off rather than a reply finishing it.
        PublishSubject<BaseResponse<String>> reply = PublishSubject.create();
        List<String> delivered = new ArrayList<>();
        ApiSubscriber<String> subscriber = new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String response) {
                delivered.add(response);
            }
        };
        presenter.bindLifecycle(reply, subscriber);

        // The screen is taken down in the normal order, and the destroy step is what the bound
        // request is tied to.
        controller.pause().stop().destroy();
        assertTrue(subscriber.isUnsubscribed());
        assertEquals(List.of(), delivered);
    }
}
