/*
 * Gathers a start place, a destination, a departure time and a passenger count, then passes them
 * to RouteSelectionActivity. The place names and coordinates first come from the launching intent.
 * The onEvent handlers can replace them, and the start and stop fields open SeacherRouteActivity
 * to pick new places. Creating the screen opens the time picker at once, and confirming a future
 * time opens the seat selector if no seat was chosen yet. Submitting needs all four strings to be
 * non-empty and both coordinates to have a latitude before it forwards everything and closes this
 * screen.
 */
package com.zalvodex.mobile.carpool.guest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.SeacherRouteActivity;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.event.CarpoolLocationEvent;
import com.zalvodex.mobile.event.CarpoolStopLocationEvent;
import com.zalvodex.mobile.me.fragment.TypeSelectorFragment;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

import app.mvp.PresenterFactory;

import app.carpool.presenter2.CarpoolBasePresenter;

public class AppointmentActivity extends BaseMvpActivity<CarpoolBasePresenter> implements View.OnClickListener {

    public TextView txtStart, txtStop, txtTime, txtSeat;
    public Button btnAppointment;
    /**
     * These are the place names. The submit button does nothing while either one is empty.
     */
    public String start, end;
    public SingleDateAndTimePickerDialog.Builder dateDialogBuilder;
    /**
     * These hold the text shown in the time and seat fields, and stay empty until the user makes a
     * choice.
     */
    public String time, seat;
    public Coordinate startCoordinate, endCoordinate;
    /**
     * Each label starts with a single digit, which onClick takes as the passenger count, so "2人"
     * becomes 2.
     */
    public String[] seatOptions = {"1人", "2人", "3人"};
    public TypeSelectorFragment typeSelectorFragment;
    public TypeSelectorFragment.TypeListener seatListener;

    @Override
    public PresenterFactory<CarpoolBasePresenter> initPresenterFactory() {
        return new PresenterFactory<CarpoolBasePresenter>() {
            @Override
            public CarpoolBasePresenter create() {
                return new CarpoolBasePresenter();
            }
        };
    }

    /**
     * Sends every field click and the button click to onClick. It uses findViewById, so it must
     * run after setContentView. It ends by opening the time picker, so the dialog appears as soon
     * as the screen is created.
     */
    public final void initView() {
        txtStart = findViewById(R.id.route_start);
        txtStart.setOnClickListener(this);
        txtStop = (TextView) findViewById(R.id.route_stop);
        txtStop.setOnClickListener(this);
        txtTime = (TextView) findViewById(R.id.route_time);
        txtTime.setOnClickListener(this);
        txtSeat = (TextView) findViewById(R.id.route_seat);
        txtSeat.setOnClickListener(this);

        btnAppointment = findViewById(R.id.btn_appointment);
        btnAppointment.setOnClickListener(this);

        showTimePicker();

    }

