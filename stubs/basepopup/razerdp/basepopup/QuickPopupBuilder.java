// Stand-in for the BasePopup library (razerdp.basepopup), written from the app's calls.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/** Builds a QuickPopup from a layout id and a QuickPopupConfig. */
public class QuickPopupBuilder {
    /**
     * Only a context, a layout id and a config are kept here, while the library's builder also
     * takes a width and a height for the popup.
     */
    private final Context context;
    private int layoutId;
    private QuickPopupConfig config = new QuickPopupConfig();

    private QuickPopupBuilder(Context context) {
        this.context = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public static QuickPopupBuilder with(Fragment fragment) {
        return new QuickPopupBuilder(fragment.getActivity());
    }

    public QuickPopupBuilder contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        this.config = config;
        return this;
    }

    public QuickPopup build() {
        return new QuickPopup(context, layoutId, config);
    }

    public QuickPopup show() {
        QuickPopup popup = build();
        popup.showPopupWindow();
        return popup;
    }

    public QuickPopup show(View anchor) {
        QuickPopup popup = build();
        popup.showPopupWindow(anchor);
        return popup;
    }
}
