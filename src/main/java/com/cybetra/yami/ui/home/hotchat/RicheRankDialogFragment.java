/*
 * Hosts RicheRankFragment as a child inside a bottom dialog two thirds of the screen tall. It acts
 * as that fragment's delegate, so the ranking's back button closes the dialog and its watch button
 * enters a room.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cybetra.yami.R;
import com.cybetra.yami.mvp.home.navigator.RoomNavigator;

/**
 * The richest-gift ranking in a bottom dialog: back closes it, watch enters the record's room.
 */
public class RicheRankDialogFragment extends DialogFragment implements RicheRankFragment.Delegate {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is created, so that it takes effect.
        setStyle(STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A bare container with a fixed id is enough, because the child transaction below finds it
        // by that id.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.riche_rank_container);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RicheRankFragment fragment = new RicheRankFragment();
        fragment.setMDelegate(this);
        // Allowing state loss keeps a commit made after the state is saved from throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.riche_rank_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            // The window is sized in onStart, once the dialog exists: full width and two thirds of
            // the display height, for example 2400 px gives 1600 px.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels * 2 / 3);
        }
    }

    @Override
    public void onWatchClick(@Nullable GiftRankItemBean bean) {
        // Entering a room needs an activity, so a click after the dialog is detached does nothing.
        // The bean is passed on even when it is null.
        if (getActivity() != null) {
            RoomNavigator.enterRoom(getActivity(), bean, true);
        }
    }

    @Override
    public void onBackClick() {
        dismissAllowingStateLoss();
    }
}
