/*
 * Shows a weather card built from one WheatherData object: day or night background, temperatures,
 * city, weather label and icon, restriction badge and number, and two fuel prices. bindData writes
 * every field on each call. The icon comes from a fixed table of weather code strings. The map and
 * navigation buttons forward their taps to an optional NaviMapInteractionListener, which may be
 * set at any time.
 */
package com.zalvodex.mobile.home.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.home.home.entity.WheatherData;

/**
 * Handles clicks from its own two buttons itself, instead of creating a separate listener object
 * for each.
 */
public class WheatherContentView extends RelativeLayout implements View.OnClickListener {

    private TextView maxTempText;
    private View backgroundView;
    private View contentView;
    private TextView minTempText;
    private TextView cityText;
    private TextView weatherIconText;
    /**
     * Badge that is shown or removed according to the data's limitflag.
     */
    private TextView limitBadge;
    private TextView limitNoText;
    private TextView oilPrice93Text;
    private TextView oilPrice97Text;

    private ImageButton mapButton;
    private Button naviButton;

    /**
     * May be null. Clicks are then ignored rather than failing.
     */
    private NaviMapInteractionListener listener;

    /**
     * Inflating with this as the root makes the layout's children part of this RelativeLayout. The
     * lookups below rely on those ids existing in that layout.
     */
    public WheatherContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflate = LayoutInflater.from(context);
        inflate.inflate(R.layout.view_wheather_content_view, this);

        backgroundView = this.findViewById(R.id.home_main_weather_background);
        contentView = this.findViewById(R.id.home_main_weather_content);
        maxTempText = (TextView)this.findViewById(R.id.home_main_weather_max_temp);
        minTempText = (TextView)this.findViewById(R.id.home_main_weather_min_temp);
        cityText = (TextView)this.findViewById(R.id.home_main_weather_city_text);
        weatherIconText = (TextView)this.findViewById(R.id.home_main_weather_pic);
        limitNoText = (TextView)this.findViewById(R.id.home_main_weather_no);
        oilPrice93Text = (TextView)this.findViewById(R.id.home_main_oilprice_93);
        oilPrice97Text = (TextView)this.findViewById(R.id.home_main_oilprice_97);
        limitBadge = (TextView)this.findViewById(R.id.home_main_weather_restriction);
        mapButton = (ImageButton)this.findViewById(R.id.view_weather_map_button);
        naviButton = (Button)this.findViewById(R.id.view_weather_navi_button);

