/*
 * The constructor sets a fixed label, vertical centring and a click handler after the base
 * constructor has run, so any text given in the layout XML is replaced.
 */
package com.cybetra.yami.ui.main.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.cybetra.yami.ui.home.activity.SearchActivity;

/**
 * The live lobby's search box: a tap opens the search screen.
 */
public class LiveMainSearchView extends AppCompatTextView {

    public LiveMainSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("搜索");
        setGravity(Gravity.CENTER_VERTICAL);
        // The intent carries no extras and starts from this view's own context.
        setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), SearchActivity.class)));
    }
}
