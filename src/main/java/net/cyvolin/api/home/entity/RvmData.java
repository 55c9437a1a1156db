/*
 * Wraps a list of SimpleRVMEvent. getEvents returns the stored list itself, which is null until
 * setEvents is called.
 */
package net.cyvolin.api.home.entity;

import java.util.List;

public class RvmData{
	private List<SimpleRVMEvent> events;

	public List<SimpleRVMEvent> getEvents() {
		return events;
	}

	public void setEvents(List<SimpleRVMEvent> events) {
		this.events = events;
	}
	
}
