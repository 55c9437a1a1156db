/*
 * Holds one string, lastdt, behind a getter and setter with no parsing.
 */
package net.cyvolin.api.home.entity;

public class RepairView {
	private String lastdt;

	public String getLastdt() {
		return lastdt;
	}

	public void setLastdt(String lastdt) {
		this.lastdt = lastdt;
	}
}
