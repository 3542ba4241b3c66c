/*
 * Builds GradientDrawable backgrounds for views: solid or outlined rounded rectangles,
 * left-to-right two-colour gradients, and a pressed/normal StateListDrawable that can wrap any two
 * of them. The methods are static and share no state, so each call returns a new drawable. The
 * gradient builders replace an empty, null or unparseable colour string with a fixed default pair,
 * while the other string-taking builders have no such fallback, so a malformed colour throws out
 * of Color.parseColor.
 */
package com.cybetra.yami.ui.community.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;

import com.cybetra.yami.common.utils.DensityUtils;

public class DrawableUtils {

  /**
   * 创建实体的Drawable
   *
   * @param color 颜色
   * @param radius 圆角
   * @return Drawable
   */
  public static Drawable createSolidDrawable(int color, float radius) {
    // Only shape, fill and radius are set, so there is no border; the radius is in pixels and
    // applies to all four corners.
    GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.RECTANGLE);//选择形状，RECTANGLE 为矩形
    drawable.setColor(color);//填充色
    drawable.setCornerRadius(radius);//圆角
    return drawable;
  }

  /**
   * 创建实体的Drawable
   *
   * @param color 颜色
   * @param radius 圆角
   * @return Drawable
   */
  public static Drawable createSolidDrawableFromColor(String color, float radius) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.RECTANGLE);//选择形状，RECTANGLE 为矩形
    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB; a malformed string throws out
    // of this method, as nothing catches it here.
    drawable.setColor(Color.parseColor(color));//填充色
    drawable.setCornerRadius(radius);//圆角
    return drawable;
  }

  public static Drawable createGradientDrawable(Context context, String startColor, String endColor) {
    // TextUtils.isEmpty is true for both null and "", so either takes the default and the parse
    // below never sees null.
    if(TextUtils.isEmpty(startColor)){
      startColor = "#FE9DC4";
    }
    if(TextUtils.isEmpty(endColor)){
      endColor = "#FF47C2";
    }
    // The corner radius is DensityUtils.dpToPx applied to 4 with this context, and the result is
    // used as a pixel value by setCornerRadius.
    int radius = DensityUtils.dpToPx(context, 4);
    // #00000000 has alpha 0, so the 1 px stroke added at the end is fully transparent.
    int strokeColor = Color.parseColor("#00000000");
    int color1;
    // A non-empty but malformed string, for example "#12", makes parseColor throw; the catch swaps
    // in the same default as the empty case, so the caller gets the default colour instead of an
    // exception.
    try {
      color1 = Color.parseColor(startColor);
    }catch (Exception e){
      color1 = Color.parseColor("#FE9DC4");
    }
    int color2;
    try {
      color2 = Color.parseColor(endColor);
    }catch (Exception e){
      color2 = Color.parseColor("#FF47C2");
    }
    int[] colors = {color1, color2};
    // LEFT_RIGHT puts color1 at the left edge and color2 at the right, blending between them.
    GradientDrawable bgDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    bgDrawable2.setCornerRadius(radius);
    bgDrawable2.setStroke(1, strokeColor);
    return bgDrawable2;
  }

  /**
   * Same as createGradientDrawable, but the radius is used directly as pixels, with no Context and
   * no dp conversion.
   */
  public static Drawable createGradientDrawableWithRadius(int radius, String startColor, String endColor) {
    if(TextUtils.isEmpty(startColor)){
      startColor = "#FE9DC4";
    }
    if(TextUtils.isEmpty(endColor)){
      endColor = "#FF47C2";
    }
    int strokeColor = Color.parseColor("#00000000");
    int color1;
    try {
      color1 = Color.parseColor(startColor);
    }catch (Exception e){
      color1 = Color.parseColor("#FE9DC4");
    }
    int color2;
    try {
      color2 = Color.parseColor(endColor);
    }catch (Exception e){
      color2 = Color.parseColor("#FF47C2");
    }
    int[] colors = {color1, color2};
    GradientDrawable bgDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    bgDrawable2.setCornerRadius(radius);
    bgDrawable2.setStroke(1, strokeColor);
    return bgDrawable2;
  }

  /**
   * setCornerRadii takes eight values, an x and y radius for each corner from top-left clockwise,
   * so {8,8,8,8,0,0,0,0} rounds only the top corners.
   */
  public static Drawable createGradientDrawableWithRadii(float[] radii, String startColor, String endColor) {
    if(TextUtils.isEmpty(startColor)){
      startColor = "#FE9DC4";
    }
    if(TextUtils.isEmpty(endColor)){
      endColor = "#FF47C2";
    }
    int strokeColor = Color.parseColor("#00000000");
    int color1;
    try {
      color1 = Color.parseColor(startColor);
    }catch (Exception e){
      color1 = Color.parseColor("#FE9DC4");
    }
    int color2;
    try {
      color2 = Color.parseColor(endColor);
    }catch (Exception e){
      color2 = Color.parseColor("#FF47C2");
    }
    int[] colors = {color1, color2};
    GradientDrawable bgDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    bgDrawable2.setCornerRadii(radii);
    bgDrawable2.setStroke(1, strokeColor);
    return bgDrawable2;
  }

  /**
   * 创建带边框的Drawable
   *
   * @param strokeColor 边框颜色
   * @param strokeWidth 边框宽度
   * @param radius 圆角
   * @return Drawable
   */
  public static Drawable createStrokeDrawable(int strokeColor, int strokeWidth,
      float radius) {
    // No fill is set, so the interior stays transparent and only the border is drawn.
    GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.RECTANGLE);//选择形状，RECTANGLE 为矩形
    drawable.setStroke(strokeWidth, strokeColor);
    drawable.setCornerRadius(radius);//圆角
    return drawable;
  }

  /**
   * 创建带边框的实心Drawable
   *
   * @param color 填充色
   * @param strokeColor 边框色
   * @param strokeWidth 边框宽度
   * @param radius 圆角
   * @return Drawable
   */
  public static Drawable createStrokeSolidDrawable(String color, String strokeColor, int strokeWidth, float radius) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.RECTANGLE);//选择形状，RECTANGLE 为矩形
    // Both strings go straight to Color.parseColor with no empty check, so an empty or malformed
    // colour makes this call throw.
    drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
    drawable.setColor(Color.parseColor(color));
    drawable.setCornerRadius(radius);//圆角
    return drawable;
  }

  /**
   * A rectangle with the given fill and border colours; an empty colour leaves that part clear.
   */
  public static Drawable createShapeDrawable(String color, String strokeColor, int strokeWidth, float radius) {
    GradientDrawable drawable = new GradientDrawable();
    // strokeWidth only takes effect when strokeColor is non-empty; no shape is set, so the default
    // rectangle is drawn.
    if (!TextUtils.isEmpty(strokeColor)) drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
    if (!TextUtils.isEmpty(color)) drawable.setColor(Color.parseColor(color));
    drawable.setCornerRadius(radius);
    return drawable;
  }

  /**
   * 创建Selector的Drawable
   *
   * @param pressDrawable 按下的drawable
   * @param normalDrawable 其它默认drawable
   * @return Drawable
   */
  public static Drawable createSelectorDrawable(Drawable pressDrawable,
      Drawable normalDrawable) {

    // A StateListDrawable uses the first entry that matches, and the empty state set matches every
    // state, so the pressed entry must be added first or it would never show.
    StateListDrawable drawable = new StateListDrawable();
    drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
    drawable.addState(new int[]{}, normalDrawable);
    // The fade setters exist only from API 11, hence the check; the 500 ms applies to both fading
    // in and fading out.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
      //点击出现渐显渐隐效果
      drawable.setEnterFadeDuration(500);
      drawable.setExitFadeDuration(500);
    }
    return drawable;
  }
}
