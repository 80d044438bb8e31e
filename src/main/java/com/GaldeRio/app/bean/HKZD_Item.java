/*
 * Holds one line made of three groups of strings: dxhk id, type and money; lchk id, type and money
 * plus a liaocheng_count; and cphk id, type and money. The constructor takes each group in id,
 * type, money order, with the count right after the lchk money. Setters replace single values.
 */
package com.GaldeRio.app.bean;

public class HKZD_Item {

	private String dxhk_type = null;
	private String dxhk_id = null;
	private String dxhk_money = null;

	private String lchk_type = null;
	private String lchk_id = null;
	private String lchk_money = null;
	private String liaocheng_count = null;

	private String cphk_type = null;
	private String cphk_id = null;
	private String cphk_money = null;

	/**
	 * All ten arguments are strings, so passing them out of order still compiles. For example,
	 * swapping _dxhk_id and _dxhk_type stores the type code as the id.
	 */
	public HKZD_Item(String _dxhk_id, String _dxhk_type, String _dxhk_money, String _lchk_id, String _lchk_type,
			String _lchk_money, String _liaocheng_count, String _cphk_id, String _cphk_type, String _cphk_money) {
		super();
		this.dxhk_id = _dxhk_id;
		this.dxhk_type = _dxhk_type;
		this.dxhk_money = _dxhk_money;

		this.lchk_id = _lchk_id;
		this.lchk_type = _lchk_type;
		this.lchk_money = _lchk_money;
		this.liaocheng_count = _liaocheng_count;

		this.cphk_id = _cphk_id;
		this.cphk_type = _cphk_type;
		this.cphk_money = _cphk_money;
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

	/**
	 * Writes liaocheng_count, the same field that the constructor's _liaocheng_count argument
	 * fills.
	 */
	public void setLchk_surplustime(String lchk_surplustime) {
		this.liaocheng_count = lchk_surplustime;
	}

	public void setCphk_id(String cphk_id) {
		this.cphk_id = cphk_id;
	}

	public void setCphk_type(String cphk_type) {
		this.cphk_type = cphk_type;
	}

	public void setCphk_money(String cphk_money) {
		this.cphk_money = cphk_money;
	}

}
