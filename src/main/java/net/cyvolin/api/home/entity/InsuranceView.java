/*
 * Holds an expiry string, a flag and a day count with plain accessors. The setters store values as
 * given, and the primitives read false and 0 until set.
 */
package net.cyvolin.api.home.entity;

public class InsuranceView{
	private String expdt;
	private boolean flag;
	private int overplusday;

	public String getExpdt() {
		return expdt;
	}

	public int getOverplusday() {
		return overplusday;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setExpdt(String expdt) {
		this.expdt = expdt;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setOverplusday(int overplusday) {
		this.overplusday = overplusday;
	}

	
}
