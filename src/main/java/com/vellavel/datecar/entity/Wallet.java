/*
 * Mutable record for one wallet entry: an int id plus a car brand number and balance, amount,
 * category, status and time values. All of those are plain Strings, so amounts come in and go out
 * as text with no parsing, rounding or validation here. Each getter returns exactly what its
 * setter last stored.
 */
package com.vellavel.datecar.entity;

public class Wallet {

	/**
	 * This balance and transactionBalance are separate fields; nothing in this class keeps them
	 * consistent.
	 */
	private String balance;
	private String carBrandNumber;
	private int id;
	private String incomeCategories;
	private String status;
	private String time;
	private String transactionAmount;
	private String transactionBalance;
	
	public String getBalance() {
		return balance;
	}
	public String getCarBrandNumber() {
		return carBrandNumber;
	}
	
	public int getId() {
		return id;
	}
	public String getIncomeCategories() {
		return incomeCategories;
	}
	public String getStatus() {
		return status;
	}
	public String getTime() {
		return time;
	}
	public String getTransactionAmount() {
		return transactionAmount;
	}
	public String getTransactionBalance() {
		return transactionBalance;
	}
	
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setCarBrandNumber(String carBrandNumber) {
		this.carBrandNumber = carBrandNumber;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIncomeCategories(String incomeCategories) {
		this.incomeCategories = incomeCategories;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTransactionAmount(String transactionAmount) {
		this.transactionAmount = transactionAmount;
	}
	public void setTransactionBalance(String transactionBalance) {
		this.transactionBalance = transactionBalance;
	}
	
	
}
