/*
 * Holds a project id and five integer totals as plain fields with getters and setters. Unlike its
 * sibling classes, it does not parse the inherited data string.
 */
package com.belvitra.kbd.app.reqobj;

public class PieBeanObj extends BaseObj {
	
	private static final long serialVersionUID = 2740062524128168182L;
	
	private String projectId;
	/**
	 * The int totals default to 0 when never set, so a missing value cannot be told apart from a
	 * real zero.
	 */
	private int plansum;
	private int flingsum;
	private int visitsum;
	private int groupbuysum;
	private int dealsum;
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public int getPlansum() {
		return plansum;
	}
	public void setPlansum(int plansum) {
		this.plansum = plansum;
	}
	public int getFlingsum() {
		return flingsum;
	}
	public void setFlingsum(int flingsum) {
		this.flingsum = flingsum;
	}
	public int getVisitsum() {
		return visitsum;
	}
	public void setVisitsum(int visitsum) {
		this.visitsum = visitsum;
	}
	public int getGroupbuysum() {
		return groupbuysum;
	}
	public void setGroupbuysum(int groupbuysum) {
		this.groupbuysum = groupbuysum;
	}
	public int getDealsum() {
		return dealsum;
	}
	public void setDealsum(int dealsum) {
		this.dealsum = dealsum;
	}

}
