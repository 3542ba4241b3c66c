/*
 * Binds the views of an inflated game-tab layout onto fields of a HomeGameTabFragment, wires their
 * click handlers, and undoes both on unbind. The constructor looks up every view in source and
 * casts it to the field's type. For the ten clickable views it also attaches a listener object
 * built from this binding and the fragment. Those ten views are kept in private fields because
 * unbind needs them to remove the listeners after the fragment's own fields are nulled. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.cybetra.yami.ui.community.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.community.widget.GameMiniTopBannerItem;

public class HomeGameTabFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which uses its null value to detect a
     * second call.
     */
    private HomeGameTabFragment target;
    /**
     * These references exist only so unbind can clear listeners; for the six create-room and room
     * views the binding sets no fragment field, so it is their only holder here.
     */
    private View gameDrawMiniView;
    private View gameHiderMiniView;
    private View gameWolfMiniView;
    private View gameGuessMiniView;
    private View ivCreateRoomView;
    private View tvCreateRoomView;
    private View ivCreateRoomMiniView;
    private View tvCreateRoomMiniView;
    private View clRoomView;
    private View clMyRoomView;

    @UiThread
    public HomeGameTabFragment_ViewBinding(final HomeGameTabFragment target, View source) {
        this.target = target;

        // Each findRequired lookup throws when source lacks the id and puts the quoted description
        // in the message, so a layout missing any of these views fails here instead of leaving a
        // null field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131299436, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mGameBannerContain = Utils.findRequiredViewAsType(source, R.id.cl_game_banner_contain, "field 'mGameBannerContain'", ConstraintLayout.class);
        target.llGameBannerMini = Utils.findRequiredViewAsType(source, R.id.ll_game_banner_mini, "field 'llGameBannerMini'", ViewGroup.class);
        // Reused for each clickable view: found once as a plain View, cast for the typed field
        // where there is one, stored for unbind, then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.game_draw_mini, "field 'gameDrawMini' and method 'onClick'");
        // The cast is applied to the same View instance that receives the listener, so the
        // fragment field and the click source are one object.
        target.gameDrawMini = Utils.castView(view, R.id.game_draw_mini, "field 'gameDrawMini'", GameMiniTopBannerItem.class);
        gameDrawMiniView = view;
        view.setOnClickListener(new HomeGameDrawMiniClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.game_hider_mini, "field 'gameHiderMini' and method 'onClick'");
        target.gameHiderMini = Utils.castView(view, R.id.game_hider_mini, "field 'gameHiderMini'", GameMiniTopBannerItem.class);
        gameHiderMiniView = view;
        view.setOnClickListener(new HomeGameHiderMiniClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.game_wolf_mini, "field 'gameWolfMini' and method 'onClick'");
        target.gameWolfMini = Utils.castView(view, R.id.game_wolf_mini, "field 'gameWolfMini'", GameMiniTopBannerItem.class);
        gameWolfMiniView = view;
        view.setOnClickListener(new HomeGameWolfMiniClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.game_guess_mini, "field 'gameGuessMini' and method 'onClick'");
        target.gameGuessMini = Utils.castView(view, R.id.game_guess_mini, "field 'gameGuessMini'", GameMiniTopBannerItem.class);
        gameGuessMiniView = view;
        view.setOnClickListener(new HomeGameGuessMiniClickListener(this, target));
        target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
        // viewRoom and viewMyRoom are bound as plain Views, so no type check is made for them.
        target.viewRoom = Utils.findRequiredView(source, R.id.view_room, "field 'viewRoom'");
        target.tvMyRoom = Utils.findRequiredViewAsType(source, R.id.tv_my_room, "field 'tvMyRoom'", TextView.class);
        target.viewMyRoom = Utils.findRequiredView(source, R.id.view_my_room, "field 'viewMyRoom'");
        target.slidingTagLayout = Utils.findRequiredViewAsType(source, 2131299431, "field 'slidingTagLayout'", SlidingTabLayout.class);
        target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPagerTab'", ViewPager.class);
        // From here on the views are looked up only to receive listeners; the description names no
        // field and the fragment gets no reference.
        view = Utils.findRequiredView(source, R.id.iv_create_room, "method 'onClick'");
        ivCreateRoomView = view;
        view.setOnClickListener(new HomeGameCreateRoomIconClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_create_room, "method 'onClick'");
        tvCreateRoomView = view;
        view.setOnClickListener(new HomeGameCreateRoomTextClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_create_room_mini, "method 'onClick'");
        ivCreateRoomMiniView = view;
        view.setOnClickListener(new HomeGameCreateRoomMiniIconClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_create_room_mini, "method 'onClick'");
        tvCreateRoomMiniView = view;
        view.setOnClickListener(new HomeGameCreateRoomMiniTextClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.cl_room, "method 'onClick'");
        clRoomView = view;
        view.setOnClickListener(new HomeGameRoomClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.cl_my_room, "method 'onClick'");
        clMyRoomView = view;
        view.setOnClickListener(new HomeGameMyRoomClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeGameTabFragment target = this.target;
        // A second unbind on the same instance fails here, because the first one already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references into the view hierarchy; fragment
        // code touching them afterwards sees null.
        target.mRefreshLayout = null;
        target.mAppBarLayout = null;
        target.mGameBannerContain = null;
        target.llGameBannerMini = null;
        target.gameDrawMini = null;
        target.gameHiderMini = null;
        target.gameWolfMini = null;
        target.gameGuessMini = null;
        target.tvRoom = null;
        target.viewRoom = null;
        target.tvMyRoom = null;
        target.viewMyRoom = null;
        target.slidingTagLayout = null;
        target.viewPagerTab = null;

        // Each listener object was built with this binding and the fragment, so removing it stops
        // the view from keeping both reachable; the stored view reference is dropped next.
        gameDrawMiniView.setOnClickListener(null);
        gameDrawMiniView = null;
        gameHiderMiniView.setOnClickListener(null);
        gameHiderMiniView = null;
        gameWolfMiniView.setOnClickListener(null);
        gameWolfMiniView = null;
        gameGuessMiniView.setOnClickListener(null);
        gameGuessMiniView = null;
        ivCreateRoomView.setOnClickListener(null);
        ivCreateRoomView = null;
        tvCreateRoomView.setOnClickListener(null);
        tvCreateRoomView = null;
        ivCreateRoomMiniView.setOnClickListener(null);
        ivCreateRoomMiniView = null;
        tvCreateRoomMiniView.setOnClickListener(null);
        tvCreateRoomMiniView = null;
        clRoomView.setOnClickListener(null);
        clRoomView = null;
        clMyRoomView.setOnClickListener(null);
        clMyRoomView = null;
    }
}
