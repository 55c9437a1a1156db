/*
 * Parcelable carrier for a navigation request: start and end coordinates, the destination name and
 * address, a route strategy and a route flag. Coordinates are stored as four doubles and wrapped
 * in a new NaviLatLng on each get, so changing a returned object does not change this one.
 * readFromParcel and the Parcel constructor both read fields in exactly the order writeToParcel
 * writes them. Adding a field means changing all three together.
 */
package com.zalvodex.mobile.amap.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.navi.model.NaviLatLng;

/**
 * @description(描述): 地图导航序列化实体类
 **/
public class NaviParams implements Parcelable {
	private double startLat;
	private double startlng;
	private double endLat;
	private double endLng;
	private String name;
	private String address;
	// the route strategy asked for, 0 for the settings' own
	private int strategy;
	// true once a route has been chosen, so navigation starts on the calculated path
	private boolean route;

	public String getAddress() {
		return address;
	}

	public double getEndLat() {
		return endLat;
	}

	public double getEndLng() {
		return endLng;
	}

	public String getName() {
		return name;
	}

	public double getStartLat() {
		return startLat;
	}

	public double getStartlng() {
		return startlng;
	}

	/**
	 * Refills an existing instance from a parcel. The reads must follow the write order, or values
	 * land in the wrong fields; swapping the two string reads, for example, would swap name and
	 * address.
	 */
	public void readFromParcel(Parcel in) {
		this.startLat = in.readDouble();
		this.startlng = in.readDouble();
		this.endLat = in.readDouble();
		this.endLng = in.readDouble();
		this.name = in.readString();
		this.address = in.readString();
		this.strategy = in.readInt();
		// The flag travels as a byte, and any nonzero byte reads as true.
		this.route = in.readByte() != 0;
	}


	/**
	 * Builds a new NaviLatLng from startLat and startlng on each call.
	 */
	public NaviLatLng getmStartNaviLatLng() {
		return new NaviLatLng(startLat, startlng);
	}

	public void setmStartNaviLatLng(NaviLatLng latLng) {
		// Copies the two values out, so later changes to latLng do not reach this object. A null
		// latLng throws NullPointerException.
		this.startLat = latLng.getLatitude();
		this.startlng = latLng.getLongitude();
	}

	public void setmEndNaviLatLng(NaviLatLng latLng) {
		this.endLat = latLng.getLatitude();
		this.endLng = latLng.getLongitude();
	}

	public NaviLatLng getmEndNaviLatLng() {
		return new NaviLatLng(endLat, endLng);
	}

	public int getStrategy() {
		return strategy;
	}

	public boolean isRoute() {
		return route;
	}

	public void setRoute(boolean route) {
		this.route = route;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEndLat(double endlat) {
		this.endLat = endlat;
	}

	public void setEndLng(double endlng) {
		this.endLng = endlng;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartLat(double startlat) {
		this.startLat = startlat;
	}

	public void setStartlng(double startlng) {
		this.startlng = startlng;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(this.startLat);
		dest.writeDouble(this.startlng);
		dest.writeDouble(this.endLat);
		dest.writeDouble(this.endLng);
		dest.writeString(this.name);
		dest.writeString(this.address);
		dest.writeInt(this.strategy);
		// Written as 1 for true and 0 for false, because it goes through writeByte.
		dest.writeByte((byte) (this.route ? 1 : 0));
	}

	/**
	 * Android uses CREATOR to rebuild instances through the Parcel constructor. newArray returns
	 * an array of the requested size filled with nulls.
	 */
	public static final Creator<NaviParams> CREATOR = new Creator<NaviParams>() {

		@Override
		public NaviParams createFromParcel(Parcel in) {
			return new NaviParams(in);
		}

		@Override
		public NaviParams[] newArray(int size) {
			return new NaviParams[size];
		}
	};

	/**
	 * Same read order as writeToParcel: four doubles, name and address, strategy and route.
	 */
	public NaviParams(Parcel in) {
		this.startLat = in.readDouble();
		this.startlng = in.readDouble();
		this.endLat = in.readDouble();
		this.endLng = in.readDouble();
		this.name = in.readString();
		this.address = in.readString();
		this.strategy = in.readInt();
		this.route = in.readByte() != 0;
	}

	/**
	 * Leaves the coordinates at 0.0, the strings null, strategy at 0 and route false until setters
	 * run.
	 */
	public NaviParams() {
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries no file descriptors.
		return 0;
	}

}
