/*
 * A weather card: a RelativeLayout that inflates its own layout, looks up its child views once in
 * the constructor, and fills them from a WheatherData in showWeather. Taps on the map image button
 * and the navigation button both go through onClick to a NaviMapListener set with
 * setOnNaviMapInteractionListener. Taps made before a listener is set are dropped. showWeather can
 * be called many times, and each call overwrites the texts. The root background, the limit-line
 * text and background, and the weather icon are changed only for values it recognises, so for any
 * other value they keep whatever an earlier call set.
 */
package com.zalvodex.mobile.home.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.home.home.entity.WheatherData;

public class WheatherContentView extends RelativeLayout implements View.OnClickListener {

    /**
     * Callback for the two buttons on the card. onClick calls openMap for the image button and
     * openNaviSearc for the button.
     */
    public interface NaviMapListener{
        /**
         * 打开地图
         */
        void openMap();

        /**
         * 打开路线搜索
         */
        void openNaviSearc();
    }

    public TextView highestTempView;
    public TextView lowestTempView;
    public TextView cityView;
    public TextView weatherView;
    public TextView limitCarNumberView;
    public TextView oilPrice93View;
    public TextView oilPrice97View;
    public TextView limitLineView;
    public View rootLayout;
    public View contentLayout;
    public ImageButton mapButton;
    public Button naviMapButton;

    /**
     * Null until setOnNaviMapInteractionListener is called; onClick checks for null before each
     * call.
     */
    public NaviMapListener listener;

