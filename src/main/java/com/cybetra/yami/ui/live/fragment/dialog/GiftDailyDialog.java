/*
 * Shows a fixed-width dialog with a gift's name, image and count, taken from three strings that
 * newInstance stores in the fragment's arguments. onCreateView binds the views, reads those
 * arguments into fields and fills the views. The send and close buttons both just dismiss. Every
 * dismissal goes through onDialogDismissed, which runs the fragment's own dismissal and then calls
 * an optional DismissListener. Bindings made in onCreateView are released in onDestroy.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;

public class GiftDailyDialog extends DialogFragment {
    public static final String KEY_GIFT_NAME = "gift_name";
    public static final String KEY_GIFT_URL = "gift_url";
    public static final String KEY_GIFT_NUMBER = "gift_number";
    /**
     * Starts empty, but readArguments overwrites it with the argument value, which is null when
     * the key was never set.
     */
    private String giftName = "";
    private String giftUrl;
    private String giftNumber;

    private Context context;
    private Unbinder unbinder;

    @BindView(R.id.image_gift)
    ImageView mImageGift;
    @BindView(R.id.text_gift_number)
    TextView mTextGiftNumber;
    @BindView(R.id.text_send_gift)
    TextView mTextSendGift;
    @BindView(R.id.text_right_sign_name)
    TextView mTextGiftName;

    private DismissListener dismissListener;

    /**
     * The values go in a Bundle rather than in constructor fields, so they survive when the system
     * recreates the fragment; any of the three may be null.
     */
    public static GiftDailyDialog newInstance(String giftName, String giftUrl, String giftNumber) {
        GiftDailyDialog dialog = new GiftDailyDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GIFT_NAME, giftName);
        bundle.putString(KEY_GIFT_URL, giftUrl);
        bundle.putString(KEY_GIFT_NUMBER, giftNumber);
        dialog.setArguments(bundle);
        return dialog;
    }

    public interface DismissListener{
        void onDismiss();
    }

    public void setOnDismissListener(DismissListener listener){
        this.dismissListener=listener;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because the dialog window exists by then. The width is 290dp
        // converted to pixels, and the height follows the content.
        getDialog().getWindow().setLayout(DensityUtils.dp2px(290), ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().setOnDismissListener(this::onDialogDismissed);
    }

    private void onDialogDismissed(DialogInterface dialog) {
        // Setting the dialog's listener in onStart replaces the one that DialogFragment registers
        // for itself. This call keeps the fragment's normal dismissal steps before the external
        // listener runs.
        onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), null);
        context = getActivity();
        getDialog().setCanceledOnTouchOutside(true);
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        // A dialog made without newInstance has no arguments. With an empty Bundle, every field
        // becomes null, including the name's initial empty value.
        if (arguments == null) {
            arguments = new Bundle();
        }
        readArguments(arguments);
        // Overwrites the activity context taken above with the result of getContext.
        initContext();
        populateViews(view);
        return view;
    }

    protected void initContext() {
        context = getContext();
    }

    public void readArguments(Bundle args) {
        if (args != null) {
            this.giftName = args.getString(KEY_GIFT_NAME);
            this.giftUrl = args.getString(KEY_GIFT_URL);
            this.giftNumber = args.getString(KEY_GIFT_NUMBER);
        }
    }

    protected void populateViews(View view) {
        mTextGiftName.setText(giftName);
        ImageLoader.loadImage(mImageGift, giftUrl);
        // A count of "3" shows as "x3", and a null count shows as "xnull".
        mTextGiftNumber.setText(String.format("x%s", giftNumber));
    }

    protected int getLayoutId() {
        return R.layout.dialog_get_today_gift;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @OnClick(R.id.text_send_gift)
    public void onViewClicked() {
        dismiss();
    }

    @OnClick(R.id.icon_close)
    public void onCloseViewClicked(){
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
