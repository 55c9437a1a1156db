/*
 * Draws a driving-score gauge: a circle image with a 270° ring and progress arc, the score
 * counting up in the middle, and a ranking line, a percent line and a date below it. When no data
 * is set, it draws a no-score message and hint instead. The constructor reads strings and styled
 * attributes, builds the paints, then calls setSource, which starts animationHandler. Each handler
 * message raises animatedScore by one and posts a redraw until it reaches sourceValue. Every
 * onDraw runs layoutContent before drawContent, so all positions are recomputed from the current
 * strings and score on each frame.
 */
package com.zalvodex.mobile.analysis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

public class DrivingScoreView extends View {

    /**
     * 圆环到圆距离
     */
    public int bodyMargin;

    /** 顶部外边距 */
    public int marginTop;

    /** 显示分数中 */
    public int animatedScore = 0;

    /** 圆区域的画笔 */
    public Paint backgroundPaint;

    /** 圆心x */
    public float centerX;

    /** 圆心y */
    public float centerY;

    /** 圆的bitmap */
    public Bitmap circleBitmap;

    /**
     * Edges of the circle image in view pixels, set in layoutContent only when circleBitmap is
     * present; they stay 0 otherwise.
     */
    public int circleBottom;

    /** 圆范围 */
    public Rect circleRect;

    public int circleLeft;

    public int circleRight;
    public int circleTop;

    public Paint.FontMetrics fontMetrics;

    /**
     * Baseline positions of the two halves of nearSourceText, which layoutContent splits after its
     * fourth character.
     */
    public float valueTailX;

    public float valueTailY;

    /**
     * Pixels the thin ring extends beyond each circle edge: bodyMargin times 1.8, truncated, then
     * converted from dp in readAttributes.
     */
    public int innerArcInset;

    /**
     * Pixels the track and progress arcs extend beyond each circle edge: bodyMargin converted from
     * dp.
     */
    public int outerArcInset;

    /**
     * Baseline x of the percent line's suffix, label and prefix, laid out left to right and
     * centred as one group on centerX.
     */
    public float percentSuffixX;

    public float percentValueX;

    public float percentPrefixX;

    public float percentY;

    public float rankingX;

    public float rankingY;

    /**
     * Underline below rankingText, 3dp under its baseline and as wide as its measured bounds.
     */
    public float rankingUnderlineStartX;
    public float rankingUnderlineY;
    public float rankingUnderlineEndX;

    /** 里外圈圆环的范围 */
    public RectF outerArcRect;
    public RectF innerArcRect;

    /** 排名百分比 */
    public int percentValue;

    public Paint percentValuePaint;
    public Paint progressPaint;
    public Paint rankingPaint;
    public Paint ringPaint;
    public Paint sourceDatePaint;
    public Paint sourceValuePaint;
    public Paint percentPaint;
    public Paint trackPaint;

    public float rankingUnderlineStartY;
    public float sourceDateX;
    public float sourceDateY;
    /** 评分值 */
    public int sourceValue;

    public float valueHeadX;
    public float valueHeadY;
    public float textHeight;
    /**
     * Scratch bounds reused for both halves of nearSourceText; after layout it holds the tail's
     * bounds.
     */
    public Rect nearSourceBounds = new Rect();
    /**
     * Chooses the branch in drawContent: score, percent line and date when true, no-score text and
     * hint when false.
     */
    public boolean hasData = false;

    public String noSourceText;

    public String noDataText;
    public String nearSourceText;
    public String valueHead;
    public String valueTail;
    public Paint noSourceTextPaint;

    public Paint nearSourcePaint;

    public String noDataDoHint;

    public Paint noDataPaint;

    public float noDataDoHintX;

    public float noDataDoHintY;

    public String sourceHint;

    public String sourceDate;

    public String percentPrefix;

    public String percentSuffix;

    public String rankingText;

    public String percentValueText;

