/*
 * Butter Knife binding for CreateGameRoomDialog. The constructor looks up the eight game views in
 * the inflated layout and gives each a debouncing listener that forwards the click to
 * target.onViewClicked. unbind removes those listeners and drops every reference. The eight view
 * fields exist only so unbind can reach the same views again.
 */
package com.cybetra.yami.ui.home.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class CreateGameRoomDialog_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses it to detect a second call.
     */
    private CreateGameRoomDialog target;

    private View viewDraw;
    private View viewHider;
    private View viewWolf;
    private View viewGuess;
    private View viewBomb;
    private View viewBilliards;
    private View viewFiveChess;
    private View viewSing;

    /**
     * Runs on the main thread, since it sets listeners on views.
     */
    @UiThread
    public CreateGameRoomDialog_ViewBinding(final CreateGameRoomDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.v_draw, "method 'onViewClicked'");
        viewDraw = view;
        // Every listener passes the clicked view itself, so onViewClicked tells the games apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_hider, "method 'onViewClicked'");
        viewHider = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_wolf, "method 'onViewClicked'");
        viewWolf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_guess, "method 'onViewClicked'");
        viewGuess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_bomb, "method 'onViewClicked'");
        viewBomb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_billiards, "method 'onViewClicked'");
        viewBilliards = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_fivechess, "method 'onViewClicked'");
        viewFiveChess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last binding. Adding a game means a new id here, a new field, a new line in unbind and a
        // new case in onViewClicked.
        view = Utils.findRequiredView(source, R.id.v_sing, "method 'onViewClicked'");
        viewSing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind fails fast instead of touching views that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing each listener stops clicks from reaching a dialog that is being torn down, and
        // nulling the field lets the view be collected.
        viewDraw.setOnClickListener(null);
        viewDraw = null;
        viewHider.setOnClickListener(null);
        viewHider = null;
        viewWolf.setOnClickListener(null);
        viewWolf = null;
        viewGuess.setOnClickListener(null);
        viewGuess = null;
        viewBomb.setOnClickListener(null);
        viewBomb = null;
        viewBilliards.setOnClickListener(null);
        viewBilliards = null;
        viewFiveChess.setOnClickListener(null);
        viewFiveChess = null;
        viewSing.setOnClickListener(null);
        viewSing = null;
    }
}
