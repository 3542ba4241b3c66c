/*
 * Shows the hint for the friends-game phase control and keeps a step counter that cycles from 1 to
 * 4. setStep wraps any value above 4 back to 1. It shows "下一阶段" below the last step and "下一轮" on
 * step 4, with the same icon in both cases.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetra.yami.R;

public class CRStepView extends FrameLayout {
    @BindView(R.id.tv_phase_hint)
    TextView tvPhaseHint;
    @BindView(R.id.iv_phase_hint)
    ImageView ivPhaseHint;
    @BindView(R.id.llPhase)
    LinearLayout llPhase;

    private final Context context;
    private final View rootView;

    private final int maxStep = 4;
    private int step = 1;

    public CRStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_cr_friends_step, this);
        ButterKnife.bind(this, rootView);
    }

    public int getStep() {
        return step;
    }

    /**
     * On step 4 this calls setStep(5), which wraps the counter back to 1.
     */
    public void nextStep() {
        setStep(step+1);
    }

    public void setStep(int step) {
        // Only values above maxStep wrap; 0 or a negative value is stored as given.
        if (step > maxStep) {
            this.step = 1;
        } else {
            this.step = step;
        }
        if (this.step < maxStep) {
            tvPhaseHint.setText("下一阶段");
            ivPhaseHint.setImageResource(R.mipmap.icon_cr_friends_next_game);
        } else {
            tvPhaseHint.setText("下一轮");
            ivPhaseHint.setImageResource(R.mipmap.icon_cr_friends_next_game);
        }
    }
}