        // Both buttons share this view's onClick, which tells them apart by view id.
        mapButton.setOnClickListener(this);
        naviButton.setOnClickListener(this);
    }

    /**
     * Replaces any earlier listener. Passing null turns button taps into no-ops.
     */
    public void setOnNaviMapInteractionListener(NaviMapInteractionListener listener){
        this.listener = listener;
    }

    /**
     * Every call overwrites the text fields. The background and icon change only when the data
     * carries a value this method recognises.
     */
    public void bindData(WheatherData wdata){
        if (wdata == null){
            // INVISIBLE keeps the content's space in the layout, so the card does not collapse.
            // The background view is left as it was, still showing the last day or night image.
            contentView.setVisibility(INVISIBLE);
        }else{
            contentView.setVisibility(VISIBLE);
            // Only 0 and 1 are handled. Any other value keeps whichever background was set by an
            // earlier call, or the layout's default.
            switch (wdata.daynight){
                case 0:
                    backgroundView.setBackgroundResource(R.drawable.bg_weather_home_day);
                    break;
                case 1:
                    backgroundView.setBackgroundResource(R.drawable.bg_weather_home_night);
                    break;
            }
            // Text fields are set straight from the data, with no formatting added here.
            maxTempText.setText(wdata.maxtemp);
            minTempText.setText(wdata.mintemp);
            cityText.setText(wdata.city);
            weatherIconText.setText(wdata.weathertype);
            // GONE removes the badge from layout, so neighbouring views can move into its space.
            limitBadge.setVisibility(wdata.limitflag ? View.VISIBLE : GONE);
            // The number is appended to a fixed label, so the label shows even when the data's
            // value is empty.
            limitNoText.setText("限行尾号 : " + wdata.limitno);
            oilPrice93Text.setText(wdata.oilprice93);
            oilPrice97Text.setText(wdata.oilprice97);

            // Codes with an "a" suffix use the alternate icon set
            if (!TextUtils.isEmpty(wdata.weathercode)){
                // The emptiness check must come first, because a switch on a null String throws
                // NullPointerException. Codes not listed below match no case, and with no default
                // the icon from the previous call stays in place.
                switch (wdata.weathercode){
                    // Each case places the icon to the left of the label text and clears the other
                    // three sides. Intrinsic bounds means the drawable is drawn at its own size.
                    case "00":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_00, 0, 0, 0);
                        break;
                    case "01":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_01, 0, 0, 0);
                        break;
                    case "02":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_02, 0, 0, 0);
                        break;
                    case "03":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_03, 0, 0, 0);
                        break;
                    case "04":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_04, 0, 0, 0);
                        break;
                    case "05":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_05, 0, 0, 0);
                        break;
                    case "06":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_06, 0, 0, 0);
                        break;
                    case "07":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_07, 0, 0, 0);
                        break;
                    case "08":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_08, 0, 0, 0);
                        break;
                    case "09":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_09, 0, 0, 0);
                        break;
                    case "10":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_10, 0, 0, 0);
                        break;
                    case "11":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_11, 0, 0, 0);
                        break;
                    case "12":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_12, 0, 0, 0);
                        break;
                    case "13":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_13, 0, 0, 0);
                        break;
                    case "14":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_14, 0, 0, 0);
                        break;
                    case "15":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_15, 0, 0, 0);
                        break;
                    case "16":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_16, 0, 0, 0);
                        break;
                    case "17":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_17, 0, 0, 0);
                        break;
                    case "18":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_18, 0, 0, 0);
                        break;
                    case "19":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_19, 0, 0, 0);
                        break;
                    case "20":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_20, 0, 0, 0);
                        break;
                    case "21":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_21, 0, 0, 0);
                        break;
                    case "22":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_22, 0, 0, 0);
                        break;
                    case "23":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_23, 0, 0, 0);
                        break;
                    case "24":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_24, 0, 0, 0);
                        break;
                    case "25":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_25, 0, 0, 0);
                        break;
                    case "26":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_26, 0, 0, 0);
                        break;
                    case "27":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_27, 0, 0, 0);
                        break;
                    case "28":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_28, 0, 0, 0);
                        break;
                    case "29":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_29, 0, 0, 0);
                        break;
                    case "30":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_30, 0, 0, 0);
                        break;
                    case "31":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_31, 0, 0, 0);
                        break;
                    // The only plain code outside the consecutive run from "00" to "31". Codes
                    // from "32" to "52" fall through with no icon change.
                    case "53":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_53, 0, 0, 0);
                        break;
                    // String matching is exact, so "00a" and "00" are separate cases. A code such
                    // as "0a", without the leading zero, matches neither.
                    case "00a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_00a, 0, 0, 0);
                        break;
                    case "01a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_01a, 0, 0, 0);
                        break;
                    case "02a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_02a, 0, 0, 0);
                        break;
                    case "03a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_03a, 0, 0, 0);
                        break;
                    case "04a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_04a, 0, 0, 0);
                        break;
                    case "05a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_05a, 0, 0, 0);
                        break;
                    case "06a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_06a, 0, 0, 0);
                        break;
                    case "07a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_07a, 0, 0, 0);
                        break;
                    case "08a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_08a, 0, 0, 0);
                        break;
                    case "09a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_09a, 0, 0, 0);
                        break;
                    case "10a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_10a, 0, 0, 0);
                        break;
                    case "11a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_11a, 0, 0, 0);
                        break;
                    case "12a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_12a, 0, 0, 0);
                        break;
                    case "13a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_13a, 0, 0, 0);
                        break;
                    case "14a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_14a, 0, 0, 0);
                        break;
                    case "15a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_15a, 0, 0, 0);
                        break;
                    case "16a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_16a, 0, 0, 0);
                        break;
                    case "17a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_17a, 0, 0, 0);
                        break;
                    case "18a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_18a, 0, 0, 0);
                        break;
                    case "19a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_19a, 0, 0, 0);
                        break;
                    case "20a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_20a, 0, 0, 0);
                        break;
                    case "21a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_21a, 0, 0, 0);
                        break;
                    case "22a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_22a, 0, 0, 0);
                        break;
                    case "23a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_23a, 0, 0, 0);
                        break;
                    case "24a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_24a, 0, 0, 0);
                        break;
                    case "25a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_25a, 0, 0, 0);
                        break;
                    case "26a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_26a, 0, 0, 0);
                        break;
                    case "27a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_27a, 0, 0, 0);
                        break;
                    case "28a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_28a, 0, 0, 0);
                        break;
                    case "29a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_29a, 0, 0, 0);
                        break;
                    case "30a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_30a, 0, 0, 0);
                        break;
                    case "31a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_31a, 0, 0, 0);
                        break;
                    // Last case of the table. The suffixed set mirrors the plain set exactly, so a
                    // new code needs a case and a drawable in both sets.
                    case "53a":
                        weatherIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_weathercode_53a, 0, 0, 0);
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids from the app module's R class are compile-time constants, which is what allows them
        // as case labels.
        switch (v.getId()){
            // The map button forwards to onMapClick only when a listener is set.
            case R.id.view_weather_map_button:{
                if (listener != null){
                    listener.onMapClick();
                }
            }break;
            // The navigation button forwards to onNaviClick. Ids from any other view match no case
            // and are ignored.
            case R.id.view_weather_navi_button:{
                if (listener != null){
                    listener.onNaviClick();
                }
            }break;
        }
    }
}
