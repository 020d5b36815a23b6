/*
 * Holds a shop user's balance, starting balance and an order marker kept as a string, plus a
 * display form of the balance.
 */
package ru.alsano.wp.admin.models;

import java.text.DecimalFormat;

import ru.alsano.wp.admin.base.UserProfile;

public class UserProfileShop extends UserProfile {
	private float balance;
	private float startBalance;
	private String orderExist;

	public float getBalance() {
		return balance;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	public float getStartBalance() {
		return startBalance;
	}

	public void setStartBalance(float startBalance) {
		this.startBalance = startBalance;
	}

	public String getOrderExist() {
		return orderExist;
	}

	public void setOrderExist(String orderExist) {
		this.orderExist = orderExist;
	}

	/**
	 * Always gives two decimals, e.g. 12.5f gives "12.50"; the decimal separator follows the
	 * default locale.
	 */
	public String getBalanceString() {
		return new DecimalFormat("0.00").format(balance);
	}
}
