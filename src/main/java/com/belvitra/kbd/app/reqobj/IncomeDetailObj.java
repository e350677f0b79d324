/*
 * Models one row of an income list: amounts, client fields, a transaction time, and separate year,
 * month and day strings. Most string getters replace an empty value with "" or "0". The two time
 * getters share and rewrite the times field. The public type field is a plain int set by callers,
 * and ITEM and SECTION give the values 0 and 1.
 */
package com.belvitra.kbd.app.reqobj;

import com.belvitra.kbd.common.CheckUtil;

/**
 * 返款明细
 * */
public class IncomeDetailObj extends BaseObj {

	/* uuid主键 */
	private String id;
	/* 收入合同成交id */
	private String client_info_id;
	/* 成交用户 */
	private String clinet_name;
	/* 成交手机号 */
	private String client_phone;
	/* 合同实收金额 */
	private String allMoney;
	/* 账户收入类型（保证金1，账目资产2） */
	private String basic_status;
	/* 保证金转入，追投，转让，离职 ，账目资产收入（咨询费，技服费，咨询服务费，技服费退款，推广费） */
	private String incomeType;
	/* 成交时间 */
	private String times;
	/* 每日金额 */
	private double amount;
	
	/**
	 * Public with no accessor, and its default of 0 equals ITEM.
	 */
	public int type; 

	/* =================================================================== */
	/* 日 */
	private String day;
	/* 年 */
	private String year;
	/* 月 */
	private String month;

	public static final int ITEM = 0;
	public static final int SECTION = 1;

	public String getAllMoney() {
		// Falls back to "0" rather than "", so an empty amount still reads as a number.
		return CheckUtil.isEmpty(allMoney) ? "0" : allMoney;
	}

	public void setAllMoney(String allMoney) {
		this.allMoney = allMoney;
	}

	public String getId() {
		return CheckUtil.isEmpty(id) ? "" : id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClient_info_id() {
		return CheckUtil.isEmpty(client_info_id) ? "" : client_info_id;
	}

	public void setClient_info_id(String client_info_id) {
		this.client_info_id = client_info_id;
	}

	/**
	 * A primitive double, so an unset amount is 0.0 and needs no empty check.
	 */
	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * This getter changes the field. A null times becomes the current time from getNowTime, and a
	 * trailing ".0" is cut off. For example, "yyyy-MM-dd HH:mm:ss.0" becomes "yyyy-MM-dd HH:mm:ss"
	 * before it is converted with the "yyyy-MM-dd HH:mm" pattern.
	 */
	public String getTimes() {
		if (times == null) {
			times = CheckUtil.getNowTime();
		}
		if (times.endsWith(".0")) {
			times = times.substring(0, times.lastIndexOf("."));
		}
		// After the null case is replaced above, this check only catches an empty value passed in
		// through setTimes.
		return CheckUtil.isEmpty(times) ? "" : CheckUtil.date2TimeStamp(times, "yyyy-MM-dd HH:mm");
	}

	/**
	 * Applies the same normalisation as getTimes and writes it back to times, but returns the
	 * string without converting it. Whichever getter runs first leaves times trimmed for the
	 * other; for example "12:30:00.0" becomes "12:30:00".
	 */
	public String getTimes_str() {
		if (times == null) {
			times = CheckUtil.getNowTime();
		}
		if (times.endsWith(".0")) {
			times = times.substring(0, times.lastIndexOf("."));
		}
		return CheckUtil.isEmpty(times) ? "" : times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getBasic_status() {
		return CheckUtil.isEmpty(basic_status) ? "" : basic_status;
	}

	public void setBasic_status(String basic_status) {
		this.basic_status = basic_status;
	}

	public String getClinet_name() {
		// Unlike the other string getters, this one has no empty fallback, so it can return null.
		return clinet_name;
	}

	public void setClinet_name(String clinet_name) {
		this.clinet_name = clinet_name;
	}

	public String getClient_phone() {
		return CheckUtil.isEmpty(client_phone) ? "" : client_phone;
	}

	public void setClient_phone(String client_phone) {
		this.client_phone = client_phone;
	}

	public String getIncomeType() {
		return CheckUtil.isEmpty(incomeType) ? "" : incomeType;
	}

	public void setIncomeType(String incomeType) {
		this.incomeType = incomeType;
	}

	public String getDay() {
		return CheckUtil.isEmpty(day) ? "" : day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getYear() {
		return CheckUtil.isEmpty(year) ? "" : year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return CheckUtil.isEmpty(month) ? "" : month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

}