    /**
     * Only the (Context, AttributeSet) constructor exists, so the view can be created from XML.
     * Inflating with this as the root attaches the layout's children directly under this view,
     * which is why the findViewById calls below find them.
     */
    public WheatherContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_home_wheather_content, this);

        // findViewById returns null for an id the layout lacks. The later setText or setVisibility
        // calls on that field would then throw.
        this.rootLayout = this.findViewById(R.id.layout_wheather_root);
        this.contentLayout = this.findViewById(R.id.layout_wheather_content);
        this.highestTempView = this.findViewById(R.id.txt_lvfh_highest_temperature);
        this.lowestTempView = this.findViewById(R.id.txt_lvfh_lowest_temperature);
        this.cityView = this.findViewById(R.id.txt_lvfh_city);
        this.weatherView = this.findViewById(R.id.txt_lvfh_weather);
        this.limitCarNumberView = this.findViewById(R.id.txt_lvfh_limit_car_number);
        this.oilPrice93View = this.findViewById(R.id.txt_afvl_oil_price_1);
        this.oilPrice97View = this.findViewById(R.id.txt_afvl_oil_price_2);
        this.limitLineView = this.findViewById(R.id.txt_limitline);
        this.mapButton = this.findViewById(R.id.imgBtn_map);
        this.naviMapButton = this.findViewById(R.id.btn_navimap);

        // Both buttons share this view as their listener, and onClick separates them by view id.
        this.mapButton.setOnClickListener(this);
        this.naviMapButton.setOnClickListener(this);
    }

    /**
     * A null argument hides only the content area. INVISIBLE keeps its space in the layout, unlike
     * GONE, and the root background stays as it was.
     */
    public void showWeather(WheatherData data) {
        if (data == null) {
            this.contentLayout.setVisibility(View.INVISIBLE);
            return;
        }

        this.contentLayout.setVisibility(View.VISIBLE);
        // daynight 0 selects the day background and 1 the night background. Any other value, such
        // as 2, falls to default and keeps the background from the previous call.
        switch (data.daynight) {
            //白天
            case 0:
                this.rootLayout.setBackgroundResource(R.mipmap.bg_home_weather_day);
                break;
            //黑夜
            case 1:
                this.rootLayout.setBackgroundResource(R.mipmap.bg_home_weather_night);
                break;
            default:
                break;
        }

        this.highestTempView.setText(data.maxtemp);
        this.lowestTempView.setText(data.mintemp);
        this.cityView.setText(data.city);
        this.weatherView.setText(data.weathertype);

        // The limit-line label is shown when either today's or tomorrow's flag is set. When both
        // are false it is GONE, but its old text and background are left in place.
        if (data.limitflag || data.tomlimitflag) {
            this.limitLineView.setVisibility(View.VISIBLE);
        } else {
            this.limitLineView.setVisibility(View.GONE);
        }

        // When both flags are true this block runs first and the next one overwrites it. For
        // example, limitflag=true and tomlimitflag=true ends with the tomorrow text and
        // background.
        if (data.limitflag) {
            this.limitLineView.setText(R.string.limitline);
            this.limitLineView.setBackgroundResource(R.mipmap.bg_home_weather_limitline);
        }

        if (data.tomlimitflag) {
            this.limitLineView.setText(R.string.tomlimitline);
            this.limitLineView.setBackgroundResource(R.mipmap.bg_home_weather_tomorrow_limitline);
        }

        // A fixed label prefix is joined with limitno by string concatenation, which writes "null"
        // if limitno is null.
        this.limitCarNumberView.setText("限行尾号 : " + data.limitno);
        this.oilPrice93View.setText(data.oilprice93);
        this.oilPrice97View.setText(data.oilprice97);

        //设置图标
        if (!TextUtils.isEmpty(data.weathercode)){
            // A String switch compares with equals, so matching is exact and case-sensitive: "00A"
            // or " 00" match nothing. The icon depends only on this code, not on daynight.
            // Two-digit codes "00" to "31" plus "53" pick day icons, and the same codes with an
            // "a" suffix pick night icons. Any other code, for example "32", leaves the previous
            // icon. The icon is placed to the left of the text; 0 for top, right and bottom means
            // no drawable there.
            switch (data.weathercode) {
                case "00":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_00,0,0,0);
                    break;
                case "01":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_01,0,0,0);
                    break;
                case "02":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_02,0,0,0);
                    break;
                case "03":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_03,0,0,0);
                    break;
                case "04":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_04,0,0,0);
                    break;
                case "05":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_05,0,0,0);
                    break;
                case "06":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_06,0,0,0);
                    break;
                case "07":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_07,0,0,0);
                    break;
                case "08":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_08,0,0,0);
                    break;
                case "09":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_09,0,0,0);
                    break;
                case "10":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_10,0,0,0);
                    break;
                case "11":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_11,0,0,0);
                    break;
                case "12":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_12,0,0,0);
                    break;
                case "13":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_13,0,0,0);
                    break;
                case "14":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_14,0,0,0);
                    break;
                case "15":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_15,0,0,0);
                    break;
                case "16":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_16,0,0,0);
                    break;
                case "17":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_17,0,0,0);
                    break;
                case "18":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_18,0,0,0);
                    break;
                case "19":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_19,0,0,0);
                    break;
                case "20":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_20,0,0,0);
                    break;
                case "21":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_21,0,0,0);
                    break;
                case "22":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_22,0,0,0);
                    break;
                case "23":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_23,0,0,0);
                    break;
                case "24":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_24,0,0,0);
                    break;
                case "25":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_25,0,0,0);
                    break;
                case "26":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_26,0,0,0);
                    break;
                case "27":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_27,0,0,0);
                    break;
                case "28":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_28,0,0,0);
                    break;
                case "29":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_29,0,0,0);
                    break;
                case "30":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_30,0,0,0);
                    break;
                case "31":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_31,0,0,0);
                    break;
                case "53":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_day_53,0,0,0);
                    break;
                // Night variants: the same numbers as the day cases, each with an "a" suffix.
                case "00a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_00a,0,0,0);
                    break;
                case "01a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_01a,0,0,0);
                    break;
                case "02a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_02a,0,0,0);
                    break;
                case "03a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_03a,0,0,0);
                    break;
                case "04a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_04a,0,0,0);
                    break;
                case "05a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_05a,0,0,0);
                    break;
                case "06a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_06a,0,0,0);
                    break;
                case "07a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_07a,0,0,0);
                    break;
                case "08a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_08a,0,0,0);
                    break;
                case "09a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_09a,0,0,0);
                    break;
                case "10a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_010a,0,0,0);
                    break;
                case "11a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_011a,0,0,0);
                    break;
                case "12a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_012a,0,0,0);
                    break;
                case "13a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_013a,0,0,0);
                    break;
                case "14a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_014a,0,0,0);
                    break;
                case "15a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_015a,0,0,0);
                    break;
                case "16a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_016a,0,0,0);
                    break;
                case "17a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_017a,0,0,0);
                    break;
                case "18a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_018a,0,0,0);
                    break;
                case "19a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_019a,0,0,0);
                    break;
                case "20a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_020a,0,0,0);
                    break;
                case "21a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_021a,0,0,0);
                    break;
                case "22a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_022a,0,0,0);
                    break;
                case "23a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_023a,0,0,0);
                    break;
                case "24a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_024a,0,0,0);
                    break;
                case "25a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_025a,0,0,0);
                    break;
                case "26a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_026a,0,0,0);
                    break;
                case "27a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_027a,0,0,0);
                    break;
                case "28a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_028a,0,0,0);
                    break;
                case "29a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_029a,0,0,0);
                    break;
                case "30a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_030a,0,0,0);
                    break;
                case "31a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_031a,0,0,0);
                    break;
                case "53a":
                    this.weatherView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_vehicle_life_night_053a,0,0,0);
                    break;

                // An unmatched code changes nothing, so the text keeps any icon drawn before.
                default:
                    break;
            }
        }

    }

    /**
     * Branches on the id of the clicked view. Views other than the two buttons are ignored, and
     * each branch does nothing while listener is null.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.imgBtn_map) {
            if(this.listener != null) {
                this.listener.openMap();
            }
        } else if(id == R.id.btn_navimap) {
            if(this.listener != null) {
                this.listener.openNaviSearc();
            }
        }
    }

    public void setOnNaviMapInteractionListener(@NonNull NaviMapListener listener) {
        this.listener = listener;
    }
}
