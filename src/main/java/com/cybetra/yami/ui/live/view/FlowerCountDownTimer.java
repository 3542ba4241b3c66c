package com.cybetra.yami.ui.live.view;

import android.os.CountDownTimer;

import com.cybetra.yami.common.utils.DateFormatUtils;

/** The watering round's time left on the floating flower; when it runs out the flower hides and the game dialog closes. */
class FlowerCountDownTimer extends CountDownTimer {
    private final WaterFlowerFloatView floatView;

    FlowerCountDownTimer(WaterFlowerFloatView floatView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.floatView = floatView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        floatView.mTvCountDown.setText(DateFormatUtils.formatCountDown((int) (millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        floatView.hideFloat();
        floatView.postCloseFlower();
    }
}
