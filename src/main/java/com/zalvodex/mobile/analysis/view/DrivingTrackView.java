/*
 * Draws a trip summary on a canvas: a start icon and an end icon joined by a vertical line, and a
 * short horizontal branch from the middle of that line to a statistics icon. The start and end
 * place names sit to the right of the icons, the departure and arrival times to the left, and a
 * distance and fuel line beside the statistics icon. The constructor builds the paints, reads the
 * geometry and initial strings from XML attributes, and then derives the coordinates once in
 * initCalculate. On each draw, calculatechild and drawTrack recompute only the time-text positions
 * and the info-text x. setTrackData replaces the strings and schedules a redraw, while the
 * single-field setters need a later refresh() call.
 */
package com.zalvodex.mobile.analysis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

/**
 * 自定义 绘制 行车轨迹
 *
 */
public class DrivingTrackView extends View {
    public Rect textBounds;
    public Paint linePaint;  //画线
    public Paint startPaint;  //画起点
    public Paint endPaint;  //画终点
    public Paint textPaint;  //文字
    public Paint timeTextPaint;  //文字
    public Paint infoTextPaint;

    /**
     * Centre of the start icon in pixels, converted from the circle_x and circle_y attributes
     * given in dp; every other coordinate is derived from this point.
     */
    public int circleX;
    public int circleY;
    /**
     * Centre of the end icon, directly below the start icon at the same x.
     */
    public int endX;
    public int endY;
    /**
     * Centre of the statistics icon, one radius past the right end of the branch line.
     */
    public int midX;
    public int midY;

    public int radius;    //圆半径
    public int circleOffset;    //圆半径 + 间距
    public int longLineLength;   //线 长
    public int shortLineLength;   //线 短 长

    public float lineStartX;  //直线开始坐标 x
    public float lineStartY;  //直线开始坐标Y
    public float lineEndX;  //直线结束坐标x
    public float lineEndY;  //直线结束坐标Y

    /**
     * Horizontal branch drawn from the midpoint of the vertical line; its start and end share one
     * y.
     */
    public float branchStartX;  //直线开始坐标 x
    public float branchStartY;  //直线开始坐标Y
    public float branchEndX;  //直线结束坐标x
    public float branchEndY;  //直线结束坐标Y

    public float startTextX, startTextY;  //第一个起点文字坐标
    public float endTextX, endTextY;  //第二个终点坐标
    public float infoTextX, infoTextY;  //第三个结果项坐标

    public float amTextX, amTextY;  //上半部分文字
    public float pmTextX, pmTextY;  //下半部分文字
    public float amTextWidth;    //上半部分文字长度
    public float startPoiWidth;    //起点文字长度

    public int textHeight;//文字高度

    public String startPoi; //起点名称
    public String endPoi; //终点名称
    public String amStr; //上午时间
    public String pmStr; //下午时间



    public String midPoiDistance; //总路程
    public String midPoiPrice; //总消耗油量
    public String oilLabel; //油量文字说明
    public String distanceLabel; //路程文字说明
    public String midPoi; //行车记录信息

