/*
 * Parses a comma-separated vehicle body status string into public int fields and condenses the
 * four door fields into a single door code. The constructor does all the parsing once.
 * getDoorState only reads the fields afterwards, so it reflects whatever the constructor managed
 * to parse. Any field that was not parsed keeps Java's default of 0, and getDoorState treats that
 * the same as a real zero reading.
 */
package com.zalvodex.mobile.vehiclelocation.entity;

import android.text.TextUtils;

import com.zalvodex.mobile.utils.LogUtils;

/**
 * 车身状态解析类RealTimeVehicleStateDataBean
 * 字段之间用逗号分隔，共21个字段，只有字段数为21时才解析
 */
public class RealTimeVehicleStateDataBean {

    /**
     * 车锁状态
     */
    public int lockState;

    /**
     * 手刹状态
     */
    public int handbrakeState;

    /**
     * 驾驶座安全带状态
     */
    public int seatBeltState;

    /**
     * 近光灯状态
     */
    public int dippedHeadlightState;

    /**
     * 远光灯状态
     */
    public int highBeamState;

    /**
     * 双闪状态
     */
    public int doubleFlashState;

    /**
     * 雾灯状态
     */
    public int fogState;

    /**
     * 左前门状态
     */
    public int left_front_doorState;

    /**
     * 右前门状态
     */
    public int right_front_doorState;

    /**
     * 左后门状态
     */
    public int left_back_doorState;

    /**
     * 右后门状态
     */
    public int right_back_doorState;

    /**
     * 左前窗状态
     */
    public int left_front_windowState;

    /**
     * 右前窗状态
     */
    public int right_front_windowState;

    /**
     * 左后窗状态
     */
    public int left_back_windowState;

    /**
     * 右后窗状态
     */
    public int right_back_windowState;

    /**
     * 后备箱状态
     */
    public int trunk;

    /**
     * 天窗状态
     */
    public int skylightState;

    /**
     * 引擎盖状态
     */
    public int hoodState;

    /**
     * 油箱盖状态
     */
    public int fuelTankCapState;

    /**
     * 空调状态
     */
    public int airConditionerState;

    /**
     * Parses only when the input is non-empty and splits into exactly 21 parts; otherwise every
     * field stays 0 and nothing is logged. Each field is read by fixed position, so the order of
     * the parts in the input decides which field gets which value.
     */
    public RealTimeVehicleStateDataBean(String realTimeVehicleState) {
        if (!TextUtils.isEmpty(realTimeVehicleState)) {
            // String.split drops trailing empty strings, so an input whose last parts are empty
            // yields fewer than 21 parts and is skipped as a whole; for example "1" followed by
            // twenty commas splits into just one part.
            String arr[] = realTimeVehicleState.split(",");
            if (arr.length == 21) {
                // Each field has its own try block, so one malformed part leaves only that field
                // at 0 while the rest are still parsed.
                try {
                    // parseInt accepts an optional leading sign but no surrounding spaces, so a
                    // part like " 1" fails here and lockState stays 0.
                    this.lockState = Integer.parseInt(arr[0]);
                } catch (NumberFormatException e) {
                    // The failure is only logged and the constructor never throws for bad numbers,
                    // so callers cannot tell a failed field from a real 0.
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 车锁状态 解析类型不匹配");
                }
                try {
                    this.handbrakeState = Integer.parseInt(arr[1]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 手刹状态 解析类型不匹配");
                }
                try {
                    this.seatBeltState = Integer.parseInt(arr[2]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 驾驶座安全带状态 解析类型不匹配");
                }
                try {
                    this.dippedHeadlightState = Integer.parseInt(arr[3]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 近光灯状态 解析类型不匹配");
                }
                try {
                    this.highBeamState = Integer.parseInt(arr[4]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 远光灯状态 解析类型不匹配");
                }
                try {
                    this.doubleFlashState = Integer.parseInt(arr[5]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 双闪状态 解析类型不匹配");
                }
                try {
                    this.fogState = Integer.parseInt(arr[6]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 雾灯状态 解析类型不匹配");
                }
                try {
                    // Positions 7 to 10 are the four door fields that getDoorState combines; a
                    // failed parse here makes that door count as 0 there.
                    this.left_front_doorState = Integer.parseInt(arr[7]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 左前门状态 解析类型不匹配");
                }
                try {
                    this.right_front_doorState = Integer.parseInt(arr[8]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 右前门状态 解析类型不匹配");
                }
                try {
                    this.left_back_doorState = Integer.parseInt(arr[9]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 左后门状态 解析类型不匹配");
                }
                try {
                    this.right_back_doorState = Integer.parseInt(arr[10]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 右后门状态 解析类型不匹配");
                }
                try {
                    this.left_front_windowState = Integer.parseInt(arr[11]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 左前窗状态 解析类型不匹配");
                }
                try {
                    this.right_front_windowState = Integer.parseInt(arr[12]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 右前窗状态 解析类型不匹配");
                }
                try {
                    this.left_back_windowState = Integer.parseInt(arr[13]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 左后窗状态 解析类型不匹配");
                }
                try {
                    this.right_back_windowState = Integer.parseInt(arr[14]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 右后窗状态 解析类型不匹配");
                }
                try {
                    this.trunk = Integer.parseInt(arr[15]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 后备箱状态 解析类型不匹配");
                }
                try {
                    this.skylightState = Integer.parseInt(arr[16]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 天窗状态 解析类型不匹配");
                }
                try {
                    this.hoodState = Integer.parseInt(arr[17]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 引擎盖状态 解析类型不匹配");
                }
                try {
                    this.fuelTankCapState = Integer.parseInt(arr[18]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 油箱盖状态 解析类型不匹配");
                }
                try {
                    this.airConditionerState = Integer.parseInt(arr[19]);
                } catch (NumberFormatException e) {
                    LogUtils.log("realTime", "车身状态数据(RealTimeVehicleStateDataBean) 空调状态 解析类型不匹配");
                }
            }
        }

    }

    /**
     * 车门状态
     *
     * @return 有状态为1的车门时，返回这些车门编号（1左前 2右前 3左后 4右后）拼接后的负数；
     * 否则各门状态之和为0时返回0，其余返回2
     */
    public int getDoorState() {
        // Collects one digit for each door whose state is exactly 1, in the fixed order left
        // front, right front, left back, right back. There are at most four digits, so the number
        // always fits an int.
        StringBuilder doorCodes = new StringBuilder();
        if (this.left_front_doorState == 1)
            doorCodes.append(1);
        if (this.right_front_doorState == 1)
            doorCodes.append(2);
        if (this.left_back_doorState == 1)
            doorCodes.append(3);
        if (this.right_back_doorState == 1)
            doorCodes.append(4);

        // No door is 1: the result is 0 only when the four states add up to 0. All zeros give 0,
        // while left front 2 with the rest 0 sums to 2 and falls through to return 2.
        if (TextUtils.isEmpty(doorCodes.toString())) {
            if (this.left_front_doorState + this.right_front_doorState + this.left_back_doorState + this.right_back_doorState
                    == 0)
                return 0;
        } else {
            // Example: left front 1 and right back 1 give "14", returned as -14; all four at 1
            // give -1234.
            return -Integer.parseInt(doorCodes.toString());
        }
        // Reached only when no door is 1 and the four states sum to something other than 0.
        return 2;
    }

}
