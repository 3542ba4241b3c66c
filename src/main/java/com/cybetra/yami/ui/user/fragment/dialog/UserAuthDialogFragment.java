/*
 * Shows a centered authentication prompt dialog with two buttons and reports which one was tapped
 * to a single listener set from outside. onStart sizes the window each time the dialog starts:
 * centered, with a fixed width from the screen width, a height that wraps its content, and a
 * center show animation. Taps arrive through the view binding class, which calls onClick. onClick
 * forwards exit and auth taps to the listener when one is set.
 */
package com.cybetra.yami.ui.user.fragment.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.android.framework.component.fragment.dialog.ComponentDialogFragment;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.contract.MedalCardContract;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;

/**
 * 类描述：认证弹窗
 */

public class UserAuthDialogFragment extends ComponentDialogFragment implements MedalCardContract.MedalCardView {

    /**
     * Only receiver of button taps; it stays null until setAuthListener is called, and until then
     * taps are dropped without effect.
     */
    private AuthActionListener authListener;

    public static UserAuthDialogFragment newInstance() {
        return new UserAuthDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_auth;
    }

    @Override
    protected void initView(View parentView) {

    }

    @Override
    public void onStart() {
        // Window settings come after super.onStart, so getDialog() returns the dialog made for
        // this fragment; they are applied again each time the fragment starts.
        super.onStart();
        this.getDialog().getWindow().setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = this.getDialog().getWindow().getAttributes();
        // Width is the screen width minus two 43-unit margins from DensityUtils.dip2px. If that
        // gives 129px, a 1080px screen yields 1080 - 258 = 822px.
        params.width = getScreenWidth(getContext()) - DensityUtils.dip2px(context, 43.0F) * 2;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // getAttributes returns a WindowManager.LayoutParams, so the cast back holds;
        // setAttributes is what makes the new width and height take effect.
        this.getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        this.getDialog().getWindow().setWindowAnimations(R.style.dialog_anim_show_center);
    }

    @Override
    protected void initData() {

    }

    /**
     * Bound to both buttons by the view binding class; any other id falls through to default and
     * does nothing.
     */
    @OnClick({R.id.txt_exit, R.id.txt_auth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_exit:
                if (null != authListener) {
                    authListener.onExitClick();
                }
                break;
            case R.id.txt_auth:
                if (null != authListener) {
                    authListener.onAuthClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showUserMedal(LiveUserCardBean bean) {

    }

    @Override
    public void showMedalCount(int count) {

    }

    @Override
    public void showMedalTip(String result) {

    }

    @Override
    public void showMedalExpire(int day, long time) {

    }

    @Override
    public void showCurrentMedal(CurrentMedalInfo result) {

    }

    @Override
    public String getSourcePage() {
        return null;
    }

    /**
     * Replaces any earlier listener; passing null turns off both callbacks.
     */
    public void setAuthListener(AuthActionListener authListener) {
        this.authListener = authListener;
    }

    /**
     * Callbacks for the two dialog buttons, one method per button.
     */
    public interface AuthActionListener {
        void onExitClick();

        void onAuthClick();
    }
}