    public DrivingTrackView(Context context) {
        this(context, null);
    }
    public DrivingTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public DrivingTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The order matters: initCalculate measures text with textPaint from initPaint and uses
        // the radius, centre and line lengths read in initAttributes, so it must run last.
        super(context, attrs, defStyleAttr);
        textBounds = new Rect();
        initPaint();
        initAttributes(context, attrs);
        initCalculate();
    }

    /**
     * 初始化画笔信息
     */
    public final void initPaint() {
        // 初始画线
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.trip_item_line));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);

        // 初始起点画圆
        startPaint = new Paint();
        startPaint.setColor(getResources().getColor(R.color.track_startpoi_green));
        startPaint.setAntiAlias(true);
        startPaint.setStyle(Paint.Style.FILL);


        // 终点画圆
        endPaint = new Paint();
        endPaint.setColor(getResources().getColor(R.color.red));
        endPaint.setAntiAlias(true);
        endPaint.setStyle(Paint.Style.FILL);


        // 初始化文字
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.txt_color_black));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtils2.spToPx(12));

        // 初始化其他文字
        timeTextPaint = new Paint();
        timeTextPaint.setColor(getResources().getColor(R.color.txt_color_black));
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setTextSize(ScreenUtils2.spToPx(12));

        // 初始化其他文字
        infoTextPaint = new Paint();
        infoTextPaint.setColor(getResources().getColor(R.color.my_setting_gray));
        infoTextPaint.setAntiAlias(true);
        infoTextPaint.setTextSize(ScreenUtils2.spToPx(11));


    }

    /**
     * 自定义属性集合的获取
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.drivingtrackview);


        // Each size attribute is read as a plain integer in dp and converted to pixels; an absent
        // attribute gives 0.
        circleX = ScreenUtils2.dpToPx(typedArray.getInt(R.styleable.drivingtrackview_circle_x, 0));
        circleY = ScreenUtils2.dpToPx(typedArray.getInt(R.styleable.drivingtrackview_circle_y, 0));
        radius = ScreenUtils2.dpToPx(typedArray.getInt(R.styleable.drivingtrackview_circle_rad, 0));
        longLineLength = ScreenUtils2.dpToPx(typedArray.getInt(R.styleable.drivingtrackview_longline_length, 0));
        shortLineLength = ScreenUtils2.dpToPx(typedArray.getInt(R.styleable.drivingtrackview_shortline_length, 0));
        // The start and end names may be null here when their attributes are absent; truncateText
        // turns null into an empty string when drawing.
        startPoi = typedArray.getString(R.styleable.drivingtrackview_start_poi);

        midPoi = String.format(getResources().getString(R.string.driving_analysis_track_pay), midPoiDistance, midPoiPrice);
        endPoi = typedArray.getString(R.styleable.drivingtrackview_end_poi);

        amStr = typedArray.getString(R.styleable.drivingtrackview_am_str);
        pmStr = typedArray.getString(R.styleable.drivingtrackview_pm_str);

        midPoiDistance = typedArray.getString(R.styleable.drivingtrackview_mid_poi_distance);
        midPoiPrice = typedArray.getString(R.styleable.drivingtrackview_mid_poi_price);
        // recycle must come after the last typedArray read; the two labels below use only string
        // resources.
        typedArray.recycle();
        distanceLabel = getResources().getString(R.string.driving_analysis_distance) + ":";
        // The leading full-width space separates the oil label from the distance value, which
        // drawTrack draws immediately before it.
        oilLabel = "　" + getResources().getString(R.string.driving_analysis_oil) + ":";


    }

    /**
     * Derives all fixed coordinates from the start centre. Example: with radius 10, dpToPx(5) 10,
     * circleY 30 and longLineLength 100, circleOffset is 20, the line runs from y 50 to 150, endY
     * is 170 and the branch sits at y 100.
     */
    public final void initCalculate() {
        circleOffset = radius + ScreenUtils2.dpToPx(5);
        lineStartX = lineEndX = branchStartX = endX = circleX;
        lineStartY = circleY + circleOffset;
        lineEndY = lineStartY + longLineLength;
        endY = (int) lineEndY + circleOffset;
        // Integer division puts the branch at the middle of the line, rounding down for odd
        // lengths (101 gives 50).
        branchStartY = branchEndY = lineStartY + longLineLength / 2;
        branchEndX = lineStartX + shortLineLength;
        midX = (int) branchEndX + radius;
        midY = (int) branchStartY;
        // The start and end names share one x: the icon offset plus 5dp to the right of the centre
        // line.
        startTextX = endTextX = (float) (circleX + circleOffset + ScreenUtils2.dpToPx(5));
        startPoiWidth = startPoi == null ? 0 : textPaint.measureText(startPoi);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Full line height from ascent to descent, rounded up so that a fractional height is never
        // cut short.
        textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        // The baseline sits half a text height (integer division) below the icon centre and is
        // raised 3dp, which roughly centres the name on the icon.
        startTextY = (float) (circleY + textHeight / 2 - ScreenUtils2.dpToPx(3));
        endTextY = endY + textHeight / 2 - ScreenUtils2.dpToPx(3);
        infoTextX = (float) (midX + ScreenUtils2.dpToPx(10));
        infoTextY = (float) (midY + textHeight / 2 - ScreenUtils2.dpToPx(3));


    }

    /**
     * Runs on every draw, so times changed through the setters are measured again. amTextWidth
     * comes from amStr only: the right edge of amStr ends 10dp left of the icon edge (circleX -
     * radius), and pmStr starts at the same x.
     */
    public final void calculatechild() {
        amTextWidth = timeTextPaint.measureText(amStr);
        fontMetrics = timeTextPaint.getFontMetrics();
        amTextX = pmTextX = circleX - radius - amTextWidth - ScreenUtils2.dpToPx(10);
        amTextY = circleY + (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) / 2 - ScreenUtils2.dpToPx(3);
        pmTextY = endY + (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) / 2 - ScreenUtils2.dpToPx(3);

    }

    public Paint.FontMetrics fontMetrics;


    /**
     * Both EXACTLY and AT_MOST take the full offered size, so wrap_content fills the space the
     * parent allows. UNSPECIFIED uses endTextY - startTextY, which is longLineLength + 2 *
     * circleOffset (140 in the initCalculate example), plus vertical padding and 28dp. The same
     * formula is applied to the width, because onMeasure calls this method for both dimensions.
     */
    public final int measureSize(int measureSpec) {
        //EXACTLY、AT_MOST 使用父控件给出的尺寸，UNSPECIFIED 时按文字高度计算
        int specModel = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int resultSize = 0;
        switch (specModel) {
            case MeasureSpec.EXACTLY:
                resultSize = size;
                break;
            case MeasureSpec.AT_MOST:
                resultSize = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                resultSize = (int) (endTextY - startTextY) + getPaddingBottom() + getPaddingTop() + ScreenUtils2.dpToPx(28);
                break;

        }

        return resultSize;

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dimensions measured by the superclass are overwritten by the setMeasuredDimension
        // call below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Time positions must be refreshed before drawTrack reads them.
        calculatechild();
        drawTrack(canvas);
    }

    public final void drawTrack(Canvas canvas) {

        //绘制时间文字
        canvas.drawText(amStr, amTextX, amTextY, timeTextPaint);
        canvas.drawText(pmStr, pmTextX, pmTextY, timeTextPaint);

        //画起点图标 以第一个圆点为准
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.data_list_locus_start);
        // The icon is centred on the start point by subtracting half the bitmap size; its drawn
        // size comes from the bitmap resource, not from radius.
        canvas.drawBitmap(bitmap, circleX - bitmap.getWidth() / 2, circleY - bitmap.getHeight() / 2, new Paint());

        //画第一条竖线
        canvas.drawLine(lineStartX, lineStartY - bitmap.getHeight() / 2, lineEndX, lineEndY + bitmap.getHeight() / 2, linePaint);

        //绘制第二个图标 直接使用canvas 需要自己计算 位置
        Bitmap endBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.data_list_locus_over);
        // The end icon is centred on endX/endY in the same way as the start icon.
        canvas.drawBitmap(endBitmap, endX - endBitmap.getWidth() / 2, endY - endBitmap.getHeight() / 2, new Paint());
        // The branch line starts on the vertical line and ends one radius short of the statistics
        // icon centre.
        canvas.drawLine(branchStartX, branchStartY, branchEndX, branchEndY, linePaint);

        //画中间点图标 已第一个圆点为准
        Bitmap midBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.data_list_locus_statistics);
        canvas.drawBitmap(midBitmap, midX - midBitmap.getWidth() / 2, midY - midBitmap.getHeight() / 2, new Paint());
        //绘制起点
        canvas.drawText(truncateText(startPoi), startTextX, startTextY, textPaint);

        //绘制行车记录信息 第一行文字 公里 升
        float padding = ScreenUtils2.dpToPx(10);
        // The four info segments are drawn left to right, and each x is advanced by the measured
        // width of the previous segment. Example: with a label width of 40 and a value width of
        // 30, the distance value starts at midX + 10dp + 40 and the oil label at midX + 10dp + 70.
        float labelX = midX + padding;
        // infoTextX is reset from midX on every draw, so the advances below never accumulate
        // across redraws and the value from initCalculate is replaced.
        infoTextX = labelX;
        canvas.drawText(this.distanceLabel, infoTextX, infoTextY, infoTextPaint);
        float distanceLabelWidth = infoTextPaint.measureText(this.distanceLabel);
        float distanceX = infoTextX + distanceLabelWidth;
        infoTextX = distanceX;

        // midPoiDistance and midPoiPrice come from the XML attributes or from setTrackData.
        canvas.drawText(midPoiDistance, infoTextX, infoTextY, infoTextPaint);
        float distanceWidth = infoTextPaint.measureText(midPoiDistance);
        float oilLabelX = infoTextX + distanceWidth;
        infoTextX = oilLabelX;

        canvas.drawText(oilLabel, infoTextX, infoTextY, infoTextPaint);
        float oilLabelWidth = infoTextPaint.measureText(oilLabel);
        float oilX = infoTextX + oilLabelWidth;
        infoTextX = oilX;

        canvas.drawText(midPoiPrice, infoTextX, infoTextY, infoTextPaint);


        //绘制终点
        canvas.drawText(truncateText(endPoi), endTextX, endTextY, textPaint);

    }

    /**
     * 画起点终点提示字符串 处理超长文字问题
     *
     * @param textS 原始文字
     * @return 超出控件宽度时截断并加 ".."
     */
    public final String truncateText(String textS) {
        String textString = textS;
        // Null or empty input yields an empty string, so drawText always receives a non-null
        // value.
        if (TextUtils.isEmpty(textString)) return "";
        float measureText = textPaint.measureText(textString);
        // The space available runs from startTextX to the view's measured right edge; the same
        // limit applies to the end name, because endTextX equals startTextX.
        int measuredWidth = getMeasuredWidth() - (int) startTextX;
        if (measureText > measuredWidth) {//大于控件宽度
            String substring = "";
            int textLength = textString.length();//全部文字长度
            // Grows the prefix one character at a time until it first exceeds the space. Example:
            // if the 8-character prefix is the first one wider than the limit, the result is the
            // first 7 characters plus "..".
            for (int index = 1; index < textLength; index++) {
                substring = textString.substring(0, index);//截取文字 计算长度
                float prefixWidth = textPaint.measureText(substring);
                if (prefixWidth > measuredWidth) {//找到溢出位置
                    textString = textString.substring(0, substring.length() - 1) + "..";
                    return textString;
                }
            }
            // The loop stops one character short of the full length, so if only the complete
            // string is too wide, it is returned unchanged.
            return textString;
        }
        return textString;
    }


    /*
     **外界传入数据 起始名称 终点名称 出发时间 结束时间 距离 升
     * */
    public void setTrackData(String startPoi, String endPoi, String ambegan, String amend, String mielage, String oilMass) {
        // Empty or null names are replaced by a fixed placeholder label, so the name lines are
        // never blank.
        this.startPoi = TextUtils.isEmpty(startPoi) ? "未知位置" : startPoi;
        this.endPoi = TextUtils.isEmpty(endPoi) ? "未知位置" : endPoi;
        amStr = ambegan;
        pmStr = amend;
        midPoiDistance = mielage;
        midPoiPrice = oilMass;

        // postInvalidate may be called from any thread. Only the time positions are recomputed on
        // the next draw; the geometry from initCalculate stays as it is.
        postInvalidate();
    }


    /**
     * Requests a redraw after the single-field setters below, which only assign values.
     */
    public void refresh(){
        postInvalidate();
    }

    public void setStartPoi(String startPoi) {
        this.startPoi = startPoi;
    }


    public void setEndPoi(String endPoi) {
        this.endPoi = endPoi;
    }


    public void setAmStr(String amStr) {
        this.amStr = amStr;
    }


    public void setPmStr(String pmStr) {
        this.pmStr = pmStr;
    }

    public void setMidPoiPrice(String midPoiPrice) {
        this.midPoiPrice = midPoiPrice;
    }
    public void setMidPoiDistance(String midPoiDistance) {
        this.midPoiDistance = midPoiDistance;
    }


    public void setMidPoi(String midPoi) {
        this.midPoi = midPoi;
    }


}
