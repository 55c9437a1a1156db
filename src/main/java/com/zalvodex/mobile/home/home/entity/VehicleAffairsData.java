/*
 * Mutable bean grouping the string violation with an AnnualInspectionView, an InsuranceView and a
 * MaintainView behind getters and setters. The nested beans are stored by reference and never
 * created here, so each getter returns null until its setter runs and callers must check before
 * reading their fields.
 */
package com.zalvodex.mobile.home.home.entity;

public class VehicleAffairsData {
//    违章
    private String violation;
//    年检
    private AnnualInspectionView annualinspection;
//    保险
    private InsuranceView insurance;
//    保养
    private MaintainView maintain;

    public String getViolation() {
        return violation;
    }

    public void setViolation(String violation) {
        this.violation = violation;
    }

    public AnnualInspectionView getAnnualinspection() {
        return annualinspection;
    }

    public void setAnnualinspection(AnnualInspectionView annualinspection) {
        this.annualinspection = annualinspection;
    }

    public InsuranceView getInsurance() {
        return insurance;
    }

    public void setInsurance(InsuranceView insurance) {
        this.insurance = insurance;
    }

    public MaintainView getMaintain() {
        return maintain;
    }

    public void setMaintain(MaintainView maintain) {
        this.maintain = maintain;
    }
}
