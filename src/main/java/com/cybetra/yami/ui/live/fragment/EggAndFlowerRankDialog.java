/*
 * Builds its whole view in code: a two-tab bar above a FrameLayout that holds a GameRankFragment
 * as a child fragment. The egg-or-flower choice travels in the arguments under rank_is_egg, so it
 * survives re-creation. Each tab tap replaces the child with a new fragment for that day. The
 * window's size and place are set in onStart.
 */
package com.cybetra.yami.ui.live.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.user.fragment.GameRankFragment;

/**
 * The ranking of a room game (smash the eggs or water the flower) in a bottom dialog, with a tab
 * for today's and one for yesterday's list.
 */
public class EggAndFlowerRankDialog extends DialogFragment {

    /**
     * show uses this tag both to look up and to add the dialog.
     */
    private static final String TAG = "TAG_EGG_AND_FLOWER_RANK_DIALOG";

    /**
     * Filled in onCreateView; select reads both, so it must not run before the view exists.
     */
    private final TextView[] tabs = new TextView[2];
    /**
     * Generated on each view creation, so the id is unique in the hierarchy; every child
     * transaction targets it.
     */
    private int containerId;
    private boolean isEgg;

    /** Shows nothing without a manager, or while the dialog is already showing. */
    public static void show(FragmentManager manager, boolean isEgg) {
        if (manager == null) {
            return;
        }
        androidx.fragment.app.Fragment shown = manager.findFragmentByTag(TAG);
        if (shown != null && shown.isVisible()) {
            return;
        }
        Bundle args = new Bundle();
        args.putBoolean("rank_is_egg", isEgg);
        EggAndFlowerRankDialog dialog = new EggAndFlowerRankDialog();
        dialog.setArguments(args);
        dialog.show(manager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments fall back to false, the flower ranking.
        isEgg = getArguments() != null && getArguments().getBoolean("rank_is_egg");
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(inflater.getContext());
        String[] names = {"今日榜", "昨日榜"};
        for (int i = 0; i < 2; i++) {
            // A final copy per pass, since the loop's i cannot be captured by the lambda; index 0
            // is today.
            final boolean today = i == 0;
            tabs[i] = new TextView(inflater.getContext());
            tabs[i].setText(names[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(0, DensityUtils.dp2px(12), 0, DensityUtils.dp2px(12));
            tabs[i].setOnClickListener(v -> select(today));
            // Width 0 with weight 1 splits the bar evenly between the two tabs.
            bar.addView(tabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        FrameLayout content = new FrameLayout(inflater.getContext());
        containerId = View.generateViewId();
        content.setId(containerId);
        // Height 0 with weight 1 lets the content fill the height left under the bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so tabs and the container are ready; the dialog opens on
        // today's list.
        select(true);
    }

    private void select(boolean today) {
        tabs[0].setTextColor(today ? Color.BLACK : Color.GRAY);
        tabs[1].setTextColor(today ? Color.GRAY : Color.BLACK);
        // replace drops the previous child. commitAllowingStateLoss keeps a tap made after the
        // state is saved from throwing, though that change may be lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(containerId, GameRankFragment.Companion.newInstance(isEgg, today))
                .commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            // Full width and 64% of screen height, truncated: a 2000 px screen gives 1280 px.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getScreenHeight(getContext()) * 0.64));
        }
    }
}
