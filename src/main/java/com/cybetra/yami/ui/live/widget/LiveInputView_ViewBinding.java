/*
 * Connects LiveInputView to the views of its inflated layout: the constructor finds each required
 * view by id, casts it into the matching field, and installs debounced click listeners that route
 * the five buttons to onViewClicked. unbind reverses this by nulling every field and detaching
 * every listener, and it can run only once.
 */
package com.cybetra.yami.ui.live.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class LiveInputView_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; a null value marks the bindings as cleared.
     */
    private LiveInputView target;

    /**
     * Views that carry click listeners, held so unbind can detach them.
     */
    private View imgNewsView;
    private View imgGiftView;
    private View ivSendRedPView;
    private View tvContentView;
    private View ivMoreView;


    @UiThread
    public LiveInputView_ViewBinding(LiveInputView target) {
        this(target, target);
    }

    @UiThread
    public LiveInputView_ViewBinding(LiveInputView target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup fail, and the description text names the field and method
        // in that error.
        view = Utils.findRequiredView(source, R.id.img_news, "field 'img_news' and method 'onViewClicked'");
        target.img_news = Utils.castView(view, R.id.img_news, "field 'img_news'", ImageView.class);
        imgNewsView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_gift, "field 'imgGift' and method 'onViewClicked'");
        target.imgGift = Utils.castView(view, R.id.img_gift, "field 'imgGift'", ImageView.class);
        imgGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
        // Views with no click method are only looked up and cast.
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);

        target.rlDownInput = Utils.findRequiredViewAsType(source, R.id.rl_down_input, "field 'rlDownInput'", RelativeLayout.class);
        target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_send_red_p, "field 'ivSendRedP' and method 'onViewClicked'");
        target.ivSendRedP = Utils.castView(view, R.id.iv_send_red_p, "field 'ivSendRedP'", ImageView.class);
        ivSendRedPView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvShutUpTime = Utils.findRequiredViewAsType(source, R.id.tv_shut_up_time, "field 'tvShutUpTime'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.imgCloseReminder = Utils.findRequiredViewAsType(source, R.id.img_close_reminder, "field 'imgCloseReminder'", ImageView.class);
        target.rlCloseReminder = Utils.findRequiredViewAsType(source, R.id.rl_close_reminder, "field 'rlCloseReminder'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onViewClicked'");
        target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        tvContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mLiveNewsMsgView = Utils.findRequiredView(source,R.id.live_news_msg_view,"field 'mLiveNewsMsgView'");
        target.mMoreMsgView = Utils.findRequiredView(source,R.id.iv_more_chat_msg_view,"field 'mMoreMsgView'");
        // The "more" button has no field; only its view is kept for the listener.
        ivMoreView = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
        ivMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveInputView target = this.target;
        // Clearing target first makes a second unbind throw instead of running again on nulled
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_news = null;
        target.imgGift = null;
        target.llRight = null;
        target.rlDownInput = null;
        target.viewRoot = null;
        target.ivSendRedP = null;
        target.viewLine = null;
        target.tvShutUpTime = null;
        target.mRecyclerView = null;
        target.imgCloseReminder = null;
        target.rlCloseReminder = null;
        target.tvContent = null;
        target.mLiveNewsMsgView = null;
        target.mMoreMsgView = null;
        // Detaching listeners stops the views from holding references back to the target.
        imgNewsView.setOnClickListener(null);
        imgNewsView = null;

        imgGiftView.setOnClickListener(null);
        imgGiftView = null;

        ivSendRedPView.setOnClickListener(null);
        ivSendRedPView = null;

        tvContentView.setOnClickListener(null);
        tvContentView = null;

        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
    }
}
