package com.android.framework.res.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/** Asks where a picture comes from: the camera or the photo album. */
public class CameraSelectDialogFragment extends DialogFragment {

    public interface OnCameraSelectListener {
        void onCameraSelected();

        void onPhotoSelected();
    }

    private OnCameraSelectListener listener;

    public static CameraSelectDialogFragment newInstance() {
        return new CameraSelectDialogFragment();
    }

    public void setOnCameraSelectListener(OnCameraSelectListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        item(root, "拍照", () -> {
            if (listener != null) listener.onCameraSelected();
        });
        item(root, "从相册选择", () -> {
            if (listener != null) listener.onPhotoSelected();
        });
        item(root, "取消", null);
        return root;
    }

    private void item(LinearLayout root, String text, Runnable action) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#FF262626"));
        view.setGravity(Gravity.CENTER);
        int h = (int) (52 * getResources().getDisplayMetrics().density);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        view.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (action != null) action.run();
        });
    }
}
