// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import com.bigkoo.pickerview.view.OptionsPickerView;

/** The picked row of each column, when the confirm button is pressed (or returnData is called). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(OptionsPickerView pickerView, int options1, int options2, int options3, View v);
}
