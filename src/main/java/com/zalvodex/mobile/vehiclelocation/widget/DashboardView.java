/*
 * Draws a square gauge face as three arcs around one center: a thin outer ring, a thick dashed
 * ring that forms the tick marks, and a red overlay on the dashed ring running from the warning
 * value to the end of the scale. The scale and warning values come only from XML attributes, so a
 * view built with the context-only constructor keeps both at 0. Each arc is measured from 135
 * degrees over a 270-degree span, which leaves the bottom quarter open.
 */
package com.zalvodex.mobile.vehiclelocation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

public class DashboardView extends View {
  public int scaleValue;
  public int warningScaleValue;
  public float strokeWidth = 1;

  public DashboardView(Context context) {
    super(context);
    initStrokeWidth(context);
  }

  public DashboardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
    initStrokeWidth(context);
  }

  public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
    initStrokeWidth(context);
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawDashboard(canvas);
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = MeasureSpec.getSize(heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    // Height is forced to equal the width, so drawDashboard can use half the width as both center
    // coordinates.
    setMeasuredDimension(width, width);
  }

  public final void initStrokeWidth(Context context) {
    strokeWidth = ScreenUtils2.dpToPx(1f);
  }

  /**
   * 画仪表板
   *
   * @param canvas 画布
   */
  public final void drawDashboard(Canvas canvas) {
    final int width = getWidth() / 2;
    // Insetting by half the stroke keeps the ring inside the view: a width of 200 px and a 3 px
    // stroke give center 100 and radius (int) 98.5 = 98.
    int radius = (int) (width - strokeWidth / 2);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.parseColor("#313132"));
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    paint.setAntiAlias(true);
    RectF rectF = new RectF(width - radius, width - radius, width + radius, width + radius);
    canvas.drawArc(rectF, 135, 270, false, paint);// 仪表板外圈

    // Continuing that example, (98 - 3) - 95 / 11 = 86.36, and the tick width below becomes 86.36
    // * 16.0043 / 180 ≈ 7.68 px, so the ticks scale with the view.
    float tempRadius = radius - strokeWidth - (radius - strokeWidth) / 11;
    double dashWidth = tempRadius * 16.004339933381967 / 180;// 刻度线宽度
    paint.setPathEffect(
        new DashPathEffect(new float[] { (float) dashWidth, (float) dashWidth, (float) dashWidth, (float) dashWidth }, 1));
    paint.setStrokeWidth((float) dashWidth);
    paint.setColor(Color.parseColor("#29292A"));
    RectF scaleRectF = new RectF(width - tempRadius, width - tempRadius, width + tempRadius, width + tempRadius);
    canvas.drawArc(scaleRectF, 135, 270, false, paint);// 刻度盘

    paint.setColor(Color.parseColor("#FF5A54"));
    // Maps the warning value to degrees: scale 120 and warning 100 give 100 / (120 / 270) = 225,
    // so the red arc starts at 360 and sweeps the last 45 degrees. A scale of 0 makes the divisor
    // zero.
    float angle = (float) warningScaleValue / (scaleValue / 270f);
    canvas.drawArc(scaleRectF, 135 + angle, 270 - angle, false, paint);// 警告刻度区
  }

  /**
   * 读取属性值
   */
  public final void readAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashboardView);
    if (typedArray != null) {
      scaleValue = typedArray.getInt(R.styleable.DashboardView_scale_value, 0);
      warningScaleValue = typedArray.getInt(R.styleable.DashboardView_warning_scale_value, 0);
      typedArray.recycle();
    }
  }
}
