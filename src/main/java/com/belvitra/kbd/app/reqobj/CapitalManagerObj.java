/*
 * Parses the JSON string held in the inherited data field into a CapitalManager on the first
 * getData call, then keeps and returns that instance. Each CapitalManager getter passes its raw
 * amount through CheckUtil.Formatmoney. When the value is one CheckUtil treats as empty, the
 * getter returns a fixed zero-amount string instead, so a missing amount shows as zero.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;

/**
 * 资金管理
 * */
public class CapitalManagerObj extends BaseObj {

	/**
	 * This is a public cache, so assigning it from outside replaces the result without the parse
	 * in getData.
	 */
	public CapitalManager mContentinfo;

	public CapitalManager getData() {
		// Parses only when nothing is cached and data is non-empty. With empty data it returns
		// null and shows no message. Once a value is cached, later changes to data are not picked
		// up.
		if (mContentinfo == null && !TextUtils.isEmpty(data)) {
			mContentinfo = CommonUtil.jsonToBean(data, CapitalManager.class);
		}
		return mContentinfo;
	}

	// 实体类
	public static class CapitalManager extends BaseEntity {

		/**
		 * 资金管理账户信息
		 */

		/* 总资产 */
		private String sumMoney;
		/* 冻结金额 */
		private String refund;
		/* 可提现金额 */
		private String netIncome;
		/* 转让合同 */
		private String transferContract;
		/* 申请返款金额 */
		private String appliedFor;
		/* 已返款金额 */
		private String reimbursement;

		public CapitalManager() {
		}

		public String getSumMoney() {
			// The empty check runs first, so Formatmoney only ever sees a non-empty value. The
			// other five getters follow the same pattern.
			return CheckUtil.isEmpty(sumMoney) ? "\u00a50" : CheckUtil.Formatmoney(sumMoney);
		}

		public void setSumMoney(String sumMoney) {
			this.sumMoney = sumMoney;
		}

		public String getRefund() {
			return CheckUtil.isEmpty(refund) ? "\u00a50" : CheckUtil.Formatmoney(refund);
		}

		public void setRefund(String refund) {
			this.refund = refund;
		}

		public String getNetIncome() {
			return CheckUtil.isEmpty(netIncome) ? "\u00a50" : CheckUtil.Formatmoney(netIncome);
		}

		public void setNetIncome(String netIncome) {
			this.netIncome = netIncome;
		}

		public String getTransferContract() {
			return CheckUtil.isEmpty(transferContract) ? "\u00a50" : CheckUtil.Formatmoney(transferContract);
		}

		public void setTransferContract(String transferContract) {
			this.transferContract = transferContract;
		}

		public String getAppliedFor() {
			return CheckUtil.isEmpty(appliedFor) ? "\u00a50" : CheckUtil.Formatmoney(appliedFor);
		}

		public void setAppliedFor(String appliedFor) {
			this.appliedFor = appliedFor;
		}

		public String getReimbursement() {
			return CheckUtil.isEmpty(reimbursement) ? "\u00a50" : CheckUtil.Formatmoney(reimbursement);
		}

		public void setReimbursement(String reimbursement) {
			this.reimbursement = reimbursement;
		}

	}
}
