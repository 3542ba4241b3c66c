/*
 * Builds a two-page ViewPager of ExchangeReceiverListFragment lists, follows first and fans
 * second, with the tab labels switching pages. Both pages report a pick back to this dialog, which
 * forwards it to the listener set by the caller and then dismisses itself.
 */
package com.cybetra.yami.ui.user.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.CommonFragmentListPagerAdapter;
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;
import com.cybetra.yami.ui.user.fragment.ExchangeReceiverListFragment;

import java.util.Arrays;

/**
 * Picks whom a dress-up product goes to: the people one follows or one's fans, each list an
 * ExchangeReceiverListFragment; the pick goes to the listener and closes the dialog.
 */
public class ExchangeGiftReceiverListDialog extends DialogFragment implements ExchangeReceiverListFragment.ReceiverSelectListener {

    /**
     * Set by the caller before showing; it may stay null, in which case a pick only closes the
     * dialog.
     */
    private ExchangeReceiverListFragment.ReceiverSelectListener receiverSelectListener;

    public void setReceiverSelectListener(ExchangeReceiverListFragment.ReceiverSelectListener listener) {
        receiverSelectListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exchange_receiver_user, container, false);
        // Both pages are created anew on every onCreateView and report to this dialog rather than
        // straight to the outer listener.
        ExchangeReceiverListFragment follows = ExchangeReceiverListFragment.newInstance(ExchangeReceiverListFragment.FOLLOW_TYPE);
        ExchangeReceiverListFragment fans = ExchangeReceiverListFragment.newInstance(ExchangeReceiverListFragment.FANS_TYPE);
        follows.setReceiverSelectListener(this);
        fans.setReceiverSelectListener(this);
        ViewPager pager = view.findViewById(R.id.vp_receiver);
        // Page 0 is follows and page 1 is fans; the tab clicks below rely on this order, and the
        // child fragment manager keeps the pages owned by the dialog.
        pager.setAdapter(new CommonFragmentListPagerAdapter(getChildFragmentManager(), Arrays.asList(follows, fans)));
        view.findViewById(R.id.tv_tab_follow).setOnClickListener(v -> pager.setCurrentItem(0));
        view.findViewById(R.id.tv_tab_fans).setOnClickListener(v -> pager.setCurrentItem(1));
        return view;
    }

    @Override
    public void onReceiverSelected(AttentionAndFansBean receiver) {
        if (receiverSelectListener != null) {
            receiverSelectListener.onReceiverSelected(receiver);
        }
        // Dismisses even when no listener is set; state loss is allowed so a pick made after the
        // host saved its state still closes the dialog.
        dismissAllowingStateLoss();
    }
}
