/*
 * Shows a bitmap dial with a bitmap pointer rotated over it, plus an optional numeric readout.
 * setProgress clamps the value to the attribute range, converts it to an angle between startAngle
 * and endAngle, and animates the degrees property through getDegrees and setDegrees. Each
 * animation frame calls invalidate, and onDraw then redraws the dial, the pointer and the text in
 * that order. Both bitmaps are decoded on the first draw and kept afterwards. The only constructor
 * needs an AttributeSet, because readAttributes also creates the paint.
 */
package com.zalvodex.mobile.vehiclelocation.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalvodex.mobile.R;

public class PointerView extends View implements ValueAnimator.AnimatorUpdateListener {
  /**
   * Current pointer rotation; it starts at startAngle, matching progress starting at minScale.
   */
  public float degrees = -135f;
  public Paint paint;// 画笔
  public int dashboardResId;// 仪表板资源ID
  public int pointerResId;// 指针资源ID
  public float minScale;// 刻度盘最小值
  public float maxScale;// 刻度盘最大值
  public boolean showProgress;// 是否显示刻度值
  public float textSize;// 刻度值字体大小
  public Bitmap dashboardBitmap;// 仪表盘
  public Bitmap pointerBitmap;// 指针图标
  public float progress;// 进度
  public Matrix rotateMatrix;// 矩阵
  public float startAngle = -135f;// 起始角度
  public float endAngle = 135f;// 结束角度

  public PointerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  @Override public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    setMeasuredDimension(width, width);
  }

  @Override public void onDraw(final Canvas canvas) {
    super.onDraw(canvas);
    drawDashboard(canvas);// 仪表盘
    drawPointer(canvas);// 指针
    if (showProgress) {
      drawProgressText(canvas, "" + (int) progress);// 刻度值
    }
  }

  /**
   * 画仪表盘
   */
  public final void drawDashboard(Canvas canvas) {
    if (dashboardBitmap == null) dashboardBitmap = loadBitmap(dashboardResId);
    // Centered in the view whatever the bitmap's own size.
    canvas.drawBitmap(dashboardBitmap, getWidth() / 2f - dashboardBitmap.getWidth() / 2f,
        getHeight() / 2f - dashboardBitmap.getHeight() / 2f, null);
  }

  /**
   * 画指针
   */
  public final void drawPointer(Canvas canvas) {
    // Because loading is deferred, a missing or undecodable resource surfaces as an exception
    // during the first draw rather than at construction.
    if (pointerBitmap == null) pointerBitmap = loadBitmap(pointerResId);
    if (rotateMatrix == null) rotateMatrix = new Matrix();
    // The matrix carries no translation, so the pointer bitmap is placed at the view's top-left
    // corner and turns about its own center.
    rotateMatrix.setRotate(degrees, pointerBitmap.getWidth() / 2f, pointerBitmap.getHeight() / 2f);
    canvas.drawBitmap(pointerBitmap, rotateMatrix, null);
  }

  /**
   * 画刻度值
   */
  public final void drawProgressText(Canvas canvas, String progressText) {
    paint.setTextSize(textSize);
    paint.setColor(Color.WHITE);
    // Centered horizontally, with the baseline 1.5 text sizes above the bottom edge; the default
    // size of 38 puts it 57 px up.
    canvas.drawText(progressText + "", (getWidth() - paint.measureText(progressText + "")) / 2,
        getHeight() - paint.getTextSize() * 1.5f, paint);
  }

  /**
   * 加载图片
   *
   * @param resId 资源ID
   */
  public final Bitmap loadBitmap(int resId) {
    // A resource id of -1, the default when the attribute is missing, fails this check.
    if (0 >= resId) throw new RuntimeException();
    Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
    if (null == bitmap) throw new RuntimeException();
    return bitmap;
  }

  /**
   * 读取属性值
   *
   * @param context 上下文实例
   * @param attrs {@link AttributeSet}实例
   */
  public final void readAttributes(Context context, AttributeSet attrs) {
    paint = new Paint();
    paint.setAntiAlias(true);
    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PointerView);
    dashboardResId = typedArray.getResourceId(R.styleable.PointerView_dashboard, -1);
    pointerResId = typedArray.getResourceId(R.styleable.PointerView_pointer_ic, -1);
    // Read as a plain number and passed to Paint.setTextSize, so the value is in pixels.
    textSize = typedArray.getInt(R.styleable.PointerView_textSize, 38);
    minScale = typedArray.getFloat(R.styleable.PointerView_minScale, 0f);
    maxScale = typedArray.getFloat(R.styleable.PointerView_maxScale, 100f);
    showProgress = typedArray.getBoolean(R.styleable.PointerView_isShowProgress, true);
    typedArray.recycle();
    progress = minScale;
  }

  public void setProgress(float progress) {
    if (progress < minScale) {
      this.progress = minScale;
    } else if (progress > maxScale) {
      this.progress = maxScale;
    } else {
      this.progress = progress;
    }
    // With the default range 0 to 100, a progress of 50 gives -135 + 0.5 * 270 = 0 degrees, and
    // 150 is clamped to 100, giving 135. Equal min and max values make the divisor zero.
    float degrees =
        startAngle + (this.progress - minScale) / (maxScale - minScale) * Math.abs(endAngle - startAngle);
    // Each call starts a new one-second animator from the current angle, so a call made
    // mid-animation continues from where the pointer is. The property name must match the getter
    // and setter below.
    ObjectAnimator anim = ObjectAnimator.ofFloat(this, "degrees", getDegrees(), degrees).setDuration(1000);
    anim.addUpdateListener(this);
    anim.start();
  }

  public float getDegrees() {
    return degrees;
  }

  public void setDegrees(float degrees) {
    this.degrees = degrees;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    // setDegrees only stores the value, so this redraw is what makes the pointer move.
    invalidate();
  }
}
