/*
 * Shows a centered settings dialog whose window is the screen width minus 86 dp and wraps its
 * content height. The cancel button dismisses the dialog and then notifies the listener given to
 * setListener, while the OK button only notifies it. show adds the fragment through a transaction
 * committed with state loss allowed. onStart sizes the window using the activity captured in
 * onCreateView.
 */
package com.cybetra.yami.ui.msg.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.framework.res.view.DialogNormalView;
import com.cybetra.yami.R;

public class MatchSettingDialogFragment extends DialogFragment {

    private DialogNormalView.OnDialogClickListener listener;
    private Context activity;

    public static MatchSettingDialogFragment newInstance() {
        return new MatchSettingDialogFragment();
    }

    /**
     * Writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // Uses the activity field set in onCreateView, which runs before onStart. Example: a 1080
        // px wide screen at density 3 turns 86 dp into 258 px, so the window is 822 px wide.
        getDialog().getWindow().setLayout(getScreenWidth(activity) - dpToPx(activity, 86), WindowManager.LayoutParams.WRAP_CONTENT);//设置窗口大小
        getDialog().getWindow().setWindowAnimations(R.style.dialog_anim_show_center);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_match_setting, container, true);
        activity = getActivity();

        root.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        root.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss, so the listener decides whether to close the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        return root;
    }

    public void setListener(DialogNormalView.OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Commits with state loss allowed, so showing after the host has saved its state does not
        // throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


    /**
     * 获取屏幕的宽度
     */
    protected int getScreenWidth(Context context) {
        // Reads the default display's metrics through the WindowManager service; widthPixels is
        // the current width in pixels.
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 86 dp at density 2.75 is 236.5,
     * plus 0.5 gives 237.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
