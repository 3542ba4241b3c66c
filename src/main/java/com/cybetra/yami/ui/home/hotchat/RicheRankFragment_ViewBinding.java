/*
 * Binds RicheRankFragment's refresh layout, list and help icon, and attaches click listeners to
 * the help and back icons. Both clicked views are also kept in private fields so unbind can detach
 * their listeners after the fragment's fields are nulled. unbind may be called only once.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public final class RicheRankFragment_ViewBinding implements Unbinder {
    private RicheRankFragment target;

    private View ivHelpView;

    private View ivBackView;

    @UiThread
    public RicheRankFragment_ViewBinding(final RicheRankFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, 2131299251, "field 'recyclerView'", RecyclerView.class);
        // The help icon is both stored on the fragment and clickable, so one lookup serves both
        // uses.
        View view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onViewClick'");
        target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class); ivHelpView = view;
        view.setOnClickListener(new AdornClickListener(this, target));
        // The back icon is never stored on the fragment; the private ivBackView field is its only
        // handle here.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'"); ivBackView = view;
        view.setOnClickListener(new BackClickListener(this, target));


    }

    @Override
    public void unbind() {
        RicheRankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        // Listeners are removed from the kept views so those views no longer reference the
        // fragment.
        target.ivHelp = null; ivHelpView.setOnClickListener(null);
        ivHelpView = null; ivBackView.setOnClickListener(null);
        ivBackView = null;

    }
}
