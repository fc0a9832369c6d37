/*
 * Groups a balance string, an int code, a flag and a list of Wallet entries. The list is stored
 * and returned by reference, and the flag's accessors isHave and setHave make its bean property
 * name have.
 */
package com.vellavel.datecar.entity;

import java.util.List;

public class Wallets {

	private String balance;
	private int code;
	private boolean isHave;
	private List<Wallet> list;
	public String getBalance() {
		return balance;
	}
	public int getCode() {
		return code;
	}
	public List<Wallet> getList() {
		return list;
	}
	public boolean isHave() {
		return isHave;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setHave(boolean isHave) {
		this.isHave = isHave;
	}
	public void setList(List<Wallet> list) {
		this.list = list;
	}
	
	
	
}
