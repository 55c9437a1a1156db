/*
 * Holds one string, lastdt, behind a getter and setter that do no parsing.
 */
package net.cyvolin.api.home.entity;

public class FuelChargingView {
	private String lastdt;

	public String getLastdt() {
		return lastdt;
	}

	public void setLastdt(String lastdt) {
		this.lastdt = lastdt;
	}
	
}
