package com.bx.UeLauncher.calllog;

/**
 * The number-location result of the call detail screen (operator and city).
 */
public final class NumberLocation {

	private String operator;
	private String city;

	/**
	 * The operator of the number.
	 */
	public String getOperator() {
		return operator;
	}

	/**
	 * The city of the number.
	 */
	public String getCity() {
		return city;
	}
}
