/*
 * Binds views found under a root view into fields of PersonalHomePageActivity and sends clicks on
 * nine of them to the activity's single onClick(View) through debouncing listeners. The
 * constructor does all lookups and listener setup in one pass, keeping each clickable view in a
 * private field. unbind later uses those fields to null the activity's view fields and detach
 * every listener. unbind is only valid once per binding, since the second call finds target
 * already null and throws.
 */
package com.cybetra.yami.ui.home.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.home.widget.PersonalHomeHeaderView;

/**
 * Acts as the Unbinder for one activity instance; target is non-null from construction until the
 * first unbind call.
 */
public class PersonalHomePageActivity_ViewBinding implements Unbinder {
    private PersonalHomePageActivity target;

    /**
     * Each clickable view is held here only so unbind can remove its listener; these references
     * are never read anywhere else.
     */
    private View viewTitleBack;
    private View viewTitleEdit;
    private View viewTitleShare;
    private View viewTitleJubao;
    private View viewChatNoAnchor;
    private View viewUserSubscribe;
    private View viewChatTv;
    private View viewDynamicPublishContent;
    private View viewDynamicPublish;

    @UiThread
    public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // window, not just the content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalHomePageActivity_ViewBinding(final PersonalHomePageActivity target, View source) {
        this.target = target;

