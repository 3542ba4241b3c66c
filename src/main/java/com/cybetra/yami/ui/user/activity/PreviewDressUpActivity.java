/*
 * Full-screen car preview. It takes the "carId" extra, asks the presenter for that car's details,
 * and plays the car's animation URL through VoiceGiftUtil into the SVGA view. Tapping the root
 * closes the screen, and all transition animations are suppressed.
 */
package com.cybetra.yami.ui.user.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.mvp.user.contract.PreviewDressUpContract;
import com.cybetra.yami.mvp.user.presenter.PreviewDressUpPresenter;
import com.cybetra.yami.ui.live.utils.VoiceGiftUtil;
import com.cybetra.yami.ui.user.bean.CarDetailBean;

public class PreviewDressUpActivity extends BaseActivity<PreviewDressUpPresenter> implements PreviewDressUpContract.View {

    @BindView(R.id.svga_live_background)
    SVGAImageView mSvgaLiveBackground;
    @BindView(R.id.cl_root)
    RelativeLayout mRlRoot;

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Every transition request is replaced by 0, 0, whatever the caller passes, so the screen
        // opens and closes without animation.
        super.overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_dress_up_bg_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
        // The title bar is hidden (8 is View.GONE) and the status bar is set up here, in
        // initPresenter.
        setTitleBarVisibility(View.GONE);
        initStatusBar();
    }

    @Override
    public void initData() {
        // This is null when the extra is missing; it is passed to the presenter unchanged.
        String carId = getIntent().getStringExtra("carId");
        mPresenter.loadCarDetail(carId);
        mRlRoot.setOnClickListener(v -> finish());
    }

    @Override
    public void onCarDetailLoaded(CarDetailBean carDetailBean) {
        // A null bean or an empty URL hides the SVGA view instead; any exception there is printed
        // and ignored.
        if (carDetailBean == null || TextUtils.isEmpty(carDetailBean.getVcarUrl())) {
            // 没有车
            try {
                if (mSvgaLiveBackground.isAnimating()) {
                    mSvgaLiveBackground.stopAnimation();
                }
                mSvgaLiveBackground.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // A new VoiceGiftUtil is built for each loaded detail and bound to the SVGA view.
        VoiceGiftUtil polyLineUtil = new VoiceGiftUtil(this, mSvgaLiveBackground);
        polyLineUtil.displayGift(carDetailBean.getVcarUrl());
    }
}
