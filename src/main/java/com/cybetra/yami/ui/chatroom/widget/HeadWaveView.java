/*
 * Draws expanding circles from the center of the view for a short burst after start is called.
 * While running is true, a self-reposting runnable adds one Wave every speed milliseconds. Each
 * Wave computes its radius and alpha from its own creation time together with the shared duration,
 * initialRadius and maxRadius. onDraw paints the live waves, drops the ones older than duration,
 * and schedules another frame every 10 ms while any remain, so circles keep animating after the
 * runnable stops adding them.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.view.contract.MicUserItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HeadWaveView extends View {
    private float initialRadius;//最初画波纹的半径
    private float maxRadius; //最大半径，会覆盖maxRadiusRate
    private float maxRadiusRate = 0.85f;//最大半径比率

    /**
     * Creation time of the newest wave, which addWave uses to space waves at least speed ms apart.
     */
    private long lastWaveTime;

    /**
     * Time of the latest start call. The runnable stops once more than two whole seconds have
     * passed since it.
     */
    private long startTime;
    private Interpolator interpolator = new LinearInterpolator();//插值器
    private boolean maxRadiusSet;

    private List<Wave> waves = new ArrayList<>();

    private Paint paint;
    /**
     * Lifetime of one wave in ms, and also the time its radius takes to go from initialRadius to
     * maxRadius.
     */
    private long duration = 1800;
    private int speed = 800;
    private boolean running;
    private MicUserItem waveViewListener;

    public HeadWaveView(Context context) {
        super(context);
        //1.颜色设置
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public HeadWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //1.颜色设置
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //未设置最大半径，就获取宽高，取较小值
        if (!maxRadiusSet) {
            // The smaller side times the rate, halved to a radius. A 200 by 160 view with rate
            // 0.85 gives 160 × 0.85 / 2 = 68 px.
            maxRadius = Math.min(w, h) * maxRadiusRate / 2.0f;
        }
    }

    //最大半径比率
    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    //2.设置开始
    public void start() {
        // Calling start while already running only moves startTime forward, which extends the
        // burst. The running check keeps a second chain of the runnable from starting.
        startTime = System.currentTimeMillis();
        if (!running) {
            running = true;
            waveRunnable.run();
        }
    }

    //2. 设置停止
    public void stop() {
        // Only stops new waves from being added; existing waves finish their animation.
        running = false;

    }
    /**
     * The seat view that owns this wave.
     */
    public void setWaveViewListener(MicUserItem listener) {
        this.waveViewListener = listener;
    }

    public void stopAndClear() {
        running = false;
        this.waves.clear();
        this.invalidate();

    }

    private Runnable waveRunnable = new Runnable() {

        @Override
        public void run() {
            if (running) {
                // Integer division gives whole seconds, so time > 2 holds from 3000 ms on. At 2999
                // ms time is 2, and another wave is still added.
                long time = Math.abs(startTime - System.currentTimeMillis()) / 1000;
                AppLogger.debug("time"+time);
                if(time > 2){//显示2秒钟的动画即可
                    stopAndClear();
                }else{
                    addWave();
                    // Reposting keeps the loop going. Once running is false, the next run does
                    // nothing and the chain ends.
                    HeadWaveView.this.postDelayed(waveRunnable, speed);
                }
            }

        }
    };

    //3.画出动效的过程
    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Wave> iterator = waves.iterator();
        while (iterator.hasNext()) {
            Wave wave = iterator.next();
            float radius = wave.getRadius();
            long r = System.currentTimeMillis() - wave.startTime;
            if (r < duration) {
                // On the first frame the radius equals initialRadius, and 1 px is used in place of
                // 0 for the color fraction.
                float index = radius - initialRadius == 0 ? 1f : radius - initialRadius;

                //1.根据当前半径，获取对应的下标值(最大值)
                float size = (maxRadius - initialRadius);

                //2.当前半径对应的颜色
                ArgbEvaluator evaluator = new ArgbEvaluator();
                // The two colors carry no alpha byte. The masked red, green and blue go through
                // Color.rgb, which makes the paint opaque again. The wave's alpha is applied only
                // past 10% of the radius range, so each wave's earliest frames draw fully opaque.
                int color = (int) evaluator.evaluate(index / size, 0x4FE68E, 0x1CB88F);
                int red = (color & 0xff0000) >> 16;
                int green = (color & 0x00ff00) >> 8;
                int blue = (color & 0x0000ff);

                paint.setColor(Color.rgb(red, green, blue));
                //半径进度超过10%时，才设置alpha
                if (index / size > 0.1)

                    paint.setAlpha(wave.getAlpha());
                //画圆
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius,
                        paint);

            } else {
                iterator.remove();
            }
        }
        // Keeps redrawing about every 10 ms while any wave is alive. When the list empties,
        // drawing stops until addWave invalidates again.
        if (waves.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    //设置波纹初始半径(px)
    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    //设置动画执行时间
    public void setDuration(long duration) {
        this.duration = duration;
    }


    //设置最大半径值(此设置会覆盖maxRadiusRate)
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        this.maxRadiusSet = true;
    }

    //波纹间隔时间
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    //新建一个波纹
    private void addWave() {
        long ctime = System.currentTimeMillis();
        // Skips the new wave if the last one is younger than speed ms.
        if (ctime - lastWaveTime < speed)
            return;
        Wave wave = new Wave();
        waves.add(wave);
        this.invalidate();
        lastWaveTime = ctime;
    }


    //波纹
    private class Wave {


        private long startTime = System.currentTimeMillis();

        //根据当前时间，获取透明度
        int getAlpha() {
            // Fades as the wave grows. With initialRadius 20, maxRadius 100 and a radius of 60,
            // percent is 0.5, and a linear interpolator gives 255 − 127.5, cast to 127.
            float percent = (getRadius() - initialRadius) / (maxRadius - initialRadius);
            Interpolator interpolator = HeadWaveView.this.interpolator;
            return (int) (255 - interpolator.getInterpolation(percent) * 255);
        }

        //根据当前时间获取当前波纹半径
        float getRadius() {
            // Fraction of duration elapsed since this wave was created. For example, 900 ms out of
            // 1800 gives 0.5, which puts the radius halfway between initialRadius and maxRadius
            // under a linear interpolator.
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            Interpolator interpolator = HeadWaveView.this.interpolator;
            return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
        }
    }


    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // Null falls back to linear, so getRadius and getAlpha always have an interpolator.
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }
}
