/*
 * Groups per-vehicle affairs records: one each of AnnualInspectionView, FuelChargingView,
 * InsuranceView, MaintainView, OtherView and RepairView, plus a violation string. It only stores
 * references, so getters return the same objects the setters received, and changes made through a
 * getter's result alter this aggregate. Any section left unset stays null, so callers must check
 * it before reading nested values.
 */
package net.cyvolin.api.home.entity;

public class VehicleAffairsData {
	private AnnualInspectionView annualinspection;
	private FuelChargingView fuelcharging;
	private InsuranceView insurance;
	private MaintainView maintain;
	private OtherView other;
	private RepairView repair;
	/**
	 * Unlike the other sections, which are typed view objects, this is kept as a raw string.
	 */
	private String violation;

	public AnnualInspectionView getAnnualinspection() {
		return annualinspection;
	}

	public FuelChargingView getFuelcharging() {
		return fuelcharging;
	}

	public InsuranceView getInsurance() {
		return insurance;
	}

	public MaintainView getMaintain() {
		return maintain;
	}

	public OtherView getOther() {
		return other;
	}

	public RepairView getRepair() {
		return repair;
	}

	public String getViolation() {
		return violation;
	}

	public void setAnnualinspection(AnnualInspectionView annualinspection) {
		this.annualinspection = annualinspection;
	}

	public void setFuelcharging(FuelChargingView fuelcharging) {
		this.fuelcharging = fuelcharging;
	}

	public void setInsurance(InsuranceView insurance) {
		this.insurance = insurance;
	}

	public void setMaintain(MaintainView maintain) {
		this.maintain = maintain;
	}

	public void setOther(OtherView other) {
		this.other = other;
	}

	public void setRepair(RepairView repair) {
		this.repair = repair;
	}

	public void setViolation(String violation) {
		this.violation = violation;
	}


}
