/*
 * Custom view that draws a horizontal distance scale: a filled blue bar, eleven tick marks along
 * its bottom edge, and a downward triangle pointer labelled with the distance in kilometres. The
 * constructor reads the value and the dp sizes from XML attributes, picks the scale end with
 * updateScaleMax, and then builds the paints, in that order. onDraw recomputes every geometry
 * field from the current width on each pass. setValue changes the value and the scale, and refresh
 * posts the redraw.
 */
package com.zalvodex.mobile.analysis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zalvodex.mobile.utils.ScreenUtils2;

public class DrivingDistanceView extends View {

    /**
     * End value of the axis, one of 10, 100, 500 or 1000, set by updateScaleMax from value.
     */
    public int scaleMax = 0;

    public int reservedValue = 0;

    public int scaleValue = 0;

    public float marginRight = 0;

    public float marginLeft = 0;

    /**
     * Y of the axis and of the bar's bottom edge; the bar extends rectHeight pixels above it.
     */
    public float marginTop = 0;

    public float axisStartX = 0;

    public float axisY = 0;

    public float axisEndX = 0;

    public float axisBaseY = 0;

    public float axisWidth;


    public Paint linePaint;


    public Paint labelPaint;


    public Paint trianglePaint;


    public Paint rectPaint;


    public Paint valuePaint;


    public Path trianglePath;


    public Rect textBounds = new Rect();


    public float value;


    public float underlineStartX;


    public float underlineStartY;


    public float underlineEndX;


    public float underlineEndY;


    public float pointerStartX;


    public float pointerStartY;


    public float pointerEndX;


    public float pointerEndY;


    public float triangleX;


    public float triangleY;


    public float valueTextX;


    public float valueTextY;


    public float rectLeft;


    public float rectTop;


    public float rectRight;


    public float rectBottom;


    public int rectHeight;


    public int labelWidth;


    public String valueText;


    /**
     * Static, so one value is shared by every instance and holds whatever the latest onDraw of any
     * of them computed.
     */
    public static float tickSpacing;


    /**
     * Heights and margins are given in dp and converted to pixels here; the value is read as is.
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.zalvodex.mobile.R.styleable.drivingdistanceview);
        //rect height
        rectHeight = ScreenUtils2.dp2px(typedArray.getInt(com.zalvodex.mobile.R.styleable.drivingdistanceview_rect_heights,0));
        //left margin
        marginLeft = ScreenUtils2.dp2px(typedArray.getFloat(com.zalvodex.mobile.R.styleable.drivingdistanceview_margin_left,0));
        //right margin
        marginRight = ScreenUtils2.dp2px(typedArray.getFloat(com.zalvodex.mobile.R.styleable.drivingdistanceview_margin_right,0));
        //top margin
        marginTop = ScreenUtils2.dp2px(typedArray.getFloat(com.zalvodex.mobile.R.styleable.drivingdistanceview_margin_tops,0));
        //single value
        value = typedArray.getFloat(com.zalvodex.mobile.R.styleable.drivingdistanceview_single_value, 0);
        // A TypedArray must be recycled after use; the fields above already hold their own copies
        // of its values.
        typedArray.recycle();
    }

    public final void initPaints() {

        // line paint
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1F);
        linePaint.setAntiAlias(true);

        // scale label paint
        labelPaint = new Paint();
        labelPaint.setColor(Color.WHITE);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStrokeWidth(1F);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(ScreenUtils2.sp2px(12));


        // triangle paint
        trianglePaint = new Paint();
        trianglePaint.setColor(Color.WHITE);
        trianglePaint.setStyle(Paint.Style.FILL);
        trianglePaint.setAntiAlias(true);

        // value text paint
        valuePaint = new Paint();
        valuePaint.setColor(Color.WHITE);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setStrokeWidth(1F);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(ScreenUtils2.sp2px(12));


        //rectangle paint
        rectPaint = new Paint();
        rectPaint.setColor(Color.parseColor("#4DB9F9"));
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setAntiAlias(true);

    }

    /**
     * Zero gives "0". Anything above 0 and below 0.1 is shown as "0.1", so a short trip never
     * reads as zero. Otherwise the value gets one decimal with a trailing ".0" removed, so 12.0
     * gives "12" and 12.34 gives "12.3".
     */
    public final String formatDistance(float value) {
        if (value == 0f) {
            return "0";
        } else {
            String ret = (value > 0 && value < 0.1F) ? "0.1" : String.format("%.1f", value);
            ret = ret.replaceAll("\\.0$", "");
            return ret;
        }
    }

    /**
     * Picks the smallest of 10, 100, 500 and 1000 that is at least value; for example, 42 gives
     * 100. Values above 1000 keep 1000, and onDraw pins the pointer to the axis end.
     */
    public final void updateScaleMax() {
        if (value <= 10) {
            scaleMax = 10;
        } else if (value <= 100) {
            scaleMax = 100;
        } else if (value <= 500) {
            scaleMax = 500;
        } else {
            scaleMax = 1000;
        }
    }

    /**
     * Used for both width and height. With no constraint, the size is rectHeight plus vertical
     * padding; otherwise it is the size the parent offers.
     */
    public final int measureSize(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = rectHeight + getPaddingBottom() + getPaddingTop();
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;

        }


