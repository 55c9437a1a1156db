/*
 * Holds one vehicle's record, including its bound devices, and carries it between Android
 * components as a Parcelable. writeToParcel writes all 22 fields in a fixed order. The Parcel
 * constructor and readFromParcel read them back in exactly that order, so adding, removing or
 * reordering a field must be done in all three places at once or every later field is misread. The
 * copy constructor copies each field but shares the devices array with its source. isBindBox and
 * isBindMirror scan that array for particular devicetype codes.
 */
package net.cyvolin.api.vehicle.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import net.cyvolin.database.entity.DeviceInfo;

public class VehicleInfo implements Parcelable {

    private String vehicleid;//		车辆标识		string
    private String platenumber;//      	车牌号码		string
    private String brandid;//		品牌代码 		String
    private String brandname;//		品牌名称		string
    private String seriesid;//		车系代码		string
    private String seriesname;//	车系名称		string
    private String modelid;//		车型代码		string
    private String model;//		车型名称		string
    /**
     * Starts at -1, unlike the other int fields, which start at 0, so objects made by the
     * no-argument, two-argument or null-copy constructors report -1 until set or read from a
     * parcel.
     */
    private int fuelgrade = -1;//	车型燃油类型	        int
    private String color;//   	车身颜色		string
    private String factoryid;//   	厂商代码		string
    private String factoryname;//   厂商名称		string
    private String productionyear;//年款		        string
    private String addtime;//    	添加时间		string
    private String updatetime;//   修改时间		string
    /**
     * May be null, for example after the no-argument constructor; the binding checks below treat
     * null and an empty array alike.
     */
    private DeviceInfo[] devices;//        已绑定的设备
    private int authtype;//        车辆认证方式	int
    private String nickname;//        车辆别名		string
    /**
     * Boxed, so it can be null; it is parceled with writeValue and readValue, which keep that
     * null, where writeInt could not.
     */
    private Integer signId;
    /**
     * The getter is isLastDevice() and the setter is setLastDevice(), not the usual
     * getIsLastDevice or setIsLastDevice form.
     */
    private boolean isLastDevice;
    private int verifystate;
    /**
     * Parceled last, as a single byte after verifystate.
     */
    private boolean ischange;

    public VehicleInfo() {
    }

    /**
     * Sets only the plate number and a one-element devices array built from deviceId and three
     * fixed arguments; every other field keeps its default, including fuelgrade at -1.
     */
    public VehicleInfo(String platenumber, String deviceId) {
        this.platenumber = platenumber;
        DeviceInfo deviceInfo = new DeviceInfo(deviceId, "0", "0", "");
        devices = new DeviceInfo[]{deviceInfo};
    }

    /**
     * A null source does not throw; it leaves a blank object with default values.
     */
    public VehicleInfo(VehicleInfo vehicleInfo) {
        if (vehicleInfo == null) {
            return;
        }
        this.vehicleid = vehicleInfo.getVehicleid();
        this.platenumber = vehicleInfo.getPlatenumber();
        this.brandid = vehicleInfo.getBrandid();
        this.brandname = vehicleInfo.getBrandname();
        this.seriesid = vehicleInfo.getSeriesid();
        this.seriesname = vehicleInfo.getSeriesname();
        this.modelid = vehicleInfo.getModelid();
        this.model = vehicleInfo.getModel();
        this.fuelgrade = vehicleInfo.getFuelgrade();
        this.color = vehicleInfo.getColor();
        this.factoryid = vehicleInfo.getFactoryid();
        this.factoryname = vehicleInfo.getFactoryname();
        this.productionyear = vehicleInfo.getProductionyear();
        this.addtime = vehicleInfo.getAddtime();
        this.updatetime = vehicleInfo.getUpdatetime();
        // The array reference is copied, not the elements, so replacing a slot or changing a
        // DeviceInfo through either object shows up in both.
        this.devices = vehicleInfo.getDevices();
        this.authtype = vehicleInfo.getAuthtype();
        this.nickname = vehicleInfo.getNickname();
        this.signId = vehicleInfo.getSignId();
        this.isLastDevice = vehicleInfo.isLastDevice();
        this.verifystate = vehicleInfo.getVerifystate();
        this.ischange = vehicleInfo.isIschange();
    }

