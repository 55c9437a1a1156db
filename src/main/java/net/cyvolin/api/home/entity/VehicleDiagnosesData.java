/*
 * Holds diagnosis and fault-code counts, a Fault array, a day count and a string, each through a
 * getter and setter. faultcodecount is stored separately from faultset, and nothing here keeps it
 * equal to the array length.
 */
package net.cyvolin.api.home.entity;
import com.zalvodex.mobile.vehiclehealth.entity.Fault;

public class VehicleDiagnosesData {
    private int diagnosescount;
    private int faultcodecount;
    private Fault[] faultset;
    private int healthyday;
    private String similarcardes;

    public int getDiagnosescount() {
        return this.diagnosescount;
    }

    public int getFaultcodecount() {
        return this.faultcodecount;
    }

    /**
     * Returns the stored array itself. It may be null, and edits a caller makes to its elements
     * change this object's contents.
     */
    public Fault[] getFaultset() {
        return this.faultset;
    }

    public int getHealthyday() {
        return this.healthyday;
    }

    public String getSimilarcardes() {
        return this.similarcardes;
    }

    public void setDiagnosescount(int diagnosescount) {
        this.diagnosescount = diagnosescount;
    }

    public void setFaultcodecount(int faultcodecount) {
        this.faultcodecount = faultcodecount;
    }

    public void setFaultset(Fault[] faultset) {
        this.faultset = faultset;
    }

    public void setHealthyday(int healthyday) {
        this.healthyday = healthyday;
    }

    public void setSimilarcardes(String similarcardes) {
        this.similarcardes = similarcardes;
    }
}
