/*
 * Builds its whole view in code: a vertical RecyclerView filled by HomeNearUserListAdapter, with
 * no layout file and no presenter.
 */
package com.cybetra.yami.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.ui.home.adapter.HomeNearUserListAdapter;

/**
 * The home page's nearby-users tab, there when the chat-up settings open it: the users in a list.
 */
public class HomeNearUserListFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is the root view itself. The list, its layout manager and its adapter all take
        // the inflater's context.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new HomeNearUserListAdapter(inflater.getContext()));
        return list;
    }
}
