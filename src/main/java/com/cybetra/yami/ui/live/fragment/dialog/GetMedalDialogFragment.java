/*
 * Shows a dialog announcing that a medal was obtained. It displays the signed-in user's avatar, a
 * medal badge whose background image is loaded from a URL, a title built from the anchor name, and
 * a gift's image, name and count. Callers create it through newInstance, which stores six strings
 * in the fragment arguments. onCreateView then inflates the layout, binds the views with
 * ButterKnife, reads the arguments back and fills the views, in that order. The send-gift button
 * posts an "update_select_prop" event and dismisses the dialog, the close icon only dismisses it,
 * and the binding is released in onDestroy.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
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

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.widget.MedalSignView;

public class GetMedalDialogFragment extends DialogFragment {
    /**
     * These keys link newInstance to readArguments, and both must use the same constant for each
     * value.
     */
    public static final String ARG_ANCHOR_NAME = "anchor_name";
    public static final String ARG_MEDAL_NAME = "medal_name";
    public static final String ARG_MEDAL_URL = "medal_url";
    public static final String ARG_GIFT_URL = "gift_url";
    public static final String ARG_GIFT_NAME = "gift_name";
    public static final String ARG_GIFT_NUMBER = "gift_number";
    /**
     * These empty defaults are overwritten by readArguments. Bundle.getString returns null for an
     * absent key, so these fields can end up null.
     */
    private String anchorName = "";
    private String medalUrl = "";
    private String medalName = "";
    private String giftUrl;
    private String giftName;
    private String giftNumber;
    private Context context;
    private Unbinder unbinder;
    @BindView(R.id.medal_sign_view)
    MedalSignView mMedalSignView;
    @BindView(R.id.bg_left_gray)
    ImageView mBgLeftGray;
    @BindView(R.id.image_gift)
    ImageView mImageGift;
    @BindView(R.id.text_gift_number)
    TextView mTextGiftNumber;
    @BindView(R.id.text_send_gift)
    TextView mTextSendGift;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.text_right_sign_name)
    TextView mTextGiftName;
    @BindView(R.id.left_logo)
    RadiusImageView mRadiusImageView;

    public static GetMedalDialogFragment newInstance(String anchorName, String medalName, String medalUrl, String
            giftUrl, String giftName, String giftNumber) {
        Bundle args = new Bundle();
        GetMedalDialogFragment fragment = new GetMedalDialogFragment();
        args.putString(ARG_ANCHOR_NAME, anchorName);
        args.putString(ARG_MEDAL_URL, medalUrl);
        args.putString(ARG_MEDAL_NAME, medalName);
        args.putString(ARG_GIFT_URL, giftUrl);
        args.putString(ARG_GIFT_NAME, giftName);
        args.putString(ARG_GIFT_NUMBER, giftNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog theme has to be set here, in onCreate, before the framework builds the
        // dialog, or it will not be applied.
        setStyle(STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The width is fixed at 290dp converted to pixels, and the height wraps the content. This
        // is done in onStart because the dialog's window exists by then.
        dialog.getWindow().setLayout(DensityUtils.dp(290), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root element's layout params are dropped.
        // The window size set in onStart decides the dialog's size.
        View view = inflater.inflate(getLayoutId(), null);
        context = getActivity();
        // A tap outside the dialog dismisses it.
        getDialog().setCanceledOnTouchOutside(true);
        // Binding has to happen before initViews, because the @BindView fields are null until this
        // call.
        unbinder = ButterKnife.bind(this, view);
        Bundle savedValues = getArguments();
        // A fragment created without newInstance gets an empty bundle here. With an empty bundle,
        // every string field becomes null, not "".
        readArguments(savedValues == null ? new Bundle() : savedValues);
        initContext();
        initViews(view);
        return view;
    }

    protected void initContext() {
        context = getContext();
    }

    /**
     * 读取参数
     *
     * @param savedValues 参数
     */
    public void readArguments(Bundle savedValues) {
        if (savedValues != null) {
            anchorName = savedValues.getString(ARG_ANCHOR_NAME);
            medalUrl = savedValues.getString(ARG_MEDAL_URL);
            medalName = savedValues.getString(ARG_MEDAL_NAME);
            giftUrl = savedValues.getString(ARG_GIFT_URL);
            giftName = savedValues.getString(ARG_GIFT_NAME);
            giftNumber = savedValues.getString(ARG_GIFT_NUMBER);
        }
    }

    /**
     * 初始化控件
     */
    protected void initViews(View rootView) {
        // Loads the avatar of the user in the current session. The same placeholder resource is
        // passed for both drawable arguments.
        ImageLoader.loadImageWithSize(mRadiusImageView, UserSession.getHeadPortraitUrl(), R.mipmap
                .icon_man_nopadding, R.mipmap
                .icon_man_nopadding);
        mMedalSignView.setNickName(medalName);
        // The medal image is delivered to a custom target rather than an ImageView. The drawable
        // becomes the MedalSignView's background through setMedalBg, and the medal name shown on
        // top of it is set separately.
        ImageLoader.loadImageIntoTarget(mMedalSignView.getContext(), medalUrl, R.mipmap.bg_medal_level1, new
                CustomViewTarget<View, Drawable>(mMedalSignView) {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable>
                            transition) {
                        setResource(resource, transition);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The null check covers a load that finishes after unbind has cleared
                        // mMedalSignView. Without it, a late callback would throw.
                        if (mMedalSignView != null) {
                            mMedalSignView.setMedalBg(errorDrawable);
                        }
                    }

                    public void setResource(@NonNull Drawable resource, @Nullable Transition<? super Drawable>
                            transition) {
                        if (mMedalSignView != null) {
                            mMedalSignView.setMedalBg(resource);
                        }
                    }

                    // This is left empty, so when the request is cleared the current medal
                    // background stays on the view.
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }
                });

        ImageLoader.loadImage(mImageGift, giftUrl);
        // For example, a giftNumber of "5" shows "x5", and a null giftNumber is formatted as
        // "xnull".
        mTextGiftNumber.setText(String.format("x%s", giftNumber));
        mTitle.setText(getString(R.string.text_get_medal_title, anchorName));
        mTextGiftName.setText(giftName);
        // The params object is captured now and then changed in place by adjustTitleMargin once
        // the title has been laid out.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBgLeftGray.getLayoutParams();
        // The adjustment is posted so that it runs after layout. Before layout, getLineCount
        // returns 0, and neither margin branch would apply.
        mTitle.post(() ->adjustTitleMargin(params));

    }

    /**
     * 设置中间的文字一行，距离上边距24， 两行9dp
     *
     * @param params 布局参数
     */
    private void adjustTitleMargin(ConstraintLayout.LayoutParams params) {
        // For example, a title that wraps to 2 lines sets the top margin to 9dp, and a 1-line
        // title sets it to 24dp. Any other count keeps the current margin, but the params are
        // still applied again.
        int lineCount = mTitle.getLineCount();
        if (lineCount == 2) {
            params.topMargin = DensityUtils.dp(9);
        } else if (lineCount == 1) {
            params.topMargin = DensityUtils.dp(24);
        }
        mBgLeftGray.setLayoutParams(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @OnClick(R.id.text_send_gift)
    public void onViewClicked() {
        // Posts an event under the key "update_select_prop" with an empty string as its payload.
        // The dialog is dismissed whether or not anything receives it.
        EventBusUtils.postObjectEvent("update_select_prop", "");
        dismiss();
    }


    @OnClick(R.id.icon_close)
    public void onCloseViewClicked() {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unbinder is still null if onCreateView never ran, and the check avoids a null call in
        // that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * This is protected so that a subclass can supply a different layout. That layout must still
     * contain every id that the binding requires.
     */
    protected int getLayoutId() {
        return R.layout.dialog_get_medal;
    }
}
