// Stand-in for the BasePopup library (razerdp.basepopup), written from the app's calls.
package razerdp.basepopup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup whose content view the subclass builds in onCreateContentView (called from this constructor, so
 * subclass constructors can look views up at once). Shown over the Activity at a gravity, or under an
 * anchor view, with optional show/dismiss animations.
 */
public abstract class BasePopupWindow {
    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    private final View contentView;
    private final PopupWindow window;
    private int gravity = Gravity.CENTER;
    private Animation showAnimation;
    private Animation dismissAnimation;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
        contentView = onCreateContentView();
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        window = new PopupWindow(contentView, params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            onDismiss();
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
    }

    public abstract View onCreateContentView();

    /** Inflates the popup's layout, keeping its root's width and height. */
    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    /** Called when the popup has gone. */
    public void onDismiss() {
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animator onCreateShowAnimator() {
        return null;
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BasePopupWindow setShowAnimation(Animation animation) {
        showAnimation = animation;
        return this;
    }

    public BasePopupWindow setDismissAnimation(Animation animation) {
        dismissAnimation = animation;
        return this;
    }

    /** Whether a touch outside the popup dismisses it. */
    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        window.setOutsideTouchable(dismiss);
        window.setFocusable(dismiss);
        return this;
    }

    public BasePopupWindow setBackground(int drawableRes) {
        return setBackground(context.getResources().getDrawable(drawableRes));
    }

    public BasePopupWindow setBackground(Drawable drawable) {
        window.setBackgroundDrawable(drawable);
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    private View activityRoot() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? ((Activity) c).getWindow().getDecorView() : null;
    }

    private void animateIn() {
        Animation animation = showAnimation != null ? showAnimation : onCreateShowAnimation();
        if (animation != null) contentView.startAnimation(animation);
        Animator animator = onCreateShowAnimator();
        if (animator != null) {
            animator.setTarget(contentView);
            animator.start();
        }
    }

    /** Shows the popup over the Activity it was made with, placed by the popup gravity. */
    public void showPopupWindow() {
        View root = activityRoot();
        if (root == null || isShowing()) return;
        window.showAtLocation(root, gravity, 0, 0);
        animateIn();
    }

    /** Shows the popup under the anchor view. */
    public void showPopupWindow(View anchor) {
        if (isShowing()) return;
        window.showAsDropDown(anchor);
        animateIn();
    }

    /** Shows the popup under the view with this id in the Activity it was made with. */
    public void showPopupWindow(int anchorViewResid) {
        View root = activityRoot();
        if (root != null) showPopupWindow(root.findViewById(anchorViewResid));
    }

    public void dismiss() {
        if (!isShowing()) return;
        if (dismissAnimation == null) {
            window.dismiss();
            return;
        }
        contentView.startAnimation(dismissAnimation);
        contentView.postDelayed(window::dismiss, dismissAnimation.getDuration());
    }
}
