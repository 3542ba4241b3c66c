/*
 * Drives a full rating flow against the backend: two accounts sign in, the customer is credited
 * 100 and orders the companion's skill "11", and the order is received and finished through the
 * API. It then opens the order's detail, taps its rating button, and picks the second label and
 * four stars on the comment form before submitting. It checks the toast, that the backend reports
 * the order evaluated and that the companion is followed. UserJobs.closeAll runs after each test.
 */
package com.cybetra.yami.ui.payorder;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.payorder.activity.CommentActivity;
import com.cybetra.yami.ui.payorder.activity.OrderDetailNewActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import backend.PaidForTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P2: the customer of a finished order rates its companion from the order's detail with stars and a label, and follows the companion from the form. */
@RunWith(RobolectricTestRunner.class)
public class RateOrderTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @Test
    public void finishedOrderIsRated() {
        User companion = UserJobs.signIn("13800000411");
        User customer = UserJobs.signIn("13800000412");
        PaidForTest.credit(customer.customerId, 100);
        String orderId = UserJobs.placeOrder(companion, "11");
        Map<String, String> byId = Collections.singletonMap("orderId", orderId);
        // The companion signs in again before receiveOrder and the customer before finishOrder, so
        // each call follows the matching account's sign-in; both send the same orderId body.
        UserJobs.signIn("13800000411");
        RetrofitClient.getTertiaryApi().receiveOrder(RetrofitClient.toStringJsonBody(byId)).toBlocking().first();
        UserJobs.signIn("13800000412");
        RetrofitClient.getTertiaryApi().finishOrder(RetrofitClient.toStringJsonBody(byId)).toBlocking().first();

        // the finished order's detail offers the rating
        OrderDetailNewActivity detail = UserJobs.build(OrderDetailNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailNewActivity.class)
                .putExtra(OrderDetailNewActivity.EXTRA_ORDER_ID, orderId).putExtra(OrderDetailNewActivity.EXTRA_ORDER_TYPE, "1")).setup().get();
        TextView rate = detail.findViewById(R.id.tv_right_btn);
        // The button text is trimmed before the comparison so that surrounding whitespace cannot
        // fail the match; await polls until the detail shows it.
        assertTrue(UserJobs.await(() -> "去评价".contentEquals(rate.getText().toString().trim())));
        UserJobs.tap(rate);
        // The form is built from the intent the tap actually started, so it carries whatever
        // extras the detail put in it.
        CommentActivity activity = UserJobs.build(CommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewGroup labels = activity.findViewById(R.id.dragflowlayout);
        assertTrue(UserJobs.await(() -> labels.getChildCount() > 0));
        assertEquals(companion.nickName, ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        // Index 1 picks the second label, so the counter should then read (1/3), with one label
        // chosen.
        labels.getChildAt(1).performClick();
        assertEquals("选一选声优的类型吧(1/3)", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
        UserJobs.tap(activity.findViewById(R.id.comment_btn));

        assertTrue(UserJobs.await(activity::isFinishing));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A count of 1 from checkOrderEvaluation confirms the comment reached the backend;
        // attentionFlag "1" below checks the follow made from the form.
        assertEquals(1, (int) RetrofitClient.getTertiaryApi().checkOrderEvaluation(RetrofitClient.toStringJsonBody(byId)).toBlocking().first().getData());
        assertEquals("1", RetrofitClient.getDefaultApi().getCommentDetail(orderId).toBlocking().first().getData().attentionFlag);
    }
}
