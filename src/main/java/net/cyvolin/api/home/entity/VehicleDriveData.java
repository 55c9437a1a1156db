/*
 * Trip record with public fields and no methods, so every value is read and written directly.
 */
package net.cyvolin.api.home.entity;

public class VehicleDriveData {
    public float avgoil;
    public int beatpercent;
    public float carbonemission;
    public float distance;
    public int duration;
    public String endtime;
    public float fuelbills;
    public int mark;//journey score
    public String starttime;
    public String tripid;
    /**
     * The only field with an initializer, so it starts at 1 rather than 0.
     */
    public int grabjewelsw = 1;
}
