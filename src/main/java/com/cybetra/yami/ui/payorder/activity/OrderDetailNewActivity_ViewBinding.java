/*
 * Connects an OrderDetailNewActivity to its inflated layout. The two-argument constructor looks up
 * each required child view by id under a root view, stores it in the matching activity field, and
 * gives five of those views a debounced click listener that forwards to target.onClick. unbind
 * reverses this: it clears every activity field and detaches the five listeners so none of them
 * keeps the activity reachable. The constructor needs the layout to be in place before it runs,
 * and unbind may be called only once per binding.
 */
package com.cybetra.yami.ui.payorder.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.payorder.widget.CountDownView;

/**
 * The caller keeps this object so it can release the bindings later through unbind.
 */
public class OrderDetailNewActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It becomes null after unbind, which is how a second unbind call is
     * detected.
     */
    private OrderDetailNewActivity target;

    /**
     * The clickable views are kept here as well as in the activity, because unbind must detach
     * their listeners after it has already nulled the activity's fields.
     */
    private View leftBtnView;
    private View centerBtnView;
    private View rightBtnView;
    private View headView;
    private View copyView;

    /**
     * Uses the window's decor view as the search root, so ids are found anywhere in the window
     * content. If the content view is not set yet, the first required lookup throws.
     */
    @UiThread
    public OrderDetailNewActivity_ViewBinding(OrderDetailNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException, quoting its description string, when the id is
     * missing under source or the view has another type. The layout must therefore contain every
     * id below. target is final because the anonymous listeners capture it.
     */
    @UiThread
    public OrderDetailNewActivity_ViewBinding(final OrderDetailNewActivity target, View source) {
        this.target = target;

        // Reused for the five clickable views so each can be cast into its field, kept in a local
        // field and given a listener.
        View view;
        // findRequiredViewAsType does the lookup and the typed cast in one step. It is used for
        // views that only need an activity field.
        target.homeSearchRivHead = Utils.findRequiredViewAsType(source, R.id.home_search_riv_head, "field 'homeSearchRivHead'", RadiusImageView.class);
        target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
        target.tv_sinprice = Utils.findRequiredViewAsType(source, R.id.tv_sinprice, "field 'tv_sinprice'", TextView.class);
        target.tv_ordercount = Utils.findRequiredViewAsType(source, R.id.tv_ordercount, "field 'tv_ordercount'", TextView.class);
        target.tv_totalmoneys = Utils.findRequiredViewAsType(source, R.id.tv_totalmoneys, "field 'tv_totalmoneys'", TextView.class);
        target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
        target.sale_ly = Utils.findRequiredViewAsType(source, R.id.sale_ly, "field 'sale_ly'", LinearLayout.class);
        target.tv_orderdesc = Utils.findRequiredViewAsType(source, R.id.tv_orderdesc, "field 'tv_orderdesc'", TextView.class);
        target.sale_label_iv = Utils.findRequiredViewAsType(source, R.id.sale_label_iv, "field 'sale_label_iv'", ImageView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
        target.line_count = Utils.findRequiredViewAsType(source, R.id.line_count, "field 'line_count'", LinearLayout.class);
        target.tv_createtime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tv_createtime'", TextView.class);
        target.tv_yytime = Utils.findRequiredViewAsType(source, R.id.tv_yytime, "field 'tv_yytime'", TextView.class);
        // Clickable views are looked up untyped first because the same View serves three purposes:
        // it is cast into the activity field, kept in leftBtnView, and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'tv_left_btn' and method 'onClick'");
        target.tv_left_btn = Utils.castView(view, R.id.tv_left_btn, "field 'tv_left_btn'", TextView.class);
        leftBtnView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until a reset
        // posted to the main thread has run. Only then does it call doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views share this one handler, and the tapped view is its only
                // argument.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_center_btn, "field 'tv_center_btn' and method 'onClick'");
        target.tv_center_btn = Utils.castView(view, R.id.tv_center_btn, "field 'tv_center_btn'", TextView.class);
        centerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tv_right_btn' and method 'onClick'");
        target.tv_right_btn = Utils.castView(view, R.id.tv_right_btn, "field 'tv_right_btn'", TextView.class);
        rightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_orderid = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tv_orderid'", TextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.tv_starttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tv_starttime'", TextView.class);
        target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
        target.tv_appid = Utils.findRequiredViewAsType(source, R.id.tv_appid, "field 'tv_appid'", TextView.class);
        target.iv_iden = Utils.findRequiredViewAsType(source, R.id.iv_iden, "field 'iv_iden'", ImageView.class);
        target.line_createtime = Utils.findRequiredViewAsType(source, R.id.line_createtime, "field 'line_createtime'", LinearLayout.class);
        target.line_starttime = Utils.findRequiredViewAsType(source, R.id.line_starttime, "field 'line_starttime'", LinearLayout.class);
        target.line_rate = Utils.findRequiredViewAsType(source, R.id.line_rate, "field 'line_rate'", LinearLayout.class);
        target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
        target.line_endtime = Utils.findRequiredViewAsType(source, R.id.line_endtime, "field 'line_endtime'", LinearLayout.class);
        target.line_remark = Utils.findRequiredViewAsType(source, R.id.line_remark, "field 'line_remark'", LinearLayout.class);
        // The field name differs from the id here. The description string carries the field name,
        // and that name is what an error reports.
        target.mTimeCount = Utils.findRequiredViewAsType(source, R.id.time_count, "field 'mTimeCount'", CountDownView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.line_head, "field 'line_head' and method 'onClick'");
        target.line_head = Utils.castView(view, R.id.line_head, "field 'line_head'", LinearLayout.class);
        headView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        target.line_yytime = Utils.findRequiredViewAsType(source, R.id.line_yytime, "field 'line_yytime'", LinearLayout.class);
        // Stored as a plain View with no cast, so any view type with this id is accepted.
        target.view_yytime = Utils.findRequiredView(source, R.id.view_yytime, "field 'view_yytime'");
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.line_discoupon = Utils.findRequiredViewAsType(source, R.id.line_discoupon, "field 'line_discoupon'", LinearLayout.class);
        target.tv_discoupon = Utils.findRequiredViewAsType(source, R.id.tv_discoupon, "field 'tv_discoupon'", TextView.class);
        target.mLLlevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'mLLlevel'", LinearLayout.class);
        target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'mLevelTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'onClick'");
        // Cast to RadiusTextView. If the element with this id is some other class, castView throws
        // IllegalStateException.
        target.tv_copy = Utils.castView(view, R.id.tv_copy, "field 'tv_copy'", RadiusTextView.class);
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version (CallSuper) so the fields and
     * listeners handled here are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderDetailNewActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else; the local copy is used for the rest of the method.
        this.target = null;

        // After these assignments, any activity code that reads these fields gets null, while the
        // views no longer hang off the activity.
        target.homeSearchRivHead = null;
        target.tv_project = null;
        target.tv_sinprice = null;
        target.tv_ordercount = null;
        target.tv_totalmoneys = null;
        target.tv_nick = null;
        target.sale_ly = null;
        target.tv_orderdesc = null;
        target.sale_label_iv = null;
        target.tv_age = null;
        target.tv_state = null;
        target.iv_state = null;
        target.line_count = null;
        target.tv_createtime = null;
        target.tv_yytime = null;
        target.tv_left_btn = null;
        target.tv_center_btn = null;
        target.tv_right_btn = null;
        target.tv_orderid = null;
        target.tv_remark = null;
        target.tv_starttime = null;
        target.tv_endtime = null;
        target.tv_appid = null;
        target.iv_iden = null;
        target.line_createtime = null;
        target.line_starttime = null;
        target.line_rate = null;
        target.tv_rate = null;
        target.line_endtime = null;
        target.line_remark = null;
        target.mTimeCount = null;
        target.mRefreshLayout = null;
        target.line_head = null;
        target.iv_vip = null;
        target.line_yytime = null;
        target.view_yytime = null;
        target.title_bar = null;
        target.line_discoupon = null;
        target.tv_discoupon = null;
        target.mLLlevel = null;
        target.mLevelTv = null;
        target.tv_copy = null;

        // Each anonymous listener holds the final target. Without removing the listeners, the
        // views would keep the activity reachable through them.
        leftBtnView.setOnClickListener(null);
        leftBtnView = null;
        centerBtnView.setOnClickListener(null);
        centerBtnView = null;
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
        headView.setOnClickListener(null);
        headView = null;
        copyView.setOnClickListener(null);
        copyView = null;
    }
}
