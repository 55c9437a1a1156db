/*
 * Shows the session's vehicles as a three-column grid of plate numbers and requests the move-car
 * list when created. Pressing Enter on a valid plate sends a single plate query. The query button
 * copies a bundled car_move.jpg from assets into AppPaths.ROOT_PATH and asks the media scanner to
 * index it. Other taps open the brand screen, which is wired only when the user has vehicles, and
 * the help screen from the title bar. The submitting flag blocks further Enter submissions once a
 * query has been sent.
 */
package com.zalvodex.mobile.vehiclelife;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.ApiClient;
import com.zalvodex.mobile.config.AppPaths;
import app.storage.SessionManager;
import net.cyvolin.database.entity.SessionVehicleInfoBean;
import com.zalvodex.mobile.utils.FileUtil;
import com.zalvodex.mobile.utils.LoadingDialogUtil;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclelife.entity.MoveCar;
import com.zalvodex.mobile.view.DrawableCenterTextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

public class MoveCarActivity extends BaseActivity implements View.OnClickListener {

	Context context = this;
	EditText plateEditText;
	LinearLayout vehicleListLayout;
	DrawableCenterTextView queryButton;
	
	/**
	 * Set before a plate query is sent; code here clears it only when the plate fails validation,
	 * so after a send further Enter presses are ignored until something else resets it.
	 */
	boolean submitting = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movecar_activity);
		
		//初始化控件
		plateEditText = (EditText) findViewById(R.id.editplatenumber);
		queryButton = (DrawableCenterTextView) findViewById(R.id.btn_query);
		queryButton.setOnClickListener(this);
		vehicleListLayout = (LinearLayout) findViewById(R.id.layout_vehiclist);
		
		SessionVehicleInfoBean[] vehicleList = SessionManager.getInstance().getVehicles();
		showVehicleList(vehicleList, false);
		// btn_dosome gets no click listener when the user has no vehicles, so tapping it then does
		// nothing.
		if (vehicleList!=null && vehicleList.length>0) {
			findViewById(R.id.btn_dosome).setOnClickListener(this);
		}
		// Puts the cursor after any text already in the field.
		plateEditText.setSelection(plateEditText.getText().length());
		loadMoveCarList();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
			// When canHandleInput says no, returning false leaves the Enter key unconsumed.
			if(!canHandleInput()){
				return false;
			}
			
			//收起键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); 
			}
			
			if(submitting)
				return false;
			submitting = true;
			
			final String platenumber = plateEditText.getText().toString().trim();
	        // Needs exactly seven characters: one CJK ideograph from U+4E00 to U+9FA5, one letter
	        // or underscore, then five letters, digits or underscores. Example: 京A12345 passes;
	        // 京A1234 (six characters) and A123456 (no ideograph first) fail.
	        if(!platenumber.matches("^[\u4E00-\u9FA5]{1}[A-Z_a-z]{1}[A-Z_0-9_a-z]{5}$")){
	        	Toast.makeText(this, "请输入正确的车牌号码 \n 如：京A12345", Toast.LENGTH_SHORT).show();
	        	submitting = false;
	        }else{
	        	MoveCar car = new MoveCar(platenumber, null, null);
	        	// The plate is sent as a one-element MoveCar array with the other two fields null.
	        	ApiClient.queryMoveCar(new MoveCar[]{car}, new PlateQueryCallback(this, this), this);
	        }
	        // Enter is consumed whether or not the plate passed validation.
	        return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dosome:
			Intent intent = new Intent(context, MoveCarBrandActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_query:
			// The query button saves the bundled image; it does not send the plate query.
			saveCarImage();
			break;
		}
	}
	
	
	//保存图片
	private void saveCarImage() {
		// Without mounted external storage nothing is written and no loading dialog is shown.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			ToastUtils.show("sd卡未加载");
			return;
		}
		LoadingDialogUtil.show(context);
		
		//复制到本地
		File f = new File(AppPaths.ROOT_PATH, "car_move.jpg");
		File dir = new File(AppPaths.ROOT_PATH);
		if(!dir.exists()){
			FileUtil.createDirectory(AppPaths.ROOT_PATH);
		}
		InputStream is = null;
		BufferedOutputStream bostr = null;
		try {
			is = getResources().getAssets().open("car_move.jpg");
			BufferedInputStream bis = new BufferedInputStream(is);
			// false opens the file for overwrite, so each save replaces any earlier copy rather
			// than appending.
			bostr = new BufferedOutputStream(new FileOutputStream(f, false));
			byte[] data = new byte[1024];
			int len = 0;
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while((len = bis.read(data)) != -1){
				bostr.write(data, 0, len);
			}
			bostr.flush();
			bostr.close();
			bis.close();
			
			ToastUtils.show("已将图片保存到根目录/sdcard/yesway文件夹中");
			// From API 19 (KitKat) the single file is scanned through MediaScannerConnection;
			// older versions broadcast a directory scan instead.
			if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
				//提示更新系统相册
				MediaScannerConnection.scanFile(this, new String[]{AppPaths.ROOT_PATH+"/car_move.jpg"}, null, null);
			}else{
				//以下只能在4.4以下版本使用
				Intent broadcastIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_DIR");
		        broadcastIntent.setData(Uri.fromFile(new File(AppPaths.ROOT_PATH)));
				sendBroadcast(broadcastIntent);
			}
			LoadingDialogUtil.dismiss();
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			LoadingDialogUtil.dismiss();
			ToastUtils.show("图片保存失败");
		} finally {
			// The finally block closes both streams again, so they are released even when the copy
			// throws before the explicit close calls.
			if(bostr != null){
				try { bostr.close(); } catch (IOException e) { e.printStackTrace(); }
			}
			if(is != null){
				try { is.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}
	}
	
	
	
	/**
	 * 请求需要挪车列表
	 */
	final void loadMoveCarList(){
		// Runs once from onCreate; the response is handled by MoveCarListCallback.
		ApiClient.getMoveCarList(new MoveCarListCallback(this, this, this), MoveCarActivity.this);
	}
	

	/**
	 * 展示车辆
	 * @param vehicleList
	 */
	void showVehicleList(final SessionVehicleInfoBean[] vehicleList, boolean loadAll){
		// Lays plates out three per row; a null or empty list leaves the table as it was. Unless
		// loadAll is set, a list longer than six stops after the fifth plate and puts a "more"
		// cell in the sixth slot, whose tap redraws the table with every plate.
		TableLayout table = (TableLayout) findViewById(R.id.table_carlist);
		if(vehicleList != null && vehicleList.length>0){
			table.removeAllViews();
			int size = vehicleList.length;
			// Rounds up: 7 plates give (7-1)/3+1 = 3 rows, 6 give 2 rows, 1 gives 1.
			int length = (size-1)/3 + 1;
			for(int i=0; i<length; i++){
				// The inflated row serves only as a source of layout params for the text and
				// separator cells; its own children are removed next.
				TableRow row = (TableRow) LayoutInflater.from(context).inflate(R.layout.platenumber_row_layout, null);
				TableRow.LayoutParams tvLayout = (TableRow.LayoutParams) ((TextView)row.findViewById(R.id.platenumber_text)).getLayoutParams();
				TableRow.LayoutParams sepLayout = (TableRow.LayoutParams) (row.findViewById(R.id.separate)).getLayoutParams();
				row.removeAllViews();
				for (int j = 0; j < 3; j++) {
					int index = i*3+j; 
					TextView textview = new TextView(context);
					row.addView(textview, tvLayout);
					textview.setGravity(Gravity.CENTER);
					// Index 5 is the third cell of the second row. Exactly six plates all show,
					// since size must exceed 6.
					if(index==5 && size>6 
							&& !loadAll){
						textview.setText("更多");
						textview.setTextColor(getResources().getColor(R.color.mark_color_blue));
						textview.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showVehicleList(vehicleList, true);
							}
						});
						table.addView(row);
						// Returning here skips the remaining rows and the separators below them.
						return;
					}else if(index>(vehicleList.length-1)){
					}else{
						// Past the end of the list the cell is left as an empty TextView, which
						// still takes its column slot in a short last row.
						textview.setText(vehicleList[index].getPlatenumber());
						// Vertical separators follow columns 0 and 1 only; for 4 plates, index 3
						// gets one even though the cells beside it are empty.
						if(((index+1)%3) != 0){
							//设置分隔
							View separate = new View(context);
							separate.setBackgroundResource(R.color.common_bottombar_line_color);
							row.addView(separate, sepLayout);
						}
					}
				}
				table.addView(row);
				//设置分隔
				if(i!=length-1){
					View separate = new View(context);
					separate.setBackgroundResource(R.color.common_bottombar_line_color);
					table.addView(separate, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
				}
			}
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// titleBarView is not declared here, so it comes from a superclass; the left text button
		// opens the help screen.
		titleBarView.setTitle("智驾挪车");
		titleBarView.setLeftTextButton("帮助", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MoveCarHelpActivity.class);
				startActivity(intent);
			}
		});
		return result;
	}
}