    /**
     * Builds and shows the departure time picker dialog.
     */
    public void showTimePicker() {
        long millionSeconds = System.currentTimeMillis();
        // The default time is ten minutes from now: 1000 * 60 * 10 = 600000 ms, so 14:05 becomes
        // 14:15.
        millionSeconds += 1000 * 60 * 10;
        final Date defaultDate = new Date(millionSeconds);

        dateDialogBuilder = new SingleDateAndTimePickerDialog.Builder(this)
                .bottomSheet()
                .curved()
                .displayHours(true)
                .displayMinutes(true)
                .defaultDate(defaultDate)
                .minutesStep(1)
                .displayAmPm(false)
                .mainColor(Color.parseColor("#2a2a2a"))
                .titleTextColor(Color.parseColor("#ff6f56"))
                .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                    @Override
                    public void onDisplayed(SingleDateAndTimePicker picker) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(defaultDate);
                        // When the dialog appears, its hour wheel is set to the default date's
                        // hour as text, for example "14".
                        picker.setDefaultHours(calendar.get(Calendar.HOUR_OF_DAY)+"");

                        // The dialog header uses TimeUtils format 5, while the chosen time shown
                        // in the field uses format 4.
                        dateDialogBuilder.setTxtTime(TimeUtils.formatDate(defaultDate, 5));
                        picker.addOnDateChangedListener(new SingleDateAndTimePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(String displayed, Date date) {
                                // Keeps the dialog header in step with every change the user makes
                                // to the wheels.
                                dateDialogBuilder.setTxtTime(TimeUtils.formatDate(date, 5));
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
                        dateDialogBuilder.dismiss();
                    }

                    @Override
                    public void onDateSelected(Date date) {
                        // A time earlier than the moment of confirming only shows a toast, and the
                        // earlier value is kept.
                        if (date.getTime() < new Date().getTime()) {
                            ToastUtils.showToast("所选日期已超过当前日期");
                        } else {
                            txtTime.setText(TimeUtils.formatDate(date, 4));
                            txtTime.setTextColor(Color.parseColor("#2a2a2a"));
                            // The value stored is the formatted text in the field, so
                            // RouteSelectionActivity receives a string, not a Date.
                            time = txtTime.getText().toString();
                            // The seat selector opens by itself only while no seat has been
                            // chosen, so picking the time again keeps the current seat.
                            if (TextUtils.isEmpty(seat)) {
                                openSeatSelector();
                            }
                        }
                    }
                });
        dateDialogBuilder.display();
    }


    public final void openSeatSelector() {
        // The listener is created once and reused on later openings. It copies the chosen label
        // into both the field and seat.
        if (seatListener == null) {
            seatListener = new TypeSelectorFragment.TypeListener() {
                @Override
                public void onTypeSelected(String type) {
                    txtSeat.setText(type);
                    txtSeat.setTextColor(Color.parseColor("#2a2a2a"));
                    seat = txtSeat.getText().toString();
                }
            };
        }
        // Hides the soft keyboard before the bottom sheet appears.
        onHideSoftInput();
        // Position 0 is preselected each time, whatever seat is currently chosen.
        showTypeSelector(seatOptions, 0, seatListener);
    }


    /**
     * The fragment is created once with the types array from the first call. Later calls only
     * replace its listener, checked position and title, then show it again under the tag
     * "typeSelector".
     */
    public void showTypeSelector(String[] types, int checkedPosition, TypeSelectorFragment.TypeListener listener) {
        if (typeSelectorFragment == null) {
            typeSelectorFragment = new TypeSelectorFragment(this, checkedPosition, types);
        }
        typeSelectorFragment.typeListner = listener;
        typeSelectorFragment.setCheckedPosition(checkedPosition);
        typeSelectorFragment.setTitleVISIBLE("乘客人数");

        typeSelectorFragment.show(getSupportFragmentManager(), "typeSelector");
    }

    @Override
    public void initLoaderData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.route_time:
                showTimePicker();
                break;
            case R.id.route_seat:
                openSeatSelector();
                break;

            case R.id.btn_appointment:
                // If any of the four values is missing, the click returns without any message.
                if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end) || TextUtils.isEmpty(time) || TextUtils.isEmpty(seat)) {
                    return;
                }

                // Each coordinate must carry a latitude. An empty one shows a toast and asks the
                // user to choose the point again.
                if(TextUtils.isEmpty(startCoordinate.getLat())){
                   ToastUtils.showToast("起点经纬度为空请重新选择");
                    return;
                }

                if(TextUtils.isEmpty(endCoordinate.getLat())){
                    ToastUtils.showToast("终点经纬度为空请重新选择");
                    return;
                }

                // Takes the first character of the seat label as the count, so "3人" gives "3", and
                // Integer.valueOf turns it into 3.
                String seats = seat.substring(0, 1);

                // The extras use the same keys this screen reads in onCreate. finish() closes this
                // screen, so going back from route selection does not return here.
                Intent intent = new Intent(this, RouteSelectionActivity.class);
                Bundle extras = new Bundle();
                extras.putParcelable("startpoi", startCoordinate);
                extras.putString("start", start);
                extras.putParcelable("endpoi", endCoordinate);
                extras.putString("end", end);
                extras.putString("time", time);
                extras.putInt("seat", Integer.valueOf(seats));


                intent.putExtras(extras);
                startActivity(intent);
                finish();
                break;

            case R.id.route_start:
                // The "location" extra tells SeacherRouteActivity which end is being picked:
                // "startlocation" here and "stoplocation" for the destination.
                Intent intent2 = new Intent(this, SeacherRouteActivity.class);
                Bundle extras2 = new Bundle();
                extras2.putString("location", "startlocation");
                intent2.putExtras(extras2);
                startActivity(intent2);
                break;

            case R.id.route_stop:
                Intent intent3 = new Intent(this, SeacherRouteActivity.class);
                Bundle extras3 = new Bundle();
                extras3.putString("location", "stoplocation");
                intent3.putExtras(extras3);
                startActivity(intent3);
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);


        initView();
        // The initial names and coordinates come from the launching intent's extras under start,
        // end, startpoi and endpoi. initView has already run, so the text fields exist when they
        // are filled.
        Bundle bundle = getIntent().getExtras();
        start = bundle.getString("start");
        end = bundle.getString("end");
        startCoordinate = bundle.getParcelable("startpoi");
        endCoordinate = bundle.getParcelable("endpoi");
        txtStart.setText(start);
        txtStop.setText(end);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus when the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Updates the label, the start field checked on submit, and the coordinate.
     */
    public void onEvent(CarpoolLocationEvent event) {
        txtStart.setText(event.getStart());
        start = event.getStart();
        startCoordinate = event.getCoordinate();
    }     public void onEvent(CarpoolStopLocationEvent event) {
        txtStop.setText(event.getEnd());
        end = event.getEnd();
        endCoordinate = event.getCoordinate();
    }
}
