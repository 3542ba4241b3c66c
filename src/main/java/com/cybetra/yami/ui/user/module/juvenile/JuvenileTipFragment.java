/*
 * Popup that tells the user about juvenile protection and offers two actions. Its content view is
 * inflated from a layout when the popup base class asks for it. The set button closes the popup
 * and opens the password-setting screen, and the know button only closes it.
 */
package com.cybetra.yami.ui.user.module.juvenile;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.view.adapter.EggGameAwardAdapter;

import razerdp.basepopup.BasePopupWindow;

public class JuvenileTipFragment extends BasePopupWindow {

    /**
     * Kept so the set button can start the password-setting screen.
     */
    private Context context;
    private EggGameAwardAdapter adapter;
    private RecyclerView recyclerView;

    public JuvenileTipFragment(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.view_juvenile_tip_fragment);
        view.findViewById(R.id.tv_set_juvenile).setOnClickListener(v -> onSetClick(v));
        view.findViewById(R.id.tv_know).setOnClickListener(v -> onKnowClick(v));
        return view;
    }

    private void onSetClick(View v) {
        // Dismisses first so the popup is not left showing behind the new screen.
        dismiss();
        context.startActivity(new Intent(context, JuvenileProtectionPwdActivity.class));
    }

    private void onKnowClick(View v) {
        dismiss();
    }
}
