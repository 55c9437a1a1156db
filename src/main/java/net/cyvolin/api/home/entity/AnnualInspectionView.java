/*
 * Holds a flag, a date-like string and a day count, each behind a getter and setter that store
 * values unchanged with no checks.
 */
package net.cyvolin.api.home.entity;

public class AnnualInspectionView{
	private boolean flag;
	private String lastinspdt;
	/**
	 * A primitive int, so it reads 0 until set, and no range is enforced.
	 */
	private int overplusday;
	
	public String getLastinspdt() {
		return lastinspdt;
	}
	public int getOverplusday() {
		return overplusday;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setLastinspdt(String lastinspdt) {
		this.lastinspdt = lastinspdt;
	}
	public void setOverplusday(int overplusday) {
		this.overplusday = overplusday;
	}

	
}
