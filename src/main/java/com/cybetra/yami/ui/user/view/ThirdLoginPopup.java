/*
 * A popup that shows two login icons from pop_third_part_login_layout. Taps are debounced by the
 * binding and checked again with CommonUtils.isQuickClick. The popup then dismisses itself and
 * calls the matching method of the listener set through setOnThirdLoginClickListener.
 */
package com.cybetra.yami.ui.user.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;

import razerdp.basepopup.BasePopupWindow;

public class ThirdLoginPopup extends BasePopupWindow {

    @BindView(R.id.iv_wechat)
    ImageView mIvWx;
    @BindView(R.id.iv_qq)
    ImageView mIvQq;

    private ThirdLoginListener listener;

    public interface ThirdLoginListener {
        void onWechatLogin();
        void onQqLogin();
    }

    public void setOnThirdLoginClickListener(ThirdLoginListener listener) {
        this.listener = listener;
    }

    public ThirdLoginPopup(Context context) {
        super(context);
        // Finds both icons in the popup's content view and sends their clicks to onViewClicked.
        ButterKnife.bind(this, getContentView());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_third_part_login_layout);
    }

    @OnClick({R.id.iv_wechat, R.id.iv_qq})
    public void onViewClicked(View view) {
        if (CommonUtils.isQuickClick()) {
            return;
        }
        // Clicks for which CommonUtils.isQuickClick returns true were already dropped above, so
        // each branch runs at most once per accepted tap.
        switch (view.getId()) {
            case R.id.iv_wechat:
                // Dismisses before notifying. It expects a listener to have been set, because the
                // listener is called without a null check.
                dismiss();
                listener.onWechatLogin();
                break;
            case R.id.iv_qq:
                dismiss();
                listener.onQqLogin();
                break;
        }
    }
}
