/*
 * Lets a driver fill in a carpool route (start and end, one-off time or weekly repeat, vehicle,
 * seats and mileage values) and submit it through ReleasePresenter, either as a new route or as an
 * update to a line passed in the intent. onCreate binds the views, applies the start and end
 * extras, prefills from an existing line if one is given, then opens the time picker. Each picker
 * hands off to the next field that is still unset; once all are set, calculateMileage asks the
 * presenter for mileage limits, which come back in showMileage. The shared fields (coordinates,
 * travelDate, startTime, weekdays, mileage, multiMileage, acceptMulti) are written by these
 * handlers and the EventBus onEvent methods, and the release click validates and caps them before
 * submitRoute.
 */
package com.zalvodex.mobile.carpool.driver;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;
import com.zalvodex.mobile.carpool.MyWebBillingActivity;
import com.zalvodex.mobile.carpool.driver.view.RouteWeekSheetDialog;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.entity.HangLine;
import com.zalvodex.mobile.carpool.response.MleageResponse;
import com.zalvodex.mobile.event.CarpoolLocationEvent;
import com.zalvodex.mobile.event.CarpoolStopLocationEvent;
import com.zalvodex.mobile.event.RepeatEvent;
import com.zalvodex.mobile.me.fragment.TypeSelectorFragment;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.widget.richtext.RouteBottomSheetDialog;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.carpool.presenter.MileageView;
import presenter.ReleasePresenter;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.event.JourneyEventType;

import app.mvp.PresenterFactory;

import app.storage.SessionManager;

/**
 * Acts as the MVP view for ReleasePresenter, and handles clicks for every interactive widget bound
 * in initView.
 */
public class ReleaseActivity extends BaseMvpActivity<ReleasePresenter> implements MileageView, View.OnClickListener {
    public TextView startText, stopText, timeText, plateText, seatText, fightSeatText, millsText, fullText;
    public EditText mileageEdit, consumeEdit, remarksEdit;
    public Button releaseButton;
    public CheckBox acceptMultiCheckBox;
    public LinearLayout fightLayout, unfightLayout;

    public TextView rulesText, mileageText;
    /**
     * Other code parses the first character of the chosen label as the seat count, so each option
     * must begin with a single digit.
     */
    public String[] seatOptions = {"1个", "2个", "3个"};
    /**
     * The selector fragment and its listener are created on first use and then reused.
     */
    public TypeSelectorFragment typeSelector;
    public TypeSelectorFragment.TypeListener typeListener;
    /**
     * Both sheet dialogs are built lazily. The week dialog reference is cleared after a non-null
     * selection, so the next show builds a fresh one.
     */
    public RouteWeekSheetDialog weekDialog;
    public RouteBottomSheetDialog plateDialog;
    public SingleDateAndTimePickerDialog.Builder timePickerBuilder;
    /**
     * These coordinates are what calculateMileage and submitRoute actually send. The visible place
     * texts are only checked for emptiness.
     */
    public Coordinate startCoordinate, endCoordinate;

    public MleageResponse mileageResponse;
    /**
     * Mirrors the checkbox. It is set in initFromLine and in the cb_route click, and is sent both
     * to the mileage calculation and with the route.
     */
    public boolean acceptMulti;
    /**
     * Comma-separated weekday names as displayed, such as 周一,周五. An empty or null value means a
     * one-off trip. It is converted to day numbers only at submission.
     */
    public String weekdays;
    public String displayTime;
    /**
     * travelDate and startTime are formatted by TimeUtils from the default, prefilled or picked
     * time. travelDate is sent only for one-off trips.
     */
    public Date selectedDate;
    public String travelDate;
    public String lineId, startTime;
    /**
     * These hold the limits from the last mileage calculation or the edited line. The release
     * click rejects larger entries and then overwrites these fields with the entered values.
     */
    public int mileage, multiMileage;
    /**
     * Configured in onCreate, and must be ready before initFromLine or showMileage format a
     * distance.
     */
    public NumberFormat numberFormat;
    /**
     * A non-null value means the screen is editing an existing line, so submitRoute calls
     * updateRoute instead of publishRoute.
     */
    public HangLine routeLine;


    @Override
    public void initLoaderData() {
    }

    @Override
    public PresenterFactory<ReleasePresenter> initPresenterFactory() {
        // The factory passes this activity as both constructor arguments of the presenter.
        return new PresenterFactory<ReleasePresenter>() {
            @Override
            public ReleasePresenter create() {
                return new ReleasePresenter(ReleaseActivity.this, ReleaseActivity.this);
            }
        };
    }

