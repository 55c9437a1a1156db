/*
 * Draws a trip summary as a custom view: a time icon with the time text, the start and end
 * addresses wrapped onto several lines, a vertical connector of three grey segments with a green
 * and a red dot, and a seat icon with the seat text. Initial values come from XML attributes, and
 * setData or setDataShared replace them and request a new layout. onMeasure and draw both call
 * wrapText and the same height formula, so the measured height matches the drawn layout. lineMode
 * picks where the orange tag goes: beside the time text when false, or beside the seat text (after
 * an optional "拼" badge when shared) when true.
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
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TravelDetailView extends View {
    public static final String TAG=TravelDetailView.class.getSimpleName();
    public  final Paint textPaint;
    public final  Paint linePaint;
    public Paint tagPaint;

    /**
     * Read once from the isline attribute (default false) and never changed afterwards; it decides
     * whether tags are drawn in the time row or the seat row.
     */
    public final  boolean lineMode;
    public String travelTime;
    public String startAddress;
    public String endAddress;
    public String seatNum;
    public String tagText;
    public boolean shared;

    public TravelDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Every attribute is read before recycle(), because the TypedArray must not be used after
        // it is returned.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.carpooltravledetail);
        lineMode = array.getBoolean(R.styleable.carpooltravledetail_isline,false);
        travelTime = array.getString(R.styleable.carpooltravledetail_travle_time);
        startAddress = array.getString(R.styleable.carpooltravledetail_travle_start_address);
        endAddress = array.getString(R.styleable.carpooltravledetail_travel_end_address);
        seatNum = array.getString(R.styleable.carpooltravledetail_travel_set_num);
        array.recycle();

        this.textPaint=new Paint();
        textPaint.reset();
        textPaint.setColor(Color.parseColor("#2a2a2a"));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtils2.sp2px(12));

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#e3e3e3"));
        // Stroke width is 3 raw pixels, not scaled by density.
        linePaint.setStrokeWidth(3);
        tagPaint=new Paint();
        tagPaint.setColor(Color.parseColor("#ffffff"));
        tagPaint.setAntiAlias(true);
        tagPaint.setTextSize(ScreenUtils2.sp2px(12));
    }

    /**
     * 获取绘制的位图的高度
     * @return
     */
    private int getSeatIconHeight() {
        // Decodes the whole resource on each call and keeps only its height; onMeasure relies on
        // it to reserve room for the seat row.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.select_icon_seat);
        int  height=bitmap.getHeight();
        return height;
    }
    /**
     * 获取绘制的位图的高度
     * @return
     */
    private int getTimeIconHeight() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.home_icon_time);
        int  height=bitmap.getHeight();
        return height;
    }

    private int getTxtMaxWidth() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Usable text width is the display width minus 16dp on each side, minus the time icon's
        // height, minus an 8dp gap. It depends on the screen, not on the measured view width.
        // Example: a 1080 px screen at density 3 with a 60 px icon gives 1080 - 96 - 60 - 24 =
        // 900.
        int maxWidth=displayMetrics.widthPixels- ScreenUtils2.dp2px(16)*2- getTimeIconHeight()- ScreenUtils2.dp2px(8);
        return maxWidth;
    }

    /**
     * 获得文本的高度
     * @param text
     * @return
     */
    public float measureTextHeight(String text){
            // Wraps at position (0,0) because only the number of lines matters here. Null or empty
            // text makes wrapText return null, so the height is 0.
            List<TextLine> lines = wrapText(text, getTxtMaxWidth(), 0, 0);
            if(lines!=null&&lines.size()>0){
                Rect rect=new Rect();
                // The bounds of the first line give the line height for every line, with 3dp
                // between lines. Example: 3 lines of 30 px at density 3 give 90 + 9*2 = 108.
                textPaint.getTextBounds(lines.get(0).text,0,lines.get(0).text.length(),rect);
                  int height =rect.height()*lines.size()+ScreenUtils2.dp2px(3)*(lines.size()-1);
                return height;
            }else{
                return 0;
            }
    }
    /**
     * 获取lines的高度
     * @param lines
     * @return
     */
    public float measureLinesHeight(List<TextLine> lines){
        // Same formula as measureTextHeight, applied to lines already wrapped, so draw does not
        // wrap the text a second time.
        if(lines!=null&&lines.size()>0){
            Rect rect=new Rect();
            textPaint.getTextBounds(lines.get(0).text,0,lines.get(0).text.length(),rect);
            int height =rect.height()*lines.size()+ScreenUtils2.dp2px(3)*(lines.size()-1);
            return height;
        }else{
            return 0;
        }
    }

    /**
     * 把文本拆分成多行
     * @param content   文本内容
     * @param maxWidth  文本单行宽度
     * @param startX    开始X位置
     * @param startY    开始Y位置
     * @return
     */
    public List<TextLine> wrapText(String content, int maxWidth, float startX, float startY) {
        // Stays null for null or empty content, which is why every caller checks for null before
        // using the list.
        List<TextLine> lines = null;
        if (content != null && content.length() > 0) {
            lines = new ArrayList<>();
            int startIndex = 0;
             Rect rect=new Rect();
            textPaint.getTextBounds(content,0,content.length(),rect);
            float textWidth = textPaint.measureText(content);
            // The first baseline sits 12dp below startY plus one line height, so text starts 12dp
            // under the row above.
            float y= startY+ScreenUtils2.dp2px(12);
            // If the whole string is narrower than maxWidth, it becomes a single line and the scan
            // below is skipped.
            if (textWidth<maxWidth) {
                y+=rect.height();
                lines.add(new TextLine(startX, y, content));
            } else {
                int linenum = 0;
                // Grows a prefix from startIndex one character at a time. A line is cut when the
                // prefix overflows, or when everything left from startIndex already fits.
                for (int endIndex = 1; endIndex <= content.length(); endIndex++) {
                    String tempContent = content.substring(startIndex, endIndex);
                    // Example with 10 px characters, 25 characters and maxWidth 100. At endIndex
                    // 11 the prefix is 110 px, so characters 0 to 9 are emitted. At endIndex 21
                    // characters 10 to 19 are emitted. At endIndex 21 again, the 50 px remainder
                    // fits, so characters 20 to 24 form the third and last line.
                    if (textPaint.measureText(tempContent) > maxWidth||textPaint.measureText(content.substring(startIndex,content.length()))<=maxWidth) {
                        linenum++;
                        // Baseline of line n is y + n line heights + (n-1)*3dp, the same spacing
                        // measureLinesHeight assumes.
                        float lineY= (rect.height()*(linenum))+y+ScreenUtils2.dp2px(3)*(linenum-1);
                        // endIndex - 1 leaves out the character whose width pushed the prefix over
                        // maxWidth.
                        int textEndIndex=endIndex-1;
                        //结尾
                        if(textPaint.measureText(content.substring(startIndex,content.length()))<=maxWidth){
                            textEndIndex=content.length();
                        }
                        String lineContent=content.substring(startIndex, textEndIndex);
                        new StringBuilder().append("x:").append(startX).append(",y:").append(lineY).append(",content:").append(lineContent);
                        lines.add(new TextLine(startX, lineY, lineContent));
                        //结尾一行
                        if(textEndIndex==content.length()){
                            break;
                        }
                        startIndex = textEndIndex;
                        // endIndex is reset to startIndex so that, after the loop increment, the
                        // next prefix is one character long.
                        endIndex = startIndex;
                    }

                }
            }
        }
        return lines;
    }

    /**
     * One wrapped line with its drawing position: x and the text baseline y.
     */
    public class TextLine {
        public float posX;
        public float posY;
        public String text;

        public TextLine(float posX, float posY, String text) {
            this.posX = posX;
            this.posY = posY;
            this.text = text;
        }
    }

    /**
     * Leaves shared as it was. requestLayout makes onMeasure recompute the height for the new
     * addresses.
     */
    public void setData(String travelTime, String startAddress, String endAddress,String tagText,String seatNum){
        this.travelTime=travelTime;
        this.startAddress=startAddress;
        this.endAddress=endAddress;
        this.seatNum=seatNum;
        this.tagText=tagText;
        requestLayout();
    }

    /**
     * Same as setData, but also sets shared, which only takes effect in lineMode.
     */
    public void setDataShared(String travelTime, String startAddress, String endAddress,String tagText,String seatNum,boolean shared){
        this.travelTime=travelTime;
        this.startAddress=startAddress;
        this.endAddress=endAddress;
        this.seatNum=seatNum;
        this.tagText=tagText;
        this.shared=shared;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is taken from the spec size whatever the spec mode; only the height is
        // computed.
        int viewWidth=MeasureSpec.getSize(widthMeasureSpec);
        int endTxtHeight=(int)measureTextHeight(startAddress)+(int)measureTextHeight(endAddress);
        //3*间隙+文本高度+时间高度+坐位信息高度
        int viewHeight=endTxtHeight+ScreenUtils2.dp2px(12)*3+getSeatIconHeight()+getTimeIconHeight()+ScreenUtils2.dp2px(5);
        setMeasuredDimension(viewWidth,viewHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        // Content is painted after super.draw, so it lies over the background.
        super.draw(canvas);
        float textX=0;
        float textY=0;
        //时间 图标
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.home_icon_time);
        Paint paint=new Paint();
        float seatTxtY=0;
        canvas.drawBitmap(bitmap,0,0,paint);

        //时间文本x
        textX=bitmap.getWidth()+ScreenUtils2.dp2px(8);
        //时间文本y
        textY=  ScreenUtils2.dp2px(13);
        new StringBuilder().append("x:").append(textX);
        if(!TextUtils.isEmpty(travelTime)) {
            canvas.drawText(travelTime, textX, textY, textPaint);
        }

        // Outside lineMode the tag follows the time text, so the seat row shows no tag.
        if(!lineMode) {
            if(!TextUtils.isEmpty(tagText)) {
                //时间标签
                Rect tagBounds = new Rect();
                tagPaint.getTextBounds(tagText, 0, tagText.length(), tagBounds);
                // The tag box starts 8dp after the time text (or 8dp after textX when there is no
                // time). It is 8dp wider and 4dp taller than the tag text, which is inset 4dp from
                // the left.
                float timeTagLeftX = (TextUtils.isEmpty(travelTime) ? 0 : textPaint.measureText(travelTime)) + textX + ScreenUtils2.dp2px(8);
                float timeTagRightX = tagBounds.width() + timeTagLeftX + ScreenUtils2.dp2px(8);
                float timeTagRightY = tagBounds.height() + 0 +  ScreenUtils2.dp2px(4);
                RectF rectF = new RectF(timeTagLeftX, 0, timeTagRightX, timeTagRightY);

                paint.reset();
                paint.setColor(Color.parseColor("#ffa656"));
                canvas.drawRoundRect(rectF, ScreenUtils2.dp2px(2), ScreenUtils2.dp2px(2), paint);
                float tagTxtX = timeTagLeftX + ScreenUtils2.dp2px(4);
                float tagTxtY = timeTagRightY - ScreenUtils2.dp2px(3);
                canvas.drawText(tagText, 0, tagText.length(), tagTxtX, tagTxtY, tagPaint);
            }
        }

        int txtMaxWidth=getTxtMaxWidth();
        // Wrapping starts from the time baseline, so the first start-address line falls 12dp plus
        // one line height below it.
        List<TextLine> startLines=wrapText(startAddress,txtMaxWidth,textX,textY);
        float startAddressHeight= measureLinesHeight(startLines);
        if(startLines!=null&&startLines.size()>0){
            Iterator<TextLine> iterator = startLines.iterator();
            while (iterator.hasNext()){
                TextLine line = iterator.next();
                canvas.drawText(line.text,line.posX,line.posY,textPaint);
            }
        }

        // With no start address, the end address is placed as if it began below the icon.
        // Otherwise it continues from the last start line's baseline.
        float endTxtY= bitmap.getHeight()+ ScreenUtils2.dp2px(12);
        if(startLines!=null&&startLines.size()>0) {
            TextLine textLine = startLines.get(startLines.size()-1);
            endTxtY=textLine.posY;
        }

        List<TextLine> endLines=wrapText(endAddress,txtMaxWidth,textX,endTxtY);
        float endAddressHeight=measureLinesHeight(endLines);
        if(endLines!=null&&endLines.size()>0){
            Iterator<TextLine> iterator = endLines.iterator();
            while (iterator.hasNext()){
                TextLine line = iterator.next();
                canvas.drawText(line.text,line.posX,line.posY,textPaint);
            }
        }

        //第一个线条
        float firstLineStartX=((float)bitmap.getWidth()/2);
        float firstLineStartY=bitmap.getHeight();
        float firstLineEndX=firstLineStartX;
        // The first segment ends roughly at the middle of the start-address block: icon bottom +
        // 12dp + half the block height - 2dp.
        float firstLineEndY= (float)bitmap.getHeight()+ScreenUtils2.dp2px(12)+startAddressHeight/2-ScreenUtils2.dp2px(2);

        canvas.drawLine(firstLineStartX,firstLineStartY,firstLineEndX,firstLineEndY,linePaint);
        //绘制线条结束圆点
        paint.reset();
        paint.setColor(Color.parseColor("#00df57"));
        // Integer division of the pixel value, e.g. 4dp = 12 px at density 3 gives a radius of 6.
        float radius=ScreenUtils2.dp2px(4)/2;
        float stopPointCenterX=firstLineStartX;
        // The dot centre sits one radius below the segment end, so the dot hangs under the line
        // and the next segment begins at its bottom.
        float stopPointCenterY=firstLineEndY+radius;
        canvas.drawCircle(stopPointCenterX,stopPointCenterY,radius,paint);


        //第二个线条
        float secondLineStartX=firstLineStartX;
        float secondLineStartY= stopPointCenterY+radius;
        float secondLineEndX=secondLineStartX;
        // Spans half the start block, 12dp less 4dp of gap, and half the end block, so it ends
        // near the middle of the end address.
        float secondLineEndY= startAddressHeight/2+secondLineStartY+endAddressHeight/2+ScreenUtils2.dp2px(12)-ScreenUtils2.dp2px(4);
        canvas.drawLine(secondLineStartX,secondLineStartY,secondLineEndX,secondLineEndY,linePaint);

        //绘制线条结束的圆点
        paint.reset();
        paint.setColor(Color.parseColor("#FF6E50"));
        stopPointCenterX=secondLineStartX;
        stopPointCenterY=secondLineEndY+radius;
        canvas.drawCircle(stopPointCenterX,stopPointCenterY,radius,paint);

        //第三个线条

        float thirdLineStartX= firstLineStartX;
        float thirdLineStartY= stopPointCenterY+radius;
        float thirdLineEndX=thirdLineStartX;
        // The end of the third segment is also the top of the seat icon and the base for every
        // seat-row position.
        float thirdLineEndY=ScreenUtils2.dp2px(12)+thirdLineStartY+endAddressHeight/2-ScreenUtils2.dp2px(2);

        canvas.drawLine(thirdLineStartX,thirdLineStartY,thirdLineEndX,thirdLineEndY,linePaint);
        //绘制座位的图标
        Bitmap bitmapSeat = BitmapFactory.decodeResource(getResources(), R.mipmap.select_icon_seat);
        canvas.drawBitmap(bitmapSeat,0,thirdLineEndY,paint);

       float txtLeftX=textX;
        if(!TextUtils.isEmpty(seatNum)){
        //绘制座位
            Rect seatBounds=new Rect();
            textPaint.getTextBounds( seatNum,0, seatNum.length(),seatBounds);
            // Centres the seat text vertically on the icon (integer halves), raised by 2dp.
            seatTxtY=thirdLineEndY+bitmapSeat.getHeight()/2+seatBounds.height()/2-ScreenUtils2.dp2px(2);
            canvas.drawText(seatNum,txtLeftX,seatTxtY,textPaint);
        } else {
            // Without seat text, tags are measured from x = 0 instead of from textX.
            txtLeftX=0;
        }

            // Outside lineMode the tag was already drawn in the time row, so nothing more is drawn
            // here.
            if (!lineMode) {
                return;
            }

            if (shared) {
                //绘制拼车标签

                Rect tagPinlianRect = new Rect();
                tagPaint.getTextBounds("拼", 0, 1, tagPinlianRect);
                //拼车标签 左上Y
                float topLeftY = seatTxtY - tagPinlianRect.height();
                // Tags start 8dp after the seat text, or 8dp after txtLeftX when there is no seat
                // text.
                float timeTagLeftX = txtLeftX + (TextUtils.isEmpty(seatNum) ? 0 : textPaint.measureText(seatNum)) + ScreenUtils2.dp2px(8);
                // The badge is 4dp wider than the glyph, and the glyph is drawn 2dp in, giving 2dp
                // on each side.
                float timeTagRightX = tagPinlianRect.width() + timeTagLeftX + ScreenUtils2.dp2px(4);
                //底部的内边距
                float timeTagRightY = seatTxtY + ScreenUtils2.dp2px(4);
                RectF rectF = new RectF(timeTagLeftX, topLeftY, timeTagRightX, timeTagRightY);

                paint.reset();
                paint.setColor(Color.parseColor("#FF6E50"));
                canvas.drawRoundRect(rectF, ScreenUtils2.dp2px(2), ScreenUtils2.dp2px(2), paint);
                float tagTxtX = timeTagLeftX + ScreenUtils2.dp2px(2);
                float tagTxtY = timeTagRightY - ScreenUtils2.dp2px(3);
                canvas.drawText("拼", 0, 1, tagTxtX, tagTxtY, tagPaint);

                if (!TextUtils.isEmpty(tagText)) {
                    Rect timeTagRect = new Rect();
                    tagPaint.getTextBounds(tagText, 0, tagText.length(), timeTagRect);

                    // The orange tag follows the badge after an 8dp gap and shares its top edge.
                    timeTagLeftX = timeTagRightX + ScreenUtils2.dp2px(8);
                    timeTagRightX = timeTagRect.width() + timeTagLeftX + ScreenUtils2.dp2px(8);
                    timeTagRightY = timeTagRect.height() + topLeftY + ScreenUtils2.dp2px(4);
                    rectF = new RectF(timeTagLeftX, topLeftY, timeTagRightX, timeTagRightY);

                    paint.reset();
                    paint.setColor(Color.parseColor("#ffa656"));
                    canvas.drawRoundRect(rectF, ScreenUtils2.dp2px(2), ScreenUtils2.dp2px(2), paint);
                    tagTxtX = timeTagLeftX + ScreenUtils2.dp2px(4);
                    tagTxtY = timeTagRightY - ScreenUtils2.dp2px(3);
                    canvas.drawText(tagText, 0, tagText.length(), tagTxtX, tagTxtY, tagPaint);
                }
            } else {

                if (!TextUtils.isEmpty(tagText)) {
                    Rect timeTagRect = new Rect();
                    tagPaint.getTextBounds(tagText, 0, tagText.length(), timeTagRect);

                    // Without the badge, the orange tag's top is one tag-text height above the
                    // seat baseline.
                    float timeTagTopY = seatTxtY - timeTagRect.height();
                    float timeTagLeftX = txtLeftX + (TextUtils.isEmpty(seatNum) ? 0 : textPaint.measureText(seatNum)) + ScreenUtils2.dp2px(8);
                    float timeTagRightX = timeTagRect.width() + timeTagLeftX + ScreenUtils2.dp2px(8);
                    float timeTagRightY = timeTagRect.height() + timeTagTopY + ScreenUtils2.dp2px(4);
                    RectF rectF = new RectF(timeTagLeftX, timeTagTopY, timeTagRightX, timeTagRightY);

                    paint.reset();
                    paint.setColor(Color.parseColor("#ffa656"));
                    canvas.drawRoundRect(rectF, ScreenUtils2.dp2px(2), ScreenUtils2.dp2px(2), paint);
                    float tagTxtX = timeTagLeftX + ScreenUtils2.dp2px(4);
                    float tagTxtY = timeTagRightY - ScreenUtils2.dp2px(3);
                    canvas.drawText(tagText, 0, tagText.length(), tagTxtX, tagTxtY, tagPaint);
                }
            }

    }

}
