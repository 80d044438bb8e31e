/*
 * Holds two arrays of approval records, one approved and one pending. The setters store the
 * caller's array reference directly and the getters return that same array.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 审批信息Info类
 */

public class SPXX_Info	extends Base	implements Serializable {

	private SPXX_YSP_Info[] yes_approve;
	private SPXX_WSP_Info[] no_approve;

	public SPXX_YSP_Info[] getYes_approve() {
		return yes_approve;
	}

	public void setYes_approve(SPXX_YSP_Info[] yes_approve) {
		this.yes_approve = yes_approve;
	}

	public SPXX_WSP_Info[] getNo_approve() {
		return no_approve;
	}

	public void setNo_approve(SPXX_WSP_Info[] no_approve) {
		this.no_approve = no_approve;
	}	
	

}