    public float noSourceTextX;

    public float noSourceTextY;

    public float noDataTextX;

    public float noDataTextY;

    public float noDataTextWidth;

    /** 进度扫描样式 */
    public SweepGradient sweepGradient;

    /**
     * Scratch rectangles filled by getTextBounds during layout and drawing; percentValueBounds is
     * reused and ends layoutContent holding the hint's bounds.
     */
    public Rect scoreTextBounds = new Rect();
    public Rect sourceHintBounds = new Rect();
    public Rect rankingBounds = new Rect();
    public Rect sourceDateBounds = new Rect();
    public Rect percentValueBounds = new Rect();

    /** 圆弧起始角度 */
    public float startAngle = 135;

    /** 圆弧扫过角度 */
    public float sweepAngle = 270;

    /**
     * Text drawn between percentPrefix and percentSuffix; setParcentValue rebuilds it with a
     * full-width percent sign, unlike this half-width initial value.
     */
    public String percentLabel = "0%";

    public DrivingScoreView(Context context) {
        this(context, null);
    }

    public DrivingScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Initialization
     * 
     * @param attrs
     *            外部布局设置属性
     */
    public DrivingScoreView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Order matters: readAttributes sets sourceValue and the strings, initPaints creates the
        // paints, and only then does setSource start the count-up from animatedScore 0.
        readAttributes(context, attrs);
        initPaints();
        setSource(sourceValue);
    }

    /**
     * Runs on the looper of the thread that built the view. Each message adds one to
     * animatedScore, posts a redraw and schedules the next message 20 ms later, so a score of 80
     * takes about 80 steps, roughly 1.6 s.
     */
    public Handler animationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A zero or negative score ends the chain at once, leaving animatedScore unchanged.
            if (sourceValue <= 0)
                return;

            if (animatedScore++ < sourceValue) {
                DrivingScoreView.this.postInvalidate();
                sendMessageDelayed(Message.obtain(), 20);
            }

        }
    };

    /**
     * Paints back to front (background, thin ring, translucent track, progress arc, text), so
     * progress lies over the track. The progress sweep is 270 × animatedScore / 100 degrees: a
     * score of 80 covers 216° and 100 fills the ring. Positions come from layoutContent run
     * earlier in the same frame.
     */
    public final void drawContent(Canvas canvas) {

        // The gradient is built once, on the first draw, around the centre at that moment; later
        // layout changes do not move it.
        if (sweepGradient == null) {
            // 初始化扫描颜色
            sweepGradient = new SweepGradient(centerX, centerY,
                    Color.parseColor("#ffea56"), Color.parseColor("#ffa656"));
            // 调整角度
            Matrix rotate = new Matrix();
            // Turns the gradient's start from 0° (three o'clock) to 128°, seven degrees before the
            // 135° arc start, so the colour sequence begins just ahead of the arc's rounded start
            // cap.
            rotate.preRotate(startAngle - 7, centerX, centerY);
            sweepGradient.setLocalMatrix(rotate);
            progressPaint.setShader(sweepGradient);
        }

        // 画圆区域
        canvas.drawRect(circleRect, backgroundPaint);

        // 画环
        canvas.drawArc(innerArcRect, startAngle, sweepAngle, false, ringPaint);

        // 画底部跑道
        canvas.drawArc(outerArcRect, startAngle, sweepAngle, false, trackPaint);

        // Clamps the handler's one-past overshoot so the arc and number drawn below match sourceValue.
        if (animatedScore > sourceValue)
        	animatedScore = sourceValue;

        // 画进度
        canvas.drawArc(outerArcRect, startAngle, sweepAngle * animatedScore
                / 100, false, progressPaint);

        // 画排名文本
        canvas.drawText(rankingText, rankingX, rankingY, rankingPaint);
        if (hasData) {
            // 画中间评分
            sourceValuePaint.getTextBounds(animatedScore + "", 0, (animatedScore + "")
                    .length(), scoreTextBounds);
            // Centres the number by half its measured width (integer division) and puts the
            // baseline a third of its height below centerY; for example, bounds 60 px tall give a
            // baseline 20 px under the centre.
            canvas.drawText(animatedScore + "", centerX
                    - scoreTextBounds.width() / 2, centerY
                    + scoreTextBounds.height() / 3, sourceValuePaint);

            // 画百分比前缀
            canvas.drawText(percentPrefix, percentPrefixX
                    - ScreenUtils2.dp2px(4) , percentY, percentPaint);

            // 画百分比数值
    		if (!TextUtils.isEmpty(percentLabel)) {
                // An empty label is skipped; layoutContent then leaves percentSuffixX at its
                // previous value.
                canvas.drawText(percentLabel, percentValueX, percentY,
                        percentValuePaint);
    		}

            // 画百分比后缀
            canvas.drawText(percentSuffix, percentSuffixX
                    + ScreenUtils2.dp2px(4), percentY, percentPaint);

            // 画日期文本
            canvas.drawText(sourceDate, sourceDateX, sourceDateY,
                    sourceDatePaint);
        } else {
            // noSourceText uses centerY as its baseline; the hint sits below the inner ring and
            // uses the percent paint.
            canvas.drawText(noSourceText, noSourceTextX, noSourceTextY,
                    noSourceTextPaint);
            canvas.drawText(noDataDoHint, noDataDoHintX, noDataDoHintY,
                    percentPaint);
        }

    }

    /**
     * 布局
     */
    public final void layoutContent() {

        // Recomputes every position from getWidth, the bitmap size and the current strings, so
        // text and score changes take effect on the next draw.
        int width = getWidth();

        // Without a bitmap the circle edges, centre and circleRect keep their previous values:
        // zero, and circleRect null unless setCircleRect supplied one.
        if (circleBitmap != null) {
            // 圆形
            circleLeft = width / 2 - circleBitmap.getWidth() / 2;
            circleTop = marginTop;

            circleRight = (width / 2 - circleBitmap.getWidth() / 2)
                    + circleBitmap.getWidth();
            circleBottom = circleTop + circleBitmap.getHeight();

            centerX = width / 2;
            // Example: marginTop 30 px and a 200 px bitmap give centerY 130 and circleBottom 230.
            centerY = marginTop + circleBitmap.getHeight() / 2;

            circleRect = new Rect(circleLeft, circleTop, circleRight,
                    circleBottom);
        }

        // 圆环
        outerArcRect = new RectF(circleLeft - outerArcInset, circleTop
                - outerArcInset, circleRight + outerArcInset, circleBottom
                + outerArcInset);

        // 里外圈圆环
        innerArcRect = new RectF(
                circleLeft - innerArcInset, circleTop - innerArcInset,
                circleRight + innerArcInset, circleBottom + innerArcInset);

        // 文本范围
        sourceValuePaint.getTextBounds(animatedScore + "", 0, (animatedScore + "")
                .length(), scoreTextBounds);
        rankingPaint.getTextBounds(sourceHint, 0, sourceHint.length(),
                sourceHintBounds);
        rankingPaint.getTextBounds(rankingText, 0, rankingText.length(),
                rankingBounds);
        percentPaint.getTextBounds(percentValueText, 0, percentValueText
                .length(), percentValueBounds);

        // 计算布局
        percentPrefixX = centerX
                - (percentPaint.measureText(percentPrefix)
                        + percentValuePaint.measureText(percentLabel) + percentPaint
                            .measureText(percentSuffix)) / 2;
        // The percent baseline sits 20dp plus the height of percentValueText below the circle
        // bottom; that text is formatted once in readAttributes and setParcentValue does not
        // change it.
        percentY = circleBottom + ScreenUtils2.dp2px(20) + percentValueBounds.height();
        // Each piece starts where the previous one ends, using its measured width. Example: prefix
        // 40, label 30 and suffix 50 px give a 120 px group, so prefix at centerX−60, label at
        // centerX−20 and suffix at centerX+10. Each next x is updated only when the piece before
        // it is non-empty.
        if (!TextUtils.isEmpty(percentPrefix))
        	percentValueX = percentPrefixX + percentPaint.measureText(percentPrefix);
		if (!TextUtils.isEmpty(percentLabel))
			percentSuffixX = percentValueX + percentValuePaint.measureText(percentLabel);

        // The date is centred, with its baseline its own height plus 8dp under the percent
        // baseline.
        sourceDatePaint.getTextBounds(sourceDate, 0, sourceDate.length(),
                sourceDateBounds);
        sourceDateX = centerX - sourceDateBounds.width() / 2;
        sourceDateY = percentY + sourceDateBounds.height() + ScreenUtils2.dp2px(8);

        // Splitting needs nearSourceText to have at least four characters, or substring throws.
        // The head's baseline is 4 px above centerY; the tail's is its own height plus 4 px below.
        valueHead = nearSourceText.substring(0, 4);
        valueTail = nearSourceText.substring(4);

        nearSourcePaint.getTextBounds(valueHead, 0, valueHead.length(),
                nearSourceBounds);
        valueHeadX = centerX - nearSourceBounds.width() / 2;
        valueHeadY = centerY - 4;

        nearSourcePaint.getTextBounds(valueTail, 0, valueTail.length(),
                nearSourceBounds);
        valueTailX = centerX - nearSourceBounds.width() / 2;
        valueTailY = centerY + nearSourceBounds.height() + 4;

        // The hint's baseline is innerArcInset plus its own height below the circle bottom, which
        // keeps it clear of the inner ring.
        percentPaint.getTextBounds(noDataDoHint, 0, noDataDoHint.length(),
                percentValueBounds);
        noDataDoHintX = centerX - percentValueBounds.width() / 2;
        noDataDoHintY = circleBottom + innerArcInset + percentValueBounds.height();

        fontMetrics = noDataPaint.getFontMetrics();
        noDataTextWidth = noDataPaint.measureText(noDataText);

        // Line height is descent minus ascent, rounded up; noDataText goes one such line below
        // centerY, centred by its measured width.
        textHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        noDataTextX = centerX - noDataTextWidth / 2;
        noDataTextY = centerY + textHeight;

        noSourceTextX = centerX - (noSourceTextPaint.measureText(noSourceText))
                / 2;
        noSourceTextY = centerY;

        // 排名文本x,y
        rankingX = centerX - rankingBounds.width() / 2;
        // Stacks below the score: a third of the score height, then the ranking text's own height,
        // then 5dp. It uses the score bounds measured above for the current animatedScore.
        rankingY = centerY + scoreTextBounds.height() / 3
                + rankingBounds.height() + ScreenUtils2.dp2px(5);

        rankingUnderlineStartX = rankingX;
        rankingUnderlineY = rankingY + ScreenUtils2.dp2px(3);
        rankingUnderlineEndX = rankingUnderlineStartX + rankingBounds.width();
        rankingUnderlineStartY = rankingUnderlineY;

    }

    public final void initPaints() {

        // 圆区域画笔
        backgroundPaint = new Paint();
        // Sizes go through dp/sp conversion so strokes and text scale with density. Alpha 51 is
        // 20% and alpha 153 is 60% of full white.
        backgroundPaint.setColor(Color.TRANSPARENT);
        backgroundPaint.setAntiAlias(true);

        // 进度画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Progress and track share a 14dp stroke and round caps, so the progress arc covers the
        // track exactly.
        progressPaint.setStrokeWidth(ScreenUtils2.dp2px(14));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // 跑道画笔 半透明
        trackPaint = new Paint();
        trackPaint.setColor(Color.WHITE);
        trackPaint.setAlpha(51);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(ScreenUtils2.dp2px(14));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        // 分数画笔
        sourceValuePaint = new Paint();
        sourceValuePaint.setColor(Color.WHITE);
        sourceValuePaint.setAntiAlias(true);
        sourceValuePaint.setStyle(Paint.Style.FILL);
        sourceValuePaint.setTextSize(ScreenUtils2.sp2px(60));
        sourceValuePaint.setTypeface(Typeface.DEFAULT_BOLD);

        // 百分比画笔
        percentValuePaint = new Paint();
        percentValuePaint.setColor(getResources().getColor(
                R.color.sorce_percent_yellow));
        percentValuePaint.setAntiAlias(true);
        percentValuePaint.setStyle(Paint.Style.FILL);
        percentValuePaint.setTextSize(ScreenUtils2.sp2px(14));
        percentValuePaint.setTypeface(Typeface.DEFAULT_BOLD);

        // %画笔
        percentPaint = new Paint();
        percentPaint.setColor(Color.WHITE);
        percentPaint.setAntiAlias(true);
        percentPaint.setTextSize(ScreenUtils2.sp2px(14));

        // 半透明 排名文本
        rankingPaint = new Paint();
        rankingPaint.setColor(Color.WHITE);
        rankingPaint.setAlpha(153);
        rankingPaint.setAntiAlias(true);
        rankingPaint.setTextSize(ScreenUtils2.sp2px(12));

        noDataPaint = new Paint();
        noDataPaint.setColor(Color.BLACK);
        noDataPaint.setAntiAlias(true);
        noDataPaint.setStyle(Paint.Style.FILL);
        noDataPaint.setTextSize(ScreenUtils2.sp2px(12));
        noDataPaint.setTypeface(Typeface.DEFAULT_BOLD);

        noSourceTextPaint = new Paint();
        noSourceTextPaint.setColor(Color.WHITE);
        noSourceTextPaint.setAntiAlias(true);
        noSourceTextPaint.setStyle(Paint.Style.FILL);
        noSourceTextPaint.setTextSize(ScreenUtils2.sp2px(16));

        nearSourcePaint = new Paint();
        nearSourcePaint.setColor(getResources().getColor(R.color.base_gray3));
        nearSourcePaint.setAntiAlias(true);
        nearSourcePaint.setTextSize(ScreenUtils2.sp2px(12));

        // 环画笔
        ringPaint = new Paint();
        ringPaint.setColor(Color.WHITE);
        ringPaint.setAlpha(51);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The ring stroke is 2 raw pixels, not converted from dp.
        ringPaint.setStrokeWidth(2);

        // 日期画笔
        sourceDatePaint = new Paint();
        sourceDatePaint.setColor(Color.WHITE);
        sourceDatePaint.setAntiAlias(true);
        sourceDatePaint.setAlpha(153);
        sourceDatePaint.setTextSize(ScreenUtils2.sp2px(10));

    }

    public final void readAttributes(Context context, AttributeSet attrs) {

        rankingText = getResources().getString(R.string.driving_analysis_ranking);
        noDataText = getResources().getString(R.string.driving_analysis_nodata);
        noSourceText = getResources().getString(R.string.driving_analysis_nosource);
        nearSourceText = getResources().getString(R.string.driving_analysis_nearsource);
        noDataDoHint = getResources().getString(R.string.driving_analysis_nodatadohint);

        // Prefix and suffix are fixed character ranges of the same percent string: the first four
        // characters, and everything from index 9 on; the string needs at least nine characters.
        percentPrefix = getResources().getString(R.string.driving_analysis_percent)
                .substring(0, 4);

        percentSuffix = getResources().getString(R.string.driving_analysis_percent)
                .substring(9);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.drivingscoreview);

        sourceValue = typedArray
                .getInt(R.styleable.drivingscoreview_source_value, 0);

        percentValue = typedArray.getInt(
                R.styleable.drivingscoreview_percent_value, 0);

        // margin_top is read as a plain integer and converted from dp; margin_body stays raw until
        // the insets are derived below.
        marginTop = ScreenUtils2.dp2px(typedArray.getInt(
                R.styleable.drivingscoreview_margin_top, 0));
        bodyMargin = typedArray.getInt(
                R.styleable.drivingscoreview_margin_body, 0);

        // source_hint and source_date may be absent, but layoutContent calls length() on both, so
        // they need values from attributes or setters before the first draw.
        sourceHint = typedArray
                .getString(R.styleable.drivingscoreview_source_hint);

        sourceDate = typedArray
                .getString(R.styleable.drivingscoreview_source_date);

        // Formatted once with the attribute's percent value, and used only to measure the percent
        // line's height.
        percentValueText = String.format(getResources().getString(R.string.driving_analysis_percent), percentValue + "");

        // circle_img_src, when set, must resolve to a BitmapDrawable.
        Drawable circleDrawable = typedArray
                .getDrawable(R.styleable.drivingscoreview_circle_img_src);
        if (circleDrawable != null)
            circleBitmap = ((BitmapDrawable) circleDrawable).getBitmap();
        typedArray.recycle();

        // Example: margin_body 10 gives insets of 10dp and 18dp, so the thin ring lies 8dp outside
        // the track; margin_body 3 gives 3dp and 5dp, since 5.4 is truncated.
        outerArcInset = ScreenUtils2.dp2px(bodyMargin  * 1);
        innerArcInset = ScreenUtils2.dp2px((int) (bodyMargin * 1.8D));

    }

    /**
     * Continues from the current animatedScore without clearing queued messages, so a call during
     * a run adds a second chain that advances alongside the first; after setSourceValue it replays
     * the count from 0.
     */
    public void refreshAnimation() {
        DrivingScoreView.this.postInvalidate();
        animationHandler.sendMessage(Message.obtain());
    }

    /**
     * @return the circleRect
     */
    public Rect getCircleRect() {
        return circleRect;
    }

    public String getNoDataDoHint() {
        return noDataDoHint;
    }

    /**
     * @return the sourceHint
     */
    public String getSourceHint() {
        return sourceHint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 布局
        layoutContent();

        // 内容绘制
        drawContent(canvas);
    }

    /**
     * @param circleRect
     *            the circleRect to set
     */
    public void setCircleRect(Rect circleRect) {
        this.circleRect = circleRect;
    }

    /**
     * Only stores the flag; the branch changes on screen at the next redraw.
     */
    public void setHaveData(boolean hasData) {
    	this.hasData = hasData;
    }

    public void setNoDataDoHint(String noDataDoHint) {
        this.noDataDoHint = noDataDoHint;
    }

    /**
     * 设置排名百分比
     * 
     * @param percentValue
     */
    public void setParcentValue(int percentValue) {
        // Updates only the drawn label and requests no redraw.
        this.percentValue = percentValue;
        percentLabel = percentValue + "％";
    }

    /**
     * Cancels any running count and restarts from the current animatedScore, not 0. Going from 60
     * to 90 counts on from 60; going from 90 to 40 shows 40 on the next frame through the clamp in
     * drawContent.
     */
    public void setSource(int value) {
        sourceValue = value;
        animationHandler.removeCallbacksAndMessages(null);
        postInvalidate();
        animationHandler.sendMessage(Message.obtain());
    }

    public void setSourceDate(String date) {
        this.sourceDate = date;
    }

    public void setSourceHint(String sourceHint) {
        this.sourceHint = sourceHint;
    }

    /**
     * Resets the count to 0 and stores the score, but neither starts the handler nor requests a
     * redraw; refreshAnimation then replays the count-up.
     */
    public void setSourceValue(int sourceValue) {
    	this.animatedScore = 0;
        this.sourceValue = sourceValue;
    }
}
