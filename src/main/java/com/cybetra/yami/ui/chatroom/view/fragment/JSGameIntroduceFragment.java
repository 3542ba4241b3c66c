/*
 * Shows a bottom dialog with a fixed height and no dimming that asks the presenter for a game
 * introduction once, when the view is created. The request carries a JSGameIntroduceCallback bound
 * to this fragment, and the close icon dismisses the dialog. The contract callbacks, including
 * showContent, do nothing in this class, and the presenter is detached when the view is destroyed.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cybetra.yami.R;
import com.cybetra.yami.core.module.contract.JSGameIntroduceContract;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.chatroom.presenter.JSGameIntroducePresenter;

/**
 * 游戏介绍弹窗
 */
public class JSGameIntroduceFragment extends DialogFragment implements JSGameIntroduceContract.View2 {

    private ImageView closeImage;
    TextView contentText;

    private JSGameIntroducePresenter presenter;

    public static JSGameIntroduceFragment newInstance() {
        JSGameIntroduceFragment fragment = new JSGameIntroduceFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_js_game_introduce_fragment, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

        closeImage = view.findViewById(R.id.img_close);
        contentText = view.findViewById(R.id.tvContent);
        presenter = new JSGameIntroducePresenter(this);

        closeImage.setOnClickListener(v -> dismiss());
        // Issued only once per view creation and never repeated while the dialog stays open.
        presenter.requestIntroduce(new JSGameIntroduceCallback(this));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // There is no null check because onCreateView always creates the presenter before it
        // returns.
        presenter.detachView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        window.setAttributes(params);

        // The height is fixed at 323dp in pixels; for example, at density 3 that is 969px.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 323));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg, String requestCode) {

    }

    @Override
    public void showContent(String content) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public String getSourcePage() {
        return null;
    }
}
