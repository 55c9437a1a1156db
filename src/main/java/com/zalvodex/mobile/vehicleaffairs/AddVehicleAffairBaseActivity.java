/*
 * Base screen for creating, viewing, editing and deleting one vehicle affair record of a given
 * AffairType, with a grid of attached pictures. A subclass calls initActivity, which reads the
 * vehicle id, affair id and calendar extras, picks CREATE when the affair id is empty and READ
 * otherwise, then runs initView, initListener and initData in that order. The action bar's right
 * button moves READ into UPDATE, and in CREATE or UPDATE it hands saving to the onEditStarted
 * hook. uploadImages feeds the onUploadFinished hook, and submitAffair posts the ADD or UPDATE
 * event. Deletion runs through a confirmation dialog, a type-specific VehicleAffairApi call and a
 * callback that posts events, sets the result and finishes; the dirty flag set on submit makes
 * back navigation return RESULT_OK with needRefresh.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import event.VehicleAffairRefreshEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.event.VehicleAffairsEvent;
import com.zalvodex.mobile.imageselection.fragment.ImageSelectOptionsDialogFragment;
import com.zalvodex.mobile.me.fragment.TypeSelectorFragment;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.utils.ImageUploader;
import com.zalvodex.mobile.view.DateWhellDialog;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.vehicleaffairs.adapters.ImageGridAdapter2;

import de.greenrobot.event.EventBus;

import api.VehicleAffairApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import net.cyvolin.database.entity.SessionInfoBean;

import app.network.ApiResponseListener;

import app.storage.SessionManager;

public abstract class AddVehicleAffairBaseActivity extends BaseActivity{
	public static final String TAG = AddVehicleAffairBaseActivity.class.getSimpleName(); 
	/**
	 * Intent extra keys; a null or empty value under KEY_AID opens the screen in CREATE mode,
	 * anything else in READ.
	 */
	public static final String KEY_VID = "vehicleId";
	public static final String KEY_AID = "affairid";
	public static final String KEY_CALENDAR = "calendar";
	public static final String KEY_NEED_REFRESH = "needRefresh";
	/**
	 * Current screen state; initActivity overwrites this default, and the action bar, image grid,
	 * picker and back handling all branch on it.
	 */
	public EditMode mode = EditMode.CREATE;
	/**
	 * Must be set before getAffairTypeCode, uploadImage or a confirmed delete runs, since a switch
	 * on a null enum throws NullPointerException.
	 */
	public AffairType affairType;
	public String vehicleId;
	public String affairId;
	public String calendar;
	/**
	 * Passed unchanged as the first argument of every ImageUploader.uploadImageFile call.
	 */
	public int uploadType = 2;
	
	/**
	 * Set once a submit has happened; the back key and the back button then return RESULT_OK with
	 * needRefresh instead of a plain finish.
	 */
	public boolean dirty = false;
	/**
	 * Carried into the next ADD or UPDATE event by submitAffair, which clears it afterwards.
	 */
	public String date;
	/**
	 * Index into localImagePaths of the image now uploading; each successful upload advances it.
	 */
	public int uploadIndex = 0;
	/**
	 * imagePaths is the full displayed list; uploadImages splits it into localImagePaths (files
	 * present on the device, still to send) and uploadedPaths (entries without a local file, kept
	 * as they are, followed by the server results).
	 */
	public ArrayList<String> imagePaths = new ArrayList<>();
	public ArrayList<String> localImagePaths = new ArrayList<>();
	public ArrayList<String> uploadedPaths = new ArrayList<>();

	public ImageGridAdapter2 imageAdapter;
	public ImageSelectOptionsDialogFragment imageSelectDialog;
	public DateWhellDialog dateDialog;
	public TypeSelectorFragment typeSelector;
	public View.OnClickListener backClickListener;
	public View.OnClickListener actionClickListener;
	public ApiResponseListener<ApiResponseBean> deleteCallback;
	/**
	 * Reads the default display's metrics; refreshImageGrid uses widthPixels both for the adapter
	 * and for cell sizing.
	 */
	public DisplayMetrics getDisplayMetrics(){
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
		return dm;
	}
	/** 编辑模式 */
	public enum EditMode{
		/**
		 * 创建
		 */
		CREATE, 
		/**
		 * 只读
		 */
		READ, 
		/**
		 * 更新
		 */
		UPDATE,
		/**
		 * 删除
		 */
		DELETE
	}
	/** 类别  */
	public enum AffairType{
		/**
		 * 油耗
		 */
		FUELUP,
		/**
		 * 保养
		 */
		MAINTAIN,
		/**
		 * 维修
		 */
		REPAIR,
		/**
		 * 保险
		 */
		INSURANCE,
		/**
		 * 年检
		 */
		INSPECTION,
		/**
		 * 其他
		 */
		OTHER	
	}
	/**
	 * 启动自身
	 * @param activity
	 * @param vid
	 * @param aid
	 */
	public static void startAffairActivity(Activity activity, String vid, String aid, Class<?> clazz) {
		// The needRefresh result this screen sets comes back to the caller's onActivityResult
		// under request code 1.
		Intent intent = new Intent(activity, clazz);
		intent.putExtra(KEY_AID, aid);
		intent.putExtra(KEY_VID, vid);
		activity.startActivityForResult(intent, 1);
	}
	public static void startAffairActivityWithCalendar(Activity activity, String vid, String aid, String calendar, Class<?> clazz) {
		// Same as startAffairActivity with the calendar extra added, which initActivity stores in
		// calendar.
		Intent intent = new Intent(activity, clazz);
		intent.putExtra(KEY_VID, vid);
		intent.putExtra(KEY_AID, aid);
		intent.putExtra(KEY_CALENDAR, calendar);
		activity.startActivityForResult(intent, 1);
	}
	/** 获取代表当前类型的 code */
	public final String getAffairTypeCode() {
		// FUELUP, and any value without a case, keep "0"; MAINTAIN through OTHER map to "1"
		// through "5", so INSURANCE gives "3".
		String code = "0";
		switch(affairType){
		case MAINTAIN:
			code = "1";
			break;
		case REPAIR:
			code = "2";
			break;
		case INSURANCE:
			code = "3";
			break;
		case INSPECTION:
			code = "4";
			break;
		case OTHER:
			code = "5";
			break;
		}
		return code;
	}
	/**
	 * 提交事物数据
	 * @param paths
	 */
	public void submitAffair(String[] paths){
		// Marking dirty here makes a later back press report needRefresh to the caller even when
		// UPDATE keeps the screen open.
		dirty = true;
		switch (mode) {
		case CREATE:
			// A new record posts ADD and closes the screen with RESULT_OK through returnResult.
			VehicleAffairsEvent addEvent = new VehicleAffairsEvent(VehicleAffairsEvent.Type.ADD);
			addEvent.setDate(date);
			EventBus.getDefault().post(addEvent);
			returnResult();
			break;
		case UPDATE:
			// An update posts UPDATE and stays open, switching back to read mode with the given
			// paths.
			VehicleAffairsEvent updateEvent = new VehicleAffairsEvent(VehicleAffairsEvent.Type.UPDATE);
			updateEvent.setDate(date);
			EventBus.getDefault().post(updateEvent);
			setReadMode(paths);
			break;
		case READ:
		case DELETE:
		    break;
		}
		// Cleared so a stale date does not ride on the next event.
		date = null;
	}

	public void uploadImages(){
		// Entries whose file exists on the device go to localImagePaths for upload, any other
		// entry is taken as already uploaded; for [local a.jpg, remote x] only a.jpg is sent and
		// the hook gets [x, server path of a.jpg].
		if(imagePaths != null && imagePaths.size() > 0){
			localImagePaths.clear();
			uploadedPaths.clear();
			for(String path : imagePaths){
				File f = new File(path);
				if(f.exists()){
					localImagePaths.add(path);
				}else{
                    uploadedPaths.add(path);
                }
			}
			// Uploads run one at a time: uploadImage(0) starts a chain in which each success
			// starts the next index.
			if(localImagePaths.size() > 0){
				uploadIndex = 0;
				ProgressDialogUtils.showProgress(AddVehicleAffairBaseActivity.this);
				uploadImage(uploadIndex);
			}else{
				// Nothing new to send, so the hook gets the existing list at once, without a
				// progress dialog.
				onUploadFinished(uploadedPaths);
			}
		}else{
			// With no images the hook still fires with an empty list, so saving proceeds the same
			// way.
			uploadedPaths.clear();
			onUploadFinished(uploadedPaths);
		}
	};
	/**
	 * 切换到查看模式
	 * @param paths
	 */
	public void setReadMode(String[] paths) {
		// Setting the mode before updateActionBar makes the bar show "编辑" and the delete button.
		mode = EditMode.READ;
		updateActionBar();
        // With paths, the upload lists are reset and the grid is redrawn from imagePaths, which
        // this method leaves unchanged.
        if (paths != null && paths.length > 0) {
            localImagePaths.clear();
            uploadedPaths.clear();
            refreshImageGrid();
        } else {
            if (mode == EditMode.READ) {
                pictureLayout.setVisibility(View.GONE);
            } else {
                pictureLayout.setVisibility(View.VISIBLE);
            }
        }

	}
	public GridView imageGrid;
	public TextView addPictureText;
	/**
	 * Builds the adapter and four-column grid on first use, then either shows the add-picture text
	 * for an empty list or sets the grid height explicitly to hold every row.
	 */
	public final void refreshImageGrid() {
		if (imageAdapter == null) {
			imageAdapter = new ImageGridAdapter2(AddVehicleAffairBaseActivity.this,getDisplayMetrics().widthPixels);
			imageGrid.setAdapter(imageAdapter);
			imageGrid.setNumColumns(4);
			imageGrid.setHorizontalSpacing(ScreenUtils2.dp2px(20f));
			imageGrid.setVerticalSpacing(ScreenUtils2.dp2px(20f));
		}
		pictureLayout.setVisibility(View.VISIBLE);
		if( imagePaths == null || imagePaths.size() == 0 ){
			imageAdapter.setImages(imagePaths, mode);
			imageAdapter.notifyDataSetChanged();
			imageGrid.setVisibility(View.GONE);
			addPictureText.setVisibility(View.VISIBLE);
		}else{
			addPictureText.setVisibility(View.GONE);
			imageGrid.setVisibility(View.VISIBLE);
			imageAdapter.setImages(imagePaths, mode);
			imageAdapter.notifyDataSetChanged();
			// Cell width is the screen width minus 16dp on each side and three 20dp gaps, split
			// over four columns; if dp2px gives 48 for 16dp and 60 for 20dp on a 1080px screen,
			// mwidth = (1080 - 96 - 180) / 4 = 201.
			int mwidth = (getDisplayMetrics().widthPixels-ScreenUtils2.dp2px(16f)*2-(ScreenUtils2.dp2px(20f)*3))/4;
			int size = imagePaths.size();
			// Editable modes count one extra cell, matching the grid click listener that treats an
			// item equal to "default_img" as the add action.
			if(mode == EditMode.CREATE || mode == EditMode.UPDATE) {
				size = size+1;
			}
			// Rounds up: 6 cells give 6/4 = 1 with remainder 2, so lineCount becomes 2.
			int lineCount = size/4;
			if(size%4>0){
				lineCount++;
			}
			// Each row adds one cell height plus one 20dp gap; with the numbers above, 2 rows give
			// 201*2 + 60*2 = 522.
			int mheight = mwidth*lineCount+lineCount*(ScreenUtils2.dp2px(20f));
			RelativeLayout.LayoutParams ivp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mheight);
			ivp.setMargins(ScreenUtils2.dp2px(15f), ScreenUtils2.dp2px(15f), ScreenUtils2.dp2px(15f), ScreenUtils2.dp2px(15f));
			imageGrid.setLayoutParams(ivp);
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils2.dp2px(10f)+mheight);
			layoutParams.setMargins(0, ScreenUtils2.dp2px(10f), 0, 0);
			pictureLayout.setLayoutParams(layoutParams);
			LogUtils.debug(TAG, "mheight:"+mheight);
		}
	}
	public RelativeLayout pictureLayout;
	public LinearLayout rootLayout;
	public EditText noteEdit;
	/**
	 * Moves focus to the root layout, off any edit field, and hides the keyboard; nothing happens
	 * when the layout was not found.
	 */
	public void requestRootFocus(boolean hideSoftInput) {
		if(rootLayout != null){
		    rootLayout.requestFocus();
			onHideSoftInput();
		}
	}
	/**
	 * 初始化UI
	 * @param layout
	 * @param bundle
	 */
	public void initActivity(int layout, Bundle bundle){
		// The layout must be set before initView looks up its views.
		super.setContentView(layout);
		affairId = getIntent().getStringExtra(KEY_AID);
		vehicleId = getIntent().getStringExtra(KEY_VID);
		calendar = getIntent().getStringExtra(KEY_CALENDAR);
		LogUtils.debug(TAG, "vid:"+vehicleId+";aid:"+affairId);
		// No affair id means a new record; otherwise the existing one opens read-only until the
		// user taps "编辑".
		if(TextUtils.isEmpty(affairId)){
			mode = EditMode.CREATE;
		}else{
			mode = EditMode.READ;
		}
		// initView runs first so initListener and initData can use the looked-up views; it also
		// sets the delete button from the mode chosen just above.
		initView();
		initListener();
		initData();
	}
	/** 设置日期 */
	public void setDate(String date) {this.date = date;}
	/** 
	 * 创建 Action Bar
	 */
	public void updateActionBar(){
		
		String actionText = mode == EditMode.READ ? "编辑":"保存";
	    // Read mode clears focus from the fields, shows the delete button and lets the subclass
	    // react through onReadModeStarted.
	    if(mode == EditMode.READ) {
	    	requestRootFocus(false);
	    	setDeleteButtonVisible(true);
	    	onReadModeStarted();
	    }
	    // Both listeners are created once and reused, so each click reads mode and dirty as they
	    // are at click time.
	    if (backClickListener == null) {
			backClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onHideSoftInput();
					// After a submit the back button also returns needRefresh, matching
					// onBackPressed.
					if (dirty) {
						returnResult();
					} else {
						finish();
					}
				}
			};
		}
		actionBar.setLeftButtonIcon( R.drawable.button_menu_back, backClickListener);
	    if (actionClickListener == null) {
			actionClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    onHideSoftInput();
					// Clicks are ignored while the loading or network-error view is visible.
					if ((loadingView != null && loadingView.getVisibility() == View.VISIBLE) ||
						(networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE)) {
						return;
					}
					// In CREATE or UPDATE the click means save, delegated to onEditStarted, and
					// the left button is put back to back in case it showed "取消". In READ it
					// enters UPDATE: the delete button hides, the grid is redrawn with the extra
					// add cell, the right button becomes "保存" with this same listener, and the
					// left button becomes cancel.
					switch (mode) {
						case UPDATE:
						case CREATE:
							onEditStarted();
							actionBar.setLeftButtonIcon(R.drawable.button_menu_back, backClickListener);
							break;
						case READ:
							mode = EditMode.UPDATE;
							requestRootFocus(true);
							setDeleteButtonVisible(false);
                            refreshImageGrid();
							actionBar.setRightButtonText("保存", this);
							actionBar.setLeftButtonText("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Cancel returns to READ, lets the subclass restore its fields
									// through onEditCancelled, then rebuilds the bar with "编辑" and
									// the back listener.
									mode = EditMode.READ;
									onEditCancelled();
									updateActionBar();
								}
							});
							onEditModeEntered();
							break;
						default:
							break;
					}

				}
			};
		}
		actionBar.setRightButtonText(actionText, actionClickListener);
		
	}
	public Button deleteButton;
	/**
	 * Showing the button also registers this activity as its click listener, routing taps to
	 * onClick; hiding leaves the listener set, and an absent button is ignored.
	 */
	public final void setDeleteButtonVisible(boolean enable){
		if(deleteButton != null){
			if(enable){
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setOnClickListener(this);
			}else{
				deleteButton.setVisibility(View.GONE);
			}
		}
	}
	public void onEditCancelled() {
	}
	public void initView(){
		rootLayout = findViewById(R.id.layout_root_vaffair);
		noteEdit = findViewById(R.id.fuelup_note);
		imageGrid = findViewById(R.id.grid_img);
		addPictureText = findViewById(R.id.txt_add_picture);
		// The add-picture text, grid and delete button are null-checked, so layouts without them
		// still work.
		if (addPictureText != null) {
			addPictureText.setOnClickListener(this);
		}
		if(imageGrid != null){
			imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
					// The add cell opens the picker; any other cell opens the image viewer at that
					// position with the list, passing 1 in READ and 0 otherwise.
					if ("default_img".equals((String) parent.getItemAtPosition(position))) {
						pickImage();
					} else {				
						VehicleAffairImgExplorer.launch(AddVehicleAffairBaseActivity.this,
								mode == EditMode.READ ? 1 : 0,
								position, imagePaths);
					}
				}
			});
		}
		pictureLayout = findViewById(R.id.rl_picture_layout);
		deleteButton = findViewById(R.id.btn_del_affair);
		if(mode == EditMode.READ){
			setDeleteButtonVisible(true);
		}else{
			setDeleteButtonVisible(false);
		}
	}
	public void onEditModeEntered() {}
	public void onEditStarted() {}
	public void onReadModeStarted() {}
	public abstract void initData();
    public abstract void initListener();
    public void showDatePicker(int type, DateWhellDialog.DateCallback loasDialogFragment) {
    	// The dialog is created once and reused; type 0 shows a date-only picker, any other type a
    	// date and time picker, both starting at the current time with years from 1970.
    	if(dateDialog==null){dateDialog = new DateWhellDialog();}
		dateDialog.setMinYear(1970);
		if (type==0) {
			dateDialog.showDateDialog(this, new Date(),loasDialogFragment);
		} else {
			dateDialog.showDateTimeDialog(this, new Date(),loasDialogFragment);
		}
	}

	public void showTypeSelector(String[] selectors, int checkPosition, TypeSelectorFragment.TypeListener typeListener) {
		// The fragment is built once with the first call's selectors; later calls change only the
		// listener and checked position, so later selector arrays are not applied.
		if (typeSelector == null) {
			typeSelector = new TypeSelectorFragment(AddVehicleAffairBaseActivity.this, checkPosition, selectors);
		}
		typeSelector.typeListner = typeListener;
		typeSelector.setCheckedPosition(checkPosition);
		typeSelector.show(getSupportFragmentManager(), "typeSelector");
	}
	/** 数据接口如浏览时 */
	public void setImagePaths(String[] paths){
        // The array is copied into a new list; with no paths the current list is kept and the
        // picture area is hidden in READ, shown otherwise.
        if (paths != null && paths.length > 0) {
            imagePaths = new ArrayList<String>(Arrays.asList(paths));
            localImagePaths.clear();
            uploadedPaths.clear();
            refreshImageGrid();
        } else {
            if (mode == EditMode.READ) {
                pictureLayout.setVisibility(View.GONE);
            } else {
                pictureLayout.setVisibility(View.VISIBLE);
            }
        }
	}

	public void returnResult() {
		// Used after a finished create and for back navigation after any submit; the caller sees
		// RESULT_OK with needRefresh true.
		Intent returnIntent = new Intent();
		returnIntent.putExtra(KEY_NEED_REFRESH, true);
		setResult(RESULT_OK, returnIntent);
		finish();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 256 appends the selected images, 512 and 768 replace them
		switch (requestCode) {
		case 256:
			try {
				// A null result leaves the list as is but still redraws the grid; any exception,
				// such as addAll on a missing extra, is printed and ignored.
				if (data != null) imagePaths.addAll(data.getStringArrayListExtra("select_image_result"));
				refreshImageGrid();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 512:
			try {
				if (data != null) imagePaths = data.getStringArrayListExtra("select_image_result");
				refreshImageGrid();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 768:
			try {
				if (data != null) imagePaths = data.getStringArrayListExtra("select_image_result");
				refreshImageGrid();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// Once dirty, leaving reports needRefresh instead of the default cancelled result.
		if (dirty) {
			returnResult();
		} else {
			super.onBackPressed();
		}
	}
	@Override
	public void onClick(final View view) {
		// Base-class handling runs first; the delete callback is then prepared before the view id
		// is checked, so the first click of any kind creates it.
		super.onClick(view);
		if (deleteCallback == null) {
			// The callback is built on the first click. The DELETE event's date is read from
			// the delete button's tag.
			deleteCallback = new ApiResponseListener<ApiResponseBean>(this) {
				@Override
				public void showLoading(int flag) {
					ProgressDialogUtils.showProgress(AddVehicleAffairBaseActivity.this);
				}
				@Override
				public void onDataReceived(int statecode, ApiResponseBean t) {
					ToastUtils.showToast("删除成功");
					try {
						VehicleAffairsEvent deleteEvent = new VehicleAffairsEvent(VehicleAffairsEvent.Type.DELETE);
						// The tag is cast to String; a null tag gives a null date, and a failed
						// cast is caught so the result and finish below still happen.
						deleteEvent.setDate((String) deleteButton.getTag());
						EventBus.getDefault().post(deleteEvent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					Intent returnIntent = new Intent();
					returnIntent.putExtra(KEY_NEED_REFRESH, true);
					AddVehicleAffairBaseActivity.this.setResult(RESULT_OK, returnIntent);
					// Besides the EventBus DELETE event, a refresh event goes out on LiveEventBus
					// for listeners on that bus.
					LiveEventBus.get(VehicleAffairRefreshEvent.class).post(new VehicleAffairRefreshEvent());
					AddVehicleAffairBaseActivity.this.finish();
				}
				@Override
				public void onFailed(int what, Response<ApiResponseBean> response) {
					super.onFailed(what, response);
					ToastUtils.showToast("删除失败");
				}
			};
		}
		int id = view.getId();
		if (id == R.id.txt_add_picture) {
			pickImage();
		} else if (id == R.id.btn_del_affair) {
			LosDialogFragment.Builder builder = new LosDialogFragment.Builder();
			builder.setMessage("确定删除此条信息吗？").setListener(new LosDialogFragment.DialogListener() {
				@Override
				public void doPositiveClick() {
					// Without a connection the confirm tap returns and sends nothing.
					if( !AddVehicleAffairBaseActivity.this.isConnectingToInternet() )return;
					// Each AffairType has its own VehicleAffairApi delete method, all sharing
					// deleteCallback.
					switch (AddVehicleAffairBaseActivity.this.affairType) {
					case INSPECTION:
						VehicleAffairApi.deleteInspection(AddVehicleAffairBaseActivity.this.vehicleId, AddVehicleAffairBaseActivity.this.affairId, deleteCallback, this);
						break;
					case INSURANCE:
						VehicleAffairApi.deleteInsurance(AddVehicleAffairBaseActivity.this.vehicleId, AddVehicleAffairBaseActivity.this.affairId, deleteCallback, this);
						break;
					case MAINTAIN:
						VehicleAffairApi.deleteMaintain(AddVehicleAffairBaseActivity.this.vehicleId, AddVehicleAffairBaseActivity.this.affairId, deleteCallback, this);
						break;
					case OTHER:
						VehicleAffairApi.deleteOther(AddVehicleAffairBaseActivity.this.vehicleId, AddVehicleAffairBaseActivity.this.affairId, deleteCallback, this);
						break;
					case REPAIR:
						VehicleAffairApi.deleteRepair(AddVehicleAffairBaseActivity.this.vehicleId, AddVehicleAffairBaseActivity.this.affairId, deleteCallback, this);
						break;
					case FUELUP:
						VehicleAffairApi.deleteFuelUp(AddVehicleAffairBaseActivity.this.vehicleId, AddVehicleAffairBaseActivity.this.affairId, deleteCallback, this);
						break;
					}
				}
				
				@Override
				public void doNegativeClick() {}
			}).build().show(getSupportFragmentManager(), "dialog");
		}

	}
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The action bar is built whenever the options menu is created, so the mode must already
		// be set by initActivity.
		updateActionBar();
		return result;
	}
	public final void pickImage() {
		onHideSoftInput();
		// Images can be picked only in CREATE and UPDATE; in READ the call just hides the
		// keyboard.
		switch (mode) {
		case UPDATE:
		case CREATE:
			if (imageSelectDialog == null) {
				imageSelectDialog = new ImageSelectOptionsDialogFragment();
			}
			imageSelectDialog.showMulti(5,imagePaths,
					getSupportFragmentManager(),"vehicleAffairImageSelectDialog");
			break;
		case READ:
			break;
		default:
			break;
		}
	}
	/**
	 * Hook that gets the final path list after all uploads, or at once when nothing needs
	 * uploading; empty by default.
	 */
	public void onUploadFinished(ArrayList<String> array){
	}
	/**
	 * 上传图片
	 * @param i
	 */
	public void uploadImage(int i){
	    SessionInfoBean bean = SessionManager.getInstance().getSessionInfo();
        // The request carries the session's zjid (empty without a session), the code from
        // getAffairTypeCode, the affair id and a fixed eid of 0.
        String param = "zjid="+ (bean != null ? bean.getZjid() :"") +
                "&affairtype=" + getAffairTypeCode() + 
                "&id=" + affairId + 
                "&eid=0";
	    ImageUploader uploader = new ImageUploader(this);
		uploader.uploadImageFile(uploadType, localImagePaths.get(i),param, true, new ImageUploader.UploadHandler() {
            @Override
            public void onFailure2() {
                // A failure closes the progress dialog and ends the chain, so onUploadFinished is
                // not called.
                ProgressDialogUtils.dismissProgress();
                ToastUtils.showToast("保存失败");
            }

            @Override
			public void onSuccess2(String array) {
				super.onSuccess2(array);
				// Empty responses are skipped, so uploadedPaths can end up shorter than
				// imagePaths.
				if(!TextUtils.isEmpty(array))uploadedPaths.add(array);
				uploadIndex++;
				// The next upload starts only from this success; after the last one the list goes
				// to onUploadFinished.
				if(uploadIndex < localImagePaths.size()){
					uploadImage(uploadIndex);
				}else{
					onUploadFinished(uploadedPaths);
				}
			}
		});
	}
}
