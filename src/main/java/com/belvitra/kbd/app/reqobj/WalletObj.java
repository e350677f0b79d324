/*
 * Lazily parses the inherited data JSON into a WalletData and caches it, returning null while data
 * is empty. WalletData stores each amount as a string.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;

public class WalletObj extends BaseObj{
	private static final long serialVersionUID = 1L;
	private WalletData walletData;
	
	public WalletData getData(){
		if(walletData == null && !TextUtils.isEmpty(data)){
			walletData = CommonUtil.jsonToBean(data, WalletData.class);
		}
		return walletData;
	}
	public static class WalletData extends BaseEntity{
		
		private String sumMoney;
		private String outSumMoney;
		private String qqb;
		private String yqj;
		private String kjm;
		private String zmt;
		private String net;
		private String ssy;
		public String getSumMoney() {
			// Each amount getter returns "0" when CheckUtil.isEmpty reports the stored value
			// empty, so a field missing from the JSON reads as "0" rather than as empty. For
			// example, an absent qqb key makes getQqb return "0".
			return CheckUtil.isEmpty(sumMoney) ? "0" : sumMoney;
		}
		public void setSumMoney(String sumMoney) {
			this.sumMoney = sumMoney;
		}
		public String getOutSumMoney() {
			return CheckUtil.isEmpty(outSumMoney) ? "0" : outSumMoney;
		}
		public void setOutSumMoney(String outSumMoney) {
			this.outSumMoney = outSumMoney;
		}
		public String getQqb() {
			return CheckUtil.isEmpty(qqb) ? "0" : qqb;
		}
		public void setQqb(String qqb) {
			this.qqb = qqb;
		}
		public String getYqj() {
			return CheckUtil.isEmpty(yqj) ? "0" : yqj;
		}
		public void setYqj(String yqj) {
			this.yqj = yqj;
		}
		public String getKjm() {
			return CheckUtil.isEmpty(kjm) ? "0" : kjm;
		}
		public void setKjm(String kjm) {
			this.kjm = kjm;
		}
		public String getZmt() {
			return CheckUtil.isEmpty(zmt) ? "0" : zmt;
		}
		public void setZmt(String zmt) {
			this.zmt = zmt;
		}
		public String getNet() {
			return CheckUtil.isEmpty(net) ? "0" : net;
		}
		public void setNet(String net) {
			this.net = net;
		}
		public String getSsy() {
			return CheckUtil.isEmpty(ssy) ? "0" : ssy;
		}
		public void setSsy(String ssy) {
			this.ssy = ssy;
		}
		@Override
		public String toString() {
			// Prints the raw fields, not the getters, so an absent amount shows as null here while
			// its getter returns "0".
			return "WalletData [sumMoney=" + sumMoney + ", outSumMoney="
					+ outSumMoney + ", qqb=" + qqb + ", yqj=" + yqj + ", kjm="
					+ kjm + ", zmt=" + zmt + ", net=" + net + ", ssy=" + ssy
					+ "]";
		}

	}

}
