/*
 * Draws a route summary on a Canvas. A start label, icon and address sit at the top, an end label,
 * icon and address at the bottom, a vertical line joins the icons, and a middle row shows distance
 * and fuel cost. setRouteInfo stores the six strings, putting a placeholder in place of empty
 * addresses, and invalidates so that onDraw runs. Every position comes from the single textSize
 * dimension and the view's height or width. One Paint is reused, with its color, style and size
 * reset before each element.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalvodex.mobile.R;

public class RouteView extends View {
	private static final String NO_ADDRESS = "未知位置";

	public Context context = null;
	public String startAddress, endAddress, startLabel, endLabel, distance,
			fuelCost;
	public Paint paint;

	public int textSize;

	public RouteView(Context context) {
		super(context);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		textSize = context.getResources().getDimensionPixelSize(
				R.dimen.routeview_text_size);
	}

	public RouteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		textSize = context.getResources().getDimensionPixelSize(
				R.dimen.routeview_text_size);
	}

	public final int resolveColor(int id) {
		return this.context.getResources().getColor(id);
	}

	public void setRouteInfo(String startAddress, String endAddress,
			String startLabel, String endLabel, String distance, String fuelCost) {
		// Null or empty addresses become the placeholder, so onDraw's null check on startAddress
		// passes once this has run; labels, distance and fuel cost are stored as given.
		this.startAddress = TextUtils.isEmpty(startAddress) ? NO_ADDRESS
				: startAddress;
		this.endAddress = TextUtils.isEmpty(endAddress) ? NO_ADDRESS
				: endAddress;
		this.startLabel = startLabel;
		this.endLabel = endLabel;
		this.distance = distance;
		this.fuelCost = fuelCost;

		this.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		String test = this.startAddress + this.endAddress + this.startLabel
				+ this.endLabel + this.distance + this.fuelCost;
		// Drawing is skipped while startAddress is unset, that is, before setRouteInfo has been
		// called.
		if (this.startAddress == null || TextUtils.isEmpty(test))
			return;

		paint.setTextSize(textSize);
		// The halving divisions are integer divisions. Example: textSize 30 and a start label 60
		// px wide give iconRadius 15, iconStartX 15, labelX 15+60+30 = 105, addressX 135, infoX
		// 165 and infoLabelX 180.
		float iconRadius = textSize / 2;
		float startY = textSize;
		float middleY = getHeight() / 2;
		float endY = getHeight() - textSize;
		float iconStartX = textSize / 2;
		float labelX = iconStartX + paint.measureText(startLabel) + textSize;
		float addressX = labelX + textSize;
		float infoLabelX = labelX + textSize * 2 + textSize / 2;
		float infoX = labelX + textSize * 2;

		// 起始地址文字颜色
		paint.setColor(resolveColor(R.color.txt_color_title));
		paint.setTextSize(textSize);
		canvas.drawText(startLabel, iconStartX, startY + iconRadius / 2, paint);
		// 起始地址图标
		paint.setColor(0xffe4fcef);
		paint.setStrokeWidth(1);
		paint.setStyle(Style.FILL);
		canvas.drawCircle(labelX, startY, iconRadius, paint);
		paint.setColor(0xff00df5c);
		canvas.drawCircle(labelX, startY, iconRadius / 2, paint);
		paint.setColor(0xffffffff);
		canvas.drawCircle(labelX, startY, iconRadius / 4, paint);
		// 起始地址内容
		paint.setColor(0xff000000);
		paint.setStyle(Style.FILL);
		paint.setTextSize(textSize);
		// Truncation treats each character as about textSize wide. With width 400, addressX 135
		// and textSize 30, k is 265, and (265-30)/30 keeps 7 characters plus an ellipsis. The
		// field itself is overwritten, so later draws reuse the shortened text.
		if ((addressX + paint.measureText(startAddress)) > getWidth()) {
			float k = getWidth() - addressX;
			int length = (int) ((k - textSize) / textSize);
			startAddress = startAddress.substring(0, length) + "...";
		}
		paint.setColor(context.getResources().getColor(R.color.txt_color_title));
		canvas.drawText(startAddress, addressX, startY + iconRadius / 4 * 3,
				paint);

		// 连线
		paint.setColor(resolveColor(R.color.trip_item_line));
		paint.setStrokeWidth(1);
		// The vertical connector runs from 1.5 textSize, just below the start icon, to the top
		// edge of the end icon. The horizontal branch stops at the edge of the small distance
		// ring, whose radius is iconRadius/3.
		canvas.drawLine(labelX, (float) (textSize * 1.5), labelX, endY - iconRadius, paint);
		canvas.drawLine(labelX, middleY, infoX - iconRadius / 3, middleY, paint);
		// 里程
		paint.setStrokeWidth(2);
		paint.setColor(resolveColor(R.color.base_gray4));
		paint.setStyle(Style.STROKE);
		canvas.drawCircle(infoX, middleY, iconRadius / 3, paint);
		paint.setStrokeWidth(1);
		// 里程文字
		paint.setColor(resolveColor(R.color.base_gray4));
		paint.setStyle(Style.FILL);
		paint.setTextSize(textSize);
		canvas.drawText("里程:", infoLabelX, middleY + iconRadius / 2, paint);
		canvas.drawText(distance,
				infoLabelX + paint.measureText("里程:"),
				middleY + iconRadius / 2, paint);
		// 油费
		canvas.drawText("油费:",
				infoLabelX + paint.measureText("里程:" + distance) + iconRadius,
				middleY + iconRadius / 2, paint);
		canvas.drawText(fuelCost,
				infoLabelX + paint.measureText("里程:" + distance) + iconRadius
						+ paint.measureText("里程:"), middleY + iconRadius / 2, paint);

		// 结束地址
		// 文字
		paint.setColor(resolveColor(R.color.txt_color_title));
		paint.setTextSize(textSize);
		canvas.drawText(endLabel, iconStartX, endY + iconRadius / 2, paint);
		// 图标
		paint.setColor(0xfffff0ef);
		paint.setStrokeWidth(1);
		paint.setStyle(Style.FILL);
		canvas.drawCircle(labelX, endY, iconRadius, paint);
		paint.setColor(0xffff6e50);
		canvas.drawCircle(labelX, endY, iconRadius / 2, paint);
		paint.setColor(0xffffffff);
		canvas.drawCircle(labelX, endY, iconRadius / 4, paint);
		// 地址内容
		paint.setStyle(Style.FILL);
		paint.setTextSize(textSize);
		// Same width-based truncation as the start address, also overwriting the stored field.
		if ((addressX + paint.measureText(endAddress)) > getWidth()) {
			float k = getWidth() - addressX;
			int length = (int) ((k - textSize) / textSize);
			endAddress = endAddress.substring(0, length) + "...";
		}
		paint.setColor(context.getResources().getColor(R.color.txt_color_title));
		canvas.drawText(endAddress, addressX, endY + iconRadius / 2, paint);
	}
}