    /**
     * Used by CREATOR. It must read the fields in the same order and with the same types that
     * writeToParcel writes them.
     */
    public VehicleInfo(Parcel in) {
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
        // Pairs with writeTypedArray. A null array is written with a negative length and comes
        // back as null, not as an empty array.
        devices = in.createTypedArray(DeviceInfo.CREATOR);
        authtype = in.readInt();
        nickname = in.readString();
        // readValue reads the type tag written by writeValue; the class loader is needed to
        // resolve it, and a null signId comes back as null.
        signId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Booleans travel as one byte, and any non-zero byte reads as true.
        isLastDevice = in.readByte() != 0;
        verifystate = in.readInt();
        ischange = in.readByte() != 0;
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild instances. newArray returns
     * an array of nulls for the framework to fill.
     */
    public static final Creator<VehicleInfo> CREATOR = new Creator<VehicleInfo>() {
        @Override
        public VehicleInfo createFromParcel(Parcel in) {
            return new VehicleInfo(in);
        }

        @Override
        public VehicleInfo[] newArray(int size) {
            return new VehicleInfo[size];
        }
    };

    public String getAddtime() {
        return addtime;
    }

    public int getAuthtype() {
        return authtype;
    }

    public String getBrandid() {
        return brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getColor() {
        return color;
    }

    public DeviceInfo[] getDevices() {
        return devices;
    }

    public String getFactoryid() {
        return factoryid;
    }

    public String getFactoryname() {
        return factoryname;
    }

    public int getFuelgrade() {
        return fuelgrade;
    }

    public String getModel() {
        return model;
    }

    public String getModelid() {
        return modelid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public String getProductionyear() {
        return productionyear;
    }

    public String getSeriesid() {
        return seriesid;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public Integer getSignId() {
        return signId;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getVehicleid() {
        return vehicleid;
    }

    public int getVerifystate() {
        return verifystate;
    }

    /**
     * 车辆是否绑定盒子
     *
     * @return true 为绑定，false 为未绑定
     */
    public boolean isBindBox() {
        // Returns true at the first device whose devicetype is "0". For devices with types "4" and
        // then "0", the loop returns true on the second. Calling equals on the literal means a
        // null devicetype gives false instead of throwing.
        if (devices != null && devices.length > 0) {
            for (DeviceInfo deviceInfo : devices) {
                if ("0".equals(deviceInfo.devicetype)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 车辆是否绑定智能后视镜
     *
     * @return true 为绑定，false 为未绑定
     */
    public boolean isBindMirror() {
        // Same scan as isBindBox but for devicetype "4", so a vehicle holding both kinds reports
        // true from both methods.
        if (devices != null && devices.length > 0) {
            for (DeviceInfo deviceInfo : devices) {
                if ("4".equals(deviceInfo.devicetype)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isIschange() {
        return ischange;
    }

    public boolean isLastDevice() {
        return isLastDevice;
    }

    /**
     * Refills an existing object in place with the same read sequence as the Parcel constructor;
     * the two must be kept identical.
     */
    public void readFromParcel(Parcel in) {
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
        devices = in.createTypedArray(DeviceInfo.CREATOR);
        authtype = in.readInt();
        nickname = in.readString();
        signId = (Integer) in.readValue(Integer.class.getClassLoader());
        isLastDevice = in.readByte() != 0;
        verifystate = in.readInt();
        ischange = in.readByte() != 0;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAuthtype(int authtype) {
        this.authtype = authtype;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDevices(DeviceInfo[] devices) {
        this.devices = devices;
    }

    public void setFactoryid(String factoryid) {
        this.factoryid = factoryid;
    }

    public void setFactoryname(String factoryname) {
        this.factoryname = factoryname;
    }

    public void setFuelgrade(int fuelgrade) {
        this.fuelgrade = fuelgrade;
    }

    public void setIschange(boolean ischange) {
        this.ischange = ischange;
    }

    public void setLastDevice(boolean lastDevice) {
        isLastDevice = lastDevice;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlatenumber(String platenumber) {
        this.platenumber = platenumber;
    }

    public void setProductionyear(String productionyear) {
        this.productionyear = productionyear;
    }

    public void setSeriesid(String seriesid) {
        this.seriesid = seriesid;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public void setSignId(Integer signId) {
        this.signId = signId;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setVehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }

    public void setVerifystate(int verifystate) {
        this.verifystate = verifystate;
    }

    @Override
    public String toString() {
        // Lists every field except ischange. Devices are printed through Arrays.toString, which
        // yields "null" for a null array and otherwise calls each DeviceInfo's toString.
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

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format that both readers depend on.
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
        // The flags are passed on to each DeviceInfo's own writeToParcel. A null array is written
        // as a negative length.
        dest.writeTypedArray(devices, flags);
        dest.writeInt(authtype);
        dest.writeString(nickname);
        // writeValue records a type tag before the value so that a null Integer can be written and
        // read back.
        dest.writeValue(signId);
        // Written as 1 or 0; the readers treat any non-zero byte as true.
        dest.writeByte((byte) (isLastDevice ? 1 : 0));
        dest.writeInt(verifystate);
        dest.writeByte((byte) (ischange ? 1 : 0));
    }
}
