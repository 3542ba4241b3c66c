/*
 * Computes points on a cubic Bézier curve for animators: evaluate casts both values to PointF and
 * hands them to interpolate, which blends the start point, the two control points and the end
 * point by the fraction. One PointF is reused for every result, so each call overwrites the point
 * returned by the previous call.
 */
package com.cybetra.yami.ui.chatroom.util;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 自定义三阶贝塞尔曲线估值器
 */
public class BezierEvaluator implements TypeEvaluator {
    /**
     * The control points stay fixed for the evaluator's whole life, and tempPoint is the shared
     * output object.
     */
    private PointF controlPoint1, controlPoint2, tempPoint;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (PointF) startValue, (PointF) endValue);
    }

    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        tempPoint = new PointF();
    }

    /**
     * 根据fraction计算曲线上的点，B(t) = P0 * (1-t) ^ 3 + 3 * P1 * t * (1-t) ^ 2 + 3 * P2 * t ^ 2 * (1-t) + P3 * t ^ 3
     *
     * @param fraction 范围0-1，fraction=0 处于开始位置，fraction=1 处于结束位置
     * @param startPoint 开始点坐标
     * @param endPoint 结束点坐标
     * @return 曲线上的点（复用同一个对象）
     */
    public PointF interpolate(float fraction, PointF startPoint, PointF endPoint) {
        // Example: start (0,0), controls (0,100) and (100,100), end (100,0) at fraction 0.5 give x
        // = 37.5 + 12.5 = 50 and y = 37.5 + 37.5 = 75.
        tempPoint.x =
                startPoint.x * (1 - fraction) * (1 - fraction) * (1 - fraction) + controlPoint1.x * 3 * fraction * (1
                        - fraction) * (1 - fraction) + controlPoint2.x * 3 * fraction * fraction * (1 - fraction) + endPoint.x
                        * fraction * fraction * fraction;
        tempPoint.y =
                startPoint.y * (1 - fraction) * (1 - fraction) * (1 - fraction) + controlPoint1.y * 3 * fraction * (1
                        - fraction) * (1 - fraction) + controlPoint2.y * 3 * fraction * fraction * (1 - fraction) + endPoint.y
                        * fraction * fraction * fraction;
        return tempPoint;
    }
}
