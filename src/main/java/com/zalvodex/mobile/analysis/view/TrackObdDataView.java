/*
 * Draws one OBD score badge: an outlined grey circle with the score text centred inside it and the
 * item name centred just below it. All positions are computed once in the constructor from the
 * radius attribute, the text bounds and the screen width; onDraw only paints those stored values.
 * A score wider than the circle's diameter is shortened with "..".
 */
package com.zalvodex.mobile.analysis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

/**
 * 自定义 obd数据提示 View
 *
 */
public class TrackObdDataView extends View {

    // #########################属性
    public String itemName; //obd项名称
    public String scoreText; //数字文字
    public float centerX; //圆心 X
    public float centerY; //圆心 Y
    public int radiusAttr; //圆半径
    public int margin; //圆与文字间距

    public Paint circlePaint; //画圆
    public Paint scorePaint; //画文字
    public Paint namePaint; //画其他文字
    public int radius; //圆半径（像素）
    public float scoreX;    //画OBD项目 分数 文字起始位置 左起点X

    public float scoreY;  //数字文字 Y
    public float nameX;  //obd 项文字 X
    public float nameY;  //obd 项文字 Y

    public TrackObdDataView(Context context) {
        this(context, null);
    }
    public TrackObdDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TrackObdDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initCalculate needs radiusAttr and itemName from initAttributes and the paints from
        // initPaint, so it must run after both.
        initAttributes(context, attrs);
        initPaint();
        initCalculate();
    }

    /**
     * 初始化画笔信息
     */
    public final void initPaint() {
        // 初始画圆
        circlePaint = new Paint();
        circlePaint.setStrokeWidth(2); //圆边框
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.GRAY);
        circlePaint.setAntiAlias(true);

        // 初始化文字 分数
        scorePaint = new Paint();
        scorePaint.setColor(getResources().getColor(R.color.base_blue));
        scorePaint.setTextSize(ScreenUtils2.spToPx(14));
        scorePaint.setAntiAlias(true);

        // 初始化其他文字 评分项目
        namePaint = new Paint();
        namePaint.setColor(Color.BLACK);
        namePaint.setTextSize(ScreenUtils2.spToPx(7));
        namePaint.setAntiAlias(true);
    }


    /**
     * 初始化属性信息
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.trackobdataview);
        // The radius is read as an integer in dp and is 0 when the attribute is absent.
        radiusAttr = typedArray.getInt(R.styleable.trackobdataview_obdview_rad, 0);
        scoreText = typedArray.getString(R.styleable.trackobdataview_obditem_sorce);
        itemName = typedArray.getString(R.styleable.trackobdataview_obditem_name);
        if (itemName == null) itemName = "";
        typedArray.recycle();
    }


    /**
     * 计算圆与文字的位置
     */
    public final void initCalculate() {
        //计算原点
        radius = ScreenUtils2.dpToPx(radiusAttr);
        margin = ScreenUtils2.dpToPx(3);//边界

        Rect nameBounds = new Rect();
        // itemName comes from the obditem_name attribute, or is empty when that attribute is
        // absent, so .length() is safe.
        namePaint.getTextBounds(itemName, 0, itemName.length(), nameBounds);

        Rect scoreBounds = new Rect();
        // Truncating first also turns a null or empty score into an empty string, so the length
        // passed to getTextBounds is always valid.
        scoreText = truncateText(scoreText);
        scorePaint.getTextBounds(scoreText, 0, scoreText.length(), scoreBounds);
        //圆心 X 按屏幕宽度五等分计算
        WindowManager windowManger = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManger.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        defaultDisplay.getMetrics(dm);

        // Integer division puts the centre in the middle of one fifth of the screen width (1080 px
        // gives 108), regardless of the view's own width.
        centerX = dm.widthPixels / 5 / 2;
        // Centres the block of circle, margin and name inside a 70dp band. Example: with a band of
        // 140 px, radius 40, name height 14 and margin 6, the result is (140 - 100) / 2 + 40 = 60.
        centerY = (ScreenUtils2.dpToPx(70) - (radius * 2 + nameBounds.height() + margin)) / 2 + radius;
        // The score is centred by shifting left by half its bounds width and putting the baseline
        // half its bounds height below the centre.
        scoreX = centerX - scoreBounds.width() / 2;
        scoreY = centerY + scoreBounds.height() / 2;
        nameX = centerX - nameBounds.width() / 2;
        // The name baseline sits one margin plus the name height below the bottom of the circle.
        nameY = centerY + radius + margin + nameBounds.height();


    }

    /**
     * 分数文字超出圆直径时截断
     *
     * @param textS 原始文字
     * @return 截断后加 ".." 的文字
     */
    public final String truncateText(String textS) {
        // The limit is the circle diameter. The loop stops at the first prefix wider than the
        // limit, and the code keeps that prefix minus two characters plus "": a 6-character
        // overflowing prefix keeps 4 characters. If the first character alone overflows, the
        // negative end index throws, the exception is caught, and the original text is returned.
        // Text that fits is also returned as given.
        try {
            String textString = textS;
            if (TextUtils.isEmpty(textString)) return "";
            float measureText = scorePaint.measureText(textString);
            int measuredWidth = radius * 2;
            if (measureText > measuredWidth) {//大于圆直径
                String substring = "";
                int textLength = textString.length();//全部文字长度
                for (int r = 1; r <= textLength; r++) {
                    substring = textString.substring(0, r);//截取文字 计算长度
                    float prefixWidth = scorePaint.measureText(substring);
                    if (prefixWidth > measuredWidth) {//找到溢出位置
                        break;
                    }
                }
                textString = textString.substring(0, substring.length() - 2) + "..";
                return textString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return textS;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    public final void drawContent(Canvas canvas) {
        //画圆
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        //画字 底坐标 左下角 坐标
        canvas.drawText(scoreText, scoreX, scoreY, scorePaint);
        canvas.drawText(itemName, nameX, nameY, namePaint);


    }

    /**
     * 外界传入参数
     *
     * @param name obd项名称
     */
    public void setObdItemName(String name) {
        // These setters only assign values: they do not redo the truncation or positions computed
        // in initCalculate, and they do not request a redraw.
        this.itemName = name;
    }
    public void setObdItemScore(String score) {
        this.scoreText = score;
    }



}
