/*
 * Holds a vehicle status snapshot in public fields with no methods. The nested PositionInfo and
 * VehicleDiagnosesData stay null until assigned.
 */
package net.cyvolin.api.home.entity;

public class VehicleStatusData{
    public String accumulatorstatus;
    public double accumulatorvalue;
    public String avgoil;
    public String distance;
    /**
     * A primitive int, unlike the string distance beside it, so it reads 0 until assigned.
     */
    public int distancetype ;
    public int forrealtime;
    public String getvaluetime;
    public PositionInfo position;
    public String residualoil;
    public int runningstatus;

    public VehicleDiagnosesData diagnosesdata; //故障诊断信息
    

}