        // Optional lookups do not throw when the layout lacks the id, so mHeaderView and
        // personTitleLy may be left null and callers must check them.
        target.mHeaderView = Utils.findOptionalViewAsType(source, R.id.header_view, "field 'mHeaderView'", PersonalHomeHeaderView.class);
        target.personTitleLy = Utils.findOptionalViewAsType(source, R.id.person_title_ly, "field 'personTitleLy'", RelativeLayout.class);
        View view;
        // findRequiredView throws if the id is absent; the description text names both the field
        // and the method so that error message says what needed the view.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'mTitleBackIv' and method 'onClick'");
        // castView checks that the found view really is an ImageView and fails with the same field
        // name if it is not.
        target.mTitleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'mTitleBackIv'", ImageView.class);
        viewTitleBack = view;
        // The debouncing listener drops a click that arrives while another debounced click is
        // still being handled, so quick double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same onClick, so the activity has
                // to tell the views apart by p0's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_edit_iv, "field 'mTitleEditIv' and method 'onClick'");
        target.mTitleEditIv = Utils.castView(view, R.id.title_edit_iv, "field 'mTitleEditIv'", ImageView.class);
        viewTitleEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_jubao_iv, "field 'mTitleJuBaoIv' and method 'onClick'");
        target.mTitleJuBaoIv = Utils.castView(view, R.id.title_jubao_iv, "field 'mTitleJuBaoIv'", ImageView.class);
        viewTitleJubao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_share_iv, "field 'mTitleShareIv' and method 'onClick'");
        target.mTitleShareIv = Utils.castView(view, R.id.title_share_iv, "field 'mTitleShareIv'", ImageView.class);
        viewTitleShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views bound without a click handler only need to exist and have the right type; no
        // listener or private reference is kept for them.
        target.mActionBottomLy = Utils.findRequiredViewAsType(source, R.id.action_bottom_ly, "field 'mActionBottomLy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_chat_no_anchor, "field 'mTxtChatNoAnchar' and method 'onClick'");
        target.mTxtChatNoAnchar = Utils.castView(view, R.id.txt_chat_no_anchor, "field 'mTxtChatNoAnchar'", TextView.class);
        viewChatNoAnchor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLLChatNoAnchor = Utils.findRequiredViewAsType(source, R.id.ll_chat_no_anchor, "field 'mLLChatNoAnchor'", LinearLayout.class);
        target.mRLChatAnchor = Utils.findRequiredViewAsType(source, R.id.rl_chat_anchor, "field 'mRLChatAnchor'", RelativeLayout.class);
        target.mViewPagerTab = Utils.findRequiredViewAsType(source, R.id.view_pager_tab, "field 'mViewPagerTab'", ViewPager.class);
        target.mSlidingTabLayoutTab = Utils.findRequiredViewAsType(source, R.id.sliding_tag_layout, "field 'mSlidingTabLayoutTab'", SlidingTabLayout.class);
        target.mCLLiveRoom = Utils.findRequiredViewAsType(source, R.id.cl_live_room, "field 'mCLLiveRoom'", ConstraintLayout.class);
        target.mCLChatRoom = Utils.findRequiredViewAsType(source, R.id.cl_chat_room, "field 'mCLChatRoom'", ConstraintLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_dynamic_publish_content, "field 'mLLDynameicPublicshContent' and method 'onClick'");
        target.mLLDynameicPublicshContent = Utils.castView(view, R.id.ll_dynamic_publish_content, "field 'mLLDynameicPublicshContent'", LinearLayout.class);
        viewDynamicPublishContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLLMenuTab = Utils.findRequiredViewAsType(source, R.id.ll_menu_tab, "field 'mLLMenuTab'", LinearLayout.class);
        target.mLLLiveAdvance = Utils.findRequiredViewAsType(source, R.id.ll_live_advance, "field 'mLLLiveAdvance'", LinearLayout.class);
        target.mTxtAdvanceTitle = Utils.findRequiredViewAsType(source, R.id.txt_live_advance, "field 'mTxtAdvanceTitle'", TextView.class);
        target.mTxtAdvanceTime = Utils.findRequiredViewAsType(source, R.id.txt_advance_time, "field 'mTxtAdvanceTime'", TextView.class);
        target.mTxtCountTime = Utils.findRequiredViewAsType(source, R.id.txt_count_down_view, "field 'mTxtCountTime'", CountdownView.class);
        // chat_tv is wanted only for its click, so no field on the activity receives it and the
        // description mentions just the method.
        view = Utils.findRequiredView(source, R.id.chat_tv, "method 'onClick'");
        viewChatTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Like chat_tv, the subscribe view gets a click listener but no activity field.
        view = Utils.findRequiredView(source, R.id.txt_user_subscribe, "method 'onClick'");
        viewUserSubscribe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dynamic_publish, "method 'onClick'");
        viewDynamicPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing the field, so the rest of unbind can still
        // reach the activity.
        PersonalHomePageActivity target = this.target;
        // A second unbind, or one after clearing, fails here instead of calling setOnClickListener
        // on views already set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as spent even if a later step throws.
        this.target = null;

        // Nulls every field the constructor set on the activity, including the two optional ones,
        // so the activity no longer holds views after unbinding.
        target.mHeaderView = null;
        target.personTitleLy = null;
        target.mTitleBackIv = null;
        target.mTitleEditIv = null;
        target.mTitleJuBaoIv = null;
        target.mTitleShareIv = null;
        target.mActionBottomLy = null;
        target.mTxtChatNoAnchar = null;
        target.mLLChatNoAnchor = null;
        target.mRLChatAnchor = null;
        target.mViewPagerTab = null;
        target.mSlidingTabLayoutTab = null;
        target.mCLLiveRoom = null;
        target.mCLChatRoom = null;
        target.mAppBarLayout = null;
        target.mToolBar = null;
        target.mTxtTitle = null;
        target.mLLDynameicPublicshContent = null;
        target.mLLMenuTab = null;
        target.mLLLiveAdvance = null;
        target.mTxtAdvanceTitle = null;
        target.mTxtAdvanceTime = null;
        target.mTxtCountTime = null;

        // Removing each listener drops the anonymous class that captured target, so the views stop
        // referencing the activity; the private field is then cleared too.
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
        viewTitleEdit.setOnClickListener(null);
        viewTitleEdit = null;
        viewTitleJubao.setOnClickListener(null);
        viewTitleJubao = null;
        viewTitleShare.setOnClickListener(null);
        viewTitleShare = null;
        viewChatNoAnchor.setOnClickListener(null);
        viewChatNoAnchor = null;
        viewDynamicPublishContent.setOnClickListener(null);
        viewDynamicPublishContent = null;
        viewChatTv.setOnClickListener(null);
        viewChatTv = null;
        viewUserSubscribe.setOnClickListener(null);
        viewUserSubscribe = null;
        viewDynamicPublish.setOnClickListener(null);
        viewDynamicPublish = null;
    }
}
