/*
 * Holds one vehicle record and moves it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, because a Parcel
 * carries values by position, not by name. The copy constructor copies each field from another
 * instance through its getters, and isBindOBD reports whether any devices are attached. Every
 * other method just reads or sets one field.
 */
package com.zalvodex.mobile.vehiclemanage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvodex.mobile.me.bean.DeviceInfo;

import java.util.Arrays;

public class VehicleInfo implements Parcelable {
	private String vehicleid;
	private String platenumber;
	private String brandid;
	private String brandname;
	private String seriesid;
	private String seriesname;
	private String modelid;
	private String model;
	/**
	 * Stays -1 for objects built by the no-arg constructor or copied from null; reading from a
	 * Parcel replaces it with the value that was written.
	 */
	private int fuelgrade = -1;
	private String color;

	private String factoryid;
	private String factoryname;
	private String productionyear;
	private String addtime;
	private String updatetime;
	private DeviceInfo[] devices;
	private int authtype;
	private String nickname;
	/**
	 * Boxed so it can be null; writeValue and readValue carry a null through the Parcel, which
	 * writeInt could not.
	 */
	private Integer signId;
	private boolean isLastDevice;
	private int verifystate;

	public VehicleInfo() {

	}
	/**
	 * Reads exactly in writeToParcel's order; adding, removing or moving a field in only one of
	 * the two shifts every later read onto the wrong value.
	 */
	protected VehicleInfo(Parcel in) {
		vehicleid = in.readString();
		platenumber = in.readString();
		brandid = in.readString();
		brandname = in.readString();
		seriesid = in.readString();
		seriesname = in.readString();
		modelid = in.readString();
		model = in.readString();
		fuelgrade = in.readInt();
		color = in.readString();
		factoryid = in.readString();
		factoryname = in.readString();
		productionyear = in.readString();
		addtime = in.readString();
		updatetime = in.readString();
		// readParcelableArray returns Parcelable[], so the elements are copied into a DeviceInfo[]
		// of the same length; when a null array was written, temp is null and devices stays null.
		Parcelable[] temp = in
				.readParcelableArray(DeviceInfo.class.getClassLoader());
		if (temp != null) {
			devices = Arrays.copyOf(temp, temp.length, DeviceInfo[].class);
		}
		authtype = in.readInt();
		nickname = in.readString();
		signId = (Integer) in.readValue(Integer.class.getClassLoader());
		// The boolean travels as a byte: 1 for true, 0 for false.
		isLastDevice = in.readByte() != 0;
		verifystate = in.readInt();
	}

	/**
	 * Android looks up this public static field by name when it rebuilds a VehicleInfo from a
	 * Parcel.
	 */
	public static final Creator<VehicleInfo> CREATOR = new AmbientLightManager();

	/**
	 * Copies every field; a null argument leaves the defaults (fuelgrade -1, other numbers 0,
	 * false, null). The devices array is shared, not copied, so changing an element through one
	 * object shows in the other.
	 */
	public VehicleInfo(VehicleInfo vehicleInfo) {
		if (vehicleInfo != null) {
			vehicleid = vehicleInfo.getVehicleid();
			platenumber = vehicleInfo.getPlatenumber();
			brandid = vehicleInfo.getBrandid();
			brandname = vehicleInfo.getBrandname();
			seriesid = vehicleInfo.getSeriesid();
			seriesname = vehicleInfo.getSeriesname();
			modelid = vehicleInfo.getModelid();
			model = vehicleInfo.getModel();
			fuelgrade = vehicleInfo.getFuelgrade();
			color = vehicleInfo.getColor();
			factoryid = vehicleInfo.getFactoryid();
			factoryname = vehicleInfo.getFactoryname();
			productionyear = vehicleInfo.getProductionyear();
			addtime = vehicleInfo.getAddtime();
			updatetime = vehicleInfo.getUpdatetime();
			devices = vehicleInfo.getDevices();
			authtype = vehicleInfo.getAuthtype();
			nickname = vehicleInfo.getNickname();
			signId = vehicleInfo.getSignId();
			isLastDevice = vehicleInfo.isLastDevice();
			verifystate = vehicleInfo.getVerifystate();
		}
	}

