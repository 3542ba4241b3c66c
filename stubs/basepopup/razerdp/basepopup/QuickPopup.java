// Stand-in for the BasePopup library (razerdp.basepopup), written from the app's calls.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;

/** A BasePopupWindow made from a layout id and a QuickPopupConfig, without a subclass. */
public class QuickPopup extends BasePopupWindow {
    private static int pendingLayoutId;

    QuickPopup(Context context, int layoutId, QuickPopupConfig config) {
        super(remember(context, layoutId));
        setPopupGravity(config.gravity);
        setShowAnimation(config.showAnimation);
        setDismissAnimation(config.dismissAnimation);
        setOutSideDismiss(config.outSideDismiss);
        for (int i = 0; i < config.clicks.size(); i++) {
            int id = config.clicks.keyAt(i);
            View view = findViewById(id);
            if (view == null) continue;
            View.OnClickListener listener = config.clicks.valueAt(i);
            boolean dismiss = Boolean.TRUE.equals(config.dismissOnClick.get(id));
            view.setOnClickListener(v -> {
                if (listener != null) listener.onClick(v);
                if (dismiss) dismiss();
            });
        }
    }

    private static Context remember(Context context, int layoutId) {
        pendingLayoutId = layoutId;
        return context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(pendingLayoutId);
    }
}
