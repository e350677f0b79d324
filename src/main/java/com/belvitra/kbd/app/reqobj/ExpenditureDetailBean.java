/*
 * Holds one line of a breakdown: a type name and two amounts. Each getter returns "" in place of a
 * value CheckUtil treats as empty. Although it extends BaseObj, it has no parse step of its own;
 * its fields are set through the setters.
 */
package com.belvitra.kbd.app.reqobj;

import com.belvitra.kbd.common.CheckUtil;

/**
 * 返款明细＝＝》根据类型返回
 */
public class ExpenditureDetailBean extends BaseObj {

	/* 支出类型名称 */
	private String typeName;
	/* 估算返款金额 */
	private String appliedForMoney;
	/* 返款金额 */
	private String reimbursementMoney;

	public ExpenditureDetailBean() {
	}

	public String getTypeName() {
		return CheckUtil.isEmpty(typeName) ? "" : typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getAppliedForMoney() {
		return CheckUtil.isEmpty(appliedForMoney) ? "" : appliedForMoney;
	}

	public void setAppliedForMoney(String appliedForMoney) {
		this.appliedForMoney = appliedForMoney;
	}

	public String getReimbursementMoney() {
		return CheckUtil.isEmpty(reimbursementMoney) ? "" : reimbursementMoney;
	}

	public void setReimbursementMoney(String reimbursementMoney) {
		this.reimbursementMoney = reimbursementMoney;
	}
}
