/*
 * A small bar with a character count and a keyboard icon. setCount displays the length of the
 * given text, and tapping the icon asks the callback to switch the input panel to mode 2.
 */
package com.cybetra.yami.ui.community.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.community.contract.DynamicPublishContract;

public class SwitchKeyboardView extends RelativeLayout {

    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.img_keyboard)
    ImageView imgKeyboard;
    @BindView(R.id.ll_content_number)
    LinearLayout llContentNumber;

    private Context context;
    private DynamicPublishContract.View2 callback;

    public SwitchKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_switch_keyboard, this);
        ButterKnife.bind(this, view);
    }

    public void setCount(CharSequence text) {
        // E.g. "hello" shows 5. Joining the count with "" turns it into a string, so setText does
        // not treat the number as a resource id. A null text throws.
        tvNum.setText(text.length() + "");
    }

    public void setCallback(DynamicPublishContract.View2 callback) {
        this.callback = callback;
    }

    @OnClick(R.id.img_keyboard)
    public void onViewClicked() {
        // setCallback must be called first.
        callback.switchInputPanel(2);
    }

}
