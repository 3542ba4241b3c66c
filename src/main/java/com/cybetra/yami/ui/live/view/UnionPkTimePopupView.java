/*
 * Popup of PK duration choices. It records the pick in selectedMinutes and closes, and callers
 * read getSelectedMinutes afterwards.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetra.yami.R;

import razerdp.basepopup.BasePopupWindow;

public class UnionPkTimePopupView extends BasePopupWindow {

    int selectedMinutes = 0;

    public UnionPkTimePopupView(@NonNull Context context) {
        super(context);
        // Binding the content view wires the five menu items and the cancel button to
        // onViewClicked.
        ButterKnife.bind(this, getContentView());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_union_pk_time);
    }

    public int getSelectedMinutes() {
        return selectedMinutes;
    }

    @OnClick({R.id.tv_menu_1, R.id.tv_menu_2, R.id.tv_menu_3, R.id.tv_menu_4, R.id.tv_menu_5, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_menu_1:
                // Menus 1 to 4 map to 10, 20, 30 and 60. Menu 5 stores -1.
                selectedMinutes = 10;
                break;
            case R.id.tv_menu_2:
                selectedMinutes = 20;
                break;
            case R.id.tv_menu_3:
                selectedMinutes = 30;
                break;
            case R.id.tv_menu_4:
                selectedMinutes = 60;
                break;
            case R.id.tv_menu_5:
                selectedMinutes = -1;
                break;
            // Cancel leaves selectedMinutes as it was, which is 0 on a fresh popup. Every path
            // closes the popup.
            default:
                break;
        }
        dismiss();
    }
}
