/*
 * Holds one record: staff, store and customer ids, an hktotal_consum total, an hkcustom_confirm
 * value and a list of HDZQ_Item lines. The constructor sets every field, and setters can replace
 * each one. The list is stored as passed, not copied, so adding to or clearing the caller's list
 * changes what getHkzd_item returns. It mirrors HKZD_Info, but its lines are HDZQ_Item.
 */
package com.GaldeRio.app.bean;

import java.util.List;

public class HDZQ_Info {

	private String staff_id = null;
	private String store_id = null;
	private String custom_id = null;
	private String hktotal_consum = null;
	private String hkcustom_confirm = null;
	private List<HDZQ_Item> hkzd_item = null;

	public HDZQ_Info(String _staff_id, String _store_id, String _custom_id, String _hktotal_consum,
			String _hkcustom_confirm, List<HDZQ_Item> _hdzq_item) {
		super();
		this.staff_id = _staff_id;
		this.store_id = _store_id;
		this.custom_id = _custom_id;
		this.hktotal_consum = _hktotal_consum;
		this.hkcustom_confirm = _hkcustom_confirm;
		// The list parameter is named _hdzq_item but is stored in hkzd_item, the name the getter
		// and setter use.
		this.hkzd_item = _hdzq_item;
	}

	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}

	public String getStaff_id(String staff_id) {
		return this.staff_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_id() {
		return this.store_id;
	}

	public void setCustom_id(String custom_id) {
		this.custom_id = custom_id;
	}

	public String getCustom_id() {
		return this.custom_id;
	}

	public void setHktotal_consum(String hktotal_consum) {
		this.hktotal_consum = hktotal_consum;
	}

	public String getHktotal_consum() {
		return this.hktotal_consum;
	}

	public void setHkcustom_confirm(String hkcustom_confirm) {
		this.hkcustom_confirm = hkcustom_confirm;
	}

	public String getHkcustom_confirm() {
		return this.hkcustom_confirm;
	}

	public void setHkzd_item(List<HDZQ_Item> hdzq_item) {
		this.hkzd_item = hdzq_item;
	}

	public List<HDZQ_Item> getHkzd_item() {
		return this.hkzd_item;
	}
}
