package com.android.framework.res.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.framework.res.view.DialogNormalView;

/**
 * The app's plain confirm dialog. A button closes it, then tells the listener which button it
 * was.
 */
public class NormalDialogFragment extends DialogFragment {
    private DialogNormalView.Builder builder = new DialogNormalView.Builder();
    private DialogNormalView.OnDialogClickListener listener;

    public static NormalDialogFragment newInstance(DialogNormalView.Builder builder) {
        NormalDialogFragment fragment = new NormalDialogFragment();
        fragment.builder = builder;
        return fragment;
    }

    public static NormalDialogFragment newInstance(String title) {
        return newInstance(new DialogNormalView.Builder().setTitle(title));
    }

    public static NormalDialogFragment create(DialogNormalView.Builder builder) {
        return newInstance(builder);
    }

    public void setOnDialogClickListener(DialogNormalView.OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void setListener(DialogNormalView.OnDialogClickListener listener) {
        setOnDialogClickListener(listener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        DialogNormalView view = new DialogNormalView(requireContext(), builder);
        view.setOnDialogClickListener(new DialogNormalView.OnDialogClickListener() {
            @Override
            public void onCancel() {
                dismissAllowingStateLoss();
                if (listener != null) listener.onCancel();
            }

            @Override
            public void onConfirm() {
                dismissAllowingStateLoss();
                if (listener != null) listener.onConfirm();
            }
        });
        FrameLayout root = new FrameLayout(requireContext());
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.75f);
        root.addView(view, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
