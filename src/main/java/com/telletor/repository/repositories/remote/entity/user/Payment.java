/*
 * Payment request body built from a psid, an amount, a currency and a map from child id to pay
 * period, where each map entry becomes one PaymentChild. The id is the Cupboard storage column,
 * while the method and the period name are fixed values that Gson still writes.
 */
package com.telletor.repository.repositories.remote.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.qbusict.cupboard.annotation.Column;

public class Payment {
	@Expose
	@Column("_id")
	private Long id;
	/**
	 * Holds 11 for every payment, since a final field with a constant initializer cannot be set
	 * per instance.
	 */
	@SerializedName("payment_method")
	private final int method = 11;
	@SerializedName("payment_sum")
	private double amount;
	private String currency;
	private List<PaymentChild> children = new ArrayList<>();
	private String psid;

	public long getId() {
		return id;
	}

	public String getPsid() {
		return psid;
	}

	public Payment() {
	}

	public Payment(String psid, double amount, String currency, Map<String, Integer> children) {
		this.psid = psid;
		this.amount = amount;
		this.currency = currency;
		// Adds one PaymentChild per entry, in the map's iteration order. An empty map leaves the
		// list empty.
		for (Map.Entry<String, Integer> entry : children.entrySet()) {
            Payment.this.children.add(new PaymentChild(entry.getKey(), entry.getValue()));
		}
	}

	public int getMethod() {
		return method;
	}

	public double getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	public List<PaymentChild> getChildren() {
		return children;
	}

	public static class PaymentChild {
		private String id;
		@SerializedName("pay_period")
		private int period;
		@SerializedName("period_name")
		private final String periodName = "MONTH";

		public PaymentChild() {
		}

		PaymentChild(String id, int period) {
			this.id = id;
			this.period = period;
		}
	}
}
