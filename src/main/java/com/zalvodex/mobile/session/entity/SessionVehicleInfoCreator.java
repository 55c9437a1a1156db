/*
 * Rebuilds SessionVehicleInfoBean objects through the bean's Parcel constructor and makes typed
 * arrays, as Android's unparcelling requires.
 */
package com.zalvodex.mobile.session.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionVehicleInfoCreator implements Parcelable.Creator<SessionVehicleInfoBean> {
	@Override
	public SessionVehicleInfoBean createFromParcel(Parcel source) {
		return new SessionVehicleInfoBean(source);
	}

	@Override
	public SessionVehicleInfoBean[] newArray(int size) {
		return new SessionVehicleInfoBean[size];
	}
}
