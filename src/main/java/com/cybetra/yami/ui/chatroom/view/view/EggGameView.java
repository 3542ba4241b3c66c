/*
 * Shows a clickable egg-game icon in a live or party room only when the room's jump status allows
 * it, and opens the game dialog on click. show stores the room type and FragmentManager, picks a
 * room label for type 1 or 2, creates a RoomJumpPresenter on first use and asks it to check the
 * status. The presenter answers through showJumpStatus, which tells the listener and sets
 * visibility. show also installs the click handler, so clicks only arrive after show has supplied
 * the FragmentManager that showFragment uses; release ends the presenter and a later show creates
 * a new one.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.content.Context;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.contract.JumpStatusContract;
import com.cybetra.yami.ui.chatroom.model.JumpStatusBean;
import com.cybetra.yami.ui.chatroom.presenter.RoomJumpPresenter;
import com.cybetra.yami.ui.chatroom.view.fragment.EggGameFragment;
import com.cybetra.yami.ui.user.activity.LoginActivity;

public class EggGameView extends RelativeLayout implements JumpStatusContract.JumpStatusView {

    /**
     * Stays empty unless show gets room type 1 or 2; other types keep the previous label.
     */
    private String roomName = "";

    private Context context;


    private RoomJumpPresenter presenter;

    private JumpStatusListener listener;

    String roomId;

    int roomType;

    private String sourcePage;

    private FragmentManager fragmentManager;

    public EggGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_egg_game, this);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void show(String roomId, int roomType, String sourcePage, FragmentManager fragmentManager) {
        this.roomType = roomType;
        this.fragmentManager = fragmentManager;
        if (roomType == 1) {
            roomName = "直播间";
        } else if (roomType == 2) {
            roomName = "聊天室";
        }
        if (presenter == null) {
            presenter = new RoomJumpPresenter(this);
        }
        // The type is sent as text, e.g. 2 becomes "2"; the roomId and sourcePage passed here are
        // the arguments, not the fields.
        presenter.checkJumpStatus(roomId, roomType + "", roomName, sourcePage, "");
        this.setOnClickListener(v -> onEggClicked(roomType, v));
    }

    private void onEggClicked(int roomType, View v) {
        // Repeated taps caught by isQuickClick are ignored before any tracking or navigation.
        if (CommonUtils.isQuickClick()) return;
        // Tracking uses the stored room type: 1 reports the live-room event and page, any other
        // value the party-room ones, with the roomId field as room_id.
        if (this.roomType == 1) {
            StatisticsUtils.trackClickWithPages("live_room_smash_eggs_click", "砸蛋小图标点击", sourcePage, "live_room_page", NSMap.create().put("room_id", roomId + "").get());
        } else {
            StatisticsUtils.trackClickWithPages("party_room_smash_eggs_click", "砸蛋小图标点击", sourcePage, "party_room_page", NSMap.create().put("room_id", roomId + "").get());
        }
        // Signed-out users are sent to login instead of the game dialog.
        if (UserSession.isLoggedIn()) {
            showFragment(EggGameFragment.newInstance(roomType, roomName, sourcePage), "EggGameFragment");
        } else {
            LoginActivity.startLogin(context);
        }
    }

    public void release() {
        if (presenter != null) {
            presenter.onViewDestroyed();
        }
        presenter = null;
    }

    @Override
    public void showDialog(String message, String url) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showJumpStatus(JumpStatusBean statusBean) {
        if (listener != null) listener.onJumpStatus(statusBean);
        // Only status 1 shows the icon; a null bean or any other status hides it with GONE, so it
        // takes no layout space.
        if (statusBean != null && statusBean.getStatus() == 1) this.setVisibility(VISIBLE);
        else this.setVisibility(GONE);
    }

    @Override
    public void dismissLoading() {

    }

    public interface JumpStatusListener {
        void onJumpStatus(JumpStatusBean statusBean);
    }

    public void showFragment(DialogFragment fragment, String tag) {
        // Removing an older fragment with the same tag in this transaction keeps one game dialog
        // at a time; show commits the transaction, which is skipped if this fragment instance is
        // already added.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        if (!fragment.isAdded())
            fragment.show(ft, tag);
    }

    @Override
    public String getSourcePage() {
        return sourcePage;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public void setListener(JumpStatusListener listener) {
        this.listener = listener;
    }
}
