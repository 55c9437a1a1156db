/*
 * Kinds of license and ID card image, each carrying a string key that is its constant name in
 * lower case.
 */
package app.event;

public enum LicenseImageType {
    CAR_LICENSE("car_license"),
    DRIVING_LICENSE_INDEX("driving_license_index"),
    DRIVING_LICENSE_SECOND("driving_license_second"),
    IDCARD_LICENSE_FRONT("idcard_license_front"),
    IDCARD_LICENSE_BACK("idcard_license_back"),
    IDCARD_LICENSE_HAND("idcard_license_hand");
    public String key;

    private LicenseImageType(String key) {
        this.key = key;
    }
}
