/*
 * An InputFilter that caps a text field at maxLength UTF-16 chars, keeping, cutting or rejecting
 * each edit so the resulting text stays within the cap.
 */
package com.cybetra.yami.ui.home.utils;

import androidx.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.app.App;

public class LengthLimitFilter implements InputFilter {

    private final int maxLength;



    public LengthLimitFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Nullable
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left after the edit is the cap minus what remains of dest once the replaced range
        // dstart..dend is removed. For example, with cap 10, 8 chars present, nothing selected and
        // 5 pasted, keep is 2, so only the first 2 are accepted.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            ToastHelper.showToast("字数已超出");
            return "";
        } else if (keep >= end - start) {
            // Returning null makes Android accept the source unchanged; a toast appears only when
            // the field is already full, not when input is truncated.
            return null;
        } else {
            keep += start;
            // Backs off one char so a surrogate pair is never split; if that leaves nothing, the
            // input is rejected.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }

            return source.subSequence(start, keep);
        }
    }


    public void showToast(String msg){
        // Builds a centred, long-duration toast from the tv_corner_toast layout and puts msg into
        // its view with id android.R.id.message.
        Toast toast=new Toast(App.getInstance());
        View view = LinearLayout.inflate(App.getInstance(), R.layout.tv_corner_toast,null );
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        TextView text= toast.getView().findViewById(android.R.id.message);
        text.setText(msg);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public int getMaxLength() {
        return maxLength;
    }
}
