/*
 * A centred text view used as the refresh header. It shows a pull prompt when created, and
 * onFinish swaps in the success or failure text.
 */
package com.cybetra.yami.common.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.cybetra.yami.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** The pull-to-refresh header: a line of text that says when the refresh has ended. */
public class ClassicsHeader extends AppCompatTextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The first text, shown before any refresh has finished.
        setText(R.string.refresh_header_pull_infra);
    }

    @Override
    public void onFinish(RefreshLayout layout, boolean success) {
        // The text stays as set here until something sets it again.
        setText(success ? R.string.refresh_header_finish_infra : R.string.refresh_header_failed_infra);
    }
}
