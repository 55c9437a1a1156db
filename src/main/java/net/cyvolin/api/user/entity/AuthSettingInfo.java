/*
 * Groups the two kinds of permission settings, fence items and vehicle items, as arrays;
 * AuthSetResponse and AuthInfoRequest both carry it. Setters store the caller's arrays as they
 * are, and getters return those same references.
 */
package net.cyvolin.api.user.entity;

// 权限设置实体
public class AuthSettingInfo {
    private AuthEnclosureItem[] encsetitem;// 围栏设置数组
    private VehcileSettingItem[] vehsetitem;// 车辆设置数组

    public AuthEnclosureItem[] getEncsetitem() {
        return encsetitem;
    }

    public VehcileSettingItem[] getVehsetitem() {
        return vehsetitem;
    }

    public void setEncsetitem(AuthEnclosureItem[] encsetitem) {
        this.encsetitem = encsetitem;
    }

    public void setVehsetitem(VehcileSettingItem[] vehsetitem) {
        this.vehsetitem = vehsetitem;
    }
}
