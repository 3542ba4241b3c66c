/*
 * Message dialog with an optional title and up to three text buttons, configured through Builder
 * and assembled in one pass by the private constructor. Builder only stores texts, listeners and
 * resource ids, using 0 (or -1 for the dim amount) to mean not set. The constructor creates a
 * platform Dialog with dialog_prompt_layout and applies each set value to its window and views.
 * PromptDialog then forwards show, hide, dismiss and cancel to that inner Dialog. Button click
 * handlers keep reading the builder at click time, so the builder stays referenced for as long as
 * the dialog lives.
 */
package com.cybetra.yami.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.utils.DensityUtils;

public class PromptDialog implements DialogInterface {

    /**
     * The wrapped dialog, created in the constructor and never replaced.
     */
    private Dialog dialog;
    /**
     * Entry point; the aliases below all return a fresh Builder the same way.
     */
    public static Builder builder(Context context){
        return new Builder(context);
    }

    /** The callers' other names for {@link #builder}. */
    public static Builder newBuilder(Context context) {
        return builder(context);
    }

    public static Builder newInstance(Context context) {
        return builder(context);
    }

    public static Builder with(Context context) {
        return builder(context);
    }

    private PromptDialog(final Builder builder) {
        // A theme of 0 falls back to BaseDialogTheme.
        dialog = new Dialog(builder.context, builder.theme == 0 ? R.style.BaseDialogTheme : builder.theme);
        dialog.setContentView(R.layout.dialog_prompt_layout);
        // Builder booleans default to false, so back presses and outside taps close the dialog
        // only after setCancelable(true) and setCanceledOnTouchOutside(true).
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        // An unset title color becomes color_262626, so the title color check below always applies
        // a color.
        if(builder != null && builder.titleColorRes == 0) {
            builder.titleColorRes = R.color.color_262626;
        }
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // An unset width first becomes 85% of the screen width, but the window block at the end
        // replaces it with 77.3% whenever builder.width is 0 or less.
        if(builder.width > 0){
            attributes.width = builder.width;
        }else{
            attributes.width = (int) (DensityUtils.getScreenWidth(builder.context)*0.85f);
        }
        if(builder.height > 0){
            attributes.height = builder.height;
        }
        if(builder.windowAnimations != 0){
            dialog.getWindow().setWindowAnimations(builder.windowAnimations);
        }
        // The default of -1 skips this and keeps the theme's dim amount; 0 turns the dimming off.
        if(builder.dimAmount >= 0){
            dialog.getWindow().setDimAmount(builder.dimAmount);
        }
        // Gravity 0 means not set and gives CENTER.
        if(builder.gravity != 0){
            dialog.getWindow().setGravity(builder.gravity);
        }else{
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        ((LinearLayout)dialog.findViewById(R.id.title_ly)).setVisibility(builder.hideTitle ? View.GONE : View.VISIBLE);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_prompt_title);
        tvTitle.setText(builder.title);
        if(builder.titleColorRes != 0) tvTitle.setTextColor(builder.getContext().getResources().getColorStateList(builder.titleColorRes));
        if(builder.titleSizeRes != 0) tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getContext().getResources().getDimensionPixelSize(builder.titleSizeRes));
        final TextView messageView =  (TextView) dialog.findViewById(R.id.tv_prompt_message);
        // Plain messages are set as given; otherwise the text goes through
        // ViewUtils.setStyledText.
        if(builder.messagePlain){
            messageView.setText(builder.message);
        }else{
            ViewUtils.setStyledText(messageView, builder.message, true);
        }
        try {
            // Runs once, just before the first draw, when the message has been laid out and
            // getLineCount is known.
            messageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        messageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // A styled message that wraps to exactly two lines is left-aligned. This
                        // runs at draw time, after the gravity set further down, so in that case
                        // it overrides messageGravity.
                        if(messageView.getLineCount() == 2 && !builder.messagePlain){
                            messageView.setGravity(Gravity.LEFT);
                        }
                    } catch (Exception e) {
                    }
                    // Returning false cancels this draw pass, so the next pass uses the new
                    // gravity.
                    return false;
                }
            });
        }catch(Exception e2){}
        if(builder.messageColorRes != 0) messageView.setTextColor(builder.getContext().getResources().getColorStateList(builder.messageColorRes));
        if(builder.messageSizeRes != 0) messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getContext().getResources().getDimensionPixelSize(builder.messageSizeRes));
        // Gravity 0 means not set and centers the message.
        if(builder.messageGravity != 0){
            messageView.setGravity(builder.messageGravity);
        }else{
            messageView.setGravity(Gravity.CENTER);
        }
        // Padding is applied only when all four ids are set; if any is left at 0, the layout's own
        // padding stays. getDimension values are truncated to whole pixels.
        if(builder.paddingBottomRes != 0 && builder.paddingLeftRes != 0 && builder.paddingRightRes != 0 && builder.paddingTopRes != 0){
            messageView.setPadding((int) builder.getContext().getResources().getDimension(builder.paddingLeftRes),
                    (int) builder.getContext().getResources().getDimension(builder.paddingTopRes),
                    (int) builder.getContext().getResources().getDimension(builder.paddingRightRes),
                    (int) builder.getContext().getResources().getDimension(builder.paddingBottomRes));
        }
        final TextView btnPositive = (TextView) dialog.findViewById(R.id.btn_positive);
        // Empty or null text leaves the button as the layout defines it, with no click handler;
        // the neutral and negative buttons follow the same rule.
        if(!TextUtils.isEmpty(builder.positiveText)){
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(builder.positiveText);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the inner Dialog and BUTTON_POSITIVE. autoDismiss defaults
                    // to false, so unless setAutoDismiss(true) was called the listener has to
                    // close the dialog itself.
                    if(builder.positiveListener != null) builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    if (builder.autoDismiss)
                        dialog.dismiss();
                }
            });
            // Style ids of 0 keep the layout's size, color and background.
            if(builder.positiveSizeRes != 0) btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getContext().getResources().getDimensionPixelSize(builder.positiveSizeRes));
            if(builder.positiveColorRes != 0) btnPositive.setTextColor(builder.getContext().getResources().getColorStateList(builder.positiveColorRes));
            if(builder.positiveBackgroundRes != 0) btnPositive.setBackgroundResource(builder.positiveBackgroundRes);
        }
        final TextView btnNeutral = (TextView) dialog.findViewById(R.id.btn_neutral);
        if(!TextUtils.isEmpty(builder.neutralText)) {
            btnNeutral.setVisibility(View.VISIBLE);
            btnNeutral.setText(builder.neutralText);
            btnNeutral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(builder.neutralListener != null) builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    if (builder.autoDismiss)
                        dialog .dismiss();
                }
            });
            if(builder.neutralSizeRes != 0) btnNeutral.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getContext().getResources().getDimensionPixelSize(builder.neutralSizeRes));
            if(builder.neutralColorRes != 0) btnNeutral.setTextColor(builder.getContext().getResources().getColorStateList(builder.neutralColorRes));
            if(builder.neutralBackgroundRes != 0) btnNeutral.setBackgroundResource(builder.neutralBackgroundRes);
        }
        final TextView btnNegative = (TextView) dialog.findViewById(R.id.btn_negative);
        if(!TextUtils.isEmpty(builder.negativeText)){
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(builder.negativeText);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener and autoDismiss are read from the builder at click time, so
                    // changes made to the builder after build still apply to this dialog.
                    if(builder.negativeListener != null) builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    if (builder.autoDismiss)
                        dialog.dismiss();
                }
            });
            if(builder.negativeSizeRes != 0) btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getContext().getResources().getDimensionPixelSize(builder.negativeSizeRes));
            if(builder.negativeColorRes != 0) btnNegative.setTextColor(builder.getContext().getResources().getColorStateList(builder.negativeColorRes));
            if(builder.negativeBackgroundRes != 0) btnNegative.setBackgroundResource(builder.negativeBackgroundRes);
        }
        // Each listener is installed only when set.
        if(builder.cancelListener != null) dialog.setOnCancelListener(builder.cancelListener);
        if(builder.dismissListener != null) dialog.setOnDismissListener(builder.dismissListener);
        if(builder.showListener != null) dialog.setOnShowListener(builder.showListener);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.ly_action_btn_container);
        // The default orientation 0 is LinearLayout.HORIZONTAL, which places the buttons side by
        // side.
        layout.setOrientation(builder.orientation);
        if(builder.dividerRes != 0){
            layout.setDividerDrawable(builder.getContext().getResources().getDrawable(builder.dividerRes));
            // With SHOW_DIVIDER_MIDDLE the divider appears only between buttons, not before the
            // first or after the last.
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
        Window dialogWindow = dialog.getWindow();
        // Repeats the center default for unset gravity, and adds a scale animation when no
        // animation was set.
        if(builder.gravity == 0) dialogWindow.setGravity(Gravity.CENTER);
        if(builder.windowAnimations == 0) dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: on a 1080 px wide screen, an unset width gives (int)(0.773 × 1080) = 834 px; an
        // explicit width stays as set above.
        if(builder.width <= 0) lp.width = (int) (0.773 * ScreenUtils.getScreenWidth());
        if(builder.height <= 0) lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Writes the final width and height to the window.
        dialogWindow.setAttributes(lp);
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void cancel() {
        getDialog().cancel();
    }

    @Override
    public void dismiss() {
        getDialog().dismiss();
    }

    public boolean isShowing() {
        // Only this method checks for a null dialog; the other forwarders call it directly.
        return getDialog() != null ? getDialog().isShowing() : false;
    }

    public void show() {
        getDialog().show();
    }
    public void hide() {
        getDialog().hide();
    }
    public static final class Builder{
        /**
         * Resource id fields use 0 to mean not set, and the constructor skips them then.
         */
        @ColorRes private int titleColorRes;
        @DimenRes private int titleSizeRes;
        @ColorRes private int messageColorRes;
        @DimenRes private int messageSizeRes;
        @DimenRes private int paddingLeftRes;
        @DimenRes private int paddingRightRes;
        @DimenRes private int paddingTopRes;
        @DimenRes private int paddingBottomRes;
        private boolean messagePlain;
        private int messageGravity;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence neutralText;
        private DialogInterface.OnClickListener neutralListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private OnCancelListener cancelListener;
        private OnDismissListener dismissListener;
        private OnShowListener showListener;
        private final Context context;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        @DimenRes private int positiveSizeRes;
        @ColorRes private int positiveColorRes;
        @DrawableRes private int positiveBackgroundRes;
        @DimenRes private int negativeSizeRes;
        @ColorRes private int negativeColorRes;
        @DrawableRes private int negativeBackgroundRes;
        @DimenRes private int neutralSizeRes;
        @ColorRes private int neutralColorRes;
        @DrawableRes private int neutralBackgroundRes;
        private int orientation;
        @DrawableRes private int dividerRes;
        private boolean autoDismiss;
        private boolean hideTitle;
        private int theme;
        private int windowAnimations;
        /**
         * -1 marks the dim amount as not set; the constructor applies only values of 0 or more.
         */
        private float dimAmount = -1f;
        private int width;
        private int height;
        private int gravity;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public  Builder setTheme(@StyleRes int theme){
            this.theme = theme;
            return this;
        }
        public Builder setMessagePlain(boolean messagePlain){
            this.messagePlain = messagePlain;
            return this;
        }
        public Builder setWindowAnimations(@StyleRes int windowAnimations){
            this.windowAnimations = windowAnimations;
            return this;
        }
        public Builder setDimAmount(float dimAmount){
            this.dimAmount = dimAmount;
            return this;
        }
        /**
         * Pixels, used as given when above 0; otherwise the constructor uses 77.3% of the screen
         * width.
         */
        public Builder setWidth(int width){
            this.width = width;
            return this;
        }
        public Builder setHeight(int height){
            this.height = height;
            return this;
        }
        /**
         * Takes a Gravity value for the window; 0 gives center.
         */
        public Builder setGravity(int gravity){
            this.gravity = gravity;
            return this;
        }
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }
        public Builder setTitle(CharSequence title, @ColorRes int colorRes) {
            this.title = title;
            this.titleColorRes = colorRes;
            return this;
        }
        public Builder setTitle(CharSequence title, @ColorRes int colorRes, @DimenRes int sizeRes) {
            this.title = title;
            this.titleColorRes = colorRes;
            this.titleSizeRes = sizeRes;
            return this;
        }

        /**
         * The string is resolved now through the builder's context, keeping any styling spans.
         */
        public Builder setTitle(@StringRes int titleId) {
            this.title = getContext().getText(titleId);
            return this;
        }
        public Builder setTitle(@StringRes int titleId, @ColorRes int colorRes) {
            this.title = getContext().getText(titleId);
            this.titleColorRes = colorRes;
            return this;
        }
        /**
         * Unlike the other resource overloads this one uses getString, which returns a plain
         * String without styling spans.
         */
        public Builder setTitle(@StringRes int titleId, @ColorRes int colorRes, @DimenRes int sizeRes) {
            this.title = getContext().getString(titleId);
            this.titleColorRes = colorRes;
            this.titleSizeRes = sizeRes;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }
        public Builder setMessage(CharSequence message, @ColorRes int colorRes) {
            this.message = message;
            this.messageColorRes = colorRes;
            return this;
        }
        public Builder setMessage(CharSequence message, @ColorRes int colorRes, @DimenRes int sizeRes) {
            this.message = message;
            this.messageColorRes = colorRes;
            this.messageSizeRes = sizeRes;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            this.message = getContext().getText(messageId);
            return this;
        }
        public Builder setMessage(@StringRes int messageId, @ColorRes int colorRes, @DimenRes int sizeRes) {
            this.message = context.getResources().getText(messageId);
            this.messageColorRes = colorRes;
            this.messageSizeRes = sizeRes;
            return this;
        }
        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        /**
         * All four must be nonzero for any padding to be applied.
         */
        public Builder setPadding(@DimenRes int left, @DimenRes int top, @DimenRes int right, @DimenRes int bottom) {
            paddingLeftRes = left;
            paddingTopRes = top;
            paddingRightRes = right;
            paddingBottomRes = bottom;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }
        public Builder setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            this.positiveText = getContext().getText(textId);
            this.positiveListener = listener;
            return this;
        }
        /**
         * Any id left at 0 keeps that attribute from the layout.
         */
        public Builder setPositiveStyle(@DimenRes int sizeRes, @ColorRes int colorRes, @DrawableRes int backgroundRes) {
            this.positiveSizeRes = sizeRes;
            this.positiveColorRes = colorRes;
            this.positiveBackgroundRes = backgroundRes;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }
        public Builder setNegativeStyle(@DimenRes int sizeRes, @ColorRes int colorRes, @DrawableRes int backgroundRes) {
            this.negativeSizeRes = sizeRes;
            this.negativeColorRes = colorRes;
            this.negativeBackgroundRes = backgroundRes;
            return this;
        }
        public Builder setNegativeButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            this.negativeText = getContext().getText(textId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }
        public Builder setNeutralButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            this.neutralText = getContext().getText(textId);
            this.neutralListener = listener;
            return this;
        }
        public Builder setNeutralStyle(@DimenRes int sizeRes, @ColorRes int colorRes, @DrawableRes int backgroundRes) {
            this.neutralSizeRes = sizeRes;
            this.neutralColorRes = colorRes;
            this.neutralBackgroundRes = backgroundRes;
            return this;
        }
        /**
         * Takes LinearLayout.HORIZONTAL or VERTICAL for the button row.
         */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }
        public Builder setDividerDrawable(@DrawableRes int dividerRes) {
            this.dividerRes = dividerRes;
            return this;
        }
        public Builder setOnCancelListener(OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }
        public Builder setOnDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }
        public Builder setOnShowListener(OnShowListener listener) {
            this.showListener = listener;
            return this;
        }
        /**
         * Default false: button clicks run their listener and leave the dialog open.
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }
        public Builder setHideTitle(boolean hideTitle) {
            this.hideTitle = hideTitle;
            return this;
        }
        /**
         * 是否能取消
         * */
        /** One button only, the positive one: a negative button set before is dropped. */
        public Builder setSingleButton(boolean singleButton) {
            // Order matters: a setNegativeButton call after this brings the negative button back,
            // and passing false changes nothing.
            if (singleButton) negativeText = null;
            return this;
        }

        /**
         * Default false: the back key does not cancel the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 是否能取消
         * */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public PromptDialog build(){
            // Each call creates a new Dialog, and every dialog built from this builder shares its
            // listeners.
            return new PromptDialog(this);
        }

        /** The callers' other names for the message, padding, button style and build setters. */
        public PromptDialog create() {
            return build();
        }

        public Builder setContent(CharSequence message, @ColorRes int colorRes, @DimenRes int sizeRes) {
            return setMessage(message, colorRes, sizeRes);
        }

        public Builder setContentGravity(int gravity) {
            return setMessageGravity(gravity);
        }

        public Builder setMessagePadding(@DimenRes int left, @DimenRes int top, @DimenRes int right, @DimenRes int bottom) {
            return setPadding(left, top, right, bottom);
        }

        public Builder setContentPadding(@DimenRes int left, @DimenRes int top, @DimenRes int right, @DimenRes int bottom) {
            return setPadding(left, top, right, bottom);
        }

        public Builder setPositiveButtonStyle(@DimenRes int sizeRes, @ColorRes int colorRes, @DrawableRes int backgroundRes) {
            return setPositiveStyle(sizeRes, colorRes, backgroundRes);
        }

        /**
         * Styles only the positive button, the same as setPositiveStyle.
         */
        public Builder setButtonStyle(@DimenRes int sizeRes, @ColorRes int colorRes, @DrawableRes int backgroundRes) {
            return setPositiveStyle(sizeRes, colorRes, backgroundRes);
        }

        public Builder setNegativeButtonStyle(@DimenRes int sizeRes, @ColorRes int colorRes, @DrawableRes int backgroundRes) {
            return setNegativeStyle(sizeRes, colorRes, backgroundRes);
        }
        public PromptDialog show(){
            // Builds a new dialog and shows it at once; keep the returned instance to dismiss it
            // later.
            PromptDialog promptDialog = build();
            promptDialog.show();
            return promptDialog;
        }
    }

}