    /**
     * Binds the widgets and listeners and seeds displayTime, travelDate and startTime ten minutes
     * ahead, so a submission has a time even if the picker is dismissed. It must run before
     * initFromLine and before onCreate writes the extras into the texts.
     */
    public final void initView() {
        rulesText = findViewById(R.id.tv_rules);
        rulesText.setOnClickListener(this);
        unfightLayout = (LinearLayout) findViewById(R.id.ll_unfight);
        fightLayout = findViewById(R.id.ll_fight);
        fightSeatText = (TextView) findViewById(R.id.tv_fight_seat);
        mileageEdit = findViewById(R.id.ed_fight_seat);
        millsText = (TextView) findViewById(R.id.tv_mills);
        releaseButton = findViewById(R.id.btn_release);
        remarksEdit = (EditText) findViewById(R.id.ed_remarks);
        fullText = (TextView) findViewById(R.id.tv_full);
        startText = findViewById(R.id.route_start);
        startText.setOnClickListener(this);
        stopText = (TextView) findViewById(R.id.route_stop);
        stopText.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.route_time);
        // default travel time: ten minutes from now
        long systemDate = System.currentTimeMillis() + 600000;
        Date currentDate = new Date(systemDate);
        displayTime = TimeUtils.formatDate(currentDate, 3);
        travelDate = TimeUtils.formatDate(currentDate, 0);
        startTime = TimeUtils.formatDate(currentDate, 2);
        mileageText = (TextView) findViewById(R.id.tv_mill);
        timeText.setOnClickListener(this);
        plateText = (TextView) findViewById(R.id.route_plate);
        plateText.setOnClickListener(this);
        seatText = (TextView) findViewById(R.id.route_seat);
        seatText.setOnClickListener(this);
        acceptMultiCheckBox = findViewById(R.id.cb_route);
        acceptMultiCheckBox.setOnClickListener(this);
        consumeEdit = (EditText) findViewById(R.id.tv_consume);
        consumeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The focus check limits the recount to the user's own typing. When showMileage or
                // initFromLine set this text, the field normally lacks focus, so fullText keeps
                // the value they set.
                if (consumeEdit.hasFocus()) {
                    if (!TextUtils.isEmpty(consumeEdit.getText()) && !TextUtils.isEmpty(seatText.getText())
                            && !getResources().getString(R.string.coopcar_choice_seate).equals(seatText.getText().toString())) {
                        // The seat count is the first character of the label. For "3个" with 20
                        // typed this shows "最多获60". This only works for single-digit counts, and
                        // nothing is shown while the seat label still holds the prompt text.
                        int seats = Integer.valueOf(seatText.getText().toString().substring(0, 1));
                        // Integer.valueOf throws NumberFormatException if the entry is not a plain
                        // integer.
                        fullText.setText("最多获" + seats * Integer.valueOf(consumeEdit.getText().toString()));
                    }
                }
            }
        });
        releaseButton.setOnClickListener(this);
        // The multi-seat mileage row starts hidden and is shown only while acceptMulti is true.
        fightLayout.setVisibility(View.GONE);
    }

    /**
     * Acts only as a guard. The text arguments must all be non-empty, but the request is built
     * from the stored coordinates, the seat digit and acceptMulti. Callers pass startTime as the
     * date argument. For a seat label of 2个 the presenter receives 2, and the result arrives in
     * showMileage or showMileageError.
     */
    public final void calculateMileage(String startLocation, String endLocation, String travelDate, String seatsText, String vehicleText) {
        if (!TextUtils.isEmpty(startLocation) && !TextUtils.isEmpty(endLocation) && !TextUtils.isEmpty(travelDate)
                && !TextUtils.isEmpty(seatsText) && !TextUtils.isEmpty(vehicleText)) {
            presenter.calculateMileage(startCoordinate, endCoordinate, travelDate, Integer.valueOf(seatsText.substring(0, 1)), acceptMulti);
        }
    }


    /**
     * Prefills every field from the parcelable line extra and does nothing when that extra is
     * absent. A blank weekdays value shows the travel date before the start time; otherwise the
     * day numbers become names. A distance of 12345 is shown as 12.3 km through numberFormat. The
     * vehicle id goes into the plate tag, which the release click sends.
     */
    public final void initFromLine() {
        routeLine = (HangLine) getIntent().getParcelableExtra("line");
        if (routeLine != null) {
            lineId = routeLine.getLine().getId();
            startCoordinate = routeLine.getLine().getStart();
            endCoordinate = routeLine.getLine().getEnd();
            startText.setText(routeLine.getLine().getStartdesc());
            stopText.setText(routeLine.getLine().getEnddesc());
            travelDate = routeLine.getLine().getTraveldate();
            startTime = routeLine.getLine().getStarttime();
            // A null weekdays value takes the else branch. codesToWeekdays turns null into an
            // empty string, so the label then starts with a space.
            if ("".equals(routeLine.getLine().getWeekdays())) {
                timeText.setText(routeLine.getLine().getTraveldate() + " " + routeLine.getLine().getStarttime());
            } else {
                weekdays = codesToWeekdays(routeLine.getLine().getWeekdays());
                timeText.setText(codesToWeekdays(routeLine.getLine().getWeekdays()) + " " + routeLine.getLine().getStarttime());
            }
            plateText.setText(routeLine.getVehicle().platenumber);
            plateText.setTag(routeLine.getVehicle().vehicleid);
            seatText.setText(routeLine.getLine().getSeats() + "个");
            acceptMultiCheckBox.setChecked(routeLine.getLine().isAcceptmulti());
            mileageText.setText("行程共" + numberFormat.format(routeLine.getLine().getDistance() / 1000f) + "km");
            multiMileage = routeLine.getLine().getMultimileage();
            mileage = routeLine.getLine().getMileage();
            mileageEdit.setText("" + mileage);
            consumeEdit.setText("" + multiMileage);
            // The maximum shown here is seats times the per-seat value, for example 3 × 20 = 60.
            // showMileage uses the server sum instead.
            fullText.setText("最多获" + routeLine.getLine().getSeats() * multiMileage);
            // Sets up the same visibility and label state as a click on the checkbox.
            if (routeLine.getLine().isAcceptmulti()) {
                fightSeatText.setText("不拼座");
                fightLayout.setVisibility(View.VISIBLE);
                acceptMulti = true;
            } else {
                acceptMulti = false;
                fightSeatText.setText("可获得里程值");
                fightLayout.setVisibility(View.GONE);
            }
        }
    }

    // Converts comma-separated weekday names into day numbers (周一 = 1 ... 周日 = 7)
    public final String weekdaysToCodes(String weekString) {
        // Unrecognised names are skipped, and the trailing comma is removed at the end. For
        // example, 周一,周三 becomes 1,3, and a null or empty input returns an empty string.
        StringBuffer strBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(weekString)) {
            String[] weekArray = weekString.split(",");
            for (int i = 0; i < weekArray.length; i++) {
                if (weekArray[i].equals("周一")) {
                    strBuffer.append("1");
                    strBuffer.append(",");
                } else if (weekArray[i].equals("周二")) {
                    strBuffer.append("2");
                    strBuffer.append(",");
                } else if (weekArray[i].equals("周三")) {
                    strBuffer.append("3");
                    strBuffer.append(",");
                } else if (weekArray[i].equals("周四")) {
                    strBuffer.append("4");
                    strBuffer.append(",");
                } else if (weekArray[i].equals("周五")) {
                    strBuffer.append("5");
                    strBuffer.append(",");
                } else if (weekArray[i].equals("周六")) {
                    strBuffer.append("6");
                    strBuffer.append(",");
                } else if (weekArray[i].equals("周日")) {
                    strBuffer.append("7");
                    strBuffer.append(",");
                }
            }
            strBuffer = strBuffer.delete(strBuffer.length() - 1, strBuffer.length());
            return strBuffer.toString();
        }
        return "";
    }

    // Converts comma-separated day numbers back into weekday names
    public final String codesToWeekdays(String codesString) {
        // The inverse of weekdaysToCodes. For example, 1,5 becomes 周一,周五, unknown codes are
        // dropped, and null or empty input returns an empty string.
        StringBuffer strBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(codesString)) {
            String[] codeArray = codesString.split(",");
            for (int i = 0; i < codeArray.length; i++) {
                if (codeArray[i].equals("1")) {
                    strBuffer.append("周一");
                    strBuffer.append(",");
                } else if (codeArray[i].equals("2")) {
                    strBuffer.append("周二");
                    strBuffer.append(",");
                } else if (codeArray[i].equals("3")) {
                    strBuffer.append("周三");
                    strBuffer.append(",");
                } else if (codeArray[i].equals("4")) {
                    strBuffer.append("周四");
                    strBuffer.append(",");
                } else if (codeArray[i].equals("5")) {
                    strBuffer.append("周五");
                    strBuffer.append(",");
                } else if (codeArray[i].equals("6")) {
                    strBuffer.append("周六");
                    strBuffer.append(",");
                } else if (codeArray[i].equals("7")) {
                    strBuffer.append("周日");
                    strBuffer.append(",");
                }
            }
            strBuffer = strBuffer.delete(strBuffer.length() - 1, strBuffer.length());
            return strBuffer.toString();
        }
        return "";
    }

    /**
     * After a choice, the week sheet continues the setup chain. With no vehicle chosen it opens
     * the plate dialog, otherwise with no seat chosen it opens the seat selector, and otherwise it
     * recalculates mileage.
     */
    public final void showWeekDialog() {
        if (weekDialog == null) {
            weekDialog = new RouteWeekSheetDialog(this);
            weekDialog.setListener(new RouteWeekSheetDialog.OnSelectListener() {
                @Override
                public void onSelected(String text) {
                    // A null result keeps the previous weekdays and the cached dialog, but the
                    // chain below still runs.
                    if (text != null) {
                        weekdays = text;
                        // The weekday names are joined to the start time with no separator, the
                        // same format that onEvent(RepeatEvent) uses.
                        timeText.setText(weekdays + startTime);
                        weekDialog = null;
                    }
                    if (TextUtils.isEmpty(plateText.getText().toString()) || getResources().getString(R.string.coopcar_choice_plate).equals(plateText.getText().toString())) {
                        showPlateDialog();
                    } else {
                        if (TextUtils.isEmpty(seatText.getText().toString()) || getResources().getString(R.string.coopcar_choice_seate).equals(seatText.getText().toString())) {
                            showSeatSelector();
                        } else {
                            calculateMileage(startText.getText().toString(), stopText.getText().toString(), startTime, seatText.getText().toString(), plateText.getText().toString());
                        }
                    }
                }
            });
            weekDialog.setCancelable(false);
            weekDialog.setCanceledOnTouchOutside(true);
        }
        weekDialog.show();
    }

    /**
     * Returns an empty list when the session has no vehicle infos. Only vehicles whose authtype is
     * 1 are offered.
     */
    public final ArrayList<BaseSelectorItemBean> buildVehicleItems() {
        ArrayList<BaseSelectorItemBean> items = new ArrayList<>();
        SessionVehicleInfoBean[] infos = SessionManager.getInstance().getVehicleInfos();
        if (infos != null && infos.length > 0) {
            for (SessionVehicleInfoBean info : infos) {
                if (info.getAuthtype() == 1) {
                    items.add(new BaseSelectorItemBean(info.getVehicleid(), info.getPlatenumber(), info.getBrandid(), info.getDeviceinfos()));
                }
            }
        }
        return items;
    }

    /**
     * The vehicle list is read from the session only when the dialog is first built, and the
     * cached dialog keeps that list afterwards.
     */
    public final void showPlateDialog() {
        if (plateDialog == null) {
            plateDialog = new RouteBottomSheetDialog(this);
            plateDialog.setItems(buildVehicleItems());
            plateDialog.updateListHeight();
            plateDialog.setOnItemSelectedListener(new RouteBottomSheetDialog.ItemSelectedListener() {

                @Override
                public void onItemSelected(String id, String item) {
                    // The text is what the user sees and what the release check compares with the
                    // prompt. The tag holds the vehicle id that is submitted.
                    plateText.setText(item);
                    plateText.setTag(id);
                    // The order here is seat, then time, then recalculation. The week and seat
                    // handlers each check the fields in a different order.
                    if (TextUtils.isEmpty(seatText.getText().toString()) || getResources().getString(R.string.coopcar_choice_seate).equals(seatText.getText().toString())) {
                        showSeatSelector();
                    } else {
                        if (TextUtils.isEmpty(timeText.getText().toString()) || getResources().getString(R.string.coopcar_choice_time).equals(timeText.getText().toString())) {
                            showTimePicker();
                        } else {
                            calculateMileage(startText.getText().toString(), stopText.getText().toString(), startTime, seatText.getText().toString(), plateText.getText().toString());
                        }
                    }
                }
            });
            plateDialog.setCancelable(false);
            plateDialog.setCanceledOnTouchOutside(true);
        }
        plateDialog.show();
    }

    /**
     * Builds a new picker on each call, defaulting to ten minutes from now.
     */
    public void showTimePicker() {
        long systemDate = System.currentTimeMillis() + 600000;
        final Date currentDate = new Date(systemDate);
        timePickerBuilder = new SingleDateAndTimePickerDialog.Builder(this)
                .bottomSheet().curved()
                .displayHours(true)
                .displayMinutes(true)
                .defaultDate(currentDate)
                .minutesStep(1)
                .displayAmPm(false)
                .mainColor(Color.parseColor("#2a2a2a"))
                .titleTextColor(Color.parseColor("#ff6f56"))
                .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                    @Override
                    public void onDisplayed(SingleDateAndTimePicker picker) {
                        // Keeps the picker's header text in step with the wheels, first for the
                        // default time and then on every change.
                        timePickerBuilder.setTxtTime(TimeUtils.formatDate(currentDate, 5));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(currentDate);
                        // Starts the hour wheel at the default time's hour of day, for example 14
                        // for 14:05.
                        picker.setDefaultHours("" + calendar.get(Calendar.HOUR_OF_DAY));
                        picker.addOnDateChangedListener(new SingleDateAndTimePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(String displayed, Date date) {
                                timePickerBuilder.setTxtTime(TimeUtils.formatDate(date, 5));
                            }
                        });
                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .title("取消")
                .listener(new SingleDateAndTimePickerDialog.Listener() {
                    @Override
                    public void dismiss() {
                        timePickerBuilder.dismiss();
                    }

                    @Override
                    public void onDateSelected(Date date) {
                        // The check is against the current moment, not the ten-minute default. A
                        // past pick shows a toast and leaves the earlier time values unchanged.
                        if (date.getTime() < new Date().getTime()) {
                            ToastUtils.showToast("所选日期已超过当前日期");
                            return;
                        }
                        selectedDate = date;
                        displayTime = TimeUtils.formatDate(date, 4);
                        travelDate = TimeUtils.formatDate(date, 0);
                        startTime = TimeUtils.formatDate(date, 2);
                        timeText.setText(displayTime);
                        // The week dialog opens next, so a one-off time can then be turned into a
                        // weekly repeat.
                        showWeekDialog();
                    }
                });
        timePickerBuilder.display();
    }

    /**
     * The listener is created once. After a seat is chosen it opens the time picker if the time is
     * unset, otherwise the plate dialog if the vehicle is unset, and otherwise it recalculates
     * mileage.
     */
    public final void showSeatSelector() {
        if (typeListener == null) {
            typeListener = new TypeSelectorFragment.TypeListener() {
                @Override
                public void onTypeSelected(String item) {
                    seatText.setText(item);
                    if (TextUtils.isEmpty(timeText.getText().toString()) || getResources().getString(R.string.coopcar_choice_time).equals(timeText.getText().toString())) {
                        showTimePicker();
                    } else {
                        if (TextUtils.isEmpty(plateText.getText().toString()) || getResources().getString(R.string.coopcar_choice_plate).equals(plateText.getText().toString())) {
                            showPlateDialog();
                        } else {
                            calculateMileage(startText.getText().toString(), stopText.getText().toString(), startTime, seatText.getText().toString(), plateText.getText().toString());
                        }
                    }
                }
            };
        }
        // The soft keyboard is hidden first so the selector is not shown behind it.
        onHideSoftInput();
        showTypeSelector(seatOptions, 0, typeListener);
    }

    /**
     * The fragment is built once from the first types and index passed in. Later calls only
     * replace the listener, the checked position and the title, so a different types array would
     * not be used.
     */
    public void showTypeSelector(String[] types, int index, TypeSelectorFragment.TypeListener listener) {
        if (typeSelector == null) {
            typeSelector = new TypeSelectorFragment(this, index, types);
        }
        typeSelector.typeListner = listener;
        typeSelector.setCheckedPosition(index);
        typeSelector.setTitleVISIBLE("提供座位");
        typeSelector.show(getSupportFragmentManager(), "typeSelector");
    }

    /**
     * The presenter's success callback. Its mileage and multimileage become the caps that the
     * release click enforces.
     */
    @Override
    public void showMileage(MleageResponse mleageTax) {
        mileageResponse = mleageTax;
        mileage = mleageTax.mileage;
        multiMileage = mleageTax.multimileage;
        mileageText.setText("行程共" + numberFormat.format(mleageTax.distance / 1000f) + "km");
        mileageEdit.setText("" + mleageTax.mileage);
        consumeEdit.setText("" + multiMileage);
        // The total comes from multimileagesum as sent by the server, not from seats times the
        // per-seat value.
        fullText.setText("最多获" + mleageTax.multimileagesum);
    }

    @Override
    public void showMileageError(String msg) {
        ToastUtils.showToast("发布成功");
        EventBus.getDefault().post(JourneyEventType.RELESE_REFRESH);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.route_time) {
            // Clearing weekdays makes the route one-off until the week dialog or a RepeatEvent
            // supplies days again.
            weekdays = "";
            showTimePicker();
        } else if (v.getId() == R.id.route_plate) {//选择车辆
            showPlateDialog();
        } else if (v.getId() == R.id.route_seat) {
            showSeatSelector();
        } else if (v.getId() == R.id.cb_route) {
            // The seat count is the label's first character. An empty label gives an empty string,
            // which skips the one-seat check.
            String seatsText = TextUtils.isEmpty(seatText.getText()) ? "" : seatText.getText().toString().substring(0, 1);
            // Multi-seat sharing needs at least two seats. With one seat, the box is unticked
            // again and the rest of the handler is skipped.
            if ("1".equals(seatsText) && acceptMultiCheckBox.isChecked()) {
                ToastUtils.showToast("您只提供了一个座位，不能拼座");
                acceptMultiCheckBox.setChecked(false);
                return;
            }
            if (acceptMultiCheckBox.isChecked()) {
                fightSeatText.setText("不拼座");
                fightLayout.setVisibility(View.VISIBLE);
                acceptMulti = true;
            } else {
                acceptMulti = false;
                fightSeatText.setText("可获得里程值");
                fightLayout.setVisibility(View.GONE);
            }
            // Recalculates only when a seat has been chosen, because acceptMulti is part of the
            // mileage request.
            if (!getResources().getString(R.string.coopcar_choice_seate).equals(seatText.getText().toString())) {
                calculateMileage(startText.getText().toString(), stopText.getText().toString(), startTime, seatsText, plateText.getText().toString());
            }
        } else if (v.getId() == R.id.btn_release) {
            String startArea = startText.getText().toString();
            String endArea = stopText.getText().toString();
            String seatNum = seatText.getText().toString();
            // The vehicle id stored as the plate tag by the plate dialog or by initFromLine.
            String aotoId = (String) plateText.getTag();
            String aotoNum = plateText.getText().toString();
            String travelTime = timeText.getText().toString();
            String remarks = remarksEdit.getText().toString();
            // Fields are checked in this order, and the first failure shows a toast and stops the
            // submission. The time, vehicle and seat labels also count as empty while they still
            // show their prompt strings.
            if (TextUtils.isEmpty(startArea)) {
                ToastUtils.showToast("起始位置为空");
                return;
            }
            if (TextUtils.isEmpty(endArea)) {
                ToastUtils.showToast("终点位置为空");
                return;
            }
            if (TextUtils.isEmpty(travelTime) || getString(R.string.coopcar_choice_time).equals(travelTime)) {
                ToastUtils.showToast("出行时间为空");
                return;
            }
            if (TextUtils.isEmpty(aotoNum) || getString(R.string.coopcar_choice_plate).equals(aotoNum)) {
                ToastUtils.showToast("请选择车辆");
                return;
            }
            if (TextUtils.isEmpty(seatNum) || getString(R.string.coopcar_choice_seate).equals(seatNum)) {
                ToastUtils.showToast("请选择乘坐人数");
                return;
            }
            int seats = Integer.valueOf(seatNum.substring(0, 1));
            String consumeNum = consumeEdit.getText().toString();
            String mileageNum = mileageEdit.getText().toString();
            if (TextUtils.isEmpty(consumeNum) || TextUtils.isEmpty(mileageNum)) {
                ToastUtils.showToast("里程值不能为空");
                return;
            }
            // The entries may not exceed the calculated limits. For example, with multiMileage 20,
            // entering 25 is rejected, while entering 15 sets multiMileage to 15. That lower value
            // then caps later attempts until showMileage runs again.
            if (multiMileage < Integer.valueOf(consumeNum)) {
                ToastUtils.showToast("大于里程值上线无效");
                return;
            } else {
                multiMileage = Integer.valueOf(consumeNum);
            }
            if (mileage < Integer.valueOf(mileageNum)) {
                ToastUtils.showToast("大于里程值上线无效");
                return;
            } else {
                mileage = Integer.valueOf(mileageNum);
            }
            // Passes the stored weekdays, travelDate and startTime rather than the time label that
            // was just checked.
            submitRoute(startCoordinate, startArea, endCoordinate, endArea, weekdays, travelDate, startTime, seats, aotoId, mileage, multiMileage, acceptMulti, remarks);
        } else if (v.getId() == R.id.route_start) {
            Intent intent = new Intent(ReleaseActivity.this, SeacherRouteActivity.class);
            Bundle bundle = new Bundle();
            // The location extra tells the search screen which end of the route is being chosen.
            bundle.putString("location", "startlocation");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.route_stop) {
            Intent intent = new Intent(ReleaseActivity.this, SeacherRouteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("location", "stoplocation");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_rules) {
            Intent intent = new Intent(ReleaseActivity.this, MyWebBillingActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A non-empty weekdays value marks a weekly repeat: the repeat flag is 1, the travel date is
     * blank and the names become day numbers. Otherwise the flag is 0 and travelDate is sent. For
     * example, 周一,周五 is sent as flag 1 with 1,5. The call does nothing when a place or the vehicle
     * id is empty.
     */
    public final void submitRoute(Coordinate startCoord, String startArea, Coordinate endCoord, String endArea, String weekdays, String travelDate,
                             String starttime, int seats, String carNeo, int mileage, int multiMileage, boolean acceptNeo, String remarks) {
        if (!TextUtils.isEmpty(startArea) && !TextUtils.isEmpty(endArea) && !TextUtils.isEmpty(carNeo)) {
            boolean weekRepeate = false;
            String traveltme = "";
            if (weekdays != null && !"".equals(weekdays)) {
                weekRepeate = true;
                traveltme = "";
            } else {
                weekRepeate = false;
                traveltme = travelDate;
            }
            // Both coordinates must carry a latitude, or the user is asked to pick that point
            // again.
            if (TextUtils.isEmpty(startCoord.getLat())) {
                ToastUtils.showToast("起点经纬度为空请重新选择");
                return;
            }
            if (TextUtils.isEmpty(endCoord.getLat())) {
                ToastUtils.showToast("终点经纬度为空请重新选择");
                return;
            }
            // The same fields are sent either way. An edit also passes the lineId of the original
            // line.
            if (routeLine != null) {
                presenter.updateRoute(lineId, startCoord, startArea, endCoord, endArea, weekRepeate ? 1 : 0, weekdaysToCodes(weekdays), traveltme, starttime, seats, carNeo, mileage, multiMileage, acceptNeo, remarks);
            } else {
                presenter.publishRoute(startCoord, startArea, endCoord, endArea, weekRepeate ? 1 : 0, weekdaysToCodes(weekdays), traveltme, starttime, seats, carNeo, mileage, multiMileage, acceptNeo, remarks);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        numberFormat = NumberFormat.getNumberInstance();
        // At most one fractional digit and no grouping, so 12345 metres is shown as 12.3.
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setGroupingUsed(false);
        initView();
        Bundle bundle = getIntent().getExtras();
        String name = bundle.getString("start");
        String stop = bundle.getString("end");
        startCoordinate = (Coordinate) bundle.getParcelable("startpoi");
        endCoordinate = (Coordinate) bundle.getParcelable("endpoi");
        startText.setText(name);
        stopText.setText(stop);
        initFromLine();
        showTimePicker();//显示出行时间选择器
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the weekdays and shows them before startTime in the same format as the week dialog.
     * The mileage is not recalculated.
     */
    public void onEvent(RepeatEvent event) {
        weekdays = event.getRepeat();
        timeText.setText(weekdays + startTime);
    }

    /**
     * Updates the start label and the coordinate that calculateMileage and submitRoute use. The
     * mileage is not recalculated.
     */
    public void onEvent(CarpoolLocationEvent event) {
        startText.setText(event.getStart());
        startCoordinate = event.getCoordinate();
    }

    /**
     * The counterpart for the end point. It updates the stop label and endCoordinate.
     */
    public void onEvent(CarpoolStopLocationEvent event) {
        stopText.setText(event.getEnd());
        endCoordinate = event.getCoordinate();
    }
}
