/*
 * Draws a trip summary: a time icon with the trip time beside it, then the start and end addresses
 * wrapped to a fixed width, joined by a grey vertical line with a green dot and an orange dot on
 * the icon's centre line. The three strings come from XML attributes in the constructor or from
 * setData. onMeasure sizes the view from the wrapped height of both addresses. draw re-wraps the
 * same strings with splitText and places the end address below the last start line. Measuring and
 * drawing share textPaint, so changing its size changes line breaks and view height together.
 */
package com.zalvodex.mobile.carpool.driver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程详情：出行时间、起点和终点
 *
 */
public class JourneyDetailView extends View {
    public static final String TAG = TravelDetailView.class.getSimpleName();
    public String travelTime;
    public String startAddress;
    public String endAddress;
    public final Paint textPaint;
    public final Paint linePaint;
    public Paint whitePaint;

    public JourneyDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.carpooltravledetail);
        travelTime = ta.getString(R.styleable.carpooltravledetail_travle_time);
        startAddress = ta.getString(R.styleable.carpooltravledetail_travle_start_address);
        endAddress = ta.getString(R.styleable.carpooltravledetail_travel_end_address);
        ta.recycle();
        textPaint = new Paint();
        textPaint.reset();
        textPaint.setColor(Color.parseColor("#2a2a2a"));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtils2.sp2px(12f));
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#e3e3e3"));
        linePaint.setStrokeWidth(3f);
        whitePaint = new Paint();
        whitePaint.setColor(Color.parseColor("#ffffff"));
        whitePaint.setAntiAlias(true);
        whitePaint.setTextSize(ScreenUtils2.sp2px(12f));
    }

    /**
     * Decodes the icon resource again on every call, and is called from both getTxtMaxWidth and
     * onMeasure.
     */
    private int getTimeIconHeight() {
        Bitmap timeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.home_icon_time);
        return timeIcon.getHeight();
    }

    /**
     * Text width is 75% of the screen width, minus 2×16dp, 2×10dp, the icon's height and 8dp; e.g.
     * 1080px wide at density 3 with a 48px icon gives 810-96-60-48-24 = 582px.
     */
    private int getTxtMaxWidth() {
        int width = (int) (getResources().getDisplayMetrics().widthPixels * .75D);
        return width - ScreenUtils2.dp2px(16f) * 2 - ScreenUtils2.dp2px(10f) * 2 - getTimeIconHeight() - ScreenUtils2.dp2px(8f);
    }

    /**
     * 获取文本高度
     */
    public float measureTextHeight(String txt) {
        // Wraps at origin 0,0 only to count lines, so the result depends on the same width limit
        // that draw uses; null or empty text gives a null list and a height of 0.
        List<TextLine> lineList = splitText(txt, getTxtMaxWidth(), 0, 0);
        if (lineList != null && lineList.size() > 0) {
            Rect bound = new Rect();
            textPaint.getTextBounds(lineList.get(0).text, 0, lineList.get(0).text.length(), bound);
            // Every line is counted at the first line's bounds height, plus 3dp between lines;
            // e.g. 2 lines of 30px at density 3 give 60+9 = 69px.
            return (bound.height() * lineList.size() + ScreenUtils2.dp2px(3f) * (lineList.size() - 1));
        } else {
            return 0;
        }
    }

    /**
     * 获取所有文本行的高度
     */
    public float getLinesHeight(List<TextLine> lineList) {
        // Same formula as measureTextHeight, but for lines that are already split, so draw does
        // not wrap the text twice.
        if (lineList != null && lineList.size() > 0) {
            Rect bound = new Rect();
            textPaint.getTextBounds(lineList.get(0).text, 0, lineList.get(0).text.length(), bound);
            return (bound.height() * lineList.size() + ScreenUtils2.dp2px(3f) * (lineList.size() - 1));
        } else {
            return 0;
        }
    }

    /**
     * 按最大宽度将文本拆分为多行，并计算每行的绘制坐标
     */
    public List<TextLine> splitText(String text, int maxWidth, float originX, float originY) {
        // Stays null for null or empty text; callers check for null before using the size.
        List<TextLine> wrappedTextList = null;
        if (text != null && text.length() > 0) {
            wrappedTextList = new ArrayList<>();
            int subStart = 0;
            Rect bound = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bound);
            float mesureWidth = textPaint.measureText(text);
            // Returned y values are text baselines: the first line sits 12dp plus one bounds
            // height below originY.
            float y = originY + ScreenUtils2.dp2px(12f);
            // If the whole text fits, it becomes a single line and the loop is skipped.
            if (mesureWidth < maxWidth) {
                TextLine line = new TextLine(originX, y + bound.height(), text);
                wrappedTextList.add(line);

            } else {
                int n = 0;
                for (int i = 1; i <= text.length(); i++) {
                    String subString = text.substring(subStart, i);
                    float subWidth = textPaint.measureText(subString);
                    float followWidth = textPaint.measureText(text.substring(subStart, text.length()));
                    if (subWidth > maxWidth || followWidth <= maxWidth) {
                        n++;
                        // Baseline of line n: n bounds heights plus (n-1)×3dp below y, matching
                        // the height formula in getLinesHeight.
                        float lineY = bound.height() * n + y + ScreenUtils2.dp2px(3f) * (n - 1);
                        int tmp = i - 1;
                        if (followWidth <= maxWidth) {
                            // 追加文字的宽度小于指定宽度,结束循环
                            tmp = text.length();
                        }
                        TextLine line = new TextLine(originX, lineY, text.substring(subStart, tmp));
                        // The overflowing character at i-1 starts the next line.
                        subStart = i - 1;
                        wrappedTextList.add(line);
                        if (tmp == text.length()) {
                            return wrappedTextList;
                        }
                    }
                }
                // Emits whatever is left if the loop finished without the early return.
                if (subStart < text.length()) {
                    // 剩余文字作为最后一行
                    n++;
                    float lineY = bound.height() * n + y + ScreenUtils2.dp2px(3f) * (n - 1);
                    wrappedTextList.add(new TextLine(originX, lineY, text.substring(subStart)));
                }
            }
        }
        return wrappedTextList;

    }

    public void setData(String date, String startAddress, String endAddress) {
        this.travelTime = date;
        this.startAddress = startAddress;
        this.endAddress = endAddress;

        // Only requests a new layout, so onMeasure recomputes the height for the new addresses.
        requestLayout();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // 1. 绘制时间图标和出行时间
        Bitmap timeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.home_icon_time);
        Paint paint = new Paint();
        canvas.drawBitmap(timeIcon, 0, 0, paint);
        float iconWidth = timeIcon.getWidth();
        float iconX = iconWidth + ScreenUtils2.dp2px(8f);
        // The time's baseline is 13dp, and the start address is wrapped from this same y.
        float iconY = ScreenUtils2.dp2px(13f);
        if(!TextUtils.isEmpty(travelTime)){
            canvas.drawText(travelTime, iconX, iconY, textPaint);
        }
        // 2. 绘制起点文本
        int maxLineWidth = getTxtMaxWidth();
        List<TextLine> fromJourneyTextList = splitText(startAddress, maxLineWidth, iconX, iconY);
        float fromTextHeight = getLinesHeight(fromJourneyTextList);
        if (fromJourneyTextList != null && fromJourneyTextList.size() > 0) {
            for (TextLine line : fromJourneyTextList) {
                canvas.drawText(line.text, line.x, line.y, textPaint);
            }
        }
        // 3. 绘制终点文本
        float startY = fromJourneyTextList != null && fromJourneyTextList.size() > 0 ? fromJourneyTextList.get(fromJourneyTextList.size() - 1).y : timeIcon.getHeight() + ScreenUtils2.dp2px(12f);
        List<TextLine> toJourneyTextList = splitText(endAddress, maxLineWidth, iconX, startY);
        float toTextHeight = getLinesHeight(toJourneyTextList);
        if (toJourneyTextList != null && toJourneyTextList.size() > 0) {

            for (TextLine line : toJourneyTextList) {
                canvas.drawText(line.text, line.x, line.y, textPaint);
            }
        }

        // 4. 绘制连接线以及起点、终点圆点
        float dashedX = (float) (timeIcon.getWidth() / 2.0f);
        float dashedY = (float) (timeIcon.getHeight());
        float dashedToX = (float) (timeIcon.getWidth() / 2.0f);

        // The first line runs from the icon's bottom to about half the start text's height below
        // it, less 2dp; the green dot hangs one radius (2dp) below that point.
        float dashedToY = (float) (timeIcon.getHeight() + ScreenUtils2.dp2px(12f) + fromTextHeight / 2 - ScreenUtils2.dp2px(2f));
        canvas.drawLine(dashedX, dashedY, dashedToX, dashedToY, linePaint);
        paint.reset();
        paint.setColor(Color.parseColor("#00df57"));
        float circleRadis = (float) (ScreenUtils2.dp2px(4f) / 2);
        canvas.drawCircle(dashedToX, dashedToY + circleRadis, ScreenUtils2.dp2px(4f) / 2, paint);

        // The second line starts at the bottom of the green dot and spans half of each address
        // block plus 8dp; the orange dot hangs below its end.
        startY = dashedToY + circleRadis + circleRadis;
        float dashedEndY = startY + fromTextHeight / 2 + toTextHeight / 2 + ScreenUtils2.dp2px(12f) - ScreenUtils2.dp2px(4f);
        canvas.drawLine(dashedToX, startY, dashedToX, dashedEndY, linePaint);
        paint.reset();
        paint.setColor(Color.parseColor("#FF6E50"));
        canvas.drawCircle(dashedToX, dashedEndY + circleRadis, circleRadis, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height = both wrapped text heights + 2×12dp + icon height + 5dp; the width is taken
        // straight from the spec size.
        int expectedHeight = (int) measureTextHeight(startAddress) + (int) measureTextHeight(endAddress)
                + ScreenUtils2.dp2px(12f) * 2 + getTimeIconHeight()
                + ScreenUtils2.dp2px(5f);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(maxWidth, expectedHeight);
    }

    /**
     * x and y are the baseline start point passed to drawText.
     */
    public class TextLine {
        public float x;
        public float y;
        public String text;

        public TextLine(float x, float y, String txt) {
            this.x = x;
            this.y = y;
            this.text = txt;
        }
    }
}
