package net.cyvolin.api.home.entity;

/**
 * Temperatures, oil prices and times are kept as strings and never parsed here. daynight is 1 for
 * day and 0 for night, per the field list above.
 */
public class WheatherData
{

	/*area             					//区域
    city                  			//城市

    daynight             				//昼间 1，夜间 0
    limitflag         				//实时限号标识
    limitno              		//实时限号号段
    maxtemp          				//最高温度
    mintemp          				//最低温度
    
    oilprice93	oil price 
    oilprice97	oil price 

    reporttime    //查询时间
	
    temperature             			//实时温度
    tomlimitflag          		//明日限号标识
    weathercode         				//天气代码
    weathertype           			//天气情况
    winddirection           				//风向*/
     
	public String area;
	public String city;
	public int daynight;
	public boolean limitflag;
	public String limitno;
	public String maxtemp;
	public String mintemp;
	public String oilprice93;
	public String oilprice97;
	public String reporttime;
	public String temperature;
	public boolean tomlimitflag;
	public String weathercode;
	public String weathertype;
	public String winddirection;

    
}
