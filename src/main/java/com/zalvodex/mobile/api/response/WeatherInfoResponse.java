/*
 * Holds the weather report for an area in public fields. Alongside the weather it carries a
 * greeting, two limit numbers, two oil prices and a day/night flag. All values except daynight are
 * kept as raw strings with no parsing or unit handling. One constructor fills every field by
 * position, and the no-argument one leaves them unset.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class WeatherInfoResponse extends ApiResponseBean{
    public String area;
    public String city;
    public String greeting;
    public String limitno;
    public String limitno2;
    public String value;
    public String reporttime;
    public String weathertype;
    public String temperature;
    public String winddirection;
    public String windpower;
    public String windspeed;
    public String humidity;
    public String pressure;
    public String maxtemp;
    public String mintemp;
    public String weathercode;
    public String visibility;
    /**
     * The only numeric field here, so it prints without quotes in toString and defaults to 0.
     */
    public int daynight;
    public String oilprice93;
    public String oilprice97;

    /**
     * Wraps each string field in single quotes, so an unset field shows as 'null' and an empty one
     * shows as ''.
     */
    @Override
    public String toString() {
        return "WeatherInfoResponse{" +
                "area='" + area + '\'' +
                ", city='" + city + '\'' +
                ", greeting='" + greeting + '\'' +
                ", limitno='" + limitno + '\'' +
                ", limitno2='" + limitno2 + '\'' +
                ", value='" + value + '\'' +
                ", reporttime='" + reporttime + '\'' +
                ", weathertype='" + weathertype + '\'' +
                ", temperature='" + temperature + '\'' +
                ", winddirection='" + winddirection + '\'' +
                ", windpower='" + windpower + '\'' +
                ", windspeed='" + windspeed + '\'' +
                ", humidity='" + humidity + '\'' +
                ", pressure='" + pressure + '\'' +
                ", maxtemp='" + maxtemp + '\'' +
                ", mintemp='" + mintemp + '\'' +
                ", weathercode='" + weathercode + '\'' +
                ", visibility='" + visibility + '\'' +
                ", daynight=" + daynight +
                ", oilprice93='" + oilprice93 + '\'' +
                ", oilprice97='" + oilprice97 + '\'' +
                '}';
    }

    /**
     * The parameters run roughly alphabetically rather than in field order, with limitno2 placed
     * before limitno. Because twenty of the arguments are Strings, a swapped argument compiles
     * without error and ends up in the wrong field.
     */
    public WeatherInfoResponse(String area, String city, int daynight, String greeting, String humidity, String limitno2, String limitno, String maxtemp, String mintemp, String oilprice93, String oilprice97, String pressure, String reporttime, String temperature, String value, String visibility, String weathercode, String weathertype, String winddirection, String windpower, String windspeed) {
        this.area = area;
        this.city = city;
        this.daynight = daynight;
        this.greeting = greeting;
        this.humidity = humidity;
        this.limitno2 = limitno2;
        this.limitno = limitno;
        this.maxtemp = maxtemp;
        this.mintemp = mintemp;
        this.oilprice93 = oilprice93;
        this.oilprice97 = oilprice97;
        this.pressure = pressure;
        this.reporttime = reporttime;
        this.temperature = temperature;
        this.value = value;
        this.visibility = visibility;
        this.weathercode = weathercode;
        this.weathertype = weathertype;
        this.winddirection = winddirection;
        this.windpower = windpower;
        this.windspeed = windspeed;
    }

    /**
     * Leaves every String field null and daynight 0, for code that fills the fields after
     * creation.
     */
    public WeatherInfoResponse() {
    }
}
