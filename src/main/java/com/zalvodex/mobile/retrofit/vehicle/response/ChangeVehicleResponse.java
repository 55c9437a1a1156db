/*
 * Declares no fields of its own, only what BaseHeader carries.
 */
package com.zalvodex.mobile.retrofit.vehicle.response;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class ChangeVehicleResponse extends BaseHeader {
}
