/*
 * Shows a centred dialog that lists the gifts won in the egg game. newInstance stores a
 * BreakEggBean in the arguments under "bean". onCreateView reads it back and fills a vertical
 * RecyclerView through EggGameAwardAdapter. onStart fixes the window at 290×340 dp with no
 * background dimming.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.chatroom.model.BreakEggBean;
import com.cybetra.yami.ui.chatroom.view.adapter.EggGameAwardAdapter;

public class EggGameAwardFragment extends DialogFragment {

    private EggGameAwardAdapter awardAdapter;
    private RecyclerView awardRecyclerView;

    /**
     * Passing the bean through the arguments bundle, not a field, lets it be read again if the
     * fragment is recreated from saved state.
     */
    public static EggGameAwardFragment newInstance(BreakEggBean bean) {
        EggGameAwardFragment fragment = new EggGameAwardFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_egg_game_award_fragment, container, false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setWindowAnimations(R.style.picker_view_scale_anim);

        awardRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            BreakEggBean bean = (BreakEggBean) bundle.getSerializable("bean");
            // If the bean or its gift list is null, no layout manager or adapter is set, and the
            // list stays empty.
            if (bean != null && bean.getGifts() != null) {
                awardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                awardAdapter = new EggGameAwardAdapter(getContext(), bean.getGifts());
                awardRecyclerView.setAdapter(awardAdapter);
            }
        }

        view.findViewById(R.id.img_close).setOnClickListener(v -> onCloseClicked(v));
        return view;
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dimAmount of 0 leaves the screen behind the dialog undimmed.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        // Converts 290 dp and 340 dp to pixels for the current screen density before sizing the
        // window.
        getDialog().getWindow().setLayout(DensityUtils.dp2px(getContext(), 290f), DensityUtils.dp2px(getContext(), 340f));
    }
}
