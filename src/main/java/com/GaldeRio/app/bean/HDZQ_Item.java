/*
 * Holds one line as two groups of three strings: a dxhk id, type and money, and an lchk id, type
 * and money. The constructor takes each group in id, type, money order, and setters replace single
 * values. HKZD_Item has these same two groups plus a third.
 */
package com.GaldeRio.app.bean;

public class HDZQ_Item {

	private String dxhk_type = null;
	private String dxhk_id = null;
	private String dxhk_money = null;

	private String lchk_type = null;
	private String lchk_id = null;
	private String lchk_money = null;

	public HDZQ_Item(String _dxhk_id, String _dxhk_type, String _dxhk_money, String _lchk_id, String _lchk_type,
			String _lchk_money) {
		super();
		this.dxhk_id = _dxhk_id;
		this.dxhk_type = _dxhk_type;
		this.dxhk_money = _dxhk_money;

		this.lchk_id = _lchk_id;
		this.lchk_type = _lchk_type;
		this.lchk_money = _lchk_money;
	}

	public void setDxhk_id(String dxhk_id) {
		this.dxhk_id = dxhk_id;
	}

	public void setDxhk_type(String dxhk_type) {
		this.dxhk_type = dxhk_type;
	}

	public void setDxhk_money(String dxhk_money) {
		this.dxhk_money = dxhk_money;
	}

	public void setLchk_id(String lchk_id) {
		this.lchk_id = lchk_id;
	}

	public void setLchk_type(String lchk_type) {
		this.lchk_type = lchk_type;
	}

	public void setLchk_money(String lchk_money) {
		this.lchk_money = lchk_money;
	}

}