	public int getVerifystate() {
		return verifystate;
	}

	public void setVerifystate(int verifystate) {
		this.verifystate = verifystate;
	}

	public String getVehicleid() {
		return vehicleid;
	}

	public void setVehicleid(String vehicleid) {
		this.vehicleid = vehicleid;
	}

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public String getPlatenumber() {
		return platenumber;
	}

	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getFuelgrade() {
		return fuelgrade;
	}

	public void setFuelgrade(int fuelgrade) {
		this.fuelgrade = fuelgrade;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSeriesid() {
		return seriesid;
	}

	public void setSeriesid(String seriesid) {
		this.seriesid = seriesid;
	}

	public String getSeriesname() {
		return seriesname;
	}

	public void setSeriesname(String seriesname) {
		this.seriesname = seriesname;
	}

	public String getFactoryid() {
		return factoryid;
	}

	public void setFactoryid(String factoryid) {
		this.factoryid = factoryid;
	}

	public String getFactoryname() {
		return factoryname;
	}

	public void setFactoryname(String factoryname) {
		this.factoryname = factoryname;
	}

	public String getProductionyear() {
		return productionyear;
	}

	public void setProductionyear(String productionyear) {
		this.productionyear = productionyear;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public DeviceInfo[] getDevices() {
		return devices;
	}

	public void setDevices(DeviceInfo[] devices) {
		this.devices = devices;
	}

	public int getAuthtype() {
		return authtype;
	}

	public void setAuthtype(int authtype) {
		this.authtype = authtype;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public Integer getSignId() {
		return signId;
	}

	public void setSignId(Integer signId) {
		this.signId = signId;
	}

	public boolean isLastDevice() {
		return isLastDevice;
	}

	public void setLastDevice(boolean isLastDevice) {
		this.isLastDevice = isLastDevice;
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the written fields holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(vehicleid);
		dest.writeString(platenumber);
		dest.writeString(brandid);
		dest.writeString(brandname);
		dest.writeString(seriesid);
		dest.writeString(seriesname);
		dest.writeString(modelid);
		dest.writeString(model);
		dest.writeInt(fuelgrade);
		dest.writeString(color);
		dest.writeString(factoryid);
		dest.writeString(factoryname);
		dest.writeString(productionyear);
		dest.writeString(addtime);
		dest.writeString(updatetime);
		// A null devices array is written as well and reads back as null.
		dest.writeParcelableArray(devices, flags);
		dest.writeInt(authtype);
		dest.writeString(nickname);
		dest.writeValue(signId);
		dest.writeByte((byte) (isLastDevice ? 1 : 0));
		dest.writeInt(verifystate);
	}

	/**
	 * True only for a non-null array with at least one element: null gives false, an empty array
	 * gives false, one device gives true.
	 */
	public boolean isBindOBD() {
		return devices != null && devices.length > 0;
	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" for a null devices array instead of throwing.
		return "VehicleInfo{" +
				"vehicleid='" + vehicleid + '\'' +
				", platenumber='" + platenumber + '\'' +
				", brandid='" + brandid + '\'' +
				", brandname='" + brandname + '\'' +
				", seriesid='" + seriesid + '\'' +
				", seriesname='" + seriesname + '\'' +
				", modelid='" + modelid + '\'' +
				", model='" + model + '\'' +
				", fuelgrade=" + fuelgrade +
				", color='" + color + '\'' +
				", factoryid='" + factoryid + '\'' +
				", factoryname='" + factoryname + '\'' +
				", productionyear='" + productionyear + '\'' +
				", addtime='" + addtime + '\'' +
				", updatetime='" + updatetime + '\'' +
				", devices=" + Arrays.toString(devices) +
				", authtype=" + authtype +
				", nickname='" + nickname + '\'' +
				", signId=" + signId +
				", isLastDevice=" + isLastDevice +
				", verifystate=" + verifystate +
				'}';
	}
}