        return result;
    }

    public DrivingDistanceView(Context context) {
        this(context, null);
    }

    public DrivingDistanceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrivingDistanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttrs must run first because updateScaleMax reads the value that it loads.
        initAttrs(context, attrs);
        updateScaleMax();
        initPaints();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //format the display value
        valueText = formatDistance(value)+"公里";
        labelPaint.getTextBounds(valueText, 0, valueText.length(), textBounds);
        // The 10dp adds slack around the text. Half of this width is kept free at each end of the
        // axis, so the centred value text fits when the pointer sits at 0 or at the scale end.
        labelWidth = textBounds.width() + ScreenUtils2.dp2px(10);
        // labelWidth / 2 * 2 uses integer division, so an odd width loses one pixel: 51 gives 50.
        axisWidth = getWidth() - marginLeft - marginRight - labelWidth / 2 * 2;//整体宽度
        tickSpacing = axisWidth / 10f;

        rectLeft = marginLeft;
        rectTop = marginTop - rectHeight;
        rectRight = getWidth() - marginRight;
        rectBottom = marginTop;
        //绘制矩形
        canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, rectPaint);

        axisStartX = marginLeft + labelWidth / 2;
        axisY = marginTop ;
        axisBaseY = marginTop ;
        axisEndX = getWidth() - marginRight - labelWidth / 2;
        // Draws 11 ticks for 10 equal steps. Ticks 0, 5 and 10 are 40 pixels tall and the rest are
        // 20, measured upward from the axis in raw pixels.
        for (int n = 0; n <= 10; ++n) {
            float tickX = axisStartX + (tickSpacing) * n;
            float tickBottom = axisY ;
            float tickTop = axisY - 20;
            if (n % 5 == 0) {
                tickTop = axisY - 40;
                String szLabel = "";
                if (n == 0) {
                    szLabel = "0";
                }
                if (n == 10) {
                    szLabel = scaleMax + "";
                }

                // The end labels are drawn only when the pointer is away from them: "0" when value
                // is above zero, and the scale end when value is below it. Tick 5 has an empty
                // label, and the condition never holds for it.
                if (n == 0 && value > 0 || n == 10 && value < scaleMax) {
                    labelPaint.getTextBounds(szLabel, 0, szLabel.length(), textBounds);
                    canvas.drawText(szLabel, tickX - (textBounds.width() / 2), tickTop - 2F, labelPaint);
                }
            }

            canvas.drawLine(tickX, tickBottom, tickX, tickTop, linePaint);
        }

        if (value <= scaleMax) {
            // Linear position along the axis. For example, value 42 on scale 100 with a 500px axis
            // lands 210px right of axisStartX.
            pointerStartX = axisStartX + (axisWidth * value / scaleMax);
        } else {
            pointerStartX = axisStartX + axisWidth;
        }
        pointerStartY = marginTop ;

        // pointer triangle
        pointerEndX = pointerStartX;
        // The pointer line rises 50dp. The triangle's tip sits at its top and points down, with a
        // 20dp-wide base 10dp higher.
        pointerEndY = pointerStartY - ScreenUtils2.dp2px(50);
        triangleX = pointerEndX;
        triangleY = pointerEndY;
        trianglePath = new Path();
        trianglePath.moveTo(triangleX, triangleY);
        trianglePath.lineTo(triangleX - ScreenUtils2.dp2px(10), triangleY - ScreenUtils2.dp2px(10));
        trianglePath.lineTo(triangleX + ScreenUtils2.dp2px(10), triangleY - ScreenUtils2.dp2px(10));

        // A negative value draws only the bar and the ticks, with no pointer, triangle or text.
        if (value < 0) {
            return;
        }

        //draw triangle
        canvas.drawPath(trianglePath, trianglePaint);

        //distance text
        valuePaint.getTextBounds(valueText, 0, valueText.length(), textBounds);
        //显示矩形中坐标点的文字中，x坐标点需要去掉自身一半的宽度
        valueTextX = triangleX - textBounds.width() / 2;
        // The text baseline is 15dp above the tip, which is 5dp above the triangle's base, where
        // the underline is drawn.
        valueTextY = triangleY - ScreenUtils2.dp2px(15);
        canvas.drawText(valueText, valueTextX, valueTextY, valuePaint);

        //draw pointer line from the axis up to the triangle
        canvas.drawLine(pointerStartX, pointerStartY, pointerEndX, pointerEndY, linePaint);
        //draw line under the distance text
        underlineStartY = underlineEndY = triangleY - ScreenUtils2.dp2px(10);
        underlineStartX = triangleX - textBounds.width() / 2;
        underlineEndX = triangleX + textBounds.width() / 2;
        canvas.drawLine(underlineStartX, underlineStartY, underlineEndX, underlineEndY, linePaint);
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }


    /**
     * Recomputes scaleMax but does not redraw; call refresh afterwards.
     */
    public void setValue(float value) {
        this.value = value;
        updateScaleMax();
    }

    public float getScaleValue() {
        return scaleValue;
    }

    public void setScaleValue(int scaleValue) {
        this.scaleValue = scaleValue;
    }

    /**
     * postInvalidate schedules onDraw and may be called from a non-UI thread.
     */
    public void refresh() {
        postInvalidate();
    }

}
