/*
 * Holds an order's total amount and order ID as two public string fields.
 */
package com.zalvodex.mobile.pay.entity;

public class OrderBean {
	public String total_amount;
	public String orderID;

}
