/*
 * Holds five values: two int distances, a date string, a day count and a flag, each with a getter
 * and setter that store values unchanged.
 */
package net.cyvolin.api.home.entity;

public class MaintainView{
	/**
	 * Nothing ties distance, lastdist and overplusday to one another, so any consistency between
	 * them depends on the code that fills this object.
	 */
	private int distance;
	private boolean flag;
	private int lastdist;
	private String lastdt;
	private int overplusday;
	
	public int getDistance() {
		return distance;
	}
	public int getLastdist() {
		return lastdist;
	}
	public String getLastdt() {
		return lastdt;
	}
	public int getOverplusday() {
		return overplusday;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public void setLastdist(int lastdist) {
		this.lastdist = lastdist;
	}
	public void setLastdt(String lastdt) {
		this.lastdt = lastdt;
	}
	public void setOverplusday(int overplusday) {
		this.overplusday = overplusday;
	}

}
