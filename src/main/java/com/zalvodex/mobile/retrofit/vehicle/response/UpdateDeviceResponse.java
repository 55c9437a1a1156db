/*
 * Empty and, unlike the sibling responses, does not extend BaseHeader.
 */
package com.zalvodex.mobile.retrofit.vehicle.response;

public class UpdateDeviceResponse {
    //无返回结果
}
